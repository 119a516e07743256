/*
 * Drives the cabinet screens end to end through AppHost, checking the texts and toasts the screens
 * show and the rows that ServerStandIn's store holds afterwards. Most tests start from
 * cabinetModule, which logs a student in and taps the module on the "more" page. For 20230001 that
 * lands on the map; for 20230002, who has a compartment in use, it lands straight on the status
 * screen. Scans skip the camera: scan reads the private decode callback out of the BarcodeView and
 * feeds it a result, and AppHost.follow then returns whichever screen came to the front. The uses
 * and page helpers read back use rows and the web pages that screens were sent to.
 */
package com.melvovan.special.cabinets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.hardware.Camera;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.Marker;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.BarcodeView;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.melvovan.special.R;
import com.melvovan.special.activities.SuccessStopUseCabinetActivity;
import com.melvovan.special.activities.bindtel.BindTelActivity;
import com.melvovan.special.activities.budao_cabinet.BudaoCabinetActivity;
import com.melvovan.special.activities.cabinet_password.CabinetPasswordActivity;
import com.melvovan.special.activities.cabinet_password.SuccessSetCabinetPasswordActivity;
import com.melvovan.special.activities.cabinet_status.CabinetStatusActivity;
import com.melvovan.special.activities.scan_cabinet_qrcode.ScanCabinetQRCodeActivity;
import com.melvovan.special.activities.school_platform.StudentDiscoverMoreActivity;
import com.melvovan.special.activities.usercenter.UserCenterActivity;
import com.melvovan.special.running.RunDevice;
import com.melvovan.special.testing.AppHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowViewRootImpl;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;

import standin.server.ServerStandIn;
import standin.server.StandInCrypto;

