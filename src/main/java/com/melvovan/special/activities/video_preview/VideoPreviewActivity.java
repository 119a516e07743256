/*
 * Plays one video whose address comes from the "url" extra, and closes the screen with a toast
 * when that address is missing. onCreate binds the player, sets it up with the address and
 * attaches a controller. The controller's cover shows the image file named by the "path" extra, or
 * a default picture. Playback follows the activity lifecycle through the shared
 * VideoPlayerManager: it is suspended in onStop, resumed in onRestart, and released in onDestroy
 * or when the player does not consume a back press. No presenter is used, and reLoad only marks
 * the page as loaded.
 */
package com.melvovan.special.activities.video_preview;

import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvovan.special.utils.LogUtils;
import com.melvovan.lp_base.uitls.ToastUtils;
import com.melvovan.special.R;
import com.melvovan.special.base.LoadActivity;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.utils.UrlStringUtils;
import com.melvovan.special.utils.image.ImageLoader;

import java.io.File;

import org.yczbj.videolib.controller.OnPlayOrPauseListener;
import org.yczbj.videolib.controller.OnVideoBackListener;
import org.yczbj.videolib.controller.VideoStarter;
import org.yczbj.videolib.manager.VideoPlayerManager;
import org.yczbj.videolib.controller.ListVideoPlayerController;
import org.yczbj.videolib.player.VideoPlayer;

//播放 extras 中传入的单个视频
public class VideoPreviewActivity extends LoadActivity {

    @BindView(R.id.video_player)
    VideoPlayer videoPlayer;
    private String videoUrl;
    private String videoPath;


    @Override
    protected Releasable createPresenter() {
        return null;
    }

    @Override
    public void reLoad() {
        super.reLoad();
        loadSuccess();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCustomView(R.layout.activity_video_preview);
        getTitleBarManager().hideAll();
        ButterKnife.bind(this);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            videoUrl = bundle.getString("url");
            videoPath = bundle.getString("path");
        }
        // Returns right after finish so initViews never runs without an address.
        if (UrlStringUtils.hasEmptyValue(videoUrl)) {
            ToastUtils.showTextToast(activity, "视频不存在哦～");
            finish();
            return;
        }
        initViews();
        loadSuccess();
    }

    private void initViews() {
        // The third argument is the address's hash code as text, so the same address always gives
        // the same string.
        videoPlayer.setUp(videoUrl, null, "" + videoUrl.hashCode());
        ListVideoPlayerController controller = createController(videoPath);
        videoPlayer.setController(controller);
    }


    private ListVideoPlayerController createController(String videoPath) {
        // The manager and player settings are made here, before initViews attaches the controller
        // with setController.
        VideoPlayerManager.instance().setPlayingFromLocalCache(true);
        videoPlayer.setPlayerType(222);
        videoPlayer.continueFromLastPosition(false);
        //速度倍速
        videoPlayer.setSpeed(1.0f);
        ListVideoPlayerController controller = new ListVideoPlayerController(this);
        //返回
        controller.setShowBackView(true);
        //loading样式
        controller.setLoadingType(2);
        //中间播放按钮
        controller.setCenterPlayer(true, 0);
        if (UrlStringUtils.allPresent(videoPath)) {
            ImageLoader.displayFile(new File(videoPath), controller.getCoverView());
        } else {
            controller.setImage(R.drawable.default_long_pic_round);
        }
        controller.getCoverView().setBackgroundResource(R.color.black333);
        //返回监听
        controller.setOnVideoBackListener(new OnVideoBackListener() {
            @Override
            public void onBackClick() {
                onBackPressed();
            }
        });

        // The play/pause flag is ignored: any click with a non-null callback starts playback.
        controller.setOnPlayOrPauseListener(new OnPlayOrPauseListener() {
            @Override
            public void onPlayOrPauseClick(boolean z, VideoStarter playerCallBack) {
                if (playerCallBack != null) {
                    playerCallBack.start();
                }
            }
        });
        return controller;
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtils.log("onPause");
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Suspended here and resumed in onRestart, so the player is held while the screen is not
        // visible.
        VideoPlayerManager.instance().suspendVideoPlayer();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        VideoPlayerManager.instance().releaseVideoPlayer();
    }

    @Override
    public void onBackPressed() {
        //播放器先处理返回键，已处理则不关闭页面
        boolean handled = VideoPlayerManager.instance().onBackPressed();
        if (handled) {
            return;
        } else {
            // Releases the player before leaving so that playback ends with the screen.
            VideoPlayerManager.instance().releaseVideoPlayer();
            super.onBackPressed();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        VideoPlayerManager.instance().resumeVideoPlayer();
    }


}
