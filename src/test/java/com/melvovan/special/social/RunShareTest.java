/*
 * Shares a run record as a circle post and follows the shared card back to the record. A 40 by 40
 * PNG card is written into the cache, and ShareInfo carries its path with the record's fields as
 * the share_info extra of NewCircleActivity. After posting, the test checks the finishing result
 * and the stored statuses row. It then opens MainActivity's latest feed and taps the card's share
 * module to reach RunRecordDetailActivity.
 */
package com.melvovan.special.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.melvovan.special.R;
import com.melvovan.special.activities.main.MainActivity;
import com.melvovan.special.activities.publishcircle.NewCircleActivity;
import com.melvovan.special.activities.school_run_record_detail.RunRecordDetailActivity;
import com.melvovan.special.entity.share.ShareInfo;
import com.melvovan.special.testing.AppHost;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import standin.server.ServerStandIn;

/** A run record shared as a circle post, and the shared card opening the record. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class RunShareTest {

    @Before
    public void setUp() {
        AppHost.boot();
    }

    @Test
    public void aSharedRunIsPostedAndItsCardOpensTheRecord() throws Exception {
        AppHost.logIn("20230002", "run223344");
        // The card must exist as a real PNG file, because share_pic is only a path and the stored
        // post ends up with one picture taken from it.
        File card = new File(AppHost.application().getCacheDir(), "share_card.png");
        try (OutputStream out = new FileOutputStream(card)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ShareInfo info = new ShareInfo();
        info.share_pic = card.getPath();
        // Every ShareInfo field is a string, so the record id 5002 given here must arrive as a
        // long extra on the record screen.
        info.running_record_id = "5002";
        info.pic_id = "1";
        info.slogan_id = "3";
        info.run_days = "3";
        info.running_distance = "3.02";
        info.running_time = "1080";
        Intent share = new Intent(AppHost.application(), NewCircleActivity.class);
        share.putExtra("share_info", info);
        Activity write = AppHost.follow(AppHost.start(share));
        assertTrue(AppHost.texts(write).contains("分享到圈子"));
        ((TextView) write.findViewById(R.id.et_add_feed)).setText("今天跑了三公里");
        write.findViewById(R.id.default_tool_bar_text_right).performClick();
        // Posting takes several queued steps before the screen finishes, so settle runs five
        // times.
        for (int i = 0; i < 5; i++) {
            AppHost.settle();
        }
        assertTrue(write.isFinishing());
        // The writing screen closes with RESULT_OK. The stored post has type 2 and keeps the
        // record id inside its share_info object.
        assertEquals(Activity.RESULT_OK, shadowOf(write).getResultCode());
        JsonObject post = ServerStandIn.store().find("statuses", "content", "今天跑了三公里");
        assertEquals(2, post.get("type").getAsInt());
        assertEquals("5002", post.getAsJsonObject("share_info").get("running_record_id").getAsString());
        assertEquals(1, post.getAsJsonArray("pic").size());

        Activity main = AppHost.follow(AppHost.start(new Intent(AppHost.application(), MainActivity.class)));
        AppHost.tap(main, "最新");
        android.view.View row = CircleFeedTest.row(CircleFeedTest.feed(main, 1), "今天跑了三公里");
        row.findViewById(R.id.rl_share_module).performClick();
        Activity record = AppHost.follow(main);
        assertTrue(record instanceof RunRecordDetailActivity);
        // The string record id 5002 arrives as a long, while the record owner's uid arrives as the
        // string 1003.
        assertEquals(5002, record.getIntent().getLongExtra("running_record_id", 0));
        assertEquals("1003", record.getIntent().getStringExtra("running_record_uid"));
    }
}
