/*
 * Exercises the main screen's Messages tab, the official message list and the letter screen with a
 * teacher, driving them with clicks, long presses and touch drags. Tests seed ServerStandIn's
 * tables (letters, sessions, users, notices, follows) before or after logging in. They then check
 * adapter counts, shown texts, toasts, the clipboard, the screen started last and the stored rows.
 * The helpers do three jobs: opening the letter screen and sending text, building pulls and drags
 * from MotionEvent sequences, and reading the tab's unread badge by drawing the tab onto a bitmap
 * and inspecting the shadow canvas.
 */
package com.melvovan.special.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;

import com.melvovan.special.R;
import com.melvovan.special.activities.UniversalWebViewActivity;
import com.melvovan.special.activities.letter.LetterActivity;
import com.melvovan.special.activities.systemmessage.SystemMessageListActivity;
import com.melvovan.special.testing.AppHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowToast;


import standin.server.ServerStandIn;

/** The Messages tab, official messages and private letters. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class MessagesTest {

    /**
     * No login here. Each test logs in itself, some only after seeding the store, so that the
     * first load already sees the seeded rows.
     */
    @Before
    public void setUp() {
        AppHost.boot();
    }

    @After
    public void tearDown() {
        AppHost.shutDown();
    }

    /** The letter screen with the teacher, as a letter row of the Messages tab opens it. */
    private static Activity letterToTeacher() {
        // The peer is uid 2001, passed as a long. The seeded letters use from_uid 2001 and to_uid
        // 1001, so this screen shows that conversation.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LetterActivity.class)
                .putExtra("nick_name", "李老师").putExtra("visit_uid", 2001L);
        return AppHost.follow(AppHost.start(intent));
    }

    /**
     * Types the text, taps send and settles before returning, so callers can assert on the toast
     * or the store straight away.
     */
    private static void send(Activity letters, String text) {
        ((TextView) letters.findViewById(R.id.et_input_letter)).setText(text);
        letters.findViewById(R.id.btn_send_letter).performClick();
        AppHost.settle();
    }

    @Test
    public void aSentLetterIsKeptCopiedOnALongPressAndTheTitleOpensTheCenter() {
        AppHost.logIn("20230001", "run123456");
        Activity letters = letterToTeacher();
        send(letters, "老师好，明天的课几点开始？");
        assertTrue(AppHost.texts(letters).contains("老师好，明天的课几点开始？"));
        assertEquals(1, ServerStandIn.store().table("letters").size());

        // Text made only of spaces counts as empty: the toast appears and the letter count stays
        // at 1.
        send(letters, "   ");
        assertEquals("说点什么吧", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ServerStandIn.store().table("letters").size());

        RecyclerView list = letters.findViewById(R.id.recyclerView);
        // The last child is the newest letter. Long-pressing it puts its text on the clipboard.
        list.getChildAt(list.getChildCount() - 1).performLongClick();
        ClipboardManager clipboard = (ClipboardManager) letters.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("老师好，明天的课几点开始？", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        letters.findViewById(R.id.default_tool_bar_text_right).performClick();
        // Tapping the right-hand title text asks for the user center screen.
        assertEquals(".activities.usercenter.UserCenterActivity", MainTabs.started(letters));
    }

    /** 25 letters from the teacher to the student, 第0条 the oldest. */
    private static void addLetters() {
        // Ids run from 90000 to 90024 and texts from 第0条 to 第24条. All 25 are unread and sent from
        // 2001 to 1001.
        for (int i = 0; i < 25; i++) {
            JsonObject letter = new JsonObject();
            letter.addProperty("id", 90000 + i);
            letter.addProperty("from_uid", 2001);
            letter.addProperty("to_uid", 1001);
            letter.addProperty("chat_content", "第" + i + "条");
            letter.addProperty("read", 0);
            ServerStandIn.store().table("letters").add(letter);
        }
    }

    @Test
    public void olderLettersComeOnAPull() throws ReflectiveOperationException {
        addLetters();
        AppHost.logIn("20230001", "run123456");
        Activity letters = letterToTeacher();
        RecyclerView list = letters.findViewById(R.id.recyclerView);
        // The first load shows 20 of the 25 letters. The five oldest only come with a pull.
        assertEquals(20, list.getAdapter().getItemCount());
        // The list is scrolled to its top first because a SwipeRefreshLayout starts refreshing
        // only when its child cannot scroll up any further.
        list.scrollToPosition(0);
        AppHost.settle();
        // A pull starts the spinner.
        SwipeRefreshLayout spinner = letters.findViewById(R.id.swipe_message_list);
        // A downward drag from y 10 to y 900 sets the spinner going.
        pull(spinner);
        assertTrue(spinner.isRefreshing());
        AppHost.finishPull(spinner);
        // Once the pull has finished, all 25 letters are in the adapter, and the oldest one, 第0条,
        // is shown at the top.
        assertEquals(25, list.getAdapter().getItemCount());
        list.scrollToPosition(0);
        AppHost.settle();
        assertTrue(AppHost.texts(list).contains("第0条"));
    }

    @Test
    public void aPullForOlderLettersThatFailedCanBeTriedAgain() throws ReflectiveOperationException {
        addLetters();
        AppHost.logIn("20230001", "run123456");
        Activity letters = letterToTeacher();
        RecyclerView list = letters.findViewById(R.id.recyclerView);
        SwipeRefreshLayout spinner = letters.findViewById(R.id.swipe_message_list);
        // The Runnable returned by stopServer brings the server back. The first finishPull happens
        // while it is down.
        Runnable restart = AppHost.stopServer();
        AppHost.finishPull(spinner);
        restart.run();
        addLetters();
        // After the failed attempt, the same spinner can still finish a second pull that loads the
        // full 25.
        AppHost.finishPull(spinner);
        assertEquals(25, list.getAdapter().getItemCount());
    }

    @Test
    public void theTabListsEachKindAndTheLetterSessions() {
        AppHost.logIn("20230001", "run123456");
        // Sending a letter first creates the session that the tab lists under the teacher's name.
        send(letterToTeacher(), "老师好");
        RecyclerView list = MainTabs.open(R.id.rl_message).getView().findViewById(R.id.recyclerView_message_list);
        assertTrue(AppHost.texts(list).contains("李老师"));
        // Rows 0 to 3 are the fixed kinds, and two of them open the same circle message list. Row
        // 4 is the letter session.
        String[] screens = {".activities.systemmessage.SystemMessageListActivity", ".activities.circlemessage.CircleMessageListActivity",
                ".activities.circlemessage.CircleMessageListActivity", ".activities.school_notification.SchoolNotificationListActivity",
                ".activities.letter.LetterActivity"};
        // MainTabs.started drains the started-screen queues, so each pass sees only the screen
        // started by its own click.
        for (int i = 0; i < screens.length; i++) {
            list.getChildAt(i).performClick();
            assertEquals(screens[i], MainTabs.started());
        }

        // The letter row's second child removes the session. Afterwards the name is gone from the
        // list, and no session row with uid 1001 is left in the store.
        ViewGroup letterRow = (ViewGroup) list.getChildAt(4);
        letterRow.getChildAt(1).performClick();
        AppHost.settle();
        assertFalse(AppHost.texts(list).contains("李老师"));
        assertTrue(ServerStandIn.store().table("sessions").stream().noneMatch(s -> s.get("uid").getAsString().equals("1001")));
    }

    @Test
    public void aPullUpAppendsTheNextLetterSessionsOnly() {
        // Adds 21 sessions from 1001 to the users 5000 to 5020, named 跑友0 to 跑友20.
        for (int i = 0; i < 21; i++) {
            JsonObject user = new JsonObject();
            user.addProperty("uid", 5000 + i);
            user.addProperty("name", "跑友" + i);
            ServerStandIn.store().table("users").add(user);
            JsonObject session = new JsonObject();
            session.addProperty("session_id", 6000 + i);
            session.addProperty("uid", "1001");
            session.addProperty("to_uid", String.valueOf(5000 + i));
            ServerStandIn.store().table("sessions").add(session);
        }
        View page = MainTabs.open("20230001", "run123456", R.id.rl_message).getView();
        RecyclerView list = page.findViewById(R.id.recyclerView_message_list);
        // 24 rows are the 4 fixed kinds plus a first page of 20 sessions. The pull-up adds only
        // the 21st session, making 25.
        assertEquals(24, list.getAdapter().getItemCount());
        list.scrollToPosition(23);
        AppHost.settle();
        // Dragging from y 900 up to y 10 at the end of the list is a pull-up.
        drag(page.findViewById(R.id.refreshLayout), 900, 10);
        assertEquals(25, list.getAdapter().getItemCount());
        list.scrollToPosition(24);
        AppHost.settle();
        assertTrue(AppHost.texts(list).contains("跑友20"));
    }

    @Test
    public void anOfficialMessageOpensWhatItIsAbout() {
        AppHost.logIn("20230001", "run123456");
        RecyclerView list = MainTabs.open(R.id.rl_message).getView().findViewById(R.id.recyclerView_message_list);
        list.getChildAt(0).performClick();
        // The first row of the tab leads to the official message list.
        Activity official = AppHost.follow(null);
        assertTrue(official instanceof SystemMessageListActivity);
        RecyclerView messages = official.findViewById(R.id.recyclerView_system_message_list);
        messages.getChildAt(0).performClick();
        Activity page = AppHost.follow(official);
        assertTrue(page instanceof UniversalWebViewActivity);
        assertTrue(AppHost.texts(page).contains("欢迎使用校园跑"));
    }

    @Test
    public void officialMessagesOpenACirclePostOrALeaveRequest() {
        // Each pair is {redirectType, redirectId}: type 2 with id 2, and type 6 with id 7001.
        // Copying notice 1 with deepCopy leaves the seeded notice unchanged.
        int[][] redirects = {{2, 2}, {6, 7001}};
        for (int[] redirect : redirects) {
            JsonObject notice = ServerStandIn.store().find("notices", "id", "1").deepCopy();
            notice.addProperty("id", 60000 + redirect[0]);
            notice.addProperty("redirectType", redirect[0]);
            notice.addProperty("redirectId", String.valueOf(redirect[1]));
            ServerStandIn.store().table("notices").add(notice);
        }
        AppHost.logIn("20230001", "run123456");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SystemMessageListActivity.class).putExtra("official_title", "官方消息");
        Activity official = AppHost.follow(AppHost.start(intent));
        RecyclerView messages = official.findViewById(R.id.recyclerView_system_message_list);
        // In this order, the first row opens a leave request's detail and the second opens a
        // circle post.
        messages.getChildAt(0).performClick();
        assertEquals(".activities.ask_for_detail_student.AskForDetailStudentActivity", MainTabs.started(official));
        messages.getChildAt(1).performClick();
        assertEquals(".activities.socialdetail.SocialDetailActivity", MainTabs.started(official));
    }

    @Test
    public void officialMessagesLoadTheirNextPageOnAPullUp() {
        // The 24 copies plus the seeded notice make 25. The first page holds 20, the pull-up
        // brings the other 5, and the seeded notice ends at position 24.
        for (int i = 0; i < 24; i++) {
            JsonObject notice = ServerStandIn.store().find("notices", "id", "1").deepCopy();
            notice.addProperty("id", 70000 + i);
            notice.addProperty("title", "通知" + i);
            ServerStandIn.store().table("notices").add(notice);
        }
        AppHost.logIn("20230001", "run123456");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SystemMessageListActivity.class).putExtra("official_title", "官方消息");
        Activity official = AppHost.follow(AppHost.start(intent));
        RecyclerView messages = official.findViewById(R.id.recyclerView_system_message_list);
        assertEquals(20, messages.getAdapter().getItemCount());
        // Scrolling to row 19, the last one loaded, lets the upward drag reach the list's end.
        messages.scrollToPosition(19);
        AppHost.settle();
        drag(official.findViewById(R.id.refreshLayout), 900, 10);
        assertEquals(25, messages.getAdapter().getItemCount());
        messages.scrollToPosition(24);
        AppHost.settle();
        assertTrue(AppHost.texts(messages).contains("欢迎使用校园跑"));
    }

    @Test
    public void onlyOfficialRowsStayWhenSwipedAway() {
        AppHost.logIn("20230001", "run123456");
        RecyclerView list = MainTabs.open(R.id.rl_message).getView().findViewById(R.id.recyclerView_message_list);
        ((ViewGroup) list.getChildAt(0)).getChildAt(1).performClick();
        AppHost.settle();
        assertEquals("无法删除此类消息", ShadowToast.getTextOfLatestToast());
        assertTrue(AppHost.texts(list).contains("官方消息"));
    }

    @Test
    public void aLetterFollowsTheReceiversPermission() {
        // User 1001 sets letter permission 2 before the teacher logs in and writes to them.
        ServerStandIn.store().find("users", "uid", "1001").addProperty("letter_permission", 2);
        AppHost.logIn("T0001", "teach654321");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LetterActivity.class)
                .putExtra("nick_name", "张晓跑").putExtra("visit_uid", 1001L);
        Activity letters = AppHost.follow(AppHost.start(intent));
        send(letters, "明天课前集合");
        assertEquals("对方设置了私信权限，无法发送", ShadowToast.getTextOfLatestToast());
        // After the refusal the send button is enabled again, so the same text can be sent once
        // more.
        assertTrue(letters.findViewById(R.id.btn_send_letter).isEnabled());
        assertEquals(0, ServerStandIn.store().table("letters").size());

        // With a follow row from 1001 to 2001 marked as seen, the same letter is accepted and
        // stored.
        JsonObject follow = new JsonObject();
        follow.addProperty("uid", "1001");
        follow.addProperty("to_uid", "2001");
        follow.addProperty("seen", 1);
        ServerStandIn.store().table("follows").add(follow);
        send(letters, "明天课前集合");
        assertEquals(1, ServerStandIn.store().table("letters").size());
    }

    /** Pulls the Messages tab's list down until it refreshes. */
    private static void pull(Fragment page) {
        pull(page.getView().findViewById(R.id.refreshLayout));
    }

    /** Pulls a list's refresh layout down until it refreshes. */
    private static void pull(View layout) {
        // Drags down from y 10 to y 900.
        drag(layout, 10, 900);
    }

    /** Drags a finger over the layout from one height to another and lifts it. */
    private static void drag(View layout, int from, int to) {
        // All events share one down time and one event time, use x 50 and meta state 0, and pass
        // through y 500 so the layout sees movement before the end point.
        long now = SystemClock.uptimeMillis();
        for (int[] touch : new int[][]{{MotionEvent.ACTION_DOWN, from}, {MotionEvent.ACTION_MOVE, 500}, {MotionEvent.ACTION_MOVE, to}, {MotionEvent.ACTION_UP, to}}) {
            layout.dispatchTouchEvent(MotionEvent.obtain(now, now, touch[0], 50, touch[1], 0));
        }
        // Settling after the lift lets any refresh or load that the drag started run to its end.
        AppHost.settle();
    }

    /** The count that the main screen's messages tab shows on its badge, or null without one. */
    private static String badge(Activity main) {
        View tab = main.findViewById(R.id.rl_message);
        // The bitmap has the tab's laid-out size. createBitmap throws on a zero width or height,
        // so the tab must already be laid out.
        Canvas canvas = new Canvas(Bitmap.createBitmap(tab.getWidth(), tab.getHeight(), Bitmap.Config.ARGB_8888));
        tab.draw(canvas);
        ShadowCanvas drawn = shadowOf(canvas);
        // A badge counts as present only if a circle was drawn. Its count is the last text drawn
        // on the canvas.
        return drawn.hasDrawnCircle() ? drawn.getDrawnTextEvent(drawn.getTextHistoryCount() - 1).text : null;
    }

    @Test
    public void theMessagesTabCountsUnreadMessages() {
        Fragment page = MainTabs.open("20230001", "run123456", R.id.rl_message);
        Activity main = page.getActivity();
        // The seeded data starts with one unread message.
        assertEquals("1", badge(main));

        JsonObject letter = new JsonObject();
        letter.addProperty("id", 90001);
        letter.addProperty("from_uid", 2001);
        letter.addProperty("to_uid", 1001);
        letter.addProperty("chat_content", "明天课前集合");
        letter.addProperty("read", 0);
        ServerStandIn.store().table("letters").add(letter);
        // A new unread letter to 1001, followed by a pull, raises the badge to 2.
        pull(page);
        assertEquals("2", badge(main));

        RecyclerView list = page.getView().findViewById(R.id.recyclerView_message_list);
        list.getChildAt(0).performClick();
        AppHost.settle();
        // Opening the first row reads its messages, and the badge drops back to 1.
        assertEquals("1", badge(main));
    }

    @Test
    public void aFailedRefreshKeepsTheListShown() {
        Fragment page = MainTabs.open("20230001", "run123456", R.id.rl_message);
        // With the server stopped, the pull fails, but the list still shows the official row and
        // the failure layout stays hidden.
        ServerStandIn.stop();
        pull(page);
        assertTrue(AppHost.texts(page.getView()).contains("官方消息"));
        assertEquals(View.GONE, page.getView().findViewById(R.id.load_fail_layout).getVisibility());
    }
}
