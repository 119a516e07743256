/*
 * Tests a point manager's run-zone test against ServerStandIn: the zone list and its search,
 * checking in at nearby points, resetting them, adding a point, and suggesting or making
 * deletions. zoneTest logs in, opens the zone 东区操场 and moves the faked phone until the screen
 * reports the wanted place. The tests then tap screen buttons and dialog texts through Screens,
 * tap map markers through tapMarker, and check the two-line counter from count as well as the rows
 * ServerStandIn stores.
 */
package com.melvovan.special.learning;

import static com.melvovan.special.learning.Screens.open;
import static com.melvovan.special.learning.Screens.tap;
import static com.melvovan.special.learning.Screens.tapText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.melvovan.special.R;
import com.melvovan.special.activities.unittest.SchoolRunZoneListActivity;
import com.melvovan.special.running.RunDevice;
import com.melvovan.special.testing.AppHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import standin.server.ServerStandIn;

/** A point manager's run-zone test: the zones, checking in at their points and keeping the points, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class RunZoneTestJobsTest {

    @Before
    public void setUp() {
        AppHost.boot();
    }

    private static void fix(double lat, double lng) {
        // RunDevice receives the position, then the host settles twice, so that work queued during
        // the first pass has also run before the tip is read.
        RunDevice.fix(lat, lng);
        AppHost.settle();
        AppHost.settle();
    }

    /** The point manager's test screen of the zone east field, with the phone at the place. */
    private static Activity zoneTest(double lat, double lng) {
        // Unlike the list test, these tests bind the location first, so the opened test screen
        // receives the fed positions.
        AppHost.logIn("T0001", "teach654321");
        RunDevice.bindLocation();
        Activity test = tapText(open(SchoolRunZoneListActivity.class), "东区操场");
        // The SDK reports fixes in its own datum, a few hundred metres off: the phone moves until it is reported at the place.
        TextView tip = test.findViewById(R.id.tv_tip);
        // The fed position starts at the target and is moved by the remaining error each round.
        // For example, a target latitude of 30.4830 reported as 30.4850 is fed as 30.4810 next.
        // The loop stops when both reported coordinates are within 0.0001 of the target, or after
        // 12 rounds.
        double fedLat = lat, fedLng = lng;
        for (int i = 0; i < 12; i++) {
            fix(fedLat, fedLng);
            String shown = tip.getText().toString();
            // Until the tip shows a longitude the position is fed again unchanged.
            if (shown.contains("经度")) {
                // (?s) lets .* cross line breaks in the tip. Each replaceAll keeps only the number
                // after its label.
                double reportedLng = Double.parseDouble(shown.replaceAll("(?s).*经度：([0-9.]+)纬度.*", "$1"));
                double reportedLat = Double.parseDouble(shown.replaceAll("(?s).*纬度：([0-9.]+).*", "$1"));
                if (Math.abs(reportedLat - lat) < 0.0001 && Math.abs(reportedLng - lng) < 0.0001) {
                    break;
                }
                fedLat += lat - reportedLat;
                fedLng += lng - reportedLng;
            }
        }
        // The screen is returned even if the 12 rounds end without reaching the target.
        return test;
    }

    private static String count(Activity test) {
        // The counter has two lines joined by \r\n, such as 上线点：0/4 and then 测试点：0/0.
        return ((TextView) test.findViewById(R.id.tv_log_count)).getText().toString();
    }

    private static void tapMarker(Activity test, double lat, double lng) {
        MapView map = test.findViewById(R.id.map);
        // The map projection turns the point's coordinates into pixels. A down and an up at that
        // same pixel, 10 ms apart, make a tap on the marker.
        Point p = map.getMap().getProjection().toScreenLocation(new LatLng(lat, lng));
        map.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, p.x, p.y, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, p.x, p.y, 0));
        AppHost.follow(test);
    }

    @Test
    public void aPointManagerFindsARunZoneToTest() {
        AppHost.logIn("T0001", "teach654321");
        Activity zones = open(SchoolRunZoneListActivity.class);
        assertTrue(AppHost.texts(zones).containsAll(Arrays.asList("东区操场", "西区田径场")));
        ((EditText) zones.findViewById(R.id.et_search)).setText("西区");
        AppHost.settle();
        assertFalse(AppHost.texts(zones).contains("东区操场"));
        Activity test = tapText(zones, "西区田径场");
        assertEquals("UnitTestActivity", test.getClass().getSimpleName());
        // no title bar, whose back button would close the test without asking
        assertEquals(View.GONE, test.findViewById(R.id.base_title_container).getVisibility());
        assertTrue(count(test).startsWith("上线点：0/"));
    }

    @Test
    public void aPointManagerChecksInAtThePointsNearbyAndClearsThem() {
        // Near 东区操场's points the counter shows none of 4 checked in. Checking in lists 北门看台 as a
        // point that qualifies, and confirming raises the first count to 1.
        Activity test = zoneTest(30.4830, 114.4190);
        assertEquals("上线点：0/4\r\n测试点：0/0", count(test));
        tap(test, R.id.tv_log);
        assertTrue(AppHost.texts(test).containsAll(Arrays.asList("满足条件的打卡点", "北门看台")));
        tapText(test, "确定");
        assertEquals("上线点：1/4\r\n测试点：0/0", count(test));

        // Resetting, once confirmed, brings the count back to 0/4.
        tap(test, R.id.tv_reset_point);
        tapText(test, "确定");
        assertEquals("上线点：0/4\r\n测试点：0/0", count(test));
    }

    @Test
    public void farFromEveryPointNothingIsCheckedIn() {
        // Far from every point, the check-in shows that no point was found nearby.
        Activity test = zoneTest(30.4900, 114.4300);
        tap(test, R.id.tv_log);
        assertTrue(AppHost.texts(test).contains("附近未找到打卡点"));
    }

    @Test
    public void aPointManagerAddsAPointAndSuggestsDeletingAnother() {
        Activity test = zoneTest(30.4800, 114.4200);
        tap(test, R.id.tv_add_new_point);
        tapText(test, "确定");
        // Confirming with an empty name is refused with a toast asking for the name, and the
        // dialog is reopened.
        assertEquals("请填写打卡名称", ShadowToast.getTextOfLatestToast());
        tap(test, R.id.tv_add_new_point);
        ((EditText) AppHost.dialog().findViewById(R.id.editText_point_name)).setText("跳远沙坑");
        ((EditText) AppHost.dialog().findViewById(R.id.editText_note)).setText("新铺的沙坑");
        tapText(test, "确定");
        assertTrue(count(test).endsWith("测试点：0/1"));
        // The new point is the first row of unit_test_points, and the note field is stored as its
        // detail.
        JsonObject added = ServerStandIn.store().table("unit_test_points").get(0);
        assertEquals("跳远沙坑", added.get("name").getAsString());
        assertEquals("新铺的沙坑", added.get("detail").getAsString());

        // The marker at these coordinates belongs to point 702. The delete suggestion stores a
        // unit_test_edits row for it with status 3 and the note as its cause.
        tapMarker(test, 30.4812, 114.4211);
        tapText(test, "建议删除");
        ((EditText) AppHost.dialog().findViewById(R.id.editText_note)).setText("跳远区已拆除");
        tapText(test, "确定");
        JsonObject suggestion = ServerStandIn.store().find("unit_test_edits", "point_id", "702");
        assertEquals(3, suggestion.get("status").getAsInt());
        assertEquals("跳远区已拆除", suggestion.get("cause").getAsString());
    }

    @Test
    public void aPointManagerDeletesAnAddedPoint() {
        Activity test = zoneTest(30.4800, 114.4200);
        tap(test, R.id.tv_add_new_point);
        ((EditText) AppHost.dialog().findViewById(R.id.editText_point_name)).setText("跳远沙坑");
        tapText(test, "确定");
        // The new point's id is read back from the store so that its edit row can be found after
        // the delete.
        String pointId = ServerStandIn.store().table("unit_test_points").get(0).get("point_id").getAsString();

        // The added point sits at the phone's position, where zoneTest placed it, so its marker is
        // tapped there.
        tapMarker(test, 30.4800, 114.4200);
        tapText(test, "删除");
        tapText(test, "确定");
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // A confirmed delete stores status 4 for the point and takes the second count back to
        // 0/1's zero.
        assertEquals(4, ServerStandIn.store().find("unit_test_edits", "point_id", pointId).get("status").getAsInt());
        assertTrue(count(test).endsWith("测试点：0/0"));
    }
}
