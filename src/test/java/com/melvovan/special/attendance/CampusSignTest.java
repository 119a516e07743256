package com.melvovan.special.attendance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.melvovan.special.R;
import com.melvovan.special.activities.change_sign_zone.ChangeSignZoneActivity;
import com.melvovan.special.activities.log_sign.LogSignListActivity;
import com.melvovan.special.activities.log_sign_detail.LogSignDetailActivity;
import com.melvovan.special.activities.school_platform.StudentDiscoverMoreActivity;
import com.melvovan.special.activities.student_log_sign.StudentLogSignActivity;
import com.melvovan.special.clubs.ClubsTest;
import com.melvovan.special.common.AppPrefs;
import com.melvovan.special.running.RunDevice;
import com.melvovan.special.testing.AppHost;
import com.prolificinteractive.materialcalendarview.CalendarDay;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.server.ServerStandIn;

/** The school's daily campus check-in, from the "more" grid's module 128. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class CampusSignTest {

    @Before
    public void setUp() {
        // Pairs with shutDown in tearDown, so each test starts its own app host.
        AppHost.boot();
    }

    @After
    public void tearDown() {
        AppHost.shutDown();
    }

    private static Activity tasks() {
        // The default seeded student. The other overload takes a different student's account.
        return tasks("20230001", "run123456");
    }

    private static Activity tasks(String number, String password) {
        // Logging in first makes the list screen load as that user.
        AppHost.logIn(number, password);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LogSignListActivity.class).putExtra("school_id", "1");
        return AppHost.follow(AppHost.start(intent));
    }

    @Test
    public void aStudentOpensTheDaysTaskWithTheSitesOfTheChosenZone() {
        AppHost.logIn("20230001", "run123456");
        Activity more = AppHost.follow(AppHost.start(new Intent(RuntimeEnvironment.getApplication(), StudentDiscoverMoreActivity.class)));
        // Reaches the list from the grid by its label, as a user would, rather than by an explicit
        // intent.
        Activity list = LeaveTest.tap(more, "签到记录");
        assertTrue(list instanceof LogSignListActivity);
        assertTrue(AppHost.texts(list).containsAll(Arrays.asList("晨跑打卡", "签到区域：东区操场签到点", "签到点数量：2")));
        // Row 1 is the first task, because row 0 of the list is its header.
        Activity sign = CourseSignTest.row(list, 1);
        assertTrue(sign instanceof StudentLogSignActivity);
        assertTrue(AppHost.texts(sign).contains("未打卡"));

        // Finishing the task screen and following it returns to the list, which is where the
        // zone-change entry lives.
        sign.finish();
        list = AppHost.follow(sign);
        AppHost.tap(list, "更换签到区域");
        Activity zones = AppHost.follow(list);
        assertTrue(zones instanceof ChangeSignZoneActivity);
        assertTrue(AppHost.texts(zones).containsAll(Arrays.asList("东区操场签到点", "图书馆门口")));
    }

    @Test
    public void aStudentLooksBackAtADaysCheckIn() {
        // The toolbar's right-hand button on the task screen opens the check-in history with its
        // calendar.
        Activity history = LeaveTest.tap(CourseSignTest.row(tasks(), 1), R.id.default_tool_bar_text_right);
        assertTrue(history instanceof LogSignDetailActivity);
        assertTrue(AppHost.texts(history).contains("暂无签到记录"));
        // The day two days back (86400000 ms per day) is the one whose check-in record the next
        // assertion expects; tapping its calendar cell loads that day.
        CalendarDay day = CalendarDay.from(new Date(System.currentTimeMillis() - 2 * 86400000L));
        ClubsTest.dayView(history.findViewById(R.id.calendarView), day).performClick();
        AppHost.settle();
        assertTrue(AppHost.texts(history).containsAll(Arrays.asList("晨跑打卡", "共计签到1次", "东区操场北门")));
    }

    @Test
    public void aStudentSeesTodaysCompletedCheckIn() {
        // The second seeded student has already completed today's check-in, so the row opens
        // straight onto the result.
        Activity result = CourseSignTest.row(tasks("20230002", "run223344"), 1);
        assertTrue(result instanceof StudentLogSignActivity);
        assertTrue(AppHost.texts(result).containsAll(Arrays.asList("今日签到结果", "东区操场南门", "东区操场看台")));
    }

    @Test
    public void aStudentChecksInAtTheAssignedSitesOnTheMap() {
        Activity list = tasks();
        AppHost.grantPermissions();
        // Permissions and the location binding must exist before the task opens, so the screen
        // receives the fixes that at() feeds.
        RunDevice.bindLocation();
        // A position is fed both before and after opening the row, so the screen has one at
        // start-up and once it has loaded.
        at(30.4812, 114.419);
        Activity sign = CourseSignTest.row(list, 1);
        at(30.4812, 114.419);
        // Sites around the zone's centre: about 0.001 degrees (roughly 110 m) north, south and
        // east of 30.4812, 114.419.
        Map<String, double[]> sites = new HashMap<>();
        sites.put("东区操场北门", new double[]{30.4822, 114.419});
        sites.put("东区操场南门", new double[]{30.4802, 114.419});
        sites.put("东区操场看台", new double[]{30.4812, 114.4202});
        int visited = 0;
        for (String text : AppHost.texts(sign)) {
            for (Map.Entry<String, double[]> site : sites.entrySet()) {
                // A site row shows its name followed by "("; only sites that the task lists are
                // visited, one tap each, standing at that site.
                if (text.startsWith(site.getKey() + "(")) {
                    at(site.getValue()[0], site.getValue()[1]);
                    sign.findViewById(R.id.rl_sign_up_circle).performClick();
                    AppHost.follow(sign);
                    visited++;
                }
            }
        }
        // The list earlier showed a site count of 2, so exactly two of the three known sites
        // appear and get visited.
        assertEquals(2, visited);
        assertTrue(AppHost.texts(sign).contains("今日签到结果"));
        sign.finish();
        list = AppHost.follow(sign);
        // Reopening the task after the check-ins must land on the result view, not on the check-in
        // view.
        CourseSignTest.row(list, 1);
        assertTrue(AppHost.texts(AppHost.follow(list)).contains("今日签到结果"));
    }

    @Test
    public void aRandomTaskWhoseZoneListsSitesTwiceStillShowsItsSites() {
        // These store edits come before tasks(), so the app loads them. The task becomes random
        // with 4 sites. The zone lists its first two sites twice, giving more site rows than
        // distinct sites.
        JsonObject task = ServerStandIn.store().table("log_signs").get(0);
        task.addProperty("random_status", 1);
        task.addProperty("site_num", 4);
        List<JsonObject> sites = ServerStandIn.store().table("log_sign_sites");
        sites.add(sites.get(0).deepCopy());
        sites.add(sites.get(1).deepCopy());
        Activity list = tasks();
        // The phone was last located in town, over 2 km from every site of the zone.
        AppPrefs.setLatitude(30.51f);
        // This point lies over 2 km from every site, so the list cannot rely on nearness to pick
        // its sites.
        AppPrefs.setLongitude(114.46f);
        Activity sign = CourseSignTest.row(list, 1);
        // The list opens folded to two sites; its header unfolds it.
        RecyclerView rows = sign.findViewById(R.id.logPointRecyclerView);
        ((ViewGroup) rows.getChildAt(0)).getChildAt(0).performClick();
        // Lets the unfolded rows lay out before the texts are read.
        AppHost.settle();
        int shown = 0;
        for (String text : AppHost.texts(sign)) {
            // Counts the rows of the three distinct site names; the duplicate entries must not add
            // rows or hide any site.
            if (text.matches("东区操场(北门|南门|看台)\\(.*")) {
                shown++;
            }
        }
        // The screen's texts serve as the failure message, showing which rows did appear.
        assertEquals(AppHost.texts(sign).toString(), 3, shown);
    }

    /** The phone is at the point (AMap's datum) for a few GPS fixes. */
    public static void at(double lat, double lng) {
        // Four fixes, settling after each, give the app several consecutive readings at the same
        // point. gps() converts each point so that AMap's conversion lands on the requested datum
        // point.
        for (int i = 0; i < 4; i++) {
            double[] gps = CourseSignTest.gps(lat, lng);
            RunDevice.fix(gps[0], gps[1]);
            AppHost.settle();
        }
    }
}
