/*
 * Covers the user center opened by uid, for another user and for the logged-in owner, and the
 * screens reached from it: a post's detail, letters, the followers list and the profile editor.
 * Tests seed or read tables in the ServerStandIn store (users, statuses, follows, blacklist) and
 * check both the screen's text and the rows the store ends up with. Most follow the same order:
 * log in, open a center with center(uid), act, settle, then assert. pickFromGallery answers a
 * gallery pick that the screen must already have started, and followers logs in and follows user
 * 2001 before opening that user's followers.
 */
package com.melvovan.special.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.melvovan.special.R;
import com.melvovan.special.activities.fans.FansAndFocusActivity;
import com.melvovan.special.activities.letter.LetterActivity;
import com.melvovan.special.activities.modifyuserinfo.UserInfoHomeActivity;
import com.melvovan.special.activities.usercenter.UserCenterActivity;
import com.melvovan.special.common.AppPrefs;
import com.melvovan.special.testing.AppHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.Arrays;

import standin.server.ServerStandIn;

/** Personal centers: reading one, following, blocking, the cover, followers and the own profile. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class UserCenterTest {

    @Before
    public void setUp() {
        AppHost.boot();
    }

    @After
    public void tearDown() {
        AppHost.shutDown();
    }

    /** A user's personal center, as ActivityNavigator.openUserCenter opens it. */
    private static Activity center(long uid) {
        // The uid travels as a long in the visit_uid extra, and the screen takes from it whose
        // center to show.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserCenterActivity.class).putExtra("visit_uid", uid);
        return AppHost.follow(AppHost.start(intent));
    }

    private static String text(Activity screen, int id) {
        // The view with this id must be a TextView, or the cast throws; the text is returned as a
        // String for assertEquals.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The user picks a picture from the gallery for the request that the screen made. */
    private static void pickFromGallery(Activity screen) throws IOException {
        // Peeking leaves the pending request queued for pickPicture, and the assertion fails early
        // if the screen started anything other than ACTION_PICK.
        assertEquals(Intent.ACTION_PICK, shadowOf(screen).peekNextStartedActivityForResult().intent.getAction());
        // A 500 by 300 picture named gallery.png is handed back as the result of the pick.
        AppHost.pickPicture(screen, "gallery.png", 500, 300);
        // Settling five times rather than once lets work posted during an earlier settle run as
        // well before the caller reads the store.
        for (int i = 0; i < 5; i++) {
            AppHost.settle();
        }
    }

    @Test
    public void anotherUsersCenterShowsTheirDataAndLatestPost() {
        AppHost.logIn("20230001", "run123456");
        // Account 20230001 visits user 2001, so the center shows a visitor's controls, such as 私信,
        // together with that user's latest post.
        Activity center = center(2001);
        assertTrue(AppHost.texts(center).containsAll(Arrays.asList("李老师", "ID:2001", "私信", "最近动态", "跑步摆臂动作示范")));
        // 3 is the post count expected for user 2001.
        assertEquals("3", text(center, R.id.tv_dynamic_num));

        // One click on the favorite icon must raise its counter to 1 after settling.
        center.findViewById(R.id.tv_favorite_img).performClick();
        AppHost.settle();
        assertEquals("1", text(center, R.id.tv_favorite_img));
        center.findViewById(R.id.ll_my_recent_dynamic).performClick();
        // Clicking the latest post must start the detail screen, checked here by class name only.
        assertEquals(".activities.socialdetail.SocialDetailActivity", MainTabs.started(center));
    }

    @Test
    public void theOwnerDeletesTheLatestPostAndTheNextOneShowsItsVideo() {
        // deepCopy leaves the stored rows untouched while the copies get the new ids 60 and 61;
        // only the video copy's uid is changed to 1001.
        JsonObject video = ServerStandIn.store().find("statuses", "id", "5").deepCopy();
        video.addProperty("id", 60);
        video.addProperty("uid", "1001");
        JsonObject photo = ServerStandIn.store().find("statuses", "id", "2").deepCopy();
        photo.addProperty("id", 61);
        ServerStandIn.store().table("statuses").addAll(Arrays.asList(video, photo));
        AppHost.logIn("20230001", "run123456");
        Activity center = center(1001);
        // The latest post, deleted below as row 61, shows as a single picture before the deletion.
        assertNotNull(center.findViewById(R.id.iv_single_album));

        center.findViewById(R.id.ll_my_recent_dynamic).performClick();
        Activity detail = AppHost.follow(center);
        detail.findViewById(R.id.default_tool_bar_imageView_right).performClick();
        AppHost.settle();
        AppHost.tap(detail, "举报"); // the own post's menu item that deletes it
        AppHost.settle();
        AppHost.tap(detail, "确定");
        // Leaving the detail must return to this same center instance, which must update in place:
        // row 61 is gone, and row 60's video replaces the single picture.
        assertSame(center, AppHost.follow(detail));
        assertNull(ServerStandIn.store().find("statuses", "id", "61"));
        assertNotNull(center.findViewById(R.id.nice_video_player));
        assertNull(center.findViewById(R.id.iv_single_album));
    }

    @Test
    public void aVisitorFollowsBlocksAndMessagesTheUser() {
        AppHost.logIn("20230001", "run123456");
        Activity center = center(2001);
        // After the follow click and a settle, the button must read 已关注 and a follows row for uid
        // 1001 must exist.
        center.findViewById(R.id.tv_focus_or_modify_info).performClick();
        AppHost.settle();
        assertEquals("已关注", text(center, R.id.tv_focus_or_modify_info));
        assertNotNull(ServerStandIn.store().find("follows", "uid", "1001"));

        center.findViewById(R.id.default_tool_bar_imageView_right).performClick();
        AppHost.settle();
        // The toolbar menu's textview_menu item leads to a confirm dialog, and confirming must add
        // a blacklist row for uid 1001.
        AppHost.dialog().findViewById(R.id.textview_menu).performClick();
        AppHost.settle();
        AppHost.dialog().findViewById(R.id.dialog_confirm).performClick();
        AppHost.settle();
        assertNotNull(ServerStandIn.store().find("blacklist", "uid", "1001"));

        // After the block, the letter button must still open the letters screen showing the
        // visited user.
        center.findViewById(R.id.tv_send_private_letter).performClick();
        Activity letters = AppHost.follow(center);
        assertTrue(letters instanceof LetterActivity);
        assertTrue(AppHost.texts(letters).contains("李老师"));
    }

    @Test
    public void aFollowAndABlockAreTakenBack() {
        // Seeds a follow and a block from 1001 to 2001 with the same fields in both tables, so the
        // center opens already followed and blocked.
        for (String table : new String[]{"follows", "blacklist"}) {
            JsonObject row = new JsonObject();
            row.addProperty("uid", "1001");
            row.addProperty("to_uid", "2001");
            row.addProperty("seen", 1);
            ServerStandIn.store().table(table).add(row);
        }
        AppHost.logIn("20230001", "run123456");
        Activity center = center(2001);
        assertEquals("已关注", text(center, R.id.tv_focus_or_modify_info));
        center.findViewById(R.id.tv_focus_or_modify_info).performClick();
        AppHost.settle();
        assertEquals("关注", text(center, R.id.tv_focus_or_modify_info));
        assertNull(ServerStandIn.store().find("follows", "uid", "1001"));

        center.findViewById(R.id.default_tool_bar_imageView_right).performClick();
        AppHost.settle();
        // For a blocked user the menu item must read 取消拉黑, and the same click and confirm must
        // remove the blacklist row.
        assertEquals("取消拉黑", ((TextView) AppHost.dialog().findViewById(R.id.textview_menu)).getText().toString());
        AppHost.dialog().findViewById(R.id.textview_menu).performClick();
        AppHost.settle();
        AppHost.dialog().findViewById(R.id.dialog_confirm).performClick();
        AppHost.settle();
        assertNull(ServerStandIn.store().find("blacklist", "uid", "1001"));
    }

    @Test
    public void theOwnerChangesTheCoverFromTheGallery() throws IOException {
        AppHost.logIn("20230002", "run223344");
        // Opening the center with the logged-in user's own id gives the owner's view, which has
        // the change-cover control.
        Activity center = center(AppPrefs.getUserId());
        center.findViewById(R.id.image_change_cover).performClick();
        AppHost.settle();
        AppHost.dialog().findViewById(R.id.dialog_user_avatar_gallery).performClick();
        pickFromGallery(center);
        JsonObject me = ServerStandIn.store().find("users", "uid", String.valueOf(AppPrefs.getUserId()));
        // has() guards getAsString, which would fail on a missing field; the new cover value must
        // also be non-empty.
        assertTrue(me.has("bg_img") && !me.get("bg_img").getAsString().isEmpty());
    }

    /** The followers of user 2001, whom the student follows first, as that user's page opens them. */
    private static Activity followers() {
        AppHost.logIn("20230001", "run123456");
        Activity center = center(2001);
        // Following 2001 first puts user 1001 among 2001's followers, so the list has an entry to
        // show.
        center.findViewById(R.id.tv_focus_or_modify_info).performClick();
        AppHost.settle();
        center.findViewById(R.id.ll_my_fans).performClick();
        return AppHost.follow(center);
    }

    @Test
    public void theFollowersListOpensEachFollower() {
        Activity fans = followers();
        assertTrue(fans instanceof FansAndFocusActivity);
        assertTrue(AppHost.texts(fans).contains("张晓跑"));
        RecyclerView list = fans.findViewById(R.id.recyclerView);
        // Child 0 is the one follower here, user 1001, whose center must open from it.
        list.getChildAt(0).performClick();
        Activity follower = AppHost.follow(fans);
        assertTrue(AppHost.texts(follower).contains("ID:1001"));
    }

    @Test
    public void aPullOnTheFollowersListThatFailedLetsTheNextOneRefreshIt() {
        Activity fans = followers();
        // the server is down for a pull up, and back (same session) with another follower for a pull down
        Runnable restart = AppHost.stopServer();
        // This pull up fails while the server is down; the test asserts that the failure does not
        // stop the later pull down from loading the list.
        AppHost.pullUp(fans.findViewById(R.id.swipe_message_list));
        AppHost.settle();
        restart.run();
        // The follow from uid 1003 is added only after the restart and before the pull down, so
        // only a fresh load can show that follower.
        JsonObject follow = new JsonObject();
        follow.addProperty("uid", "1003");
        follow.addProperty("to_uid", "2001");
        ServerStandIn.store().table("follows").add(follow);
        AppHost.pullDown(fans.findViewById(R.id.swipe_message_list));
        AppHost.settle();
        assertTrue(AppHost.texts(fans).contains("陈一鸣"));
    }

    @Test
    public void theOwnerEditsNicknameSignatureAndAvatar() throws IOException {
        // Reaches the owner's own center through the Mine tab, where the button that follows other
        // users opens the profile editor instead.
        MainTabs.open("20230001", "run123456", R.id.rl_mine).getView().findViewById(R.id.user_message_layout).performClick();
        Activity center = AppHost.follow(null);
        center.findViewById(R.id.tv_focus_or_modify_info).performClick();
        Activity profile = AppHost.follow(center);
        assertTrue(profile instanceof UserInfoHomeActivity);

        profile.findViewById(R.id.modify_user_info_nickname_button).performClick();
        Activity input = AppHost.follow(profile);
        ((TextView) input.findViewById(R.id.et_input_nickname)).setText("晓跑");
        input.findViewById(R.id.default_tool_bar_text_right).performClick();
        // Following the input screen leads back to the profile, which must show the new nickname;
        // the store's name field must hold it too.
        AppHost.follow(input);
        assertTrue(AppHost.texts(profile).contains("晓跑"));
        assertEquals("晓跑", ServerStandIn.store().find("users", "uid", "1001").get("name").getAsString());

        profile.findViewById(R.id.modify_user_info_sign_button).performClick();
        input = AppHost.follow(profile);
        ((TextView) input.findViewById(R.id.et_input_nickname)).setText("每天五公里");
        input.findViewById(R.id.default_tool_bar_text_right).performClick();
        AppHost.follow(input);
        assertTrue(AppHost.texts(profile).contains("每天五公里"));
        assertEquals("每天五公里", ServerStandIn.store().find("users", "uid", "1001").get("signature").getAsString());

        profile.findViewById(R.id.modify_user_info_avatar_button).performClick();
        AppHost.settle();
        AppHost.dialog().findViewById(R.id.dialog_user_avatar_gallery).performClick();
        pickFromGallery(profile);
        // The avatar goes through the same dialog and gallery path as the cover, and the img field
        // must end non-empty.
        assertFalse(ServerStandIn.store().find("users", "uid", "1001").get("img").getAsString().isEmpty());
    }

    @Test
    public void theProfileShowsTheSchoolsRecordOfAVerifiedStudent() {
        // Opening the tab here only logs account 20230002 in; its view is not used, and the
        // profile screen is started directly.
        MainTabs.open("20230002", "run223344", R.id.rl_mine);
        Activity profile = AppHost.follow(AppHost.start(new Intent(RuntimeEnvironment.getApplication(), UserInfoHomeActivity.class)));
        assertTrue(AppHost.texts(profile).containsAll(Arrays.asList("体育学院", "陈一鸣", "20230002", "2023级", "男")));
    }

    @Test
    public void aNicknameIsNeededAndKeptOnlyWhenTheServerTakesIt() {
        MainTabs.open("20230001", "run123456", R.id.rl_mine);
        Activity profile = AppHost.follow(AppHost.start(new Intent(RuntimeEnvironment.getApplication(), UserInfoHomeActivity.class)));
        profile.findViewById(R.id.modify_user_info_nickname_button).performClick();
        Activity input = AppHost.follow(profile);
        ((TextView) input.findViewById(R.id.et_input_nickname)).setText("   ");
        input.findViewById(R.id.default_tool_bar_text_right).performClick();
        AppHost.settle();
        assertEquals(input.getString(R.string.please_input_your_nickname), ShadowToast.getTextOfLatestToast());
        assertFalse(input.isFinishing());

        ((TextView) input.findViewById(R.id.et_input_nickname)).setText("一个远远超过十六个字的新昵称来试试看");
        // This 18-character name lets the input screen close, yet both the profile's text and the
        // store must keep the previous nickname afterwards.
        input.findViewById(R.id.default_tool_bar_text_right).performClick();
        AppHost.follow(input);
        assertEquals("张晓跑", text(profile, R.id.modify_user_info_nickname_text));
        assertEquals("张晓跑", ServerStandIn.store().find("users", "uid", "1001").get("name").getAsString());
    }
}
