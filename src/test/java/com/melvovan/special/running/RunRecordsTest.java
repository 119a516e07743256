package com.melvovan.special.running;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.LatLng;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.LineDataSet;

import com.melvovan.special.R;
import com.melvovan.special.activities.UniversalWebViewActivity;
import com.melvovan.special.activities.main.MainActivity;
import com.melvovan.special.activities.reportcheating.ReportCheatingActivity;
import com.melvovan.special.activities.reportcheating.SelectLocationActivity;
import com.melvovan.special.activities.run_record_complain.RecordComplainActivity;
import com.melvovan.special.common.AppPrefs;
import com.melvovan.special.activities.school_run_record_detail.RunRecordDetailActivity;
import com.melvovan.special.fragments.share.RunSharePageActivity;
import com.melvovan.special.testing.AppHost;
import com.melvovan.special.usercenter.MainTabs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import standin.server.ServerStandIn;

/** Run records: the yearly list, one record's detail and appeal, its share cards, and a complaint. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class RunRecordsTest {

    @Before
    public void setUp() {
        AppHost.boot();
    }

    /** The verified student's records of 2025, opened from the Mine tab. */
    private static Activity records2025(Activity main) {
        main.findViewById(R.id.rl_run_record).performClick();
        Activity records = AppHost.follow(main);
        AppHost.tap(records, "2025年");
        AppHost.follow(records);
        // The 2025 summary is checked here, so each caller starts from the four records totalling
        // 9.53 km.
        assertTrue(AppHost.texts(records).contains("共4条记录，累计9.53公里"));
        return records;
    }

    /** The verified student's record of 2025 that did not count. */
    private static Activity uncountedRecord() {
        AppHost.logIn("20230002", "run223344");
        Activity records = records2025(AppHost.follow(AppHost.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class))));
        AppHost.tap(records, "东区操场");
        return AppHost.follow(records);
    }

    @Test
    public void offlineTheRecordsOfAYearAreThoseLoadedLast() {
        AppHost.logIn("20230002", "run223344");
        Activity main = AppHost.follow(AppHost.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)));
        Activity records = records2025(main);
        records.finish();
        AppHost.follow(records);
        ConnectivityManager network = (ConnectivityManager) AppHost.application().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline. Clearing runs means a 东区操场 row can
        // only come from data loaded on the first visit.
        shadowOf(network).setActiveNetworkInfo(null);
        ServerStandIn.store().table("runs").clear();
        assertTrue(AppHost.texts(records2025(main)).contains("东区操场"));
    }

    @Test
    public void aRecordOpensWithItsFiguresAndItsAppeal() {
        Activity detail = uncountedRecord();
        assertTrue(detail instanceof RunRecordDetailActivity);
        // Checks the record's distance, its duration and the reason it did not count.
        assertTrue(AppHost.texts(detail).containsAll(java.util.Arrays.asList("1.20", "00:10:00", "里程不足2.0公里")));

        AppHost.tap(detail, "申诉");
        Activity appeal = AppHost.follow(detail);
        assertTrue(appeal instanceof UniversalWebViewActivity);
        assertTrue(AppHost.texts(appeal).contains("在线申诉"));
    }

    @Test
    public void theDetailTabShowsThePacesAndTheStepsOfEachMinute() {
        Activity detail = uncountedRecord();
        TabLayout tabs = detail.findViewById(R.id.tab_FindFragment_title);
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(1).performClick();
        AppHost.settle();
        // Checks the average pace, the last partial kilometre and the total steps; the next line
        // checks kilometre 1's pace row.
        assertTrue(AppHost.texts(detail).containsAll(java.util.Arrays.asList("平均配速 08'19\"", "最后不足1公里 09'10\"", "步数 1560")));
        assertTrue(AppHost.texts(detail).containsAll(java.util.Arrays.asList("1", "08'10\"")));
        LineChart steps = detail.findViewById(R.id.lineChart);
        // The step chart holds ten entries, one per minute of the 00:10:00 run.
        assertEquals(10, ((LineDataSet) steps.getData().getDataSetByIndex(0)).getEntries().size());
    }

    @Test
    public void aRecordOpensAsShareCards() {
        Activity detail = uncountedRecord();
        // Extra settles let the detail finish loading before the share button is used.
        for (int i = 0; i < 5; i++) {
            AppHost.settle();
        }
        detail.findViewById(R.id.default_tool_bar_imageView_right).performClick();
        Activity share = AppHost.follow(detail);
        assertTrue(share instanceof RunSharePageActivity);
        assertTrue(AppHost.texts(share).containsAll(java.util.Arrays.asList("我已坚持运动4天了", "跑步数据", "跑步轨迹", "打卡数据", "1.20")));
    }

    @Test
    public void theShareButtonWorksAgainAfterACardThatCouldNotLoad() {
        Activity detail = uncountedRecord();
        for (int i = 0; i < 5; i++) {
            AppHost.settle();
        }
        // The server stays down for the rest of the test, so the 打卡数据 card cannot load.
        AppHost.stopServer();
        detail.findViewById(R.id.default_tool_bar_imageView_right).performClick();
        Activity share = AppHost.follow(detail);
        AppHost.tap(share, "打卡数据");
        AppHost.settle();
        View button = share.findViewById(R.id.default_tool_bar_text_right);
        button.performClick();
        AppHost.settle();
        // After the failed share, the button must be clickable again.
        assertTrue(button.isEnabled());
    }

    @Test
    public void aComplaintIsSentWithTheChosenReasonOnce() {
        SchoolRunTest.runTab("20230002", "run223344");
        Activity complain = AppHost.follow(AppHost.start(new Intent(RuntimeEnvironment.getApplication(), RecordComplainActivity.class)
                .putExtra("run_record_id", 5003L)));
        AppHost.tap(complain, "手机自动杀掉了后台");
        complain.findViewById(R.id.default_tool_bar_text_right).performClick();
        AppHost.follow(complain);
        // Expects exactly one complaint row, of type 2 for the chosen reason, and the form
        // closing.
        assertEquals(1, ServerStandIn.store().table("complaints").size());
        assertEquals("2", ServerStandIn.store().table("complaints").get(0).get("type").getAsString());
        assertTrue(complain.isFinishing());
    }

    @Test
    public void aCheatReportTakesAPictureItsKindAndThePlace() throws IOException {
        Fragment mine = MainTabs.open("20230001", "run123456", R.id.rl_mine);
        mine.getView().findViewById(R.id.default_tool_bar_imageView_right).performClick();
        Activity settings = AppHost.follow(mine.getActivity());
        settings.findViewById(R.id.rl_run_report_cheating).performClick();
        Activity report = AppHost.follow(settings);
        assertTrue(report instanceof ReportCheatingActivity);
        report.findViewById(R.id.tv_report_anonymously).performClick();
        // Sending with no picture is refused with a toast before anything else is checked.
        assertEquals("请上传举报图片", ShadowToast.getTextOfLatestToast());

        ((RecyclerView) report.findViewById(R.id.list_image_picker)).getChildAt(0).performClick();
        AppHost.settle();
        AppHost.pickPicture(report, "cheat.png", 300, 300);
        report.findViewById(R.id.rl_report_type).performClick();
        AppHost.settle();
        AppHost.tap(report, "骑车或乘车");
        AppHost.settle();

        report.findViewById(R.id.rl_report_location).performClick();
        Activity place = AppHost.follow(report);
        assertTrue(place instanceof SelectLocationActivity);
        dragToGym(place);
        // the search SDK answers the address on its own threads
        for (int i = 0; i < 40 && !AppPrefs.getAddress().contains("体育馆"); i++) {
            AppHost.settle();
        }
        place.findViewById(R.id.default_tool_bar_text_right).performClick();
        AppHost.follow(place);
        // The confirmed place's address fills the report's location row.
        assertTrue(((TextView) report.findViewById(R.id.tv_report_location)).getText().toString().contains("体育馆"));

        ((TextView) report.findViewById(R.id.et_add_report_des)).setText("有人骑车刷跑步");
        View send = report.findViewById(R.id.tv_report_anonymously);
        send.performClick();
        // The send button is disabled while the request runs. The loop settles up to 20 times,
        // until it is enabled again.
        assertFalse(send.isEnabled());
        for (int i = 0; i < 20 && !send.isEnabled(); i++) {
            AppHost.settle();
        }
        // The code sends the pictures under a name that it hides (left as it is), which the
        // request's signature does not hold: the report is refused and the form stays to try again.
        assertTrue(send.isEnabled());
        assertFalse(report.isFinishing());
        assertTrue(ServerStandIn.store().table("cheat_reports").isEmpty());
    }

    @Test
    public void aPlaceDraggedToStaysWhenThePhoneLocatesAgain() {
        AppHost.logIn("20230001", "run123456");
        RunDevice.bindLocation();
        // Fine location is denied before the screen opens, so the screen has to ask for it.
        shadowOf(AppHost.application()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Activity ask = AppHost.follow(AppHost.start(new Intent(RuntimeEnvironment.getApplication(), SelectLocationActivity.class)));
        // the system asks for the location, and the user allows it
        shadowOf(AppHost.application()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ShadowActivity.PermissionsRequest asked = shadowOf(ask).getLastRequestedPermission();
        // The grant is delivered through onRequestPermissionsResult with the request code the
        // screen used.
        ask.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        Activity place = AppHost.follow(ask);
        // Keeps the stored latitude from before the fix, so the loop can tell when the fix has
        // arrived.
        float before = AppPrefs.getLatitude();
        RunDevice.fix(30.4812, 114.4190);
        // a single fix comes once the SDK has waited for its most accurate one
        for (int i = 0; i < 20 && AppPrefs.getLatitude() == before; i++) {
            AppHost.settle();
        }
        dragToGym(place);
        // A second fix at the phone's place must not pull the map back from the dragged spot.
        RunDevice.fix(30.4812, 114.4190);
        AppHost.settle();
        // The stored latitude has to stay at the gym's 30.4835, to within 0.0001.
        assertEquals(30.4835, AppPrefs.getLatitude(), 1e-4);
    }

    /** The map dragged until the gym is under its centre pin. */
    private static void dragToGym(Activity place) {
        TextureMapView map = place.findViewById(R.id.textureMapView);
        // The gym's screen point under the map's current camera.
        Point gym = map.getMap().getProjection().toScreenLocation(new LatLng(30.4835, 114.4172));
        int x = map.getWidth() / 2;
        int y = map.getHeight() / 2;
        map.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        // Dragging from the centre by the centre minus the gym's point moves the gym to the
        // centre. With width 400, x is 200; a gym at 260 ends the drag at 140, shifting it 60 px
        // left onto 200. Times of 0, 10 and 20 ms keep the events in order.
        map.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 2 * x - gym.x, 2 * y - gym.y, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 2 * x - gym.x, 2 * y - gym.y, 0));
    }
}
