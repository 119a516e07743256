/*
 * Tests the camera task of a game point, in which a picture must be recognised. taskOf first
 * writes game_records rows so that every earlier point of the game counts as solved, then walks
 * the app from the game list to the wanted point. drawFrame drives the camera view's renderer by
 * hand, one frame per call. The test points the fake camera at a picture, starts a scan and draws
 * a frame. solved and popupTexts then read the result from ServerStandIn's store and from the
 * topmost window.
 */
package com.melvovan.special.learning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.opengl.GLSurfaceView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;

import com.google.gson.JsonObject;
import com.melvovan.special.R;
import com.melvovan.special.activities.ar_game.ARGameActivity;
import com.melvovan.special.activities.imagedistinguish.ImageDistinguishActivity;
import com.melvovan.special.testing.AppHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import cn.easyar.CameraDevice;
import standin.server.ServerStandIn;

import static org.robolectric.Shadows.shadowOf;

/** The game-point task of recognising the point's target picture with the camera. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class GameTaskJobsTest {

    @Before
    public void setUp() {
        AppHost.boot();
        // Every test here runs as this student; taskOf writes its solved rows under uid 1001 and
        // solved reads them back.
        AppHost.logIn("20230001", "run123456");
    }

    /** The night-run game, whose points before the given task the student has solved, at that point's task. */
    private static Activity taskOf(int taskId, String point) {
        // Every task of game 302 whose id lies strictly between 9011 and taskId gets a finished
        // record. For taskId 9014 that means tasks 9012 and 9013; 9011 itself and 9014 are left
        // out.
        for (JsonObject task : ServerStandIn.store().table("game_tasks")) {
            int id = task.get("id").getAsInt();
            if (task.get("game_id").getAsInt() == 302 && id > 9011 && id < taskId) {
                JsonObject done = new JsonObject();
                done.addProperty("uid", 1001);
                for (String field : new String[]{"game_id", "point_id"}) {
                    // game_id and point_id are copied from the task row as JSON elements, so the
                    // record matches the task exactly.
                    done.add(field, task.get(field));
                }
                done.addProperty("task_id", id);
                // Adding the id gives each seeded record a different time.
                done.addProperty("time", 1765800000 + id);
                done.addProperty("used", 600);
                done.addProperty("distance", 0.3);
                ServerStandIn.store().table("game_records").add(done);
            }
        }
        Activity list = AppHost.follow(AppHost.start(new Intent(RuntimeEnvironment.getApplication(), ARGameActivity.class)));
        AppHost.tap(list, "校园夜跑打卡");
        Activity game = AppHost.follow(list);
        ((RecyclerView) game.findViewById(R.id.recyclerView)).scrollToPosition(taskId - 9011);
        AppHost.settle();
        AppHost.tap(game, point);
        return AppHost.follow(game);
    }

    /**
     * Returns true as soon as any record for uid 1001 carries the task id, and false for an empty
     * table.
     */
    private static boolean solved(int taskId) {
        for (JsonObject done : ServerStandIn.store().table("game_records")) {
            if (done.get("uid").getAsInt() == 1001 && done.get("task_id").getAsInt() == taskId) {
                return true;
            }
        }
        return false;
    }

    private static byte[] picture(String name) throws IOException {
        // getResourceAsStream returns null for a missing name, so an unknown picture makes the
        // read below throw a NullPointerException.
        try (InputStream in = ServerStandIn.class.getResourceAsStream("/server-data/files/" + name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // read returns -1 at the end of the stream, which ends the copy. The 4096-byte buffer
            // is just the chunk size.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    /** The reward popup over the task. */
    private static List<String> popupTexts() {
        List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        return AppHost.texts(windows.get(windows.size() - 1));
    }

    /** The GL thread's turn: the camera view draws a frame. */
    private static void drawFrame(Activity screen) throws ReflectiveOperationException {
        // The camera view is taken to be the first child of the layout that also holds rl_tip.
        GLSurfaceView view = (GLSurfaceView) ((ViewGroup) screen.findViewById(R.id.rl_tip).getParent()).getChildAt(0);
        // GLSurfaceView keeps its renderer in the private mRenderer field, so reflection is the
        // only way to reach it.
        Field field = GLSurfaceView.class.getDeclaredField("mRenderer");
        field.setAccessible(true);
        GLSurfaceView.Renderer renderer = (GLSurfaceView.Renderer) field.get(view);
        // The renderer is called in its own order, created, sized to 720 by 1280, then drawn once,
        // with null GL arguments. The settle then runs whatever the frame posted to the main
        // thread.
        renderer.onSurfaceCreated(null, null);
        renderer.onSurfaceChanged(null, 720, 1280);
        renderer.onDrawFrame(null);
        AppHost.settle();
    }

    @Test
    public void theTargetPictureBeforeTheCameraClearsThePointAndAnotherDoesNot() throws Exception {
        Activity task = taskOf(9014, "校史馆");
        assertTrue(task instanceof ImageDistinguishActivity);
        // A dialog is open over the task when it starts, and it is dismissed first.
        AppHost.dialog().dismiss();
        View start = task.findViewById(R.id.img_startScan);

        // A wrong picture first: the scan starts, which hides the start button. Idling the main
        // looper for the scan time must bring the button back with nothing solved.
        CameraDevice.pointAt(picture("run_photo.png"));
        start.performClick();
        drawFrame(task);
        assertEquals(View.GONE, start.getVisibility());
        // SCAN_MILLIS is turned into whole seconds with integer division before the looper idles.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(ImageDistinguishActivity.SCAN_MILLIS / 1000));
        assertEquals(View.VISIBLE, start.getVisibility());
        assertFalse(solved(9014));

        AppHost.settle();
        // Then the point's own picture: a single frame is enough to write the record and show the
        // +15 reward.
        CameraDevice.pointAt(picture("point_814.png"));
        start.performClick();
        drawFrame(task);
        assertTrue(solved(9014));
        assertTrue(popupTexts().contains("+15"));
    }
}
