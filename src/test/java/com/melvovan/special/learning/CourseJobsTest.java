package com.melvovan.special.learning;

import static com.melvovan.special.learning.Screens.module;
import static com.melvovan.special.learning.Screens.open;
import static com.melvovan.special.learning.Screens.tap;
import static com.melvovan.special.learning.Screens.tapRow;
import static com.melvovan.special.learning.Screens.tapText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.melvovan.special.R;
import com.melvovan.special.activities.onlinecourse.OnlineChooseCourseActivity;
import com.melvovan.special.activities.onlinecourse.OnlineCourseDetailActivity;
import com.melvovan.special.activities.onlinecourse.OnlineCourseManagementActivity;
import com.melvovan.special.activities.onlinecourse.OnlineCourseStudentActivity;
import com.melvovan.special.activities.onlinecourse.OnlineManageCourseDetailActivity;
import com.melvovan.special.activities.school_platform.StudentDiscoverMoreActivity;
import com.melvovan.special.testing.AppHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;

import standin.server.ServerStandIn;

/** The online courses of a student and of a teacher, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class CourseJobsTest {

    @Before
    public void setUp() {
        // Every test needs the host booted before it logs in.
        AppHost.boot();
    }

    /**
     * True when any course_choices row has both this uid and this course id; for example,
     * booked("1001", "301") turns true after the first booking tap.
     */
    private static boolean booked(String uid, String courseId) {
        return ServerStandIn.store().table("course_choices").stream()
                .anyMatch(c -> c.get("uid").getAsString().equals(uid) && c.get("course_id").getAsString().equals(courseId));
    }

    @Test
    public void aStudentSearchesTheOpenCoursesAndBooksAndCancelsAPlace() {
        AppHost.logIn("20230001", "run123456");
        Activity list = module(StudentDiscoverMoreActivity.class, "在线选课");
        assertTrue(list instanceof OnlineChooseCourseActivity);
        ((EditText) list.findViewById(R.id.et_search)).setText("周五");
        AppHost.settle();
        assertTrue(AppHost.texts(list).contains("篮球提高班"));
        assertFalse(AppHost.texts(list).contains("瑜伽入门"));
        ((EditText) list.findViewById(R.id.et_search)).setText("");
        AppHost.settle();

        Activity detail = tapRow(list, R.id.recyclerView_message_list, "瑜伽入门");
        assertTrue(detail instanceof OnlineCourseDetailActivity);
        // The yoga course starts with one of its two places free.
        assertTrue(AppHost.texts(detail).containsAll(java.util.Arrays.asList("剩余名额：1/2", "上课地点：体育馆二楼瑜伽室", "立即预约")));
        TextView button = detail.findViewById(R.id.tv_choose_course);
        // The same button books and cancels, and its label flips between 取消预约 and 立即预约, in step
        // with the row in course_choices.
        tap(detail, R.id.tv_choose_course);
        assertEquals("取消预约", button.getText().toString());
        assertTrue(booked("1001", "301"));
        tap(detail, R.id.tv_choose_course);
        assertEquals("立即预约", button.getText().toString());
        assertFalse(booked("1001", "301"));
    }

    @Test
    public void aPlaceTakenMeanwhileLeavesTheCourseFull() {
        AppHost.logIn("20230001", "run123456");
        // The detail is opened directly with the extras the list would pass, with role_type 1 for
        // the student's view.
        Activity detail = open(OnlineCourseDetailActivity.class, "course_id", "301", "course_name", "瑜伽入门", "role_type", 1);
        // Another student takes the last free place after the page loaded with 1/2 shown. The tap
        // then meets a full course on the server.
        JsonObject other = new JsonObject();
        other.addProperty("uid", "1002");
        other.addProperty("course_id", "301");
        ServerStandIn.store().table("course_choices").add(other);
        TextView button = detail.findViewById(R.id.tv_choose_course);
        tap(detail, R.id.tv_choose_course);
        // A full course shows 名额已满 and disables the button, and no booking is stored for 1001.
        assertEquals("名额已满", button.getText().toString());
        assertFalse(button.isEnabled());
        assertFalse(booked("1001", "301"));
    }

    @Test
    public void aStudentFindsTheirCoursesAndFavouritesOne() {
        AppHost.logIn("20230001", "run123456");
        Activity mine = open(OnlineCourseStudentActivity.class);
        assertTrue(AppHost.texts(mine).containsAll(java.util.Arrays.asList("校园跑训练课", "健身操")));
        // Yoga is not yet among the student's courses; it is listed only after being added to the
        // favourites below.
        assertFalse(AppHost.texts(mine).contains("瑜伽入门"));

        // The toolbar's right-hand text opens the course chooser.
        Activity chooser = tap(mine, R.id.default_tool_bar_text_right);
        Activity detail = tapRow(chooser, R.id.recyclerView_message_list, "瑜伽入门");
        tap(detail, R.id.default_tool_bar_imageView_right);
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        // Both screens on top are closed and the student's list is followed, so it shows again and
        // lists the favourited course.
        detail.finish();
        chooser.finish();
        AppHost.follow(mine);
        assertTrue(AppHost.texts(mine).contains("瑜伽入门"));

        Activity hub = tapRow(mine, R.id.recyclerView_message_list, "校园跑训练课");
        assertTrue(hub instanceof OnlineManageCourseDetailActivity);
    }

    @Test
    public void aSecondTapOnTheFavouriteIconTakesTheCourseOutOfTheFavourites() {
        AppHost.logIn("20230001", "run123456");
        Activity detail = open(OnlineCourseDetailActivity.class, "course_id", "301", "course_name", "瑜伽入门", "role_type", 1);
        tap(detail, R.id.default_tool_bar_imageView_right);
        // The first tap on the favourite icon stores one row, and the second removes it, leaving
        // the table empty.
        assertEquals(1, ServerStandIn.store().table("course_favorites").size());
        tap(detail, R.id.default_tool_bar_imageView_right);
        assertTrue(ServerStandIn.store().table("course_favorites").isEmpty());
    }

    @Test
    public void aStudentRatesTheTeacherOfAnEndedCourse() {
        AppHost.logIn("20230001", "run123456");
        // Course 303 is one that has ended, so its button offers a rating instead of a booking.
        Activity detail = open(OnlineCourseDetailActivity.class, "course_id", "303", "course_name", "健身操", "role_type", 1);
        TextView button = detail.findViewById(R.id.tv_choose_course);
        assertEquals("立即评价", button.getText().toString());
        Activity rating = tap(detail, R.id.tv_choose_course);
        View stars = rating.findViewById(R.id.rating);
        // An ACTION_UP at 70% of the star bar's width sets a rating, and the test does not check
        // which value.
        stars.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, stars.getWidth() * 0.7f, 5, 0));
        ((EditText) rating.findViewById(R.id.et_add_comment)).setText("讲解清楚");
        rating.findViewById(R.id.tv_submit_comment).performClick();
        // Submitting closes the rating screen and returns to the same detail activity, whose
        // button now reads 已评价.
        Activity back = AppHost.follow(rating);
        assertTrue(back == detail);
        assertEquals("已评价", button.getText().toString());
    }

    @Test
    public void anEnrolledStudentUsesTheClassHub() {
        AppHost.logIn("20230001", "run123456");
        Activity hub = open(OnlineManageCourseDetailActivity.class, "course_id", "1", "course_name", "校园跑训练课", "role_type", 1);
        // The two arrays run in parallel: buttons[i] is expected to open the screen named
        // screens[i].
        int[] buttons = {R.id.tv_student_list, R.id.tv_course_sign_up, R.id.tv_sign_up_record_list, R.id.tv_teaching_plan,
                R.id.tv_ask_for, R.id.tv_course_communicate};
        String[] screens = {"CourseMemberListActivity", "SignUpListActivity", "SignUpRecordListActivity", "AskForLeaveActivity",
                "FeedHomeActivity", "LetterActivity"};
        for (int i = 0; i < buttons.length; i++) {
            Activity opened = tap(hub, buttons[i]);
            assertEquals(screens[i], opened.getClass().getSimpleName());
            // Each opened screen is closed and followed back, so the next tap lands on the hub
            // again.
            opened.finish();
            AppHost.follow(opened);
        }
    }

    @Test
    public void aTeacherListsTheirCoursesAndJumpsIntoTheOpenSignIn() {
        AppHost.logIn("T0001", "teach654321");
        Activity list = open(OnlineCourseManagementActivity.class);
        assertTrue(AppHost.texts(list).containsAll(java.util.Arrays.asList("校园跑训练课", "瑜伽入门")));
        // The course list shows a banner for an open sign-in, and tapping it goes straight to that
        // sign-in's members.
        Activity signIn = tapText(list, "有正在进行的签到，点击进入");
        assertEquals("SignUpMemberListActivity", signIn.getClass().getSimpleName());
        signIn.finish();
        AppHost.follow(signIn);
        Activity hub = tapRow(list, R.id.recyclerView_message_list, "校园跑训练课");
        assertTrue(hub instanceof OnlineManageCourseDetailActivity);
        // The hub shows 39 of 40 places taken, along with the teacher's entries.
        assertTrue(AppHost.texts(hub).containsAll(java.util.Arrays.asList("课程名额：39/40", "学生信息", "我的教案", "请假审批")));
    }

    @Test
    public void aTeacherRunsOneCourseAndOpensATeachingPlanAsAPdf() {
        AppHost.logIn("T0001", "teach654321");
        Activity hub = open(OnlineManageCourseDetailActivity.class, "course_id", "1", "course_name", "校园跑训练课", "role_type", 2);
        // The buttons are ordered so that the teaching plan comes last. Its screen stays open
        // after the loop and is used to open the PDF.
        int[] buttons = {R.id.tv_student_list, R.id.tv_course_sign_up, R.id.tv_ask_for, R.id.tv_course_communicate,
                R.id.tv_sign_up_record_list, R.id.tv_teaching_plan};
        String[] screens = {"CourseMemberListActivity", "SignUpListActivity", "AskForManagementActivity", "FeedHomeActivity",
                "UniversalWebViewActivity", "TeachingPlanActivity"};
        Activity opened = null;
        for (int i = 0; i < buttons.length; i++) {
            // Each pass closes the screen that the previous pass opened before tapping the next
            // button, so the last screen opened is left open.
            if (opened != null) {
                opened.finish();
                AppHost.follow(opened);
            }
            opened = tap(hub, buttons[i]);
            assertEquals(screens[i], opened.getClass().getSimpleName());
        }
        Activity pdf = tap(opened, R.id.tv_view);
        assertEquals("ShowPdfActivity", pdf.getClass().getSimpleName());
        // Walks from the fl container to its first child and then to that child's first child,
        // which holds one view per rendered page.
        ViewGroup pages = (ViewGroup) ((ViewGroup) ((ViewGroup) pdf.findViewById(R.id.fl)).getChildAt(0)).getChildAt(0);
        assertEquals(1, pages.getChildCount());
        // A drawable with a positive intrinsic width shows that the single page was rendered.
        assertTrue(((ImageView) pages.getChildAt(0)).getDrawable().getIntrinsicWidth() > 0);
    }
}
