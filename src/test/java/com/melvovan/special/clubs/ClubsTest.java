/*
 * Walks students through the club screens. It covers the club list home with its open-club and
 * own-club tabs, a club's page and each entry on it, team creation, joining and leaving, match
 * scores, the sign-in calendar and on-site sign-ins, and the paging, refresh and search of lists.
 * AppHost starts screens, and its follow returns whichever screen is in front after each step. The
 * checks read screen texts, toasts and rows of ServerStandIn's store. Rows added to the store
 * before a list loads change what it shows, and the server that AppHost.stopServer stops comes
 * back with fresh data, so anything added earlier has to be added again.
 */
package com.melvovan.special.clubs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.melvovan.special.R;
import com.melvovan.special.activities.ImagePagerActivity;
import com.melvovan.special.activities.choose_club_group.ClubChooseGroupActivity;
import com.melvovan.special.activities.club.ClubListHomeActivity;
import com.melvovan.special.activities.club_board.ClubBoardActivity;
import com.melvovan.special.activities.club_detail.ClubDetailActivity;
import com.melvovan.special.activities.club_sign_detail.ClubSignDetailActivity;
import com.melvovan.special.activities.club_sign_list.ClubSignListActivity;
import com.melvovan.special.activities.club_team_info.ClubTeamInfoActivity;
import com.melvovan.special.activities.clubmember.ClubMemberListActivity;
import com.melvovan.special.activities.creat_team.CreateTeamActivity;
import com.melvovan.special.activities.invitecode.InputInviteCodeActivity;
import com.melvovan.special.activities.main.MainActivity;
import com.melvovan.special.activities.upload_match_score.UploadMatchScoreActivity;
import com.melvovan.special.activities.usercenter.UserCenterActivity;
import com.melvovan.special.attendance.CampusSignTest;
import com.melvovan.special.running.RunDevice;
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
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import standin.server.ServerStandIn;

import com.prolificinteractive.materialcalendarview.CalendarDay;

