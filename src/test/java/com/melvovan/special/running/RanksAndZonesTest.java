package com.melvovan.special.running;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.melvovan.special.R;
import com.melvovan.special.activities.RanksActivity;
import com.melvovan.special.activities.SchoolRunAdDetailActivity;
import com.melvovan.special.activities.SchoolRunRankRulesActivity;
import com.melvovan.special.activities.SchoolRunRulesActivity;
import com.melvovan.special.activities.change_run_zone.ChangeRunZoneActivity;
import com.melvovan.special.activities.log_sign.LogSignListActivity;
import com.melvovan.special.activities.modifylocation.LocateUserActivity;
import com.melvovan.special.activities.publishcircle.NewCircleActivity;
import com.melvovan.special.activities.send_location.SendLocationActivity;
import com.melvovan.special.activities.main.MainActivity;
import com.melvovan.special.activities.run_level.RunLevelActivity;
import com.melvovan.special.activities.schoolrunrank.SchoolRankActivity;
import com.melvovan.special.activities.schoolrunrank.SchoolRankNormalActivity;
import com.melvovan.special.activities.schoolrunrank.SchoolRankTeacherActivity;
import com.melvovan.special.entity.response.CityStruct;
import com.melvovan.special.entity.response.RunRule;
import com.melvovan.special.testing.AppHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.Arrays;
import java.util.List;

import standin.server.ServerStandIn;

