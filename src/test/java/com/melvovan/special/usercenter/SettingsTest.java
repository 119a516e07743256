/*
 * Checks the settings screen, opened from the Mine tab's toolbar or started directly for a run:
 * its switches and number pickers write to UserLocalStore and AppPrefs, the letter-permission list
 * changes the user's row in the ServerStandIn store, and logging out leads back to login so that a
 * second account can sign in. Two developer tests change ApiUrls.environment, one through a picker
 * and one by assignment, and expect either the splash screen or the test page. The helpers build
 * on one another: settings logs in and then calls openSettings, and pickNext works on whichever
 * picker dialog is showing.
 */
package com.melvovan.special.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;

import com.melvovan.special.AppStart;
import com.melvovan.special.R;
import com.melvovan.special.activities.main.MainActivity;
import com.melvovan.special.activities.private_login.PrivateLoginActivity;
import com.melvovan.special.activities.setting.SettingActivity;
import com.melvovan.special.common.AppPrefs;
import com.melvovan.special.location.SchoolState;
import com.melvovan.special.social.CircleFeedTest;
import com.melvovan.special.testing.AppHost;
import com.melvovan.special.utils.UserLocalStore;
import com.melvovan.special.utils.http.ApiUrls;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;

import standin.server.ServerStandIn;

