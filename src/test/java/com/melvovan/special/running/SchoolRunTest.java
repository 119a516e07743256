/*
 * Covers the run tab of the main screen and the way from it into a run: the term's status and
 * notice, a tip the server sends, a tracked free run and its upload, the cheat-app checks, the 200
 * m floor, the limit on runs left on the phone, and a failed upload sent again later. Three
 * package-visible helpers are also used by RunTrackingTest. runTab logs in and opens the tab,
 * enterRun goes from its start button through the check screens to the run screen, and run feeds
 * GPS fixes northward. Server data is read and changed through ServerStandIn.store(), whose runs
 * table gets each upload.
 */
package com.melvovan.special.running;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.melvovan.special.R;
import com.melvovan.special.activities.UniversalWebViewActivity;
import com.melvovan.special.activities.main.MainActivity;
import com.melvovan.special.activities.school_run.DirectionRunActivity;
import com.melvovan.special.activities.school_run_record.DirectionRunRecordActivity;
import com.melvovan.special.activities.school_run_record_detail.RunRecordDetailActivity;
import com.melvovan.special.entity.greendao.LocalDirectionRunRecord;
import com.melvovan.special.testing.AppHost;
import com.melvovan.special.utils.GreenDaoManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.util.List;

import standin.server.ServerStandIn;

