/*
 * Drives the run screen under Robolectric through the check-in points of a zone run, the capped
 * redraws of those points, the free-run offer outside the zone, a photo sent with the record, a
 * run reopened after its process ends, the rounding of a fix's speed, and the battery-settings
 * steps. The private helpers build on each other. runScreenAt opens the run screen and gives it a
 * first fix. zoneRun starts the run from there and hands back the check-in points it stored.
 * pauseAndStop ends a run and reads the newest row of ServerStandIn's runs table.
 */
package com.melvovan.special.running;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.google.gson.JsonObject;
import com.melvovan.special.R;
import com.melvovan.special.entity.greendao.DirectionRunLogPoint;
import com.melvovan.special.entity.greendao.LocalDirectionRunRecord;
import com.melvovan.special.services.AliveJobService;
import com.melvovan.special.testing.AppHost;
import com.melvovan.special.utils.DateUtils;
import com.melvovan.special.utils.GreenDaoManager;
import com.melvovan.special.utils.LocationRecordUtils;
import com.melvovan.special.utils.NumberFormatUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.List;

import standin.server.ServerStandIn;

/** Runs on the device: check-in points of the run zone, a photo, a run resumed after the app was killed, the phone's background settings. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class RunTrackingTest {

    @Before
    public void setUp() {
        // Called before every test, ahead of any login or screen that the helpers below open.
        AppHost.boot();
    }

    /** The run screen of a verified student's school run, opened from the run tab, after its first fix. */
    private static Activity runScreenAt(double lat, double lng) {
        // Student 20230002 is the account the zone tests use; runTab logs in and returns the main
        // screen already on its run tab.
        Activity main = SchoolRunTest.runTab("20230002", "run223344");
        // The run tab shows a dialog on arrival (see SchoolRunTest), so it is dismissed before the
        // start button is clicked.
        AppHost.dialog().dismiss();
        main.findViewById(R.id.tv_enterRun).performClick();
        Activity screen = AppHost.follow(main);
        // Unlike SchoolRunTest.enterRun, which taps 继续 on the second screen, this path taps 开始跑步
        // there before location is bound.
        AppHost.tap(screen, "继续跑步");
        AppHost.tap(AppHost.follow(screen), "开始跑步");
        RunDevice.bindLocation();
        screen = AppHost.follow(screen);
        // The first fix decides where the run begins: 30.4812, 114.4190 lands in the default zone,
        // while 30.5100, 114.4600 is far enough out to get the free-run question.
        RunDevice.fix(lat, lng);
        AppHost.settle();
        return screen;
    }

    /** The school run started in the default zone, past the run standard; returns the run screen and the points it was given. */
    private static Activity zoneRun(List<DirectionRunLogPoint> points) {
        // This is the same start point as the first fix of SchoolRunTest.run, inside the default
        // zone.
        Activity screen = runScreenAt(30.4812, 114.4190);
        AppHost.tap(screen, "我知道了");
        AppHost.settle();
        // The check-in points are read from the local database once the zone prompt is
        // acknowledged, and copied into the caller's list, which serves as a second return value.
        points.addAll(GreenDaoManager.getInstance().queryDirectionRunLogPoints());
        screen.findViewById(R.id.tv_start_pause_continue_run).performClick();
        // Repeated settles let the start's chained steps run, and dialog() is called below with no
        // null check, so its dialog must be showing by then.
        for (int i = 0; i < 5; i++) {
            AppHost.settle();
        }
        AppHost.dialog().dismiss();
        return screen;
    }

    /** A long press on the run button pauses the run, then it is stopped and uploaded; returns the stored run. */
    private static JsonObject pauseAndStop(Activity screen) {
        long now = SystemClock.uptimeMillis();
        // Only ACTION_DOWN is dispatched, with no ACTION_UP, so the button sees a press still
        // held; the two settles give the long press time to pause the run. The point 10,10 falls
        // inside the view.
        screen.findViewById(R.id.tv_start_pause_continue_run).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        AppHost.settle();
        AppHost.settle();
        screen.findViewById(R.id.tv_stoprun).performClick();
        AppHost.follow(screen);
        AppHost.tap(screen, "确定结束");
        AppHost.follow(screen);
        // The upload this stop made is read as the table's last row, index size() - 1.
        return ServerStandIn.store().table("runs").get(ServerStandIn.store().table("runs").size() - 1);
    }

    @Test
    public void theRunChecksInAtEachGivenPointOfTheZone() {
        List<DirectionRunLogPoint> points = new java.util.ArrayList<>();
        Activity screen = zoneRun(points);
        // The zone gives exactly two check-in points, and the loop below visits each one at the
        // coordinates stored in its jingwei field.
        assertEquals(2, points.size());
        for (DirectionRunLogPoint point : points) {
            // jingwei holds two numbers split by a comma; at[0] and at[1] are passed to
            // RunDevice.runTo in that order, as the first fix passes latitude then longitude.
            String[] at = point.jingwei.split(",");
            RunDevice.runTo(Double.parseDouble(at[0]), Double.parseDouble(at[1]));
        }
        // After both points are reached, the screen's counter reads 2, one for each point.
        assertEquals("2", ((TextView) screen.findViewById(R.id.tv_log_num_value)).getText().toString());
        JsonObject run = pauseAndStop(screen);
        assertEquals(2, run.get("log_num").getAsInt());
        // Both check-ins are counted, yet the record is marked failed for distance, because the
        // run is only as long as the way from the start to the two points.
        assertEquals("里程不足2.0公里", run.get("record_failed_reason").getAsString());
    }

    @Test
    public void thePointsMayBeDrawnAgainOnlyAsOftenAsTheSchoolAllows() throws InterruptedException {
        Activity screen = runScreenAt(30.4812, 114.4190);
        AppHost.tap(screen, "我知道了");
        View refresh = screen.findViewById(R.id.img_refresh_log_point);
        // Three redraws are allowed: left counts 2, 1, 0, and the icon must be visible before each
        // tap; after the third tap it is gone.
        for (int left = 2; left >= 0; left--) {
            assertEquals(View.VISIBLE, refresh.getVisibility());
            // A tap within a second of the last one (by the wall clock) is dropped.
            Thread.sleep(1100);
            // The 1100 ms sleep before this click clears the one-second window with 100 ms to
            // spare.
            refresh.performClick();
            AppHost.settle();
            AppHost.settle();
            // The stored points stay at two after every redraw, so redraws do not pile up points.
            assertEquals(2, GreenDaoManager.getInstance().queryDirectionRunLogPoints().size());
        }
        assertEquals(View.GONE, refresh.getVisibility());
    }

    @Test
    public void farFromTheZoneTheStudentMayRunFreely() {
        // About 0.03° of latitude and 0.04° of longitude away from the zone start, this first fix
        // gets the free-run question instead of the zone prompt.
        Activity screen = runScreenAt(30.5100, 114.4600);
        assertTrue(AppHost.texts(screen).contains("你不在跑步区域内，是否开始自由跑？"));
        AppHost.tap(screen, "开始自由跑");
        AppHost.settle();
        // The calorie label on the screen shows that the free run has begun.
        assertTrue(AppHost.texts(screen).contains("卡路里"));
    }

    @Test
    public void aPhotoTakenDuringTheRunGoesUpWithTheRecord() throws Exception {
        Activity screen = zoneRun(new java.util.ArrayList<>());
        // 18 fixes about 33 m apart make 17 steps, some 560 m of running, before the photo is
        // taken.
        SchoolRunTest.run(screen, 18);
        screen.findViewById(R.id.img_take_photo).performClick();
        AppHost.settle();
        // takePhoto answers the camera with a 64 by 48 image, and the intent it returns carries
        // ACTION_IMAGE_CAPTURE, so the photo button asked for an image capture.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, AppHost.takePhoto(screen, 64, 48).getAction());
        for (int i = 0; i < 5; i++) {
            AppHost.settle();
        }
        // A 暂停 label still showing means the run went on through the photo.
        assertTrue(AppHost.texts(screen).contains("暂停"));
        // The record_img of the uploaded record names the photo's file, which contains run_photo.
        assertTrue(pauseAndStop(screen).get("record_img").getAsString().contains("run_photo"));
    }

    @Test
    public void aRunWhoseProcessDiedIsReopenedByTheKeepAliveJobAndGoesOn() throws Exception {
        // Student 20230001 takes the plain enterRun path and then runs 12 fixes, 11 steps of about
        // 33 m, or roughly 360 m.
        Activity screen = SchoolRunTest.enterRun(SchoolRunTest.runTab("20230001", "run123456"));
        SchoolRunTest.run(screen, 12);
        LocalDirectionRunRecord record = GreenDaoManager.getInstance().queryLatestLocalRunRecord();
        // The distance and duration stored on the phone are the baseline that the reopened screen
        // must show again.
        float stored = record.distance;
        String time = DateUtils.formatDuration(record.usedTime);
        assertTrue(stored > 0);
        // Android ends the process; the keep-alive job, in a process of its own where the app sets up
        // nothing, finds no process of the app and opens the run, which starts it anew.
        AppHost.endProcess();
        AliveJobService job = Robolectric.setupService(AliveJobService.class);
        // The job service is declared in the com.melvovan.special:service process, apart from the
        // app's main process.
        assertEquals("com.melvovan.special:service", job.getPackageManager().getServiceInfo(new ComponentName(job, AliveJobService.class), 0).processName);
        // Starting the job with null parameters is enough for it to reopen the run.
        job.onStartJob(null);
        // Idling the main looper lets the job's work on it run before the application is set up
        // again.
        shadowOf(Looper.getMainLooper()).idle();
        // The application is created again, as a new process would do, before the reopened run
        // screen is followed to.
        AppHost.application().onCreate();
        Activity resumed = AppHost.follow(screen);
        TextView distance = resumed.findViewById(R.id.tv_distance_value);
        assertEquals(NumberFormatUtils.formatDistance(stored), distance.getText().toString());
        // This is a string comparison: it orders the two durations only while both texts share one
        // layout and width, and it passes when the clock shows at least the stored time.
        assertTrue(((TextView) resumed.findViewById(R.id.chronometer)).getText().toString().compareTo(time) >= 0);
        // Without the run's settings the screen takes at most 17 m a fix: steps of 11 m.
        for (int i = 1; i <= 8; i++) {
            // The run's last fix was at 30.4812 + 11 × 0.0003 = 30.4845, so these fixes go on from
            // there in 8 steps of 0.0001°, about 88 m in all.
            RunDevice.fix(30.4845 + i * 0.0001, 114.4190);
            AppHost.settle();
        }
        // About 88 m of new running clears the 0.05 km margin of 50 m. Counting from zero would
        // give only about 0.09 km, below the roughly 0.36 km stored, so the count went on from the
        // stored distance.
        assertTrue(Float.parseFloat(distance.getText().toString()) > stored + 0.05f);
    }

    @Test
    public void aFixsSpeedIsKeptToTwoPlacesRoundedHalfUp() {
        // 2.675f is not exact in binary; its nearest float lies just under 2.675, so rounding that
        // binary value would give 2.67. The 2.68 expected, with zero tolerance, pins half-up
        // rounding of the decimal value.
        assertEquals(2.68f, LocationRecordUtils.createLocationResult(new LatLng(30.4812, 114.419), 0, 2.675f).s, 0f);
    }

    @Test
    public void theFirstRunOffersThePhonesSettingsThatKeepItRecording() {
        // package:com.melvovan.special is the data URI of the request; the resolve info registered
        // below makes the package manager answer this exact intent with a settings activity.
        Intent battery = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, Uri.parse("package:com.melvovan.special"));
        ResolveInfo settings = new ResolveInfo();
        settings.activityInfo = new ActivityInfo();
        settings.activityInfo.packageName = "com.android.settings";
        settings.activityInfo.name = "com.android.settings.RequestIgnoreBatteryOptimizations";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(battery, settings);
        Activity screen = SchoolRunTest.enterRun(SchoolRunTest.runTab("20230001", "run123456"));
        // A single fix on a first run is enough for the 去设置 prompt to appear.
        SchoolRunTest.run(screen, 1);
        AppHost.tap(screen, "去设置");
        Activity steps = AppHost.follow(screen);
        assertTrue(AppHost.texts(steps).contains("请在弹出的对话框中允许本应用忽略电池优化"));
        // The quick set-up button starts the intent registered above, which the shadow application
        // records as the next started activity.
        steps.findViewById(R.id.tv_quickly_set_up).performClick();
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
    }
}
