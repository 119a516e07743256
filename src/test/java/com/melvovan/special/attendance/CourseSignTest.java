package com.melvovan.special.attendance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.amap.api.location.CoordinateConverter;
import com.amap.api.location.DPoint;
import com.melvovan.special.R;
import com.melvovan.special.activities.set_signup.AddSignUpActivity;
import com.melvovan.special.activities.signup.StudentSignUpActivity;
import com.melvovan.special.activities.signup_list.SignUpListActivity;
import com.melvovan.special.activities.signup_member.SignUpMemberListActivity;
import com.melvovan.special.activities.signup_record.SignUpRecordListActivity;
import com.melvovan.special.running.RunDevice;
import com.melvovan.special.testing.AppHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/** Course 1's sign-ins: the teacher starts, watches and ends them and corrects statuses; a student signs in and sees the records. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class CourseSignTest {

    @Before
    public void setUp() {
        AppHost.boot();
    }

    @After
    public void tearDown() {
        AppHost.shutDown();
    }

    static Activity teachersList() {
        // Logs in as the seeded teacher, opens the course page in role 2 and taps its sign-in
        // entry.
        return LeaveTest.tap(LeaveTest.course("T0001", "teach654321", 2), R.id.tv_course_sign_up);
    }

    /** Taps the row of the list (row 0 is the list's header). */
    static Activity row(Activity screen, int row) {
        // getChildAt counts only the laid-out children, so only rows currently laid out can be
        // tapped.
        RecyclerView rows = screen.findViewById(R.id.recyclerView_message_list);
        rows.getChildAt(row).performClick();
        return AppHost.follow(screen);
    }

    @Test
    public void theTeacherPublishesADraftThenDraftsASignInLikeTheLatest() {
        Activity list = teachersList();
        assertTrue(list instanceof SignUpListActivity);
        // The seeded sign-ins in list order: a draft, an open one and an ended one.
        assertEquals(Arrays.asList("待开始", "签到中", "已结束"), statuses(list));

        Activity editor = row(list, 1);
        assertTrue(editor instanceof AddSignUpActivity);
        assertTrue(AppHost.texts(editor).containsAll(Arrays.asList("体育馆", "150米", "15")));
        // Starting the draft from its editor returns to the list, where the draft now shows as in
        // progress.
        list = LeaveTest.tap(editor, R.id.tv_start_sign);
        assertEquals("签到已发起", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("签到中", "签到中", "已结束"), statuses(list));

        // The toolbar's right-hand button opens a new editor prefilled from the latest sign-in:
        // the same place, radius and duration.
        editor = LeaveTest.tap(list, R.id.default_tool_bar_text_right);
        assertTrue(AppHost.texts(editor).containsAll(Arrays.asList("体育馆", "150米", "15")));
        android.widget.TextView minutes = editor.findViewById(R.id.et_sign_duration);
        // An empty duration is refused with a toast, and the tap leaves the editor open.
        minutes.setText("");
        assertEquals(editor, LeaveTest.tap(editor, R.id.tv_start_sign));
        assertEquals("请输入签到时长", ShadowToast.getTextOfLatestToast());
        minutes.setText("20");
        list = LeaveTest.tap(editor, R.id.tv_save_draft);
        // Saving adds a draft at the top, so the list now holds four statuses; only the first
        // three are compared.
        assertEquals(Arrays.asList("待开始", "签到中", "签到中"), statuses(list).subList(0, 3));
    }

    private static List<String> statuses(Activity list) {
        List<String> texts = AppHost.texts(list);
        // Keeps only the three status labels, in screen order and with duplicates, dropping every
        // other text.
        texts.retainAll(Arrays.asList("待开始", "签到中", "已结束"));
        return texts;
    }

    @Test
    public void theTeacherCorrectsAStudentsStatusAndEndsTheSignIn() {
        // Row 2 is the open sign-in (row 1 is the draft), whose member list has the end button.
        Activity members = row(teachersList(), 2);
        assertTrue(members instanceof SignUpMemberListActivity);
        assertTrue(AppHost.texts(members).containsAll(Arrays.asList("张晓跑", "(20230001)", "结束签到")));

        AppHost.tap(members, "筛选");
        AppHost.settle();
        // The filter counts the course's single student, who has not signed in yet.
        assertTrue(AppHost.texts(members).containsAll(Arrays.asList("全部(1)", "未签到(1)", "已签到(0)")));
        // Filtering to signed-in members hides the student, and choosing all again brings the
        // student back.
        AppHost.tap(members, "已签到(0)");
        AppHost.tap(members, "确定");
        AppHost.settle();
        assertFalse(AppHost.texts(members).contains("张晓跑"));
        AppHost.tap(members, "筛选");
        AppHost.settle();
        AppHost.tap(members, "全部(1)");
        AppHost.tap(members, "确定");
        AppHost.settle();
        assertTrue(AppHost.texts(members).contains("张晓跑"));
        // the search box, by student number, then by a name nobody has
        android.widget.TextView search = members.findViewById(R.id.et_search);
        // A partial student number matches the student; a name that no member has shows nothing;
        // clearing the box restores the list.
        search.setText("2023000");
        AppHost.settle();
        assertTrue(AppHost.texts(members).contains("张晓跑"));
        search.setText("王");
        AppHost.settle();
        assertFalse(AppHost.texts(members).contains("张晓跑"));
        search.setText("");
        AppHost.settle();

        // On the member list, row 0 is the student's own row, which opens that student's records
        // in this course.
        Activity records = row(members, 0);
        assertTrue(records instanceof SignUpRecordListActivity);
        // Three tasks: one signed, one not signed and one covered by leave.
        assertTrue(AppHost.texts(records).contains("共参与3次签到任务，签到1次，1次未签到，0次迟到补签，1次请假，0次作弊补签"));
        RecyclerView rows = records.findViewById(R.id.recyclerView_message_list);
        // Tapping the status of the third row opens the status choice for that record.
        rows.getChildAt(2).findViewById(R.id.tv_sign_up_status).performClick();
        AppHost.settle();
        AppHost.tap(records, "已签到");
        AppHost.tap(records, "确定");
        // Following the screen waits for the change to be sent and the records to reload.
        AppHost.follow(records);
        assertEquals("修改签到状态成功", ShadowToast.getTextOfLatestToast());
        // The corrected record moves one count from not signed to signed.
        assertTrue(AppHost.texts(records).contains("共参与3次签到任务，签到2次，0次未签到，0次迟到补签，1次请假，0次作弊补签"));

        records.finish();
        members = AppHost.follow(records);
        // the member list reloaded with the corrected status
        AppHost.tap(members, "筛选");
        AppHost.settle();
        assertTrue(AppHost.texts(members).containsAll(Arrays.asList("未签到(0)", "已签到(1)")));
        AppHost.tap(members, "确定");
        AppHost.settle();
        // Ending asks for confirmation first; the end button is gone once the sign-in is closed.
        members.findViewById(R.id.tv_finish_sign).performClick();
        AppHost.settle();
        AppHost.tap(members, "结束");
        AppHost.follow(members);
        assertEquals("结束签到成功", ShadowToast.getTextOfLatestToast());
        assertFalse(AppHost.texts(members).contains("结束签到"));
    }

    @Test
    public void aStudentSeesTheirSignInRecordsOfTheCourse() {
        // Role 1 shows the student's record entry instead of the teacher's tools.
        Activity records = LeaveTest.tap(LeaveTest.course("20230001", "run123456", 1), R.id.tv_sign_up_record_list);
        assertTrue(records instanceof SignUpRecordListActivity);
        // signed once, the open one not yet, and on leave for the one that a passed request covers
        assertTrue(AppHost.texts(records).containsAll(Arrays.asList(
                "共参与3次签到任务，签到1次，1次未签到，0次迟到补签，1次请假，0次作弊补签", "今日签到", "历史签到")));
    }

    @Test
    public void aStudentSignsInInsideTheTeachersCircle() {
        Activity list = LeaveTest.tap(LeaveTest.course("20230001", "run123456", 1), R.id.tv_course_sign_up);
        AppHost.grantPermissions();
        RunDevice.bindLocation();
        Activity sign = row(list, 1);
        assertTrue(sign instanceof StudentSignUpActivity);
        // The circle's centre, so the screen reports the student inside the range.
        CampusSignTest.at(30.4812, 114.419);
        assertTrue(AppHost.texts(sign).contains("你已在签到范围内"));
        // out of the circle, about 2 km north: the tap sends nothing
        CampusSignTest.at(30.4992, 114.419);
        assertTrue(AppHost.texts(sign).contains("当前位置不在签到范围内"));
        sign.findViewById(R.id.rl_sign_up_circle).performClick();
        AppHost.follow(sign);
        // With the device outside the circle, the tap sends no sign-in, so no success text
        // appears.
        assertFalse(AppHost.texts(sign).contains("签到成功"));
        CampusSignTest.at(30.4812, 114.419);
        sign.findViewById(R.id.rl_sign_up_circle).performClick();
        AppHost.follow(sign);
        assertTrue(AppHost.texts(sign).containsAll(Arrays.asList("签到成功", "东区操场")));
        sign.finish();
        list = AppHost.follow(sign);
        // Once signed, the list no longer offers the go-to-sign-in link for this sign-in.
        assertFalse(AppHost.texts(list).contains("去签到 >"));
    }

    /** The GPS point that AMap converts to the given point of its datum. */
    public static double[] gps(double latitude, double longitude) {
        // Inverts AMap's GPS-to-datum conversion by fixed-point iteration. Start at the target,
        // convert, and move the guess by the remaining difference. If the conversion adds a shift
        // d that hardly varies nearby, the first round converts target to target+d, and the guess
        // becomes target−d. That guess converts to about the target; three rounds shrink what is
        // left.
        double lat = latitude;
        double lng = longitude;
        try {
            for (int i = 0; i < 3; i++) {
                CoordinateConverter converter = new CoordinateConverter(RuntimeEnvironment.getApplication());
                converter.from(CoordinateConverter.CoordType.GPS);
                converter.coord(new DPoint(lat, lng));
                DPoint shifted = converter.convert();
                lat += latitude - shifted.getLatitude();
                lng += longitude - shifted.getLongitude();
            }
        } catch (Exception e) {
            // The converter's calls declare checked exceptions; wrapping them lets callers skip a
            // throws clause.
            throw new IllegalStateException(e);
        }
        return new double[]{lat, lng};
    }
}
