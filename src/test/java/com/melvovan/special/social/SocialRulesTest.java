/*
 * Robolectric tests of what the social screens refuse or allow: blank, over-long and banned
 * comments and posts, a detail opened for a post removed from ServerStandIn's store, leaving an
 * unsaved post, deleting a text selection, dropping a picked topic, a student's rights on the
 * course board, and a board opened without a course. Before each test runs, AppHost.boot is
 * called. Each test seeds or edits rows in the store, drives screens through views found by id or
 * text, and then checks toasts, shown texts, activity state and table rows. The comment tests
 * share send, and the other helpers come from SocialDetailTest, CircleFeedTest and
 * CourseBoardTest.
 */
package com.melvovan.special.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.melvovan.special.R;
import com.melvovan.special.activities.publishcircle.NewCircleActivity;
import com.melvovan.special.fragments.feed.FeedHomeActivity;
import com.melvovan.special.testing.AppHost;

import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import standin.server.ServerStandIn;

/** The rules the social jobs rest on: what a comment, a post and the board refuse, and a deleted post's detail. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SocialRulesTest {

    @Before
    public void setUp() {
        AppHost.boot();
    }

    /**
     * Settles before typing so that the detail screen's queued work has run and the comment box is
     * ready. It then fills the box and clicks send, and settles again so that whatever the click
     * started has run before the caller reads toasts or tables.
     */
    static void send(Activity detail, String text) {
        AppHost.settle();
        ((TextView) detail.findViewById(R.id.et_comment)).setText(text);
        detail.findViewById(R.id.btn_send_comment).performClick();
        AppHost.settle();
    }

    @Test
    public void aCommentMustBeNeitherEmptyNorTooLong() {
        Activity detail = SocialDetailTest.detail("20230001", "run123456", 1);
        // The comment count is taken before both sends, so the last assertion shows that neither
        // the blank comment nor the over-long one added a row.
        int comments = ServerStandIn.store().table("circle_comments").size();
        // Only spaces: the expected toast shows that text made only of whitespace counts as empty.
        send(detail, "   ");
        assertEquals("评论内容不能为空", CircleFeedTest.toast());
        // 1000 copies of one character, twice the 500-character limit named in the expected toast.
        send(detail, String.join("", Collections.nCopies(1000, "跑")));
        assertEquals("最多只能输入500个字", CircleFeedTest.toast());
        assertEquals(comments, ServerStandIn.store().table("circle_comments").size());
    }

    @Test
    public void aBannedUserCanNeitherCommentNorPost() {
        JsonObject ban = new JsonObject();
        // Uid 1001 is the account that 20230001 logs in as, so the ban hits the user who is about
        // to comment.
        ban.addProperty("uid", "1001");
        // The end is one day (86400 s) past the current epoch second, so the ban is in force for
        // the whole test. For example, a start at 1,700,000,000 gives 1,700,086,400.
        ban.addProperty("until", System.currentTimeMillis() / 1000 + 86400);
        ServerStandIn.store().table("blacks").add(ban);
        Activity detail = SocialDetailTest.detail("20230001", "run123456", 1);
        send(detail, "被禁言也想说");
        assertEquals("你已被禁言", CircleFeedTest.toast());
        // Rows are counted by content, so comments already seeded in the table don't affect the
        // check.
        assertEquals(0, SocialDetailTest.rowsOf("circle_comments", "content", "被禁言也想说"));

        // The same ban row must also stop publishing from the writing screen.
        Activity write = AppHost.follow(AppHost.start(new Intent(AppHost.application(), NewCircleActivity.class)));
        ((TextView) write.findViewById(R.id.et_add_feed)).setText("被禁言也想发");
        write.findViewById(R.id.default_tool_bar_text_right).performClick();
        AppHost.settle();
        assertEquals("你已被禁言", CircleFeedTest.toast());
        assertEquals(null, ServerStandIn.store().find("statuses", "content", "被禁言也想发"));
        // The writing screen stays open after the refusal, so the typed text is still there.
        assertFalse(write.isFinishing());
    }

    @Test
    public void aDeletedPostClosesItsDetail() {
        AppHost.logIn("20230001", "run123456");
        // Post 1 is removed before its detail is opened with circle_id 1.
        ServerStandIn.store().table("statuses").remove(ServerStandIn.store().find("statuses", "id", "1"));
        Activity detail = AppHost.start(new Intent(AppHost.application(), com.melvovan.special.activities.socialdetail.SocialDetailActivity.class)
                .putExtra("circle_id", 1L).putExtra("social_type", 0));
        // Four settle rounds instead of one let work queued by earlier work also run before
        // isFinishing is checked.
        for (int i = 0; i < 4; i++) {
            AppHost.settle();
        }
        assertTrue(detail.isFinishing());
    }

    @Test
    public void anEmptyPostIsNotPublishedAndAWrittenOneIsLeftOnlyAfterAsking() {
        AppHost.logIn("20230001", "run123456");
        Activity write = AppHost.follow(AppHost.start(new Intent(AppHost.application(), NewCircleActivity.class)));
        // The post count is taken before the publish click on an empty text box, so the next check
        // proves nothing was stored.
        int posts = ServerStandIn.store().table("statuses").size();
        write.findViewById(R.id.default_tool_bar_text_right).performClick();
        AppHost.settle();
        assertEquals("请输入内容", CircleFeedTest.toast());
        assertEquals(posts, ServerStandIn.store().table("statuses").size());
        assertTrue(!write.isFinishing());

        ((TextView) write.findViewById(R.id.et_add_feed)).setText("还没写完");
        // The left toolbar text is the way back. With text typed, it shows a confirmation instead
        // of finishing at once.
        write.findViewById(R.id.default_tool_bar_text_left).performClick();
        AppHost.settle();
        assertTrue(AppHost.texts(write).contains("退出后内容将不会保存，确定退出吗？"));
        assertFalse(write.isFinishing());
        // Only the dialog's exit choice finishes the screen, as the two isFinishing checks before
        // and after show.
        AppHost.tap(write, "退出");
        assertTrue(write.isFinishing());
    }

    @Test
    public void aSelectionDeletedFromAPostGoesWhole() {
        AppHost.logIn("20230001", "run123456");
        Activity write = AppHost.follow(AppHost.start(new Intent(AppHost.application(), NewCircleActivity.class)));
        EditText text = write.findViewById(R.id.et_add_feed);
        text.setText("今天跑了三公里");
        // The text has seven characters. Selecting 2 to 7 covers the last five, and one delete key
        // removes them all together, leaving the first two.
        text.setSelection(2, 7);
        text.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        assertEquals("今天", text.getText().toString());
    }

    @Test
    public void aTopicPickedAndThenDroppedLeavesThePostWithoutOne() {
        AppHost.logIn("20230001", "run123456");
        Activity write = AppHost.follow(AppHost.start(new Intent(AppHost.application(), NewCircleActivity.class)));
        // The order matters: the first pass picks a topic and the second picks the entry that
        // takes part in none. Each pass opens the topic list, taps a choice and follows back to
        // the writer, so the check is that the later choice clears the earlier one.
        for (String choice : new String[]{"#运动日常#", "不参与话题"}) {
            CourseBoardTest.click(write.findViewById(R.id.rl_add_topic));
            Activity topics = AppHost.follow(write);
            AppHost.tap(topics, choice);
            AppHost.follow(topics);
        }
        assertFalse(AppHost.texts(write).contains("#运动日常#"));
        ((TextView) write.findViewById(R.id.et_add_feed)).setText("不带话题");
        CourseBoardTest.click(write.findViewById(R.id.default_tool_bar_text_right));
        // The stored post keeps a topic_id field, set to an empty string rather than left out.
        assertEquals("", ServerStandIn.store().find("statuses", "content", "不带话题").get("topic_id").getAsString());
    }

    @Test
    public void onTheBoardAStudentDeletesOnlyOwnPostsAndPinsNone() {
        // Role 1 opens the board as a student.
        Activity board = CourseBoardTest.board("20230001", "run123456", 1);
        CourseBoardTest.click(CircleFeedTest.row(CourseBoardTest.tab(board, 0), "本周作业：完成三次校园跑"));
        Activity others = AppHost.follow(board);
        // A post by someone else hides the toolbar's right image, the menu entry.
        assertEquals(View.GONE, others.findViewById(R.id.default_tool_bar_imageView_right).getVisibility());
        others.finish();
        // Finishing the other post's screen and following returns to the board for the next row.
        AppHost.follow(others);

        CourseBoardTest.click(CircleFeedTest.row(CourseBoardTest.tab(board, 0), "老师，下雨天可以补跑吗？"));
        Activity own = AppHost.follow(board);
        CourseBoardTest.click(own.findViewById(R.id.default_tool_bar_imageView_right));
        // Even on the student's own post, the menu has delete but no pin entry.
        assertFalse(AppHost.texts(own).contains("置顶"));
        AppHost.tap(own, "删除");
        AppHost.settle();
        AppHost.tap(own, "确定");
        // Confirming the delete ends on the board, and feed 22 is gone from the store.
        assertTrue(AppHost.follow(own) == board);
        assertEquals(null, ServerStandIn.store().find("feeds", "id", "22"));

        CourseBoardTest.click(board.findViewById(R.id.default_tool_bar_text_right));
        // On the screen that the board's right toolbar text opens, the pin control is hidden for a
        // student.
        assertEquals(View.GONE, AppHost.follow(board).findViewById(R.id.tv_stick).getVisibility());
    }

    @Test
    public void theBoardNeedsACourse() {
        AppHost.logIn("20230001", "run123456");
        // The board gets a role_type but no course id, so it shows the toast and finishes at once.
        Activity board = AppHost.start(new Intent(AppHost.application(), FeedHomeActivity.class).putExtra("role_type", 1));
        assertEquals("课程id不能为空", CircleFeedTest.toast());
        assertTrue(board.isFinishing());
    }
}
