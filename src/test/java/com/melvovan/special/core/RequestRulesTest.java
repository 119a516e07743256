/*
 * Checks three rules of the request layer on an app booted afresh for each test. A start of the
 * app replaces the login's token, and the stored token must equal the one the server now holds. A
 * token the server no longer holds sends the user back to the login with the stored token cleared.
 * A server that does not answer leaves the loading screen failed, and a retry while offline keeps
 * it failed. Each test logs in as student 20230001 and opens the settings' device row, whose
 * screen requests from the server as it opens, so that the rule takes effect there.
 */
package com.melvovan.special.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import com.google.gson.JsonObject;
import com.melvovan.special.R;
import com.melvovan.special.activities.main.MainActivity;
import com.melvovan.special.activities.private_login.PrivateLoginActivity;
import com.melvovan.special.activities.setting.SettingActivity;
import com.melvovan.special.common.AppPrefs;
import com.melvovan.special.testing.AppHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;

import standin.server.ServerStandIn;

/** The rules of the request layer that every job rests on: the login's token, its end, failures. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class RequestRulesTest {

    @Before
    public void setUp() {
        AppHost.boot();
    }

    @After
    public void tearDown() {
        // @After runs even when a test fails, so what boot started is always shut down before the
        // next test boots again.
        AppHost.shutDown();
    }

    private static JsonObject student() {
        // The row is the store's own object: the replaced-token test edits it in place, and the
        // next request sees the edit.
        return ServerStandIn.store().find("users", "uid", "1001");
    }

    private static void tap(View view) {
        view.performClick();
        AppHost.settle();
    }

    /** The settings' device row: a screen that loads from the server as it opens. */
    private static Activity deviceScreen(Context app) {
        Activity settings = AppHost.start(new Intent(app, SettingActivity.class));
        // Tapping the row starts the device screen; follow hands back that new screen, not the
        // settings.
        tap(settings.findViewById(R.id.rl_bind_device));
        return AppHost.follow(settings);
    }

    @Test
    public void eachStartRefreshesTheTokenThatRequestsCarry() {
        AppHost.logIn("20230001", "run123456");
        AppHost.follow(AppHost.start(new Intent(AppHost.application(), MainActivity.class)));
        // The token saved by the login and the first start of the main screen; the splash start
        // below must replace it.
        String loginToken = AppPrefs.getAccessToken();
        Activity splash = AppHost.launch();
        // The splash waits on its dialog; only the confirm lets it go on to the main screen.
        tap(AppHost.dialog().findViewById(R.id.dialog_confirm));
        assertTrue(AppHost.follow(splash) instanceof MainActivity);
        String current = student().get("access_token").getAsString();
        // The server issued a new token on this start, and the app stored exactly that one.
        assertNotEquals(loginToken, current);
        assertEquals(current, AppPrefs.getAccessToken());
        // A request made with the new token succeeds: the device screen shows its loaded text
        // ("this device is bound to no account") and not the expired-login dialog.
        assertTrue(AppHost.texts(deviceScreen(AppHost.application())).contains("该设备未绑定任何账号"));
    }

    @Test
    public void aTokenThatAnotherLoginReplacedSendsTheUserToTheLogin() {
        AppHost.logIn("20230001", "run123456");
        // The same account logs in on another phone.
        student().addProperty("access_token", "token-of-another-phone");
        Activity screen = deviceScreen(AppHost.application());
        Dialog dialog = AppHost.dialog();
        // The server's answer to the stale token raises this dialog ("login expired, please log in
        // again").
        assertTrue(AppHost.texts(dialog.getWindow().getDecorView()).contains("登录已失效，请重新登录"));
        tap(dialog.findViewById(R.id.dialog_confirm));
        assertTrue(AppHost.follow(screen) instanceof PrivateLoginActivity);
        // Confirming also clears the stored token to the empty string.
        assertEquals("", AppPrefs.getAccessToken());
    }

    @Test
    public void aRequestThatGetsNoAnswerShowsTheAppsError() {
        AppHost.logIn("20230001", "run123456");
        Context app = AppHost.application();
        // The server is stopped before the screen opens, so the screen's first load gets no
        // answer.
        ServerStandIn.stop();
        Activity screen = deviceScreen(app);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.load_fail_layout).getVisibility());
        // The failure shows both the fail layout and the app's own server-error toast, not the
        // no-network message.
        assertTrue(ShadowToast.showedToast("服务器开了点小差，请稍后再试"));
        // Offline, trying again says so and stays failed.
        ConnectivityManager connectivity = (ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the app sees itself offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        tap(screen.findViewById(R.id.again_load_button));
        // The retry reports no network and leaves the fail layout up.
        assertTrue(ShadowToast.showedToast(screen.getString(R.string.no_network)));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.load_fail_layout).getVisibility());
    }
}
