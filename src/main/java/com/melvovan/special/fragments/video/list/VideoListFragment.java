/*
 * Shows a paged list of videos with pull-to-refresh and load-more, plays an item inline and opens
 * its detail screen on click. VideoListPresenter calls back showInitialVideos,
 * showRefreshedVideos, showMoreVideos or failLoad, and all of these fill one videoList that the
 * adapter displays. Playback uses a saved file when a database row matches the item's URL and the
 * file exists; otherwise it streams through a caching proxy, whose completion callback stores a
 * new row. The loaded, isRefreshing and isLoadingMore flags decide how a failure is shown and
 * block a second pending refresh or load-more.
 */
package com.melvovan.special.fragments.video.list;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.danikula.videocache.CacheListener;
import com.danikula.videocache.HttpProxyCacheServer;
import com.melvovan.special.utils.LogUtils;
import com.melvovan.lp_base.uitls.StringUtils;
import com.melvovan.lp_base.uitls.ToastUtils;
import com.melvovan.special.R;
import com.melvovan.special.activities.video.circledetail.CircleVideoDetailActivity;
import com.melvovan.special.adapter.VideoListAdapter;
import com.melvovan.special.application.RunApplication;
import com.melvovan.special.base.LazyLoadFragment;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.greendao.VideoCache;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.entity.video.VideoItem;
import com.melvovan.special.listener.DismissListener;
import com.melvovan.special.utils.FileUtils;
import com.melvovan.special.utils.GreenDaoManager;
import com.melvovan.special.utils.LogUtils;
import com.melvovan.special.utils.SignRegionPicker;
import com.melvovan.special.utils.UrlStringUtils;
import com.melvovan.special.videocache.VideoProxyProvider;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.yczbj.videolib.controller.VideoStarter;
import org.yczbj.videolib.player.VideoPlayer;
import org.yczbj.videolib.manager.VideoPlayerManager;

public class VideoListFragment extends LazyLoadFragment implements CacheListener, VideoListContract.View {
    private VideoListPresenter presenter = new VideoListPresenter(this);

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;

    private VideoListAdapter adapter;
    /**
     * Position of the last item handed to the player; -1 means none yet, so the first play of any
     * item with a URL is counted.
     */
    private int lastPlayedPosition = -1;
    private boolean isFirstVisible = true;
    private VideoStarter playerCallback;
    /**
     * Backing list given to the adapter. It is replaced on first load or refresh, appended on
     * load-more, and searched by URL when a download completes.
     */
    private List<VideoItem> videoList = new ArrayList<>();
    String currentVideoId;
    /**
     * Set after the first completed download is stored and never reset here, so later completions
     * in this fragment write no row.
     */
    private boolean cacheSaved = false;
    /**
     * Both guards stop a second load-more or refresh from starting while one is pending. Each is
     * cleared by its show method on success and by handleLoadFailure on failure.
     */
    private boolean isLoadingMore;
    private boolean isRefreshing;

    @Override
    public void onStop() {
        super.onStop();
        VideoPlayerManager.instance().releaseVideoPlayer();
    }

    @Override
    public void initStateViews() {
        if (isAdded()) {
            loadVideoList();
        }
    }

    @Override
    public void startLoading() {
        super.startLoading();
        loadVideoList();
    }

    private void loadVideoList() {
        // Marks this as an initial load, so handleLoadFailure shows the failure message instead of
        // finishing the refresh indicators.
        loaded = true;
        if (presenter == null) presenter = new VideoListPresenter(this);
        presenter.loadVideos();
    }

    public static VideoListFragment newInstance() {
        VideoListFragment fragment = new VideoListFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View contentView = createViewWithDefaultToolbar(inflater, R.layout.fragment_circle_video);
        getTitleBarHelper().init();
        titleText.setText("动态视频");
        setupRefreshLayout();
        loadVideoList();
        return contentView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // There is nothing to pause until data and view exist; both flags come from the base
        // class.
        if (!dataLoaded || !viewCreated) return;
        // The first pass after that suspends playback unconditionally. Later passes suspend only
        // when isVisibleToUser is false.
        if (!isFirstVisible) {
            if (!isVisibleToUser) {
                VideoPlayerManager.instance().suspendVideoPlayer();
            }
        } else {
            VideoPlayerManager.instance().suspendVideoPlayer();
        }
        isFirstVisible = false;
    }

