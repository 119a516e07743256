package com.melvovan.special.learning;

import static com.melvovan.special.learning.Screens.module;
import static com.melvovan.special.learning.Screens.open;
import static com.melvovan.special.learning.Screens.tap;
import static com.melvovan.special.learning.Screens.tapRow;
import static com.melvovan.special.learning.Screens.tapText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.melvovan.special.R;
import com.melvovan.special.clubs.ClubsTest;
import com.melvovan.special.activities.onlineexam.ExamQuestionActivity;
import com.melvovan.special.activities.onlineexam.OnlineExamStudentActivity;
import com.melvovan.special.activities.onlineexam.OnlineExamTeacherActivity;
import com.melvovan.special.activities.school_platform.StudentDiscoverMoreActivity;
import com.melvovan.special.testing.AppHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.Arrays;

import standin.server.ServerStandIn;

/** Online exams and question-bank practice, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ExamJobsTest {

    /**
     * One array per question, in pager order; the third question needs two picks. These picks are
     * expected to give a score of 100 with four right answers.
     */
    private static final String[][] RIGHT_PICKS = {{"400米"}, {"慢走放松"}, {"慢跑", "游泳"}, {"正确"}};

    @Before
    public void setUp() {
        // Every test needs the host booted before it logs in.
        AppHost.boot();
    }

    /** Starts the midterm from the student's exam list, through the notice before the exam. */
    private static Activity startExam(Activity home) {
        // Tapping the row shows a notice, and 开始考试 on it opens the exam screen, which is returned.
        tapRow(home, R.id.recyclerView_message_list, "体育理论期中考试");
        return tapText(home, "开始考试");
    }

    /** Answers each question on its page with the picks, and hands the paper in. */
    private static Activity answerAndHandIn(Activity exam, String[][] picks) {
        ViewPager pager = exam.findViewById(R.id.rvp);
        for (int q = 0; q < picks.length; q++) {
            // Each question is moved to by its pager index, and following the exam lets that page
            // settle before its options are tapped. A picks array shorter than the paper leaves
            // the later questions unanswered.
            pager.setCurrentItem(q);
            AppHost.follow(exam);
            for (String pick : picks[q]) {
                tapText(exam, pick);
            }
        }
        // Handing in asks for a confirmation. The activity shown after 确定 is returned, which is
        // the score screen in the tests here.
        tap(exam, R.id.tv_submit);
        return tapText(exam, "确定");
    }

    private static JsonObject paperOf(String uid) {
        return ServerStandIn.store().table("exam_papers").stream()
                .filter(p -> p.get("uid").getAsString().equals(uid)).reduce((a, b) -> b).orElse(null);
    }

    @Test
    public void aStudentTakesATimedExamAndSeesTheScore() {
        AppHost.logIn("20230001", "run123456");
        Activity home = module(StudentDiscoverMoreActivity.class, "在线考试");
        assertTrue(home instanceof OnlineExamStudentActivity);
        Activity exam = startExam(home);
        assertTrue(exam instanceof ExamQuestionActivity);
        // The timer may already have ticked below 30 minutes, so both 29 and 30 are accepted.
        assertTrue(AppHost.texts(exam).stream().anyMatch(t -> t.matches("剩余时间 00:(29|30):\\d\\d")));
        // Question 1 is right, question 2 is wrong, question 3 has only one of its two right
        // options (counted as missed), and question 4 is right, which gives 2, 1 and 1.
        Activity score = answerAndHandIn(exam, new String[][]{{"400米"}, {"立即坐下休息"}, {"慢跑"}, {"正确"}});
        assertEquals("ExamScoreActivity", score.getClass().getSimpleName());
        assertTrue(AppHost.texts(score).containsAll(Arrays.asList("答对题目：2", "答错题目：1", "漏选题目：1")));
        // The paper's answers are stored as option letters keyed by question id.
        assertEquals("{\"q1\":\"B\",\"q2\":\"A\",\"q3\":\"A\",\"q4\":\"A\"}", paperOf("1001").get("answers").toString());
    }

    @Test
    public void handingInWithQuestionsLeftWarnsAndCanBeCancelled() {
        AppHost.logIn("20230001", "run123456");
        Activity exam = startExam(open(OnlineExamStudentActivity.class));
        tapText(exam, "400米");
        tap(exam, R.id.tv_submit);
        // One question is answered, so the warning counts three left.
        assertTrue(AppHost.texts(exam).contains("3道题未作答，确定交卷吗？"));
        // Cancelling keeps the exam open, closes the dialog and stores no end_time on the paper.
        assertTrue(tapText(exam, "取消") == exam);
        assertTrue(AppHost.dialog() == null);
        assertTrue(!paperOf("1001").has("end_time"));
    }

    @Test
    public void aStudentChecksTheGradeReviewsThePaperAndReportsAnError() {
        AppHost.logIn("20230001", "run123456");
        Activity home = open(OnlineExamStudentActivity.class);
        // The score screen is closed so the student's home is current again, and its 我的成绩 tab
        // lists the result as 100.0.
        answerAndHandIn(startExam(home), RIGHT_PICKS).finish();
        AppHost.follow(home);
        tapText(home, "我的成绩");
        Activity score = tapText(home, "100.0");
        assertTrue(AppHost.texts(score).containsAll(Arrays.asList("考试分数：100", "答对题目：4")));

        Activity paper = tap(score, R.id.tv_view_exam);
        assertTrue(AppHost.texts(paper).contains("答案说明 : 标准田径场内道一圈为400米。"));
        Activity report = tap(paper, R.id.tv_right);
        assertEquals("FeedBackErrorActivity", report.getClass().getSimpleName());
        // The error report carries the id of the question shown, q1 as the first one.
        assertEquals("q1", report.getIntent().getStringExtra("question_id"));
    }

    @Test
    public void aStudentRetakesTheExamWhileAttemptsRemainAndLooksThroughThem() {
        AppHost.logIn("20230001", "run123456");
        Activity home = open(OnlineExamStudentActivity.class);
        Activity score = answerAndHandIn(startExam(home), RIGHT_PICKS);
        // Restarting from the score screen goes through the same notice before a new exam opens.
        tap(score, R.id.tv_restart_exam);
        Activity exam = tapText(score, "开始考试");
        assertTrue(exam instanceof ExamQuestionActivity);
        // Only one wrong pick gives 0 right. The restart button is then hidden, so no attempt
        // remains after the second.
        score = answerAndHandIn(exam, new String[][]{{"200米"}});
        assertTrue(AppHost.texts(score).contains("答对题目：0"));
        assertTrue(score.findViewById(R.id.tv_restart_exam).getVisibility() != android.view.View.VISIBLE);

        Activity history = tap(score, R.id.tv_right);
        assertEquals("ExamHistoryActivity", history.getClass().getSimpleName());
        // The history lists both attempts, with the zero-score attempt graded 不及格.
        assertTrue(AppHost.texts(history).containsAll(Arrays.asList("考试成绩 : 100", "考试成绩 : 0", "分数等级 : 不及格")));
    }

    @Test
    public void aScoreStillToBePublishedShowsThePublishTimeInstead() {
        // A publish time far ahead, set before login, keeps the score hidden after handing in.
        ServerStandIn.store().find("exam_plans", "plan_id", "501").addProperty("show_score_time", "2099-07-01 08:00");
        AppHost.logIn("20230001", "run123456");
        Activity score = answerAndHandIn(startExam(open(OnlineExamStudentActivity.class)), new String[][]{{"400米"}});
        assertTrue(AppHost.texts(score).containsAll(Arrays.asList("公布时间：2099-07-01 08:00", "答对题目：--")));
        assertTrue(score.findViewById(R.id.tv_exam_student_score).getVisibility() != android.view.View.VISIBLE);
    }

    @Test
    public void aStudentPractisesTheQuestionBankAndResumesWhereTheyLeft() {
        AppHost.logIn("20230001", "run123456");
        Activity banks = tap(open(OnlineExamStudentActivity.class), R.id.default_tool_bar_text_right);
        Activity practice = tapRow(banks, R.id.recyclerView_message_list, "体育理论题库");
        // In practice the explanation appears as soon as an option is picked, and the counter
        // moves on to the second of four questions.
        tapText(practice, "400米");
        assertTrue(AppHost.texts(practice).contains("答案说明 : 标准田径场内道一圈为400米。"));
        assertTrue(AppHost.texts(practice).contains("2/4"));
        tapText(practice, "立即坐下休息");
        // One right and one wrong pick are counted in the activity's public fields.
        assertEquals(1, ((ExamQuestionActivity) practice).rightCount);
        assertEquals(1, ((ExamQuestionActivity) practice).errorCount);

        // Going back asks whether to save, and saving stores the two answers given. Reopening the
        // bank resumes at 2/4.
        tap(practice, R.id.iv_back);
        tapText(practice, "保存记录");
        JsonObject record = ServerStandIn.store().table("practice_records").get(0);
        assertEquals("{\"q1\":\"B\",\"q2\":\"A\"}", record.get("answers").toString());
        practice = tapRow(banks, R.id.recyclerView_message_list, "体育理论题库");
        assertTrue(AppHost.texts(practice).contains("2/4"));
    }

    @Test
    public void practisingAMultipleChoiceTwoOfThreeRightOptionsCountAsIncompleteNotWrong() {
        // Question q3 is changed, before login, to need three right options, A, B and C.
        JsonObject q3 = ServerStandIn.store().find("exam_questions", "id", "q3");
        q3.addProperty("right_answers", "ABC");
        q3.getAsJsonArray("options").get(2).getAsJsonObject().addProperty("is_right", 1);
        AppHost.logIn("20230001", "run123456");
        Activity banks = tap(open(OnlineExamStudentActivity.class), R.id.default_tool_bar_text_right);
        Activity practice = tapRow(banks, R.id.recyclerView_message_list, "体育理论题库");
        ((ViewPager) practice.findViewById(R.id.rvp)).setCurrentItem(2);
        AppHost.follow(practice);
        int left = ((ExamQuestionActivity) practice).leftCount;
        tapText(practice, "慢跑");
        tapText(practice, "举重");
        tapText(practice, "确定");
        // Picking two of the three right options and confirming raises leftCount by one and leaves
        // errorCount at 0.
        assertEquals(left + 1, ((ExamQuestionActivity) practice).leftCount);
        assertEquals(0, ((ExamQuestionActivity) practice).errorCount);
    }

    @Test
    public void aPractiseStartedAgainForgetsTheAnswers() {
        AppHost.logIn("20230001", "run123456");
        Activity banks = tap(open(OnlineExamStudentActivity.class), R.id.default_tool_bar_text_right);
        Activity practice = tapRow(banks, R.id.recyclerView_message_list, "体育理论题库");
        tapText(practice, "400米");
        tap(practice, R.id.iv_back);
        tapText(practice, "保存记录");
        practice = tapRow(banks, R.id.recyclerView_message_list, "体育理论题库");
        // The right-hand toolbar view offers 重新答题, which deletes the saved record and reopens the
        // practice with no right answers counted.
        tap(practice, R.id.tv_right);
        AppHost.tap(practice, "重新答题");
        practice = AppHost.follow(practice);
        assertTrue(ServerStandIn.store().table("practice_records").isEmpty());
        assertEquals(0, ((ExamQuestionActivity) practice).rightCount);
    }

    @Test
    public void aTeacherFollowsThePlansAndLooksAtAStudentsPaper() {
        AppHost.logIn("T0001", "teach654321");
        Activity home = open(OnlineExamTeacherActivity.class);
        // The teacher's tabs count the plans in each publish state.
        assertTrue(AppHost.texts(home).containsAll(Arrays.asList("发布中(1)", "未发布(1)", "已发布(0)")));
        Activity students = tapRow(home, R.id.recyclerView_message_list, "体育理论期中考试");
        assertEquals("ExamStudentListActivity", students.getClass().getSimpleName());
        Activity paper = tapRow(students, R.id.recyclerView_message_list, "陈一鸣");
        assertTrue(paper instanceof ExamQuestionActivity);
        assertTrue(AppHost.texts(paper).containsAll(Arrays.asList("陈一鸣-体育理论期中考试", "答案说明 : 慢走放松有助于血液回流。")));
        // The tv_right view, which opens an error report in the student's review, is hidden in the
        // teacher's view of a paper.
        assertTrue(paper.findViewById(R.id.tv_right).getVisibility() != android.view.View.VISIBLE);
    }

    /** 12 more open exams of the first school, made like the midterm, after it. */
    private static void addExams() {
        for (int i = 0; i < 12; i++) {
            // Each copy of plan 501 gets plan ids "600" to "6011" and a numbered name.
            JsonObject plan = ServerStandIn.store().find("exam_plans", "plan_id", "501").deepCopy();
            plan.addProperty("plan_id", "60" + i);
            plan.addProperty("name", "体育理论测验" + i);
            ServerStandIn.store().table("exam_plans").add(plan);
        }
    }

    @Test
    public void anExamsPullUpThatFailedLoadsTheSameExamsWhenTriedAgain() {
        addExams(); // 13 open exams: a first page of 10 and a second of 3
        AppHost.logIn("20230001", "run123456");
        Activity home = open(OnlineExamStudentActivity.class);
        RecyclerView list = home.findViewById(R.id.recyclerView_message_list);
        // The adapter holds one item more than the 10 exams of the first page.
        assertEquals(1 + 10, list.getAdapter().getItemCount());
        list.scrollToPosition(10);
        AppHost.settle();
        // Scrolling to the end and then pulling up while the server is down makes the load of the
        // second page fail.
        ClubsTest.pullUpWhileServerIsDown(home.findViewById(R.id.refreshLayout));
        // The second call adds copies with the same plan ids and names as the first. The retried
        // pull-up is still expected to end with 13 exams, the same second page of 3.
        addExams();
        AppHost.pullUp(home.findViewById(R.id.refreshLayout));
        AppHost.settle();
        assertEquals(1 + 13, list.getAdapter().getItemCount());
    }
}
