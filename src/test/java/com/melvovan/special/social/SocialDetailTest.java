/*
 * Exercises a circle post's detail screen, opened either by the detail helper with the latest
 * tab's extras or by tapping a feed row. Tests send comments and replies and like a comment and
 * the post. They also follow and open the author, open the topic, and report, delete and moderate
 * as the author or an admin. Checks combine the shown helper's joined row texts with rowsOf counts
 * over ServerStandIn's store tables. Some tests add a cloned comment with id 12 before opening the
 * screen, so the seeded comment 11 has a neighbour.
 */
package com.melvovan.special.social;

import static com.melvovan.special.social.CircleFeedTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.melvovan.special.R;
import com.melvovan.special.activities.laudlist.LaudListActivity;
import com.melvovan.special.activities.socialdetail.SocialDetailActivity;
import com.melvovan.special.activities.topic_detail.TopicDetailActivity;
import com.melvovan.special.activities.usercenter.UserCenterActivity;
import com.melvovan.special.testing.AppHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;

import standin.server.ServerStandIn;

/** A circle post's detail: comments, likes, likers, reports, deletion and an admin's moderation. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SocialDetailTest {

    @Before
    public void setUp() {
        AppHost.boot();
    }

    /** The detail of a post, with the extras of ActivityNavigator.openSocialDetail from the latest tab (category 2). */
    static Activity detail(String number, String password, long id) {
        AppHost.logIn(number, password);
        return AppHost.follow(AppHost.start(new Intent(AppHost.application(), SocialDetailActivity.class)
                .putExtra("position", 0).putExtra("circle_category", 2).putExtra("circle_id", id)
                .putExtra("social_type", 0).putExtra("delete_circle_type", 2)));
    }

    /**
     * Joins the texts of every row in the detail's RecyclerView, including the post header, the
     * like area and the comments.
     */
    static String shown(Activity detail) {
        return rows((RecyclerView) detail.findViewById(R.id.recyclerView));
    }

    /**
     * Counts the stored rows whose field, read as a string, equals value. Rows without the field
     * are skipped, so an absent field counts as no match.
     */
    static long rowsOf(String table, String field, String value) {
        return ServerStandIn.store().table(table).stream()
                .filter(r -> r.has(field) && r.get(field).getAsString().equals(value)).count();
    }

    @Test
    public void aCommentIsSentAndShownFirstAndACommentIsRepliedTo() {
        Activity detail = detail("20230001", "run123456", 1);
        ((TextView) detail.findViewById(R.id.et_comment)).setText("跑完了，打卡");
        detail.findViewById(R.id.btn_send_comment).performClick();
        AppHost.settle();
        // The new comment is shown first, right under the comment-count row, and is stored exactly
        // once.
        assertTrue(shown(detail).contains("1条评论|张晓跑|0|跑完了，打卡"));
        assertEquals(1, rowsOf("circle_comments", "content", "跑完了，打卡"));

        // Tapping a comment row selects it as the reply target, so the next send is stored with
        // type 2.
        CircleFeedTest.row((RecyclerView) detail.findViewById(R.id.recyclerView), "跑完了，打卡").performClick();
        AppHost.settle();
        ((TextView) detail.findViewById(R.id.et_comment)).setText("再来一圈");
        detail.findViewById(R.id.btn_send_comment).performClick();
        AppHost.settle();
        assertEquals(2, ServerStandIn.store().table("circle_comments").stream()
                .filter(c -> c.get("content").getAsString().equals("再来一圈")).findFirst().get().get("type").getAsInt());
    }

    @Test
    public void aReplyWhoseCommentWasUnselectedByACancelledMenuLeavesTheSendButtonUsable() throws Exception {
        Activity detail = detail("20230001", "run123456", 2);
        SocialRulesTest.send(detail, "我也来");
        // Comment 11 is selected as the reply target. Long-pressing the own comment and cancelling
        // the dialog then clears that selection before the next send.
        CircleFeedTest.row((RecyclerView) detail.findViewById(R.id.recyclerView), "坚持就是胜利").performClick();
        CircleFeedTest.row((RecyclerView) detail.findViewById(R.id.recyclerView), "我也来").performLongClick();
        AppHost.settle();
        AppHost.dialog().findViewById(R.id.tv_operation_cancel).performClick();
        Thread.sleep(1001); // past ViewHelper.isRapidClick's second since the first comment
        SocialRulesTest.send(detail, "再来一圈");
        assertTrue(detail.findViewById(R.id.btn_send_comment).isEnabled());
    }

    @Test
    public void aLikedCommentLeavesThePostToBeLikedAndTheLikerOpensFromTheLikers() throws Exception {
        Activity detail = detail("20230001", "run123456", 2);
        // No one has liked post 2 yet.
        assertTrue(shown(detail).contains("还没有人点赞"));
        Thread.sleep(1001); // past ViewHelper.isRapidClick's second since the login
        // Liking comment 11 writes a lauds row keyed by commentId 11 but leaves the post unliked.
        // Only the header's favorite button below adds the post's like.
        CircleFeedTest.row((RecyclerView) detail.findViewById(R.id.recyclerView), "坚持就是胜利").findViewById(R.id.rl_like_layout).performClick();
        AppHost.settle();
        assertEquals(1, rowsOf("lauds", "commentId", "11"));
        CircleFeedTest.row((RecyclerView) detail.findViewById(R.id.recyclerView), 0).findViewById(R.id.tv_favorite_img).performClick();
        AppHost.settle();
        assertFalse(shown(detail).contains("还没有人点赞"));
        // The like area opens the likers list, and tapping a liker opens that user's center.
        detail.findViewById(R.id.rl_laud_layout).performClick();
        AppHost.settle();
        Activity likers = AppHost.follow(detail);
        assertTrue(likers instanceof LaudListActivity);
        AppHost.tap(likers, "张晓跑");
        assertTrue(AppHost.follow(likers) instanceof UserCenterActivity);
    }

    @Test
    public void theAuthorIsFollowedAndOpenedAndTheTopicOpened() {
        Activity detail = detail("T0001", "teach654321", 2);
        View post = CircleFeedTest.row((RecyclerView) detail.findViewById(R.id.recyclerView), 0);
        // For the teacher viewing someone else's post, tv_menu follows the author. The label
        // changes to the followed text, and a follows row to uid 1001 is stored.
        post.findViewById(R.id.tv_menu).performClick();
        AppHost.settle();
        assertEquals("已关注", ((TextView) post.findViewById(R.id.tv_menu)).getText().toString());
        assertEquals(1, rowsOf("follows", "to_uid", "1001"));

        post.findViewById(R.id.iv_user_avatar).performClick();
        Activity author = AppHost.follow(detail);
        assertTrue(author instanceof UserCenterActivity);
        assertTrue(AppHost.texts(author).contains("张晓跑"));
        author.finish();
        AppHost.follow(author);

        TextView title = post.findViewById(R.id.tv_title);
        ((Spanned) title.getText()).getSpans(0, title.length(), ClickableSpan.class)[0].onClick(title);
        Activity topic = AppHost.follow(detail);
        assertTrue(topic instanceof TopicDetailActivity);
        assertTrue(AppHost.texts(topic).contains("分享你每天的校园跑"));
    }

    @Test
    public void aPostIsReportedAndTheAuthorDeletesOwnCommentAndPost() {
        Activity detail = detail("20230001", "run123456", 1);
        // A report picks a reason from a second list and ends in a toast and a reports row for
        // post 1.
        detail.findViewById(R.id.default_tool_bar_imageView_right).performClick();
        AppHost.settle();
        AppHost.tap(detail, "举报");
        AppHost.settle();
        AppHost.tap(detail, "垃圾广告");
        AppHost.settle();
        assertEquals("举报成功", CircleFeedTest.toast());
        assertEquals(1, rowsOf("reports", "content_id", "1"));

        detail.finish();
        Activity main = AppHost.follow(AppHost.start(new Intent(AppHost.application(), com.melvovan.special.activities.main.MainActivity.class)));
        AppHost.tap(main, "最新");
        CircleFeedTest.row(CircleFeedTest.feed(main, 1), "#校园跑打卡#晚上八点操场见，一起跑五公里").performClick();
        detail = AppHost.follow(main);
        // On the author's own comment, the dialog's report slot deletes after confirmation, as the
        // count of 0 below shows.
        SocialRulesTest.send(detail, "写错了");
        CircleFeedTest.row((RecyclerView) detail.findViewById(R.id.recyclerView), "写错了").performLongClick();
        AppHost.settle();
        AppHost.dialog().findViewById(R.id.tv_operation_report).performClick();
        AppHost.settle();
        AppHost.tap(detail, "确定");
        AppHost.settle();
        assertEquals(0, rowsOf("circle_comments", "content", "写错了"));
        assertFalse(shown(detail).contains("写错了"));

        // The same slot in the author's post menu deletes post 2 after confirmation and returns to
        // main, whose latest feed no longer lists it.
        detail.findViewById(R.id.default_tool_bar_imageView_right).performClick();
        AppHost.settle();
        AppHost.dialog().findViewById(R.id.tv_operation_report).performClick();
        AppHost.settle();
        AppHost.tap(detail, "确定");
        AppHost.settle();
        assertTrue(AppHost.follow(detail) == main);
        assertEquals(0, rowsOf("statuses", "id", "2"));
        assertFalse(rows(CircleFeedTest.feed(main, 1)).contains("晚上八点操场见"));
    }

    @Test
    public void theSecondLongPressedCommentIsTheOneReported() {
        // Clones comment 11 as comment 12 so two comments can be long-pressed in turn.
        JsonObject comment = ServerStandIn.store().find("circle_comments", "id", "11").deepCopy();
        comment.addProperty("id", 12);
        comment.addProperty("content", "明天继续");
        ServerStandIn.store().table("circle_comments").add(comment);
        Activity detail = detail("20230001", "run123456", 2);
        CircleFeedTest.row((RecyclerView) detail.findViewById(R.id.recyclerView), "坚持就是胜利").performLongClick();
        AppHost.settle();
        AppHost.dialog().findViewById(R.id.tv_operation_copy).performClick();
        AppHost.settle();
        // After copying from comment 11's dialog, reporting from comment 12's dialog must target
        // 12 only, not the comment pressed first.
        CircleFeedTest.row((RecyclerView) detail.findViewById(R.id.recyclerView), "明天继续").performLongClick();
        AppHost.settle();
        AppHost.dialog().findViewById(R.id.tv_operation_report).performClick();
        AppHost.settle();
        AppHost.tap(detail, "垃圾广告");
        AppHost.settle();
        assertEquals(1, rowsOf("reports", "content_id", "12"));
        assertEquals(0, rowsOf("reports", "content_id", "11"));
    }

    @Test
    public void anAdminFeaturesAndUnfeaturesAPostDeletesACommentAndBansThePostsAuthor() {
        // The clone is given uid 1001 so the admin can delete a comment by the post's author.
        JsonObject comment = ServerStandIn.store().find("circle_comments", "id", "11").deepCopy();
        comment.addProperty("id", 12);
        comment.addProperty("uid", "1001");
        comment.addProperty("content", "广告：代跑五元一次");
        ServerStandIn.store().table("circle_comments").add(comment);
        AppHost.logIn("T0001", "teach654321");
        AppHost.follow(AppHost.start(new Intent(AppHost.application(), com.melvovan.special.activities.main.MainActivity.class)));
        Activity detail = AppHost.follow(AppHost.start(new Intent(AppHost.application(), SocialDetailActivity.class)
                .putExtra("circle_id", 2L).putExtra("social_type", 0)));
        detail.findViewById(R.id.default_tool_bar_imageView_right).performClick();
        AppHost.settle();
        // Featuring sets isHot to 1. Reopening the menu then offers the remove-from-featured
        // entry, which sets it back to 0.
        AppHost.dialog().findViewById(R.id.ll_manage_circle_add_to_choiceness).performClick();
        AppHost.settle();
        assertEquals(1, ServerStandIn.store().find("statuses", "id", "2").get("isHot").getAsInt());
        detail.findViewById(R.id.default_tool_bar_imageView_right).performClick();
        AppHost.settle();
        AppHost.tap(detail, "移出精选");
        AppHost.settle();
        assertEquals(0, ServerStandIn.store().find("statuses", "id", "2").get("isHot").getAsInt());

        CircleFeedTest.row((RecyclerView) detail.findViewById(R.id.recyclerView), "广告：代跑五元一次").performLongClick();
        AppHost.settle();
        // The admin's comment delete asks for a reason and then a confirmation. Afterwards comment
        // 12 is gone from both the store and the screen.
        AppHost.dialog().findViewById(R.id.ll_manage_comment_delete).performClick();
        AppHost.settle();
        AppHost.tap(detail, "恶意刷屏");
        AppHost.settle();
        AppHost.tap(detail, "确定");
        AppHost.settle();
        assertEquals(null, ServerStandIn.store().find("circle_comments", "id", "12"));
        assertFalse(shown(detail).contains("广告：代跑五元一次"));

        detail.findViewById(R.id.default_tool_bar_imageView_right).performClick();
        AppHost.settle();
        // Deleting with a three-day ban, after a reason and confirmation, stores a blacks row for
        // the author, uid 1001, and removes post 2.
        AppHost.dialog().findViewById(R.id.ll_manage_circle_delete_and_shutup_for_three_day).performClick();
        AppHost.settle();
        AppHost.tap(detail, "发布违规内容");
        AppHost.settle();
        AppHost.tap(detail, "确定");
        AppHost.settle();
        assertEquals(1, rowsOf("blacks", "uid", "1001"));
        assertEquals(0, rowsOf("statuses", "id", "2"));
    }
}
