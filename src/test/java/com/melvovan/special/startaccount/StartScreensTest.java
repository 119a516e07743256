/*
 * Tests startup and the first screens: the school's splash ad, the guide pager, the main screen's
 * five tabs and a category of games. secondStartWithTheAd prepares the ad tests: it sets the ad's
 * countdown, logs in, opens the main screen, makes a first launch that accepts the permission
 * notice, then starts SplashActivity again and waits for the skip text. The ad tests check what
 * the splash shows and where it leads, plus the "shows" and "clicks" fields that ServerStandIn's
 * store keeps on the ad row. shown and rowWith find a view among a pager's pages or a list's rows
 * and fail the test when none matches.
 */
package com.melvovan.special.startaccount;

import static com.melvovan.special.startaccount.SchoolRegisterTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.melvovan.special.R;
import com.melvovan.special.activities.GuideActivity;
import com.melvovan.special.activities.UniversalWebViewActivity;
import com.melvovan.special.activities.ar_game.ARGameActivity;
import com.melvovan.special.activities.gamedetail.GameDetailActivity;
import com.melvovan.special.activities.main.MainActivity;
import com.melvovan.special.activities.private_login.PrivateLoginActivity;
import com.melvovan.special.activities.splash.SplashActivity;
import com.melvovan.special.testing.AppHost;
import com.melvovan.special.utils.PrefsUtils;
import com.melvovan.special.utils.UserLocalStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;

import standin.server.ServerStandIn;

