/*
 * Opens two full-screen viewers. The first test taps a post's single picture in the circle's
 * latest feed to reach ImagePagerActivity, long-presses it to save the picture, and waits for the
 * saved file. The second starts ImagePreviewActivity directly with an image URL served under
 * ServerStandIn.baseUrl.
 */
package com.melvovan.special.social;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;

import com.melvovan.special.R;
import com.melvovan.special.activities.ImagePagerActivity;
import com.melvovan.special.activities.imgpreview.ImagePreviewActivity;
import com.melvovan.special.testing.AppHost;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import standin.server.ServerStandIn;

/** The full-screen image viewers: a post's pictures, saved from the viewer, and a run photo (a picked picture removed: CourseBoardTest). */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ImageViewerTest {

    @Before
    public void setUp() {
        AppHost.boot();
    }

    @Test
    public void aPostsPictureOpensFullScreenAndIsSaved() {
        Activity main = CircleFeedTest.circle();
        AppHost.tap(main, "最新");
        View post = CircleFeedTest.row(CircleFeedTest.feed(main, 1), "#校园跑打卡#晚上八点操场见，一起跑五公里");
        post.findViewById(R.id.iv_single_album).performClick();
        Activity pager = AppHost.follow(main);
        assertTrue(pager instanceof ImagePagerActivity);
        // The page counter reads 1/1 because the post carries one picture.
        assertTrue(AppHost.texts(pager).contains("1/1"));

        pager.findViewById(R.id.image).performLongClick();
        AppHost.settle();
        AppHost.tap(pager, "保存图片");
        // Saving completes after several hand-offs, so settle repeats up to ten times until the
        // file exists. The length check then requires that bytes were actually written.
        for (int i = 0; i < 10 && !saved().exists(); i++) {
            AppHost.settle();
        }
        assertTrue(saved().length() > 0);
    }

    /**
     * The saved name matches the served image's file name in the public Pictures directory.
     */
    static File saved() {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "run_photo.png");
    }

    @Test
    public void aRunPhotoIsPreviewed() {
        AppHost.logIn("20230001", "run123456");
        // The img extra is the full URL, built from the base URL plus the files path.
        Activity preview = AppHost.follow(AppHost.start(new Intent(AppHost.application(), ImagePreviewActivity.class)
                .putExtra("img", ServerStandIn.baseUrl() + "files/run_photo.png")));
        assertTrue(AppHost.texts(preview).contains("照片"));
    }
}
