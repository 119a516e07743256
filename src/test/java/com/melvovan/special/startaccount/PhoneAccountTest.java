/*
 * Tests the phone-based screens: phone login from LoginHomeActivity, sign-up, password reset,
 * phone change and the version check. signUp asks for an SMS code, reads it back with lastCode
 * from the "sms_codes" table in ServerStandIn's store, fills the form and submits; reset and phone
 * change reuse it on the same form. loginHome and the update tests set
 * RunApplication.isCheckedUpdate before LoginHomeActivity starts, true to skip the check and false
 * to run it. type is package-visible and also used by the other test classes.
 */
package com.melvovan.special.startaccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.melvovan.special.R;
import com.melvovan.special.activities.LoginHomeActivity;
import com.melvovan.special.activities.initialization.signup.SignUpActivity;
import com.melvovan.special.activities.login.LoginActivity;
import com.melvovan.special.activities.main.MainActivity;
import com.melvovan.special.application.RunApplication;
import com.melvovan.special.common.AppPrefs;
import com.melvovan.special.testing.AppHost;
import com.melvovan.special.utils.StorageUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

import standin.server.ServerStandIn;

/** The older entry: phone login, sign-up and password reset by SMS code, phone change, update check. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PhoneAccountTest {

    @Before
    public void setUp() {
        AppHost.boot();
    }

    @After
    public void tearDown() {
        AppHost.shutDown();
    }

    /** The last code that the server stand-in "sent" to the phone. */
    static String lastCode(String phone) {
        // Scans from the end, so the newest code sent to that phone wins; returns "" when none was
        // sent.
        List<JsonObject> codes = ServerStandIn.store().table("sms_codes");
        for (int i = codes.size() - 1; i >= 0; i--) {
            if (codes.get(i).get("phone").getAsString().equals(phone)) {
                return codes.get(i).get("code").getAsString();
            }
        }
        return "";
    }

    /**
     * Sets the text directly, without key events.
     */
    static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    /** Asks for a code, then fills the form with it and submits. */
    private static Activity signUp(Activity screen, String phone, String password) {
        type(screen, R.id.sign_up_input_phone, phone);
        screen.findViewById(R.id.sign_up_get_code_button).performClick();
        // Settling lets the code request reach the store before lastCode reads it.
        AppHost.settle();
        type(screen, R.id.sign_up_input_verify_code, lastCode(phone));
        type(screen, R.id.sign_up_input_password, password);
        screen.findViewById(R.id.sign_up_button).performClick();
        return AppHost.follow(screen);
    }

    private static Activity loginHome() {
        AppHost.chooseSchool();
        // Marks the update as already checked, so no update dialog comes up over the login home.
        RunApplication.isCheckedUpdate = true;
        return AppHost.start(new Intent(AppHost.application(), LoginHomeActivity.class));
    }

    @Test
    public void phoneLoginFromTheLoginHomeReachesTheMainScreen() {
        Activity home = loginHome();
        home.findViewById(R.id.tv_login).performClick();
        Activity login = AppHost.follow(home);
        assertTrue(login instanceof LoginActivity);
        type(login, R.id.login_input_phone, "13800000001");
        type(login, R.id.login_input_password, "run123456");
        login.findViewById(R.id.login_login_button).performClick();
        assertTrue(AppHost.follow(login) instanceof MainActivity);
        // This phone and password belong to user 1001.
        assertEquals(1001, AppPrefs.getUserId());
    }

    @Test
    public void signingUpWithAPhoneCreatesTheAccountAndLogsIn() {
        Activity home = loginHome();
        home.findViewById(R.id.tv_regist).performClick();
        Activity form = AppHost.follow(home);
        assertTrue(form instanceof SignUpActivity);
        assertTrue(AppHost.follow(signUp(form, "13700000009", "newpass123")) instanceof MainActivity);
        // The new account's uid comes from AppPrefs and is looked up in the store's "users" table.
        assertEquals("13700000009", ServerStandIn.store().find("users", "uid", "" + AppPrefs.getUserId()).get("phone").getAsString());
    }

    @Test
    public void aForgottenPasswordIsResetByCode() {
        // The value returned by chooseSchool serves as the Intent's context.
        Activity login = AppHost.start(new Intent(AppHost.chooseSchool(), LoginActivity.class));
        type(login, R.id.login_input_phone, "13800000001");
        login.findViewById(R.id.login_forget_password_button).performClick();
        Activity form = AppHost.follow(login);
        // The phone typed on the login screen is carried into the reset form.
        assertEquals("13800000001", ((TextView) form.findViewById(R.id.sign_up_input_phone)).getText().toString());
        // A reset leads back to LoginActivity, not to the main screen.
        assertTrue(signUp(form, "13800000001", "changed789") instanceof LoginActivity);
        assertEquals("changed789", ServerStandIn.store().find("users", "uid", "1001").get("pwd").getAsString());
    }

    @Test
    public void aWrongCodeIsRefused() {
        Activity form = AppHost.start(new Intent(AppHost.chooseSchool(), SignUpActivity.class)
                .putExtra("sign_up_code", 2).putExtra("reset_password_type", 4));
        type(form, R.id.sign_up_input_phone, "13800000001");
        form.findViewById(R.id.sign_up_get_code_button).performClick();
        AppHost.settle();
        // Types a code that differs from the one sent: "111111" if "000000" was sent, otherwise
        // "000000", so the code is wrong in every case.
        type(form, R.id.sign_up_input_verify_code, "000000".equals(lastCode("13800000001")) ? "111111" : "000000");
        type(form, R.id.sign_up_input_password, "changed789");
        form.findViewById(R.id.sign_up_button).performClick();
        AppHost.settle();
        assertEquals("验证码错误或已过期", ShadowToast.getTextOfLatestToast());
        // The refused reset leaves the stored password unchanged.
        assertEquals("run123456", ServerStandIn.store().find("users", "uid", "1001").get("pwd").getAsString());
    }

    @Test
    public void aLoggedInUserChangesThePhone() {
        AppHost.logIn("20230001", "run123456");
        // sign_up_code 3 opens the form for a phone change; signUp then types an empty password.
        Activity form = AppHost.start(new Intent(AppHost.application(), SignUpActivity.class).putExtra("sign_up_code", 3));
        Activity after = signUp(form, "13600000007", "");
        // Passes whether the form is finishing or follow has already moved on to another screen.
        assertTrue(after.isFinishing() || !(after instanceof SignUpActivity));
        assertEquals("13600000007", ServerStandIn.store().find("users", "uid", "1001").get("phone").getAsString());
    }

    @Test
    public void aNewVersionIsOfferedAndDownloaded() {
        AppHost.chooseSchool();
        // False makes the login home run the update check, which offers the new version in a
        // dialog.
        RunApplication.isCheckedUpdate = false;
        Activity home = AppHost.start(new Intent(AppHost.application(), LoginHomeActivity.class));
        AppHost.settle();
        assertTrue(AppHost.texts(home).contains("发现新版本"));
        AppHost.dialog().findViewById(R.id.dialog_confirm).performClick();
        AppHost.follow(home);
        // Confirming the dialog downloads the APK, which must exist with content in the APK
        // directory.
        assertTrue(new File(StorageUtils.getApkDir(), "app-release.apk").length() > 0);
    }

    @Test
    public void aVersionBelowTheMinimumMustBeUpdated() {
        // Raising min_version on the first "app_versions" row makes the offered update mandatory,
        // shown with the must_update_type text.
        ServerStandIn.store().table("app_versions").get(0).addProperty("min_version", 2);
        AppHost.chooseSchool();
        RunApplication.isCheckedUpdate = false;
        Activity home = AppHost.start(new Intent(AppHost.application(), LoginHomeActivity.class));
        AppHost.settle();
        assertTrue(AppHost.texts(home).contains(home.getString(R.string.must_update_type)));
    }
}
