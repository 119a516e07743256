/*
 * Tests PrivateLoginActivity: changing the school, the checks before a login or a password reset,
 * and a student's registration through RegisterRoleActivity to SetPasswordActivity. Also holds the
 * tap and slowTap helpers that the other test classes import. tap clicks and then settles the
 * looper so the next click is taken. slowTap waits just over a second first, for taps that the
 * rapid-click check would otherwise drop. reopenedForm leaves the registration form and opens it
 * again to check that typed values come back.
 */
package com.melvovan.special.startaccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;

import com.google.gson.JsonObject;
import com.melvovan.special.R;
import com.melvovan.special.activities.main.MainActivity;
import com.melvovan.special.activities.private_login.PrivateLoginActivity;
import com.melvovan.special.activities.register_role.RegisterRoleActivity;
import com.melvovan.special.activities.set_password.SetPasswordActivity;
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

/** The login screen's school change and the school's own registration. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SchoolRegisterTest {

    @Before
    public void setUp() {
        AppHost.boot();
    }

    @After
    public void tearDown() {
        AppHost.shutDown();
    }

    /** A tap; ButterKnife takes the next click once the looper has run. */
    static void tap(Activity screen, int id) {
        // Uses the activity-wide lookup, so it taps the first view with that id.
        tap(screen.findViewById(id));
    }

    static void tap(View view) {
        view.performClick();
        // Settling after each click lets the app handle it before the next tap.
        AppHost.settle();
    }

    /** A tap more than a second after the last, which ViewHelper.isRapidClick lets through. */
    static void slowTap(Activity screen, int id) throws InterruptedException {
        Thread.sleep(1001);
        tap(screen, id);
    }

    private static Activity login() {
        // A school is chosen first, and chooseSchool's return value serves as the Intent's
        // context.
        return AppHost.start(new Intent(AppHost.chooseSchool(), PrivateLoginActivity.class));
    }

    @Test
    public void changingTheSchoolShowsItAndHidesRegistrationWhereTheSchoolHasNone() {
        Activity login = login();
        // The default school offers registration; after the searched school is picked, the link
        // must be GONE.
        assertEquals(View.VISIBLE, login.findViewById(R.id.tv_register).getVisibility());
        login.findViewById(R.id.tv_change_school).performClick();
        Activity picker = AppHost.follow(login);
        PhoneAccountTest.type(picker, R.id.et_search, "滨江");
        RecyclerView schools = picker.findViewById(R.id.recyclerView_circle_list);
        AppHost.settle();
        assertEquals(1, schools.getAdapter().getItemCount());
        // Clicked without settling; the pick is then confirmed through the toolbar's right text.
        schools.getChildAt(0).performClick();
        picker.findViewById(R.id.default_tool_bar_text_right).performClick();
        assertTrue(AppHost.follow(picker) == login);
        assertTrue(AppHost.texts(login).contains("滨江理工学院"));
        assertEquals(View.GONE, login.findViewById(R.id.tv_register).getVisibility());
    }

    @Test
    public void aSchoolPickedFromASearchStaysPickedWhenTheSearchIsCleared() {
        Activity login = login();
        login.findViewById(R.id.tv_change_school).performClick();
        Activity picker = AppHost.follow(login);
        PhoneAccountTest.type(picker, R.id.et_search, "滨江");
        RecyclerView schools = picker.findViewById(R.id.recyclerView_circle_list);
        AppHost.settle();
        schools.getChildAt(0).performClick();
        // Clearing the search brings back the full list of two schools, and the earlier pick must
        // survive the refresh.
        PhoneAccountTest.type(picker, R.id.et_search, "");
        AppHost.settle();
        assertEquals(2, schools.getAdapter().getItemCount());
        picker.findViewById(R.id.default_tool_bar_text_right).performClick();
        assertTrue(AppHost.follow(picker) == login);
        assertTrue(AppHost.texts(login).contains("滨江理工学院"));
    }

    @Test
    public void theLoginNeedsTheAgreementAndTheNumberAndSendsAForgottenPasswordToTheSchool() {
        Activity login = login();
        PhoneAccountTest.type(login, R.id.input_password, "run123456");
        // Only the password is filled: the agreement toast must come first, then the number check
        // once the box is ticked.
        tap(login, R.id.login_button);
        assertEquals("请先勾选同意《用户协议》和《隐私政策》", ShadowToast.getTextOfLatestToast());
        ((CheckBox) login.findViewById(R.id.cb_protocol)).setChecked(true);
        tap(login, R.id.login_button);
        assertEquals(login.getString(R.string.hint_input_student_num_or_card_num), ShadowToast.getTextOfLatestToast());
        // A school account's forgotten password only toasts, so follow stays on the login and
        // nobody is logged in.
        tap(login, R.id.tv_forget_password);
        assertEquals("请联系学校管理员修改密码", ShadowToast.getTextOfLatestToast());
        assertTrue(AppHost.follow(login) == login);
        assertFalse(AppPrefs.isLoggedIn());
    }

    /** The registration form, given a number and maybe a name, left and opened again. */
    private static Activity reopenedForm(String number, String name) {
        Activity login = login();
        ((CheckBox) login.findViewById(R.id.cb_protocol)).setChecked(true);
        tap(login, R.id.tv_register);
        Activity form = AppHost.follow(login);
        PhoneAccountTest.type(form, R.id.et_student_number, number);
        if (name != null) {
            PhoneAccountTest.type(form, R.id.et_name, name);
        }
        // Finishing without submitting returns to the same login instance, from which registration
        // opens again.
        form.finish();
        assertTrue(AppHost.follow(form) == login);
        tap(login, R.id.tv_register);
        return AppHost.follow(login);
    }

    @Test
    public void anUnfinishedFormIsShownAgainWhenRegistrationReopens() {
        Activity form = reopenedForm("20239999", null);
        // The reopened form comes back on the student tab with the typed number.
        assertTrue(form.findViewById(R.id.tv_student).isSelected());
        assertTrue(AppHost.texts(form).contains("20239999"));
    }

    @Test
    public void aNameTypedIntoTheFormIsShownAgainWhenRegistrationReopens() {
        Activity form = reopenedForm("20239999", "赵新生");
        assertTrue(AppHost.texts(form).contains("赵新生"));
        // The name fills its field again, so the name hint is not among the texts.
        assertFalse(AppHost.texts(form).contains(form.getString(R.string.please_input_name)));
    }

    @Test
    public void aStudentRegistersAndSetsThePassword() throws InterruptedException {
        Activity login = login();
        login.findViewById(R.id.tv_register).performClick();
        // Without the agreement ticked, the register link leaves the login screen in place.
        assertTrue(AppHost.follow(login) == login);
        ((CheckBox) login.findViewById(R.id.cb_protocol)).setChecked(true);
        login.findViewById(R.id.tv_register).performClick();
        Activity form = AppHost.follow(login);
        assertTrue(form instanceof RegisterRoleActivity);

        PhoneAccountTest.type(form, R.id.et_student_number, "20239999");
        PhoneAccountTest.type(form, R.id.et_name, "赵新生");
        slowTap(form, R.id.rl_sex);
        tap(AppHost.dialog().findViewById(R.id.ensure_button));
        // The sex is set but academy and entry year are not, so the submit is refused with the
        // please_choose_grade toast.
        tap(form, R.id.tv_submit_register);
        assertEquals(form.getString(R.string.please_choose_grade), ShadowToast.getTextOfLatestToast());

        slowTap(form, R.id.rl_academy);
        // The academy picker here is a dialog list; its first row is the academy stored as 101
        // below.
        RecyclerView academies = AppHost.dialog().findViewById(R.id.recyclerView_list);
        tap(academies.getChildAt(0));
        slowTap(form, R.id.rl_year_enter_school);
        tap(AppHost.dialog().findViewById(R.id.ensure_button));
        tap(form, R.id.tv_submit_register);
        Activity password = AppHost.follow(form);
        assertTrue(password instanceof SetPasswordActivity);

        PhoneAccountTest.type(password, R.id.et_set_password, "fresh123");
        // The second password differs by one character, so completing must not reach the main
        // screen.
        PhoneAccountTest.type(password, R.id.et_set_password_again, "fresh124");
        password.findViewById(R.id.tv_set_password_complete).performClick();
        assertFalse(AppHost.follow(password) instanceof MainActivity);
        PhoneAccountTest.type(password, R.id.et_set_password_again, "fresh123");
        password.findViewById(R.id.tv_set_password_complete).performClick();
        assertTrue(AppHost.follow(password) instanceof MainActivity);
        JsonObject user = ServerStandIn.store().find("users", "login_name", "20239999");
        assertEquals("fresh123", user.get("pwd").getAsString());
        // The academy and sex come from the first academy row and the sex dialog's preselected
        // value.
        assertEquals(101, user.get("academy_id").getAsInt());
        assertEquals("1", user.get("sex").getAsString());
    }
}
