package com.melvovan.special;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;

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
        return AppStart.chooseFirstSchool(freshStart());
    }

    @Test
    public void aFreshInstallAsksForTheSchool() {
        Activity screen = freshStart();
        assertTrue(screen instanceof InitSchoolActivity);
        assertTrue(AppHost.texts(screen).contains("选择学校"));
        // its own heading, no empty title bar with a back button above it
        assertEquals(View.GONE, screen.findViewById(R.id.base_title_container).getVisibility());
    }

    @Test
    public void loggingInReachesTheMainScreenWithItsFiveTabs() {
        Activity login = loginScreen();
        assertTrue(login instanceof PrivateLoginActivity);
        assertTrue(AppHost.texts(login).contains("示范体育大学"));

        Activity main = AppStart.logInOn(login, "20230001", "run123456");
        assertTrue(main instanceof MainActivity);
        assertEquals(5, ((ViewPager) main.findViewById(R.id.viewpager_main)).getAdapter().getCount());
        assertTrue(AppHost.texts(main).containsAll(java.util.Arrays.asList("圈子", "校园", "跑步", "消息", "我的")));
        assertTrue(AppPrefs.getUserId() > 0);
    }

    @Test
    public void aWrongPasswordShowsTheServersMessage() {
        Activity screen = AppStart.logInOn(loginScreen(), "20230001", "wrong-password");
        assertTrue(screen instanceof PrivateLoginActivity);
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
    }
}
