/*
 * Robolectric tests that drive the teacher's club screens as a logged-in teacher: reaching the
 * club list through the main screen's pager, opening a club's detail, joining it, and listing and
 * searching its members. After each click or search, AppHost.follow is called to get the activity
 * shown next, which the assertions then inspect by type or visible texts. The paging tests add
 * member rows to the server store's teacher_club_members table and use ClubsTest helpers to make a
 * pull up or a load fail once before it is retried.
 */
package com.melvovan.special.clubs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.melvovan.special.R;
import com.melvovan.special.activities.club.ClubListManageActivity;
import com.melvovan.special.activities.main.MainActivity;
import com.melvovan.special.activities.teacher_club_detail.TeacherClubDetailActivity;
import com.melvovan.special.activities.teacher_club_member.TeacherClubMemberListActivity;
import com.melvovan.special.activities.usercenter.UserCenterActivity;
import com.melvovan.special.testing.AppHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.Arrays;

import standin.server.ServerStandIn;

/** Teachers' clubs, from the school platform's module 130. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class TeacherClubsTest {

    @Before
    public void setUp() {
        // Each test gets a freshly booted host, and tearDown shuts it down, so logins and store
        // rows added by one test do not carry into the next.
        AppHost.boot();
    }

    @After
    public void tearDown() {
        AppHost.shutDown();
    }

    /** Taps the club of the given row on the teacher's club list. */
    private static Activity club(Activity list, int position) {
        RecyclerView rows = list.findViewById(R.id.recyclerView_message_list);
        // Child 0 is skipped, so position 0 taps child 1 and position 1 taps child 2.
        rows.getChildAt(position + 1).performClick();
        return AppHost.follow(list);
    }

    private static Activity clubList() {
        AppHost.logIn("T0001", "teach654321");
        // the campus platform of the Mine tab, its module 130
        Activity main = AppHost.follow(AppHost.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)));
        ((ViewPager) main.findViewById(R.id.viewpager_main)).setCurrentItem(4);
        AppHost.follow(main).findViewById(R.id.teacher_manager).performClick();
        Activity platform = AppHost.follow(main);
        AppHost.tap(platform, "社团管理");
        Activity list = AppHost.follow(platform);
        assertTrue(list instanceof ClubListManageActivity);
        // Both clubs must be listed, since the tests open rows 0 and 1 by position.
        assertTrue(AppHost.texts(list).containsAll(Arrays.asList("教工羽毛球俱乐部", "教工健身俱乐部")));
        return list;
    }

    @Test
    public void aMemberSeesTheClubAndSearchesItsMembers() {
        Activity club = club(clubList(), 0);
        assertTrue(club instanceof TeacherClubDetailActivity);
        assertTrue(AppHost.texts(club).containsAll(Arrays.asList("教工羽毛球俱乐部", "6位俱乐部成员", "小黑板")));

        club.findViewById(R.id.rl_avatar_layout).performClick();
        Activity members = AppHost.follow(club);
        assertTrue(members instanceof TeacherClubMemberListActivity);
        assertTrue(AppHost.texts(members).containsAll(Arrays.asList("赵主任", "管理员", "钱老师", "周老师")));
        members.findViewById(R.id.default_tool_bar_imageView_right).performClick();
        // Pending work is let finish before the search field is looked up and used.
        AppHost.settle();
        EditText search = members.findViewById(R.id.et_search);
        search.setText("钱");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppHost.follow(members);
        assertTrue(AppHost.texts(members).contains("钱老师"));
        assertTrue(!AppHost.texts(members).contains("周老师"));
        // a member without an account opens no profile; the teacher's own row opens his
        AppHost.tap(members, "钱老师");
        // Following returns the member list itself, so the tap opened no new activity.
        assertTrue(AppHost.follow(members) == members);
        // a search with no match after one with matches lists none of them
        search.setText("王五");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppHost.follow(members);
        assertFalse(AppHost.texts(members).contains("钱老师"));
        assertTrue(AppHost.texts(members).contains("没有找到相关结果"));
        search.setText("李");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppHost.follow(members);
        AppHost.tap(members, "李老师");
        Activity profile = AppHost.follow(members);
        assertTrue(profile instanceof UserCenterActivity);
        // getLongExtra falls back to 0 when the extra is absent, so a profile opened without
        // visit_uid fails here rather than matching.
        assertTrue(profile.getIntent().getLongExtra("visit_uid", 0) == 2001);
    }

    @Test
    public void aTeacherJoinsAClub() {
        Activity club = club(clubList(), 1);
        assertTrue(AppHost.texts(club).containsAll(Arrays.asList("教工健身俱乐部", "加入俱乐部")));
        club.findViewById(R.id.tv_join_club).performClick();
        Activity list = AppHost.follow(club);
        assertTrue(list instanceof ClubListManageActivity);
        // The same row is opened again from the list that joining returned to, and its member
        // count is checked to have changed.
        club = club(list, 1);
        assertTrue(AppHost.texts(club).contains("2位俱乐部成员"));
    }

    /** 13 more members of the badminton club, named 新老师 and a number, after its own. */
    private static void addMembers() {
        for (int i = 0; i < 13; i++) {
            JsonObject member = new JsonObject();
            // Club 51 is the club opened by the paging tests; each call adds 13 rows named 新老师0 to
            // 新老师12, so repeated calls give duplicate names.
            member.addProperty("club_id", 51);
            member.addProperty("uid", 0);
            member.addProperty("name", "新老师" + i);
            member.addProperty("admin", 0);
            ServerStandIn.store().table("teacher_club_members").add(member);
        }
    }

    /** A pull up at the end of the list while the server is down, then the same pull once it is back. */
    private static void pullUpFailingOnceAt(Activity members, int end) {
        RecyclerView list = members.findViewById(R.id.recyclerView_message_list);
        list.scrollToPosition(end);
        AppHost.settle();
        ClubsTest.pullUpWhileServerIsDown(members.findViewById(R.id.refreshLayout));
        // Rows are added after the failed pull and before the retry, so the counts asserted by the
        // callers check that the retry returns the page the failed pull asked for, not one taken
        // from the enlarged table.
        addMembers();
        AppHost.pullUp(members.findViewById(R.id.refreshLayout));
        AppHost.settle();
    }

    @Test
    public void aMembersPullUpThatFailedLoadsTheSameMembersWhenTriedAgain() {
        addMembers(); // an admin and 18 members: a first page of 10 and a second of 8
        AppHost.logIn("T0001", "teach654321");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TeacherClubMemberListActivity.class).putExtra("club_id", "51");
        Activity members = AppHost.follow(AppHost.start(intent));
        RecyclerView list = members.findViewById(R.id.recyclerView_message_list);
        assertEquals(1 + 10, list.getAdapter().getItemCount());
        // With 11 items, index 10 is the last one, so the pull up is made at the end of the list.
        pullUpFailingOnceAt(members, 10);
        assertEquals(1 + 18, list.getAdapter().getItemCount());
        // a search for 新老师: 13 matches, a first page of 10 and a second of 3
        ClubsTest.search(members, "新老师");
        // Search results show no extra item, unlike the plain list's 1 + 10.
        assertEquals(10, list.getAdapter().getItemCount());
        // Index 9 is the last of the 10 results shown.
        pullUpFailingOnceAt(members, 9);
        // Though the store now holds 26 rows named 新老师, the retry is expected to bring only the 3
        // remaining results of the first search.
        assertEquals(13, list.getAdapter().getItemCount());
    }

    @Test
    public void aSearchOnMembersThatFailedToLoadShowsItsResults() {
        AppHost.logIn("T0001", "teach654321");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TeacherClubMemberListActivity.class).putExtra("club_id", "51");
        // The club_id extra is passed as a string, as in the paging test.
        assertTrue(AppHost.texts(ClubsTest.searchAfterAFailedLoad(intent, "钱")).contains("钱老师"));
    }
}
