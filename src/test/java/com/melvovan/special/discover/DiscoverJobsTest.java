/*
 * Drives the discover pages from the main screen's campus tab and from the more screen, checking
 * which screen each entry starts and with which intent extras. campusTab logs in, opens the main
 * screen and turns its pager to the campus page, whose content follows the role: 20230001 is a
 * student and T0001 a teacher. open taps a text and returns the screen that tap started, or the
 * same screen when none started. Some tests edit module rows in the server's store before logging
 * in, so that the grid treats those modules differently.
 */
package com.melvovan.special.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.melvovan.special.R;
import com.melvovan.special.activities.IdentifyActivity;
import com.melvovan.special.activities.UniversalWebViewActivity;
import com.melvovan.special.activities.competition_activity.MatchesActivity;
import com.melvovan.special.activities.discovergame.GameCenterActivity;
import com.melvovan.special.activities.main.MainActivity;
import com.melvovan.special.activities.school_platform.StudentDiscoverMoreActivity;
import com.melvovan.special.activities.socialdetail.SocialDetailActivity;
import com.melvovan.special.activities.video.history.VideoHistoryActivity;
import com.melvovan.special.activities.video.search.SearchVideoActivity;
import com.melvovan.special.fragments.discover.StudentDiscoverVideoActivity;
import com.melvovan.special.testing.AppHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import standin.server.ServerStandIn;

