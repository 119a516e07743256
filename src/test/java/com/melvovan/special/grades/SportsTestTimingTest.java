/*
 * Drives a teacher's timed 50 m test on task 81 across its screens: the stopwatch, the grade list,
 * binding times to students, uploading, and the records of uploads that failed. Laps are kept in
 * the phone's GreenDao store, keyed by the task, and the tests query it directly to see what each
 * screen kept or dropped. Uploaded results appear in the server store's sports_task_results.
 * openStopwatch walks from the task list to a stopwatch with both students picked, timeFinishers
 * takes a number of laps and ends on the grade screen, and openBinding goes on from there to the
 * binding screen. Times are read off the screens as text and compared with the laps shown earlier,
 * because their hundredths differ from run to run.
 */
package com.melvovan.special.grades;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.melvovan.special.R;
import com.melvovan.special.activities.UploadSportsGradeResultActivity;
import com.melvovan.special.activities.linkgrade.LinkGradeActivity;
import com.melvovan.special.activities.physicaltestgrade.PhysicalTestGradeActivity;
import com.melvovan.special.activities.physicaltestrecord.PhysicalTestRecordActivity;
import com.melvovan.special.activities.teachersportstask.TeacherSportsTaskActivity;
import com.melvovan.special.activities.teachersportstaskdetail.TeacherSportsTaskDetailActivity;
import com.melvovan.special.entity.response.GradeInfo;
import com.melvovan.special.testing.AppHost;
import com.melvovan.special.utils.GreenDaoManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import standin.server.ServerStandIn;