/** The run tab: the term's status, its notices, the checks before a run, a free run and its upload. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SchoolRunTest {

    @Before
    public void setUp() {
        AppHost.boot();
    }

    /** The main screen on its run tab, for a user who has logged in. */
    static Activity runTab(String number, String password) {
        // The login comes before MainActivity starts, so the main screen opens for a logged-in
        // user; follow moves on to whatever screen the start led to.
        AppHost.logIn(number, password);
        Activity main = AppHost.follow(AppHost.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)));
        // rl_run switches the main screen to its run tab, and the screen is followed again after
        // the click.
        main.findViewById(R.id.rl_run).performClick();
        return AppHost.follow(main);
    }

    /** From the run tab's "start" through the device and identity checks to the run screen. */
    static Activity enterRun(Activity main) {
        // The dialog the run tab shows on arrival is dismissed before start is clicked; dialog()
        // is used with no null check, so the dialog must be showing.
        AppHost.dialog().dismiss();
        main.findViewById(R.id.tv_enterRun).performClick();
        Activity screen = AppHost.follow(main);
        // 继续跑步 passes the first check screen and 继续 the next, and location is bound only after
        // both.
        AppHost.tap(screen, "继续跑步");
        screen = AppHost.follow(screen);
        AppHost.tap(screen, "继续");
        RunDevice.bindLocation();
        return AppHost.follow(screen);
    }

    /** Runs north in steps of about 33 m, one GPS fix each. */
    static void run(Activity screen, int fixes) {
        for (int i = 0; i < fixes; i++) {
            // Each fix is 0.0003° of latitude north of the last, about 33 m, on one line of
            // longitude. n fixes make n − 1 steps, so 9 fixes give 8 × 33 ≈ 267 m, shown as 0.27.
            RunDevice.fix(30.4812 + i * 0.0003, 114.4190);
            // Settling after each fix lets the screen take it in before the next one arrives.
            AppHost.settle();
        }
        AppHost.follow(screen);
    }

    @Test
    public void theRunTabShowsTheTermStatusAndItsNotices() {
        Activity main = runTab("20230002", "run223344");
        // Searching from the root view takes in the whole window, so the school name, the line
        // about no finishers yet and the figures 20 and 10.0 are found wherever they sit.
        List<String> texts = AppHost.texts(main.findViewById(R.id.rl_full).getRootView());
        assertTrue(texts.containsAll(java.util.Arrays.asList("示范体育大学", "今天还没有校友完成跑步", "20", "10.0")));
        // A dialog opens with the tab, and the notice checks below run only after it is dismissed.
        assertTrue(AppHost.dialog() != null);

        AppHost.dialog().dismiss();
        assertEquals("乐跑须知：本学期有效跑步20次", ((TextView) main.findViewById(R.id.tv_advertisement)).getText().toString());
        View tab = main.findViewById(R.id.tv_advertisement);
        // Walks up from the notice until an ancestor contains actionBar, so the check below is
        // made in the nearest view holding both.
        while (tab.findViewById(R.id.actionBar) == null) {
            tab = (View) tab.getParent();
        }
        assertTrue("the notice sits under the tab's status strip", tab.findViewById(R.id.actionBar).isShown());
        // Clicking the notice opens UniversalWebViewActivity, which shows the same text.
        main.findViewById(R.id.tv_advertisement).performClick();
        Activity page = AppHost.follow(main);
        assertTrue(page instanceof UniversalWebViewActivity);
        assertTrue(AppHost.texts(page).contains("乐跑须知：本学期有效跑步20次"));
    }

    @Test
    public void theServersReVerificationTipShowsOnTheRunTab() {
        // The tip is set on the run_status row whose school_id is 1 before the login, so the tab
        // gets it when it opens.
        ServerStandIn.store().find("run_status", "school_id", "1").addProperty("tips", "请重新进行身份认证");
        Activity main = runTab("20230001", "run123456");
        assertTrue(main.findViewById(R.id.rl_identify_result_tip).isShown());
        assertTrue(AppHost.texts(main.findViewById(R.id.rl_full).getRootView()).contains("请重新进行身份认证"));
    }

    @Test
    public void aFreeRunIsTrackedStoppedAndUploaded() {
        Activity screen = enterRun(runTab("20230001", "run123456"));
        assertTrue(screen instanceof DirectionRunActivity);
        // Nine fixes make 8 steps of about 33 m, some 267 m, which the screen shows as 0.27.
        run(screen, 9);
        assertEquals("0.27", ((TextView) screen.findViewById(R.id.tv_distance_value)).getText().toString());

        AppHost.dialog().dismiss();
        screen.findViewById(R.id.tv_stoprun).performClick();
        // The stop confirmation opens as a followed screen, and 确定结束 ends the run; the record
        // detail follows.
        AppHost.tap(AppHost.follow(screen), "确定结束");
        Activity record = AppHost.follow(screen);
        assertTrue(record instanceof RunRecordDetailActivity);
        // The detail screen shows the calories worked out for the 0.27 km run.
        assertTrue(AppHost.texts(record).contains("约消耗16千卡"));
        JsonObject uploaded = ServerStandIn.store().table("runs").get(ServerStandIn.store().table("runs").size() - 1);
        // The uploaded distance is a float in kilometres, so it is compared within 0.01.
        assertEquals(0.27f, uploaded.get("distance").getAsFloat(), 0.01f);
        // record_file names the uploaded track file, whose name contains run_record.
        assertTrue(uploaded.get("record_file").getAsString().contains("run_record"));
    }

    @Test
    public void aListedCheatAppOnThePhoneStopsTheRunThoughNoAppFoldersExist() {
        // Only a package named com.example.fakelocation is installed and no folder under
        // Android/data is made, so the package alone triggers the check.
        PackageInfo cheat = new PackageInfo();
        cheat.packageName = "com.example.fakelocation";
        shadowOf(AppHost.application().getPackageManager()).installPackage(cheat);
        Activity main = runTab("20230001", "run123456");
        AppHost.dialog().dismiss();
        main.findViewById(R.id.tv_enterRun).performClick();
        AppHost.tap(AppHost.follow(main), "继续跑步");
        // The refusal appears as the latest toast when 继续跑步 is tapped.
        assertEquals("运行环境异常，请关闭第三方辅助应用", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFileOfAListedCheatAppIsDeletedBeforeARun() throws IOException {
        // External storage is marked as mounted before the file is made there.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File cheat = new File(Environment.getExternalStorageDirectory(), "Android/data/com.example.fakelocation");
        // The parent folders are made first, because createNewFile needs them; its true result
        // shows the file is new.
        cheat.getParentFile().mkdirs();
        assertTrue(cheat.createNewFile());
        enterRun(runTab("20230001", "run123456"));
        // Passing through enterRun's checks removed the file.
        assertFalse(cheat.exists());
    }

    @Test
    public void aRunShorterThan200MetresIsNotKept() {
        Activity screen = enterRun(runTab("20230001", "run123456"));
        // Three fixes make two steps, about 67 m, under the 200 m a run needs to be kept.
        run(screen, 3);
        AppHost.dialog().dismiss();
        // The table's size is taken before the stop, so the check below shows that no row was
        // added.
        int runs = ServerStandIn.store().table("runs").size();
        screen.findViewById(R.id.tv_stoprun).performClick();
        assertTrue(AppHost.texts(AppHost.follow(screen)).contains("本次跑步里程太短，结束后将不会保存，确定结束吗？"));
        AppHost.tap(screen, "确定结束");
        AppHost.follow(screen);
        // The run screen closes without anything being uploaded.
        assertTrue(screen.isFinishing());
        assertEquals(runs, ServerStandIn.store().table("runs").size());
    }

    @Test
    public void threeRunsNotYetUploadedMustGoUpBeforeTheNextRun() {
        Activity main = runTab("20230001", "run123456");
        AppHost.dialog().dismiss();
        for (int day = 1; day <= 3; day++) {
            LocalDirectionRunRecord kept = new LocalDirectionRunRecord();
            kept.uid = 1001;
            // startTime is in seconds: now minus day × 86400 puts the three runs one, two and
            // three days back.
            kept.startTime = System.currentTimeMillis() / 1000 - day * 86400;
            // Each run is 2.1 km, above the 200 m floor, and has its own file name, run_record_1
            // to run_record_3.
            kept.distance = 2.1f;
            kept.fileName = "run_record_" + day;
            GreenDaoManager.getInstance().insertLocalRunRecord(kept);
        }
        // the device bound first, as the run tab asks
        main.findViewById(R.id.tv_enterRun).performClick();
        // The first click on start asks for the device binding, and 去绑定 opens the device screen.
        AppHost.tap(AppHost.follow(main), "去绑定");
        Activity device = AppHost.follow(main);
        // Clicks tv_unbind and then confirms the dialog it opens, settling after each request.
        device.findViewById(R.id.tv_unbind).performClick();
        AppHost.settle();
        AppHost.dialog().findViewById(R.id.dialog_confirm).performClick();
        AppHost.settle();
        // Finishing the device screen returns to the main screen for the second start.
        device.finish();
        AppHost.follow(device);

        main.findViewById(R.id.tv_enterRun).performClick();
        AppHost.follow(main);
        // With three runs not uploaded, the second start stops at this dialog, whose text is read
        // from its decor view.
        assertTrue(AppHost.texts(AppHost.dialog().getWindow().getDecorView()).contains("本地未上传的记录过多，请先上传再跑步"));
        AppHost.tap(main, "去上传");
        Activity records = AppHost.follow(main);
        assertTrue(records instanceof DirectionRunRecordActivity);
        // The text 未上传 appears three times in the list, once for each inserted run.
        assertEquals(3, java.util.Collections.frequency(AppHost.texts(records), "未上传"));
    }

    @Test
    public void aRunThatCouldNotGoUpStaysOnThePhoneAndGoesUpFromItsRecord() {
        Activity main = runTab("20230001", "run123456");
        Activity screen = enterRun(main);
        run(screen, 9);
        AppHost.dialog().dismiss();
        ConnectivityManager network = (ConnectivityManager) AppHost.application().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is kept so it can be restored; setting it to null leaves the upload
        // with no connection.
        NetworkInfo online = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        int runs = ServerStandIn.store().table("runs").size();
        screen.findViewById(R.id.tv_stoprun).performClick();
        AppHost.tap(AppHost.follow(screen), "确定结束");
        Activity record = AppHost.follow(screen);
        // The failed upload leaves the run on the phone, and the detail screen says so.
        assertTrue(AppHost.texts(record).contains("上传失败，记录已保存在本机，可稍后重新上传"));
        assertEquals(runs, ServerStandIn.store().table("runs").size());
        AppHost.dialog().dismiss();
        record.finish();
        AppHost.follow(record);

        shadowOf(network).setActiveNetworkInfo(online);
        // The record list is reached through the mine tab, which needs a settle before its entry
        // is clicked.
        main.findViewById(R.id.rl_mine).performClick();
        AppHost.settle();
        main.findViewById(R.id.rl_run_record).performClick();
        Activity records = AppHost.follow(main);
        // The 0.27 km run is listed and marked 未上传.
        assertTrue(AppHost.texts(records).containsAll(java.util.Arrays.asList("0.27", "未上传")));
        AppHost.tap(records, "0.27");
        record = AppHost.follow(records);
        // The upload button on the detail screen sends the kept run.
        record.findViewById(R.id.img_grade_or_upload_grade).performClick();
        AppHost.follow(record);
        assertEquals(runs + 1, ServerStandIn.store().table("runs").size());
        // The new row sits at index runs, right after the rows counted before, and it carries the
        // 0.27 km distance.
        assertEquals(0.27f, ServerStandIn.store().table("runs").get(runs).get("distance").getAsFloat(), 0.01f);
        // Once uploaded, the run is removed from the phone, so no local runs are left.
        assertTrue(GreenDaoManager.getInstance().queryLocalRunRecords().isEmpty());
    }
}
