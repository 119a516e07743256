/*
 * Tests the school video library and the feed videos against ServerStandIn. The library tests log
 * in as T0001 and walk its home, the category and group lists, search with its history, video
 * details, watch history and favourites. They check both the texts on screen and the rows the app
 * writes to the store. The feed tests log in as a student and cover the news feed's inline videos,
 * the comments fragment and the preview screen. back finishes a screen and lets the app settle, so
 * the screen underneath is current again.
 */
package com.melvovan.special.learning;

import static com.melvovan.special.learning.Screens.open;
import static com.melvovan.special.learning.Screens.tap;
import static com.melvovan.special.learning.Screens.tapText;
import static com.melvovan.special.learning.Screens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.melvovan.special.R;
import com.melvovan.special.activities.school_top_news.SchoolTopNewsActivity;
import com.melvovan.special.activities.teacher_platform.SchoolPlatformActivity;
import com.melvovan.special.activities.video.circledetail.CircleVideoDetailActivity;
import com.melvovan.special.activities.video.main.SchoolVideoActivity;
import com.melvovan.special.activities.video_preview.VideoPreviewActivity;
import com.melvovan.special.fragments.video.VideoDetailRightFragment;
import com.melvovan.special.testing.AppHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import standin.server.ServerStandIn;

/** The school's video library and the feed videos, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class VideoJobsTest {

    @Before
    public void setUp() {
        AppHost.boot();
    }

    private static Activity library() {
        // Logs in as T0001 and opens the library home directly, skipping the platform grid that
        // the first test walks through.
        AppHost.logIn("T0001", "teach654321");
        return open(SchoolVideoActivity.class);
    }

    private static void back(Activity screen) {
        // Finishing and then following lets the screen below take over again, as a back press
        // would.
        screen.finish();
        AppHost.follow(screen);
    }

    private static int playCount(String videoId) {
        // Reads the video's play_count from the store's videos table, using the video_id as a
        // string.
        return ServerStandIn.store().find("videos", "video_id", videoId).get("play_count").getAsInt();
    }

    @Test
    public void aUserBrowsesTheVideoLibraryHome() {
        AppHost.logIn("T0001", "teach654321");
        // module opens the teacher platform grid and taps the 校园视频 entry, as a user would reach
        // it.
        Activity home = Screens.module(SchoolPlatformActivity.class, "校园视频");
        assertTrue(home instanceof SchoolVideoActivity);
        assertTrue(AppHost.texts(home).containsAll(Arrays.asList("田径", "球类", "热门视频", "新手必看", "起跑姿势详解", "长跑呼吸节奏")));
        // The hot list must hold only the hot videos, so the basketball video shown elsewhere must
        // not appear.
        Activity hot = tap(home, R.id.rl_more_hot);
        assertTrue(AppHost.texts(hot).containsAll(Arrays.asList("热门视频", "起跑姿势详解", "长跑呼吸节奏")));
        assertFalse(AppHost.texts(hot).contains("篮球三步上篮"));
        back(hot);
        ((View) withText(home.getWindow().getDecorView(), "新手必看").getParent()).performClick();
        Activity group = AppHost.follow(home);
        assertEquals("AllVideoListActivity", group.getClass().getSimpleName());
        assertTrue(AppHost.texts(group).containsAll(Arrays.asList("新手必看", "起跑姿势详解", "长跑呼吸节奏")));
    }

    @Test
    public void theVideoLibraryKeepsItsVideosWhenNoMoreGroupsCome() {
        // A second tag row for school 1 gives the home a second group to show.
        com.google.gson.JsonObject tag = new com.google.gson.JsonObject();
        tag.addProperty("id", "92");
        tag.addProperty("school_id", 1);
        tag.addProperty("name", "进阶训练");
        ServerStandIn.store().table("video_tags").add(tag);
        Activity home = library();
        assertTrue(AppHost.texts(home).containsAll(Arrays.asList("新手必看", "进阶训练")));
        View groups = (View) home.findViewById(R.id.rv_recommend_list).getParent();
        ((View) groups.getParent()).scrollTo(0, groups.getHeight());
        AppHost.settle();
        AppHost.pullUp(home.findViewById(R.id.refreshLayout));
        AppHost.follow(home);
        // When the pull-up brings no more groups, every earlier section must still be shown.
        assertTrue(AppHost.texts(home).containsAll(Arrays.asList("田径", "热门视频", "新手必看", "进阶训练", "起跑姿势详解")));
    }

    @Test
    public void aUserDrillsIntoACategoryAndListsItsVideos() {
        Activity sub = tapText(library(), "田径");
        // The sub-category row shows its video count and play count in one text.
        assertTrue(AppHost.texts(sub).containsAll(Arrays.asList("短跑技术", "共1个视频·40次播放", "长跑训练")));
        Activity videos = tapText(sub, "短跑技术");
        assertTrue(AppHost.texts(videos).contains("起跑姿势详解"));
        assertFalse(AppHost.texts(videos).contains("长跑呼吸节奏"));
        Activity detail = tapText(videos, "起跑姿势详解");
        assertEquals("VideoDetailActivity", detail.getClass().getSimpleName());
        assertTrue(AppHost.texts(detail).contains("蹲踞式起跑的动作要领。"));
    }

    @Test
    public void aUserSearchesVideosFindsThePastSearchesAndClearsThem() {
        Activity home = library();
        Activity search = tap(home, R.id.tv_search);
        ((EditText) search.findViewById(R.id.et_search)).setText("跑");
        AppHost.follow(search);
        assertTrue(AppHost.texts(search).containsAll(Arrays.asList("起跑姿势详解", "长跑呼吸节奏")));
        assertFalse(AppHost.texts(search).contains("篮球三步上篮"));
        assertEquals("VideoDetailActivity", tapText(search, "长跑呼吸节奏").getClass().getSimpleName());
        // follow returns the detail screen that is current after the tap, and back closes it,
        // which leaves the search screen.
        back(AppHost.follow(search));
        ((EditText) search.findViewById(R.id.et_search)).setText("");
        AppHost.follow(search);
        assertTrue(AppHost.texts(search).containsAll(Arrays.asList("历史搜索", "跑")));
        tap(search, R.id.iv_delete_history);
        back(search);
        // A new search screen must not show the history, so the clearing was stored rather than
        // kept in the old screen.
        search = tap(home, R.id.tv_search);
        assertFalse(AppHost.texts(search).contains("历史搜索"));
    }

    @Test
    public void aSearchTypedInTwoStepsFindsTheWholeKeyword() {
        Activity search = tap(library(), R.id.tv_search);
        EditText field = search.findViewById(R.id.et_search);
        // The keyword is typed in two steps. The search must use the full text 跑姿, so only one
        // title matches.
        field.setText("跑");
        field.append("姿");
        AppHost.follow(search);
        assertTrue(AppHost.texts(search).contains("起跑姿势详解"));
        assertFalse(AppHost.texts(search).contains("长跑呼吸节奏"));
    }

    @Test
    public void aSearchFromACategorysVideosStaysInThatCategory() {
        Activity videos = tapText(tapText(library(), "田径"), "短跑技术");
        // Searching from a category's video list must stay within that category, so the 长跑 video
        // is left out even though it matches 跑.
        Activity search = tap(videos, R.id.iv_search);
        ((EditText) search.findViewById(R.id.et_search)).setText("跑");
        AppHost.follow(search);
        assertTrue(AppHost.texts(search).contains("起跑姿势详解"));
        assertFalse(AppHost.texts(search).contains("长跑呼吸节奏"));
    }

    @Test
    public void aUserFavouritesAndLikesAVideoAndSwitchesToARelatedOne() {
        Activity detail = tapText(library(), "起跑姿势详解");
        tap(detail, R.id.video_focus_count);
        tap(detail, R.id.video_like_count);
        // Each tap adds one to its counter. The favourite is stored for video 901 and exactly one
        // like row is written.
        assertEquals("1", ((android.widget.TextView) detail.findViewById(R.id.video_focus_count)).getText().toString());
        assertEquals("1", ((android.widget.TextView) detail.findViewById(R.id.video_like_count)).getText().toString());
        assertEquals("901", ServerStandIn.store().table("video_favorites").get(0).get("video_id").getAsString());
        assertEquals(1, ServerStandIn.store().table("video_likes").size());

        // A related video opens in the same detail screen, whose text then changes to the new
        // video's description.
        assertTrue(tapText(detail, "长跑呼吸节奏") == detail);
        assertTrue(AppHost.texts(detail).contains("两步一吸两步一呼。"));
    }

    @Test
    public void aUserPrunesTheWatchHistory() {
        Activity home = library();
        back(tapText(home, "起跑姿势详解"));
        Activity history = tap(home, R.id.iv_video_history);
        assertTrue(AppHost.texts(history).contains("起跑姿势详解"));
        tap(history, R.id.tv_delete);
        // The right toolbar text switches the list into edit mode. Deleting with nothing checked
        // only gives a toast.
        tap(history, R.id.default_tool_bar_text_right);
        tap(history, R.id.tv_delete);
        assertEquals("请先勾选观看记录哦～", ShadowToast.getTextOfLatestToast());
        // Checking all and deleting removes the row both from the screen and from the store's
        // video_history.
        tap(history, R.id.tv_check);
        tap(history, R.id.tv_delete);
        assertFalse(AppHost.texts(history).contains("起跑姿势详解"));
        assertTrue(ServerStandIn.store().table("video_history").isEmpty());
    }

    @Test
    public void theVideoLeftAfterDeletingPartOfTheHistoryOpensItself() {
        Activity home = library();
        back(tapText(home, "起跑姿势详解"));
        back(tapText(home, "长跑呼吸节奏"));
        Activity history = tap(home, R.id.iv_video_history);
        java.util.List<String> shown = AppHost.texts(history);
        // The history order is not fixed by the test, so whichever video is shown first is deleted
        // and the other is kept.
        boolean startFirst = shown.indexOf("起跑姿势详解") < shown.indexOf("长跑呼吸节奏");
        String deleted = startFirst ? "起跑姿势详解" : "长跑呼吸节奏";
        String kept = startFirst ? "长跑呼吸节奏" : "起跑姿势详解";
        tap(history, R.id.default_tool_bar_text_right);
        // In edit mode, tapping a row's title selects that row.
        tapText(history, deleted);
        tap(history, R.id.tv_delete);
        // Leaving edit mode means the tap on the kept row below opens it instead of selecting it.
        tap(history, R.id.default_tool_bar_text_right);
        assertFalse(AppHost.texts(history).contains(deleted));
        Activity detail = tapText(history, kept);
        assertEquals("VideoDetailActivity", detail.getClass().getSimpleName());
        // The kept row must still open its own video, as shown by the description matching the
        // kept title.
        assertTrue(AppHost.texts(detail).contains(startFirst ? "两步一吸两步一呼。" : "蹲踞式起跑的动作要领。"));
    }

    @Test
    public void aUserUnfavouritesAVideoFromTheFavourites() {
        Activity home = library();
        Activity detail = tapText(home, "起跑姿势详解");
        tap(detail, R.id.video_focus_count);
        back(detail);
        Activity favourites = tap(home, R.id.default_tool_bar_text_right);
        assertTrue(AppHost.texts(favourites).contains("起跑姿势详解"));
        tap(favourites, R.id.default_tool_bar_text_right);
        tap(favourites, R.id.tv_check);
        tap(favourites, R.id.tv_delete);
        assertFalse(AppHost.texts(favourites).contains("起跑姿势详解"));
        assertTrue(ServerStandIn.store().table("video_favorites").isEmpty());
        // Deleting a favourite leaves the watch history written when the detail was opened.
        assertFalse(ServerStandIn.store().table("video_history").isEmpty());
    }

    @Test
    public void aUserPlaysFeedVideosInTheListAndWatchesOne() {
        AppHost.logIn("20230001", "run123456");
        // Passing 2 as an Integer makes open store an int extra, which is what getIntExtra reads
        // back later.
        Activity news = open(SchoolTopNewsActivity.class, "position", 2);
        tapText(news, "播放");
        // Playing the video in the list is reported to the store, where video 903's play_count
        // then reads 61.
        assertEquals(61, playCount("903"));
        Activity video = tapText(news, "篮球三步上篮");
        assertEquals("CircleVideoDetailActivity", video.getClass().getSimpleName());
        assertTrue(AppHost.texts(video).containsAll(Arrays.asList("一大二小三高跳。", "相关视频", "长跑呼吸节奏")));
        assertTrue(tapText(video, "长跑呼吸节奏") == video);
        assertTrue(AppHost.texts(video).contains("两步一吸两步一呼。"));
        Activity more = tapText(video, "更多");
        assertTrue(more instanceof SchoolTopNewsActivity);
        // 更多 returns to the feed with the same position extra the test opened it with.
        assertEquals(2, more.getIntent().getIntExtra("position", 0));
    }

    @Test
    public void theCommentsPageBesideAFeedVideoShowsItsSampleComments() {
        AppHost.logIn("20230001", "run123456");
        // open turns the id into a string extra. The fragment is then added by hand, and commitNow
        // attaches it at once, so its view exists before settle runs.
        FragmentActivity video = (FragmentActivity) open(CircleVideoDetailActivity.class, "id", "903");
        VideoDetailRightFragment comments = new VideoDetailRightFragment();
        video.getSupportFragmentManager().beginTransaction().add(android.R.id.content, comments).commitNow();
        AppHost.settle();
        RecyclerView list = comments.getView().findViewById(R.id.recyclerView);
        // The comments page shows its 20 sample rows, numbered from 0.
        assertEquals(20, list.getAdapter().getItemCount());
        assertTrue(AppHost.texts(list).containsAll(Arrays.asList("啦啦0", "这是一条评论0")));
    }

    @Test
    public void aUserPreviewsAPickedVideo() {
        AppHost.logIn("20230001", "run123456");
        // The url extra points at a file served by ServerStandIn's base URL.
        Activity preview = open(VideoPreviewActivity.class, "url", ServerStandIn.baseUrl() + "files/vd5.mp4");
        tapText(preview, "播放");
        assertTrue(AppHost.texts(preview).contains("暂停"));
        // Opening the preview again with a path extra reuses the same screen and, for a missing
        // file, only shows a toast.
        assertTrue(open(VideoPreviewActivity.class, "path", "/sdcard/none.mp4") == preview);
        assertEquals("视频不存在哦～", ShadowToast.getTextOfLatestToast());
    }
}
