/*
 * Robolectric tests of linking to the logged-in account: binding this device when it is free, when
 * no binding chances are left, or when another account owns it and releases it with its password;
 * binding a phone number; QQ logins that bind or reach an account; and linking or unlinking WeChat
 * and QQ in the account settings. AppHost.boot runs before each test and AppHost.shutDown after
 * it. Tests log in or start from the login home, reach screens by the taps a user makes, and check
 * the users and devices tables of ServerStandIn's store, AppPrefs and the latest toast.
 */
package com.melvovan.special.startaccount;

import static com.melvovan.special.startaccount.PhoneAccountTest.lastCode;
import static com.melvovan.special.startaccount.PhoneAccountTest.type;
import static com.melvovan.special.startaccount.SchoolRegisterTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.melvovan.special.R;
import com.melvovan.special.application.RunApplication;
import com.melvovan.special.activities.LoginHomeActivity;
import com.melvovan.special.activities.bind_device.BindDeviceActivity;
import com.melvovan.special.activities.bindtel.BindTelActivity;
import com.melvovan.special.activities.main.MainActivity;
import com.melvovan.special.activities.modifyaccount.ModifyAccountActivity;
import com.melvovan.special.activities.setting.SettingActivity;
import com.melvovan.special.activities.verify_device_code.VerifyDeviceCodeActivity;
import com.melvovan.special.common.AppPrefs;
import com.melvovan.special.testing.AppHost;
import com.melvovan.special.utils.UserLocalStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;

import standin.server.ServerStandIn;