/** The discover tab of students and teachers, the matches and the mini games (the run activity's detail: RanksAndZonesTest). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
@LazyApplication(LazyApplication.LazyLoad.ON)
public class DiscoverJobsTest {

    @Before
    public void setUp() {
        AppHost.boot();
    }

    /** The main screen on its campus tab, whose discover page the user's role picks. */
    private static Activity campusTab(String number, String password) {
        AppHost.logIn(number, password);
        Activity main = AppHost.follow(AppHost.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)));
        ((ViewPager) main.findViewById(R.id.viewpager_main)).setCurrentItem(1);
        // Lets the page change lay out before anything on the campus page is tapped.
        AppHost.settle();
        return main;
    }

    private static Activity open(Activity screen, String text) {
        AppHost.tap(screen, text);
        return AppHost.follow(screen);
    }

    @Test
    public void aStudentOpensTheMatchesFromTheGridAndEachMatchItsPage() {
        Activity main = campusTab("20230001", "run123456");
        Activity matches = open(main, "赛事活动");
        assertTrue(matches instanceof MatchesActivity);
        RecyclerView list = matches.findViewById(R.id.recyclerView_match_list);
        // The server lists exactly two matches.
        assertEquals(2, list.getAdapter().getItemCount());

        Activity page = open(matches, "秋季田径运动会");
        assertTrue(page instanceof UniversalWebViewActivity);
        // The first match is a web page, which gets its address as raw_url.
        assertTrue(page.getIntent().getStringExtra("raw_url").endsWith("/files/match41.html"));
        page.finish();
        // Finishing the page and following it brings the match list back to the front before the
        // next tap.
        AppHost.follow(page);
        // The second row is brought into view before it is tapped by its text.
        list.scrollToPosition(1);
        AppHost.settle();
        Activity article = open(matches, "三人篮球联赛");
        assertTrue(article instanceof SocialDetailActivity);
        // This match is an article, so it opens the article detail with its id, 842.
        assertEquals(842, article.getIntent().getLongExtra("articleId", 0));
    }

    @Test
    public void modulesInDevelopmentOrWithAMessageDoNotOpen() {
        // Type 2 on module 112 makes a tap show the in-development toast instead of opening
        // anything.
        ServerStandIn.store().find("modules", "module_id", "112").addProperty("type", 2);
        JsonObject clubs = ServerStandIn.store().find("modules", "module_id", "127");
        clubs.addProperty("msg", "请先完成实名认证");
        // A msg together with is_redirect 1 makes the module show the message in a dialog whose
        // button leads to the identify screen.
        clubs.addProperty("is_redirect", 1);
        Activity main = campusTab("20230001", "run123456");
        AppHost.tap(main, "通知公告");
        assertEquals("正在努力开发中。。。", ShadowToast.getTextOfLatestToast());
        // Nothing was started: follow returns main itself.
        assertSame(main, AppHost.follow(main));

        AppHost.tap(main, "社团");
        AppHost.settle();
        // The dialog shows the module's msg as set in the store.
        assertTrue(AppHost.texts(AppHost.dialog().getWindow().getDecorView()).contains("请先完成实名认证"));
        assertTrue(open(main, "去认证") instanceof IdentifyActivity);
    }

    @Test
    public void aStudentReadsTheSchoolsHeadlineAndTheRunNews() {
        Activity main = campusTab("20230001", "run123456");
        Activity page = open(main, "秋季运动会报名开始");
        assertTrue(page instanceof UniversalWebViewActivity);
        // The headline opens as a web page carrying article id 802.
        assertEquals(802, page.getIntent().getLongExtra("articleId", 0));
        page.finish();
        AppHost.follow(page);
        // The newest run news, an article with comments.
        Activity article = open(main, "2025-09-06");
        // The news row is found by its date text; it opens the article detail for article 803.
        assertTrue(article instanceof SocialDetailActivity);
        assertEquals(803, article.getIntent().getLongExtra("articleId", 0));
    }

    @Test
    public void theBannersOpenTheSchoolsPageAndThePlatformsArticle() {
        Activity main = campusTab("20230001", "run123456");
        // The banner view holds its ViewPager as its first child.
        ViewPager banners = (ViewPager) ((ViewGroup) main.findViewById(R.id.banner)).getChildAt(0);
        // Two banners: the first a school web page, the second a platform article.
        assertEquals(2, banners.getAdapter().getCount());
        banners.getChildAt(0).performClick();
        Activity page = AppHost.follow(main);
        assertTrue(page instanceof UniversalWebViewActivity);
        // The banner's page gets its address as web_url, unlike the match page's raw_url.
        assertTrue(page.getIntent().getStringExtra("web_url").endsWith("/files/run_rules.html"));
        page.finish();
        AppHost.follow(page);
        banners.getChildAt(1).performClick();
        Activity article = AppHost.follow(main);
        assertTrue(article instanceof SocialDetailActivity);
        assertEquals(801, article.getIntent().getLongExtra("articleId", 0));
    }

    @Test
    public void aStudentWatchesSchoolVideosAndSearchesThem() {
        AppHost.logIn("20230001", "run123456");
        Activity more = AppHost.follow(AppHost.start(new Intent(RuntimeEnvironment.getApplication(), StudentDiscoverMoreActivity.class)));
        Activity videos = open(more, "校园视频");
        assertTrue(videos instanceof StudentDiscoverVideoActivity);
        // The video screen shows both the recommended and the topic video sections.
        assertTrue(AppHost.texts(videos).containsAll(Arrays.asList("推荐视频", "专题视频")));
        videos.findViewById(R.id.iv_search).performClick();
        Activity search = AppHost.follow(videos);
        assertTrue(search instanceof SearchVideoActivity);
        // its search row with 取消 heads it: no empty title bar above it
        assertEquals(View.GONE, search.findViewById(R.id.base_title_container).getVisibility());
    }

    @Test
    public void aTeacherBrowsesTheTeacherDiscoverTabs() {
        Activity main = campusTab("T0001", "teach654321");
        ((ViewPager) main.findViewById(R.id.viewpager_fragment)).setCurrentItem(2);
        AppHost.settle();
        assertTrue(AppHost.texts(main).containsAll(Arrays.asList("校园头条", "推荐视频", "赛事活动", "专题视频", "秋季田径运动会")));
        // the video buttons show on 专题视频 alone, at the bar's right (not where a back button sits)
        View history = main.findViewById(R.id.iv_history);
        // The history button is hidden on the default tab.
        assertEquals(View.GONE, history.getVisibility());
        AppHost.tap(main, "专题视频");
        AppHost.settle();
        // Its right edge equals its parent's width, so it sits flush at the bar's right.
        assertEquals(((View) history.getParent()).getWidth(), history.getRight());
        main.findViewById(R.id.iv_favor).performClick();
        Activity favourites = AppHost.follow(main);
        assertTrue(favourites instanceof VideoHistoryActivity);
        // The favour button opens the history screen with type 2.
        assertEquals(2, favourites.getIntent().getIntExtra("type", 0));
    }

    @Test
    public void theGameCenterListsTheMiniGames() {
        AppHost.logIn("20230001", "run123456");
        Activity more = AppHost.follow(AppHost.start(new Intent(RuntimeEnvironment.getApplication(), StudentDiscoverMoreActivity.class)));
        Activity center = open(more, "小游戏");
        assertTrue(center instanceof GameCenterActivity);
        assertTrue(AppHost.texts(center).containsAll(Arrays.asList("跳一跳", "跳上每一个台阶")));
        // The mini program opens in WeChat, another program, which is not installed here.
        assertSame(center, open(center, "跳一跳"));
    }
}
