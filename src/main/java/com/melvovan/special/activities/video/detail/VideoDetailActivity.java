/*
 * Shows one video with its details and a list of recommended videos, using a presenter that
 * fetches data and reports back through the view callbacks. onCreate reads the intent extras,
 * builds the list with a header holding title, description and counters, and then asks the
 * presenter for the detail. Each response picks the video to play and fills or extends the list.
 * Playback first looks for a stored cache row and plays the local file when its URL still matches;
 * otherwise it streams through a caching proxy and, once the proxy reports 100%, stores the file
 * path as a new cache row. The flags initialLoad, refreshing, loadingMore and
 * switchingFromRecommend are shared between the listeners and callbacks to decide which loading UI
 * to end and whether the list is rebuilt.
 */
package com.melvovan.special.activities.video.detail;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.danikula.videocache.CacheListener;
import com.danikula.videocache.HttpProxyCacheServer;
import com.melvovan.special.utils.CollectionUtils;
import com.melvovan.special.utils.LogUtils;
import com.melvovan.lp_base.uitls.StatusBarUtils;
import com.melvovan.lp_base.uitls.StringUtils;
import com.melvovan.lp_base.uitls.ToastUtils;
import com.melvovan.special.R;
import com.melvovan.special.adapter.VideoDetailListAdapter;
import com.melvovan.special.application.RunApplication;
import com.melvovan.special.base.LoadActivity;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.common.AppContext;
import com.melvovan.special.entity.OperationResult;
import com.melvovan.special.entity.greendao.VideoCache;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.entity.response.VideoDetailResponse;
import com.melvovan.special.entity.video.RecommendVideoItem;
import com.melvovan.special.entity.video.VideoItem;
import com.melvovan.special.events.ReloadVideoListEvent;
import com.melvovan.special.videocache.VideoProxyProvider;
import com.melvovan.special.utils.FileUtils;
import com.melvovan.special.utils.GreenDaoManager;
import com.melvovan.special.utils.UrlStringUtils;
import com.melvovan.special.utils.ViewHelper;
import com.melvovan.special.utils.image.ImageLoader;
import com.melvovan.special.widget.dialog.ShareDialog;
import com.melvovan.special.widget.textview.ExpandTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.yczbj.videolib.controller.OnPlayOrPauseListener;
import org.yczbj.videolib.controller.OnVideoBackListener;
import org.yczbj.videolib.controller.OnVideoControlListener;
import org.yczbj.videolib.controller.VideoStarter;
import org.yczbj.videolib.manager.VideoPlayerManager;
import org.yczbj.videolib.controller.VideoPlayerController;
import org.yczbj.videolib.player.VideoPlayer;

/**
 * Acts as the VideoDetailView for VideoDetailPresenter and as a CacheListener on the proxy, so the
 * proxy calls onCacheAvailable while a streamed video is being cached.
 */