/** Binding a phone number, this device, and a QQ account to the logged-in account. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class BindingTest {

    @Before
    public void setUp() {
        AppHost.boot();
    }

    @After
    public void tearDown() {
        AppHost.shutDown();
    }

    /**
     * Looks up a user row by uid. Tests use it both to read results and to set fields before a
     * screen is opened.
     */
    private static JsonObject user(String uid) {
        return ServerStandIn.store().find("users", "uid", uid);
    }

    /** The settings' device row opens the device screen with this device's id. */
    private static Activity deviceScreen() {
        // The settings screen's device row is the way in, so the device screen gets its extras as
        // it would for a user.
        Activity settings = AppHost.start(new Intent(AppHost.application(), SettingActivity.class));
        tap(settings, R.id.rl_bind_device);
        return AppHost.follow(settings);
    }

    @Test
    public void aFreeDeviceIsBoundToTheAccount() {
        AppHost.logIn("20230001", "run123456");
        Activity screen = deviceScreen();
        assertTrue(screen instanceof BindDeviceActivity);
        assertTrue(AppHost.texts(screen).contains("该设备未绑定任何账号"));
        tap(screen, R.id.tv_unbind);
        // The tap on a free device only asks for confirmation, and the dialog's confirm does the
        // binding.
        tap(AppHost.dialog().findViewById(R.id.dialog_confirm));
        assertTrue(AppHost.texts(screen).contains("该设备已与当前账号绑定"));
        // The device row is found by this device's check id and points to uid 1001, and the
        // account then has 2 binding chances left.
        JsonObject device = ServerStandIn.store().find("devices", "device_id", UserLocalStore.getCheckId());
        assertEquals(1001, device.get("uid").getAsLong());
        assertEquals(2, user("1001").get("device_bind_left").getAsInt());
    }

    @Test
    public void aDeviceIsNotBoundWithNoChancesLeft() {
        AppHost.logIn("20230001", "run123456");
        // The chances are set to 0 before the device screen opens, so the tap below meets an
        // account with none left.
        user("1001").addProperty("device_bind_left", 0);
        Activity screen = deviceScreen();
        tap(screen, R.id.tv_unbind);
        assertTrue(AppHost.texts(screen).contains(screen.getString(R.string.no_bind_count)));
        tap(AppHost.dialog().findViewById(R.id.dialog_confirm));
        assertTrue(ServerStandIn.store().table("devices").isEmpty());
        // Confirming adds no device row, and the bind button stays enabled.
        assertTrue(screen.findViewById(R.id.tv_unbind).isEnabled());
    }

    @Test
    public void aDeviceOfAnotherAccountIsFreedWithThatAccountsPassword() {
        AppHost.logIn("20230001", "run123456");
        // This device's check id is set to the id of a device row owned by uid 2001, so the device
        // counts as bound to another account.
        UserLocalStore.setCheckId("device-of-the-teacher");
        JsonObject device = new JsonObject();
        device.addProperty("device_id", "device-of-the-teacher");
        device.addProperty("uid", 2001);
        ServerStandIn.store().table("devices").add(device);
        // The run tab (past its notice) checks the device before a run and offers to bind it.
        Activity main = AppHost.follow(AppHost.start(new Intent(AppHost.application(), MainActivity.class)));
        tap(main, R.id.rl_run);
        AppHost.dialog().dismiss();
        tap(main, R.id.tv_enterRun);
        AppHost.tap(main, main.getString(R.string.go_to_bind));
        Activity screen = AppHost.follow(main);
        assertTrue(AppHost.texts(screen).containsAll(java.util.Arrays.asList("该设备已与其他账号绑定：", "李老师", "id:2001")));

        // What the screen's "unbind other" button hands on: the owner's phone and id.
        Activity verify = AppHost.start(new Intent(screen, VerifyDeviceCodeActivity.class)
                .putExtra("phone", "13900000002").putExtra("to_uid", "2001"));
        type(verify, R.id.et_verify_code, "wrong-password");
        tap(verify, R.id.tv_unbind);
        tap(AppHost.dialog().findViewById(R.id.dialog_confirm));
        // The wrong password is refused with a toast, and the device stays bound.
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        type(verify, R.id.et_verify_code, "teach654321");
        tap(verify, R.id.tv_unbind);
        tap(AppHost.dialog().findViewById(R.id.dialog_confirm));
        // The owner's right password closes the verify screen back onto the device screen, which
        // now shows the device as free.
        assertTrue(AppHost.follow(verify) == screen);
        assertTrue(ServerStandIn.store().table("devices").isEmpty());
        assertTrue(AppHost.texts(screen).contains("该设备未绑定任何账号"));
    }

    @Test
    public void aPhoneIsBoundWithItsCodeAndTheAccountsPassword() {
        AppHost.logIn("20230001", "run123456");
        // The phone field is cleared before the bind screen opens.
        user("1001").addProperty("phone", "");
        // As the Mine tab opens it (entrance 2).
        Activity screen = AppHost.start(new Intent(AppHost.application(), BindTelActivity.class).putExtra("bind_tel_entrance", 2));
        type(screen, R.id.bind_tel_input_phone, "13800000003");
        tap(screen, R.id.bind_tel_get_code);
        // 13800000003 already belongs to another account, so asking for a code is refused with a
        // toast.
        assertEquals("该手机号已绑定其他账号", ShadowToast.getTextOfLatestToast());
        type(screen, R.id.bind_tel_input_phone, "13511112222");
        tap(screen, R.id.bind_tel_get_code);
        // lastCode gives the code the server issued for this number, so the code typed matches the
        // one sent.
        type(screen, R.id.bind_tel_input_verify_code, lastCode("13511112222"));
        type(screen, R.id.bind_tel_input_password, "run123456");
        tap(screen, R.id.tv_bind_now);
        assertTrue(screen.isFinishing());
        // Binding finishes the screen with result code 981, and the new number is stored on user
        // 1001.
        assertEquals(981, shadowOf(screen).getResultCode());
        assertEquals("13511112222", user("1001").get("phone").getAsString());
    }

    /** A press on a view that answers touches (the login screen's QQ and WeChat icons). */
    private static void press(View view) {
        // The down and up events go straight to dispatchTouchEvent, because performClick only
        // reaches a click listener, not one that answers touches.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
        AppHost.settle();
    }

    /**
     * Opens the phone login from the login home's tv_login. It is called again for the second QQ
     * login, so each login starts from a new home screen.
     */
    private static Activity phoneLogin() {
        RunApplication.isCheckedUpdate = true;
        Activity home = AppHost.start(new Intent(AppHost.chooseSchool(), LoginHomeActivity.class));
        tap(home, R.id.tv_login);
        return AppHost.follow(home);
    }

    @Test
    public void aQqLoginOfNoAccountBindsAPhoneToANewAccountWhichTheNextQqLoginReaches() {
        Activity login = phoneLogin();
        press(login.findViewById(R.id.login_qq_button));
        Activity bind = AppHost.follow(login);
        // A QQ login matching no account leads to the phone binding screen instead of the main
        // screen.
        assertTrue(bind instanceof BindTelActivity);
        type(bind, R.id.bind_tel_input_phone, "13522223333");
        tap(bind, R.id.bind_tel_get_code);
        type(bind, R.id.bind_tel_input_verify_code, lastCode("13522223333"));
        type(bind, R.id.bind_tel_input_password, "qqpass123");
        tap(bind, R.id.tv_bind_now);
        assertTrue(AppHost.follow(bind) instanceof MainActivity);
        JsonObject account = ServerStandIn.store().find("users", "phone", "13522223333");
        // The account the binding creates carries a QQ openid starting with "qq-" and a name
        // starting with "QQ".
        assertTrue(account.get("qq_openid").getAsString().startsWith("qq-"));
        assertTrue(account.get("name").getAsString().startsWith("QQ"));

        login = phoneLogin();
        press(login.findViewById(R.id.login_qq_button));
        // The second QQ login goes straight to the main screen as the same uid, because the openid
        // now belongs to that account.
        assertTrue(AppHost.follow(login) instanceof MainActivity);
        assertEquals(account.get("uid").getAsLong(), AppPrefs.getUserId());
    }

    @Test
    public void aQqLoginBindsARegisteredPhoneOnlyWithThatAccountsPassword() {
        Activity login = phoneLogin();
        press(login.findViewById(R.id.login_qq_button));
        Activity bind = AppHost.follow(login);
        type(bind, R.id.bind_tel_input_phone, "13900000002");
        tap(bind, R.id.bind_tel_get_code);
        // For a number that is already registered, the password hint switches to
        // input_old_password, asking for that account's own password.
        assertEquals(bind.getString(R.string.input_old_password), ((TextView) bind.findViewById(R.id.bind_tel_input_password)).getHint());
        type(bind, R.id.bind_tel_input_verify_code, lastCode("13900000002"));
        type(bind, R.id.bind_tel_input_password, "not-the-password");
        tap(bind, R.id.tv_bind_now);
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        // A wrong password leaves account 2001 without a QQ openid.
        assertFalse(user("2001").has("qq_openid"));
        type(bind, R.id.bind_tel_input_password, "teach654321");
        tap(bind, R.id.tv_bind_now);
        assertTrue(AppHost.follow(bind) instanceof MainActivity);
        // The right password links QQ to account 2001 and logs in as it.
        assertEquals(2001, AppPrefs.getUserId());
        assertTrue(user("2001").has("qq_openid"));
    }

    /** The account settings, reached as the user does, after the main screen. */
    private static Activity accountSettings() {
        AppHost.logIn("20230001", "run123456");
        // The main screen loads the user's details (which account is linked).
        AppHost.follow(AppHost.start(new Intent(AppHost.application(), MainActivity.class)));
        Activity settings = AppHost.start(new Intent(AppHost.application(), SettingActivity.class));
        // The account management row opens the screen that lists the linked accounts, which the
        // tests below then use.
        tap(settings, R.id.rl_account_management);
        return AppHost.follow(settings);
    }

    @Test
    public void aWechatAccountIsLinkedFromTheAccountSettings() {
        Activity accounts = accountSettings();
        tap(accounts, R.id.rl_account_wechat);
        Activity screen = AppHost.follow(accounts);
        tap(screen, R.id.tv_account_name);
        assertTrue(AppHost.follow(screen) == accounts);
        // Tapping the WeChat account name stores a wx_openid starting with "wechat-" on user 1001
        // and returns to the account list, which now shows WeChat as linked.
        assertTrue(user("1001").get("wx_openid").getAsString().startsWith("wechat-"));
        assertTrue(AppHost.texts(accounts).contains(accounts.getString(R.string.has_bind_wx)));
    }

    @Test
    public void aLinkedQqAccountIsUnlinkedFromTheAccountSettings() {
        Activity accounts = accountSettings();
        // User 1001 starts out linked to QQ, which the unlinking below removes.
        assertTrue(AppHost.texts(accounts).contains(accounts.getString(R.string.has_bind_qq)));
        tap(accounts, R.id.rl_account_qq);
        Activity screen = AppHost.follow(accounts);
        assertTrue(screen instanceof ModifyAccountActivity);
        tap(screen, R.id.tv_account_name);
        assertTrue(AppHost.follow(screen) == accounts);
        assertEquals(accounts.getString(R.string.unbind_qq_success), ShadowToast.getTextOfLatestToast());
        assertFalse(user("1001").has("qq_openid"));
        assertTrue(AppHost.texts(accounts).contains(accounts.getString(R.string.not_bind_qq)));
    }

    @Test
    public void qqIsNotUnlinkedFromAnAccountWithoutAPhone() {
        // The phone is cleared before the settings are reached. Unlinking then shows
        // modify_account_tips and keeps the QQ openid.
        user("1001").addProperty("phone", "");
        Activity accounts = accountSettings();
        tap(accounts, R.id.rl_account_qq);
        Activity screen = AppHost.follow(accounts);
        tap(screen, R.id.tv_account_name);
        assertTrue(AppHost.texts(screen).contains(screen.getString(R.string.modify_account_tips)));
        assertTrue(user("1001").has("qq_openid"));
    }
}
