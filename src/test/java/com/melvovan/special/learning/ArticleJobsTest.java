package com.melvovan.special.learning;

import static com.melvovan.special.learning.Screens.open;
import static com.melvovan.special.learning.Screens.tap;
import static com.melvovan.special.learning.Screens.tapText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.google.gson.JsonObject;
import com.melvovan.special.R;
import com.melvovan.special.activities.main.MainActivity;
import com.melvovan.special.activities.school_top_news.SchoolTopNewsActivity;
import com.melvovan.special.activities.special_subject.SpecialSubjectActivity;
import com.melvovan.special.activities.teacher_platform.SchoolPlatformActivity;
import com.melvovan.special.testing.AppHost;
import com.melvovan.special.testing.ShadowSharingPlatform;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import standin.server.ServerStandIn;

/** Pushed articles, topic subjects and an article's comments, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ArticleJobsTest {

    /** Taps QQ on the share sheet that is open; what the share SDK gets. */
    private static Map<?, ?> shareToQq() {
        // The captured map is cleared first, so a null return means this click made no share call
        // and cannot be mistaken for an earlier share's map.
        ShadowSharingPlatform.shared = null;
        GridView sheet = AppHost.dialog().findViewById(R.id.share_gridView);
        // Position 0 is taken to be the QQ entry, and the click goes through the grid's item-click
        // path as a user's tap would.
        sheet.performItemClick(sheet.getChildAt(0), 0, 0);
        return ShadowSharingPlatform.shared;
    }

    private static String sharePage(String id) {
        return ServerStandIn.baseUrl() + "/index.php/Article/sharePage/id/" + id;
    }

    @Before
    public void setUp() {
        // Every test relies on the host having booted before it logs in or opens a screen.
        AppHost.boot();
    }

    /** Logs in and opens the main screen, as the login does (it loads the user's details). */
    private static void logIn(String number, String password) {
        AppHost.logIn(number, password);
        // The started main activity is passed to follow, so the test goes on only from the screen
        // that start brought up.
        AppHost.follow(AppHost.start(new Intent(AppHost.application(), MainActivity.class)));
    }

    private static List<JsonObject> comments() {
        // This is the live table list, so tests can add seed rows to it before logging in, or
        // count its rows after an action.
        return ServerStandIn.store().table("article_comments");
    }

    private static Activity stretchingArticle() {
        // Several tests use this article; its one seeded comment is "很实用，收藏了", with 1条评论 shown, as
        // the first test checks.
        return tapText(open(SchoolTopNewsActivity.class, "position", 0), "跑步前后如何拉伸");
    }

    private static void longPress(Activity article, String comment) {
        View row = Screens.withText(article.getWindow().getDecorView(), comment);
        // The matched text view itself may not take long clicks, so the loop walks up through its
        // parents to the first one that does, such as the row holding it.
        while (!row.isLongClickable()) {
            row = (View) row.getParent();
        }
        row.performLongClick();
        // Settling lets the long-press dialog appear before the caller looks it up with
        // AppHost.dialog().
        AppHost.settle();
    }

    @Test
    public void aUserReadsThePushedArticles() {
        logIn("20230001", "run123456");
        Activity news = open(SchoolTopNewsActivity.class, "position", 0);
        assertTrue(AppHost.texts(news).containsAll(Arrays.asList("秋季运动会报名开始", "跑步前后如何拉伸")));
        Activity page = tapText(news, "秋季运动会报名开始");
        assertEquals("UniversalWebViewActivity", page.getClass().getSimpleName());
        // The web page's URL starts with the logged-in user's uid, 1001 for student 20230001.
        assertTrue(page.getIntent().getStringExtra("web_url").startsWith("/files/welcome.html?uid=1001&"));
        tap(page, R.id.default_tool_bar_imageView_right);
        assertEquals(sharePage("802"), shareToQq().get("titleUrl"));
        // Closing the web page and following it brings the news list back as the current screen,
        // so the next tap lands on it.
        page.finish();
        AppHost.follow(page);
        Activity withComments = tapText(news, "跑步前后如何拉伸");
        assertEquals("SocialDetailActivity", withComments.getClass().getSimpleName());
        assertTrue(AppHost.texts(withComments).containsAll(Arrays.asList("1条评论", "很实用，收藏了")));
    }

    @Test
    public void aUserBrowsesTheTopicSubjectsAndReadsOnesArticles() {
        logIn("T0001", "teach654321");
        Activity subjects = Screens.module(SchoolPlatformActivity.class, "专题知识");
        assertTrue(subjects instanceof SpecialSubjectActivity);
        assertTrue(AppHost.texts(subjects).containsAll(Arrays.asList("运动健康", "校园体育")));
        Activity articles = tapText(subjects, "运动健康");
        assertEquals("BoutiqueReadingActivity", articles.getClass().getSimpleName());
        assertTrue(AppHost.texts(articles).containsAll(Arrays.asList("科学补水的三个要点", "跑步前后如何拉伸")));
        // The subject lists only its own articles, so the pushed sports-meet article must be
        // absent.
        assertFalse(AppHost.texts(articles).contains("秋季运动会报名开始"));
        assertEquals("SocialDetailActivity", tapText(articles, "科学补水的三个要点").getClass().getSimpleName());
    }

    @Test
    public void aUserCommentsOnAnArticleAndLikesIt() {
        logIn("20230001", "run123456");
        Activity article = stretchingArticle();
        ((EditText) article.findViewById(R.id.et_comment)).setText("赛前拉伸十分钟");
        tap(article, R.id.btn_send_comment);
        // The count going from 1条评论 to 2条评论 shows the list refreshed after the send.
        assertTrue(AppHost.texts(article).containsAll(Arrays.asList("2条评论", "赛前拉伸十分钟")));
        assertEquals("赛前拉伸十分钟", comments().get(comments().size() - 1).get("content").getAsString());

        // A second tap on the send button, after the comment went out, is expected to record
        // exactly one like in article_lauds.
        tap(article, R.id.btn_send_comment);
        assertEquals(1, ServerStandIn.store().table("article_lauds").size());
    }

    @Test
    public void anArticlesShareIconOpensTheShareSheet() {
        logIn("20230001", "run123456");
        stretchingArticle().findViewById(R.id.default_tool_bar_imageView_right).performClick();
        // The share sheet is a dialog, so settling is needed before its window's texts can be
        // read.
        AppHost.settle();
        assertTrue(AppHost.texts(AppHost.dialog().getWindow().getDecorView()).containsAll(Arrays.asList("QQ", "微信", "朋友圈")));
        Map<?, ?> shared = shareToQq();
        // This article shares the page of id 801, together with its card image.
        assertEquals(sharePage("801"), shared.get("titleUrl"));
        assertEquals("/files/share_card_1.png", shared.get("imageUrl"));
    }

    @Test
    public void offlineThePushedArticlesComeFromWhatWasLoadedBefore() {
        logIn("20230001", "run123456");
        Activity news = open(SchoolTopNewsActivity.class, "position", 0);
        // Loading the list once and closing it leaves loaded data behind for the offline open
        // below.
        news.finish();
        AppHost.follow(news);
        // With the article removed on the server, the title can only appear offline if the app
        // shows what it loaded earlier.
        ServerStandIn.store().table("articles").remove(ServerStandIn.store().find("articles", "title", "秋季运动会报名开始"));
        ConnectivityManager network = (ConnectivityManager) AppHost.application().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app see no connection.
        shadowOf(network).setActiveNetworkInfo(null);
        assertTrue(AppHost.texts(open(SchoolTopNewsActivity.class, "position", 0)).contains("秋季运动会报名开始"));
    }

    @Test
    public void anArticleDeletedAfterTheListLoadedClosesItsPage() {
        logIn("20230001", "run123456");
        Activity news = open(SchoolTopNewsActivity.class, "position", 0);
        List<JsonObject> articles = ServerStandIn.store().table("articles");
        articles.remove(ServerStandIn.store().find("articles", "title", "跑步前后如何拉伸"));
        Activity article = tapText(news, "跑步前后如何拉伸");
        // The article was removed after the list loaded, so its page is expected to close at once,
        // leaving the news list as the current screen.
        assertTrue(article == news);
    }

    @Test
    public void aUserDeletesTheirOwnComment() {
        logIn("20230001", "run123456");
        Activity article = stretchingArticle();
        ((EditText) article.findViewById(R.id.et_comment)).setText("赛前拉伸十分钟");
        tap(article, R.id.btn_send_comment);
        longPress(article, "赛前拉伸十分钟");
        // For the user's own comment, the same operation view leads to a delete confirmation
        // rather than a list of report reasons.
        AppHost.dialog().findViewById(R.id.tv_operation_report).performClick();
        AppHost.settle();
        tapText(article, "确定");
        assertFalse(AppHost.texts(article).contains("赛前拉伸十分钟"));
        // Only the seeded comment is left, so the new comment was deleted on the server too.
        assertEquals(1, comments().size());
    }

    @Test
    public void aUserReportsAnothersCommentForAReason() {
        logIn("20230001", "run123456");
        Activity article = stretchingArticle();
        longPress(article, "很实用，收藏了");
        AppHost.dialog().findViewById(R.id.tv_operation_report).performClick();
        AppHost.settle();
        tapText(article, "垃圾广告");
        JsonObject report = ServerStandIn.store().table("reports").get(0);
        // The report points at the seeded comment's id, and picking "垃圾广告" is expected to send
        // reason id 1.
        assertEquals(comments().get(0).get("id").getAsString(), report.get("content_id").getAsString());
        assertEquals("1", report.get("reason_id").getAsString());
    }

    @Test
    public void aSecondLongPressedCommentIsTheOneReported() {
        // The second comment is a copy of the seeded one with id 812 and new text, added before
        // login so the article loads both.
        JsonObject second = comments().get(0).deepCopy();
        second.addProperty("id", 812);
        second.addProperty("content", "拉伸完再慢跑");
        comments().add(second);
        logIn("20230001", "run123456");
        Activity article = stretchingArticle();
        for (String comment : new String[] {"很实用，收藏了", "拉伸完再慢跑"}) {
            longPress(article, comment);
            AppHost.dialog().findViewById(R.id.tv_operation_report).performClick();
            AppHost.settle();
            tapText(article, "垃圾广告");
        }
        // The second report must name 812, so the dialog acts on the row long-pressed last, not on
        // the first one.
        assertEquals("812", ServerStandIn.store().table("reports").get(1).get("content_id").getAsString());
    }

    @Test
    public void aCommentOfAThousandCharactersIsRefused() {
        logIn("20230001", "run123456");
        Activity article = stretchingArticle();
        StringBuilder text = new StringBuilder();
        // Builds 1000 characters, twice the 500-character limit that the toast names.
        for (int i = 0; i < 1000; i++) {
            text.append('跑');
        }
        ((EditText) article.findViewById(R.id.et_comment)).setText(text);
        tap(article, R.id.btn_send_comment);
        assertEquals("最多只能输入500个字", ShadowToast.getTextOfLatestToast());
        // The refused comment never reaches the server, so the table still holds only the seeded
        // comment.
        assertEquals(1, comments().size());
    }

    @Test
    public void anAdministratorDeletesACommentWithAReasonAndMutesItsAuthor() {
        logIn("T0001", "teach654321");
        Activity article = stretchingArticle();
        longPress(article, "很实用，收藏了");
        // For the teacher, the long-press menu offers delete-and-mute, which is followed by a
        // reason and a confirmation.
        tapText(article, "删除并禁言3天");
        tapText(article, "发布违规内容");
        tapText(article, "确定");
        assertTrue(AppHost.texts(article).contains("暂无评论，快来抢沙发吧"));
        assertTrue(comments().isEmpty());
        JsonObject ban = ServerStandIn.store().table("blacks").get(0);
        // The ban is placed on 1003, the author of the seeded comment.
        assertEquals("1003", ban.get("uid").getAsString());
        // A 3-day mute ends 259200 seconds after now; the 60-second delta allows for the time
        // between the server writing it and this check.
        assertEquals(3 * 86400, ban.get("until").getAsLong() - System.currentTimeMillis() / 1000, 60);
    }
}
