/*
 * Exercises a course's discussion board, opened through FeedHomeActivity for course 1 with a role
 * extra. The board helper logs in and opens the screen. The tab helper pulls a page's RecyclerView
 * out of the ViewPager, and click and tapRow act and then settle so queued work finishes before
 * the next check. The tests cover a student reading, copying and writing; commenting and replying;
 * copying a post and then a comment; and a teacher pinning, deleting and unpinning. Each test
 * checks both the rows shown (through CircleFeedTest.rows) and the feeds or feed_replies tables in
 * the store.
 */
package com.melvovan.special.social;

import static com.melvovan.special.social.CircleFeedTest.row;
import static com.melvovan.special.social.CircleFeedTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Arrays;

import com.melvovan.special.R;
import com.melvovan.special.activities.comment_detail.CommentDetailActivity;
import com.melvovan.special.activities.feeddetail.FeedDetailActivity;
import com.melvovan.special.fragments.feed.FeedHomeActivity;
import com.melvovan.special.testing.AppHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import standin.server.ServerStandIn;

/** A course's discussion board: its posts and notices, writing, commenting, replying, pinning and deleting. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class CourseBoardTest {

    @Before
    public void setUp() {
        AppHost.boot();
    }

    /** The board of course 1, opened as the course detail opens it (role 1 student, 2 teacher). */
    static Activity board(String number, String password, int role) {
        AppHost.logIn(number, password);
        return AppHost.follow(AppHost.start(new Intent(AppHost.application(), FeedHomeActivity.class)
                .putExtra("course_id", "1").putExtra("role_type", role)));
    }

    /**
     * The adapter's instantiateItem returns the fragment for that index: here 0 is the posts tab
     * and 1 the notices tab. Its view must already be created, because getView is used directly.
     */
    static RecyclerView tab(Activity board, int tab) {
        ViewPager pager = board.findViewById(R.id.viewpager);
        Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, tab);
        return page.getView().findViewById(R.id.recyclerView_circle_list);
    }

    /**
     * Settling after every click lets queued work, such as a request's reply, run before the
     * caller inspects the screen.
     */
    static void click(android.view.View view) {
        view.performClick();
        AppHost.settle();
    }

    /** Taps a row of a list view (its headers counted) as the user does. */
    static void tapRow(Activity screen, int position) {
        ListView list = screen.findViewById(R.id.list_view);
        // The position counts header views, and getChildAt(position) picks the matching row only
        // while the list is scrolled to its top.
        list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position));
        AppHost.settle();
    }

    @Test
    public void aStudentReadsThePostsAndNoticesCopiesOneAndWritesAPostWithAPicture() throws Exception {
        Activity board = board("20230001", "run123456", 1);
        // The seeded notice is listed before the student's question on the posts tab.
        assertEquals("|李老师|2025-09-03 09:00|本周作业：完成三次校园跑|0|张晓跑|2025-09-03 12:00|老师，下雨天可以补跑吗？|1|",
                rows(tab(board, 0)));
        row(tab(board, 0), "老师，下雨天可以补跑吗？").performLongClick();
        AppHost.settle();
        AppHost.tap(board, "复制");
        assertEquals("老师，下雨天可以补跑吗？", ((ClipboardManager) board.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
        AppHost.tap(board, "通知");
        AppHost.settle();
        // The notices tab (index 1) lists the notice but not the student's question.
        assertFalse(rows(tab(board, 1)).contains("老师，下雨天可以补跑吗？"));
        assertTrue(rows(tab(board, 1)).contains("本周作业：完成三次校园跑"));

        // The toolbar's right text opens the writing screen. Slot 0 picks two pictures, and slot 1
        // then opens the first one in the viewer, where iv_other removes it. So 2 picked minus 1
        // removed leaves the single picture asserted below.
        click(board.findViewById(R.id.default_tool_bar_text_right));
        Activity write = AppHost.follow(board);
        RecyclerView pictures = write.findViewById(R.id.list_image_picker);
        click(pictures.getChildAt(0));
        TopicsTest.pickTwoPictures(write);
        click(pictures.getChildAt(1));
        Activity viewer = AppHost.follow(write);
        click(viewer.findViewById(R.id.iv_other));
        click(viewer.findViewById(R.id.iv_back));
        // Going back from the viewer must return to the same writing screen, keeping the picked
        // pictures.
        assertTrue(AppHost.follow(viewer) == write);
        ((TextView) write.findViewById(R.id.et_add_feed)).setText("周六一起去操场补跑");
        click(write.findViewById(R.id.default_tool_bar_text_right));
        assertTrue(AppHost.follow(write) == board);
        assertEquals(1, ServerStandIn.store().find("feeds", "content", "周六一起去操场补跑").getAsJsonArray("pic").size());
        // The row right after the notice is now a freshly timestamped one by the student, so the
        // new post sits above the older question while the notice stays first.
        assertTrue(rows(tab(board, 0)).contains("本周作业：完成三次校园跑|0|张晓跑|2026"));
        assertTrue(rows(tab(board, 0)).contains("周六一起去操场补跑"));
    }

    @Test
    public void aPostIsCommentedAndACommentAndAReplyRepliedTo() {
        Activity board = board("20230001", "run123456", 1);
        click(row(tab(board, 0), "老师，下雨天可以补跑吗？"));
        Activity detail = AppHost.follow(board);
        assertTrue(detail instanceof FeedDetailActivity);
        // The detail shows the question with its one seeded comment.
        assertTrue(AppHost.texts(detail).containsAll(Arrays.asList("老师，下雨天可以补跑吗？", "共1条评论", "可以，周末补跑")));
        ((TextView) detail.findViewById(R.id.et_comment)).setText("收到，谢谢老师");
        click(detail.findViewById(R.id.btn_send_comment));
        // After sending, the count goes from 1 to 2 and the new comment shows.
        assertTrue(AppHost.texts(detail).containsAll(Arrays.asList("2条评论", "收到，谢谢老师")));

        // Position 3, headers included, is the row of the seeded comment, as the next screen's
        // texts confirm.
        tapRow(detail, 3);
        Activity comment = AppHost.follow(detail);
        assertTrue(comment instanceof CommentDetailActivity);
        assertTrue(AppHost.texts(comment).containsAll(Arrays.asList("可以，周末补跑", "暂无回复")));
        ((TextView) comment.findViewById(R.id.et_comment)).setText("周日也行吗");
        click(comment.findViewById(R.id.btn_send_comment));
        assertTrue(AppHost.texts(comment).containsAll(Arrays.asList("共1条回复", "张晓跑", "周日也行吗")));
        // A reply to a comment is addressed to that comment's author, uid 2001.
        assertEquals("2001", ServerStandIn.store().find("feed_replies", "content", "周日也行吗").get("to_uid").getAsString());

        ListView replies = comment.findViewById(R.id.list_view);
        // The position just past the headers is the first reply. Tapping it makes the next send a
        // reply to that reply's author, uid 1001, rather than to the comment's author.
        tapRow(comment, replies.getHeaderViewsCount());
        ((TextView) comment.findViewById(R.id.et_comment)).setText("周日我也去");
        click(comment.findViewById(R.id.btn_send_comment));
        assertEquals("1001", ServerStandIn.store().find("feed_replies", "content", "周日我也去").get("to_uid").getAsString());
    }

    @Test
    public void thePostAndThenItsCommentAreCopiedEachWithItsOwnText() {
        Activity board = board("20230001", "run123456", 1);
        click(row(tab(board, 0), "老师，下雨天可以补跑吗？"));
        Activity detail = AppHost.follow(board);
        // A long press on the post body offers copy for the post's own text.
        detail.findViewById(R.id.ll_content).performLongClick();
        AppHost.settle();
        AppHost.tap(detail, "复制");
        ClipboardManager clipboard = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("老师，下雨天可以补跑吗？", clipboard.getText().toString());
        ListView comments = detail.findViewById(R.id.list_view);
        // Only the row whose texts contain the seeded comment is long-pressed. The clipboard must
        // then hold that comment, replacing the post text copied earlier.
        for (int i = 0; i < comments.getChildCount(); i++) {
            if (AppHost.texts(comments.getChildAt(i)).contains("可以，周末补跑")) {
                comments.getChildAt(i).performLongClick();
            }
        }
        AppHost.settle();
        AppHost.tap(detail, "复制");
        assertEquals("可以，周末补跑", clipboard.getText().toString());
    }

    @Test
    public void aTeacherPinsDeletesAndUnpinsPosts() {
        Activity board = board("T0001", "teach654321", 2);
        click(row(tab(board, 0), "老师，下雨天可以补跑吗？"));
        Activity detail = AppHost.follow(board);
        // The toolbar image opens the teacher's menu for post 22. Pinning writes is_stick 1 to the
        // stored feed.
        click(detail.findViewById(R.id.default_tool_bar_imageView_right));
        AppHost.tap(detail, "置顶");
        AppHost.settle();
        assertEquals(1, ServerStandIn.store().find("feeds", "id", "22").get("is_stick").getAsInt());

        click(detail.findViewById(R.id.default_tool_bar_imageView_right));
        AppHost.tap(detail, "删除");
        AppHost.settle();
        // Deletion needs a confirmation. Afterwards the detail closes back to the board, the row
        // is gone from the list, and find returns null for feed 22.
        AppHost.tap(detail, "确定");
        assertTrue(AppHost.follow(detail) == board);
        assertFalse(rows(tab(board, 0)).contains("老师，下雨天可以补跑吗？"));
        assertEquals(null, ServerStandIn.store().find("feeds", "id", "22"));

        // The notice, feed 21, offers unpin in its menu, and choosing it writes is_stick 0.
        click(row(tab(board, 0), "本周作业：完成三次校园跑"));
        detail = AppHost.follow(board);
        click(detail.findViewById(R.id.default_tool_bar_imageView_right));
        AppHost.tap(detail, "取消置顶");
        AppHost.settle();
        assertEquals(0, ServerStandIn.store().find("feeds", "id", "21").get("is_stick").getAsInt());
    }
}