/** Settings: preferences, the run's voice, who may send letters, logging out and the developer's environment. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SettingsTest {

    @Before
    public void setUp() {
        AppHost.boot();
    }

    @After
    public void tearDown() {
        // ApiUrls.environment is static and outlives the test, so it is set back to 0 here;
        // otherwise a value such as 2 or 4 would carry into later tests.
        ApiUrls.environment = 0;
        AppHost.shutDown();
    }

    /** Settings as the Mine tab's toolbar icon opens them. */
    private static Activity settings() {
        AppHost.logIn("20230001", "run123456");
        return openSettings();
    }

    /**
     * Expects a user to be logged in already; it reopens the Mine tab on every call, which is how
     * a test gets a freshly built settings screen after changing a value.
     */
    private static Activity openSettings() {
        MainTabs.open(R.id.rl_mine).getView().findViewById(R.id.default_tool_bar_imageView_right).performClick();
        return AppHost.follow(null);
    }

    /** Steps the shown picker one value on and confirms it. */
    private static void pickNext() {
        // The picker is looked up in the dialog AppHost.dialog() returns, so a picker dialog must
        // be open before this is called.
        android.view.View picker = AppHost.dialog().findViewById(R.id.layout_dialog_number_picker_picker);
        long now = SystemClock.uptimeMillis();
        // A single ACTION_UP at y 1000 steps the picker one value on; the callers then read the
        // value after that one step, such as dark_style for the map style or 1 for the voice
        // frequency.
        picker.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 1000, 0));
        AppHost.dialog().findViewById(R.id.ensure_button).performClick();
        // Confirming and then settling lets the save and any posted work run before the caller
        // asserts.
        AppHost.settle();
    }

    @Test
    public void switchesAndPickersAreSavedAtOnce() {
        Activity settings = settings();
        assertTrue(settings instanceof SettingActivity);
        ((CompoundButton) settings.findViewById(R.id.setting_activity_mobile_vibrate)).setChecked(false);
        ((CompoundButton) settings.findViewById(R.id.setting_activity_screen_permission)).setChecked(false);
        // No save button is pressed: setChecked alone must store both values at once.
        assertFalse(UserLocalStore.isVibrateOpen());
        assertFalse(UserLocalStore.isScreenOn());

        settings.findViewById(R.id.rl_run_map_style).performClick();
        AppHost.settle();
        pickNext();
        assertEquals("dark_style", AppPrefs.getMapStyleName());

        // Clearing the cache asks for confirmation first; after it the success toast must show and
        // the screen must contain the text 1.0.
        settings.findViewById(R.id.rl_clear_cache).performClick();
        AppHost.settle();
        AppHost.dialog().findViewById(R.id.dialog_confirm).performClick();
        AppHost.settle();
        assertEquals(settings.getString(R.string.success_clear_cache), ShadowToast.getTextOfLatestToast());
        assertTrue(AppHost.texts(settings).contains("1.0"));
    }

    @Test
    public void duringARunTheVoiceAndItsFrequencyAreSet() {
        AppHost.logIn("20230001", "run123456");
        // Started with the direction_run entrance, the screen is the one opened during a run, in
        // which the logout text must not appear.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class).putExtra("setting_entrance", "direction_run");
        Activity settings = AppHost.follow(AppHost.start(intent));
        assertFalse(AppHost.texts(settings).contains("退出登录"));
        ((CompoundButton) settings.findViewById(R.id.setting_activity_run_sound_switcher)).setChecked(false);
        assertFalse(UserLocalStore.isRunSoundPlay());
        ((CompoundButton) settings.findViewById(R.id.setting_activity_run_sound_switcher)).setChecked(true);
        settings.findViewById(R.id.rl_run_sound_frequency).performClick();
        AppHost.settle();
        pickNext();
        assertEquals(1, UserLocalStore.getRunSoundPlayFrequency());
    }

    @Test
    public void theLetterPermissionMovesItsCheckMark() {
        Activity settings = settings();
        settings.findViewById(R.id.rl_private_letter_permission).performClick();
        Activity permissions = AppHost.follow(settings);
        RecyclerView list = permissions.findViewById(R.id.recyclerView);
        // Child 1 is the second option of the list; clicking it must toast and store
        // letter_permission 2 on user 1001's row, which ties the list's order to the stored value.
        list.getChildAt(1).performClick();
        AppHost.settle();
        assertEquals("你将只能收到关注人的私信消息", ShadowToast.getTextOfLatestToast());
        assertEquals(2, ServerStandIn.store().find("users", "uid", "1001").get("letter_permission").getAsInt());
    }

    @Test
    public void loggingOutReturnsToTheLoginScreenAndTheNextUserGetsTheirOwnMainScreen() {
        AppHost.logIn("20230001", "run123456");
        // The first user opens the main screen and taps 最新, so that feed has been shown once
        // before the logout.
        AppHost.tap(AppHost.follow(AppHost.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class))), "最新");
        Activity settings = openSettings();
        settings.findViewById(R.id.setting_activity_logout).performClick();
        AppHost.settle();
        // Logout is confirmed in a dialog; following the settings screen afterwards must give the
        // login screen.
        AppHost.dialog().findViewById(R.id.dialog_confirm).performClick();
        Activity login = AppHost.follow(settings);
        assertTrue(login instanceof PrivateLoginActivity);
        // The logout must also remove access_token from user 1001's row in the store, not only
        // leave the screen.
        assertFalse(ServerStandIn.store().find("users", "uid", "1001").has("access_token"));

        // AppStart.logInOn signs account 20230002 in from this login screen and returns the main
        // screen that the feed is read from.
        Activity main = AppStart.logInOn(login, "20230002", "run223344");
        AppHost.tap(main, "最新");
        AppHost.settle();
        // the latest posts that the previous user saw are the new user's: the previous user's post offers 关注
        assertEquals("[张晓跑, 2025-09-02 19:00, 关注]", AppHost.texts(CircleFeedTest.row(CircleFeedTest.feed(main, 1), 3)).subList(0, 3).toString());
    }

    @Test
    public void aDeveloperSwitchesTheEnvironment() {
        AppHost.logIn("20230001", "run123456");
        // dev_mode is set on the cached local info after login and before settings opens, so the
        // screen built next sees it and offers the environment row.
        SchoolState.getInstance().getUserLocalInfo().dev_mode = true;
        Activity settings = openSettings();
        settings.findViewById(R.id.rl_change_env).performClick();
        AppHost.settle();
        pickNext();
        // One step from the picker's starting value gives environment 2; the settle after it lets
        // the change start the splash screen.
        assertEquals(2, ApiUrls.environment);
        AppHost.settle();
        assertEquals(".activities.splash.SplashActivity", MainTabs.started(settings));
    }

    @Test
    public void theTestPageOpensOnTheDevelopersEnvironmentOnly() {
        Activity settings = settings();
        assertEquals(View.GONE, settings.findViewById(R.id.rl_test_page).getVisibility());
        // The first settings screen kept the test row GONE; after environment becomes 4, only a
        // reopened screen shows it, so its visibility is set when the screen is built.
        ApiUrls.environment = 4;
        settings = openSettings();
        assertEquals(View.VISIBLE, settings.findViewById(R.id.rl_test_page).getVisibility());
        settings.findViewById(R.id.rl_test_page).performClick();
        assertEquals(".test.TestActivity", MainTabs.started(settings));
    }
}