/** A student's sports clubs, from the club list of the discover grid (module 127). */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ClubsTest {

    @Before
    public void setUp() {
        AppHost.boot();
    }

    @After
    public void tearDown() {
        AppHost.shutDown();
    }

    /** Logs in, opens the club list on the tab given (0 open clubs, 1 mine) and taps a club. */
    private Activity openClub(String number, String password, int tab, int position) {
        AppHost.logIn(number, password);
        Activity home = AppHost.follow(AppHost.start(new Intent(RuntimeEnvironment.getApplication(), ClubListHomeActivity.class)));
        ViewPager pager = home.findViewById(R.id.viewpager);
        // The pager is moved to the tab and settled so that the tab's fragment has a view.
        // instantiateItem then hands back that tab's fragment, and its recycler list is read.
        pager.setCurrentItem(tab);
        AppHost.settle();
        RecyclerView list = ((Fragment) pager.getAdapter().instantiateItem(pager, tab)).getView()
                .findViewById(R.id.recyclerView_message_list);
        // position + 1 because the list's first child is not a club row: the open-club adapter
        // counts one item beyond its clubs (1 + 10 further down). So position 0 is the first club.
        list.getChildAt(position + 1).performClick();
        return AppHost.follow(home);
    }

    /**
     * Taps a view by id and returns the screen in front afterwards. That is the same screen when
     * nothing opened, as with 韩九 below.
     */
    private Activity tap(Activity screen, int id) {
        screen.findViewById(id).performClick();
        return AppHost.follow(screen);
    }

    private static Activity tap(Activity screen, String text) {
        AppHost.tap(screen, text);
        return AppHost.follow(screen);
    }

    /**
     * Finishes the screen and returns the one it uncovered.
     */
    private static Activity back(Activity screen) {
        screen.finish();
        return AppHost.follow(screen);
    }

    /** The club list of the tab (0 open clubs, 1 mine). */
    private static View clubs(Activity home, int tab) {
        ViewPager pager = home.findViewById(R.id.viewpager);
        // instantiateItem returns the tab's fragment without changing the pager's current item, so
        // a tab's list can be read while the other tab is showing.
        return ((Fragment) pager.getAdapter().instantiateItem(pager, tab)).getView();
    }

    @Test
    public void aStudentBrowsesTheOpenClubsAndOwnClubsFromTheCampusGrid() {
        AppHost.logIn("20230002", "run223344");
        Activity main = AppHost.follow(AppHost.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)));
        ((ViewPager) main.findViewById(R.id.viewpager_main)).setCurrentItem(1);
        AppHost.settle();
        AppHost.tap(main, "社团");
        Activity home = AppHost.follow(main);
        assertTrue(home instanceof ClubListHomeActivity);
        // The two tabs don't overlap: football appears only among the student's own clubs, and
        // basketball only among the open ones.
        assertTrue(AppHost.texts(clubs(home, 0)).containsAll(java.util.Arrays.asList("篮球俱乐部", "羽毛球俱乐部", "乒乓球俱乐部")));
        assertFalse(AppHost.texts(clubs(home, 0)).contains("足球俱乐部"));
        // The second tab is chosen by tapping its title, the way a user would, and the settle lets
        // its list load.
        AppHost.tap(home, home.getString(R.string.mine_club));
        AppHost.settle();
        assertTrue(AppHost.texts(clubs(home, 1)).containsAll(java.util.Arrays.asList("足球俱乐部", "网球俱乐部")));
        assertFalse(AppHost.texts(clubs(home, 1)).contains("篮球俱乐部"));
    }

    @Test
    public void aMemberSeesTheClubPageAndEachOfItsEntries() {
        // Tab 1, position 0 is the student's first own club, whose page shows six members and a
        // pending sign-in task.
        Activity club = openClub("20230002", "run223344", 1, 0);
        assertTrue(club instanceof ClubDetailActivity);
        assertTrue(AppHost.texts(club).containsAll(java.util.Arrays.asList("6位俱乐部成员", "你有一个签到任务哦", "小黑板", "赛程表")));

        // Each entry is opened and then finished in turn: the schedule as an image pager, the team
        // info, the board, the members and the sign-ins.
        Activity schedule = tap(club, R.id.ll_club_match_info);
        assertTrue(schedule instanceof ImagePagerActivity);
        Activity team = tap(back(schedule), R.id.ll_club_team_info);
        assertTrue(team instanceof ClubTeamInfoActivity);
        assertTrue(AppHost.texts(team).containsAll(java.util.Arrays.asList("追风队", "追风逐日", "陈一鸣", "比赛列表")));
        Activity board = tap(back(team), R.id.ll_club_black_board);
        assertTrue(board instanceof ClubBoardActivity);
        assertTrue(AppHost.texts(board).contains("第11周训练安排"));
        // pulled up at the list's end, the next page of notices
        RecyclerView notices = board.findViewById(R.id.recyclerView);
        // Scrolling to the last row first makes the pull-up happen at the list's end. The new page
        // is appended, and scrolling to the new end brings the oldest notice into view.
        notices.scrollToPosition(notices.getAdapter().getItemCount() - 1);
        AppHost.settle();
        AppHost.pullUp(board.findViewById(R.id.swipe_message_list));
        AppHost.follow(board);
        notices.scrollToPosition(notices.getAdapter().getItemCount() - 1);
        AppHost.settle();
        assertTrue(AppHost.texts(board).contains("第1周训练安排"));
        Activity members = tap(back(board), R.id.rl_avatar_layout);
        assertTrue(members instanceof ClubMemberListActivity);
        assertTrue(AppHost.texts(members).containsAll(java.util.Arrays.asList("陈一鸣", "韩九")));
        // a member without an account opens no profile
        assertEquals(members, tap(members, "韩九"));
        // The toolbar's right icon opens the search bar. The search runs on the IME search action,
        // as the keyboard would send it.
        members.findViewById(R.id.default_tool_bar_imageView_right).performClick();
        AppHost.settle();
        EditText search = members.findViewById(R.id.et_search);
        search.setText("陈");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppHost.follow(members);
        assertTrue(AppHost.texts(members).contains("陈一鸣"));
        assertFalse(AppHost.texts(members).contains("韩九"));
        Activity profile = tap(members, "陈一鸣");
        assertTrue(profile instanceof UserCenterActivity);
        // The profile opened belongs to the member's account, passed on as visit_uid 1003.
        assertEquals(1003, profile.getIntent().getLongExtra("visit_uid", 0));
        members = back(profile);
        // a search with no match after one with matches lists none of them
        search.setText("王五");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppHost.follow(members);
        assertFalse(AppHost.texts(members).contains("陈一鸣"));
        assertTrue(AppHost.texts(members).contains("没有找到相关结果"));
        // The sign-in list shows each task's place together with its range.
        Activity signs = tap(back(members), R.id.ll_club_log_sign);
        assertTrue(signs instanceof ClubSignListActivity);
        assertTrue(AppHost.texts(signs).contains("地点：东区足球场500米范围内"));
    }

    @Test
    public void aClubWithoutAScheduleSaysSo() {
        // Tab 0, position 0 is the first open club, with none of its 30 places taken. It has no
        // schedule, so that entry shows a toast instead of opening a screen.
        Activity club = openClub("20230002", "run223344", 0, 0);
        assertTrue(AppHost.texts(club).containsAll(java.util.Arrays.asList("篮球俱乐部", "0/30", "申请加入")));
        club.findViewById(R.id.ll_club_match_info).performClick();
        assertEquals("暂无赛程表", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aStudentCreatesATeamWithCoverNameSloganAndAGroupWithRoom() throws IOException {
        Activity form = newTeamForm();
        assertTrue(form instanceof CreateTeamActivity);

        // Creating checks the cover first and the group second. Each refusal leaves a toast and
        // keeps the form.
        form.findViewById(R.id.rl_create_team).performClick();
        assertEquals("队伍头像不能为空", ShadowToast.getTextOfLatestToast());
        AppHost.settle();
        fillCoverNameAndSlogan(form);
        form.findViewById(R.id.rl_create_team).performClick();
        assertEquals("未选择分组", ShadowToast.getTextOfLatestToast());
        ViewGroup groups = form.findViewById(R.id.group_layout);
        // The third group is full and cannot be chosen; the second one has room.
        groups.getChildAt(2).performClick();
        assertEquals("当前分组支持的队伍已满", ShadowToast.getTextOfLatestToast());
        groups.getChildAt(1).performClick();
        AppHost.settle();
        form.findViewById(R.id.rl_create_team).performClick();
        AppHost.follow(form);
        assertEquals("创建成功", ShadowToast.getTextOfLatestToast());
        // The new team's invite code shows on the same form and starts with T.
        assertTrue(((TextView) form.findViewById(R.id.tv_club_team_invite_code)).getText().toString().startsWith("T"));

        // The same button then leads on to the club page, which now offers the student's own team.
        Activity club = tap(form, R.id.rl_create_team);
        assertTrue(club instanceof ClubDetailActivity);
        assertEquals("查看我的队伍", ((TextView) club.findViewById(R.id.tv_join_club)).getText().toString());
    }

    @Test
    public void aGroupTappedAgainIsNoLongerChosenForTheNewTeam() throws IOException {
        Activity form = newTeamForm();
        fillCoverNameAndSlogan(form);
        ViewGroup groups = form.findViewById(R.id.group_layout);
        // A group tapped twice is chosen and then cleared, so creating is refused for want of a
        // group and the form stays.
        groups.getChildAt(1).performClick();
        groups.getChildAt(1).performClick();
        form.findViewById(R.id.rl_create_team).performClick();
        assertEquals(form, AppHost.follow(form));
        assertEquals("未选择分组", ShadowToast.getTextOfLatestToast());
    }

    /** The new team's form, opened from the join dialog of the first open club. */
    private Activity newTeamForm() {
        Activity club = openClub("20230002", "run223344", 0, 0);
        club.findViewById(R.id.tv_join_club).performClick();
        AppHost.settle();
        // The join dialog's views are not in the activity's view tree, so the tap searches the
        // dialog's decor view and follow reads the screen in front.
        return tap(AppHost.dialog().getWindow().getDecorView(), club, R.id.tv_create_team);
    }

    /** The new team's cover picked from the gallery, its name and its slogan. */
    private static void fillCoverNameAndSlogan(Activity form) throws IOException {
        form.findViewById(R.id.fl_image_cover).performClick();
        AppHost.settle();
        // The cover dialog offers the gallery. AppHost.pickPicture supplies a 40 by 30 picture
        // named cover.png, and the settle lets the form take it in.
        AppHost.dialog().findViewById(R.id.dialog_user_avatar_gallery).performClick();
        AppHost.pickPicture(form, "cover.png", 40, 30);
        AppHost.settle();
        ((TextView) form.findViewById(R.id.et_input_team_name)).setText("新星队");
        ((TextView) form.findViewById(R.id.et_input_slogan)).setText("冲冲冲");
    }

    /**
     * Taps a view found under the root given, such as a dialog's decor view, and returns the
     * screen in front of screen afterwards.
     */
    private Activity tap(android.view.View root, Activity screen, int id) {
        root.findViewById(id).performClick();
        return AppHost.follow(screen);
    }

    @Test
    public void aStudentJoinsATeamByItsInviteCode() {
        Activity club = openClub("20230002", "run223344", 0, 0);
        club.findViewById(R.id.tv_join_club).performClick();
        AppHost.settle();
        Activity code = tap(AppHost.dialog().getWindow().getDecorView(), club, R.id.tv_invite_code);
        assertTrue(code instanceof InputInviteCodeActivity);
        // There are three cases on the toolbar's confirm: nothing typed, an unknown code, and
        // FR501, which places the student in that team and returns to the club page.
        code.findViewById(R.id.default_tool_bar_text_right).performClick();
        assertEquals("请输入邀请码", ShadowToast.getTextOfLatestToast());
        ((TextView) code.findViewById(R.id.et_invite_code)).setText("NOPE");
        code.findViewById(R.id.default_tool_bar_text_right).performClick();
        // The unknown code is refused only after the request comes back, so the screen is followed
        // before its toast is read.
        AppHost.follow(code);
        assertEquals("邀请码无效", ShadowToast.getTextOfLatestToast());
        ((TextView) code.findViewById(R.id.et_invite_code)).setText("FR501");
        club = tap(code, R.id.default_tool_bar_text_right);
        assertTrue(club instanceof ClubDetailActivity);
        // the team now has its three members: the page is a member's
        assertTrue(AppHost.texts(club).contains("3位俱乐部成员"));
    }

    @Test
    public void aTeamBeyondItsGroupsRoomMovesToAnOpenGroup() {
        // 20230001's first own club already has a team in it. The dialog's confirm leads to
        // choosing a group, and after the move the club page counts 4 members.
        Activity club = openClub("20230001", "run123456", 1, 0);
        assertEquals("查看我的队伍", ((TextView) club.findViewById(R.id.tv_join_club)).getText().toString());
        club.findViewById(R.id.tv_join_club).performClick();
        AppHost.settle();
        Activity choose = tap(AppHost.dialog().getWindow().getDecorView(), club, R.id.dialog_confirm);
        assertTrue(choose instanceof ClubChooseGroupActivity);
        ViewGroup groups = choose.findViewById(R.id.group_layout);
        groups.getChildAt(1).performClick();
        club = tap(choose, R.id.default_tool_bar_text_right);
        assertTrue(club instanceof ClubDetailActivity);
        assertTrue(AppHost.texts(club).contains("4位俱乐部成员"));
    }

    @Test
    public void aCaptainRecordsAMatchScoreAndMayLeaveTheTeam() {
        Activity team = tap(openClub("20230002", "run223344", 1, 0), R.id.ll_club_team_info);
        RecyclerView matches = team.findViewById(R.id.gv_club_match_list);
        // the fourth match (after "load more"), where the captain's team is the second side
        team.findViewById(R.id.tv_load_more_match_info).performClick();
        // The fourth row has to be scrolled into view and laid out before its view holder can be
        // found and clicked.
        matches.scrollToPosition(3);
        AppHost.settle();
        matches.findViewHolderForAdapterPosition(3).itemView.performClick();
        Activity score = AppHost.follow(team);
        assertTrue(score instanceof UploadMatchScoreActivity);
        ((TextView) score.findViewById(R.id.et_club_team_member_score)).setText("4");
        ((TextView) score.findViewById(R.id.et_club_team_member_score_other)).setText("2");
        // Confirm sends the two scores and returns to the team page.
        team = tap(score, R.id.default_tool_bar_text_right);
        assertTrue(team instanceof ClubTeamInfoActivity);
        // the captain's 4 goes with their own team, the match's second side
        assertEquals("[2,4]", ServerStandIn.store().find("club_matches", "match_info_id", "804").get("scores").toString());
    }

    @Test
    public void aMemberOfAFormingTeamSeesItsCodeAndLeavesIt() {
        // Tab 1, position 1: the student's team there is still forming, so the join button opens
        // the team page with its 2/3 count and its code. Leaving through the toolbar and the
        // confirm dialog goes back to the club page, which offers to apply again.
        Activity club = openClub("20230002", "run223344", 1, 1);
        Activity team = tap(club, R.id.tv_join_club);
        assertTrue(team instanceof ClubTeamInfoActivity);
        assertTrue(AppHost.texts(team).containsAll(java.util.Arrays.asList("网前队", "2/3", "WQ901", "退出队伍")));
        team.findViewById(R.id.default_tool_bar_text_right).performClick();
        AppHost.settle();
        AppHost.tap(team, "确定");
        club = AppHost.follow(team);
        assertTrue(club instanceof ClubDetailActivity);
        assertEquals("申请加入", ((TextView) club.findViewById(R.id.tv_join_club)).getText().toString());
    }

    @Test
    public void aMemberReviewsSignInsOnTheCalendar() {
        Activity signs = tap(openClub("20230002", "run223344", 1, 0), R.id.ll_club_log_sign);
        Activity calendar = tap(signs, R.id.default_tool_bar_text_right);
        assertTrue(calendar instanceof ClubSignDetailActivity);
        // a screen of its own: its header holds the title and back button, its bar only the status strip
        assertEquals(View.GONE, calendar.findViewById(R.id.base_title_container).getVisibility());
        // The calendar screen uses its own header, so the base title stays gone and only the
        // action bar strip is visible.
        assertEquals(View.VISIBLE, calendar.findViewById(R.id.actionBar).getVisibility());
        assertTrue(AppHost.texts(calendar).contains("无签到记录"));
        // the sign-in of two days ago
        CalendarDay day = CalendarDay.from(new Date(System.currentTimeMillis() - 2 * 86400000L));
        // 86400000 ms is one day, so the date is two days back on the device's clock.
        // CalendarDay.from keeps only its year, month and day, and dayView finds that date's cell.
        dayView(calendar.findViewById(R.id.calendarView), day).performClick();
        AppHost.settle();
        assertTrue(AppHost.texts(calendar).containsAll(java.util.Arrays.asList("足球训练", "东区足球场500米范围内", "共计签到1次")));
    }

    /** A finger drags the view upwards from near its bottom. */
    /** The calendar's cell of the day. */
    public static View dayView(View view, CalendarDay day) {
        // Cells are matched by simple class name and visibility, so a cell of the same date on a
        // page that isn't shown is passed over.
        if (view.getClass().getSimpleName().equals("DayView") && view.isShown()) {
            try {
                // getDate is called by reflection, and its result is compared with the CalendarDay
                // given using equals.
                Method getDate = view.getClass().getDeclaredMethod("getDate");
                getDate.setAccessible(true);
                if (day.equals(getDate.invoke(view))) {
                    return view;
                }
            } catch (ReflectiveOperationException e) {
                // A reflection failure stops the test instead of being treated as not found.
                throw new IllegalStateException(e);
            }
        }
        // The search goes depth-first through the children; the first match wins, and null comes
        // back when none matches. For a view that is not a group the condition is false at once.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = dayView(((ViewGroup) view).getChildAt(i), day);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void aMemberChecksInOnSiteWithinTheTasksWindow() {
        Activity signs = tap(openClub("20230002", "run223344", 1, 0), R.id.ll_club_log_sign);
        AppHost.grantPermissions();
        RunDevice.bindLocation();
        RecyclerView rows = signs.findViewById(R.id.recyclerView_message_list);
        // Rows come in list order: row 2 is the early training, whose window has already closed.
        rows.getChildAt(2).performClick();
        Activity sign = AppHost.follow(signs);
        // CampusSignTest.at places the device at the field, inside its 500 m range.
        CampusSignTest.at(30.4812, 114.419);
        // the early training's window closed a minute after midnight
        assertTrue(AppHost.texts(sign).contains("不在签到时间"));

        signs = back(sign);
        ((RecyclerView) signs.findViewById(R.id.recyclerView_message_list)).getChildAt(1).performClick();
        sign = AppHost.follow(signs);
        CampusSignTest.at(30.4812, 114.419);
        assertTrue(AppHost.texts(sign).containsAll(java.util.Arrays.asList("你已在签到范围内", "点击签到")));
        // Tapping the circle signs in; the screen then shows success along with the place.
        sign.findViewById(R.id.rl_sign_up_circle).performClick();
        AppHost.follow(sign);
        assertTrue(AppHost.texts(sign).containsAll(java.util.Arrays.asList("签到成功", "东区足球场500米范围内")));
        // opened again, the task shows the sign-in that the server recorded
        signs = back(sign);
        ((RecyclerView) signs.findViewById(R.id.recyclerView_message_list)).getChildAt(1).performClick();
        sign = AppHost.follow(signs);
        assertTrue(AppHost.texts(sign).containsAll(java.util.Arrays.asList("已签到", "东区足球场500米范围内")));
    }

    @Test
    public void aMemberWhoLeavesTheSiteIsToldSoAndCannotCheckIn() {
        Activity signs = tap(openClub("20230002", "run223344", 1, 0), R.id.ll_club_log_sign);
        AppHost.grantPermissions();
        RunDevice.bindLocation();
        ((RecyclerView) signs.findViewById(R.id.recyclerView_message_list)).getChildAt(1).performClick();
        Activity sign = AppHost.follow(signs);
        CampusSignTest.at(30.4812, 114.419);
        assertTrue(AppHost.texts(sign).contains("点击签到"));
        // about 2 km north of the field
        CampusSignTest.at(30.4992, 114.419);
        // 30.4992 − 30.4812 = 0.018 degrees of latitude, about 0.018 × 111 km ≈ 2 km, well outside
        // the 500 m range.
        assertTrue(AppHost.texts(sign).contains("当前位置不在签到范围内"));
        // Tapping the circle out of range gives no sign-in.
        sign.findViewById(R.id.rl_sign_up_circle).performClick();
        AppHost.follow(sign);
        assertFalse(AppHost.texts(sign).contains("签到成功"));
    }

    @Test
    public void aClubWhoseGroupsAreAllFullTakesNoNewTeamAndMovesNone() {
        // Tab 0, position 2 is a club without groups, so the join button shows a toast and no
        // screen opens.
        Activity club = openClub("20230002", "run223344", 0, 2);
        assertTrue(AppHost.texts(club).contains("乒乓球俱乐部"));
        club.findViewById(R.id.tv_join_club).performClick();
        assertEquals(club, AppHost.follow(club));
        assertEquals("当前俱乐部暂无分组，不可申请加入", ShadowToast.getTextOfLatestToast());

        // a team past the group's room, with no other group to go to
        club = openClub("20230001", "run123456", 1, 1);
        assertEquals("查看我的队伍", ((TextView) club.findViewById(R.id.tv_join_club)).getText().toString());
        // With no other group that has room, the move is refused at once with a toast.
        club.findViewById(R.id.tv_join_club).performClick();
        assertEquals(club, AppHost.follow(club));
        assertEquals("当前分组人数已满，请等待管理员建立新的分组", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theTeamPageOfAClubWhereTheStudentHasNoTeamClosesAfterASecond() {
        AppHost.logIn("20230002", "run223344");
        // The club page is started directly with club_id 1, a club where this student has no team.
        // The team page started on top closes itself, so follow returns the club page.
        Activity club = AppHost.follow(AppHost.start(new Intent(RuntimeEnvironment.getApplication(), ClubDetailActivity.class).putExtra("club_id", "1")));
        Activity team = AppHost.start(new Intent(club, ClubTeamInfoActivity.class).putExtra("club_id", "1"));
        assertEquals(club, AppHost.follow(team));
    }

    /** 10 more open clubs of the first school, after its own. */
    private static void addClubs() {
        for (int i = 0; i < 10; i++) {
            com.google.gson.JsonObject club = new com.google.gson.JsonObject();
            // Ids run from 100 to 109, all in school 1. Each row carries only an id, a school and
            // a name.
            club.addProperty("club_id", 100 + i);
            club.addProperty("school_id", 1);
            club.addProperty("club_name", "兴趣俱乐部" + i);
            ServerStandIn.store().table("clubs").add(club);
        }
    }

    @Test
    public void aPullUpThatFailedLoadsTheSameClubsWhenTriedAgain() throws IOException {
        addClubs(); // 13 open clubs: a first page of 10 and a second of 3
        AppHost.logIn("20230002", "run223344");
        Activity home = AppHost.follow(AppHost.start(new Intent(RuntimeEnvironment.getApplication(), ClubListHomeActivity.class)));
        RecyclerView list = clubs(home, 0).findViewById(R.id.recyclerView_message_list);
        // 1 + 10 is the first page of ten clubs plus the list's extra item.
        assertEquals(1 + 10, list.getAdapter().getItemCount());
        // Scrolling near the end lets the pull-up ask for the next page.
        list.scrollToPosition(10);
        AppHost.settle();
        pullUpWhileServerIsDown(clubs(home, 0).findViewById(R.id.refreshLayout));
        // The server came back with fresh data after the failed pull-up, so the ten clubs are
        // added again to make the thirteen that the retry pages over.
        addClubs();
        AppHost.pullUp(clubs(home, 0).findViewById(R.id.refreshLayout));
        AppHost.settle();
        // The retry asks for page two again, not page three: three more clubs, and none of them
        // twice.
        assertEquals(1 + 13, list.getAdapter().getItemCount());
    }

    /** A pull up while the server is down; it is back (fresh data, same session) after. */
    public static void pullUpWhileServerIsDown(View layout) {
        // stopServer returns the runnable that brings the server back.
        Runnable restart = AppHost.stopServer();
        AppHost.pullUp(layout);
        // The settle lets the failed request finish while the server is still down.
        AppHost.settle();
        restart.run();
    }

    /** The football club's member list (7 members, 陈一鸣 among them), as its club page opens it. */
    private static Activity footballMembers() {
        AppHost.logIn("20230002", "run223344");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClubMemberListActivity.class).putExtra("club_id", "2");
        // The list is started directly with club_id 2 and followed to the screen in front.
        return AppHost.follow(AppHost.start(intent));
    }

    /** A search of the member list for the text, as the toolbar's search opens it. */
    static void search(Activity members, String text) {
        members.findViewById(R.id.default_tool_bar_imageView_right).performClick();
        AppHost.settle();
        EditText search = members.findViewById(R.id.et_search);
        search.setText(text);
        // The search runs on the IME search action, and follow waits for the screen that results.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppHost.follow(members);
    }

    /** Members of the football club's third team, named by the name given and a number. */
    private static void addMembers(String name, int count) {
        for (int i = 0; i < count; i++) {
            com.google.gson.JsonObject member = new com.google.gson.JsonObject();
            // member_id counts up from 6100, uid is 0, and names are name0, name1 and so on. For
            // example, addMembers("陈新", 1) adds one member named 陈新0.
            member.addProperty("member_id", 6100 + i);
            member.addProperty("team_id", 603);
            member.addProperty("uid", 0);
            member.addProperty("name", name + i);
            ServerStandIn.store().table("club_team_members").add(member);
        }
    }

    @Test
    public void aMembersPullUpThatFailedLoadsTheSameMembersWhenTriedAgain() {
        addMembers("队员", 6); // 13 members: a first page of 10 and a second of 3
        Activity members = footballMembers();
        RecyclerView list = members.findViewById(R.id.recyclerView_message_list);
        // There is no extra item here: 10 is the first page of the 13 members.
        assertEquals(10, list.getAdapter().getItemCount());
        list.scrollToPosition(9);
        AppHost.settle();
        pullUpWhileServerIsDown(members.findViewById(R.id.refreshLayout));
        // Fresh data after the restart drops the six members added earlier, so they are added
        // again before the retry.
        addMembers("队员", 6);
        AppHost.pullUp(members.findViewById(R.id.refreshLayout));
        AppHost.settle();
        // 10 + 3: the retry loads the second page once.
        assertEquals(13, list.getAdapter().getItemCount());
    }

    @Test
    public void aRefreshThatFoundNoMembersLetsTheListRefreshAgain() {
        Activity members = footballMembers();
        // The rows are copied before clearing, since clear empties the store's own list.
        List<com.google.gson.JsonObject> all = new ArrayList<>(ServerStandIn.store().table("club_team_members"));
        ServerStandIn.store().table("club_team_members").clear();
        AppHost.pullDown(members.findViewById(R.id.refreshLayout));
        AppHost.settle();
        // The refresh finds no members, and the empty-list text shows.
        assertTrue(AppHost.texts(members).contains(members.getString(R.string.no_member_list)));
        // the members are back; a search shows the content again, and a pull down refreshes it
        ServerStandIn.store().table("club_team_members").addAll(all);
        // With the members restored, a search brings the content back.
        search(members, "陈");
        assertTrue(AppHost.texts(members).contains("陈一鸣"));
        // A member added after the search must appear on the next pull down, so the list still
        // refreshes after the empty result.
        addMembers("陈新", 1);
        AppHost.pullDown(members.findViewById(R.id.refreshLayout));
        AppHost.settle();
        assertTrue(AppHost.texts(members).contains("陈新0"));
    }

    @Test
    public void aPullUpBeforeASearchIsTypedLeavesTheResultsFreeToRefresh() {
        Activity members = footballMembers();
        members.findViewById(R.id.default_tool_bar_imageView_right).performClick();
        AppHost.settle();
        // The pull-up happens while the search bar is open but nothing has been typed yet.
        AppHost.pullUp(members.findViewById(R.id.refreshLayout));
        AppHost.settle();
        EditText search = members.findViewById(R.id.et_search);
        search.setText("陈");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppHost.follow(members);
        // A member added after the search must appear on pull down, so the earlier pull-up has not
        // left the results unable to refresh.
        addMembers("陈新", 1);
        AppHost.pullDown(members.findViewById(R.id.refreshLayout));
        AppHost.settle();
        assertTrue(AppHost.texts(members).contains("陈新0"));
    }

    @Test
    public void aSearchOnMembersThatFailedToLoadShowsItsResults() {
        AppHost.logIn("20230002", "run223344");
        // The list is opened and retried while the server is down, then searched once it is back;
        // 陈一鸣 must show despite the failed loads.
        Activity members = searchAfterAFailedLoad(new Intent(RuntimeEnvironment.getApplication(), ClubMemberListActivity.class).putExtra("club_id", "2"), "陈");
        assertTrue(AppHost.texts(members).contains("陈一鸣"));
    }

    /** The list opened while the server is down, tried again from its search bar while still down, then searched for the text. */
    static Activity searchAfterAFailedLoad(Intent list, String text) {
        Runnable restart = AppHost.stopServer();
        Activity members = AppHost.follow(AppHost.start(list));
        // The search bar is opened first, and again_load_button then retries the failed load.
        members.findViewById(R.id.default_tool_bar_imageView_right).performClick();
        members.findViewById(R.id.again_load_button).performClick();
        // The retry fails while the server is still down, and only after it has finished does the
        // server come back.
        AppHost.settle();
        restart.run();
        EditText search = members.findViewById(R.id.et_search);
        search.setText(text);
        // The search is sent by the IME search action, and follow returns the screen that shows
        // the results.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        return AppHost.follow(members);
    }
}
