/*
 * Drives a teacher's grade screens under Robolectric, with a teacher logged in by setUp. The tests
 * cover entering custom scores from a course's member list, editing a custom score from one
 * student's score structure, browsing the classes' physical-test statistics from the campus
 * platform, and searching a student by number. Some tests open a screen directly with an Intent
 * and extras, while others go through the main screen via platform(). After each action,
 * AppHost.follow supplies the screen now in front, and tests add or read rows of
 * ServerStandIn.store() to set up data and to check what a save wrote.
 */
package com.melvovan.special.grades;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.melvovan.special.R;
import com.melvovan.special.activities.course_memberlist.CourseMemberListActivity;
import com.melvovan.special.activities.main.MainActivity;
import com.melvovan.special.activities.modify_school_grade.ModifySchoolGradeActivity;
import com.melvovan.special.activities.student_grade_stucture.StudentGradeStructureActivity;
import com.melvovan.special.activities.teacher_platform.SchoolPlatformActivity;
import com.melvovan.special.activities.student_grade_details.StudentInfoDetailActivity;
import com.melvovan.special.activities.student_grade_modify.StudentGradeModifyActivity;
import com.melvovan.special.activities.student_score_detail.StudentScoreDetailActivity;
import com.melvovan.special.activities.test_query_detail.TestQueryDetailActivity;
import com.melvovan.special.testing.AppHost;
import com.melvovan.special.utils.NumberFormatUtils;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import standin.server.ServerStandIn;

