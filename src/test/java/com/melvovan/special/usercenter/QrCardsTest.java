/*
 * Exercises the personal QR card reached from the Mine tab, a scanner that reads a card back from
 * a saved picture, the screen that draws a game's code under a title, and two developer screens
 * that show a log file and a clickable topic. The helpers chain: myCard opens the card for account
 * 20230001, and scan writes a bitmap to a PNG, opens the scanner from the card's toolbar and
 * answers the scanner's picture request with that file. What the scanner then does, opening a user
 * center or toasting an unsupported code, is left to each test to follow and assert.
 */
package com.melvovan.special.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvovan.special.R;
import com.melvovan.special.activities.CreateQRCodeActivity;
import com.melvovan.special.activities.LogShowActivity;
import com.melvovan.special.activities.TestSpanActivity;
import com.melvovan.special.activities.my_qrcode.MyQRCodeActivity;
import com.melvovan.special.activities.scan_cabinet_qrcode.ScanCabinetQRCodeActivity;
import com.melvovan.special.activities.usercenter.UserCenterActivity;
import com.melvovan.special.testing.AppHost;
import com.melvovan.special.utils.QrCodeUtils;
import com.melvovan.special.utils.StorageUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** QR cards (showing, saving, scanning, a game's code) and the developer's log and span screens. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class QrCardsTest {

    @Before
    public void setUp() {
        AppHost.boot();
    }

    @After
    public void tearDown() {
        AppHost.shutDown();
    }

    /** The card, as the Mine tab's row opens it. */
    private static Activity myCard() {
        // The card tests all log in as 20230001, which is why the card is expected to show ID 1001
        // and a scan of it to open that user's center.
        MainTabs.open("20230001", "run123456", R.id.rl_mine).getView().findViewById(R.id.rl_my_qrcode).performClick();
        // Permissions are granted between the click and follow, before the card screen is returned
        // to the caller.
        AppHost.grantPermissions();
        return AppHost.follow(null);
    }

    @Test
    public void theCardIsShownAndSavedToTheGallery() {
        // The phone's shared storage, with its pictures folder.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Mounting shared storage and creating the public pictures folder happen before myCard, so
        // both are in place when the save runs.
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).mkdirs();
        Activity card = myCard();
        assertTrue(AppHost.texts(card).containsAll(java.util.Arrays.asList("昵称:张晓跑", "ID:1001")));
        assertNotNull(((ImageView) card.findViewById(R.id.imageview_qrcode)).getDrawable());
        // The long press opens a dialog whose article_delete_comment entry starts the save;
        // settling lets it finish before the toast and the file are checked.
        card.findViewById(R.id.imageview_qrcode).performLongClick();
        AppHost.dialog().findViewById(R.id.article_delete_comment).performClick();
        AppHost.settle();
        // The file is named after the user id, so the expected toast is the success string with %s
        // replaced by this full path.
        String saved = StorageUtils.getPicturesDir() + File.separator + "1001.jpg";
        assertEquals(card.getString(R.string.success_save_pic).replace("%s", saved), ShadowToast.getTextOfLatestToast());
        // File.length() is 0 for a missing file as well, so this one check covers both that the
        // file exists and that bytes were written.
        assertTrue(new File(saved).length() > 0);
    }

    /** Opens the scanner from the card's toolbar and scans the code from a picture of the gallery. */
    private static Activity scan(Activity card, Bitmap code) throws IOException {
        // The bitmap is written to the activity's cache directory as PNG, a lossless format for
        // which Bitmap.compress ignores the quality of 100.
        File photo = new File(card.getCacheDir(), "card.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            code.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        card.findViewById(R.id.default_tool_bar_imageView_right).performClick();
        Activity scan = AppHost.follow(card);
        assertTrue(scan instanceof ScanCabinetQRCodeActivity);
        scan.findViewById(R.id.default_tool_bar_text_right).performClick();
        // The scanner's right toolbar text must ask for a picture with a start-for-result; the
        // recorded request is answered with RESULT_OK and the file's Uri, so no picker screen
        // runs.
        ShadowActivity.IntentForResult pick = shadowOf(scan).getNextStartedActivityForResult();
        shadowOf(scan).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        return scan;
    }

    @Test
    public void aScannedCardOpensThatUsersCenter() throws IOException {
        Activity card = myCard();
        // Scans the very bitmap the card shows, so encoding and decoding must round-trip to user
        // 1001's center.
        Activity scan = scan(card, ((BitmapDrawable) ((ImageView) card.findViewById(R.id.imageview_qrcode)).getDrawable()).getBitmap());
        Activity center = AppHost.follow(scan);
        assertTrue(center instanceof UserCenterActivity);
        assertTrue(AppHost.texts(center).contains("ID:1001"));
    }

    @Test
    public void aCodeThatIsNoCardOpensNothing() throws IOException {
        // A fresh code holding a plain URL is not a card: the scanner must toast
        // not_support_this_qrcode and stay open instead of finishing.
        Activity scan = scan(myCard(), QrCodeUtils.createQrCode("https://example.org/poster"));
        // Settling lets the decode result and its toast be posted before the latest toast is read.
        AppHost.settle();
        assertEquals(scan.getString(R.string.not_support_this_qrcode), ShadowToast.getTextOfLatestToast());
        assertFalse(scan.isFinishing());
    }

    @Test
    public void aGamesCodeIsShownWithItsTitle() {
        AppHost.logIn("20230001", "run123456");
        // The screen takes its content and title from these two extras; logIn beforehand gives it
        // a session.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateQRCodeActivity.class)
                .putExtra(CreateQRCodeActivity.QRCODE_CONTENT, "game:12").putExtra(CreateQRCodeActivity.QRCODE_TITLE, "春季定向赛");
        Activity code = AppHost.follow(AppHost.start(intent));
        assertTrue(AppHost.texts(code).contains("春季定向赛"));
        assertNotNull(((ImageView) code.findViewById(R.id.img_qrcode)).getDrawable());
    }

    @Test
    public void theStopRunLogIsShown() throws IOException {
        AppHost.application();
        // The log line is written under the log report directory, with the file name the screen
        // reads, before the screen starts, so its text is there when the screen is followed.
        File log = new File(StorageUtils.getLogReportDir(), "stop_run_interface_log.txt");
        log.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(log)) {
            // The bytes are encoded as UTF-8 explicitly rather than with the platform default
            // charset.
            out.write("stopRunV278 status 1".getBytes("UTF-8"));
        }
        Activity screen = AppHost.follow(AppHost.start(new Intent(RuntimeEnvironment.getApplication(), LogShowActivity.class)));
        assertTrue(AppHost.texts(screen).contains("stopRunV278 status 1"));
    }

    @Test
    public void tappingTheTopicToastsIt() {
        AppHost.application();
        // This screen is started directly from the application context, with no login beforehand.
        Activity screen = AppHost.follow(AppHost.start(new Intent(RuntimeEnvironment.getApplication(), TestSpanActivity.class)));
        TextView text = screen.findViewById(R.id.tv_1);
        ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class)[0].onClick(text);
        AppHost.settle();
        // The toast carries the whole topic, # marks included.
        assertEquals("#冬日大作战#", ShadowToast.getTextOfLatestToast());
    }
}
