package com.melvovan.special;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.widget.CheckBox;
import android.widget.TextView;

import com.melvovan.special.activities.InitSchoolActivity;
import com.melvovan.special.activities.main.MainActivity;
import com.melvovan.special.activities.private_login.PrivateLoginActivity;
import com.melvovan.special.common.AppPrefs;
import com.melvovan.special.testing.AppHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;

/** The start: splash, school choice, login and the main screen, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AppStartTest {

    @Before
    public void setUp() {
        AppHost.boot();
    }

    /** After the permission notice, a fresh install asks for the school. */
    private Activity freshStart() {
        Activity splash = AppHost.launch();
        AppHost.grantPermissions();
        AppHost.dialog().findViewById(R.id.dialog_confirm).performClick();
        return AppHost.follow(splash);
    }

    /** Picks the first school on the picker and goes on to the login screen. */
    private Activity loginScreen() {
        Activity screen = freshStart();
        screen.findViewById(R.id.tv_left).performClick();
        Activity picker = AppHost.follow(screen);
        ((android.support.v7.widget.RecyclerView) picker.findViewById(R.id.recyclerView_circle_list))
                .getChildAt(0).performClick();
        picker.findViewById(R.id.default_tool_bar_text_right).performClick();
        screen = AppHost.follow(picker);
        screen.findViewById(R.id.tv_ensure).performClick();
        return AppHost.follow(screen);
    }

    private Activity logIn(Activity login, String number, String password) {
        ((TextView) login.findViewById(R.id.new_input_number)).setText(number);
        ((TextView) login.findViewById(R.id.input_password)).setText(password);
        ((CheckBox) login.findViewById(R.id.cb_protocol)).setChecked(true);
        login.findViewById(R.id.login_button).performClick();
        return AppHost.follow(login);
    }

    @Test
    public void aFreshInstallAsksForTheSchool() {
        Activity screen = freshStart();
        assertTrue(screen instanceof InitSchoolActivity);
        assertTrue(AppHost.texts(screen).contains("选择学校"));
    }

    @Test
    public void loggingInReachesTheMainScreenWithItsFiveTabs() {
        Activity login = loginScreen();
        assertTrue(login instanceof PrivateLoginActivity);
        assertTrue(AppHost.texts(login).contains("示范体育大学"));

        Activity main = logIn(login, "20230001", "run123456");
        assertTrue(main instanceof MainActivity);
        assertEquals(5, ((ViewPager) main.findViewById(R.id.viewpager_main)).getAdapter().getCount());
        assertTrue(AppHost.texts(main).containsAll(java.util.Arrays.asList("圈子", "校园", "跑步", "消息", "我的")));
        assertTrue(AppPrefs.getUserId() > 0);
    }

    @Test
    public void aWrongPasswordShowsTheServersMessage() {
        Activity screen = logIn(loginScreen(), "20230001", "wrong-password");
        assertTrue(screen instanceof PrivateLoginActivity);
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
    }
}