/** A teacher's grade screens: course grade entry, the classes' physical tests and the school-wide search. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w360dp-h2400dp")
public class TeacherGradesTest {

    @Before
    public void setUp() {
        AppHost.boot();
        // Every test here acts as teacher T0001, logged in before each test.
        AppHost.logIn("T0001", "teach654321");
    }

    /**
     * Finishes the screen and returns the one now in front, the same as in StudentFitnessTest.
     */
    static Activity back(Activity activity) {
        activity.finish();
        return AppHost.follow(activity);
    }

    @Test
    public void aTeacherEntersACustomScoreOfACourseStudentAndOpensTheSheet() {
        // Adds user 1003 to course 1 so the member list has a second student for 保存并切换到下一个 to move
        // to.
        JsonObject second = new JsonObject();
        second.addProperty("uid", 1003);
        second.addProperty("course_id", "1");
        ServerStandIn.store().table("course_choices").add(second);
        // Opens course 1's member list directly with role_type 2, without the main screen, and the
        // first student's total starts at 30.7.
        Activity members = AppHost.follow(AppHost.start(new Intent(RuntimeEnvironment.getApplication(),
                CourseMemberListActivity.class).putExtra("course_id", "1").putExtra("role_type", 2)));
        assertTrue(AppHost.texts(members).containsAll(Arrays.asList("张晓跑", "(20230001)", "30.7分")));
        ((RecyclerView) members.findViewById(R.id.recyclerView_message_list)).getChildAt(0).performClick();
        Activity entry = AppHost.follow(members);
        assertTrue(entry instanceof StudentGradeModifyActivity);
        assertTrue(AppHost.texts(entry).containsAll(Arrays.asList("姓名：张晓跑", "30.7", "课堂表现", "85", "技能考核",
                "体质测试", "74", "正常", "下一个")));

        List<android.view.View> scores = new java.util.ArrayList<>();
        // Gathers every tv_score view in tree order, and index 1 is taken as the 技能考核 input; the
        // cast fails if that view is not an EditText.
        collect(entry.getWindow().getDecorView(), R.id.tv_score, scores);
        EditText skill = (EditText) scores.get(1);
        skill.setText("90");
        // Changes the status from 正常 to 缓考 through the choice the first tap opens, which is a
        // second unsaved change.
        AppHost.tap(entry, "正常");
        AppHost.settle();
        AppHost.tap(entry, "缓考");
        // Backing out with unsaved edits must raise a confirmation, and 取消 keeps the screen open
        // so the edits can still be saved.
        entry.onBackPressed();
        AppHost.settle();
        assertTrue("unsaved scores", AppHost.texts(entry).contains("修改的分数还没有保存，确定要退出吗？"));
        AppHost.tap(entry, "取消");
        AppHost.settle();
        AppHost.tap(entry, "保存并切换到下一个");
        entry = AppHost.follow(entry);
        // The new total agrees with 技能考核 carrying the 10% share shown on the structure screen: 0
        // to 90 adds 90 × 0.10 = 9, so 30.7 + 9 = 39.7.
        assertEquals("保存成功， 总分：39.7", ShadowToast.getTextOfLatestToast());
        // The pager moves to index 1, the second student added above.
        assertEquals("the next student's page", 1, ((ViewPager) entry.findViewById(R.id.rvp)).getCurrentItem());
        assertTrue(AppHost.texts(entry).contains("姓名：陈一鸣"));
        assertTrue(AppHost.texts(entry).containsAll(Arrays.asList("39.7", "90", "缓考")));
        // The grade_scores row with number 5 holds the saved skill score, stored as the text "90".
        assertEquals("90", ServerStandIn.store().find("grade_scores", "number", "5").get("score").getAsString());
        // The member list opened earlier is checked without going back, so it must have refreshed
        // its total while behind the entry screen.
        assertTrue("the list behind shows the new total", AppHost.texts(members).contains("39.7分"));

        // 详情 opens the full sheet, which must reflect the saved 90 and the 39.7 total.
        AppHost.tap(entry, "详情");
        Activity sheet = AppHost.follow(entry);
        assertTrue(sheet instanceof StudentInfoDetailActivity);
        assertTrue(AppHost.texts(sheet).containsAll(Arrays.asList("张晓跑", "考勤成绩", "总签到次数", "4400", "肺活量",
                "体育理论期中考试", "技能考核", "90", "总分：39.7分")));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aCustomScoreKeepsItsValueWhenItsRowScrollsAwayAndBack() {
        // Adds twelve custom items to course 1, numbered 6 to 17 with weight 0, so that on the
        // shorter h640dp screen the list must scroll and reuse rows.
        for (int i = 6; i < 18; i++) {
            JsonObject item = new JsonObject();
            item.addProperty("course_id", "1");
            item.addProperty("number", String.valueOf(i));
            item.addProperty("name", "加分项" + i);
            item.addProperty("source", "custom");
            item.addProperty("weight", 0);
            ServerStandIn.store().table("grade_items").add(item);
        }
        Activity members = AppHost.follow(AppHost.start(new Intent(RuntimeEnvironment.getApplication(),
                CourseMemberListActivity.class).putExtra("course_id", "1").putExtra("role_type", 2)));
        ((RecyclerView) members.findViewById(R.id.recyclerView_message_list)).getChildAt(0).performClick();
        Activity entry = AppHost.follow(members);
        RecyclerView rows = entry.findViewById(R.id.recyclerView_student_grade_other);
        // Scrolls to the last item and then back to the first, settling each time so the reused
        // rows get bound again.
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        AppHost.settle();
        rows.scrollToPosition(0);
        AppHost.settle();
        List<String> texts = AppHost.texts(entry);
        // Exactly one 85 may remain, since a reused row showing 课堂表现's score in another item would
        // add a second.
        assertEquals("only 课堂表现 has a score of 85: " + texts, 1, java.util.Collections.frequency(texts, "85"));
        assertTrue(texts.containsAll(Arrays.asList("课堂表现", "85")));
        // The text right after 85 must be its unit 分, so the score still sits in a row laid out as
        // score then unit.
        assertEquals("the unit next to 85: " + texts, "分", texts.get(texts.indexOf("85") + 1));
    }

    @Test
    public void aTeacherChangesACustomScoreFromAStudentsScoreStructure() {
        // Opens student 1001's score structure directly by Intent extra.
        Activity structure = AppHost.follow(AppHost.start(new Intent(RuntimeEnvironment.getApplication(),
                StudentGradeStructureActivity.class).putExtra("student_id", "1001")));
        List<String> texts = AppHost.texts(structure);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("修改分数", "乐跑", "课堂表现", "自动获取",
                "体质测试：74分", "自定义(可修改)", "课堂表现：85分", "技能考核：0分", "占总分10%")));
        PieData pie = ((PieChart) structure.findViewById(R.id.pie_chart)).getData();
        // The first slice of the pie holds the value 30, checked within 0.01.
        assertEquals(30f, pie.getDataSets().get(0).getEntries().get(0).getValue(), 0.01f);

        // 体质测试 is an automatic score, so tapping it opens nothing and follow still returns the
        // same screen.
        AppHost.tap(structure, "体质测试：74分");
        assertTrue("an automatic score is not edited", AppHost.follow(structure) == structure);
        AppHost.tap(structure, "技能考核：0分");
        Activity modify = AppHost.follow(structure);
        assertTrue(modify instanceof ModifySchoolGradeActivity);
        EditText value = modify.findViewById(R.id.et_input);
        // Both a blank value and 120 must be refused, leaving the modify screen in front.
        for (String refused : new String[]{" ", "120"}) {
            value.setText(refused);
            AppHost.tap(modify, "保存");
            assertTrue("refused: " + refused, AppHost.follow(modify) == modify);
        }
        // The refusals wrote nothing, so no grade_scores row with number 5 exists yet.
        assertTrue(ServerStandIn.store().find("grade_scores", "number", "5") == null);
        value.setText("88");
        AppHost.tap(modify, "保存");
        // Saving a valid 88 returns to the structure, which then shows 88, and the store holds it
        // as text.
        structure = AppHost.follow(modify);
        assertTrue(structure instanceof StudentGradeStructureActivity);
        assertTrue(AppHost.texts(structure).contains("技能考核：88分"));
        assertEquals("88", ServerStandIn.store().find("grade_scores", "number", "5").get("score").getAsString());
    }

    /**
     * Pre-order walk that appends the view itself and every descendant whose id matches, in tree
     * order; found is filled in place and is not cleared first.
     */
    static void collect(android.view.View view, int id, List<android.view.View> found) {
        if (view.getId() == id) {
            found.add(view);
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collect(((android.view.ViewGroup) view).getChildAt(i), id, found);
            }
        }
    }

    /** The campus platform that the Mine tab's manager row opens. */
    static Activity platform() {
        // Page 4 of viewpager_main holds the teacher_manager row, and follow is called again so
        // the click acts on the updated screen.
        Activity main = AppHost.follow(AppHost.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)));
        ((ViewPager) main.findViewById(R.id.viewpager_main)).setCurrentItem(4);
        AppHost.follow(main).findViewById(R.id.teacher_manager).performClick();
        Activity platform = AppHost.follow(main);
        assertTrue(platform instanceof SchoolPlatformActivity);
        return platform;
    }

    @Test
    public void aTeacherBrowsesTheGymClassesTestStatisticsAndOneStudentsReport() {
        Activity platform = platform();
        assertTrue(AppHost.texts(platform).containsAll(Arrays.asList("体测与成绩", "体测成绩", "通知公告", "考试管理")));
        AppHost.tap(platform, "体测成绩");
        Activity classes = AppHost.follow(platform);
        // Class 1 lists 6 students, 1 of them exempt, with a 75.0% pass rate.
        assertTrue(AppHost.texts(classes).containsAll(Arrays.asList("2023级体育1班", "共6人，1人免测", "75.0%", "2023级体育2班")));

        AppHost.tap(classes, "2023级体育1班");
        Activity scores = AppHost.follow(classes);
        assertTrue(scores instanceof StudentScoreDetailActivity);
        List<String> texts = AppHost.texts(scores);
        // The asserted counts fit that rate: 1 良好 plus 2 及格 gives 3 of the 4 tested (6 less 1 免测
        // and 1 未测), which is 75.00% at two places.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("6", "及格率:75.00%", "良好：1人", "及格：2人", "不及格：1人",
                "免测：1人", "陈一鸣", "53", "不及格", "孙丽", "免测", "李强", "未测")));

        AppHost.tap(scores, "陈一鸣");
        // Tapping a student opens the same report screen students use, here for student number
        // 20230002.
        Activity report = AppHost.follow(scores);
        assertTrue(report instanceof TestQueryDetailActivity);
        assertTrue(AppHost.texts(report).containsAll(Arrays.asList("陈一鸣", "20230002", "53")));
        report.findViewById(R.id.default_tool_bar_text_right).performClick();
        Activity advice = AppHost.follow(report);
        // The advice greeting names the chosen student rather than the logged-in teacher.
        assertTrue(AppHost.texts(advice).toString(), AppHost.texts(advice).contains("根据本次测试结果，系统为陈一鸣同学做出的运动处方如下："));
    }

    @Test
    public void aPassRateIsShownToTwoPlacesRoundedHalfUp() {
        // The literal 3.145f need not be exact in binary, yet two-place formatting must still give
        // 3.15.
        assertEquals("3.15", NumberFormatUtils.formatFloatString(3.145f, 2));
    }

    @Test
    public void aTeacherFindsAStudentOfTheSchoolByNumber() {
        Activity platform = platform();
        AppHost.tap(platform, "体测成绩");
        Activity classes = AppHost.follow(platform);
        // The classes screen's toolbar right text opens the search, which is itself a
        // StudentScoreDetailActivity.
        classes.findViewById(R.id.default_tool_bar_text_right).performClick();
        Activity search = AppHost.follow(classes);
        EditText number = search.findViewById(R.id.et_search);
        // A search with an empty field only shows a toast asking for a number.
        number.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入学生学号", ShadowToast.getTextOfLatestToast());
        // An unknown number keeps the search screen in front and shows a not-found toast.
        number.setText("20239999");
        number.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        search = AppHost.follow(search);
        assertEquals("未查询到当前学生信息", ShadowToast.getTextOfLatestToast());
        assertTrue(search instanceof StudentScoreDetailActivity);

        // A known number opens that student's report and finishes the search screen, so backing
        // out skips it.
        number.setText("20230003");
        number.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Activity report = AppHost.follow(search);
        assertTrue(report instanceof TestQueryDetailActivity);
        assertTrue(search.isFinishing());
        assertTrue(AppHost.texts(report).containsAll(Arrays.asList("赵小雨", "20230003", "80")));
    }
}
