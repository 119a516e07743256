/*
 * Checks the credits mall screen and the screens its title bar's menu opens, for student 20230001,
 * who is logged in before each test. setUp opens the mall on the server's mall page and keeps that
 * screen in mall. menu taps the bar's right text, taps the named item in the popup and returns the
 * screen the item started. Some tests start a second mall screen on the same page with a query
 * added, acting as a nested page, and check what closing it or going back from it does to the
 * first.
 */
package com.melvovan.special.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.melvovan.special.R;
import com.melvovan.special.activities.CreditActivity;
import com.melvovan.special.activities.credits_rank.CreditRanksActivity;
import com.melvovan.special.activities.credits_rules.CreditRulesActivity;
import com.melvovan.special.activities.creditsrecord.CreditRecordActivity;
import com.melvovan.special.activities.usercenter.UserCenterActivity;
import com.melvovan.special.testing.AppHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.Arrays;
import java.util.List;

import standin.server.ServerStandIn;

/** The credits mall's page and its menu: the rules with today's points, the history and the ranking. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class CreditJobsTest {

    /**
     * The first mall screen, set by setUp; the nested-page tests check whether it finishes or is
     * the screen shown again.
     */
    private Activity mall;

    @Before
    public void setUp() {
        AppHost.boot();
        AppHost.logIn("20230001", "run123456");
        // credits_url is the address the screen loads; follow returns the mall once it has
        // started.
        mall = AppHost.follow(AppHost.start(new Intent(RuntimeEnvironment.getApplication(), CreditActivity.class)
                .putExtra("credits_url", ServerStandIn.baseUrl() + "/files/mall.html")));
    }

    private Activity menu(String item) {
        // The right text opens a popup over the mall, so its item is tapped by its text, and
        // follow returns the screen that the item started.
        mall.findViewById(R.id.default_tool_bar_text_right).performClick();
        AppHost.tap(mall, item);
        return AppHost.follow(mall);
    }

    @Test
    public void theMallLoadsItsPage() {
        // The page is taken as the first child of ll_web_view and not looked up by an id.
        WebView page = (WebView) ((ViewGroup) mall.findViewById(R.id.ll_web_view)).getChildAt(0);
        // The shadow records the last address given to loadUrl, so this checks that the extra
        // reached the WebView unchanged.
        assertEquals(ServerStandIn.baseUrl() + "/files/mall.html", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void closeOnANestedPageClosesTheMallToo() {
        // A nested page, as a "dbnewopen" link opens it.
        Activity nested = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), CreditActivity.class)
                .putExtra("credits_url", ServerStandIn.baseUrl() + "/files/mall.html?none"));
        nested.findViewById(R.id.default_tool_bar_imageview_close).performClick();
        // Close on the nested page finishes the mall beneath it as well, not just itself.
        assertTrue(nested.isFinishing());
        assertTrue(mall.isFinishing());
    }

    @Test
    public void theMallStillAnswersItsPageAfterANestedPageIsClosed() {
        Activity nested = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), CreditActivity.class)
                .putExtra("credits_url", ServerStandIn.baseUrl() + "/files/mall.html?none"));
        nested.findViewById(R.id.default_tool_bar_imageview_back).performClick();
        // Back finishes only the nested page; the mall is the screen shown again.
        assertEquals(mall, AppHost.follow(nested));
        // The mall's login, copy, share and refresh requests go to the listener that the pages share.
        assertNotNull(CreditActivity.creditsListener);
    }

    @Test
    public void aMallPageWithoutAnAddressClosesQuietly() {
        // Android neither starts nor resumes a screen that finishes in onCreate; it destroys it.
        ActivityController<CreditActivity> blank = Robolectric.buildActivity(CreditActivity.class).create();
        // With no intent extra there is no credits_url, so the screen finishes in create; destroy
        // then ends its life cycle as Android would.
        assertTrue(blank.get().isFinishing());
        blank.destroy();
    }

    @Test
    public void theRulesShowTodaysPointsUnderEachRule() {
        // The task point's credit comes today; the run's stays days ago.
        ServerStandIn.store().find("credit_logs", "id", "2").addProperty("time", System.currentTimeMillis() / 1000);
        Activity rules = menu("积分规则");
        assertTrue(rules instanceof CreditRulesActivity);
        // "3" is the points earned today, followed by the run rule's name and text; 0/10 and 3/20
        // are today's points against each rule's limit, and only the credit moved to today counts.
        assertTrue(AppHost.texts(rules).containsAll(Arrays.asList("3", "完成一次校园跑", "每次有效跑步得 5 积分", "0/10", "3/20")));
    }

    @Test
    public void theHistoryListsTheCreditsNewestFirst() {
        Activity history = menu("积分记录");
        assertTrue(history instanceof CreditRecordActivity);
        List<String> texts = AppHost.texts(history);
        // The texts come top first, so the smaller index is the higher row: the task point's
        // credit must sit above the run's.
        assertTrue(texts.indexOf("校园夜跑打卡 · 图书馆") < texts.indexOf("校园跑 3.2 公里"));
        assertTrue(texts.containsAll(Arrays.asList("+3", "+5")));
    }

    @Test
    public void theRankingShowsMyPlaceAndOpensAUsersPage() {
        Activity ranks = menu("积分排行");
        assertTrue(ranks instanceof CreditRanksActivity);
        List<String> texts = AppHost.texts(ranks);
        // The text just before "8" must be 张晓跑, the logged-in user's own row.
        assertEquals("张晓跑", texts.get(texts.indexOf("8") - 1));
        // lastIndexOf is used because 张晓跑 appears twice, in the own row and in the list, and 陈一鸣
        // must rank above the list entry.
        assertTrue(texts.indexOf("陈一鸣") < texts.lastIndexOf("张晓跑"));
        AppHost.tap(ranks, "陈一鸣");
        Activity user = AppHost.follow(ranks);
        assertTrue(user instanceof UserCenterActivity);
        // visit_uid carries the tapped user's uid, 1003, to the user centre.
        assertEquals(1003, user.getIntent().getLongExtra("visit_uid", 0));
    }
}
