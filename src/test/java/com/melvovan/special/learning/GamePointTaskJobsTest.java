/*
 * Drives a student through the riddle task of a game point from start to finish: log in, open the
 * game list, tap the game and then its point, and answer on the riddle screen. A wrong answer must
 * leave ServerStandIn's game_records table without a row for task 9012. The right answer must add
 * that row for uid 1001 and show the reward popup.
 */
package com.melvovan.special.learning;

import static com.melvovan.special.learning.Screens.open;
import static com.melvovan.special.learning.Screens.tap;
import static com.melvovan.special.learning.Screens.tapText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.melvovan.special.R;
import com.melvovan.special.activities.ar_game.ARGameActivity;
import com.melvovan.special.activities.guessriddle.GuessRiddleActivity;
import com.melvovan.special.testing.AppHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import standin.server.ServerStandIn;

/** A game point's riddle task, reached from the game in progress, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class GamePointTaskJobsTest {

    @Before
    public void setUp() {
        AppHost.boot();
    }

    @Test
    public void aPlayerSolvesTheRiddleOfTheCurrentGamePoint() {
        AppHost.logIn("20230001", "run123456");
        // tapText returns whatever screen the app is on after the tap, so game is the screen of
        // the tapped game and riddle is the screen its point opens.
        Activity game = tapText(open(ARGameActivity.class), "校园夜跑打卡");
        Activity riddle = tapText(game, "东区操场");
        assertTrue(riddle instanceof GuessRiddleActivity);
        EditText answer = riddle.findViewById(R.id.et_writeAnswer);
        answer.setText("操场");
        tap(riddle, R.id.tv_submitAnswer);
        assertEquals("答案不对，再想想", ShadowToast.getTextOfLatestToast());
        // This is checked before the right answer is sent, so the row found later can only have
        // come from the second submit.
        assertTrue(ServerStandIn.store().table("game_records").stream().noneMatch(r -> r.get("task_id").getAsInt() == 9012));

        answer.setText("跑道");
        tap(riddle, R.id.tv_submitAnswer);
        // Optional.get throws when no row matches, so a missing record fails the test here rather
        // than at the uid check.
        JsonObject record = ServerStandIn.store().table("game_records").stream()
                .filter(r -> r.get("task_id").getAsInt() == 9012).findFirst().get();
        assertEquals(1001, record.get("uid").getAsInt());
        // Window views are listed in the order they were added, so the last one is taken to be the
        // popup over the riddle. Its texts must hold the reward.
        List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        assertTrue(AppHost.texts(windows.get(windows.size() - 1)).contains("+10"));
    }
}
