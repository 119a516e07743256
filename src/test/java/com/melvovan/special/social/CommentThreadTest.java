/*
 * Drives the Messages tab end to end. The teacher account first likes and comments on post 2. The
 * student then opens the received-likes and received-comments lists, follows each row to the post,
 * and answers the comment. A second test opens one circle comment's thread directly and checks
 * that sending an empty reply only raises a toast. Assertions read both the screens' texts and the
 * rows ServerStandIn's store recorded.
 */
package com.melvovan.special.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.melvovan.special.R;
import com.melvovan.special.activities.circledetail.CircleCommentDetailActivity;
import com.melvovan.special.activities.circlemessage.CircleMessageListActivity;
import com.melvovan.special.activities.main.MainActivity;
import com.melvovan.special.activities.socialdetail.SocialDetailActivity;
import com.melvovan.special.testing.AppHost;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;

import standin.server.ServerStandIn;

/** The likes and comments a user received, and a circle comment's thread. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class CommentThreadTest {

    @Before
    public void setUp() {
        AppHost.boot();
    }

    @Test
    public void theLikesAndCommentsReceivedOpenThePostAndACommentIsAnswered() {
        // Logged in as the teacher, this likes and comments on post 2 so that the student's lists
        // have one like and one comment to show.
        Activity detail = SocialDetailTest.detail("T0001", "teach654321", 2);
        detail.findViewById(R.id.tv_favorite_img).performClick();
        AppHost.settle();
        ((TextView) detail.findViewById(R.id.et_comment)).setText("跑得不错");
        detail.findViewById(R.id.btn_send_comment).performClick();
        AppHost.settle();
        // The teacher's detail screen is closed before the student logs in and MainActivity is
        // started fresh.
        detail.finish();
        AppHost.follow(detail);

        // The Messages tab's rows: official messages, likes, comments, ...
        AppHost.logIn("20230001", "run123456");
        Activity main = AppHost.follow(AppHost.start(new Intent(AppHost.application(), MainActivity.class)));
        main.findViewById(R.id.rl_message).performClick();
        AppHost.settle();
        RecyclerView rows = main.findViewById(R.id.recyclerView_message_list);
        // The child indexes follow the row order listed above: child 1 opens the likes list and
        // child 2 the comments list.
        rows.getChildAt(1).performClick();
        Activity likes = AppHost.follow(main);
        assertTrue(likes instanceof CircleMessageListActivity);
        assertTrue(AppHost.texts(likes).containsAll(Arrays.asList("收到的赞", "李老师", "赞了你的动态")));
        AppHost.tap(likes, "赞了你的动态");
        Activity post = AppHost.follow(likes);
        assertTrue(post instanceof SocialDetailActivity);
        assertTrue(AppHost.texts(post).contains("#校园跑打卡#晚上八点操场见，一起跑五公里"));
        // Finishing the post and the screen beneath it must land back on the same MainActivity.
        // The assertSame checks this, and the later rows.getChildAt(2) relies on that same rows
        // view still being live.
        post.finish();
        AppHost.follow(post).finish();
        assertSame(main, AppHost.follow(likes));
        rows.getChildAt(2).performClick();
        Activity comments = AppHost.follow(main);
        assertTrue(AppHost.texts(comments).containsAll(Arrays.asList("李老师", "评论了你的动态", "跑得不错")));
        // Tapping the received comment opens the post with that comment chosen as the target, so
        // the next send is a reply to it.
        AppHost.tap(comments, "跑得不错");
        post = AppHost.follow(comments);
        ((TextView) post.findViewById(R.id.et_comment)).setText("谢谢老师");
        post.findViewById(R.id.btn_send_comment).performClick();
        AppHost.settle();
        // The reply's commentId must equal the id of the comment it answers, which ties the new
        // row to the one tapped in the list.
        JsonObject reply = ServerStandIn.store().find("circle_comments", "content", "谢谢老师");
        assertEquals(ServerStandIn.store().find("circle_comments", "content", "跑得不错").get("id"), reply.get("commentId"));
    }

    @Test
    public void aCircleCommentShowsWithItsRepliesAndAnEmptyReplyIsRefused() {
        AppHost.logIn("20230001", "run123456");
        // The screen reads comment_id as a long and social_type as an int. Comment 11 has no
        // replies yet, so the empty-state text shows.
        Activity thread = AppHost.follow(AppHost.start(new Intent(AppHost.application(), CircleCommentDetailActivity.class)
                .putExtra("comment_id", 11L).putExtra("social_type", 4)));
        assertTrue(AppHost.texts(thread).containsAll(Arrays.asList("李老师", "坚持就是胜利", "暂无回复")));
        // The send button is pressed with the reply box left untouched, which must be refused with
        // a toast.
        thread.findViewById(R.id.btn_send_comment).performClick();
        AppHost.settle();
        assertEquals("回复内容不能为空", ShadowToast.getTextOfLatestToast());
    }
}