/** The cabinet jobs, from the student's "more" page of the discover tab. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class CabinetJobsTest {

    @Before
    public void setUp() {
        AppHost.boot();
    }

    /** Logs in and taps the cabinet module of the "more" page. */
    private Activity cabinetModule(String number, String password) {
        AppHost.logIn(number, password);
        // follow on the screen that was started returns the screen that is actually in front once
        // the start has run.
        Activity more = AppHost.follow(AppHost.start(new Intent(RuntimeEnvironment.getApplication(), StudentDiscoverMoreActivity.class)));
        // The module is found by its label text, not by an id. Whatever it opens is returned: a
        // BudaoCabinetActivity or a CabinetStatusActivity, depending on the student.
        AppHost.tap(more, "保到柜");
        return AppHost.follow(more);
    }

    @Test
    public void theCabinetModuleShowsTheSchoolsCabinetsOnTheMapWithTheNotice() throws Exception {
        // Permissions and the location binding are set up before the map screen starts, ahead of
        // the "my location" check further down.
        AppHost.grantPermissions();
        RunDevice.bindLocation();
        Activity map = cabinetModule("20230001", "run123456");
        assertTrue(map instanceof BudaoCabinetActivity);
        AMap aMap = ((TextureMapView) map.findViewById(R.id.textureMapView)).getMap();
        // There is one marker per cabinet of the school, two in all; get(1) below takes the second
        // of them.
        assertEquals(2, aMap.getMapScreenMarkers().size());
        assertTrue(AppHost.texts(map).contains("东区1号柜周六上午维护，请提前取物"));
        Marker cabinet = aMap.getMapScreenMarkers().get(1);
        // The marker's map position is projected to screen pixels, and a down touch then an up
        // touch are dispatched at that point, which the map view sees as a tap. The marker's title
        // and snippet must then appear among the screen's texts.
        Point at = aMap.getProjection().toScreenLocation(cabinet.getPosition());
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            map.findViewById(R.id.textureMapView).dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at.x, at.y, 0));
        }
        assertTrue(AppHost.texts(map).containsAll(Arrays.asList(cabinet.getTitle(), cabinet.getSnippet())));
        // "my location" centres the map on the phone's last fix, a few km away (AMap's datum moves it a little).
        RunDevice.fix(30.52, 114.36);
        // The settle lets the new fix reach the screen before the button reads it.
        AppHost.settle();
        map.findViewById(R.id.tv_my_location).performClick();
        // The 0.01-degree tolerance, about a kilometre, covers the small datum shift mentioned
        // above.
        assertEquals(30.52, aMap.getCameraPosition().target.latitude, 0.01);
        assertEquals(114.36, aMap.getCameraPosition().target.longitude, 0.01);
        AppHost.settle();

        map.findViewById(R.id.tv_usage_introduction).performClick();
        // The usage page is a web screen; page() fetches the URL it was given, and the test looks
        // for the title text in that page.
        Activity page = AppHost.follow(map);
        assertTrue(page(page).contains("保到柜使用说明"));
        // Finishing the web screen and following it brings the map back to the front before the
        // tips bar is tapped.
        page.finish();
        AppHost.follow(page);
        map.findViewById(R.id.rl_tips).performClick();
        assertTrue(page(AppHost.follow(map)).contains("东区1号柜停用"));
    }

    /** The page that a web screen shows. */
    private static String page(Activity web) throws Exception {
        // The URL comes from the web_url extra of the screen's intent; try-with-resources closes
        // the stream.
        try (InputStream in = new URL(web.getIntent().getStringExtra("web_url")).openStream()) {
            // The \A delimiter matches only at the start of the input, so next() returns the whole
            // page as one token. An empty page makes next() throw NoSuchElementException.
            return new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
        }
    }

    /** The camera reads the code: the scanner's decoder hands the text to the screen's callback. */
    static void scan(Activity scanner, String text) throws Exception {
        // dbv_custom wraps the BarcodeView that does the decoding.
        BarcodeView view = ((DecoratedBarcodeView) scanner.findViewById(R.id.dbv_custom)).getBarcodeView();
        // The screen hands its callback to the view, which keeps it in a private field. Reading
        // that field by reflection lets the result skip both the camera and the decoder.
        Field callback = BarcodeView.class.getDeclaredField("callback");
        callback.setAccessible(true);
        ((BarcodeCallback) callback.get(view)).barcodeResult(
                new BarcodeResult(new Result(text, null, null, BarcodeFormat.QR_CODE), null));
    }

    /**
     * Collects the cabinet_uses rows whose uid matches, compared as strings. Each call builds a
     * fresh list, so a count reflects the store at that moment.
     */
    private static List<JsonObject> uses(String uid) {
        List<JsonObject> uses = new ArrayList<>();
        for (JsonObject use : ServerStandIn.store().table("cabinet_uses")) {
            if (use.get("uid").getAsString().equals(uid)) {
                uses.add(use);
            }
        }
        return uses;
    }

    @Test
    public void scanningACabinetsCodeOpensAFreeCompartment() throws Exception {
        Activity map = cabinetModule("20230001", "run123456");
        map.findViewById(R.id.tv_scan_qrcode).performClick();
        Activity scanner = AppHost.follow(map);
        assertTrue(scanner instanceof ScanCabinetQRCodeActivity);

        // The code ends in a bracketed cabinet number; the status screen that follows names the
        // cabinet, the compartment it opened and the cabinet's place.
        scan(scanner, "http://127.0.0.1/cabinet/[1001]");
        Activity status = AppHost.follow(scanner);
        assertTrue(status instanceof CabinetStatusActivity);
        assertTrue(AppHost.texts(status).containsAll(Arrays.asList("成功开柜", "东区1号柜1号格子", "东区操场北侧")));
        // Exactly one use row for uid 1001 records that opening.
        assertEquals(1, uses("1001").size());
        // The map and the scanner have both finished by now, so the status screen replaces them
        // rather than sitting on top of them.
        assertTrue(map.isFinishing() && scanner.isFinishing());
    }

    @Test
    public void aCodeWithoutACabinetNumberIsRefused() throws Exception {
        AppHost.logIn("20230001", "run123456");
        // The scanner is started directly with entrance 2, the mode these tests use for cabinet
        // codes; entrance 1, used further down, takes personal codes.
        Activity scanner = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), ScanCabinetQRCodeActivity.class).putExtra("entrance", 2));
        // [A-7] holds no number: the scanner stays in front (follow returns it), shows the refusal
        // toast, and writes no use row.
        scan(scanner, "http://127.0.0.1/cabinet/[A-7]");
        assertSame(scanner, AppHost.follow(scanner));
        assertEquals("没有找到柜子信息", ShadowToast.getTextOfLatestToast());
        assertTrue(uses("1001").isEmpty());
        // Clearing the toast log makes the second check see a new toast, not the one left from the
        // first scan.
        ShadowToast.reset();
        scan(scanner, "http://127.0.0.1/cabinet/"); // a link ending in a slash
        assertSame(scanner, AppHost.follow(scanner));
        assertEquals("没有找到柜子信息", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void leavingRightAfterARefusedCodeLeavesTheCameraClosed() throws Exception {
        AppHost.logIn("20230001", "run123456");
        AppHost.grantPermissions();
        // Robolectric reports no camera unless one is registered. With camera 0 added, the scanner
        // has a camera to open, which the closing check depends on.
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo()); // the phone's camera
        Activity scanner = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), ScanCabinetQRCodeActivity.class).putExtra("entrance", 2));
        scan(scanner, "http://127.0.0.1/cabinet/[A-7]");
        // Back is pressed right after the refused scan. Once the screen has gone, the BarcodeView
        // must report its camera closed.
        scanner.findViewById(R.id.default_tool_bar_imageview_back).performClick();
        AppHost.follow(scanner);
        assertTrue(((DecoratedBarcodeView) scanner.findViewById(R.id.dbv_custom)).getBarcodeView().isCameraClosed());
    }

    @Test
    public void theCompartmentInUseRefreshesStopsAndSumsUp() {
        // 20230002 has a compartment in use, so the module opens the status screen directly.
        Activity status = cabinetModule("20230002", "run223344");
        assertTrue(status instanceof CabinetStatusActivity);
        assertTrue(AppHost.texts(status).containsAll(Arrays.asList("正在使用中", "东区1号柜7号格子")));

        status.findViewById(R.id.tv_stop_use_cabinet).performClick();
        AppHost.settle();
        // The dialog's temporary-take option opens the compartment but keeps the use, which is why
        // uid 1003 still has one row.
        AppHost.dialog().findViewById(R.id.layout_dialog_temporary_take).performClick();
        AppHost.settle();
        // The message argument prints the screen's texts and the latest toast if the check fails.
        assertTrue(AppHost.texts(status).toString() + ShadowToast.getTextOfLatestToast(), AppHost.texts(status).contains("已开柜"));
        assertEquals(1, uses("1003").size());

        // After the temporary opening, a refresh shows the compartment as in use again.
        status.findViewById(R.id.tv_refresh_cabinet_status).performClick();
        AppHost.settle();
        assertTrue(AppHost.texts(status).contains("正在使用中"));

        status.findViewById(R.id.tv_stop_use_cabinet).performClick();
        AppHost.settle();
        // The stop-use option ends the use and removes uid 1003's row. The next refresh then finds
        // no use and moves on to the summary screen, which names the compartment.
        AppHost.dialog().findViewById(R.id.layout_dialog_stop_use).performClick();
        AppHost.settle();
        assertTrue(uses("1003").isEmpty());
        status.findViewById(R.id.tv_refresh_cabinet_status).performClick();
        Activity summary = AppHost.follow(status);
        assertTrue(summary instanceof SuccessStopUseCabinetActivity);
        assertTrue(AppHost.texts(summary).contains("东区1号柜7号格子"));
    }

    @Test
    public void anotherPersonGetsThePickupByPhone() {
        Activity status = cabinetModule("20230002", "run223344");
        status.findViewById(R.id.default_tool_bar_text_right).performClick();
        Activity agent = AppHost.follow(status);
        EditText phone = agent.findViewById(R.id.et_input_phone_number);

        // A seven-digit number is refused with a toast, and the screen stays.
        phone.setText("1380000");
        agent.findViewById(R.id.tv_send_password).performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());

        AppHost.settle();
        phone.setText("13912345678");
        agent.findViewById(R.id.tv_send_password).performClick();
        // An accepted number closes the agent screen, returning to the status screen. It writes
        // one cabinet_agents row holding the phone and compartment 7, the one shown as in use.
        assertSame(status, AppHost.follow(agent));
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
        JsonObject sent = ServerStandIn.store().table("cabinet_agents").get(0);
        assertEquals("13912345678", sent.get("phone").getAsString());
        assertEquals(7, sent.get("cup_table").getAsInt());
    }

    @Test
    public void thePickupPasswordIsSetShownAndChanged() {
        Activity map = cabinetModule("20230001", "run123456");
        // The toolbar's right icon opens a menu, and its entry is picked by text.
        map.findViewById(R.id.default_tool_bar_imageView_right).performClick();
        AppHost.tap(map, "取件密码");
        Activity set = AppHost.follow(map);
        assertTrue(set instanceof CabinetPasswordActivity);

        ((EditText) set.findViewById(R.id.et_writeAppPassword)).setText("wrong-pass");
        // A wrong login password is refused before the new-password fields are used at all.
        set.findViewById(R.id.tv_sure).performClick();
        AppHost.settle();
        assertEquals("登录密码错误", ShadowToast.getTextOfLatestToast());
        ((EditText) set.findViewById(R.id.et_writeAppPassword)).setText("run123456");
        set.findViewById(R.id.tv_sure).performClick();
        AppHost.settle();
        ((EditText) set.findViewById(R.id.et_writeNewPassword)).setText("1236");
        ((EditText) set.findViewById(R.id.et_confirmPassword)).setText("1235");
        // 1236 against 1235: the mismatch is caught on submit, and the form stays open.
        set.findViewById(R.id.tv_submit).performClick();
        assertEquals("两次输入密码不一致", ShadowToast.getTextOfLatestToast());
        AppHost.settle();
        ((EditText) set.findViewById(R.id.et_confirmPassword)).setText("1236");
        set.findViewById(R.id.tv_submit).performClick();
        Activity shown = AppHost.follow(set);
        assertTrue(shown instanceof SuccessSetCabinetPasswordActivity);
        TextView password = shown.findViewById(R.id.tv_password);
        // The masked display keeps only the first and last digits: 1236 shows as 1**6, and 4780
        // below shows as 4**0.
        assertEquals("1**6", password.getText().toString());
        // The look-whole button swaps the mask for all four digits in the same view.
        shown.findViewById(R.id.tv_look_whole_password).performClick();
        assertEquals("1236", password.getText().toString());
        AppHost.settle();

        // A change goes through the same login-password check and the same new-password form as
        // the first setting.
        shown.findViewById(R.id.tv_modify_cabinet_password).performClick();
        Activity change = AppHost.follow(shown);
        ((EditText) change.findViewById(R.id.et_writeAppPassword)).setText("run123456");
        change.findViewById(R.id.tv_sure).performClick();
        AppHost.settle();
        ((EditText) change.findViewById(R.id.et_writeNewPassword)).setText("4780");
        ((EditText) change.findViewById(R.id.et_confirmPassword)).setText("4780");
        change.findViewById(R.id.tv_submit).performClick();
        shown = AppHost.follow(change);
        assertEquals("4**0", ((TextView) shown.findViewById(R.id.tv_password)).getText().toString());

        // Back on the map, the set password is asked of the server and shown.
        for (Activity top = shown; top != map; top = AppHost.follow(top)) {
            // Back is pressed on each front screen until follow returns the map itself, so every
            // screen the change left on top is closed, however many there are.
            top.onBackPressed();
        }
        map.findViewById(R.id.default_tool_bar_imageView_right).performClick();
        AppHost.tap(map, "取件密码");
        shown = AppHost.follow(map);
        assertEquals("4**0", ((TextView) shown.findViewById(R.id.tv_password)).getText().toString());
    }

    @Test
    public void aUserWithoutAPasswordIsAskedOnceToSetOneAndToBindAPhone() {
        AppHost.logIn("20230001", "run123456");
        // focusAndWait gives the new map window focus and time. The prompt to set a password then
        // appears and is answered by tapping its text.
        Activity map = focusAndWait(AppHost.start(new Intent(RuntimeEnvironment.getApplication(), BudaoCabinetActivity.class)));
        AppHost.tap(map, "立即设置");
        Activity set = AppHost.follow(map);
        assertTrue(set instanceof CabinetPasswordActivity);
        // The map knows of no bound phone, so the screen offers to bind one.
        set.findViewById(R.id.tv_bind_tel).performClick();
        Activity bind = AppHost.follow(set);
        assertTrue(bind instanceof BindTelActivity);
        // The bind screen, the screen it uncovers, and the password screen are finished in turn,
        // until the map is in front again.
        bind.finish();
        AppHost.follow(bind).finish();
        AppHost.follow(set).finish();
        AppHost.follow(map);
        // A second map, opened and given focus and time the same way, shows no dialog, so the
        // prompt is asked only once.
        map = focusAndWait(AppHost.start(new Intent(RuntimeEnvironment.getApplication(), BudaoCabinetActivity.class)));
        assertNull(AppHost.dialog());
    }

    /** The screen has the window's focus, as the front screen has, for two seconds. */
    private static Activity focusAndWait(Activity screen) {
        ((ShadowViewRootImpl) Shadow.extract(screen.getWindow().getDecorView().getViewRootImpl())).callWindowFocusChanged(true);
        // Focus is delivered through Robolectric's ShadowViewRootImpl, the way a window manager
        // would deliver it. The two settles let the work started by the focus change run.
        AppHost.settle();
        AppHost.settle();
        return screen;
    }

    @Test
    public void theUseHistoryListsPastUsesNewestFirst() {
        Activity map = cabinetModule("20230001", "run123456");
        map.findViewById(R.id.default_tool_bar_imageView_right).performClick();
        AppHost.tap(map, "使用记录");
        Activity history = AppHost.follow(map);
        List<String> texts = AppHost.texts(history);
        // Each entry joins a cabinet's place and its name. The newer use must be present and
        // listed before the older one.
        int newer = texts.indexOf("东区操场北侧东区1号柜");
        assertTrue(newer >= 0 && newer < texts.indexOf("体育馆一楼大厅体育馆2号柜"));
    }

    @Test
    public void aPersonalCodeOpensThatUsersPage() throws Exception {
        AppHost.logIn("20230001", "run123456");
        // Started with entrance 1, the scanner reads scans as personal codes.
        Activity scanner = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), ScanCabinetQRCodeActivity.class).putExtra("entrance", 1));
        // Plain text is not a personal code, and the scanner stays in front.
        scan(scanner, "not-a-personal-code");
        assertSame(scanner, AppHost.follow(scanner));
        // The payload is encrypted through StandInCrypto with the app's signature. The user page
        // it opens carries the payload's first field, 1003, as visit_uid.
        scan(scanner, StandInCrypto.encrypt(ServerStandIn.appSignature(), "\"1003|1\"", "QR_CODE", ""));
        Activity user = AppHost.follow(scanner);
        assertTrue(user instanceof UserCenterActivity);
        assertEquals(1003, user.getIntent().getLongExtra("visit_uid", 0));
    }

    @Test
    public void aCabinetNumberThatOpensNothingClosesTheOpeningScreen() {
        AppHost.logIn("20230001", "run123456");
        Activity scanner = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), ScanCabinetQRCodeActivity.class).putExtra("entrance", 2));
        // The tips text leads to a screen for typing the cabinet number by hand.
        scanner.findViewById(R.id.tv_input_cabinet_number_tips).performClick();
        Activity input = AppHost.follow(scanner);
        input.findViewById(R.id.tv_open_cabinet).performClick();
        // An empty number is refused with a toast, and the input screen stays.
        assertEquals("请输入柜子编号", ShadowToast.getTextOfLatestToast());

        ((EditText) input.findViewById(R.id.et_cabinet_number)).setText("9999");
        // 9999 opens nothing: the input screen closes back to the scanner, and uid 1001 gets no
        // use row.
        input.findViewById(R.id.tv_open_cabinet).performClick();
        assertSame(scanner, AppHost.follow(input));
        assertTrue(uses("1001").isEmpty());
    }
}
