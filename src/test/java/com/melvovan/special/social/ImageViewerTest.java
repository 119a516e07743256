package com.melvovan.special.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;

import com.melvovan.special.R;
import com.melvovan.special.activities.ImagePagerActivity;
import com.melvovan.special.activities.imgpreview.ImagePreviewActivity;
import com.melvovan.special.events.IntPair;
import com.melvovan.special.testing.AppHost;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import standin.server.ServerStandIn;

/** The full-screen image viewers: a post's pictures, a picked one removed, a run photo. */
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
        assertTrue(AppHost.texts(pager).contains("1/1"));

        pager.findViewById(R.id.image).performLongClick();
        AppHost.settle();
        AppHost.tap(pager, "保存图片");
        for (int i = 0; i < 10 && !saved().exists(); i++) {
            AppHost.settle();
        }
        assertTrue(saved().length() > 0);
    }

    static File saved() {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "run_photo.png");
    }

    private final List<Integer> removed = new ArrayList<>();

    @Subscribe
    public void onRemoved(IntPair pair) {
        removed.add(pair.first);
    }

    @Test
    public void inDeleteModeTheShownPictureIsRemoved() {
        AppHost.logIn("20230001", "run123456");
        Activity pager = AppHost.follow(AppHost.start(new Intent(AppHost.application(), ImagePagerActivity.class)
                .putStringArrayListExtra("img_urls", new ArrayList<>(Arrays.asList("/a.png", "/b.png")))
                .putExtra("position", 1).putExtra("intent_delete", true)));
        assertTrue(AppHost.texts(pager).contains("2/2"));
        EventBus.getDefault().register(this);
        pager.findViewById(R.id.iv_other).performClick();
        AppHost.settle();
        assertTrue(AppHost.texts(pager).contains("1/1"));
        assertEquals(Arrays.asList(1), removed);
    }

    @Test
    public void aRunPhotoIsPreviewed() {
        AppHost.logIn("20230001", "run123456");
        Activity preview = AppHost.follow(AppHost.start(new Intent(AppHost.application(), ImagePreviewActivity.class)
                .putExtra("img", ServerStandIn.baseUrl() + "files/run_photo.png")));
        assertTrue(AppHost.texts(preview).contains("照片"));
    }
}
