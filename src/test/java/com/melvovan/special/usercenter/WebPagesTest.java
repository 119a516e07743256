/*
 * Robolectric tests that drive the app's web-page screens through AppHost: each test starts a
 * screen from an intent, takes the screen it opens with AppHost.follow, and then works the WebView
 * through its Robolectric shadow. Through the shadow they read the last loaded URL, push history
 * entries, call the chrome client, the web view client and the page's JavaScript bridge, and then
 * check what the screen did. The screens covered are the agreement page opened from the login
 * screen, a titled page with its share sheet, image bridge and camera file chooser, a signed
 * page's intercepted requests, and a teacher's class list with its sort and screenshot menu.
 */
package com.melvovan.special.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.os.Environment;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import com.melvovan.special.R;
import com.melvovan.special.activities.UniversalWebViewActivity;
import com.melvovan.special.activities.userprotocol.LocalWebViewActivity;
import com.melvovan.special.activities.private_login.PrivateLoginActivity;
import com.melvovan.special.teaching.CourseTeachingTest;
import com.melvovan.special.testing.AppHost;
import com.melvovan.special.utils.UrlStringUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowEnvironment;

import standin.server.ServerStandIn;

/** The in-app web pages: the agreement pages, a shared page and a class list's sort. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class WebPagesTest {

    @Before
    public void setUp() {
        // Paired with AppHost.shutDown in tearDown, so each test runs between a boot and a
        // shutdown of its own.
        AppHost.boot();
    }

    @After
    public void tearDown() {
        AppHost.shutDown();
    }

    @Test
    public void theAgreementLoadsItsPageAndBackWalksItsHistory() {
        // The result is unused; the call only touches the application before the login screen
        // starts, since LazyApplication ON creates it on first access.
        AppHost.application();
        Activity login = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), PrivateLoginActivity.class));
        // The tip's text carries clickable spans, and the span at index 1 is the one clicked;
        // follow then returns the screen that the click started.
        TextView links = login.findViewById(R.id.sign_up_protocol_button_tip);
        ((Spanned) links.getText()).getSpans(0, links.length(), ClickableSpan.class)[1].onClick(links);
        Activity page = AppHost.follow(login);
        assertTrue(page instanceof LocalWebViewActivity);
        WebView web = page.findViewById(R.id.protocol_web_view);
        // startsWith rather than equals, so anything appended after the file path does not fail
        // the check.
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(ServerStandIn.baseUrl() + "/files/user_policy.html"));

        // A link of the page is followed; back returns to the page, and back again closes the screen.
        shadowOf(web).pushEntryToHistory(shadowOf(web).getLastLoadedUrl());
        // With two history entries, the first back press leaves the screen open, so it was taken
        // by the WebView; with no earlier entry left, the second press finishes the screen.
        shadowOf(web).pushEntryToHistory(ServerStandIn.baseUrl() + "/files/welcome.html");
        page.onBackPressed();
        assertFalse(page.isFinishing());
        page.onBackPressed();
        assertTrue(page.isFinishing());
    }

    /** A page of the app, as ActivityNavigator's openWebView helpers open it. */
    private static Activity page(String title, String url, boolean share) {
        // Both web_url and raw_url carry the same unsigned URL here; show_share decides whether
        // the share control is asked for.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UniversalWebViewActivity.class)
                .putExtra("web_title", title).putExtra("web_url", url).putExtra("raw_url", url).putExtra("show_share", share);
        // start launches the page screen and follow returns the activity it opens.
        return AppHost.follow(AppHost.start(intent));
    }

    @Test
    public void aPageShowsItsTitleTheShareSheetAndItsImages() throws ReflectiveOperationException {
        AppHost.logIn("20230001", "run123456");
        Activity page = page("校园跑指南", ServerStandIn.baseUrl() + "/files/welcome.html", true);
        assertTrue(AppHost.texts(page).contains("校园跑指南"));
        // The right toolbar image opens the share dialog; settle runs pending main-thread work, so
        // the dialog exists before it is checked.
        page.findViewById(R.id.default_tool_bar_imageView_right).performClick();
        AppHost.settle();
        assertNotNull(AppHost.dialog());

        // The page's script reports a tap on one of its pictures through the app's bridge.
        Object bridge = shadowOf((WebView) page.findViewById(R.id.webView)).getJavascriptInterface("imageListener");
        // getMethod finds only public methods, and setAccessible lets invoke through even when the
        // bridge's own class is not public.
        java.lang.reflect.Method openImage = bridge.getClass().getMethod("openImage", String.class);
        openImage.setAccessible(true);
        openImage.invoke(bridge, ServerStandIn.baseUrl() + "/files/track.png");
        // A tap reported through the bridge starts the image pager screen.
        assertEquals(".activities.ImagePagerActivity", MainTabs.started(page));
    }

    @Test
    public void aPhotoTakenOnceTheCameraIsAllowedGoesToThePage() throws java.io.IOException {
        // Storage is granted up front, so the permission request read later is the one made for
        // the camera.
        shadowOf(AppHost.application()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity page = page("校园跑指南", ServerStandIn.baseUrl() + "/files/welcome.html", false);
        WebView web = page.findViewById(R.id.webView);
        // A one-slot array lets the callback lambda store the URIs that the chooser hands back.
        Uri[][] chosen = new Uri[1][]; // the page's file input asks for a picture
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, uris -> chosen[0] = uris, null);
        ((AlertDialog) AppHost.dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick(); // the camera
        AppHost.settle();
        // The system asks for the camera, and the user allows it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ShadowActivity.PermissionsRequest asked = shadowOf(page).getLastRequestedPermission();
        // The recorded request is answered with PERMISSION_GRANTED under its own request code, as
        // the system would after the user allows it.
        page.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        // A 300 by 200 photo is taken; the chooser's callback then receives a file whose name ends
        // in "_upload.png".
        AppHost.takePhoto(page, 300, 200);
        assertTrue(chosen[0][0].getPath().endsWith("_upload.png"));
    }

    @Test
    public void aSignedPageGetsItsDataWithTheTypeThatTheServerSends() {
        AppHost.logIn("20230001", "run123456");
        String rules = ServerStandIn.baseUrl() + "/index.php/School/classRules";
        Activity page = AppHost.follow(AppHost.start(new Intent(RuntimeEnvironment.getApplication(), UniversalWebViewActivity.class)
                .putExtra("web_title", "规则").putExtra("web_url", UrlStringUtils.signUrl(rules)).putExtra("raw_url", rules)));
        WebView web = page.findViewById(R.id.webView);
        String data = ServerStandIn.baseUrl() + "/index.php/User/identifyStatus";
        // A GET for the data URL is answered by the client itself, and the response carries the
        // JSON type that the server sent.
        assertEquals("application/json", shadowOf(web).getWebViewClient().shouldInterceptRequest(web, CourseTeachingTest.request(data)).getMimeType());
        // A form that the page posts is sent by the WebView itself, with its body.
        assertNull(shadowOf(web).getWebViewClient().shouldInterceptRequest(web, CourseTeachingTest.request("POST", data)));
    }

    /** A teacher's class list page, titled, with its menu opened. */
    private static Activity classListWithMenu() {
        AppHost.logIn("T0001", "teach654321");
        // The list page for class 1, opened while logged in as the teacher.
        String url = ServerStandIn.baseUrl() + "/index.php/RunningData/classStudentList/class_id/1";
        Activity page = page("班级学生", url, false);
        WebView web = page.findViewById(R.id.webView);
        // The page's title is reported through the chrome client, as a loaded page would report
        // it, before the right toolbar text is tapped to open the menu.
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "班级学生");
        page.findViewById(R.id.default_tool_bar_text_right).performClick();
        AppHost.settle();
        return page;
    }

    @Test
    public void aClassListIsSortedAgain() {
        WebView web = classListWithMenu().findViewById(R.id.webView);
        android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The ranks item reloads the list, and the new URL carries the sort segment "/sort/2/".
        popup.getContentView().findViewById(R.id.tv_credits_ranks).performClick();
        AppHost.settle();
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("/sort/2/"));
    }

    @Test
    public void aClassListShotBeforeThePageHasLoadedLeavesThePageUsable() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Write permission is granted and storage is mounted first, leaving the page without
        // content height as the case under test.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Activity page = classListWithMenu();
        TextView shot = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.tv_credits_shot);
        // The page has no content height yet: no picture is taken, and the shot can be tapped again.
        shot.performClick();
        AppHost.settle();
        // The shot item is still enabled after the tap, and the screen stays open.
        assertTrue(shot.isEnabled());
        assertFalse(page.isFinishing());
    }
}
