/*
 * Exercises the circle tab of MainActivity. It covers the featured, latest and following feeds,
 * and what a tap on an ordinary post, an official item or a hot topic opens. It also covers
 * liking, following and copying a post, video playback in the list with its count and cache, and
 * scanning a user's code. Posts come from ServerStandIn's statuses table, which some tests change
 * before circle() logs in and opens the main screen. The helpers reach into the fragments behind
 * two view pagers: feed gets a tab's RecyclerView, row scrolls a position into view and returns
 * its laid-out view, and rows joins the texts of all rows so that a test can search them or
 * compare their order.
 */
package com.melvovan.special.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.BarcodeView;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.melvovan.special.R;
import com.melvovan.special.activities.UniversalWebViewActivity;
import com.melvovan.special.activities.main.MainActivity;
import com.melvovan.special.activities.school_top_news.SchoolTopNewsActivity;
import com.melvovan.special.activities.scan_cabinet_qrcode.ScanCabinetQRCodeActivity;
import com.melvovan.special.activities.socialdetail.SocialDetailActivity;
import com.melvovan.special.activities.topic_detail.TopicDetailActivity;
import com.melvovan.special.activities.usercenter.UserCenterActivity;
import com.melvovan.special.activities.video.circledetail.CircleVideoDetailActivity;
import com.melvovan.special.testing.AppHost;
import com.melvovan.special.utils.GreenDaoManager;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;

import standin.server.ServerStandIn;
import standin.server.StandInCrypto;