/**
 * A teacher runs the 50 m test of task 81 for its two students: times them with the stopwatch,
 * corrects the times, binds them to the students and uploads them, or keeps them on the phone
 * when the upload fails.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w360dp-h2400dp")
public class SportsTestTimingTest {

    /**
     * The task's id, under which the phone's store keeps laps and students.
     */
    private static final int TASK = 81;

    @Before
    public void setUp() {
        AppHost.boot();
        // T0001 is the teacher account that owns the task.
        AppHost.logIn("T0001", "teach654321");
    }

    @After
    public void tearDown() {
        AppHost.shutDown();
    }

    /** From the teacher's task list: the task, its two students picked, the test started. */
    private static Activity openStopwatch() {
        Activity tasks = AppHost.follow(AppHost.start(new Intent(RuntimeEnvironment.getApplication(), TeacherSportsTaskActivity.class)));
        AppHost.tap(tasks, "50米跑测试");
        Activity detail = AppHost.follow(tasks);
        AppHost.tap(detail, "开始测试");
        Activity students = AppHost.follow(detail);
        RecyclerView rows = students.findViewById(R.id.recyclerView_student);
        // Rows 1 and 2 are the two students; the next button's label counts the picked ones, so it
        // reads "下一步(2)".
        rows.getChildAt(1).performClick();
        rows.getChildAt(2).performClick();
        AppHost.settle();
        AppHost.tap(students, "下一步(2)");
        Activity picked = AppHost.follow(students);
        AppHost.tap(picked, "已选2人，开始测试");
        AppHost.settle();
        // 确定 confirms the dialog that the start button raises.
        AppHost.tap(picked, "确定");
        return AppHost.follow(picked);
    }

    /** The stopwatch started, a lap taken per finisher a second apart, the test finished. */
    private static Activity timeFinishers(int finishers) {
        Activity watch = openStopwatch();
        AppHost.tap(watch, "开始");
        for (int i = 0; i < finishers; i++) {
            // The stopwatch's tick reads the wall clock, which the test's clock does not move: it
            // ticks 20 ms at least after the last lap, so that no lap reads 00:00.00 nor as the one
            // before.
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Wrapped so that callers need no throws clause.
                throw new IllegalStateException(e);
            }
            // One second on the test's clock between laps, so each lap reads about a second after
            // the one before it.
            AppHost.runFor(Duration.ofSeconds(1));
            AppHost.tap(watch, "计次");
        }
        AppHost.settle();
        // The first 结束 raises the confirm dialog, whose own 结束 button the second tap presses;
        // follow then returns the grade screen.
        AppHost.tap(watch, "结束");
        AppHost.settle();
        AppHost.tap(watch, "结束");
        return AppHost.follow(watch);
    }

    /** The grade screen's "关联成绩", confirmed: the binding screen that it opens. */
    private static Activity openBinding(Activity grades) {
        // 关联成绩 raises a dialog, and 确定 confirms it.
        AppHost.tap(grades, "关联成绩");
        AppHost.settle();
        AppHost.tap(grades, "确定");
        return AppHost.follow(grades);
    }

    /** The times that a list shows, in its order. */
    private static List<String> times(Activity activity) {
        List<String> times = new ArrayList<>();
        for (String text : AppHost.texts(activity)) {
            // A lap reads mm:ss.hh; the zero display 00:00.00 is not a lap and is left out, so
            // "01:05.00" is kept and "00:00.00" dropped.
            if (text.matches("\\d\\d:\\d\\d\\.\\d\\d") && !text.equals("00:00.00")) {
                times.add(text);
            }
        }
        return times;
    }

    /** The texts of a screen, each time cut to hundredths as the stopwatch shows it. */
    private static List<String> shown(Activity activity) {
        List<String> texts = new ArrayList<>();
        for (String text : AppHost.texts(activity)) {
            // The records show a third decimal, which is cut so that the times match the
            // stopwatch: "00:01.234" becomes "00:01.23"; texts that are not times pass through
            // unchanged.
            texts.add(text.replaceAll("(\\d\\d:\\d\\d\\.\\d\\d)\\d", "$1"));
        }
        return texts;
    }

    /** Turns a picker's wheel to the value, as a drag upwards does. */
    private static void turn(NumberPicker picker, int value) {
        // All events share one down time; each move goes 4 px further up, turning the wheel a step
        // at a time, until it shows the value or 1999 moves (7996 px) have been made.
        long time = SystemClock.uptimeMillis();
        float x = picker.getWidth() / 2f;
        float y = picker.getHeight() / 2f;
        picker.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; picker.getValue() != value && i < 2000; i++) {
            y -= 4;
            picker.dispatchTouchEvent(MotionEvent.obtain(time, time + i, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        // The up comes 5 s after the down, so the drag ends slowly instead of flinging the wheel
        // on past the value.
        picker.dispatchTouchEvent(MotionEvent.obtain(time, time + 5000, MotionEvent.ACTION_UP, x, y, 0));
        AppHost.settle();
    }

    /** Binds each student's row to the rank that the dialog offers next. */
    private static void bindInTurn(Activity link, String... names) {
        // Each tap on a name opens a dialog offering the next unbound rank, and 确定关联 binds it; the
        // names therefore take the ranks in the order given, the first getting 第1名.
        for (String name : names) {
            AppHost.tap(link, name);
            AppHost.settle();
            AppHost.tap(link, "确定关联");
            AppHost.settle();
        }
    }

    @Test
    public void theStopwatchTakesALapPerFinisherKeepsThemAndResets() {
        Activity watch = openStopwatch();
        // Before the start, only the title, the zero time and the start button show.
        assertEquals(Arrays.asList("秒表测试", "00:00.00", "开始"), AppHost.texts(watch));
        AppHost.tap(watch, "开始");
        // Laps at 2 s and 3 s on the test's clock.
        AppHost.runFor(Duration.ofSeconds(2));
        AppHost.tap(watch, "计次");
        AppHost.runFor(Duration.ofSeconds(1));
        AppHost.tap(watch, "计次");
        AppHost.settle();
        List<String> texts = AppHost.texts(watch);
        assertEquals(Arrays.asList("秒表测试", "测试名单"), texts.subList(0, 2));
        // The newest lap, 第2名, is listed first; its time is the text at index 7, so 第1名 comes at
        // index 8.
        assertEquals(Arrays.asList("计次", "重置", "结束", "第2名"), texts.subList(3, 7));
        assertEquals("第1名", texts.get(8));
        // Each lap is stored on the phone as soon as it is taken.
        assertEquals(2, GreenDaoManager.getInstance().queryGradeInfos(TASK).size());

        watch.onBackPressed();
        // Back does not leave a test that has laps.
        assertFalse(watch.isFinishing());

        AppHost.tap(watch, "重置");
        AppHost.settle();
        // The first 重置 asks and the second confirms; the display returns to zero, and the laps are
        // deleted from the phone.
        AppHost.tap(watch, "重置");
        AppHost.settle();
        assertEquals(Arrays.asList("秒表测试", "测试名单", "00:00.00", "开始"), AppHost.texts(watch));
        assertTrue(GreenDaoManager.getInstance().queryGradeInfos(TASK).isEmpty());
    }

    /**
     * The stopwatch started and a lap taken; the screen is opened again later: it goes on timing
     * from the first start, with its lap.
     */
    private static Activity reopenAfterALap() throws InterruptedException {
        Activity watch = openStopwatch();
        AppHost.tap(watch, "开始");
        // 1.5 s of wall clock before the lap, which the stopwatch's tick reads, so the lap does
        // not read zero.
        Thread.sleep(1500);
        AppHost.runFor(Duration.ofSeconds(1));
        AppHost.tap(watch, "计次");
        AppHost.settle();
        // The same intent restarts the stopwatch screen once the first one is finished, as a later
        // visit would.
        Intent again = watch.getIntent();
        watch.finish();
        AppHost.follow(watch);
        return AppHost.follow(AppHost.start(again));
    }

    @Test
    public void aResumedStopwatchResetAndStartedAgainTimesFromZero() throws InterruptedException {
        Activity watch = reopenAfterALap();
        AppHost.tap(watch, "重置");
        AppHost.settle();
        AppHost.tap(watch, "重置");
        AppHost.settle();
        AppHost.tap(watch, "开始");
        AppHost.runFor(Duration.ofMillis(100));
        String shown = ((TextView) watch.findViewById(R.id.latest_time_show)).getText().toString();
        // After 100 ms the display starts at 00:00., not at the time counted since the first
        // start; the assert prints the display when it fails.
        assertTrue(shown, shown.startsWith("00:00."));
    }

    @Test
    public void aLapTakenOnTheReopenedStopwatchIsNumberedAfterTheStoredOne() throws InterruptedException {
        Activity watch = reopenAfterALap();
        AppHost.runFor(Duration.ofSeconds(1));
        AppHost.tap(watch, "计次");
        List<Integer> positions = new ArrayList<>();
        for (GradeInfo lap : GreenDaoManager.getInstance().queryGradeInfos(TASK)) {
            positions.add(lap.position);
        }
        Collections.sort(positions);
        // The new lap takes position 2, after the stored lap's 1, and not 1 again: the sorted
        // positions must be exactly 1, 2.
        assertEquals(Arrays.asList(1, 2), positions);
    }

    @Test
    public void theRecordedTimesAreCorrectedAddedAndDeleted() {
        Activity grades = timeFinishers(2);
        assertTrue(grades instanceof PhysicalTestGradeActivity);
        List<String> laps = times(grades);
        assertEquals(2, laps.size());
        // The header "2名成绩" and the two laps, numbered 1 and 2 in the order they were taken.
        assertTrue(AppHost.texts(grades).containsAll(Arrays.asList("2名成绩", "1", laps.get(0), "2", laps.get(1))));

        AppHost.tap(grades, "添加成绩");
        AppHost.settle();
        AppHost.tap(grades, "确定添加");
        AppHost.settle();
        // Adding with both pickers at zero is refused, and the list stays as it was.
        assertEquals("请输入有效的成绩", ShadowToast.getTextOfLatestToast());
        assertEquals(laps, times(grades));
        AppHost.tap(grades, "添加成绩");
        AppHost.settle();
        turn(AppHost.dialog().findViewById(R.id.pickValue_1), 1);
        // Minutes 1 and seconds 5 make 01:05.00, which lists last as the longest time.
        turn(AppHost.dialog().findViewById(R.id.pickValue_2), 5);
        AppHost.tap(grades, "确定添加");
        AppHost.settle();
        assertEquals(Arrays.asList(laps.get(0), laps.get(1), "01:05.00"), times(grades));

        // The first time, corrected to 30 seconds, moves behind the second.
        AppHost.tap(grades, laps.get(0));
        AppHost.settle();
        turn(AppHost.dialog().findViewById(R.id.pickValue_2), 30);
        AppHost.tap(grades, "修改");
        AppHost.settle();
        // Only the seconds are corrected and the hundredths are kept: a lap of "00:01.02" becomes
        // "00:30.02", because substring(5) is ".02".
        String corrected = "00:30" + laps.get(0).substring(5);
        // The list stays ordered by time, so the corrected lap now follows the second.
        assertEquals(Arrays.asList(laps.get(1), corrected, "01:05.00"), times(grades));

        RecyclerView rows = grades.findViewById(R.id.recyclerView);
        ((ViewGroup) rows.getChildAt(0)).getChildAt(1).performClick();
        // The first row's second child is its delete button; deleting the fastest time renumbers
        // the two left as 1 and 2.
        AppHost.settle();
        assertTrue(AppHost.texts(grades).containsAll(Arrays.asList("2名成绩", "1", corrected, "2", "01:05.00")));
        // The phone holds two times after one was added and another deleted.
        assertEquals(2, GreenDaoManager.getInstance().queryGradeInfos(TASK).size());

        grades.onBackPressed();
        // Back does not leave the grade screen either.
        assertFalse(grades.isFinishing());
    }

    @Test
    public void oneOfTwoEqualTimesIsDeleted() {
        Activity grades = timeFinishers(1);
        for (int i = 0; i < 2; i++) {
            AppHost.tap(grades, "添加成绩");
            AppHost.settle();
            // The two added times are equal, both 01:00.00.
            turn(AppHost.dialog().findViewById(R.id.pickValue_1), 1);
            AppHost.tap(grades, "确定添加");
            AppHost.settle();
        }
        ((ViewGroup) ((RecyclerView) grades.findViewById(R.id.recyclerView)).getChildAt(2)).getChildAt(1).performClick();
        AppHost.settle();
        // Deleting the third row removes only one of the two equal times; the lap and the other
        // 01:00.00 stay.
        assertEquals(Arrays.asList(times(grades).get(0), "01:00.00"), times(grades));
        // The phone holds the two times that stay.
        assertEquals(2, GreenDaoManager.getInstance().queryGradeInfos(TASK).size());
    }

    @Test
    public void timesBoundToEveryStudentAreUploadedAndTheNextTestFollows() {
        // Three laps for two students, so one lap stays unbound.
        Activity grades = timeFinishers(3);
        List<String> laps = times(grades);
        Activity link = openBinding(grades);
        assertTrue(link instanceof LinkGradeActivity);
        // Two students wait to be bound, and none is bound yet.
        assertTrue(AppHost.texts(link).containsAll(Arrays.asList("待关联：2人", "张晓跑", "陈一鸣", "关联成绩(0)")));

        bindInTurn(link, "张晓跑");
        // 张晓跑 gets 第1名 and the first lap, and the button's count rises to 1.
        assertTrue(AppHost.texts(link).containsAll(Arrays.asList("待关联：1人", "第1名", laps.get(0), "关联成绩(1)")));
        // The upload button stays disabled while any student is unbound.
        assertFalse(link.findViewById(R.id.tv_link_grade).isEnabled());
        // The second student is found by number.
        AppHost.tap(link, "搜索");
        Activity search = AppHost.follow(link);
        ((EditText) search.findViewById(R.id.et_search)).setText("0002");
        AppHost.settle();
        AppHost.tap(search, "陈一鸣");
        // Picking a search result returns to the binding screen with that student's bind dialog
        // showing the next lap.
        assertTrue(AppHost.follow(search) instanceof LinkGradeActivity);
        assertTrue(AppHost.texts(link).containsAll(Arrays.asList("姓名：陈一鸣", laps.get(1))));
        AppHost.tap(link, "确定关联");
        AppHost.settle();
        // With both students bound, the upload button is enabled.
        assertTrue(link.findViewById(R.id.tv_link_grade).isEnabled());

        // The third time is bound to no student and is not sent.
        AppHost.tap(link, "关联成绩(2)");
        AppHost.settle();
        // The confirm counts the bound students.
        assertTrue(AppHost.texts(link).contains("已选择2名学生，确定关联成绩吗？"));
        AppHost.tap(link, "确定上传");
        Activity result = AppHost.follow(link);
        assertTrue(result instanceof UploadSportsGradeResultActivity);
        // The result screen shows exactly these texts.
        assertEquals(Arrays.asList("上传成绩", "上传成功", "成绩已上传，可在体测记录中查看", "结束测试", "下一位"), AppHost.texts(result));
        List<JsonObject> stored = ServerStandIn.store().table("sports_task_results");
        assertEquals(2, stored.size());
        assertEquals(Arrays.asList("张晓跑", "1"), Arrays.asList(stored.get(0).get("studentName").getAsString(), stored.get(0).get("rank").getAsString()));
        // Each result row carries the student's name and rank, in rank order.
        assertEquals(Arrays.asList("陈一鸣", "2"), Arrays.asList(stored.get(1).get("studentName").getAsString(), stored.get(1).get("rank").getAsString()));
        // Uploaded laps are removed from the phone.
        assertTrue(GreenDaoManager.getInstance().queryGradeInfos(TASK).isEmpty());

        AppHost.tap(result, "下一位");
        Activity next = AppHost.follow(result);
        // 下一位 starts another round of the same task, which has no students left.
        assertTrue(AppHost.texts(next).contains("暂无学生名单"));
        next.finish();
        Activity detail = AppHost.follow(next);
        assertTrue(detail instanceof TeacherSportsTaskDetailActivity);
        // Finishing that round returns to the task detail, which counts two students done.
        assertTrue(AppHost.texts(detail).contains("已完成：2人"));
    }

    @Test
    public void theTimesOfTheTestAreShownAndQuittingDropsThem() {
        Activity grades = timeFinishers(2);
        List<String> laps = times(grades);
        Activity link = openBinding(grades);
        AppHost.tap(link, "查看计时数据");
        Activity look = AppHost.follow(link);
        // The timing data lists every lap by rank, then offers to quit.
        assertEquals(Arrays.asList("查看计时数据", "共2条成绩", "第1名", laps.get(0), "第2名", laps.get(1), "退出本次测试"), AppHost.texts(look));

        AppHost.tap(look, "退出本次测试");
        AppHost.settle();
        // 退出本次测试 asks and 退出测试 confirms.
        AppHost.tap(look, "退出测试");
        Activity top = AppHost.follow(look);
        assertTrue(top instanceof TeacherSportsTaskActivity);
        assertTrue(GreenDaoManager.getInstance().queryGradeInfos(TASK).isEmpty());
        // Quitting drops the laps, and no students remain under the second argument 4 either.
        assertTrue(GreenDaoManager.getInstance().querySportsTaskStudents(TASK, 4).isEmpty());
    }

    @Test
    public void theTestListOfTheGradeScreenQuitsTheTest() {
        Activity grades = timeFinishers(2);
        AppHost.tap(grades, "测试名单");
        Activity list = AppHost.follow(grades);
        assertTrue(AppHost.texts(list).containsAll(Arrays.asList("已选择2人", "张晓跑", "陈一鸣", "退出本次测试")));
        // While they are being timed, both students are stored under 3.
        assertEquals(2, GreenDaoManager.getInstance().querySportsTaskStudents(TASK, 3).size());

        AppHost.tap(list, "退出本次测试");
        AppHost.settle();
        AppHost.tap(list, "退出测试");
        assertTrue(AppHost.follow(list) instanceof TeacherSportsTaskActivity);
        // Quitting also finishes the grade screen beneath the list.
        assertTrue(grades.isFinishing());
        assertTrue(GreenDaoManager.getInstance().queryGradeInfos(TASK).isEmpty());
        // After quitting, both students are found under 0.
        assertEquals(2, GreenDaoManager.getInstance().querySportsTaskStudents(TASK, 0).size());
    }

    @Test
    public void timesThatFailToUploadWaitOnThePhoneUntilTheRecordsUploadThem() throws Exception {
        Activity grades = timeFinishers(2);
        List<String> laps = times(grades);
        Activity link = openBinding(grades);
        bindInTurn(link, "张晓跑", "陈一鸣");
        AppHost.tap(link, "关联成绩(2)");
        AppHost.settle();
        // The server stops after the confirm dialog is up, so only the upload itself fails.
        ServerStandIn.stop();
        AppHost.tap(link, "确定上传");
        Activity result = AppHost.follow(link);
        assertEquals(Arrays.asList("上传成绩", "上传失败"), AppHost.texts(result).subList(0, 2));
        AppHost.tap(result, "结束测试");
        // 结束测试 goes back to the task list, and the bound laps stay on the phone to be uploaded.
        assertTrue(AppHost.follow(result) instanceof TeacherSportsTaskActivity);

        // Back online, the teacher logs in again; the task, ended meanwhile, offers its records.
        ServerStandIn.start(0);
        ServerStandIn.store().find("sports_tasks", "id", String.valueOf(TASK)).addProperty("status", 5);
        AppHost.logIn("T0001", "teach654321");
        Activity tasks = AppHost.follow(AppHost.start(new Intent(RuntimeEnvironment.getApplication(), TeacherSportsTaskActivity.class)));
        AppHost.tap(tasks, "50米跑测试");
        Activity detail = AppHost.follow(tasks);
        // The detail counts the two local records that were not uploaded and offers to show them.
        assertTrue(AppHost.texts(detail).contains("本地还有2条测试记录未上传，去查看？"));
        AppHost.dialog().findViewById(R.id.ensure_button).performClick();
        Activity records = AppHost.follow(detail);
        assertTrue(records instanceof PhysicalTestRecordActivity);
        // Each record shows the name, the number, 未上传 ("not uploaded") and its time.
        assertEquals(Arrays.asList("体测记录", "上传成绩(2)", "张晓跑", "学号:20230001", "未上传", "成绩:" + laps.get(0),
                "陈一鸣", "学号:20230002", "未上传", "成绩:" + laps.get(1)), shown(records));

        AppHost.tap(records, "上传成绩(2)");
        AppHost.follow(records);
        // Both times reach the server.
        assertEquals(2, ServerStandIn.store().table("sports_task_results").size());
        assertEquals(Arrays.asList("体测记录", "张晓跑", "学号:20230001", "成绩:" + laps.get(0),
                "陈一鸣", "学号:20230002", "成绩:" + laps.get(1)), shown(records));
        // The 未上传 marks and the upload button are gone, and the phone holds nothing left to upload
        // for the task.
        assertTrue(GreenDaoManager.getInstance().queryUploadGradeTasks(TASK).isEmpty());
    }

    @Test
    public void theStopwatchFinishesOnlyWithLapsAndKeepsAHundredAtMost() {
        Activity watch = openStopwatch();
        AppHost.tap(watch, "开始");
        AppHost.settle();
        AppHost.tap(watch, "结束");
        AppHost.settle();
        // 结束 with no laps only toasts "暂无数据" ("no data").
        assertEquals("暂无数据", ShadowToast.getTextOfLatestToast());
        // No confirm dialog is raised.
        assertFalse(AppHost.texts(watch).contains("确定结束测试吗？"));

        for (int i = 0; i < 101; i++) {
            AppHost.tap(watch, "计次");
            AppHost.runFor(Duration.ofMillis(20));
        }
        assertEquals("已超出上限", ShadowToast.getTextOfLatestToast());
        // 101 laps, 20 ms apart: the 101st is refused with "已超出上限" ("limit exceeded"), so 100 stay
        // stored.
        assertEquals(100, GreenDaoManager.getInstance().queryGradeInfos(TASK).size());
    }

    @Test
    public void aTestLeftOnTheGradeScreenResumesThereWithItsTimes() {
        List<String> laps = times(timeFinishers(2));
        // The teacher comes back to the task later: its students and times wait on the phone.
        Activity tasks = AppHost.follow(AppHost.start(new Intent(RuntimeEnvironment.getApplication(), TeacherSportsTaskActivity.class)));
        AppHost.tap(tasks, "50米跑测试");
        Activity detail = AppHost.follow(tasks);
        // 继续测试 ("continue the test") reopens the test where it was left.
        AppHost.tap(detail, "继续测试");
        Activity grades = AppHost.follow(detail);
        assertTrue(grades instanceof PhysicalTestGradeActivity);
        // The grade screen shows the same times as before.
        assertEquals(laps, times(grades));
    }

    @Test
    public void stoppingTheBindingKeepsTheTimesBoundSoFar() {
        Activity grades = timeFinishers(2);
        List<String> laps = times(grades);
        Activity link = openBinding(grades);
        bindInTurn(link, "张晓跑");
        AppHost.tap(link, "结束本次测试");
        // 结束本次测试 leaves with one of the two students bound.
        Activity tasks = AppHost.follow(link);
        assertTrue(tasks instanceof TeacherSportsTaskActivity);

        AppHost.tap(tasks, "50米跑测试");
        Activity detail = AppHost.follow(tasks);
        AppHost.tap(detail, "继续测试");
        link = AppHost.follow(detail);
        assertTrue(link instanceof LinkGradeActivity);
        // 陈一鸣 still waits, and 张晓跑 keeps 第1名 with the first lap.
        assertTrue(AppHost.texts(link).containsAll(Arrays.asList("待关联：1人", "陈一鸣", "第1名", "张晓跑", laps.get(0), "关联成绩(1)")));
        bindInTurn(link, "陈一鸣");
        // The second lap goes to 陈一鸣, and none is left to bind.
        assertTrue(AppHost.texts(link).containsAll(Arrays.asList("待关联：0人", laps.get(0), laps.get(1), "关联成绩(2)")));
    }

    @Test
    public void aStudentRemovedFromTheTestNeedsNoTime() {
        // One lap for two students, so one of them cannot be bound.
        Activity grades = timeFinishers(1);
        Activity link = openBinding(grades);
        bindInTurn(link, "张晓跑");
        // The upload stays disabled while 陈一鸣 is unbound.
        assertFalse(link.findViewById(R.id.tv_link_grade).isEnabled());

        // The unbound student leads the list.
        RecyclerView rows = link.findViewById(R.id.recyclerView);
        ((ViewGroup) rows.getChildAt(0)).getChildAt(1).performClick();
        AppHost.settle();
        // Deleting asks by name before removing the student.
        assertTrue(AppHost.texts(link).contains("确定删除陈一鸣吗？"));
        AppHost.tap(link, "确定");
        AppHost.settle();
        assertFalse(AppHost.texts(link).contains("陈一鸣"));
        // With the student removed, no one waits to be bound, so the upload can go ahead.
        assertTrue(AppHost.texts(link).contains("待关联：0人"));
        AppHost.tap(link, "关联成绩(1)");
        AppHost.settle();
        AppHost.tap(link, "确定上传");
        assertTrue(AppHost.texts(AppHost.follow(link)).contains("上传成功"));
        List<JsonObject> stored = ServerStandIn.store().table("sports_task_results");
        assertEquals(1, stored.size());
        // Only the bound student's time is uploaded.
        assertEquals("张晓跑", stored.get(0).get("studentName").getAsString());
    }
}
