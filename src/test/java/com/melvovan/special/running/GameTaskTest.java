package com.melvovan.special.running;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.BarcodeView;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.melvovan.special.R;
import com.melvovan.special.activities.ar_game.ARGameActivity;
import com.melvovan.special.activities.locationtask.LocationTaskActivity;
import com.melvovan.special.activities.qrcode_task.QRCodeTaskActivity;
import com.melvovan.special.testing.AppHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import java.lang.reflect.Field;
import java.util.List;

import standin.server.ServerStandIn;

/** A game point's task, opened from the game: reaching its place, scanning its code. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class GameTaskTest {

    @Before
    public void setUp() {
        AppHost.boot();
        AppHost.logIn("20230001", "run123456");
    }

    private static Activity game(String name) {
        // Starts the game list and follows to the activity it opens; tapping the named entry then
        // opens that game's screen, which follow returns.
        Activity list = AppHost.follow(AppHost.start(new Intent(RuntimeEnvironment.getApplication(), ARGameActivity.class)));
        AppHost.tap(list, name);
        return AppHost.follow(list);
    }

    private static boolean done(String taskId) {
        List<JsonObject> records = ServerStandIn.store().table("game_records");
        for (JsonObject record : records) {
            // Matches on uid 1001 and on the task id as text: a task_id stored as the number 9012
            // reads as "9012" through getAsString. An empty table returns false.
            if (record.get("uid").getAsInt() == 1001 && record.get("task_id").getAsString().equals(taskId)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void reachingThePointsPlaceSolvesItsTask() {
        Activity detail = game("东湖定向寻宝");
        detail.findViewById(R.id.tv_enter_game).performClick();
        Activity game = AppHost.follow(detail);
        RunDevice.bindLocation();
        AppHost.tap(game, "听涛景区");
        Activity task = AppHost.follow(game);
        assertTrue(task instanceof LocationTaskActivity);
        // The first fix lands away from the point, so the task screen's second text shows the
        // distance still to go.
        RunDevice.fix(30.5600, 114.3900);
        AppHost.settle();
        assertTrue(AppHost.texts(task).get(1).startsWith("距离任务点还有"));
        assertTrue(!done("9001"));
        // runTo walks on from the fix above in steps of about 30 m and settles the app after each
        // one.
        RunDevice.runTo(30.5540, 114.3985);
        AppHost.follow(task);
        assertTrue(AppHost.texts(task).contains("已到达任务点"));
        assertTrue(done("9001"));
    }

    @Test
    public void scanningThePointsCodeSolvesItsTaskAndAWrongCodeDoesNot() throws Exception {
        JsonObject riddle = new JsonObject();
        riddle.addProperty("uid", 1001);
        riddle.addProperty("game_id", 302);
        riddle.addProperty("point_id", 812);
        // Seeds a record for task 9012 at point 812 before the game opens, so the store already
        // holds it when the screens load.
        riddle.addProperty("task_id", 9012);
        riddle.addProperty("time", System.currentTimeMillis() / 1000);
        riddle.addProperty("used", 900);
        riddle.addProperty("distance", 0.4);
        ServerStandIn.store().table("game_records").add(riddle);
        Activity game = game("校园夜跑打卡");
        AppHost.tap(game, "体育馆");
        Activity task = AppHost.follow(game);
        assertTrue(task instanceof QRCodeTaskActivity);
        BarcodeView camera = ((DecoratedBarcodeView) task.findViewById(R.id.dbv_custom)).getBarcodeView();
        // Reads BarcodeView's private callback field, the one the task screen registered, so
        // decoded results can be handed to it without a camera.
        Field decoded = BarcodeView.class.getDeclaredField("callback");
        decoded.setAccessible(true);
        BarcodeCallback scanner = (BarcodeCallback) decoded.get(camera);

        // A code that does not match leaves task 9013 unsolved; the matching code below then
        // records it.
        scanner.barcodeResult(new BarcodeResult(new Result("GYM-000", null, null, BarcodeFormat.QR_CODE), null));
        AppHost.follow(task);
        assertTrue(!done("9013"));
        scanner.barcodeResult(new BarcodeResult(new Result("GYM-813", null, null, BarcodeFormat.QR_CODE), null));
        AppHost.follow(task);
        assertTrue(done("9013"));
    }
}
