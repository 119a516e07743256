/*
 * Drives the location game screens for student 20230001, who is logged in before each test, and
 * checks both the screens and the rows in the server's store. games opens the game list.
 * windowView finds a view inside a popup that the list's bar shows. play finds this student's play
 * row for a game, or null when there is none. shares counts the credit logs of type share. Between
 * taps the tests edit the store's games, plays and judge tasks, or cut the network, to reach
 * states such as maintenance, a newly assigned task or offline loading.
 */
package com.melvovan.special.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.melvovan.special.R;
import com.melvovan.special.activities.CreateQRCodeActivity;
import com.melvovan.special.activities.GameDetailAreaActivity;
import com.melvovan.special.activities.RanksActivity;
import com.melvovan.special.activities.ar_game.ARGameActivity;
import com.melvovan.special.activities.gamedetail.GameDetailActivity;
import com.melvovan.special.activities.gameover.GameOverActivity;
import com.melvovan.special.activities.gameplaying.GamePlayingActivity;
import com.melvovan.special.activities.guessriddle.GuessRiddleActivity;
import com.melvovan.special.activities.qrcode_task.QRCodeTaskActivity;
import com.melvovan.special.activities.userjudgegame.UserJudgeGameActivity;
import com.melvovan.special.testing.AppHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import standin.server.ServerStandIn;