/** The circle tab of the main screen: its three feeds, and what a tap on a post opens. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class CircleFeedTest {

    @Before
    public void setUp() {
        AppHost.boot();
    }

    /** The main screen that a student's login opens, on its first tab, the circle. */
    static Activity circle() {
        // Student 20230001 is logged in before MainActivity starts, so the main screen opens on
        // the circle.
        AppHost.logIn("20230001", "run123456");
        return AppHost.follow(AppHost.start(new Intent(AppHost.application(), MainActivity.class)));
    }

    /** The circle tab of the main screen (CircleHomeFragment's view). */
    static View home(Activity main) {
        ViewPager pager = main.findViewById(R.id.viewpager_main);
        // Page 0 of the main pager holds the circle tab's fragment, whose root view is returned.
        return ((Fragment) pager.getAdapter().instantiateItem(pager, 0)).getView();
    }

    /** The circle's feed on the given tab (0 featured, 1 latest, 2 following). */
    public static RecyclerView feed(Activity main, int tab) {
        // The inner pager holds the three feeds, and each page's fragment has its own
        // recyclerView_circle_list.
        ViewPager pager = main.findViewById(R.id.viewpager);
        Object page = pager.getAdapter().instantiateItem(pager, tab);
        return ((Fragment) page).getView().findViewById(R.id.recyclerView_circle_list);
    }

    /** The texts of a list's rows, each scrolled into view in turn. */
    static String rows(RecyclerView list) {
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Each row's texts are joined with | and the row ends with another |, so a contains
            // check on a|b matches texts that follow each other, within a row or across two rows.
            shown.append(String.join("|", AppHost.texts(row(list, i)))).append('|');
        }
        return shown.toString();
    }

    /** A list's row, scrolled into view. */
    public static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        // Scrolling and then settling lets the layout manager lay the row out, since
        // findViewByPosition returns null for a row that is not laid out.
        AppHost.settle();
        return list.getLayoutManager().findViewByPosition(position);
    }

    /** The first row of a list that shows the text, scrolled into view. */
    static View row(RecyclerView list, String text) {
        // Scans from the top, scrolling each row into view; a match is fetched again by its
        // position, and a miss fails with the texts of all rows.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (AppHost.texts(row(list, i)).contains(text)) {
                return row(list, i);
            }
        }
        throw new AssertionError("no row shows " + text + ": " + rows(list));
    }

    /** The text of the latest toast, a plain one or one with an icon. */
    static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        // A toast with a custom view has its texts joined with no separator; otherwise the plain
        // text of the latest toast is used.
        return toast != null && toast.getView() != null ? String.join("", AppHost.texts(toast.getView())) : ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void theFeedShowsFeaturedLatestAndFollowedPostsAndOpensOne() {
        Activity main = circle();
        String featured = rows(feed(main, 0));
        // indexOf equals lastIndexOf when the title appears at most once, so the official notice
        // is not repeated in the featured feed.
        assertEquals(featured.indexOf("新学期校园跑须知"), featured.lastIndexOf("新学期校园跑须知"));
        // The hot-topic block shows, one after another, its heading, 更多, the topic and its post
        // count.
        assertTrue(featured.contains("热门话题|更多|#校园跑打卡#|2条动态"));
        assertTrue(featured.contains("#校园跑打卡#本周校园跑之星：坚持每天打卡的同学们"));
        // A post seen in the latest feed is absent from the featured feed.
        assertFalse(featured.contains("晚上八点操场见"));

        AppHost.tap(main, "最新");
        String latest = rows(feed(main, 1));
        // The latest feed lists the video post before the evening-run post.
        assertTrue(latest.indexOf("跑步摆臂动作示范") < latest.indexOf("晚上八点操场见，一起跑五公里"));
        // a text-only post keeps no room for the picture that it hides
        assertEquals(View.GONE, row(feed(main, 1), "今天的校园跑大家加油！").findViewById(R.id.iv_single_album).getVisibility());
        // The following feed is empty before anyone is followed.
        assertTrue(rows(feed(main, 2)).contains("暂无动态"));

        row(feed(main, 1), "#校园跑打卡#晚上八点操场见，一起跑五公里").performClick();
        Activity detail = AppHost.follow(main);
        assertTrue(detail instanceof SocialDetailActivity);
        // The detail list shows the post's text, no likes yet, one comment, the commenter and a
        // like count of 0 in this order.
        assertTrue(rows((RecyclerView) detail.findViewById(R.id.recyclerView))
                .contains("晚上八点操场见，一起跑五公里|还没有人点赞|赞|1条评论|李老师|0|坚持就是胜利"));
    }

    @Test
    public void theFeaturedTabsOfficialItemShowsItsCoverOpensItsPageAndAHotTopicItsPosts() {
        JsonObject notice = ServerStandIn.store().find("statuses", "id", "3");
        // The cover is 600 by 300, a 2:1 shape, set on status 3 before the feed loads.
        notice.addProperty("cover", ServerStandIn.baseUrl() + "/files/run_photo.png");
        notice.addProperty("width", 600);
        notice.addProperty("height", 300);
        Activity main = circle();
        View cover = row(feed(main, 0), "新学期校园跑须知").findViewById(R.id.iv_album);
        // 600 / 300 = 2, so the frame's width must be exactly twice its height.
        assertEquals(cover.getWidth(), 2 * cover.getHeight()); // a rounded frame of the cover's shape (a circle squares it)
        row(feed(main, 0), "新学期校园跑须知").performClick();
        Activity page = AppHost.follow(main);
        assertTrue(page instanceof UniversalWebViewActivity);
        // The notice opens its rules page with query parameters after the ?.
        assertTrue(shadowOf(page.<WebView>findViewById(R.id.webView)).getLastLoadedUrl().startsWith(ServerStandIn.baseUrl() + "/files/run_rules.html?"));
        page.finish();
        AppHost.follow(page);

        // Tapping the topic image in the hot-topic row opens TopicDetailActivity.
        row(feed(main, 0), "#校园跑打卡#").findViewById(R.id.iv_single_topic_img).performClick();
        Activity topic = AppHost.follow(main);
        assertTrue(topic instanceof TopicDetailActivity);
        assertTrue(AppHost.texts(topic).containsAll(Arrays.asList("分享你每天的校园跑", "2条动态")));
    }

    /** The school pins an item of its library (a video, an article) as an official item of the featured tab. */
    private static void pin(String id, String title, String url, String isVideo) {
        JsonObject item = new JsonObject();
        // Every value is a string, as in the statuses rows; is_video is 1 for the video below and
        // 0 for the article.
        for (String[] field : new String[][]{{"id", id}, {"school_id", "1"}, {"uid", "0"}, {"official", "1"}, {"isTop", "1"},
                {"is_video", isVideo}, {"type", "1"}, {"redirect_type", "1"}, {"isShowComment", "1"}, {"title", title}, {"url", url}}) {
            item.addProperty(field[0], field[1]);
        }
        // The item is appended to statuses before circle() logs in, so the featured feed loads it.
        ServerStandIn.store().table("statuses").add(item);
    }

    @Test
    public void officialItemsOfTheFeaturedTabOpenTheirVideoOrArticleAndTheVideosLinkTheHeadlines() {
        // Item 901 is a video, and item 801 is an article that points at the rules page.
        pin("901", "起跑姿势详解", "/files/video_901.mp4", "1");
        pin("801", "跑步前后如何拉伸", "/files/run_rules.html", "0");
        Activity main = circle();
        row(feed(main, 0), "起跑姿势详解").performClick();
        Activity detail = AppHost.follow(main);
        assertTrue(detail instanceof CircleVideoDetailActivity);
        // The video detail is opened with the item's id as its id extra.
        assertEquals("901", detail.getIntent().getStringExtra("id"));
        assertTrue(AppHost.texts(detail).contains("起跑姿势详解"));
        detail.finish();
        AppHost.follow(detail);

        row(feed(main, 0), "跑步前后如何拉伸").performClick();
        detail = AppHost.follow(main);
        assertTrue(detail instanceof SocialDetailActivity);
        // The article opens as a social detail that lists its comments, this one among them.
        assertTrue(AppHost.texts(detail).contains("很实用，收藏了"));
        detail.finish();
        AppHost.follow(detail);

        // The tv_link on the video item opens SchoolTopNewsActivity.
        row(feed(main, 0), "起跑姿势详解").findViewById(R.id.tv_link).performClick();
        assertTrue(AppHost.follow(main) instanceof SchoolTopNewsActivity);
    }

    @Test
    public void aHeartLikesAPostFollowingItsAuthorFillsTheFollowingTabAndAPressCopiesIt() {
        Activity main = circle();
        AppHost.tap(main, "最新");
        View post = row(feed(main, 1), "今天的校园跑大家加油！");
        post.findViewById(R.id.tv_favorite_img).performClick();
        post.findViewById(R.id.tv_favorite_img).performClick(); // a second tap at once is refused
        AppHost.settle();
        assertEquals("点太快了哦~", ShadowToast.getTextOfLatestToast());
        // Only the first tap counted, so the like count reads 1.
        assertEquals("1", ((TextView) post.findViewById(R.id.tv_favorite_img)).getText().toString());

        // tv_menu follows the post's author, and the following feed then shows the post.
        post.findViewById(R.id.tv_menu).performClick();
        AppHost.settle();
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        assertTrue(rows(feed(main, 2)).contains("今天的校园跑大家加油！"));
        // each post of the author says so, and the same row unfollows him
        for (String text : new String[]{"跑步摆臂动作示范", "#校园跑打卡#本周校园跑之星：坚持每天打卡的同学们", "今天的校园跑大家加油！"}) {
            assertEquals("已关注", ((TextView) row(feed(main, 1), text).findViewById(R.id.tv_menu)).getText().toString());
        }
        // The same tv_menu, now reading 已关注, unfollows the author.
        row(feed(main, 1), "今天的校园跑大家加油！").findViewById(R.id.tv_menu).performClick();
        AppHost.settle();
        assertEquals("取消关注成功", ShadowToast.getTextOfLatestToast());

        // A long press on the post's title opens a menu whose 复制 puts the text on the clipboard.
        row(feed(main, 1), "今天的校园跑大家加油！").findViewById(R.id.tv_title).performLongClick();
        AppHost.settle();
        AppHost.tap(main, "复制");
        assertEquals("今天的校园跑大家加油！", ((ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
    }

    @Test
    public void aVideoPostPlaysInTheListIsCountedAndCachedAndPausesWhenTheTabIsLeft() {
        Activity main = circle();
        AppHost.tap(main, "最新");
        View post = row(feed(main, 1), "跑步摆臂动作示范");
        // Tapping 播放 starts the video in its row, and the row then shows 暂停.
        AppHost.tap(main, "播放");
        AppHost.settle();
        assertTrue(AppHost.texts(post).contains("暂停"));
        // One play raises the play_count of status 5 to 1.
        assertEquals(1, ServerStandIn.store().find("statuses", "id", "5").get("play_count").getAsInt());
        // The cache key is the absolute value of the hash of vd5, written in decimal. The loop
        // settles up to ten times, stopping once the cache entry exists.
        String key = "" + Math.abs("vd5".hashCode());
        for (int i = 0; i < 10 && GreenDaoManager.getInstance().queryVideoCache(key) == null; i++) {
            AppHost.settle();
        }
        assertTrue(new File(GreenDaoManager.getInstance().queryVideoCache(key).getPath()).length() > 0);
        // Switching to the 关注 tab pauses the video, so 暂停 is no longer shown in its row.
        AppHost.tap(main, "关注");
        AppHost.settle();
        assertFalse(AppHost.texts(post).contains("暂停"));
    }

    @Test
    public void scanningAUsersCodeFromTheCircleOpensTheirPageAndAnotherCodeIsRefused() throws Exception {
        Activity main = circle();
        // Permissions are granted first, so the scanner screen can open.
        AppHost.grantPermissions();
        // default_tool_bar_imageview_back on the circle tab's toolbar opens
        // ScanCabinetQRCodeActivity.
        home(main).findViewById(R.id.default_tool_bar_imageview_back).performClick();
        Activity scanner = AppHost.follow(main);
        assertTrue(scanner instanceof ScanCabinetQRCodeActivity);
        BarcodeView view = ((DecoratedBarcodeView) scanner.findViewById(R.id.dbv_custom)).getBarcodeView();
        // The scanner's private callback field is read by reflection, so a decode result can be
        // handed to it directly without a camera.
        Field callback = BarcodeView.class.getDeclaredField("callback");
        callback.setAccessible(true);
        ((BarcodeCallback) callback.get(view)).barcodeResult(new BarcodeResult(new Result(
                "not a user code", null, null, BarcodeFormat.QR_CODE), null));
        AppHost.settle();
        assertEquals("不识别此二维码", toast());
        // Text that is no user code gets the 不识别此二维码 toast, and the scanner stays open.
        assertFalse(scanner.isFinishing());
        ((BarcodeCallback) callback.get(view)).barcodeResult(new BarcodeResult(new Result(
                StandInCrypto.encrypt(ServerStandIn.appSignature(), "\"2001|1\"", "QR_CODE", ""), null, null, BarcodeFormat.QR_CODE), null));
        // A code built with StandInCrypto.encrypt and the app signature is accepted, and the
        // scanner moves on to the user page showing 李老师.
        Activity user = AppHost.follow(scanner);
        assertTrue(user instanceof UserCenterActivity);
        assertTrue(AppHost.texts(user).contains("李老师"));
    }
}
