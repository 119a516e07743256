/*
 * Drives the Mine tab under Robolectric for students and a teacher, checking the texts it shows,
 * which role rows are hidden, which screen each row starts, and the phone-binding banner. Every
 * test runs between AppHost.boot and AppHost.shutDown and builds the state it needs, such as a
 * login, a preference or a changed row in the ServerStandIn store, before it opens the tab. The
 * checks are made on the tab's own view returned by MainTabs.open, and screens that a click starts
 * are read either by class name through MainTabs.started or as the activity AppHost.follow
 * returns.
 */
package com.melvovan.special.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.melvovan.special.R;
import com.melvovan.special.activities.bindtel.BindTelActivity;
import com.melvovan.special.activities.UniversalWebViewActivity;
import com.melvovan.special.common.AppPrefs;
import com.melvovan.special.testing.AppHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.Arrays;
import java.util.List;

import standin.server.ServerStandIn;

/** The Mine tab: the user's summary, its rows, the rows of each role and the bind-phone banner. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class MineTabTest {

    @Before
    public void setUp() {
        AppHost.boot();
    }

    @After
    public void tearDown() {
        AppHost.shutDown();
    }

    @Test
    public void theTabShowsTheUsersSummaryAndKeepsIt() {
        // Opens the tab logged in as account 20230002; the summary texts asserted next are read
        // from this view.
        View mine = MainTabs.open("20230002", "run223344", R.id.rl_mine).getView();
        assertTrue(AppHost.texts(mine).containsAll(Arrays.asList("陈一鸣", "学号:20230002", "4次运动")));
        // The nickname must also be stored in AppPrefs, not only shown, so later screens that read
        // preferences get the same value.
        assertEquals("陈一鸣", AppPrefs.getUserNickname());
    }

    @Test
    public void eachRowOpensItsScreen() {
        View mine = MainTabs.open("20230001", "run123456", R.id.rl_mine).getView();
        // rows and screens are parallel arrays: a click on rows[i] must start screens[i], so a new
        // row needs its screen at the same index in both.
        int[] rows = {R.id.default_tool_bar_imageView_right, R.id.rl_my_qrcode, R.id.user_message_layout, R.id.rl_my_rank,
                R.id.rl_run_record, R.id.modify_user_info_my_level, R.id.rl_score_store};
        String[] screens = {".activities.setting.SettingActivity", ".activities.my_qrcode.MyQRCodeActivity",
                ".activities.usercenter.UserCenterActivity", ".activities.schoolrunrank.SchoolRankNormalActivity",
                ".activities.school_run_record.DirectionRunRecordActivity", ".activities.run_level.RunLevelActivity",
                ".activities.help_and_feedback.HelpAndFeedBackActivity"};
        // MainTabs.started() is read after each click and compared with the matching name; for
        // example i = 0 clicks the toolbar's right icon and expects
        // .activities.setting.SettingActivity.
        for (int i = 0; i < rows.length; i++) {
            mine.findViewById(rows[i]).performClick();
            assertEquals(screens[i], MainTabs.started());
        }
        // The red-wallet row sits outside the loop because it is checked by the type and text of
        // the screen it opens, not by a class name.
        mine.findViewById(R.id.rl_red_wallet).performClick();
        Activity page = AppHost.follow(null);
        assertTrue(page instanceof UniversalWebViewActivity);
        assertTrue(AppHost.texts(page).contains("在线申诉"));
    }

    @Test
    public void rowsOfARoleShowForThatRoleOnly() {
        // For this student account the teacher and test rows must be GONE, while the class-setting
        // row still starts its screen.
        View student = MainTabs.open("20230002", "run223344", R.id.rl_mine).getView();
        assertEquals(View.GONE, student.findViewById(R.id.teacher_manager).getVisibility());
        assertEquals(View.GONE, student.findViewById(R.id.rl_test).getVisibility());
        student.findViewById(R.id.modify_user_info_administration_class_button).performClick();
        assertEquals(".activities.set_student_class.StudentClassActivity", MainTabs.started());
    }

    @Test
    public void aTeachersRowsShowForTeachersOnly() {
        // Account T0001 is the teacher here: the student's class text must be absent and the
        // sports-test row GONE, while both teacher rows start their own screens.
        View teacher = MainTabs.open("T0001", "teach654321", R.id.rl_mine).getView();
        List<String> texts = AppHost.texts(teacher);
        assertFalse(texts.contains("设置体育班级"));
        assertEquals(View.GONE, teacher.findViewById(R.id.rl_sports_test).getVisibility());
        teacher.findViewById(R.id.teacher_manager).performClick();
        assertEquals(".activities.teacher_platform.SchoolPlatformActivity", MainTabs.started());
        teacher.findViewById(R.id.rl_test).performClick();
        assertEquals(".activities.unittest.SchoolRunZoneListActivity", MainTabs.started());
    }

    @Test
    public void aQqUserWithoutAPhoneBindsOneFromTheBanner() {
        // Clears the phone of the user with uid 1001 in the store before logging in, so the
        // account the tab loads has no bound phone.
        ServerStandIn.store().find("users", "uid", "1001").addProperty("phone", "");
        AppHost.logIn("20230001", "run123456");
        // Set after logIn and before the tab opens, so the tab reads platform 2 when it builds the
        // banner, whose text asserted below names QQ login.
        AppPrefs.setPlatform(2);
        View mine = MainTabs.open(R.id.rl_mine).getView();
        assertTrue(AppHost.texts(mine).contains("你正在使用QQ登录，尚未绑定手机号"));
        assertEquals(View.VISIBLE, mine.findViewById(R.id.rl_popup).getVisibility());

        mine.findViewById(R.id.rl_popup).performClick();
        Activity bind = AppHost.follow(null);
        assertTrue(bind instanceof BindTelActivity);
        ((TextView) bind.findViewById(R.id.bind_tel_input_phone)).setText("13800000009");
        // Settling after the code request lets the code reach the sms_codes table; the last row of
        // that table is taken as the newest code.
        bind.findViewById(R.id.bind_tel_get_code).performClick();
        AppHost.settle();
        List<JsonObject> codes = ServerStandIn.store().table("sms_codes");
        ((TextView) bind.findViewById(R.id.bind_tel_input_verify_code)).setText(codes.get(codes.size() - 1).get("code").getAsString());
        ((TextView) bind.findViewById(R.id.bind_tel_input_password)).setText("run123456");
        bind.findViewById(R.id.tv_bind_now).performClick();
        // The banner must be GONE on the same mine view once the bind screen is followed away,
        // without reopening the tab.
        AppHost.follow(bind);
        assertEquals(View.GONE, mine.findViewById(R.id.rl_popup).getVisibility());
    }
}