/** Rankings, levels, the run and sign-in zones, the city picker and the plain rule and notice pages. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class RanksAndZonesTest {

    @Before
    public void setUp() {
        AppHost.boot();
    }

    /** The verified student ran 2.5 km an hour ago, a run that counts. */
    private static void ranToday() {
        // Copies run 5001 instead of building a new one, so the row keeps every other field of an
        // existing run and only id, start time and distance change. The start time is in seconds,
        // one hour before now, and 2.5 shows in the rankings as 2.50.
        JsonObject run = ServerStandIn.store().find("runs", "id", "5001").deepCopy();
        run.addProperty("id", 5100);
        run.addProperty("start_time", System.currentTimeMillis() / 1000 - 3600);
        run.addProperty("distance", 2.5);
        ServerStandIn.store().table("runs").add(run);
    }

    private static Activity mine(String number, String password) {
        AppHost.logIn(number, password);
        return AppHost.follow(AppHost.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)));
    }

    @Test
    public void aVerifiedStudentSeesTheSchoolRankingAndItsRules() {
        ranToday();
        Activity main = mine("20230002", "run223344");
        main.findViewById(R.id.rl_my_rank).performClick();
        Activity ranks = AppHost.follow(main);
        assertTrue(ranks instanceof SchoolRankActivity);
        List<String> texts = AppHost.texts(ranks);
        assertTrue(texts.containsAll(Arrays.asList("陈一鸣", "2.50")));

        ranks.findViewById(R.id.default_tool_bar_imageView_right).performClick();
        Activity rules = AppHost.follow(ranks);
        assertTrue(rules instanceof SchoolRunRankRulesActivity);
        assertTrue(AppHost.texts(rules).contains("排行规则"));
    }

    @Test
    public void aTeacherSeesTheRankingOfTheSchoolsRunActivity() {
        Activity main = SchoolRunTest.runTab("T0001", "teach654321");
        // A dialog is showing once the run tab opens; it is dismissed before the toolbar button is
        // clicked.
        AppHost.dialog().dismiss();
        main.findViewById(R.id.tv_right).performClick();
        Activity detail = AppHost.follow(main);
        assertTrue(AppHost.texts(detail).containsAll(Arrays.asList("秋季校园跑挑战", "东区操场", "全校学生")));
        detail.findViewById(R.id.default_tool_bar_text_right).performClick();
        Activity ranks = AppHost.follow(detail);
        assertTrue(ranks instanceof SchoolRankTeacherActivity);
        assertTrue(AppHost.texts(ranks).containsAll(Arrays.asList("陈一鸣", "5.53")));
    }

    @Test
    public void anUnverifiedStudentSeesTheGeneralRanking() {
        // Uses the same seeded run as the verified case, but this user lands on the general
        // ranking, which also lists 张晓跑.
        ranToday();
        Activity main = mine("20230001", "run123456");
        main.findViewById(R.id.rl_my_rank).performClick();
        Activity ranks = AppHost.follow(main);
        assertTrue(ranks instanceof SchoolRankNormalActivity);
        assertTrue(AppHost.texts(ranks).containsAll(Arrays.asList("陈一鸣", "2.50", "张晓跑")));
    }

    @Test
    public void theLevelScreenShowsTheLevelAndTheValidRuns() {
        Activity main = mine("20230002", "run223344");
        main.findViewById(R.id.iv_user_rank).performClick();
        Activity level = AppHost.follow(main);
        assertTrue(level instanceof RunLevelActivity);
        assertTrue(AppHost.texts(level).containsAll(Arrays.asList("萌新", "共运动2次,累计跑步5.53公里", "2025-09-05达成")));
    }

    @Test
    public void choosingAnotherRunZoneMakesItTheDefault() {
        Activity main = SchoolRunTest.runTab("20230002", "run223344");
        AppHost.dialog().dismiss();
        main.findViewById(R.id.imageview_setting).performClick();
        Activity zones = AppHost.follow(main);
        assertTrue(zones instanceof ChangeRunZoneActivity);
        AppHost.tap(zones, "西区田径场");
        AppHost.follow(zones);
        // The choice is checked in the store: the user row with uid 1003 now holds run_zone_id 12.
        assertEquals("12", ServerStandIn.store().find("users", "uid", "1003").get("run_zone_id").getAsString());
    }

    @Test
    public void choosingAnotherSignInZoneMarksItForTheTask() {
        AppHost.logIn("20230001", "run123456");
        // school_id is passed as the string "1".
        Activity list = AppHost.follow(AppHost.start(new Intent(RuntimeEnvironment.getApplication(), LogSignListActivity.class)
                .putExtra("school_id", "1")));
        AppHost.tap(list, "更换签到区域");
        Activity zones = AppHost.follow(list);
        AppHost.tap(zones, "图书馆门口");
        AppHost.follow(zones);
        JsonObject choice = ServerStandIn.store().find("sign_area_choices", "uid", "1001");
        // The chosen area is saved in sign_area_choices for uid 1001, with game_id 502.
        assertEquals("502", choice.get("game_id").getAsString());
        // Finishing the zone list returns to the sign-in list, which has to show the chosen area.
        zones.finish();
        assertTrue(AppHost.texts(AppHost.follow(zones)).contains("签到区域：图书馆门口"));
    }

    @Test
    public void aCityIsPickedFromItsProvince() {
        AppHost.logIn("20230001", "run123456");
        Activity picker = AppHost.follow(AppHost.start(new Intent(RuntimeEnvironment.getApplication(), LocateUserActivity.class)));
        // The province click loads its cities; settle lets them appear before the city row is
        // looked up.
        row(picker.findViewById(R.id.locate_activity_listview_province), "广东省");
        AppHost.settle();
        row(picker.findViewById(R.id.locate_activity_listview_city), "深圳");
        // Picking a city finishes the picker with result code 291 and puts the chosen CityStruct
        // under city_struct.
        assertEquals(291, shadowOf(picker).getResultCode());
        CityStruct city = (CityStruct) shadowOf(picker).getResultIntent().getSerializableExtra("city_struct");
        assertEquals("深圳", city.getmName());
    }

    @Test
    public void aPlaceNearTheUserIsAttachedToAPost() {
        AppHost.logIn("20230001", "run123456");
        // Binds AMap's location service so the places screen receives the fix that places() feeds.
        RunDevice.bindLocation();
        Activity write = AppHost.follow(AppHost.start(new Intent(RuntimeEnvironment.getApplication(), NewCircleActivity.class)));
        Activity places = places(write);
        assertTrue(places instanceof SendLocationActivity);
        assertTrue(AppHost.texts(places).containsAll(Arrays.asList("雄楚大道100号", "珞喻路8号")));
        AppHost.tap(places, "珞喻路8号");
        places.findViewById(R.id.default_tool_bar_text_right).performClick();
        AppHost.follow(places);
        // The confirmed place shows on the post form and is then sent along with the post.
        assertTrue(AppHost.texts(write).contains("珞喻路8号"));
        ((TextView) write.findViewById(R.id.et_add_feed)).setText("在图书馆门口跑完了");
        write.findViewById(R.id.default_tool_bar_text_right).performClick();
        AppHost.follow(write);
        JsonObject post = ServerStandIn.store().find("statuses", "content", "在图书馆门口跑完了");
        assertEquals("珞喻路8号", post.get("location").getAsString());
        // The stored post carries the place's latitude, compared to within 0.0001 degrees.
        assertEquals(30.485, post.get("lat").getAsDouble(), 1e-4);
    }

    @Test
    public void aFailedFixIsTriedAgain() {
        AppHost.logIn("20230001", "run123456");
        RunDevice.bindLocation();
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // With GPS off the first locate fails. The loop below settles up to 40 times, until the
        // retry button's text appears.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        Activity places = AppHost.follow(AppHost.start(new Intent(RuntimeEnvironment.getApplication(), SendLocationActivity.class)));
        for (int i = 0; i < 40 && !AppHost.texts(places).contains("重新定位"); i++) {
            AppHost.settle();
        }
        // The message holds the screen's texts, so a failure shows what the screen showed instead.
        assertTrue(AppHost.texts(places).toString(), AppHost.texts(places).contains("定位失败"));
        // the stopped helper of the failed try gives way to a new one
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // Tapping retry after GPS is back on starts a new locate, which the fix below answers.
        AppHost.tap(places, "重新定位");
        AppHost.settle();
        RunDevice.fix(30.4812, 114.4190);
        for (int i = 0; i < 40 && !AppHost.texts(places).contains("珞喻路8号"); i++) {
            AppHost.settle();
        }
        assertTrue(AppHost.texts(places).contains("珞喻路8号"));
    }

    @Test
    public void aRefreshOfThePlacesThatFailedOfflineIsTriedAgain() {
        AppHost.logIn("20230001", "run123456");
        RunDevice.bindLocation();
        Activity places = places(AppHost.follow(AppHost.start(new Intent(RuntimeEnvironment.getApplication(), NewCircleActivity.class))));
        // offline the pull down fails; back online, the next pull finds a place added meanwhile
        Runnable restart = AppHost.stopServer();
        AppHost.pullDown(places.findViewById(R.id.refreshLayout));
        // Settles while the old place is still listed, up to 20 times, so the failed pull has time
        // to finish before the server returns.
        for (int i = 0; i < 20 && AppHost.texts(places).contains("珞喻路8号"); i++) {
            AppHost.settle();
        }
        restart.run();
        aPullFindsAPlaceAddedMeanwhile(places);
    }

    @Test
    public void aPullBeforeThePhoneIsLocatedLeavesLaterPullsWorking() {
        AppHost.logIn("20230001", "run123456");
        RunDevice.bindLocation();
        Activity write = AppHost.follow(AppHost.start(new Intent(RuntimeEnvironment.getApplication(), NewCircleActivity.class)));
        write.findViewById(R.id.tv_add_position).performClick();
        Activity places = AppHost.follow(write);
        // This pull comes before any fix has been fed; located then feeds one, and the later pull
        // must still work.
        AppHost.pullDown(places.findViewById(R.id.refreshLayout));
        aPullFindsAPlaceAddedMeanwhile(located(places));
    }

    private static void aPullFindsAPlaceAddedMeanwhile(Activity places) {
        // Adds a copy of place B0003 with number 10号 after the screen has loaded, so only a new
        // pull can list it as 珞喻路10号.
        JsonObject gate = ServerStandIn.store().find("amap_places", "id", "B0003").deepCopy();
        gate.addProperty("number", "10号");
        ServerStandIn.store().table("amap_places").add(gate);
        AppHost.pullDown(places.findViewById(R.id.refreshLayout));
        for (int i = 0; i < 20 && !AppHost.texts(places).contains("珞喻路10号"); i++) {
            AppHost.settle();
        }
        assertTrue(AppHost.texts(places).toString(), AppHost.texts(places).contains("珞喻路10号"));
    }

    /** The places that a new post's 添加位置 opens, once the phone's fix has been searched. */
    private static Activity places(Activity write) {
        write.findViewById(R.id.tv_add_position).performClick();
        return located(AppHost.follow(write));
    }

    /** The places once the phone's fix has been searched. */
    private static Activity located(Activity places) {
        // One fix starts the nearby search. The loop gives up after 40 settles, so an SDK that
        // never answers makes the caller's assertion fail instead of hanging.
        RunDevice.fix(30.4812, 114.4190);
        // the search SDK answers on its own threads
        for (int i = 0; i < 40 && !AppHost.texts(places).contains("珞喻路8号"); i++) {
            AppHost.settle();
        }
        return places;
    }

    private static void row(ListView list, String text) {
        // Only rows that are laid out are searched. The adapter position is the first visible
        // position plus the child index, so with the list scrolled to 3 the fifth child is
        // position 7. If nothing matches, an AssertionError naming the text is thrown.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppHost.texts(list.getChildAt(i)).contains(text)) {
                list.performItemClick(list.getChildAt(i), list.getFirstVisiblePosition() + i, 0);
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    @Test
    public void aGamesRankingListsItsPlayersByTimeUsed() {
        // Adds 12 players, uids 1100 to 1111 named 跑者0 to 跑者11, each copied from user 1002. Each
        // gets a game record copied from uid 1001's, with used times 700 to 711, so the list has
        // rows to scroll past.
        for (int i = 0; i < 12; i++) {
            JsonObject runner = ServerStandIn.store().find("users", "uid", "1002").deepCopy();
            runner.addProperty("uid", 1100 + i);
            runner.addProperty("name", "跑者" + i);
            ServerStandIn.store().table("users").add(runner);
            JsonObject record = ServerStandIn.store().find("game_records", "uid", "1001").deepCopy();
            record.addProperty("uid", 1100 + i);
            record.addProperty("used", 700 + i);
            ServerStandIn.store().table("game_records").add(record);
        }
        AppHost.logIn("20230001", "run123456");
        Activity ranks = AppHost.follow(AppHost.start(new Intent(RuntimeEnvironment.getApplication(), RanksActivity.class)
                .putExtra("game_sort", 1).putExtra("game_id", 302L)));
        assertTrue(AppHost.texts(ranks).containsAll(Arrays.asList("张晓跑", "00:10:00")));
        // the user's own highlighted row, scrolled away, is reused for others' rows
        RecyclerView rows = ranks.findViewById(R.id.recyclerView);
        // Scrolls far past the end; RecyclerView stops at its last row.
        rows.scrollBy(0, 10000);
        AppHost.settle();
        // Every child still attached after the scroll must have a name colour other than the theme
        // colour; the message names any row that fails.
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView name = rows.getChildAt(i).findViewById(R.id.tv_username);
            assertTrue(name.getText() + " highlighted", name.getCurrentTextColor() != ContextCompat.getColor(ranks, R.color.theme_color));
        }
    }

    @Test
    public void theRulesAndNoticePagesShowWhatTheyAreGiven() {
        AppHost.logIn("20230002", "run223344");
        RunRule rule = new RunRule();
        rule.name = "校园跑规则";
        rule.content = "<p>每次不少于2公里</p>";
        Activity rules = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), SchoolRunRulesActivity.class)
                .putExtra("school_run_rules", rule));
        assertTrue(AppHost.texts(rules).contains("校园跑规则"));
        // The rule's HTML goes to the WebView as data, not as a URL, so the shadow's last loaded
        // data is what gets checked.
        assertTrue(shadowOf((WebView) rules.findViewById(R.id.webView)).getLastLoadData().data.contains("每次不少于2公里"));

        Activity notice = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), SchoolRunAdDetailActivity.class)
                .putExtra("web_title", "秋季校园跑").putExtra("web_url", ServerStandIn.baseUrl() + "/files/run_rules.html"));
        // The notice page loads web_url exactly as given.
        assertEquals(ServerStandIn.baseUrl() + "/files/run_rules.html",
                shadowOf((WebView) notice.findViewById(R.id.webView)).getLastLoadedUrl());
        notice.findViewById(R.id.default_tool_bar_imageview_close).performClick();
        // The close button finishes the page.
        assertTrue(notice.isFinishing());
    }
}
