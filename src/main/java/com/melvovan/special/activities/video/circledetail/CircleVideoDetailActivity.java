/*
 * Shows one video's detail screen: a player above a one-page ViewPager, inside a scrollable layout
 * with pull-to-refresh. The page's fragment is built from the "id" extra. Playback uses a local
 * file when a GreenDao row matches the item's id and url and the file exists; otherwise it streams
 * through an HttpProxyCacheServer. When that proxy reports a complete download, onCacheAvailable
 * stores a row for the next play. Pull gestures go to the current fragment, and refreshComplete or
 * loadComplete restart the player with the item they get. Stop suspends the player, restart
 * rebuilds it, and back or destroy release the controller, the proxy listener and the shared
 * VideoPlayerManager.
 */
package com.melvovan.special.activities.video.circledetail;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.danikula.videocache.CacheListener;
import com.danikula.videocache.HttpProxyCacheServer;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.ken.pullview.view.PullRefreshLayout;
import com.melvovan.special.utils.LogUtils;
import com.melvovan.lp_base.uitls.StatusBarUtils;
import com.melvovan.lp_base.uitls.ToastUtils;
import com.melvovan.special.R;
import com.melvovan.special.adapter.ScrollLoadListPagerAdapter;
import com.melvovan.special.application.RunApplication;
import com.melvovan.special.base.LoadActivity;
import com.melvovan.special.base.ScrollLoadFragment;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.greendao.VideoCache;
import com.melvovan.special.entity.video.VideoItem;
import com.melvovan.special.fragments.video.VideoDetailLeftFragment;
import com.melvovan.special.utils.UrlStringUtils;
import com.melvovan.special.utils.GreenDaoManager;
import com.melvovan.special.utils.FileUtils;
import com.melvovan.special.utils.image.ImageLoader;
import com.melvovan.special.videocache.VideoProxyProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.yczbj.videolib.controller.OnPlayOrPauseListener;
import org.yczbj.videolib.controller.OnVideoBackListener;
import org.yczbj.videolib.controller.OnVideoControlListener;
import org.yczbj.videolib.controller.VideoStarter;
import org.yczbj.videolib.controller.VideoPlayerController;
import org.yczbj.videolib.player.VideoPlayer;
import org.yczbj.videolib.manager.VideoPlayerManager;

import stick.ScrollableLayout;

public class CircleVideoDetailActivity extends LoadActivity implements CacheListener, PullRefreshLayout.OnRefreshListener {
    @BindView(R.id.refreshLayout)
    PullRefreshLayout refreshLayout;
    @BindView(R.id.video_player)
    VideoPlayer videoPlayer;
    @BindView(R.id.tabLayout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.vp_scroll)
    ViewPager vp_scroll;
    @BindView(R.id.sl_root)
    ScrollableLayout slRoot;
    @BindView(R.id.ll_edit_text)
    LinearLayout llEditText;

    /**
     * Parallel lists the pager adapter reads by index; initViews adds exactly one entry to each.
     */
    private List<String> titles = new ArrayList<>(2);
    private List<ScrollLoadFragment> fragments = new ArrayList<>(2);
    /**
     * Passed to the fragment, and parsed with Long.valueOf in onCacheAvailable as the cache row's
     * video id.
     */
    private String circleVideoId;

    private ScrollLoadListPagerAdapter pagerAdapter;