/** The location games: the game list by category, a game's detail, playing it, the lists of games in progress and finished, the reward, a referee's tasks. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
@LazyApplication(LazyApplication.LazyLoad.ON)
public class GameJobsTest {

    @Before
    public void setUp() {
        AppHost.boot();
        AppHost.logIn("20230001", "run123456");
    }

    /** The location games as the discover grid's module opens them. */
    private static Activity games() {
        // Started directly, as the discover grid's module would start it.
        return AppHost.follow(AppHost.start(new Intent(RuntimeEnvironment.getApplication(), ARGameActivity.class)));
    }

    /** A view of the windows over the app (a popup's items). */
    private static View windowView(int id) {
        // A popup is a window of its own, outside the activity's views; searching from the end of
        // the list finds the id in the newest window first.
        List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        for (int i = windows.size() - 1; i >= 0; i--) {
            View view = windows.get(i).findViewById(id);
            if (view != null) {
                return view;
            }
        }
        return null;
    }

    private static JsonObject play(String gameId) {
        for (JsonObject play : ServerStandIn.store().table("game_plays")) {
            // uid 1001 is the logged-in student; game_id is compared as text, since the tests pass
            // the ids as strings.
            if (play.get("uid").getAsInt() == 1001 && play.get("game_id").getAsString().equals(gameId)) {
                return play;
            }
        }
        // null means the student has no play of that game: it was never entered, or it was left.
        return null;
    }

    private static int shares() {
        int shares = 0;
        for (JsonObject log : ServerStandIn.store().table("credit_logs")) {
            // Only logs whose type is exactly "share" count.
            shares += log.get("type").getAsString().equals("share") ? 1 : 0;
        }
        return shares;
    }

    @Test
    public void aNewGameOpensItsDetailAndAreaAndIsEntered() {
        Activity list = games();
        // The category tabs and a game of the first category are all shown.
        assertTrue(AppHost.texts(list).containsAll(Arrays.asList("定向寻宝", "团队赛", "东湖定向寻宝")));
        AppHost.tap(list, "东湖定向寻宝");
        Activity detail = AppHost.follow(list);
        assertTrue(detail instanceof GameDetailActivity);
        assertTrue(AppHost.texts(detail).contains("沿东湖绿道寻找两个打卡点，完成任务即可通关。"));

        // This area of the detail opens the game's area screen.
        detail.findViewById(R.id.view_click_into_detail_area).performClick();
        Activity area = AppHost.follow(detail);
        assertTrue(area instanceof GameDetailAreaActivity);
        assertTrue(AppHost.texts(area).contains("东湖定向寻宝"));
        area.finish();
        AppHost.follow(area);
        // The area screen is closed and the detail is back in front before the game is entered.
        AppHost.settle();

        detail.findViewById(R.id.tv_enter_game).performClick();
        assertTrue(AppHost.follow(detail) instanceof GamePlayingActivity);
        // Entering creates the play row with status 0.
        assertEquals(0, play("301").get("play_status").getAsInt());
    }

    @Test
    public void offlineTheGamesComeFromTheLastLoad() {
        Activity first = games();
        first.finish();
        // A first load while online; the offline load below can only show what this one left on
        // the phone.
        AppHost.follow(first);
        // With no active network, the app sees itself offline.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ServerStandIn.store().table("game_categories").clear();
        // With the server's tables emptied, the games that show cannot have been fetched again.
        ServerStandIn.store().table("games").clear();
        assertTrue(AppHost.texts(games()).containsAll(Arrays.asList("定向寻宝", "团队赛", "东湖定向寻宝")));
    }

    @Test
    public void aGameInClosedTestIsEnteredWithItsPassword() {
        Activity list = games();
        AppHost.tap(list, "外滩定向");
        Activity detail = AppHost.follow(list);
        detail.findViewById(R.id.tv_enter_game).performClick();
        Dialog dialog = AppHost.dialog();
        EditText code = dialog.findViewById(R.id.scv_edittext);
        code.setText("yy2025");
        dialog.findViewById(R.id.ensure_button).performClick();
        AppHost.settle();
        // A wrong password keeps the dialog open with its error, and no play is made.
        assertEquals("游戏密码错误", ((TextView) dialog.findViewById(R.id.tv_text)).getText().toString());
        assertNull(play("305"));

        // With the game's password the play is created and the game opens.
        code.setText("yy2026");
        dialog.findViewById(R.id.ensure_button).performClick();
        assertTrue(AppHost.follow(detail) instanceof GamePlayingActivity);
        assertEquals(0, play("305").get("play_status").getAsInt());
    }

    @Test
    public void aGameInProgressOpensTheCurrentPointsTaskAndLocksTheLaterOnesUntilItIsSolved() throws InterruptedException {
        Activity list = games();
        AppHost.tap(list, "校园夜跑打卡");
        Activity game = AppHost.follow(list);
        assertTrue(game instanceof GamePlayingActivity);
        assertTrue(AppHost.texts(game).containsAll(Arrays.asList("图书馆", "已完成", "东区操场", "进行中", "未解锁")));

        AppHost.tap(game, "未解锁");
        // A locked point only toasts its label and opens nothing.
        assertEquals("未解锁", ShadowToast.getTextOfLatestToast());
        // The grid drops a tap that comes within a second of the last one (by the wall clock).
        Thread.sleep(1100);
        AppHost.tap(game, "东区操场");
        Activity riddle = AppHost.follow(game);
        assertTrue(riddle instanceof GuessRiddleActivity);

        // The point's riddle solved, the game shows it done and the next point open.
        ((EditText) riddle.findViewById(R.id.et_writeAnswer)).setText("跑道");
        riddle.findViewById(R.id.tv_submitAnswer).performClick();
        AppHost.settle();
        // "查看新线索" ("see the new clue") leads back to the game.
        AppHost.tap(riddle, "查看新线索");
        // The game loads its record again and, once it has it, opens the next point's task by itself.
        Activity next = AppHost.follow(riddle);
        assertTrue(next instanceof QRCodeTaskActivity);
        // Back on the game, which has its record by now, the grid shows the point done and the next one open.
        next.finish();
        assertSame(game, AppHost.follow(next));
        List<String> texts = AppHost.texts(game);
        // The four texts from the solved point on: its name, done, the next point, in progress.
        assertEquals(Arrays.asList("东区操场", "已完成", "体育馆", "进行中"), texts.subList(texts.indexOf("东区操场"), texts.indexOf("东区操场") + 4));
    }

    @Test
    public void fromTheGameItsDetailShowsTheRankingAndLeavingClosesIt() {
        Activity list = games();
        AppHost.tap(list, "校园夜跑打卡");
        Activity game = AppHost.follow(list);
        // The right icon of the game's bar opens the game's detail.
        game.findViewById(R.id.default_tool_bar_imageView_right).performClick();
        Activity detail = AppHost.follow(game);
        // One icon in the ranking row.
        assertEquals(1, ((ViewGroup) detail.findViewById(R.id.ll_ranks_icon)).getChildCount());
        detail.findViewById(R.id.rl_ranks).performClick();
        Activity ranks = AppHost.follow(detail);
        assertTrue(ranks instanceof RanksActivity);
        // game_id is the game being played, 302.
        assertEquals(302, ranks.getIntent().getLongExtra("game_id", 0));
        ranks.finish();
        AppHost.follow(ranks);
        // Leaving is confirmed by its text and returns to the game.
        AppHost.tap(detail, "退出游戏");
        AppHost.follow(detail);
        assertTrue(game.isFinishing());
        // Leaving finishes the game screen beneath the detail and deletes the play row.
        assertNull(play("302"));
    }

    @Test
    public void theGamesInProgressReopenOne() {
        Activity list = games();
        list.findViewById(R.id.default_tool_bar_text_right).performClick();
        // The bar's right text opens a popup whose tv_use_record item lists the games in progress.
        windowView(R.id.tv_use_record).performClick();
        Activity playing = AppHost.follow(list);
        assertTrue(AppHost.texts(playing).contains("校园夜跑打卡"));
        AppHost.tap(playing, "校园夜跑打卡");
        Activity game = AppHost.follow(playing);
        assertTrue(game instanceof GamePlayingActivity);
        // The reopened game shows its current point in progress.
        assertTrue(AppHost.texts(game).contains("进行中"));
    }

    @Test
    public void aFinishedGameShowsItsRewardAndSharingScoresOnce() {
        Activity list = games();
        list.findViewById(R.id.default_tool_bar_text_right).performClick();
        // The popup's tv_take_out_password item opens the finished games.
        windowView(R.id.tv_take_out_password).performClick();
        Activity finished = AppHost.follow(list);
        AppHost.tap(finished, "团队接力赛");
        Activity game = AppHost.follow(finished);
        // From the play's start to its last task.
        assertTrue(AppHost.texts(game).containsAll(Arrays.asList("已完成", "结束时间：25分0秒")));

        game.findViewById(R.id.tv_look_game_over_reward).performClick();
        Activity reward = AppHost.follow(game);
        assertTrue(reward instanceof GameOverActivity);
        // The reward screen shows the game's name and its two gains.
        assertTrue(AppHost.texts(reward).containsAll(Arrays.asList("团队接力赛", "+30", "+8")));
        reward.findViewById(R.id.img_wechat_share).performClick();
        AppHost.settle();
        // The first share scores 5 points.
        assertTrue(AppHost.texts(reward).contains("分享成功，获得 5 积分"));
        reward.findViewById(R.id.img_qq_share).performClick();
        AppHost.settle();
        // After two shares there is one share log: the QQ share added none.
        assertEquals(1, shares());
    }

    @Test
    public void aRefereeReadsThePassRuleAndShowsTheCode() {
        Activity judge = AppHost.follow(AppHost.start(new Intent(RuntimeEnvironment.getApplication(), UserJudgeGameActivity.class)));
        assertTrue(AppHost.texts(judge).containsAll(Arrays.asList("东湖定向寻宝", "听涛景区", "东湖风景区")));
        judge.findViewById(R.id.game_pass_rule).performClick();
        // The pass rule shows in a dialog, which is dismissed so that the next tap reaches the
        // screen.
        assertTrue(AppHost.texts(judge).contains("到达听涛景区后出示二维码，裁判扫码即通过。"));
        AppHost.dialog().dismiss();
        judge.findViewById(R.id.game_qrcode).performClick();
        Activity code = AppHost.follow(judge);
        assertTrue(code instanceof CreateQRCodeActivity);
        // The code carries exactly the task's string.
        assertEquals("judge-71-801", code.getIntent().getStringExtra("qrcode_content"));
    }

    @Test
    public void aRefereeWithNoTaskYetSeesTheTaskAfterAPull() throws ReflectiveOperationException {
        JsonObject task = ServerStandIn.store().find("judge_tasks", "id", "71");
        task.addProperty("uid", 1002);
        Activity judge = AppHost.follow(AppHost.start(new Intent(RuntimeEnvironment.getApplication(), UserJudgeGameActivity.class)));
        // Task 71 belongs to another user at first, so this referee's list lacks it.
        assertFalse(AppHost.texts(judge).contains("东湖定向寻宝"));

        task.addProperty("uid", 1001);
        // Given back to 1001, the task appears only once a pull on the swipe layout has finished
        // and reloaded the list.
        AppHost.finishPull(judge.findViewById(R.id.swipe_refresh_layout));
        assertTrue(AppHost.texts(judge).containsAll(Arrays.asList("东湖定向寻宝", "听涛景区", "东湖风景区")));
    }

    @Test
    public void gamesUnderMaintenanceAndTeamGamesDoNotOpenNorResume() {
        Activity list = games();
        AppHost.tap(list, "江滩骑行");
        // A game under maintenance only toasts.
        assertEquals("该游戏维护中", ShadowToast.getTextOfLatestToast());
        ((ViewPager) list.findViewById(R.id.vp_scroll)).setCurrentItem(1);
        AppHost.settle();
        AppHost.tap(list, "团队接力赛");
        // A team game on the second category tab only toasts too.
        assertEquals("团队游戏即将开放", ShadowToast.getTextOfLatestToast());
        // Neither tap started a screen.
        assertSame(list, AppHost.follow(list));

        // State 2 on game 302 puts the game in progress under maintenance: it still shows in the
        // list of games in progress, but the tap below opens nothing.
        ServerStandIn.store().find("games", "id", "302").addProperty("state", 2);
        list.findViewById(R.id.default_tool_bar_text_right).performClick();
        windowView(R.id.tv_use_record).performClick();
        Activity playing = AppHost.follow(list);
        AppHost.tap(playing, "校园夜跑打卡");
        assertSame(playing, AppHost.follow(playing));
    }
}