public class VideoDetailActivity extends LoadActivity implements CacheListener, VideoDetailContract.VideoDetailView {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.video_player)
    VideoPlayer videoPlayer;
    @BindView(R.id.rv_recommend_list)
    RecyclerView rvRecommendList;
    /**
     * The id and filter extras from the intent are passed unchanged to every presenter request;
     * videoId and categoryId are also replaced when a recommended item is tapped.
     */
    private String videoId;
    private String categoryId;
    private String id;
    private String hot;
    private String search;
    /**
     * Read with a default of -1 when the extra is absent; only the value 3 makes a tap on a
     * recommended item also replace categoryId.
     */
    private int type;
    private VideoDetailListAdapter recommendAdapter;
    /**
     * Created with this activity as its view and returned by createPresenter; loadVideoDetail
     * creates a new one if it is null.
     */
    private VideoDetailPresenter presenter = new VideoDetailPresenter(this);
    /**
     * Header views found in initRecommendList; they stay null until that method has run, which is
     * why resetLoadState and handleDetailResponse check them before use.
     */
    ExpandTextView descriptionView;
    TextView titleView;
    TextView playCountView;
    TextView forwardCountView;
    TextView likeCountView;
    TextView focusCountView;
    private VideoPlayerController playerController;
    /**
     * Starts true, so a tap on a recommended item switches videos; while it is false a tap only
     * sets it back to true and returns.
     */
    private boolean canSwitchVideo = true;
    /**
     * While true, handleDetailResponse leaves the recommend list and its loading state untouched.
     * Pull-to-refresh and load-more both clear it.
     */
    private boolean switchingFromRecommend = false;
    private ShareDialog shareDialog;
    /**
     * True only for a request started by loadVideoDetail; resetLoadState uses it to choose between
     * showing the full load-failed page and only ending the refresh and load-more animations.
     */
    private boolean initialLoad;
    /**
     * refreshing and loadingMore stop a second refresh or load-more from starting while one is
     * pending; they are cleared in handleDetailResponse or resetLoadState.
     */
    private boolean refreshing;
    private boolean loadingMore;
    /**
     * True while a local cached file is playing; no cache listener is registered in that case, so
     * unregisterCacheListener skips the proxy.
     */
    private boolean playingFromCache = false;
    /**
     * This list is the adapter's own data, so it is changed in place and never replaced.
     */
    List<RecommendVideoItem> recommendList = new ArrayList<>();
    /**
     * The video last passed to playVideo or received in a response; onRestart replays it, and the
     * like, favorite and share handlers read and change its counts.
     */
    private VideoItem currentVideo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setTransparentStatusBar(this);
        StatusBarUtils.setFullScreenStatusBar(this);
        setCustomView(R.layout.activity_video_detail);
        getTitleBarManager().hideAll();
        setSwipeBackEnable(false);
        // With no extras at all, every id stays null and type stays 0, because the -1 default
        // applies only inside getInt.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            videoId = bundle.getString("video_id");
            categoryId = bundle.getString("category_id");
            type = bundle.getInt("type", -1);
            id = bundle.getString("id");
            hot = bundle.getString("hot");
            search = bundle.getString("search");
        }
        // Order matters: the adapter and header views must exist before loadVideoDetail, because
        // the response handler writes into them.
        initViews();
        initRecommendList();
        loadVideoDetail();
    }

    @Override
    public void reLoad() {
        super.reLoad();
        // Repeats the detail request with initialLoad set again, so another failure shows the
        // failed page again.
        loadVideoDetail();
    }

    /**
     * 初始化View
     */
    private void initViews() {
        // Load-more starts switched off at setup; the load-more listener below only runs once the
        // layout allows it.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Any pull clears initialLoad, so a failure only ends the animation instead of
                // replacing the page with the failed view.
                initialLoad = false;
                if (!refreshing) {
                    refreshing = true;
                    switchingFromRecommend = false;
                    // The player is released before asking for fresh data; successRefresh then
                    // starts playback again through handleDetailResponse.
                    if (videoPlayer != null) {
                        videoPlayer.release();
                    }
                    presenter.refresh(videoId, categoryId, id, hot, search);
                } else {
                    // A pull while a refresh is pending only ends the animation and sends no new
                    // request.
                    switchingFromRecommend = false;
                    VideoDetailActivity.this.refreshLayout.finishRefresh();
                }
            }

        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                initialLoad = false;
                // Same guard as the refresh listener, using loadingMore; a second load-more while
                // one is pending only ends the animation.
                if (!loadingMore) {
                    loadingMore = true;
                    switchingFromRecommend = false;
                    presenter.loadMore(videoId, categoryId, id, hot, search);
                } else {
                    VideoDetailActivity.this.refreshLayout.finishLoadMore();
                }
            }
        });
    }

    /**
     * 加载数据
     */
    private void loadVideoDetail() {
        // Marks the request as the initial one so a failure shows the load-failed page; taps on
        // recommended items also come through here and set it again.
        initialLoad = true;
        if (presenter == null) presenter = new VideoDetailPresenter(this);
        presenter.loadDetail(videoId, categoryId, id, hot, search);
    }

    /**
     * 初始化推荐列表
     */
    private void initRecommendList() {
        // Builds the adapter and header only once; later calls, from onLoadFinished, only redraw
        // the list since recommendList is the adapter's data.
        if (recommendAdapter == null) {
            rvRecommendList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
            recommendAdapter = new VideoDetailListAdapter(context, recommendList);
            rvRecommendList.setAdapter(recommendAdapter);
            // The header sits above the recommend items, so adapter positions of list items are
            // shifted by the header count.
            View headerView = LayoutInflater.from(context).inflate(R.layout.video_detail_header_view, null);
            recommendAdapter.addHeaderView(headerView);
            descriptionView = (ExpandTextView) headerView.findViewById(R.id.tv_video_des);
            titleView = (TextView) headerView.findViewById(R.id.video_title);
            playCountView = (TextView) headerView.findViewById(R.id.video_play_count);
            forwardCountView = (TextView) headerView.findViewById(R.id.video_forward_count);
            likeCountView = (TextView) headerView.findViewById(R.id.video_like_count);
            focusCountView = (TextView) headerView.findViewById(R.id.video_focus_count);
            // All three counters share onClick, which tells them apart by view id.
            likeCountView.setOnClickListener(this::onClick);
            forwardCountView.setOnClickListener(this::onClick);
            focusCountView.setOnClickListener(this::onClick);
            rvRecommendList.setHasFixedSize(true);
            recommendAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // A negative position or an empty list only resets the switch state and closes
                    // the waiting dialog.
                    if (position > -1 && !CollectionUtils.isEmpty(recommendList)) {
                        if (!canSwitchVideo) {
                            canSwitchVideo = true;
                            dismissWaitingDialog();
                            return;
                        }
                        // The dialog is closed when a response with play_video arrives or when the
                        // response is null.
                        showWaitingDialog("正在切换中，请稍后～");
                        RecommendVideoItem recommendItem = recommendList.get(position);
                        if (recommendItem == null) {
                            canSwitchVideo = true;
                            dismissWaitingDialog();
                            return;
                        }
                        // Only videoId changes for types other than 3; the other extras keep the
                        // values sent with the intent.
                        videoId = recommendItem.video_id;
                        // The whole condition holds only when type is 3.
                        if (type != 1 && type != 2 && type == 3) {
                            categoryId = recommendItem.category_id;
                        }

                        if (videoPlayer != null) {
                            videoPlayer.release();
                        }
                        // Keeps handleDetailResponse from clearing and refilling the list, so the
                        // list stays as it is and only the played video and header change.
                        switchingFromRecommend = true;
                        loadVideoDetail();
                    } else {
                        canSwitchVideo = true;
                        dismissWaitingDialog();
                    }
                }
            });
        } else {
            recommendAdapter.notifyDataSetChanged();
        }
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
        // The player is handed to the shared manager before suspending, so the manager pauses this
        // activity's player.
        VideoPlayerManager.instance().setCurrentVideoPlayer(videoPlayer);
        VideoPlayerManager.instance().suspendVideoPlayer();
    }

    @Override
    public void onDestroy() {
        // The cache listener is removed before the player is released and before the base class
        // tears the activity down.
        unregisterCacheListener();
        VideoPlayerManager.instance().releaseVideoPlayer();
        super.onDestroy();
    }

    /**
     * 移除注册的监听
     */
    private void unregisterCacheListener() {
        // Only playNetworkVideo registers the listener, so it is removed only when a network URL
        // was set and playback is not from the local cache.
        if (UrlStringUtils.allPresent(videoUrl) && !playingFromCache) {
            VideoProxyProvider.getProxy(RunApplication.getInstance()).unregisterCacheListener(this, videoUrl);
        }
    }

    @Override
    public void onBackPressed() {
        // When onBackPressed() returns true, the back press is consumed and nothing is released.
        if (!VideoPlayerManager.instance().onBackPressed()) {
            unregisterCacheListener();
            VideoPlayerManager.instance().releaseVideoPlayer();
            super.onBackPressed();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onStop suspended the player; here it is released and playback restarts from
        // currentVideo, with createPlayerController asking the player to continue from its last
        // position.
        if (videoPlayer != null) videoPlayer.release();
        if (currentVideo != null) {
            playVideo(currentVideo, true);
        }
    }

    /**
     * 播放视频
     */
    private void playVideo(VideoItem mediaBean, boolean hasVideoInfo) {
        // currentVideo and the header are updated even when hasVideoInfo is false, as after
        // load-more, but playback starts only when it is true.
        currentVideo = mediaBean;
        updateVideoInfo(mediaBean);
        if (!hasVideoInfo) return;
        // A cache row is used only if its stored URL equals the current URL and its file still
        // exists. Example: a row whose URL matches but whose file was deleted is removed with
        // deleteVideoCache and the video is streamed instead.
        VideoCache videoCache = GreenDaoManager.getInstance().queryVideoCache(mediaBean.video_id);
        if (videoCache == null) {
            playNetworkVideo(mediaBean);
        } else {
            String url = videoCache.getUrl();
            if (TextUtils.equals(url, mediaBean.url)) {
                String path = videoCache.getPath();
                boolean fileExists = FileUtils.fileExists(path);
                if (fileExists) {
                    playCachedVideo(mediaBean, videoCache);
                } else {
                    GreenDaoManager.getInstance().deleteVideoCache(videoCache);
                    playNetworkVideo(mediaBean);
                }
            } else {
                playNetworkVideo(mediaBean);
            }
        }
    }

    /**
     * 播放缓存视频
     */
    private boolean playCachedVideo(VideoItem mediaBean, VideoCache videoCache) {
        // Set before the path check, so a row with an empty path also leaves playingFromCache
        // true. Returns true when nothing was played and false after playback starts; playVideo
        // ignores the result.
        playingFromCache = true;
        String cachePath = videoCache.getPath();
        if (UrlStringUtils.hasEmptyValue(cachePath)) {
            // Removing the row makes the next playVideo find no cache entry and stream instead.
            GreenDaoManager.getInstance().deleteVideoCache(videoCache);
            ToastUtils.showTextToast(context, "视频地址为空哦～");
            return true;
        } else {
            LogUtils.log(" cachePath = " + cachePath);
            videoPlayer.setUp(cachePath, null, mediaBean.id);
            videoPlayer.setController(createPlayerController(mediaBean));
            videoPlayer.start();
        }
        return false;
    }

    /**
     * Last URL handed to the proxy; unregisterCacheListener needs it, so it must stay set until
     * the listener is removed.
     */
    String videoUrl;

    /**
     * 播放网络视频
     */
    private boolean playNetworkVideo(VideoItem mediaBean) {
        // Removes the listener for the previous URL before videoUrl is overwritten with the new
        // one.
        unregisterCacheListener();
        playingFromCache = false;
        // Clearing cacheSaved lets onCacheAvailable store a row for the new URL.
        cacheSaved = false;
        videoUrl = mediaBean.url;
        if (UrlStringUtils.hasEmptyValue(videoUrl)) {
            ToastUtils.showTextToast(context, "视频地址为空哦～");
            return true;
        } else {
            LogUtils.log(" videoUrl = " + videoUrl);
            HttpProxyCacheServer pro = VideoProxyProvider.getProxy(RunApplication.getInstance());
            // The listener is registered with the original URL while the player gets the proxy
            // URL; passing false makes the proxy return its own address even if the file is
            // already fully cached.
            pro.registerCacheListener(this, videoUrl);
            String proxyUrl = pro.getProxyUrl(videoUrl, false);
            LogUtils.log(" proxyUrl = " + proxyUrl);
            videoPlayer.setUp(proxyUrl, null, mediaBean.video_id);
            videoPlayer.setController(createPlayerController(mediaBean));
            videoPlayer.start();
        }
        return false;
    }

    /**
     * 更新视频信息
     */
    private void updateVideoInfo(VideoItem mediaBean) {
        // Each list index i is notified at adapter position i plus the header count; with one
        // header, list item 0 is adapter position 1.
        int headerViewCount = recommendAdapter.getHeaderLayoutCount();
        for (int i = 0, size = recommendList.size(); i < size; i++) {
            RecommendVideoItem recommendVideoItem = recommendList.get(i);
            //清除上次播放的标识
            if (recommendVideoItem.is_play == 1) {
                recommendVideoItem.is_play = 0;
                recommendList.set(i, recommendVideoItem);
                recommendAdapter.notifyItemChanged(i + headerViewCount);
            }
            if (TextUtils.equals(mediaBean.video_id, recommendVideoItem.video_id)) {
                recommendVideoItem.is_play = 1;
                recommendVideoItem.play_count = mediaBean.play_count;
                recommendList.set(i, recommendVideoItem);
                recommendAdapter.notifyItemChanged(i + headerViewCount);
            }
        }
        if (StringUtils.isNotEmpty(mediaBean.detail)) {
            descriptionView.setText(mediaBean.detail);
            descriptionView.setVisibility(View.VISIBLE);
        } else {
            descriptionView.setVisibility(View.GONE);
        }
        if (StringUtils.isNotEmpty(mediaBean.title)) {
            titleView.setText(mediaBean.title);
            titleView.setVisibility(View.VISIBLE);
        } else {
            titleView.setVisibility(View.GONE);
        }
        if (mediaBean.is_favorite == 1) {
            ViewHelper.setLeftDrawable(context, focusCountView, R.drawable.sc_after, 6);
        } else {
            ViewHelper.setLeftDrawable(context, focusCountView, R.drawable.sc_before, 6);
        }
        if (mediaBean.is_like == 1) {
            ViewHelper.setLeftDrawable(context, likeCountView, R.drawable.zan_after, 6);
        } else {
            ViewHelper.setLeftDrawable(context, likeCountView, R.drawable.zan_before, 6);
        }
        // updateVideoInfo writes the counts through StringUtils formatting, while successLike and
        // successFavorite later write raw numbers into the same views.
        likeCountView.setText(StringUtils.formatCountWithUnit(String.format("%d", mediaBean.like_count), false, "w"));
        focusCountView.setText(StringUtils.formatCountWithUnit(String.format("%d", mediaBean.favorite_count), false, "w"));
        playCountView.setText("作者：" + mediaBean.author + "·" + StringUtils.formatCount(String.format("%d", mediaBean.play_count), false) + getString(R.string.uint_play_count));
    }

    /**
     * 创建播放控制器
     */
    private VideoPlayerController createPlayerController(VideoItem mediaBean) {
        // Stores the cache flag and this player in the shared manager, so its later suspend, back
        // and release calls act on this player.
        VideoPlayerManager playerManager = VideoPlayerManager.instance();
        playerManager.setPlayingFromLocalCache(playingFromCache);
        playerManager.setCurrentVideoPlayer(videoPlayer);
        videoPlayer.setPlayerType(222);
        videoPlayer.continueFromLastPosition(true);
        videoPlayer.setSpeed(1.0f);
        // A new controller is built for each playback and kept in playerController.
        playerController = new VideoPlayerController(this);
        playerController.setShowBackView(true);
        playerController.setLoadingType(2);
        if (mediaBean != null) {
            // Without a cover URL a default image is set; with a null mediaBean the cover is left
            // untouched.
            if (UrlStringUtils.allPresent(mediaBean.video_cover)) {
                ImageLoader.displayUrl(mediaBean.video_cover, playerController.getCoverView());
            } else {
                playerController.setImage(R.drawable.default_long_pic_round);
            }
        }
        playerController.setTopVisibility(false);
        playerController.getCoverView().setBackgroundResource(R.color.black333);
        playerController.setOnVideoBackListener(new OnVideoBackListener() {
            @Override
            public void onBackClick() {
                // The controller's back button goes through the same path as the system back key.
                onBackPressed();
            }
        });
        playerController.setOnPlayOrPauseListener(new OnPlayOrPauseListener() {
            @Override
            public void onPlayOrPauseClick(boolean isPlaying, final VideoStarter callback) {
                // A play or pause tap only lets the player start through the callback; nothing is
                // checked first.
                if (callback != null) {
                    callback.start();
                }
            }

        });

        playerController.setOnVideoControlListener(new OnVideoControlListener() {
            @Override
            public void onVideoControlClick(int code) {
                // Each listed code only shows a toast; any other code is ignored.
                switch (code) {
                    case 2005:
                        ToastUtils.showTextToast(VideoDetailActivity.this, "下载音视频");
                        break;
                    case 2006:
                        ToastUtils.showTextToast(VideoDetailActivity.this, "切换音频");
                        break;
                    case 2007:
                        ToastUtils.showTextToast(VideoDetailActivity.this, "分享内容");
                        break;
                }
            }
        });
        return playerController;
    }

    @Override
    public void successFavorite(OperationResult result) {
        focusCountView.setEnabled(true);
        if (result != null) {
            LogUtils.log(" successFavorite " + result.code);
            if (result.code == 1) {
                currentVideo.favorite_count = currentVideo.favorite_count + 1;
                ToastUtils.showTextToast(context, "收藏成功");
                ViewHelper.setLeftDrawable(context, focusCountView, R.drawable.sc_after, 6);
            } else {
                ViewHelper.setLeftDrawable(context, focusCountView, R.drawable.sc_before, 6);
                ToastUtils.showTextToast(context, "取消收藏成功");
                if (currentVideo.favorite_count > 0) {
                    currentVideo.favorite_count = currentVideo.favorite_count - 1;
                }
            }
            // Writes the raw number, not the unit-formatted text that updateVideoInfo shows.
            focusCountView.setText("" + currentVideo.favorite_count);
        }
    }

    @Override
    public void successLike(OperationResult result) {
        likeCountView.setEnabled(true);
        if (result != null) {
            LogUtils.log(" successLike " + result.code);
            if (result.code == 1) {
                ViewHelper.setLeftDrawable(context, likeCountView, R.drawable.zan_after, 6);
                currentVideo.like_count = currentVideo.like_count + 1;
            } else {
                ViewHelper.setLeftDrawable(context, likeCountView, R.drawable.zan_before, 6);
                if (currentVideo.like_count > 0) {
                    currentVideo.like_count = currentVideo.like_count - 1;
                }
            }
            likeCountView.setText("" + currentVideo.like_count);
        }
    }

    @Override
    public void failLoad(Result result) {
        // Both failLoad overloads run the base handling and then resetLoadState.
        super.failLoad(result);
        resetLoadState();
    }

    private void resetLoadState() {
        // Re-enables the counter buttons so a failed like or favorite request can be tried again.
        if (likeCountView != null)
            likeCountView.setEnabled(true);
        if (focusCountView != null)
            focusCountView.setEnabled(true);
        if (forwardCountView != null)
            forwardCountView.setEnabled(true);

        // A failed initial request shows the failed page once; any later failure only ends the
        // refresh and load-more animations with a failure result and clears both guard flags.
        if (initialLoad) {
            loadFailed(getResources().getString(R.string.load_failed_error));
            initialLoad = false;
        } else {
            refreshing = false;
            loadingMore = false;
            refreshLayout.finishRefresh(false);
            refreshLayout.finishLoadMore(false);
        }
    }

    @Override
    public void failLoad(String msg) {
        super.failLoad(msg);
        resetLoadState();
    }

    @Override
    protected Releasable createPresenter() {
        // Returns the same presenter instance the activity sends its requests to.
        return presenter;
    }

    @Override
    public void successLoadDetail(VideoDetailResponse response) {
        // An initial detail response is handled like a refresh: the list is replaced and playback
        // starts.
        handleDetailResponse(response, true);
    }

    /**
     * 刷新成功
     */
    @Override
    public void successRefresh(VideoDetailResponse response) {
        // Clearing these lets the refreshed video be looked up in the cache and saved again.
        playingFromCache = false;
        cacheSaved = false;
        handleDetailResponse(response, true);
    }

    /**
     * 处理结果
     */
    private void handleDetailResponse(VideoDetailResponse response, boolean hasVideoInfo) {
        if (likeCountView != null)
            likeCountView.setEnabled(true);

        if (focusCountView != null)
            focusCountView.setEnabled(true);

        if (forwardCountView != null)
            forwardCountView.setEnabled(true);

        // hasVideoInfo separates initial load and refresh from load-more; it decides which
        // indicator ends and whether the list is replaced.
        if (hasVideoInfo) {
            refreshing = false;
            refreshLayout.finishRefresh(true);
        } else {
            loadingMore = false;
            refreshLayout.finishLoadMore(true);
        }
        if (response == null) {
            // A null response shows the failed page and closes the switching dialog.
            loadFailed();
            dismissWaitingDialog();
        } else {
            // A response without play_video keeps the current video and does not close the waiting
            // dialog.
            if (response.play_video != null) {
                currentVideo = response.play_video;
                playVideo(currentVideo, hasVideoInfo);
                dismissWaitingDialog();
            }
            // After a tap on a recommended item, the list is left as it was and onLoadFinished is
            // not reached.
            if (!switchingFromRecommend) {
                List<RecommendVideoItem> category_video = response.category_video;
                if (hasVideoInfo) {
                    // Initial load and refresh replace the list; load-more appends to it.
                    recommendList.clear();
                }
                // A page of fewer than 10 items calls setNoMoreData(true); a full or empty page calls
                // setNoMoreData(false).
                if (category_video != null && category_video.size() > 0) {
                    recommendList.addAll(category_video);
                    // Example: a load-more page of 10 items appends all 10 and keeps more loading
                    // possible, while a page of 7 appends 7 and marks no more data.
                    if (category_video.size() < 10) {
                        refreshLayout.setNoMoreData(true);
                    } else {
                        refreshLayout.setNoMoreData(false);
                    }
                } else {
                    refreshLayout.setNoMoreData(false);
                }
                onLoadFinished();
            }
        }
    }

    /**
     * 标记推荐列表中正在播放的视频并完成加载
     */
    private void onLoadFinished() {
        // Sets is_play to 1 only for the item whose video_id equals currentVideo's and to 0 for
        // every other item.
        if (!CollectionUtils.isEmpty(recommendList)) {
            for (int i = 0, size = recommendList.size(); i < size; i++) {
                RecommendVideoItem videoListResponse = recommendList.get(i);
                videoListResponse.is_play = currentVideo != null && TextUtils.equals(videoListResponse.video_id, currentVideo.video_id) ? 1 : 0;
                recommendList.set(i, videoListResponse);
            }
            // The adapter already exists at this point, so this call only redraws the list.
            initRecommendList();
        }
        // The reload event is posted after every finished list load, even when the list is empty.
        EventBus.getDefault().post(new ReloadVideoListEvent());
        loadSuccess();
    }

    /**
     * 加载更多成功
     */
    @Override
    public void successLoadMore(VideoDetailResponse response) {
        handleDetailResponse(response, false);
    }

    /**
     * Like and favorite disable their button until a success or failure callback re-enables it;
     * share re-enables its button at once.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.video_focus_count:
                focusCountView.setEnabled(false);
                if (presenter != null) {
                    // Cleared so a failed request does not replace the page with the failed view.
                    initialLoad = false;
                    presenter.favoriteVideo(videoId);
                }
                break;
            case R.id.video_forward_count:
                forwardCountView.setEnabled(false);
                if (currentVideo != null) {
                    // Sharing needs both a title and a share URL; without either, nothing opens.
                    if (UrlStringUtils.hasEmptyValue(currentVideo.title, currentVideo.shareUrl)) {
                        forwardCountView.setEnabled(true);
                        return;
                    }
                    if (shareDialog == null)
                        shareDialog = new ShareDialog(context);
                    shareDialog.setShareTitle(AppContext.getAppName());
                    // The description is shared when present; otherwise the title is used.
                    if (UrlStringUtils.hasEmptyValue(currentVideo.detail)) {
                        shareDialog.setShareContent(currentVideo.title);
                    } else {
                        shareDialog.setShareContent(currentVideo.detail);
                    }
                    shareDialog.setShareUrl(currentVideo.shareUrl);
                    shareDialog.setShareImage(currentVideo.video_cover);
                    if (!shareDialog.isShowing())
                        shareDialog.show();
                }
                forwardCountView.setEnabled(true);
                break;
            case R.id.video_like_count:
                likeCountView.setEnabled(false);
                if (presenter != null) {
                    initialLoad = false;
                    presenter.likeVideo(videoId);
                }
                break;
        }

    }

    /**
     * Stops onCacheAvailable from inserting the same cache row more than once for one playback.
     */
    private boolean cacheSaved = false;

    /**
     * 缓存回调
     */
    @Override
    public void onCacheAvailable(File file, String url, int percentsAvailable) {
        LogUtils.log(" cacheFile =" + file.getAbsolutePath() + " url = " + url + " percentsAvailable = " + percentsAvailable);
        // A row is written only once the cache reaches 100%, and at most once per playback until
        // successRefresh or playNetworkVideo clears cacheSaved. videoId must be numeric, because Long.valueOf throws
        // NumberFormatException otherwise. The url stored here is the one playVideo compares with
        // mediaBean.url.
        if (percentsAvailable == 100 && !cacheSaved) {
            if (UrlStringUtils.allPresent(videoId)) {
                VideoCache videoCache = new VideoCache();
                // The stored path is what playVideo later checks with fileExists before playing
                // locally.
                videoCache.setPath(file.getAbsolutePath().toString());
                videoCache.setVideo_id(Long.valueOf(videoId));
                videoCache.setUrl(url);
                GreenDaoManager.getInstance().insertVideoCache(videoCache);
                cacheSaved = true;
            }
        }
    }
}
