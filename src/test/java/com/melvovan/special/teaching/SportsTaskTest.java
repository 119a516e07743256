/*
 * Walks a PE teacher through physical-test tasks: today's task list, a task's detail figures,
 * picking the untested students, and starting the stopwatch test. Every test logs in the teacher
 * T0001 before it starts, and each one opens the task list through tasks. Task days are checked
 * against dates that day builds relative to the test machine's current date. One test also finds a
 * student by number and ticks them from the search screen.
 */
package com.melvovan.special.teaching;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.melvovan.special.R;
import com.melvovan.special.activities.LookTestListActivity;
import com.melvovan.special.activities.SportTaskStudentSearchActivity;
import com.melvovan.special.activities.StopWatchActivity;
import com.melvovan.special.activities.sportstaskstudentlist.SportsTaskStudentListActivity;
import com.melvovan.special.activities.teachersportsalltask.TeacherSportsAllTaskActivity;
import com.melvovan.special.activities.teachersportstask.TeacherSportsTaskActivity;
import com.melvovan.special.activities.teachersportstaskdetail.TeacherSportsTaskDetailActivity;
import com.melvovan.special.testing.AppHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/** A PE teacher's physical-test tasks: today's list, a task's figures, picking its students and starting the test. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w360dp-h2400dp")
public class SportsTaskTest {

    @Before
    public void setUp() {
        AppHost.boot();
        // Every test here runs as the same teacher.
        AppHost.logIn("T0001", "teach654321");
    }

    @Test
    public void aTeacherOpensATaskPicksItsStudentsAndStartsTheTest() {
        Activity tasks = tasks();
        assertTrue(AppHost.texts(tasks).containsAll(Arrays.asList("50米跑测试", "2人未测", "立定跳远测试")));

        AppHost.tap(tasks, "50米跑测试");
        Activity detail = AppHost.follow(tasks);
        assertTrue(detail instanceof TeacherSportsTaskDetailActivity);
        assertTrue(AppHost.texts(detail).containsAll(Arrays.asList("已预约：2人", "总名额：30人", "已完成：0人",
                "测试地点：东区田径场", "开始测试")));

        detail.findViewById(R.id.tv_start_test).performClick();
        Activity students = AppHost.follow(detail);
        assertTrue(students instanceof SportsTaskStudentListActivity);
        assertTrue(AppHost.texts(students).containsAll(Arrays.asList("未测试：2人", "张晓跑", "陈一鸣", "下一步")));
        RecyclerView rows = students.findViewById(R.id.recyclerView_student);
        // The second and third children of the student list are clicked, and the next-step button
        // then counts the two ticked students.
        rows.getChildAt(1).performClick();
        rows.getChildAt(2).performClick();
        AppHost.settle();
        assertTrue(AppHost.texts(students).contains("下一步(2)"));

        students.findViewById(R.id.tv_next_step).performClick();
        Activity picked = AppHost.follow(students);
        assertTrue(picked instanceof LookTestListActivity);
        assertTrue(AppHost.texts(picked).containsAll(Arrays.asList("已选择2人", "张晓跑", "20230002", "已选2人，开始测试")));
        picked.findViewById(R.id.tv_test_now).performClick();
        AppHost.settle();
        // Starting the test asks for confirmation first; only its ensure button opens the
        // stopwatch.
        AppHost.dialog().findViewById(R.id.ensure_button).performClick();
        Activity watch = AppHost.follow(picked);
        assertTrue(watch instanceof StopWatchActivity);
        // A fresh stopwatch shows exactly these three texts, with the time at zero.
        assertEquals(Arrays.asList("秒表测试", "00:00.00", "开始"), AppHost.texts(watch));
    }
    static Activity tasks() {
        return AppHost.follow(AppHost.start(new Intent(RuntimeEnvironment.getApplication(), TeacherSportsTaskActivity.class)));
    }

    /**
     * Shifts today's date by offset days and formats it as year-month-day through %tF, so day(-3)
     * is three days before the current date.
     */
    static String day(int offset) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, offset);
        return String.format(java.util.Locale.CHINA, "%tF", day);
    }

    @Test
    public void allTasksStandUnderTheirDaysLatestFirst() {
        Activity tasks = tasks();
        tasks.findViewById(R.id.default_tool_bar_text_right).performClick();
        Activity all = AppHost.follow(tasks);
        assertTrue(all instanceof TeacherSportsAllTaskActivity);
        List<String> texts = AppHost.texts(all);
        String today = day(0);
        String past = day(-3);
        // The index checks require a day two days ahead, then today, then the 50 m task, and the
        // standing long jump before the day three days ago, which precedes the 1000 m task, so
        // days run latest first with each task under its day.
        assertTrue(texts.toString(), texts.indexOf(day(2)) >= 0 && texts.indexOf(day(2)) < texts.indexOf(today)
                && texts.indexOf(today) < texts.indexOf("50米跑测试") && texts.indexOf("立定跳远测试") < texts.indexOf(past)
                && texts.indexOf(past) < texts.indexOf("1000米跑测试"));
        AppHost.tap(all, "1000米跑测试");
        Activity detail = AppHost.follow(all);
        assertTrue(detail instanceof TeacherSportsTaskDetailActivity);
        assertTrue(AppHost.texts(detail).contains("总名额：20人"));
    }

    @Test
    public void aStudentFoundByNumberIsTicked() {
        Activity tasks = tasks();
        AppHost.tap(tasks, "50米跑测试");
        Activity detail = AppHost.follow(tasks);
        detail.findViewById(R.id.tv_start_test).performClick();
        Activity students = AppHost.follow(detail);
        students.findViewById(R.id.ll_search).performClick();
        Activity search = AppHost.follow(students);
        assertTrue(search instanceof SportTaskStudentSearchActivity);
        ((EditText) search.findViewById(R.id.et_search)).setText("0002");
        AppHost.settle();
        assertFalse(AppHost.texts(search).contains("张晓跑"));
        AppHost.tap(search, "陈一鸣");
        // Tapping a search result returns to the student list with that student ticked, so the
        // next step counts one.
        students = AppHost.follow(search);
        assertTrue(students instanceof SportsTaskStudentListActivity);
        assertTrue(AppHost.texts(students).contains("下一步(1)"));
    }
}
