/*
 * Robolectric tests of topics, one user's post list and publishing from NewCircleActivity: a
 * picked topic with two gallery pictures, a camera photo, a video whose upload fails, a video
 * played in a topic's list, a user's posts, and liking and joining a topic. Each test boots
 * AppHost and reaches screens by clicking, taking the screen that AppHost.follow returns as the
 * one just opened. It then checks both the screens and the rows in ServerStandIn's store. The
 * click helper pairs each click with a settle, and pickTwoPictures answers the gallery request
 * with two real image files.
 */
package com.melvovan.special.social;

import static com.melvovan.special.social.CircleFeedTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

import com.google.gson.JsonObject;
import com.melvovan.special.R;
import com.melvovan.special.activities.publishcircle.NewCircleActivity;
import com.melvovan.special.activities.topic_detail.TopicDetailActivity;
import com.melvovan.special.activities.topiclist.TopicListActivity;
import com.melvovan.special.activities.usercenter.UserCenterActivity;
import com.melvovan.special.fragments.circle.UserCircleActivity;
import com.melvovan.special.testing.AppHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowActivity;

import standin.server.ServerStandIn;

/** Topics, one user's posts, and publishing a post with a topic. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class TopicsTest {

    @Before
    public void setUp() {
        AppHost.boot();
    }

    /**
     * Settles after the click so that the work it queued has run before the caller looks up the
     * next view or screen.
     */
    static void click(View view) {
        view.performClick();
        AppHost.settle();
    }

    /** The user picks two pictures of the app's cache in the gallery that the screen opened. */
    static void pickTwoPictures(Activity screen) throws IOException {
        // Must be called only after the screen has started its gallery request, because the answer
        // is delivered against that request's intent.
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        Intent picked = new Intent();
        for (String name : new String[]{"a.png", "b.png"}) {
            // Each picture is a real 300 by 200 PNG written into the app's cache directory, so the
            // app can open it from its file uri.
            File file = new File(screen.getCacheDir(), name);
            try (FileOutputStream out = new FileOutputStream(file)) {
                Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            // The first file creates the ClipData and the second is added to it as an item, so one
            // result carries both uris, as a multi-choice gallery answer does.
            if (picked.getClipData() == null) {
                picked.setClipData(ClipData.newRawUri("", Uri.fromFile(file)));
            } else {
                picked.getClipData().addItem(new ClipData.Item(Uri.fromFile(file)));
            }
        }
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, picked);
        AppHost.settle();
    }

    @Test
    public void aPostWithAPickedTopicAndTwoPicturesIsPublishedToTheLatestPosts() throws IOException {
        Activity main = CircleFeedTest.circle();
        // The home page's right toolbar image opens the writing screen, which the next line
        // checks.
        click(CircleFeedTest.home(main).findViewById(R.id.default_tool_bar_imageView_right));
        Activity write = AppHost.follow(main);
        assertTrue(write instanceof NewCircleActivity);
        click(write.findViewById(R.id.rl_add_topic));
        Activity topics = AppHost.follow(write);
        assertTrue(topics instanceof TopicListActivity);
        AppHost.tap(topics, "#运动日常#");
        // Tapping a topic closes the list and returns to the same writer, which now shows the
        // topic's name.
        assertTrue(AppHost.follow(topics) == write);
        assertTrue(AppHost.texts(write).contains("#运动日常#"));

        // The picker list's first child opens a dialog. Its item 1 starts the gallery request that
        // pickTwoPictures answers, while item 0 starts the camera, as the next test shows.
        click(((RecyclerView) write.findViewById(R.id.list_image_picker)).getChildAt(0));
        click(((RecyclerView) AppHost.dialog().findViewById(R.id.recyclerView_list)).getChildAt(1));
        pickTwoPictures(write);

        ((TextView) write.findViewById(R.id.et_add_feed)).setText("今天拉伸二十分钟");
        click(write.findViewById(R.id.default_tool_bar_text_right));
        assertTrue(AppHost.follow(write) == main);
        JsonObject post = ServerStandIn.store().find("statuses", "content", "今天拉伸二十分钟");
        // Topic 2 is the topic named in the tap above; the topic test later in this file opens
        // topic_id 2 under the same name.
        assertEquals("2", post.get("topic_id").getAsString());
        assertEquals(2, post.getAsJsonArray("pic").size());
        // After publishing, the circle screen is on page 1, the latest posts, and the new post's
        // author heads that feed.
        assertEquals(1, ((ViewPager) main.findViewById(R.id.viewpager)).getCurrentItem());
        assertTrue(CircleFeedTest.rows(CircleFeedTest.feed(main, 1)).startsWith("|张晓跑|"));
    }

    @Test
    public void aPhotoTakenWithTheCameraIsPublishedWithThePost() throws IOException {
        AppHost.logIn("20230001", "run123456");
        // Permissions are granted first, so the camera choice can go on to start the capture
        // request.
        AppHost.grantPermissions();
        Activity write = AppHost.follow(AppHost.start(new Intent(AppHost.application(), NewCircleActivity.class)));
        click(((RecyclerView) write.findViewById(R.id.list_image_picker)).getChildAt(0));
        click(((RecyclerView) AppHost.dialog().findViewById(R.id.recyclerView_list)).getChildAt(0));
        // takePhoto answers the capture with a 300 by 200 photo and returns the intent that was
        // started, whose action shows the camera was asked.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, AppHost.takePhoto(write, 300, 200).getAction());
        // Waits up to 50 rounds until the picker list counts two items, the entry tapped above
        // plus the new photo, before publishing.
        for (int i = 0; i < 50 && ((RecyclerView) write.findViewById(R.id.list_image_picker)).getAdapter().getItemCount() < 2; i++) {
            AppHost.settle();
        }

        ((TextView) write.findViewById(R.id.et_add_feed)).setText("刚拍的跑道");
        click(write.findViewById(R.id.default_tool_bar_text_right));
        for (int i = 0; i < 50 && ServerStandIn.store().find("statuses", "content", "刚拍的跑道") == null; i++) {
            AppHost.settle(); // the picture is compressed and uploaded on a thread of its own
        }
        assertEquals(1, ServerStandIn.store().find("statuses", "content", "刚拍的跑道").getAsJsonArray("pic").size());
    }

    @Test
    public void aVideoWhoseUploadFailsSaysSoAndCanBeSentAgain() throws IOException {
        AppHost.logIn("20230001", "run123456");
        Activity write = AppHost.follow(AppHost.start(new Intent(AppHost.application(), NewCircleActivity.class)));
        click(((RecyclerView) write.findViewById(R.id.list_image_picker)).getChildAt(0));
        click(((RecyclerView) AppHost.dialog().findViewById(R.id.recyclerView_list)).getChildAt(1));
        File cover = new File(write.getCacheDir(), "cover.png");
        try (FileOutputStream out = new FileOutputStream(cover)) {
            Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The request started by the dialog's item 1 is answered with result code 103, with both
        // extras pointing at the same cover file.
        shadowOf(write).receiveResult(shadowOf(write).getNextStartedActivityForResult().intent, 103,
                new Intent().putExtra("path", cover.getPath()).putExtra("url", cover.getPath())); // a video picked, with its cover
        // The send view is disabled while sending, so the loop below waits up to 20 rounds for it
        // to be enabled again.
        View send = write.findViewById(R.id.default_tool_bar_text_right);
        click(send);
        for (int i = 0; i < 20 && !send.isEnabled(); i++) {
            AppHost.settle(); // the stand-in server gives no video upload address
        }
        assertEquals("上传失败,请重新发送", CircleFeedTest.toast());
        // An enabled send view after the failure toast means the post can be sent again without
        // retyping it.
        assertTrue(send.isEnabled());
    }

    @Test
    public void aVideoPostPlaysInItsTopicsListAndIsCounted() {
        // Status 5 is moved into topic 2 before the topic's detail opens, so the video post is
        // listed there.
        ServerStandIn.store().find("statuses", "id", "5").addProperty("topic_id", 2);
        AppHost.logIn("20230001", "run123456");
        Activity topic = AppHost.follow(AppHost.start(new Intent(AppHost.application(), TopicDetailActivity.class)
                .putExtra("topic_id", "2").putExtra("topic_name", "#运动日常#")));
        View post = CircleFeedTest.row((RecyclerView) topic.findViewById(R.id.recyclerView_circle_list), "#运动日常#跑步摆臂动作示范");
        AppHost.tap(post, "播放");
        AppHost.settle();
        assertTrue(AppHost.texts(post).contains("暂停"));
        // One tap on play turns the label to pause and raises status 5's play_count in the store
        // to 1.
        assertEquals(1, ServerStandIn.store().find("statuses", "id", "5").get("play_count").getAsInt());
    }

    @Test
    public void aUsersPostsAreListedFromTheirPage() {
        AppHost.logIn("20230001", "run123456");
        Activity center = AppHost.follow(AppHost.start(new Intent(AppHost.application(), UserCenterActivity.class)
                .putExtra("visit_uid", 2001L)));
        click(center.findViewById(R.id.ll_dynamic));
        Activity posts = AppHost.follow(center);
        assertTrue(posts instanceof UserCircleActivity);
        String shown = rows((RecyclerView) posts.findViewById(R.id.recyclerView_circle_list));
        assertTrue(AppHost.texts(posts).contains("全部动态"));
        // the circle page under the screen's header shows no bar of its own
        assertFalse(AppHost.texts(posts).contains("发布"));
        // Two of that user's posts are listed, while a post from another author is absent.
        assertTrue(shown.contains("跑步摆臂动作示范") && shown.contains("今天的校园跑大家加油！"));
        assertFalse(shown.contains("晚上八点操场见"));
    }

    @Test
    public void aTopicFromAllTopicsHasAPostLikedAndIsJoinedWithAPost() throws Exception {
        Activity main = CircleFeedTest.circle();
        // The feature layout in the feed row that holds the "more" text opens the full topic list.
        click(CircleFeedTest.row(CircleFeedTest.feed(main, 0), "更多").findViewById(R.id.rl_feature_layout));
        Activity topics = AppHost.follow(main);
        assertTrue(topics instanceof TopicListActivity);
        AppHost.tap(topics, "#校园跑打卡#");
        Activity topic = AppHost.follow(topics);
        assertTrue(topic instanceof TopicDetailActivity);
        // Before liking or joining, the topic shows its description, a count of two posts and one
        // of them.
        assertTrue(AppHost.texts(topic).containsAll(Arrays.asList("分享你每天的校园跑", "2条动态", "#校园跑打卡#晚上八点操场见，一起跑五公里")));
        Thread.sleep(1001); // past ViewHelper.isRapidClick's second since the login
        View post = CircleFeedTest.row((RecyclerView) topic.findViewById(R.id.recyclerView_circle_list), "#校园跑打卡#晚上八点操场见，一起跑五公里");
        click(post.findViewById(R.id.tv_favorite_img));
        assertEquals("1", ((TextView) post.findViewById(R.id.tv_favorite_img)).getText().toString());
        // The like shows a count of 1 and adds exactly one laud row for status 2.
        assertEquals(1, SocialDetailTest.rowsOf("lauds", "statusesId", "2"));

        click(topic.findViewById(R.id.tv_join_topic));
        Activity write = AppHost.follow(topic);
        // Joining opens the writer with the topic already filled in.
        assertTrue(AppHost.texts(write).contains("#校园跑打卡#"));
        ((TextView) write.findViewById(R.id.et_add_feed)).setText("第十天打卡");
        click(write.findViewById(R.id.default_tool_bar_text_right));
        assertTrue(AppHost.follow(write) == topic);
        // Publishing returns to the topic page, where the count goes from 2 to 3 and the new post,
        // prefixed by the topic, is listed.
        assertTrue(AppHost.texts(topic).containsAll(Arrays.asList("3条动态", "#校园跑打卡#第十天打卡")));
    }
}