/** The school's splash ad, the guide pages, the main screen's tabs and a category of games. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class StartScreensTest {

    @Before
    public void setUp() {
        AppHost.boot();
    }

    @After
    public void tearDown() {
        AppHost.shutDown();
    }

    private static JsonObject ad() {
        // Tests change fields on this row before the splash reads it.
        return ServerStandIn.store().find("ads", "id", "1");
    }

    /**
     * A logged-in user's first start keeps the school's ad (ten seconds), which the next start
     * shows; returns the splash of that next start, with the ad up.
     */
    private static Activity secondStartWithTheAd() {
        ad().addProperty("count_down", 10);
        AppHost.logIn("20230001", "run123456");
        // As the login does, the main screen opens (and the next start goes there).
        AppHost.follow(AppHost.start(new Intent(AppHost.application(), MainActivity.class)));
        // Launches the app as from the launcher; this first start shows the permission notice
        // dialog.
        Activity first = AppHost.launch();
        // The first start's notice of the permissions that the app asks for.
        tap(AppHost.dialog().findViewById(R.id.dialog_confirm));
        assertTrue(AppHost.follow(first) instanceof MainActivity);
        Activity splash = AppHost.start(new Intent(AppHost.application(), SplashActivity.class));
        // Up to four settle rounds, ending once the tv_time skip text is visible.
        for (int i = 0; i < 4 && splash.findViewById(R.id.tv_time).getVisibility() != View.VISIBLE; i++) {
            AppHost.settle();
        }
        return splash;
    }

    @Test
    public void theNextStartShowsTheSchoolsAdWhichCanBeSkipped() {
        Activity splash = secondStartWithTheAd();
        assertTrue(AppHost.texts(splash).contains("示范体育大学"));
        // The skip text is matched by its start only.
        assertTrue(AppHost.texts(splash).stream().anyMatch(text -> text.startsWith("跳过")));
        View ad = splash.findViewById(R.id.iv_school_ad_img);
        assertEquals(View.VISIBLE, ad.getVisibility());
        // nothing shown over the ad's picture covers its middle
        ViewGroup frame = (ViewGroup) ad.getParent();
        Rect over = new Rect();
        // Children after the ad in the same parent are drawn over it, so no visible one may
        // contain the centre of the picture in its hit rectangle.
        for (int i = frame.indexOfChild(ad) + 1; i < frame.getChildCount(); i++) {
            frame.getChildAt(i).getHitRect(over);
            assertFalse(frame.getChildAt(i).getVisibility() == View.VISIBLE && over.contains(ad.getWidth() / 2, ad.getHeight() / 2));
        }
        tap(splash, R.id.tv_time);
        assertTrue(AppHost.follow(splash) instanceof MainActivity);
        // The store's show count for the ad must read 2 after this skip.
        assertEquals(2, ad().get("shows").getAsInt());
    }

    @Test
    public void tappingTheAdOpensItsPageAndStartupGoesOnAfterIt() {
        // jump_type 2 makes a tap on the ad open a web page, as asserted below.
        ad().addProperty("jump_type", 2);
        Activity splash = secondStartWithTheAd();
        tap(splash, R.id.iv_school_ad_img);
        Activity page = AppHost.follow(splash);
        assertTrue(page instanceof UniversalWebViewActivity);
        assertTrue(page.getIntent().getStringExtra("web_url").endsWith("/files/welcome.html"));
        // The tap on the ad adds the clicks field to the stored ad row.
        assertTrue(ad().has("clicks"));
        page.finish();
        // Closing the page lets startup carry on to the main screen.
        assertTrue(AppHost.follow(page) instanceof MainActivity);
    }

    @Test
    public void comingBackAfterTheAdCycleShowsTheAdAgain() {
        Activity splash = secondStartWithTheAd();
        tap(splash, R.id.tv_time);
        Activity main = AppHost.follow(splash);
        int shows = ad().get("shows").getAsInt();
        // Away for longer than the ad's cycle (an hour).
        AppHost.leaveAndReturn(() -> UserLocalStore.setLastShowSchoolAd(System.currentTimeMillis() - 3601 * 1000L));
        // The return must start SplashActivity with reAdTime set to true.
        Intent again = shadowOf(AppHost.application()).peekNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), again.getComponent().getClassName());
        assertTrue(again.getBooleanExtra("reAdTime", false));
        Activity adAgain = AppHost.follow(main);
        assertTrue(adAgain instanceof SplashActivity);
        assertEquals(View.VISIBLE, adAgain.findViewById(R.id.iv_school_ad_img).getVisibility());
        tap(adAgain, R.id.tv_time);
        // Skipping this ad goes back to the same main instance instead of opening a new one.
        assertTrue(AppHost.follow(adAgain) == main);
        assertTrue(ad().get("shows").getAsInt() > shows);
    }

    @Test
    public void aLoginOf29DaysAgoIsAskedForAgain() {
        AppHost.logIn("20230001", "run123456");
        // login_timestamp is stored in seconds; 29 days back is old enough for the expiry dialog
        // on launch.
        PrefsUtils.putValue("login_timestamp", String.valueOf(System.currentTimeMillis() / 1000 - 29 * 86400));
        Activity splash = AppHost.launch();
        tap(AppHost.dialog().findViewById(R.id.dialog_confirm));
        assertTrue(AppHost.texts(splash).contains("登录失效，请重新登录"));
        AppHost.tap(splash, "确定");
        assertTrue(AppHost.follow(splash) instanceof PrivateLoginActivity);
    }

    @Test
    public void theGuidePagesLeadToTheLogin() {
        AppHost.chooseSchool();
        Activity guide = AppHost.start(new Intent(AppHost.application(), GuideActivity.class));
        ViewPager pages = guide.findViewById(R.id.splash_activity_viewpager);
        // Three next-page taps move the pager to pages 1, 2 and 3; the enter button on the last
        // page then opens the login.
        for (int page = 1; page < 4; page++) {
            tap(shown(pages, R.id.rl_next_page));
            assertEquals(page, pages.getCurrentItem());
        }
        tap(shown(pages, R.id.tv_enter_now));
        assertTrue(AppHost.follow(guide) instanceof PrivateLoginActivity);
    }

    /** A view that shows on one of the pager's pages. */
    private static View shown(ViewGroup pages, int id) {
        // The pager keeps several pages as children; the first one whose copy of the view is
        // visible wins.
        for (int i = 0; i < pages.getChildCount(); i++) {
            View view = pages.getChildAt(i).findViewById(id);
            if (view.getVisibility() == View.VISIBLE) {
                return view;
            }
        }
        throw new AssertionError("no page shows " + id);
    }

    @Test
    public void theTabBarMovesBetweenTheFivePages() {
        AppHost.logIn("20230001", "run123456");
        Activity main = AppHost.follow(AppHost.start(new Intent(AppHost.application(), MainActivity.class)));
        ViewPager pages = main.findViewById(R.id.viewpager_main);
        // tabs and labels are parallel arrays in page order, so index i is both the tab and the
        // expected page.
        int[] tabs = {R.id.rl_circle, R.id.rl_discover, R.id.rl_run, R.id.rl_message, R.id.rl_mine};
        int[] labels = {R.id.tv_circle, R.id.tv_discover, R.id.tv_run, R.id.tv_message, R.id.tv_mine};
        // Walked from last to first, checking the page index and the selected label after each
        // tap.
        for (int i = tabs.length - 1; i >= 0; i--) {
            tap(main, tabs[i]);
            assertEquals(i, pages.getCurrentItem());
            assertTrue(main.findViewById(labels[i]).isSelected());
        }
    }

    @Test
    public void aCategoryListsItsGamesAndOpensOne() {
        AppHost.logIn("20230001", "run123456");
        Activity games = AppHost.follow(AppHost.start(new Intent(AppHost.application(), ARGameActivity.class)));
        // All three games of the category must be listed.
        assertTrue(AppHost.texts(games).containsAll(java.util.Arrays.asList("东湖定向寻宝", "校园夜跑打卡", "江滩骑行")));
        RecyclerView list = games.findViewById(R.id.id_stickynavlayout_innerscrollview);
        tap(rowWith(list, "江滩骑行"));
        // This game only toasts the maintenance message and opens nothing.
        assertEquals(games.getString(R.string.game_is_mainaining), ShadowToast.getTextOfLatestToast());
        tap(rowWith(list, "东湖定向寻宝"));
        assertTrue(AppHost.follow(games) instanceof GameDetailActivity);
    }

    private static View rowWith(RecyclerView list, String text) {
        // Searches only the rows the list holds as children, and fails the test if none contains
        // the text.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppHost.texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text);
    }
}