    /**
     * Last non-null item given to initVideoPlayer; onRestart replays it.
     */
    private VideoItem videoItem;
    /**
     * Last url routed through the proxy; playing from the cache does not change it.
     */
    String videoUrl;
    /**
     * Set by each play method before buildPlayerController hands it to VideoPlayerManager.
     */
    private boolean playingFromCache = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.applyStatusBar(this);
        setCustomView(R.layout.activity_circle_video_detail);
        // Must follow setCustomView so the layout's views exist when the fields are bound.
        ButterKnife.bind(this);
        getTitleBarManager().hideAll();
        setSwipeBackEnable(false);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Read before initViews, which builds the fragment with this id; without extras the id
            // stays null.
            circleVideoId = bundle.getString("id");
        }
        initRefreshLayout();
        llEditText.setVisibility(View.GONE);
        // Must run before initViewPager, which reads fragments.get(0) and would throw on an empty
        // list.
        initViews();
        initViewPager();
        loadSuccess();
    }

    @Override
    protected Releasable createPresenter() {
        return null;
    }

    private void initViews() {
        titles.add("视频");
        tabLayout.setVisibility(View.GONE);
        fragments.add(VideoDetailLeftFragment.newInstance(circleVideoId));
    }

    private void initViewPager() {
        pagerAdapter = new ScrollLoadListPagerAdapter(getSupportFragmentManager(), fragments, titles);
        vp_scroll.setAdapter(pagerAdapter);
        slRoot.getHelper().setCurrentScrollableContainer(fragments.get(0));
        // Keeps every page alive; with one page this asks for 0, and ViewPager raises that to its
        // minimum of 1.
        vp_scroll.setOffscreenPageLimit(pagerAdapter.getCount() - 1);
        tabLayout.setViewPager(vp_scroll);

        vp_scroll.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // 改变滚动的view
                slRoot.getHelper().setCurrentScrollableContainer(fragments.get(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                vp_scroll.setCurrentItem(position, true);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    @Override
    public void reLoad() {
        super.reLoad();
    }


    private void initRefreshLayout() {
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnRefresh(false);
        refreshLayout.setOnLoadMore(false);
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtils.log("onPause");
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUtils.log("onStop");
        VideoPlayerManager controllerManager = VideoPlayerManager.instance();
        // suspendVideoPlayer acts on the manager's current player, so this activity's player is
        // registered first.
        controllerManager.setCurrentVideoPlayer(videoPlayer);
        controllerManager.suspendVideoPlayer();
    }

    @Override
    public void onDestroy() {
        // Runs before super.onDestroy; after an earlier release from onBackPressed it finds the
        // controller already null.
        releasePlayer();
        VideoPlayerManager.instance().releaseVideoPlayer();
        super.onDestroy();
    }

    private void releasePlayer() {
        // Clearing the field lets releasePlayer run twice, from onBackPressed and then onDestroy,
        // without calling release() again.
        if (playerController != null) {
            playerController.release();
            playerController = null;
        }

        // The cache listener is registered only in playNetworkVideo, so it is unregistered for the
        // last url that went through the proxy, even if a later play came from the cache.
        if(UrlStringUtils.allPresent(videoUrl)) {
            VideoProxyProvider.getProxy(RunApplication.getInstance()).unregisterCacheListener(this, videoUrl);
        }

    }

    @Override
    public void onBackPressed() {

        // Back navigation and teardown go ahead only when onBackPressed() returns false.
        if (!VideoPlayerManager.instance().onBackPressed()) {
            releasePlayer();
            VideoPlayerManager.instance().releaseVideoPlayer();
            super.onBackPressed();

        }

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Drops the player suspended in onStop, then builds playback again from the stored item;
        // if no item was ever played, initVideoPlayer does nothing.
        if (videoPlayer != null) {
            videoPlayer.release();
        }
        initVideoPlayer(videoItem);
    }

    /**
     * Decision example: a row with the same url and an existing file plays the file. A row whose
     * file is missing is deleted, then the video streams. No row, or a row with another url,
     * streams and leaves any row in place.
     */
    public void initVideoPlayer(VideoItem videoItem) {
        if (videoItem != null) {
            this.videoItem = videoItem;
            VideoCache videoCache = GreenDaoManager.getInstance().queryVideoCache(videoItem.id);
            if(videoCache == null) {
                playNetworkVideo(videoItem);
            } else if (!TextUtils.equals(videoCache.getUrl(), videoItem.url)) {
                playNetworkVideo(videoItem);
            } else if(FileUtils.fileExists(videoCache.getPath())) {
                playCachedVideo(videoItem, videoCache);
            } else {
                GreenDaoManager.getInstance().deleteVideoCache(videoCache);
                playNetworkVideo(videoItem);
            }

        }
    }

    /**
     * @return true if the cached path was empty and nothing was played
     */
    private boolean playCachedVideo(VideoItem videoItem, VideoCache videoCache) {
        // Set before the empty-path check, so the flag is true even when nothing plays.
        playingFromCache = true;
        String cachePath = videoCache.getPath();

        if (UrlStringUtils.hasEmptyValue(cachePath)) {
            // Deleting the row with the empty path makes the next call stream instead.
            GreenDaoManager.getInstance().deleteVideoCache(videoCache);
            ToastUtils.showTextToast(context, "视频地址为空哦～");
            return true;
        }
        LogUtils.log(" cachePath = " + cachePath);
        // Plays the file directly, so no proxy listener is registered for this play.
        videoPlayer.setUp(cachePath, null, videoItem.id);
        videoPlayer.setController(buildPlayerController(videoItem));
        videoPlayer.start();
        return false;
    }

    /**
     * @return true if the video url was empty and nothing was played
     */
    private boolean playNetworkVideo(VideoItem videoItem) {
        playingFromCache = false;
        videoUrl = videoItem.url;
        if (UrlStringUtils.hasEmptyValue(videoUrl)) {
            ToastUtils.showTextToast(context, "视频地址为空哦～");
            return true;
        }
        LogUtils.log(" videoUrl = " + videoUrl);
        HttpProxyCacheServer proxy = VideoProxyProvider.getProxy(RunApplication.getInstance());
        // Registered before the proxy url is requested, so download progress for this url reaches
        // onCacheAvailable.
        proxy.registerCacheListener(this, videoUrl);
        // With false the proxy returns its local http url rather than a file uri, so the stream
        // keeps passing through the proxy.
        String proxyUrl = proxy.getProxyUrl(videoUrl, false);
        LogUtils.log(" proxyUrl = " + proxyUrl);
        videoPlayer.setUp(proxyUrl, null, videoItem.id);
        videoPlayer.setController(buildPlayerController(videoItem));
        videoPlayer.start();
        return false;
    }

    /**
     * Most recent controller; releasePlayer releases it and sets it to null.
     */
    private VideoPlayerController playerController;

    private VideoPlayerController buildPlayerController(VideoItem videoItem) {
        VideoPlayerManager controllerManager = VideoPlayerManager.instance();
        // Manager state is set before the controller is built and attached.
        controllerManager.setPlayingFromLocalCache(playingFromCache);
        controllerManager.setCurrentVideoPlayer(videoPlayer);
        videoPlayer.setPlayerType(222);
        videoPlayer.continueFromLastPosition(true);
        videoPlayer.setSpeed(1.0f);
        // A new controller is made for each play.
        playerController = new VideoPlayerController(this);
        playerController.setShowBackView(true);

        playerController.setLoadingType(2);
        if (videoItem != null) {
            // Uses the item's cover url when present, otherwise a default drawable.
            if (UrlStringUtils.allPresent(videoItem.video_cover)) {
                ImageLoader.displayUrl(videoItem.video_cover, playerController.getCoverView());
            } else {
                playerController.setImage(R.drawable.default_long_pic_round);
            }
        }
        playerController.setTopVisibility(false);
        playerController.getCoverView().setBackgroundResource(R.color.black333);

        // 设置返回键
        playerController.setOnVideoBackListener(new OnVideoBackListener() {
            @Override
            public void onBackClick() {
                // Routed through onBackPressed so VideoPlayerManager can take the back action
                // before the screen closes.
                CircleVideoDetailActivity.this.onBackPressed();
            }
        });
        // 设置暂停或播放监听
        playerController.setOnPlayOrPauseListener(new OnPlayOrPauseListener() {
            @Override
            public void onPlayOrPauseClick(boolean isPlaying, VideoStarter player) {
                if (player != null) {
                    player.start();
                }
            }
        });
        // 设置其他点击事件
        playerController.setOnVideoControlListener(new OnVideoControlListener() {
            @Override
            public void onVideoControlClick(int action) {
                switch (action) {
                    case 2005:
                        // 下载音视频监听
                        ToastUtils.showTextToast(CircleVideoDetailActivity.this, "下载音视频");
                        break;
                    case 2006:
                        // 音频切换监听
                        ToastUtils.showTextToast(CircleVideoDetailActivity.this, "切换音频");
                        break;
                    case 2007:
                        // 分享内容监听
                        ToastUtils.showTextToast(CircleVideoDetailActivity.this, "分享内容");
                        break;
                }
            }
        });

        return playerController;
    }

    /**
     * Takes a refresh result; the item, if non-null, becomes the video that is played.
     */
    public void refreshComplete(PullRefreshLayout.OnFinishListener result, VideoItem videoItem) {
        finishRefresh(result, videoItem);
    }

    /**
     * Shared by the refresh and load-more completions. release() runs on the player before it is set up
     * again. A null item stops the refresh indicator but keeps the current video.
     */
    private void finishRefresh(PullRefreshLayout.OnFinishListener result, VideoItem videoItem) {
        // Releases the current playback before the refresh indicator stops and a new item is set
        // up.
        if (videoPlayer != null) {
            videoPlayer.release();
        }
        if (refreshLayout != null) {
            refreshLayout.finish(0, result);
        }
        if (videoItem != null) {
            initVideoPlayer(videoItem);
        }
    }

    public void loadComplete(PullRefreshLayout.OnFinishListener result, VideoItem videoItem) {
        finishRefresh(result, videoItem);
    }

    /**
     * Never reset, so only the first complete download in an activity instance is stored.
     */
    private boolean cacheSaved = false;
    @Override
    public void onCacheAvailable(File cacheFile, String url, int percentsAvailable) {
        LogUtils.log(" onCacheAvailable =  cacheFile = " + cacheFile.getAbsolutePath());
        LogUtils.log(" onCacheAvailable =  percentsAvailable = " + percentsAvailable);
        LogUtils.log(" onCacheAvailable =  url = " + url);
        // Example: callbacks at 40 and then 100 percent insert one row at 100; a later 100 percent
        // callback is skipped because cacheSaved is already true.
        if(percentsAvailable == 100 && !cacheSaved && UrlStringUtils.allPresent(circleVideoId)) {
            VideoCache videoCache = new VideoCache();
            videoCache.setPath(cacheFile.getAbsolutePath().toString());
            // Long.valueOf throws NumberFormatException if the id is not numeric.
            videoCache.setVideo_id(Long.valueOf(circleVideoId));
            // initVideoPlayer later compares this url with the item's url before it plays the
            // file.
            videoCache.setUrl(url);
            GreenDaoManager.getInstance().insertVideoCache(videoCache);
            cacheSaved = true;
        }
    }


    @Override
    public void onRefresh(PullRefreshLayout pullRefreshLayout) {
        // Guards the index into fragments; with one page the current item is 0 and the count is 1.
        if (pagerAdapter.getCount() > vp_scroll.getCurrentItem()) {
            fragments.get(vp_scroll.getCurrentItem()).onRefresh();
        }
    }

    @Override
    public void onLoadMore(PullRefreshLayout pullRefreshLayout) {
        if (pagerAdapter.getCount() > vp_scroll.getCurrentItem()) {
            fragments.get(vp_scroll.getCurrentItem()).onLoadMore();
        }
    }
}
