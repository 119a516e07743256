/*
 * Drives the identity form of IdentifyActivity under Robolectric and checks the toasts it shows,
 * the texts on screen and the rows that ServerStandIn's store keeps under "identities". Each test
 * logs in with a number and password, opens the form, and fills it through helpers that build on
 * each other. slowTap waits past the rapid-click check and taps the visible copy of a view. input,
 * choose and chooseSchool each use it to open a child screen, act there, and come back to the form
 * through AppHost.follow. The student's and the teacher's forms share view ids, so every tap on
 * the form goes through shown().
 */
package com.melvovan.special.startaccount;

import static com.melvovan.special.startaccount.SchoolRegisterTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.melvovan.special.R;
import com.melvovan.special.activities.IdentifyActivity;
import com.melvovan.special.fragments.identify.IdentifyFragment;
import com.melvovan.special.testing.AppHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;


import standin.server.ServerStandIn;

/** Identity checks: the student's and the teacher's forms, their pickers and inputs, and changes. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class IdentifyTest {

    /**
     * Paired with tearDown, so each test runs between one boot and one shutdown of the host.
     */
    @Before
    public void setUp() {
        AppHost.boot();
    }

    @After
    public void tearDown() {
        AppHost.shutDown();
    }

    /**
     * The login comes first, so the form opens for that account; the screen returned by follow is
     * the form that the tests tap.
     */
    private static Activity identify(String number, String password) {
        AppHost.logIn(number, password);
        return AppHost.follow(AppHost.start(new Intent(AppHost.application(), IdentifyActivity.class)));
    }

    /** A view of the form that shows (the other role's form is hidden behind it). */
    private static View shown(Activity form, int id) {
        // Both role forms sit in this container under the same ids. The activity-wide lookup can
        // hit the hidden form, so it is only the fallback (possibly null). If no visible child
        // holds the id, that fallback is returned; if several do, the last one wins.
        ViewGroup pages = form.findViewById(R.id.fragment_container);
        View view = form.findViewById(id);
        for (int i = 0; i < pages.getChildCount(); i++) {
            if (pages.getChildAt(i).getVisibility() == View.VISIBLE && pages.getChildAt(i).findViewById(id) != null) {
                view = pages.getChildAt(i).findViewById(id);
            }
        }
        return view;
    }

    private static void slowTap(Activity form, int id) throws InterruptedException {
        // Waiting 1001 ms puts this tap more than a second after the previous one, so the
        // rapid-click check lets it through; a dropped tap would leave follow with no new screen.
        Thread.sleep(1001);
        tap(shown(form, id));
    }

    /** Types a text on the input screen that the row opens, and confirms it. */
    private static void input(Activity form, int row, String text) throws InterruptedException {
        slowTap(form, row);
        // The same input screen with et_input_nickname serves the name, the number and the school
        // password rows.
        Activity input = AppHost.follow(form);
        PhoneAccountTest.type(input, R.id.et_input_nickname, text);
        input.findViewById(R.id.default_tool_bar_text_right).performClick();
        // The confirm must close the input screen back onto this same form instance, not leave it
        // open.
        assertTrue(AppHost.follow(input) == form);
    }

    /** Picks the first row on the chooser that the row opens. */
    private static void choose(Activity form, int row) throws InterruptedException {
        slowTap(form, row);
        Activity chooser = AppHost.follow(form);
        // Takes row 0, so the chooser must show at least one row when it opens.
        tap(((RecyclerView) chooser.findViewById(R.id.recyclerView)).getChildAt(0));
        chooser.findViewById(R.id.default_tool_bar_text_right).performClick();
        assertTrue(AppHost.follow(chooser) == form);
    }

    /** Picks the first school that the search finds on the school chooser. */
    private static void chooseSchool(Activity form, String search) throws InterruptedException {
        slowTap(form, R.id.rl_school);
        Activity schools = AppHost.follow(form);
        PhoneAccountTest.type(schools, R.id.et_search, search);
        // Settling lets the search result replace the list before row 0 is tapped.
        AppHost.settle();
        tap(((RecyclerView) schools.findViewById(R.id.recyclerView_circle_list)).getChildAt(0));
        schools.findViewById(R.id.default_tool_bar_text_right).performClick();
        // Unlike choose, no check that the school chooser returned to the form.
        AppHost.follow(schools);
    }

    private static JsonObject identity(String uid) {
        // Returns the row whose uid matches; the photo test compares it with null when nothing has
        // been written yet.
        return ServerStandIn.store().find("identities", "uid", uid);
    }

    @Test
    public void aStudentSubmitsTheFormWithTheSchoolPassword() throws InterruptedException {
        Activity form = identify("20230001", "run123456");
        assertTrue(AppHost.texts(form).contains("示范体育大学"));
        input(form, R.id.rl_name, "张晓跑");
        input(form, R.id.rl_student_number, "20230001");
        choose(form, R.id.rl_academy);
        // The sex and entry-year pickers open as dialogs, and confirming takes the value they come
        // up with.
        slowTap(form, R.id.rl_sex);
        tap(AppHost.dialog().findViewById(R.id.ensure_button));
        slowTap(form, R.id.rl_year_enter_school);
        tap(AppHost.dialog().findViewById(R.id.ensure_button));

        // A wrong password first: the confirm dialog is accepted and the refusal arrives as a
        // toast, while the form stays filled for the retry below.
        input(form, R.id.rl_school_password, "wrong");
        slowTap(form, R.id.tv_submit_identify);
        tap(AppHost.dialog().findViewById(R.id.dialog_confirm));
        assertEquals("学校口令错误", ShadowToast.getTextOfLatestToast());

        input(form, R.id.rl_school_password, "tiyu2025");
        slowTap(form, R.id.tv_submit_identify);
        tap(AppHost.dialog().findViewById(R.id.dialog_confirm));
        // The extra follow lets the form reflect the accepted submit before its texts are read.
        AppHost.follow(form);
        // uid 1001 is the account logged in as "20230001", as PhoneAccountTest's phone-change test
        // also relies on.
        JsonObject identity = identity("1001");
        assertEquals(1, identity.get("status").getAsInt());
        assertEquals("101", identity.get("academy_id").getAsString());
        assertEquals("张晓跑", identity.get("name").getAsString());
        assertTrue(AppHost.texts(form).contains("认证中"));
    }

    @Test
    public void aTeacherPicksTheSchoolBySearchAndSubmits() throws InterruptedException {
        Activity form = identify("20230001", "run123456");
        // From here shown() returns the teacher's copies of the shared ids, since the teacher form
        // is now the visible one.
        slowTap(form, R.id.tv_teacher);
        slowTap(form, R.id.rl_school);
        Activity schools = AppHost.follow(form);
        PhoneAccountTest.type(schools, R.id.et_search, "滨江");
        RecyclerView list = schools.findViewById(R.id.recyclerView_circle_list);
        AppHost.settle();
        // The search string must narrow the list to exactly one school.
        assertEquals(1, list.getAdapter().getItemCount());
        tap(list.getChildAt(0));
        schools.findViewById(R.id.default_tool_bar_text_right).performClick();
        assertTrue(AppHost.follow(schools) == form);
        assertTrue(AppHost.texts(form).contains("滨江理工学院"));
        // The academy is chosen after the school, and the stored academy_id is "201" here against
        // "101" for the default school.
        choose(form, R.id.rl_academy);
        input(form, R.id.rl_name, "周老师");
        // The teacher's number goes into the rl_student_number row and is stored as student_num;
        // no entry year is picked for a teacher.
        input(form, R.id.rl_student_number, "T0099");
        slowTap(form, R.id.rl_sex);
        tap(AppHost.dialog().findViewById(R.id.ensure_button));
        slowTap(form, R.id.tv_submit_identify);
        tap(AppHost.dialog().findViewById(R.id.dialog_confirm));
        JsonObject identity = identity("1001");
        // The role field tells this submit apart from a student's.
        assertEquals(2, identity.get("role").getAsInt());
        assertEquals("201", identity.get("academy_id").getAsString());
        assertEquals("T0099", identity.get("student_num").getAsString());
    }

    @Test
    public void aStudentOfASchoolThatChecksByPhotoUploadsOne() throws Exception {
        Activity form = identify("20230001", "run123456");
        chooseSchool(form, "滨江");
        choose(form, R.id.rl_academy);
        input(form, R.id.rl_name, "张晓跑");
        input(form, R.id.rl_student_number, "20230001");
        slowTap(form, R.id.rl_sex);
        tap(AppHost.dialog().findViewById(R.id.ensure_button));
        slowTap(form, R.id.rl_year_enter_school);
        tap(AppHost.dialog().findViewById(R.id.ensure_button));
        // Without a photo this school's submit writes no row, and no confirm dialog is tapped.
        slowTap(form, R.id.tv_submit_identify);
        assertTrue(identity("1001") == null);

        slowTap(form, R.id.tv_add_photo);
        tap(AppHost.dialog().findViewById(R.id.dialog_user_avatar_gallery));
        AppHost.pickPicture(form, "card.png", 40, 30);
        // Up to 20 settle rounds, ending early once no dialog is up, so a stuck upload cannot hang
        // the test.
        for (int i = 0; i < 20 && AppHost.dialog() != null; i++) {
            AppHost.settle(); // the picture is compressed and uploaded behind a loading dialog
        }
        slowTap(form, R.id.tv_submit_identify);
        tap(AppHost.dialog().findViewById(R.id.dialog_confirm));
        JsonObject identity = identity("1001");
        // school_id "2" is the school found by the search, not the default one.
        assertEquals("2", identity.get("school_id").getAsString());
        assertFalse(identity.get("avatar").getAsString().isEmpty());
    }

    @Test
    public void aPhotoThatFailsToUploadEndsTheWait() throws Exception {
        Activity form = identify("20230001", "run123456");
        chooseSchool(form, "滨江");
        // With the server stopped the upload fails; the test then checks that the failure toast
        // shows and the loading dialog is gone.
        AppHost.stopServer();
        slowTap(form, R.id.tv_add_photo);
        tap(AppHost.dialog().findViewById(R.id.dialog_user_avatar_gallery));
        AppHost.pickPicture(form, "card.png", 40, 30);
        for (int i = 0; i < 10 && AppHost.dialog() != null; i++) {
            AppHost.settle();
        }
        assertEquals("上传认证照片失败", ShadowToast.getTextOfLatestToast());
        assertTrue(AppHost.dialog() == null);
    }

    @Test
    public void anotherSchoolDropsTheAcademyOfTheOldOne() throws InterruptedException {
        Activity form = identify("20230001", "run123456");
        // An academy of the default school is chosen first, so changing the school has something
        // to clear.
        choose(form, R.id.rl_academy);
        assertTrue(AppHost.texts(form).contains("体育学院"));
        chooseSchool(form, "滨江");
        assertTrue(AppHost.texts(form).contains("滨江理工学院"));
        assertFalse(AppHost.texts(form).contains("体育学院"));
    }

    @Test
    public void aSubmitAcceptedWithoutItsUploadInfoShowsTheCheckInReview() {
        FragmentActivity form = (FragmentActivity) identify("20230001", "run123456");
        ((IdentifyFragment) form.getSupportFragmentManager().findFragmentById(R.id.fragment_container)).showUploadResult(null);
        assertEquals(form.getString(R.string.identifing), ((TextView) shown(form, R.id.tv_submit_identify)).getText().toString());
    }

    @Test
    public void aForbiddenCheckCannotBeSentAgain() {
        // The row is changed before the form opens, so the form reads status 4 on load and shows a
        // disabled submit.
        identity("2001").addProperty("status", 4);
        Activity form = identify("T0001", "teach654321");
        TextView submit = (TextView) shown(form, R.id.tv_submit_identify);
        assertEquals(form.getString(R.string.forbidden), submit.getText().toString());
        assertFalse(submit.isEnabled());
    }

    @Test
    public void aBlankNumberIsNotTaken() throws InterruptedException {
        Activity form = identify("20230001", "run123456");
        slowTap(form, R.id.rl_student_number);
        Activity input = AppHost.follow(form);
        // Whitespace only: the input screen must toast and stay open instead of finishing.
        PhoneAccountTest.type(input, R.id.et_input_nickname, "  ");
        input.findViewById(R.id.default_tool_bar_text_right).performClick();
        assertEquals(input.getString(R.string.please_input_student_number), ShadowToast.getTextOfLatestToast());
        assertFalse(input.isFinishing());
    }

    @Test
    public void aVerifiedTeacherChangesTheNameOnceButNotTheSchool() throws InterruptedException {
        Activity form = identify("T0001", "teach654321");
        assertTrue(AppHost.texts(form).contains("李老师"));
        // The toolbar's right text starts the edit of a verified identity, and its dialog is
        // confirmed.
        SchoolRegisterTest.slowTap(form, R.id.default_tool_bar_text_right);
        tap(AppHost.dialog().findViewById(R.id.dialog_confirm));
        slowTap(form, R.id.rl_school);
        // The school row stays locked during the edit and only toasts.
        assertEquals(form.getString(R.string.school_info_can_not_be_modified), ShadowToast.getTextOfLatestToast());
        input(form, R.id.rl_name, "李明");
        slowTap(form, R.id.tv_submit_identify);
        tap(AppHost.dialog().findViewById(R.id.dialog_confirm));
        JsonObject identity = identity("2001");
        assertEquals("李明", identity.get("name").getAsString());
        // After the name change the status is back to 1 and modify_num_left drops to 0.
        assertEquals(1, identity.get("status").getAsInt());
        assertEquals(0, identity.get("modify_num_left").getAsInt());
    }
}
