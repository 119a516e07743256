package com.melvovan.special.attendance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.melvovan.special.R;
import com.melvovan.special.activities.ask_for.AskForLeaveActivity;
import com.melvovan.special.activities.ask_for_detail_student.AskForDetailStudentActivity;
import com.melvovan.special.activities.ask_for_detail_teacher.AskForDetailTeacherActivity;
import com.melvovan.special.activities.ask_for_management.AskForManagementActivity;
import com.melvovan.special.activities.ask_for_record.AskForRecordActivity;
import com.melvovan.special.activities.onlinecourse.OnlineManageCourseDetailActivity;
import com.melvovan.special.testing.AppHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import standin.server.ServerStandIn;

/** Leave requests of course 1: a student applies and reads the answer, the teacher decides. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class LeaveTest {

    @Before
    public void setUp() {
        AppHost.boot();
    }

    @After
    public void tearDown() {
        AppHost.shutDown();
    }

    /** The course's page as the course list opens it, for a student (role 1) or its teacher (2). */
    static Activity course(String number, String password, int role) {
        // The login must come first, so the course page opens for that user.
        AppHost.logIn(number, password);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OnlineManageCourseDetailActivity.class)
                .putExtra("course_id", "1").putExtra("role_type", role);
        return AppHost.follow(AppHost.start(intent));
    }

    static Activity tap(Activity screen, int id) {
        screen.findViewById(id).performClick();
        // Follows the click to whatever screen the app settles on, which may be the same screen
        // when a check refuses the tap.
        return AppHost.follow(screen);
    }

    static Activity tap(Activity screen, String text) {
        AppHost.tap(screen, text);
        return AppHost.follow(screen);
    }

    /** The form's start left at today and its end a day on. */
    private static void pickStartTodayAndEndADayOn(Activity form) {
        tap(form, R.id.rl_start_time);
        // Confirming the start dialog unchanged leaves the start at its initial date, today.
        AppHost.dialog().findViewById(R.id.ensure_button).performClick();
        AppHost.settle();
        tap(form, R.id.rl_end_time);
        // An ACTION_UP at x 0, y 10000 on the month column moves its selection before confirming.
        // This is what sets the end a day after the start, as the doc comment says.
        AppHost.dialog().findViewById(R.id.layout_dialog_date_picker_month)
                .onTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 0, 10000, 0));
        AppHost.dialog().findViewById(R.id.ensure_button).performClick();
        AppHost.settle();
    }

    @Test
    public void aStudentAppliesForLeaveAndSeesItPending() throws IOException {
        // On the student's course page, the view with id tv_teaching_plan opens the leave form.
        Activity form = tap(course("20230001", "run123456", 1), R.id.tv_teaching_plan);
        assertTrue(form instanceof AskForLeaveActivity);
        form.findViewById(R.id.tv_submit_ask_for).performClick();
        // Submitting the empty form is refused first for the missing leave type.
        assertEquals(form.getString(R.string.input_ask__for_type), ShadowToast.getTextOfLatestToast());
        AppHost.settle();

        tap(form, R.id.rl_ask_for_type);
        tap(form, "病假");
        ((TextView) form.findViewById(R.id.et_add_ask_for_des)).setText("扭伤了脚踝");
        ((RecyclerView) form.findViewById(R.id.list_image_picker)).getChildAt(0).performClick();
        AppHost.settle();
        AppHost.tap(form, "从相册选择");
        // Supplies a 300 by 300 picture as the gallery's result.
        AppHost.pickPicture(form, "note.png", 300, 300);
        AppHost.settle();
        pickStartTodayAndEndADayOn(form);
        // A successful submit goes straight to the student's view of the new request.
        Activity detail = tap(form, R.id.tv_submit_ask_for);
        assertTrue(detail instanceof AskForDetailStudentActivity);
        assertTrue(AppHost.texts(detail).containsAll(java.util.Arrays.asList("待审核", "请假类型： 病假", "扭伤了脚踝")));

        Activity records = tap(detail, R.id.default_tool_bar_text_right);
        assertTrue(records instanceof AskForRecordActivity);
        // the new request, pending, above the seed's pending and passed ones
        assertEquals(2, java.util.Collections.frequency(AppHost.texts(records), "待审核"));
        // the server's copy, with the picture uploaded
        Activity mine = CourseSignTest.row(records, 1);
        assertTrue(AppHost.texts(mine).containsAll(java.util.Arrays.asList("扭伤了脚踝", "说明附件：")));
    }

    @Test
    public void twoPhotosTakenWithTheCameraAreBothSent() throws IOException {
        Activity form = tap(course("20230001", "run123456", 1), R.id.tv_teaching_plan);
        // The camera path needs permissions granted before it is chosen.
        AppHost.grantPermissions();
        tap(form, R.id.rl_ask_for_type);
        tap(form, "病假");
        ((TextView) form.findViewById(R.id.et_add_ask_for_des)).setText("两张病历");
        for (int i = 0; i < 2; i++) {
            ((RecyclerView) form.findViewById(R.id.list_image_picker)).getChildAt(i).performClick();
            AppHost.settle();
            AppHost.tap(form, "拍照");
            // Heights of 200 and 300 make the two photos differ, so the distinctness check below
            // can pass only if both are sent.
            AppHost.takePhoto(form, 300, 200 + 100 * i);
            AppHost.settle();
        }
        pickStartTodayAndEndADayOn(form);
        form.findViewById(R.id.tv_submit_ask_for).performClick();
        for (int i = 0; i < 50 && ServerStandIn.store().find("leave_requests", "reason", "两张病历") == null; i++) {
            AppHost.settle(); // the pictures are compressed and uploaded on threads of their own
        }
        JsonObject leave = ServerStandIn.store().find("leave_requests", "reason", "两张病历");
        assertNotNull(leave);
        JsonArray pics = leave.getAsJsonArray("pics");
        assertEquals(2, pics.size());
        // Both pictures arrived as separate entries rather than one sent twice.
        assertNotEquals(pics.get(0), pics.get(1));
    }

    @Test
    public void aStudentReadsTheAnswerToALeaveRequest() {
        Activity form = tap(course("20230001", "run123456", 1), R.id.tv_teaching_plan);
        Activity records = tap(form, R.id.default_tool_bar_text_right);
        assertTrue(records instanceof AskForRecordActivity);
        RecyclerView list = records.findViewById(R.id.recyclerView_message_list);
        // The last laid-out row is the seed's passed request, which carries the teacher's answer.
        list.getChildAt(list.getChildCount() - 1).performClick();
        Activity detail = AppHost.follow(records);
        assertTrue(detail instanceof AskForDetailStudentActivity);
        assertTrue(AppHost.texts(detail).containsAll(java.util.Arrays.asList("已通过", "参加学校运动会志愿服务", "同意")));
    }

    @Test
    public void theTeacherPassesAPendingRequestWithANote() {
        // In role 2 the course page's leave entry opens the teacher's tabs.
        Activity tabs = tap(course("T0001", "teach654321", 2), R.id.tv_ask_for);
        assertTrue(tabs instanceof AskForManagementActivity);
        // The seeded counts: one pending, one passed, none rejected.
        assertTrue(AppHost.texts(tabs).containsAll(java.util.Arrays.asList("待审批(1)", "已通过(1)", "已拒绝(0)")));
        Activity detail = tap(tabs, "张晓跑");
        assertTrue(detail instanceof AskForDetailTeacherActivity);
        assertTrue(AppHost.texts(detail).containsAll(java.util.Arrays.asList("感冒发烧，需要去校医院", "驳回", "批准")));
        ((TextView) detail.findViewById(R.id.et_ask_for_des_content)).setText("好好休息");
        // Passing returns to the tabs, and the request moves from pending to passed.
        tabs = tap(detail, R.id.tv_pass);
        assertTrue(tabs instanceof AskForManagementActivity);
        assertTrue(AppHost.texts(tabs).containsAll(java.util.Arrays.asList("待审批(0)", "已通过(2)")));
    }

    @Test
    public void theTeacherRejectsAPendingRequestAndATooLongNoteIsNotSent() {
        Activity tabs = tap(course("T0001", "teach654321", 2), R.id.tv_ask_for);
        Activity detail = tap(tabs, "张晓跑");
        TextView note = detail.findViewById(R.id.et_ask_for_des_content);
        // new char[51] gives 51 '\0' chars, each replaced to give a 51-character note, one over
        // the 50 limit.
        note.setText(new String(new char[51]).replace('\0', '不'));
        // A note over the limit keeps the detail screen open and sends nothing.
        assertEquals(detail, tap(detail, R.id.tv_reject));
        assertEquals("审核说明不能超过50字", ShadowToast.getTextOfLatestToast());
        note.setText("");
        // An empty note is accepted; the rejected request later shows a placeholder for it.
        tabs = tap(detail, R.id.tv_reject);
        assertTrue(AppHost.texts(tabs).containsAll(java.util.Arrays.asList("待审批(0)", "已通过(1)", "已拒绝(1)")));
        detail = tap(tap(tabs, "已拒绝(1)"), "张晓跑");
        assertTrue(AppHost.texts(detail).containsAll(java.util.Arrays.asList("已拒绝", "暂无")));
        // A decided request no longer offers the reject button.
        assertFalse(AppHost.texts(detail).contains("驳回"));
    }

    @Test
    public void aLeaveEndingAtItsStartIsRefusedAndLeavingTheFormAsksFirst() {
        Activity form = tap(course("20230001", "run123456", 1), R.id.tv_teaching_plan);
        tap(form, R.id.rl_ask_for_type);
        tap(form, "事假");
        form.findViewById(R.id.tv_submit_ask_for).performClick();
        // With a type but no reason, the form asks for the reason next, so type is checked before
        // reason.
        assertEquals(form.getString(R.string.input_ask__for_reason), ShadowToast.getTextOfLatestToast());
        AppHost.settle();
        ((TextView) form.findViewById(R.id.et_add_ask_for_des)).setText("家里有事");
        // the start a day on, the end today
        tap(form, R.id.rl_start_time);
        // The reverse of pickStartTodayAndEndADayOn: the start moves a day on and the end stays
        // today.
        AppHost.dialog().findViewById(R.id.layout_dialog_date_picker_month)
                .onTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 0, 10000, 0));
        AppHost.dialog().findViewById(R.id.ensure_button).performClick();
        AppHost.settle();
        tap(form, R.id.rl_end_time);
        AppHost.dialog().findViewById(R.id.ensure_button).performClick();
        AppHost.settle();
        // The form refuses an end before its start and stays open.
        assertEquals(form, tap(form, R.id.tv_submit_ask_for));
        assertEquals("结束时间需晚于开始时间", ShadowToast.getTextOfLatestToast());
        // The submit button stays enabled after the refusal, so the user can correct the dates and
        // retry.
        assertTrue(form.findViewById(R.id.tv_submit_ask_for).isEnabled());

        // Leaving with unsaved input first shows the quit-edit prompt; choosing exit returns to
        // the course page.
        form.findViewById(R.id.default_tool_bar_imageview_back).performClick();
        AppHost.settle();
        assertTrue(AppHost.texts(form).contains(form.getString(R.string.quit_edit)));
        assertTrue(tap(form, form.getString(R.string.exit)) instanceof OnlineManageCourseDetailActivity);
    }
}