    private void setupRefreshLayout() {
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Clearing loaded routes a failure of this request to the indicator-finishing
                // branch of handleLoadFailure.
                loaded = false;
                if (!isRefreshing) {
                    isRefreshing = true;
                    presenter.refreshVideos();
                } else {
                    VideoListFragment.this.refreshLayout.finishRefresh();
                }
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loaded = false;
                if (!isLoadingMore) {
                    isLoadingMore = true;
                    presenter.loadMoreVideos();
                } else {
                    VideoListFragment.this.refreshLayout.finishLoadMore();
                }
            }
        });
    }

    @Override
    public void failLoad(Result result) {
        super.failLoad(result);
        handleLoadFailure();
    }

    private void handleLoadFailure() {
        // An initial-load failure shows the message and clears loaded. A refresh or load-more
        // failure resets both guards and ends both indicators as failed; for example, a failed
        // pull-up leaves isLoadingMore false, so the next pull retries.
        if (loaded) {
            showFailedMessage(getStringOrDefault(R.string.load_failed_error));
            loaded = false;
        } else {
            isRefreshing = false;
            isLoadingMore = false;
            refreshLayout.finishRefresh(false);
            refreshLayout.finishLoadMore(false);
        }
    }

    @Override
    public void showInitialVideos(List<VideoItem> data) {
        showContent();
        showVideoList(data);
    }

    private void appendVideos(List<VideoItem> data) {
        if (data != null && data.size() > 0) {
            // A page shorter than 10 items is taken as the last one. For example, 7 items disable
            // further load-more, while 10 keep it enabled.
            if (data.size() < 10) {
                refreshLayout.setNoMoreData(true);
            } else {
                refreshLayout.setNoMoreData(false);
            }
            videoList.addAll(data);
        } else {
            refreshLayout.setNoMoreData(false);
        }
        setupAdapter();
    }

    private void setupAdapter() {
        // The adapter and both listeners are built once over videoList; later calls only notify
        // the adapter of changes.
        if (adapter == null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            recyclerView.setHasFixedSize(true);
            adapter = new VideoListAdapter(getContext(), videoList);
            adapter.setOnItemClickListener((adapter, view, position) -> {
                // Returns early on a negative position or empty data. Otherwise it casts the entry
                // and opens CircleVideoDetailActivity with the item's id under the "id" extra.
                List data = adapter.getData();
                if (position <= -1) return;
                if (SignRegionPicker.isEmpty(data)) return;
                VideoItem item = (VideoItem) data.get(position);
                Intent intent = new Intent(getContext(), CircleVideoDetailActivity.class);
                intent.putExtra("id", item.id);
                startActivity(intent);
            });
            recyclerView.setAdapter(adapter);
            adapter.setItemListener((position, countView, player, callback) -> {
                // Stored before the guards so the play helpers start the player that issued this
                // request.
                playerCallback = callback;
                if (position <= -1) return;
                if (videoList.size() <= 0) return;
                VideoItem item = videoList.get(position);
                playVideo(player, item);
                // Counts a play only when the position changes and the item has a URL. For
                // example, tapping 3, 3, 5, 3 sends three count requests.
                if (position != lastPlayedPosition && UrlStringUtils.allPresent(item.url)) {
                    LogUtils.log("统计一次播放量");
                    presenter.recordPlayCount(item.id, new DismissListener() {
                        @Override
                        public void onDismiss() {
                            if (countView == null) return;
                            if (item == null) return;
                            // On a successful count, the item's play_count is incremented in place
                            // and the label is redrawn with the formatted total.
                            countView.setText(String.format("%s次播放", StringUtils.formatCount("" + (++item.play_count), false)));
                        }
                    });
                }
                lastPlayedPosition = position;
            });
        } else {
            adapter.notifyDataSetChanged();
        }
        showContent();
    }

    private void playVideo(VideoPlayer player, VideoItem item) {
        currentVideoId = "" + item.id;
        VideoCache cache = GreenDaoManager.getInstance().queryVideoCache("" + item.id);
        // Source choice: with no row, or a row with a different URL, the item streams from the
        // network. A matching URL with its file present plays the file. A matching URL whose file
        // is gone deletes the row, then streams.
        if (cache == null) {
            playFromUrl(player, item);
        } else {
            if (!TextUtils.equals(cache.getUrl(), item.url)) {
                playFromUrl(player, item);
            } else {
                if (FileUtils.fileExists(cache.getPath())) {
                    playFromCache(player, item, cache);
                } else {
                    GreenDaoManager.getInstance().deleteVideoCache(cache);
                    playFromUrl(player, item);
                }
            }
        }
    }

    /**
     * Returns true when the stored path is empty, after deleting the row and showing a toast
     * without setting up the player. Returns false once playback has been set up and started.
     */
    private boolean playFromCache(VideoPlayer player, VideoItem item, VideoCache cache) {
        String cachePath = cache.getPath();
        if (UrlStringUtils.hasEmptyValue(cachePath)) {
            GreenDaoManager.getInstance().deleteVideoCache(cache);
            ToastUtils.showTextToast(activity, "视频地址为空哦～");
            return true;
        } else {
            LogUtils.log(" cachePath = " + cachePath);
            VideoPlayerManager.instance().setPlayingFromLocalCache(true);
            player.setUp(cachePath, null, "" + item.id);
            if (playerCallback != null) {
                playerCallback.start();
            }
            return false;
        }
    }

    /**
     * Returns true after a toast when the item has no URL, and false once the proxy address has
     * been set up and started.
     */
    private boolean playFromUrl(VideoPlayer player, VideoItem item) {
        String url = item.url;
        if (UrlStringUtils.hasEmptyValue(url)) {
            ToastUtils.showTextToast(activity, "视频地址为空哦～");
            return true;
        } else {
            LogUtils.log(" videoUrl = " + url);
            HttpProxyCacheServer proxy = VideoProxyProvider.getProxy(RunApplication.getInstance());
            // Registers this fragment for the URL so onCacheAvailable receives the download
            // progress of that stream.
            proxy.registerCacheListener(this, url);
            // The false flag asks the proxy for its local HTTP address rather than a file URI,
            // even for a URL it has already cached.
            String proxyUrl = proxy.getProxyUrl(url, false);
            LogUtils.log(" proxyUrl = " + proxyUrl);
            VideoPlayerManager.instance().setPlayingFromLocalCache(false);
            player.setUp(proxyUrl, null, "" + item.id);
            if (playerCallback != null) {
                playerCallback.start();
            }
            return false;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        VideoProxyProvider.getProxy(RunApplication
                .getInstance())
                .shutdown();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void showRefreshedVideos(List<VideoItem> data) {
        isRefreshing = false;
        refreshLayout.finishRefresh(true);
        showVideoList(data);
    }

    private void showVideoList(List<VideoItem> data) {
        // A result that SignRegionPicker.isEmpty reports empty shows the no-video state and leaves
        // videoList as it was. Otherwise the list is cleared and refilled.
        if (SignRegionPicker.isEmpty(data)) {
            showNoDataWithImage(R.drawable.zanwujilu, getStringOrDefault(R.string.no_video));
        } else {
            videoList.clear();
            appendVideos(data);
        }
    }

    @Override
    public void showMoreVideos(List<VideoItem> data) {
        isLoadingMore = false;
        refreshLayout.finishLoadMore(true);
        // An empty next page ends paging: no-more-data is set and the list is left unchanged.
        if (SignRegionPicker.isEmpty(data)) {
            refreshLayout.setNoMoreData(true);
        } else {
            appendVideos(data);
        }
    }

    @Override
    public void failLoad(String s) {
        super.failLoad(s);
        handleLoadFailure();
    }

    @Override
    protected Releasable createPresenter() {
        return presenter;
    }

    @Override
    public void onCacheAvailable(File cacheFile, String url, int percentsAvailable) {
        LogUtils.log(" cacheFile =" + cacheFile.getAbsolutePath() + " url = "
                + url + " percentsAvailable = " + percentsAvailable);
        // Acts only on a complete download. The URL is mapped back to a list item, and a row of
        // path, id and URL is stored for playVideo to find next time.
        if (percentsAvailable == 100) {
            if (!cacheSaved) {
                String videoId = findVideoIdByUrl(url);
                // A URL no longer in videoList, for example after a refresh replaced it, yields
                // null and nothing is saved.
                if (videoId != null) {
                    VideoCache cache = new VideoCache();
                    cache.setPath(cacheFile.getAbsolutePath().toString());
                    // The row pairs the reported URL with the id of the list item that has that
                    // URL. Long.valueOf throws NumberFormatException if that id is not numeric.
                    cache.setVideo_id(Long.valueOf(videoId));
                    cache.setUrl(url);
                    GreenDaoManager.getInstance().insertVideoCache(cache);
                    cacheSaved = true;
                }
            }
        }
    }

    private String findVideoIdByUrl(String url) {
        for (VideoItem item : videoList) {
            if (TextUtils.equals(item.url, url)) return "" + item.id;
        }
        return null;
    }
}
