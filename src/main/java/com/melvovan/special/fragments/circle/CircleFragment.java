/*
 * Shows a pull-to-refresh feed of circle posts for one category, optionally for one visited user,
 * and plays inline videos from it. A CircleListPresenter fetches pages, and its callbacks
 * showCircles, refreshCircles and appendCircles pass each response through buildItems. For
 * category 1, buildItems puts recommended posts, a hot-topic row and a notice row in front;
 * updateItems then replaces or extends the items list behind the adapter. Taps route to detail
 * screens, web pages, follow calls and like calls, whose success callbacks patch items in place
 * and republish them through CircleObservable and EventBus. Video playback uses a cached file
 * recorded in the GreenDao VideoCache table when it still exists, otherwise streams through an
 * HttpProxyCacheServer and records the file once onCacheAvailable reports it complete.
 */
package com.melvovan.special.fragments.circle;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.danikula.videocache.CacheListener;
import com.danikula.videocache.HttpProxyCacheServer;
import com.google.gson.reflect.TypeToken;
import com.melvovan.special.utils.LogUtils;
import com.melvovan.lp_base.uitls.ToastUtils;
import com.melvovan.special.R;
import com.melvovan.special.activities.publishcircle.NewCircleActivity;
import com.melvovan.special.activities.school_top_news.SchoolTopNewsActivity;
import com.melvovan.special.activities.video.circledetail.CircleVideoDetailActivity;
import com.melvovan.special.adapter.CircleListAdapter;
import com.melvovan.special.application.ActivityNavigator;
import com.melvovan.special.application.RunApplication;
import com.melvovan.special.base.LazyLoadFragment;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.circle.CircleObservable;
import com.melvovan.special.events.CircleAddedEvent;
import com.melvovan.special.events.IntHolder;
import com.melvovan.special.events.IntLongIntRecord;
import com.melvovan.special.events.RefreshRecommendEvent;
import com.melvovan.special.events.TextHolder;
import com.melvovan.special.entity.circle.CircleItem;
import com.melvovan.special.entity.circle.CircleListResponse;
import com.melvovan.special.entity.circle.ImageItem;
import com.melvovan.special.entity.greendao.VideoCache;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.entity.topic.HotTopicEntity;
import com.melvovan.special.entity.video.ResponseVideoInfo;
import com.melvovan.special.utils.Analytics;
import com.melvovan.special.utils.DisplayUtils2;
import com.melvovan.special.utils.FileUtils;
import com.melvovan.special.utils.GreenDaoManager;
import com.melvovan.special.utils.GsonUtils;
import com.melvovan.special.utils.LogUtils;
import com.melvovan.special.utils.SignRegionPicker;
import com.melvovan.special.utils.UrlStringUtils;
import com.melvovan.special.utils.ViewHelper;
import com.melvovan.special.utils.http.ApiUrls;
import com.melvovan.special.utils.http.PrivateRequest;
import com.melvovan.special.utils.http.RequestFactory;
import com.melvovan.special.utils.http.ResultCallback;
import com.melvovan.special.videocache.VideoProxyProvider;
import com.melvovan.special.widget.ScrollRecyclerView;
import com.melvovan.special.widget.decoration.DividerItemDecoration;
import com.melvovan.special.widget.dialog.SingleOperationDialog;
import com.melvovan.special.widget.textview.CustomTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.http.RequestParams;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import org.yczbj.videolib.controller.VideoStarter;
import org.yczbj.videolib.player.VideoPlayer;
import org.yczbj.videolib.manager.VideoPlayerManager;

/**
 * Serves as the presenter's CircleView, the list's scroll listener, the refresh layout's refresh
 * and load-more listener, the video proxy's cache listener and a CircleObservable observer. These
 * roles are wired in onCreateView, initRefreshLayout, initAdapter and playProxyVideo.
 */
public class CircleFragment extends LazyLoadFragment implements CacheListener, CircleContract.CircleView, ScrollRecyclerView.OnScrollListener, OnLoadMoreListener, OnRefreshListener, Observer {
    @BindView(R.id.default_tool_bar_text_right)
    TextView defaultToolBarTextRight;
    @BindView(R.id.default_tool_bar_textview_title)
    CustomTextView defaultToolBarTextview;
    @BindView(R.id.default_tool_bar_imageview_back)
    ImageView defaultToolBarImageviewBack;
    /**
     * Set to the host activity in onCreateView; used for the adapter, for toasts inside request
     * callbacks and for some navigation calls.
     */
    private Context context;
    @BindView(R.id.recyclerView_circle_list)
    ScrollRecyclerView recyclerViewCircleList;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Backing list for the feed, handed to CircleListAdapter when it is built. updateItems, the
     * event handlers and the toggle methods edit it and then notify the adapter. Indexes into it
     * are data positions that do not count the spacer header added in initAdapter.
     */
    private List<CircleItem> items = new CopyOnWriteArrayList<>();
    private CircleListAdapter adapter;
    /**
     * Built at field initialisation so it exists before onCreate; createPresenter later sets its
     * list type and visit uid from the arguments.
     */
    private CircleListPresenter presenter = new CircleListPresenter(this);
    private TextView menuTextView;
    /**
     * Row whose follow menu was tapped; postFollowEvent reads it after the presenter reports
     * success to find the uid to broadcast.
     */
    private int focusPosition;
    /**
     * When false, onStart requests the first page itself instead of waiting for the lazy-load path
     * through startLoading or initStateViews.
     */
    private boolean lazyLoad = true;
    /**
     * Replaced in onCreate whenever arguments exist. Bundle.getLong returns 0 for a missing key,
     * so the two-argument newInstance leaves this at 0, not -1.
     */
    private long visitUid = -1;
    /**
     * Feed type passed to the presenter. The code gives 1 the leading recommend, topic and notice
     * rows, topic loading and its own video suspension rule. Category 2 receives newly published
     * posts, and 6 and 7 get their own error and follow handling.
     */
    private int category = 1;
    private boolean decorationAdded = false;
    /**
     * True until the first visibility change after data and view are ready; that first change
     * always suspends playback.
     */
    private boolean firstVisibleHint = true;
    /**
     * Adapter position of the last video played. Replaying the same position does not count
     * another play; the count is only sent when the position changes.
     */
    private int lastClickPosition = -1;
    /**
     * Once true, buildItems stops inserting the hot-topic row and the notice row. refreshCircles
     * and onSaveInstanceState clear them so the next rebuilt first page gets both rows again.
     * appendCircles sets them so later pages never get them.
     */
    private boolean hotTopicLoaded = false;
    private boolean noticeLoaded = false;

    /**
     * Guards against overlapping pull-to-refresh and load-more requests. The success paths and
     * handleLoadError clear them again.
     */
    private boolean refreshing = false;
    private boolean loadingMore = false;
    /**
     * Reset in playProxyVideo for each streamed video so onCacheAvailable inserts at most one
     * cache record for it.
     */
    private boolean cacheSaved = false;
    /**
     * Numeric string key of the current video. onCacheAvailable parses it with Long.valueOf, so
     * both branches in playVideo produce digits only.
     */
    String currentVideoId;
    /**
     * Play URL for the current video. It comes either from the item or from the server's play
     * info, and onCacheAvailable compares reported URLs against it.
     */
    private String videoUrl;

    private SingleOperationDialog copyDialog;
    /**
     * Read when the dialog button fires rather than captured at creation, so the single reused
     * dialog always copies the latest content.
     */
    private String copyContent;
    /**
     * Controller passed with the last onItemPlay call; its start is invoked after the player is
     * set up with a source.
     */
    private VideoStarter playListener;

    /**
     * Leaves out visit_uid; onCreate then reads 0 for it.
     */
    public static CircleFragment newInstance(int category, boolean lazyLoad) {
        CircleFragment fragment = new CircleFragment();
        Bundle args = new Bundle();
        args.putInt("category", category);
        args.putBoolean("lazy_load", lazyLoad);
        fragment.setArguments(args);
        return fragment;
    }

    public static CircleFragment newInstance(int category, long visitUid, boolean lazyLoad) {
        CircleFragment fragment = new CircleFragment();
        Bundle args = new Bundle();
        args.putLong("visit_uid", visitUid);
        args.putBoolean("lazy_load", lazyLoad);
        args.putInt("category", category);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Clearing both flags makes the next category 1 buildItems call insert the hot-topic and
     * notice rows again, for example when the fragment is rebuilt from saved state.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        LogUtils.log("onSaveInstanceState 可能被杀掉保存数据");
        hotTopicLoaded = false;
        noticeLoaded = false;
    }

    /**
     * Both factory methods always set category. If no arguments are present at all, the field
     * defaults of -1, true and 1 stay in place.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            visitUid = arguments.getLong("visit_uid");
            lazyLoad = arguments.getBoolean("lazy_load", true);
            category = arguments.getInt("category");
        }
    }

    /**
     * Runs on every start, so a non-lazy fragment requests page one each time it is started again,
     * not only on the first start.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (!lazyLoad && isAdded()) {
            requestFirstPage();
        }
    }

    /**
     * The three init calls use the bound toolbar, refresh layout and list fields, so they run
     * after createViewWithDefaultToolbar has produced the layout.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        context = getActivity();
        View view = createViewWithDefaultToolbar(inflater, R.layout.fragment_circle);
        getTitleBarHelper().init();
        CircleObservable.getInstance().addObserver(this);
        // EventBus refuses to register the same subscriber twice, so the check matters when
        // onCreateView runs again on the same instance; onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initToolBar();
        initRefreshLayout();
        initAdapter();

        return view;
    }

    /**
     * Acts only once dataLoaded and viewCreated are both set. The first such call suspends any
     * playing video. The inner condition is true exactly when category is not 1, so later calls
     * suspend only for other categories, whether the fragment is being shown or hidden.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (dataLoaded && viewCreated) {
            if (!firstVisibleHint) {
                if ((!isVisibleToUser || category != 1) && category != 1) {
                    VideoPlayerManager.instance().suspendVideoPlayer();
                }
            } else {
                VideoPlayerManager.instance().suspendVideoPlayer();
            }
            firstVisibleHint = false;
        }
    }


    /**
     * Base-class hook; it only requests page one while the fragment is attached, because the
     * request path uses the activity.
     */
    @Override
    public void initStateViews() {
        if (isAdded()) {
            requestFirstPage();
        }
    }

    /**
     * With auto load-more off, onLoadMore runs only when the user pulls up past the end, not as
     * soon as the last row appears.
     */
    private void initRefreshLayout() {
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
    }

    /**
     * Posted to the view's message queue so the move runs after pending layout, such as the row
     * just inserted by the CircleItem event handler.
     */
    private void scrollToTop() {
        recyclerViewCircleList.post(new Runnable() {
            @Override
            public void run() {
                recyclerViewCircleList.moveToPosition(0);
            }
        });
    }

    @Override
    public void startLoading() {
        super.startLoading();
        requestFirstPage();
    }

    /**
     * Called from onStart, initStateViews and startLoading, so every first-page request goes
     * through the same loaded flag.
     */
    private void requestFirstPage() {
        // loaded marks a first-page load. If it fails, handleLoadError shows the failure
        // view. updateItems clears the flag once data is shown.
        loaded = true;
        ensurePresenter();
        presenter.loadData();
    }

    /**
     * Behaves as a toggle: a tap while the dialog is showing dismisses it, otherwise it is shown
     * unless the activity is finishing. The dialog is created once and reused, and its button
     * copies copyContent.
     */
    protected void showCopyDialog(String content) {
        copyContent = content;
        if (copyDialog == null) {
            copyDialog = new SingleOperationDialog(activity)
                    .setListener(new SingleOperationDialog.OperationListener() {
                        @Override
                        public void onDelete() {
                            ViewHelper.copyToClipboard(copyContent, activity);
                        }
                    });
            copyDialog.setText(activity.getString(R.string.copy));
        }
        if (copyDialog != null && copyDialog.isShowing()) {
            copyDialog.dismiss();
        } else {
            if (!activity.isFinishing()) {
                copyDialog.show();
            } else {
                copyDialog.dismiss();
            }
        }
    }

    /**
     * Releases, rather than suspends, the video in the VideoPlayerManager singleton whenever the
     * fragment stops.
     */
    @Override
    public void onStop() {
        super.onStop();
        VideoPlayerManager.instance().releaseVideoPlayer();
    }

    /**
     * Picks the source for one video. A missing cache record or a record whose URL differs from
     * videoUrl streams through the proxy. A record whose file is gone is deleted and then
     * streamed. Only a matching record with an existing file plays locally.
     */
    private void playVideo(VideoPlayer player, CircleItem item) {

        // User videos are keyed by the absolute hash of their videoId string; other items use
        // their numeric id. For example, an item with id 42 is keyed "42".
        if (item.isUserVideo()) {
            currentVideoId = "" + Math.abs(item.videoId.hashCode());
        } else {
            currentVideoId = "" + item.id;
        }
        // When is_video is not 1, videoUrl keeps its last value. For user videos that is the URL
        // onVideoInfoLoaded stored just before calling here.
        if (item.is_video == 1) {
            videoUrl = item.url;
        }

        VideoCache videoCache = GreenDaoManager.getInstance().queryVideoCache(currentVideoId);
        if (videoCache == null) {
            playProxyVideo(player);
        } else {
            if (!TextUtils.equals(videoCache.getUrl(), videoUrl)) {
                playProxyVideo(player);
            } else {
                if (FileUtils.fileExists(videoCache.getPath())) {
                    playCachedVideo(player, videoCache);
                } else {
                    GreenDaoManager.getInstance().deleteVideoCache(videoCache);
                    playProxyVideo(player);
                }
            }
        }
    }

    /**
     * Returns true when the recorded path is empty; the stale record is then deleted and only a
     * toast is shown.
     */
    private boolean playCachedVideo(VideoPlayer player, VideoCache videoCache) {
        boolean bad = true;
        String cachePath = videoCache.getPath();
        if (UrlStringUtils.hasEmptyValue(cachePath)) {
            GreenDaoManager.getInstance().deleteVideoCache(videoCache);
            ToastUtils.showTextToast(activity, "视频地址为空哦～");
        } else {
            LogUtils.log(" cachePath = " + cachePath);
            // Tells the player manager the source is a local file before setUp, so it is set for
            // this playback.
            VideoPlayerManager.instance().setPlayingFromLocalCache(true);
            player.setUp(
                    cachePath, null,
                    "" + currentVideoId);

            if (playListener != null) {
                playListener.start();
            }
            bad = false;
        }
        return bad;
    }

    /**
     * Returns true when videoUrl is empty and nothing was started.
     */
    private boolean playProxyVideo(VideoPlayer player) {
        boolean bad = true;

        if (UrlStringUtils.hasEmptyValue(videoUrl)) {
            ToastUtils.showTextToast(activity, "视频地址为空哦～");
        } else {
            LogUtils.log(" videoUrl = " + videoUrl);
            HttpProxyCacheServer proxy = VideoProxyProvider.getProxy(RunApplication.getInstance());
            cacheSaved = false;
            // Registered before the proxy URL is requested, so progress for this URL reaches
            // onCacheAvailable, which saves the file once complete.
            proxy.registerCacheListener(this, videoUrl);
            // The false argument asks the proxy for its proxy address even when the file is
            // already fully cached, instead of a direct file URI.
            String proxyUrl = proxy.getProxyUrl(videoUrl, false);
            LogUtils.log(" proxyUrl = " + proxyUrl);
            VideoPlayerManager.instance().setPlayingFromLocalCache(false);
            player.setUp(
                    proxyUrl, null,
                    "" + currentVideoId);

            if (playListener != null) {
                playListener.start();
            }
            bad = false;
        }

        return bad;
    }

    /**
     * Shuts down the proxy server obtained from VideoProxyProvider when the fragment's view is
     * torn down.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        HttpProxyCacheServer proxy = VideoProxyProvider.getProxy(RunApplication.getInstance());
        proxy.shutdown();
    }

    /**
     * Takes the first PlayInfo entry's PlayURL as videoUrl and then plays it. A null info, a null
     * PlayInfoList or an empty PlayInfo list only shows a toast.
     */
    public void onVideoInfoLoaded(ResponseVideoInfo info, VideoPlayer player,
                                  CircleItem item) {
        if (info != null && info.PlayInfoList != null && !SignRegionPicker.isEmpty(info
                .PlayInfoList.PlayInfo)) {
            videoUrl = info.PlayInfoList.PlayInfo.get(0).PlayURL;
            playVideo(player, item);
        } else {
            ToastUtils.showTextToast(activity, "获取视频信息失败～");
        }
    }

    /**
     * Fetches play info for a user video by its video_id. Status 1 with data continues into
     * onVideoInfoLoaded. Other statuses show the server's info text if present, and network
     * failures show the error. The TypeToken supplies the generic Result<ResponseVideoInfo> type
     * to the request.
     */
    public void requestVideoInfo(final VideoPlayer player, final CircleItem item) {
        RequestParams params = RequestFactory.create(ApiUrls.VIDEO_PLAY_INFO);
        params.addBodyParameter("video_id", item.videoId);

        PrivateRequest.getInstance().send(params, new ResultCallback<Result<ResponseVideoInfo>>
                () {
            @Override
            protected void onSuccess(Result<ResponseVideoInfo> result) {
                if (result.status == 1) {
                    ResponseVideoInfo videoInfo = result.data;
                    if (videoInfo != null) {
                        onVideoInfoLoaded(videoInfo, player, item);
                    }
                } else if (UrlStringUtils.allPresent(result.info)) {
                    ToastUtils.showTextToast(context, result.info);
                }
            }

            @Override
            protected void onFailure(String error) {
                ToastUtils.showTextToast(context, error);
            }
        }, new TypeToken<Result<ResponseVideoInfo>>() {
        }.getType());
    }

    /**
     * Guarded by adapter == null, so the layout manager, header, listeners and adapter are
     * attached only the first time this runs.
     */
    private void initAdapter() {
        if (adapter == null) {
            recyclerViewCircleList.setLayoutManager(new LinearLayoutManager(activity,
                    LinearLayoutManager.VERTICAL, false));
            adapter = new CircleListAdapter(items, context);
            adapter.bindToRecyclerView(recyclerViewCircleList);
            adapter.setEmptyView(R.layout.circle_load_empty);
            recyclerViewCircleList.setHasFixedSize(true);
            recyclerViewCircleList.setOnScrollListener(CircleFragment.this);
            // Adds a 4dp spacer as a header row above the list. onItemPlay subtracts
            // getHeaderLayoutCount from its position to reach the matching item.
            View view = new View(getContext());
            view.setBackgroundColor(ContextCompat.getColor(activity, R.color.windowBackground));
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils2.dpToPx(4.0F)));
            adapter.addHeaderView(view);
            // Returns copyItemContent's result, so a long click on an item with nothing to copy is
            // reported as unhandled.
            adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(BaseQuickAdapter baseQuickAdapter, View view, int
                        position) {
                    return copyItemContent(position);
                }
            });
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter baseQuickAdapter, View arg1, int
                        position) {
                    handleItemClick(position);
                }
            });
            // Keeps the controller for playCachedVideo and playProxyVideo, then maps the adapter
            // position to an item. User videos first fetch play info from the server. Other items
            // play directly from their own URL.
            adapter.setListener(new CircleListAdapter.OnItemPlayListener() {
                @Override
                public void onItemPlay(int position, VideoPlayer player, VideoStarter playController) {
                    playListener = playController;
                    // For example, with the single spacer header the count is 1, so adapter
                    // position 3 maps to items index 2.
                    int headerLayoutCount = adapter.getHeaderLayoutCount();
                    if (position >= headerLayoutCount && items.size() > 0) {
                        CircleItem item = items.get(position - headerLayoutCount);
                        if (item.isUserVideo()) {
                            requestVideoInfo(player, item);
                            // A play is counted only when the position differs from the previous
                            // play and the id or URL is present. Tapping play again on the same
                            // row does not count again.
                            if (position != lastClickPosition && UrlStringUtils.allPresent(item
                                    .videoId)) {
                                LogUtils.log("用户发的动态 统计一次播放量");
                                presenter.addPlayCount("" + item.videoId);
                            }
                            lastClickPosition = position;
                        } else {
                            playVideo(player, item);
                            if (position != lastClickPosition && UrlStringUtils.allPresent(item
                                    .url)) {
                                LogUtils.log("官方置顶动态 统计一次播放量");
                                presenter.addPlayCount("" + item.id);
                            }
                            lastClickPosition = position;
                        }
                    }
                }
            });

            // Only the title view supports long-click copying; other child views return false so
            // the long click is not consumed.
            adapter.setOnItemChildLongClickListener(new BaseQuickAdapter
                    .OnItemChildLongClickListener() {
                @Override
                public boolean onItemChildLongClick(BaseQuickAdapter baseQuickAdapter, View view,
                                                    int position) {
                    boolean handle = false;
                    switch (view.getId()) {
                        case R.id.tv_title:
                            handle = copyItemContent(position);
                            break;
                    }
                    return handle;
                }
            });

            adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener
                    () {
                @Override
                public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                    // The index here is used directly as an items index; an index outside the
                    // list, or -1, is ignored.
                    if (items != null && i != -1 && items.size() > i) {
                        CircleItem item = items.get(i);
                        List<HotTopicEntity> topics = item.hot_topic_list;
                        HotTopicEntity topic;
                        switch (view.getId()) {
                            case R.id.tv_link:
                                // Suspends playback before leaving for the news screen.
                                VideoPlayerManager.instance().suspendVideoPlayer();
                                Intent topicIntent = new Intent(activity,
                                        SchoolTopNewsActivity.class);
                                topicIntent.putExtra("position", 2);
                                startActivity(topicIntent);
                                break;
                            case R.id.tv_menu:
                                // Keeps the tapped view and row for the follow callbacks. A
                                // relation_type other than 0 or 1 sends no request.
                                menuTextView = (TextView) view;
                                focusPosition = i;
                                if (item.relation_type == 0) {
                                    //未关注调用关注接口
                                    presenter.focusUser(item.uid);
                                } else if (item.relation_type == 1) {
                                    //已关注调用取消关注接口
                                    presenter.unfocusUser(item.uid);
                                }
                                break;
                            // Each topic image maps to one index of hot_topic_list (third, second,
                            // first), and the size check skips images for topics the list does not
                            // have.
                            case R.id.iv_three_topic_img:
                                if (topics != null && topics.size() >= 3) {
                                    topic = topics.get(2);
                                    ActivityNavigator.openTopicDetail(activity, topic.topic_id, topic
                                            .topic_name);
                                }
                                break;
                            case R.id.iv_two_topic_img:
                                if (topics != null && topics.size() >= 2) {
                                    topic = topics.get(1);
                                    ActivityNavigator.openTopicDetail(activity, topic.topic_id, topic
                                            .topic_name);
                                }
                                break;
                            case R.id.iv_single_topic_img:
                                if (topics != null && topics.size() >= 1) {
                                    topic = topics.get(0);
                                    ActivityNavigator.openTopicDetail(activity, topic.topic_id, topic
                                            .topic_name);
                                }
                                break;
                            case R.id.tv_comment_img:
                                Analytics.onEvent("Android_Statues_Comments");
                                handleItemClick(i);
                                break;
                            case R.id.iv_user_avatar:
                            case R.id.tv_nick:
                                // uid is a string and is parsed with Long.valueOf before opening
                                // the user's page.
                                if (UrlStringUtils.allPresent(item.uid)) {
                                    ActivityNavigator.openUserCenter(activity, Long.valueOf(item.uid));
                                }
                                break;
                            case R.id.tv_title:
                                handleItemClick(i);
                                break;
                            // Opens every picture of the item in the pager, starting at the first,
                            // whatever image was tapped.
                            case R.id.iv_single_album:
                                List<ImageItem> pic = item.pic;
                                if (item.hasImages()) {
                                    ArrayList<String> list = new ArrayList<>();
                                    for (int j = 0; j < pic.size(); j++) {
                                        list.add(pic.get(j).picUrl);
                                    }
                                    ActivityNavigator.showImagePager(context, list, 0);
                                }
                                break;
                            case R.id.tv_favorite_img:
                                // Rapid taps are rejected before anything changes, so a second tap
                                // cannot send a duplicate like request.
                                if (ViewHelper.isRapidClick()) {
                                    ToastUtils.showTextToast(activity, "点太快了哦~");
                                    return;
                                }
                                Analytics.onEvent("Android_Statues_Lauds");
                                // Keeps the count view and row so toggleLaudState can update them
                                // once the presenter reports success.
                                laudCountView = (TextView) view;

                                // Items of type 4 open like a normal tap instead of being liked.
                                if (item.getItemType() == 4) {
                                    handleItemClick(i);
                                } else {
                                    if (i < items.size()) {
                                        laudPosition = i;
                                        if (item.isLaud == 1) {
                                            presenter.cancelLike(item.id.longValue(), 0l, 1);
                                        } else {
                                            presenter.likeComment(item.id.longValue(), 0l, 1);
                                        }
                                    }
                                }
                                break;
                            case R.id.rl_share_module:
                                // Copies the poster's uid into share_info before opening the run
                                // record, so the detail screen gets the owner with the record.
                                if (item != null && item.share_info != null) {
                                    item.share_info.record_uid = item.uid;
                                    ActivityNavigator.openRunRecordDetail(context, item.share_info);
                                }
                                break;
                            case R.id.rl_feature_layout:
                                Analytics.onEvent("Android_Statues_MoreTopics");
                                ActivityNavigator.openTopicList(activity, 2);
                                break;
                        }
                    }
                }
            });
            recyclerViewCircleList.setAdapter(adapter);
        }
    }

    /**
     * Builds the text to copy and shows the copy dialog. If the item has a topic with a non-empty
     * name, that name is put in front of the content. Returns true only when the dialog was shown,
     * so long-click listeners can pass the result on.
     */
    private boolean copyItemContent(int position) {
        if (items != null && position != -1 && items.size() > position) {
            final CircleItem item = items.get(position);
            String content = item.content;
            if (item.topic != null) {
                String topic = item.topic.topic_name;
                // A topic object with an empty name copies the content alone.
                if (UrlStringUtils.hasEmptyValue(topic)) {
                    content = item.content;
                } else {
                    content = topic + item.content;
                }
                if (!UrlStringUtils.allPresent(content)) {
                    return false;
                }
                showCopyDialog(content);
            } else {
                if (!UrlStringUtils.allPresent(content)) {
                    return false;
                }
                showCopyDialog(content);
            }
            return true;
        }
        return false;
    }


    /**
     * Routes a tap by item type. Types 1, 2 and 8 open the social detail screen with the index and
     * category. Type 4 goes through the article and redirect rules below. Type 7 opens the video
     * detail screen; any other type does nothing.
     */
    private void handleItemClick(int i) {
        if (items != null && i != -1 && i < items.size()) {
            CircleItem item = items.get(i);
            switch (item.getItemType()) {
                case 1:
                case 2:
                case 8:
                    ActivityNavigator.openSocialDetail(this.activity, item.id.longValue(), i, category, item
                            .circle_category);
                    break;
                case 4:
                    Analytics.onEvent("Android_Statues_Article");
                    // showTopicList marks each entry it merges as isPublic, so those entries take
                    // this branch. It first asks the presenter for the item by id, then follows
                    // redirect_type.
                    if (item.isPublic) {
                        presenter.requestCircleById("" + item.id);
                        // Redirect type 1 opens the URL in a web view when isShowComment is 0, or
                        // the detail page when it is 1. Redirect type 4 launches a mini program
                        // with redirect_id as its user name and the item URL as its path.
                        if (item.redirect_type == 1) {
                            if (item.isShowComment == 0) {
                                openItemUrl(item);
                            } else if (item.isShowComment == 1) {
                                ActivityNavigator.openCircleDetail(this.activity, item);
                            }
                        } else if (item.redirect_type == 4) {
                            String small_program_id = item.redirect_id;
                            if (UrlStringUtils.hasEmptyValue(small_program_id)) {
                                LogUtils.log(" handleAdClick small_program_id is null");
                            } else {
                                LogUtils.log(" handleAdClick small_program_id is " +
                                        small_program_id);
                                com.tencent.mm.opensdk.openapi.IWXAPI api = WXAPIFactory.createWXAPI(activity,
                                        "YOUR_WECHAT_APP_ID");
                                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                                req.userName = small_program_id;
                                req.path = item.url;
                                req.miniprogramType = 0;
                                api.sendReq(req);
                            }

                        }
                    } else {
                        // Non-public items choose by type. Types 1 and 2 follow the same
                        // isShowComment rule as above. Type 3 always opens the URL, and type 4
                        // opens a topic named by the item's title.
                        if (item.type == 1 || item.type == 2) {
                            if (item.isShowComment == 0) {
                                openItemUrl(item);
                            } else if (item.isShowComment == 1) {
                                ActivityNavigator.openCircleDetail(this.activity, item);
                            }
                        } else if (item.type == 3) {
                            openItemUrl(item);
                        } else if (item.type == 4) {
                            ActivityNavigator.openTopicDetail(this.activity, "" + item.id, item.title);
                        }
                    }
                    break;
                case 7:
                    Intent intent = new Intent(this.activity, CircleVideoDetailActivity
                            .class);
                    intent.putExtra("id", "" + item.id);
                    startActivity(intent);
                    break;
            }

        }
    }

    /**
     * Passes both the signed URL, built with verification only when isVerifyUrl is 1, and the
     * original URL, plus the share URL, to the web view.
     */
    private void openItemUrl(CircleItem item) {
        String originalUrl = item.url;
        String redirectUrl = UrlStringUtils.buildSignedUrl(originalUrl, (item
                .isVerifyUrl == 1));
        ActivityNavigator.openWebView(context, item.title, redirectUrl, originalUrl,
                item.shareUrl);
    }

    /**
     * Hides the back button and shows the publish action; the title is limited to one line.
     */
    private void initToolBar() {
        defaultToolBarTextview.setMaxLines(1);
        defaultToolBarTextview.setText(getString(R.string.circle));
        defaultToolBarTextRight.setText(getString(R.string.publish));
        defaultToolBarImageviewBack.setVisibility(View.GONE);
        defaultToolBarTextRight.setVisibility(View.VISIBLE);
    }

    @OnClick({
            R.id.default_tool_bar_text_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.default_tool_bar_text_right:
                Analytics.onEvent("Android_Statues_Publish");
                startActivity(new Intent(context, NewCircleActivity.class));
                break;
        }
    }

    /**
     * Both failLoad overloads end in handleLoadError, which decides between the failure view and
     * only stopping the refresh animations.
     */
    @Override
    public void failLoad(String error) {
        super.failLoad(error);
        handleLoadError(error);
    }

    /**
     * Called by the base class to obtain the presenter. It pushes category and visitUid into it
     * first, so onCreate must have read the arguments by then.
     */
    @Override
    protected Releasable createPresenter() {
        presenter.setListType(category);
        presenter.setVisitUid(visitUid);
        return presenter;
    }

    @Override
    public void failLoad(Result result) {
        super.failLoad(result);
        if (result != null) {
            handleLoadError(result.info);
        } else {
            // A null result is passed on as an empty message, so the category 6 message check
            // fails and the failure view is shown.
            handleLoadError("");
        }
    }

    /**
     * A failed first-page load, with loaded set, shows the failure view. The exception is category
     * 6 with one specific server message, which shows the content area instead. A failed refresh
     * or load-more clears both busy flags and ends both animations as failed, keeping the list.
     */
    private void handleLoadError(String error) {
        if (loaded) {
            if (category == 6 && TextUtils.equals(error, "认证成功之后才能查看哦")) {
                showContent();
            } else {
                showFailed();
            }
        } else {
            refreshing = false;
            loadingMore = false;
            if (refreshLayout != null) {
                refreshLayout.finishRefresh(false);
                refreshLayout.finishLoadMore(false);
            }
        }
    }

    /**
     * Handles a load-more page. Both row flags are set first so buildItems adds no hot-topic or
     * notice rows to later pages. A null response only clears loadingMore.
     */
    @Override
    public void appendCircles(CircleListResponse response) {
        if (refreshLayout == null) {
            showFailed();
            return;
        }
        noticeLoaded = true;
        hotTopicLoaded = true;
        List<CircleItem> changedList = response == null ? null : buildItems(response, true, null);
        if (response == null) {
            loadingMore = false;
        } else {
            if (changedList != null && changedList.size() > 0) {
                // A page shorter than 10 marks the end of the feed. For example, 7 new items turn
                // load-more off, while 10 or more keep it on.
                if (changedList.size() < 10) {
                    refreshLayout.setNoMoreData(true);
                } else {
                    refreshLayout.setNoMoreData(false);
                }
                //加载更多
                updateItems(changedList, false, false);
            } else {
                refreshLayout.setNoMoreData(true);
            }
            loadingMore = false;
            refreshLayout.finishLoadMore(true);
        }
    }

    /**
     * First-page display. A non-empty list replaces the feed. An empty one shows the no-data
     * image; while attached, load-more is also turned off.
     */
    private void showListData(List<CircleItem> changedList, boolean refreshing) {
        if (changedList != null && changedList.size() > 0) {
            if (changedList.size() < 10) {
                refreshLayout.setNoMoreData(true);
            } else {
                refreshLayout.setNoMoreData(false);
            }
            updateItems(changedList, true, refreshing);
        } else {
            if (isAdded()) {
                showNoDataWithImage(R.drawable.no_dt, getStringOrDefault(R.string.no_circle));
                refreshLayout.setNoMoreData(true);
            } else {
                showNoDataWithImage(R.drawable.no_dt, getStringOrDefault(R.string.no_circle));
            }
        }
    }

    /**
     * Same as showListData for a pulled refresh, and also clears refreshing once the list is
     * shown.
     */
    private void showRefreshList(List<CircleItem> changedList) {
        if (changedList != null && changedList.size() > 0) {
            if (changedList.size() < 10) {
                refreshLayout.setNoMoreData(true);
            } else {
                refreshLayout.setNoMoreData(false);
            }
            updateItems(changedList, true, false);
        } else {
            showNoDataWithImage(R.drawable.no_dt, getStringOrDefault(R.string.no_circle));
            refreshLayout.setNoMoreData(true);
        }
        refreshing = false;
    }

    /**
     * With refresh true it replaces the feed. Otherwise it appends, skipping new items that equal
     * any of the last 10 items already shown. Clearing loaded at the end makes later failures stop
     * only the refresh animations.
     */
    private void updateItems(List<CircleItem> changedList, boolean refresh, boolean refreshing) {
        if (items == null) {
            items = new ArrayList<>();
        }
        if (refresh) {
            items.clear();
            items.addAll(changedList);
        } else {
            //         处理重复数据
            int localSize = items.size();
            // Only the tail is compared. With 25 items, begin is 15 and new items equal to items
            // 15 to 24 are skipped; with 6 items the whole list is compared.
            int begin = localSize <= 10 ? 0 : localSize - 10;
            int end = localSize;
            int nwSize = changedList.size();
            // The tail is copied into its own ArrayList before items grows, so the comparison set
            // does not change while new items are added.
            ArrayList<CircleItem> copyEnd = new ArrayList<>(items.subList(begin, end));
            for (int i = 0; i < nwSize; i++) {
                CircleItem CircleItem = changedList.get(i);
                if (copyEnd.contains(CircleItem)) {

                } else {
                    items.add(CircleItem);
                }
            }
        }
        adapter.notifyDataSetChanged();
        loaded = false;
        showContent();
    }

    /**
     * Prepares a response for display and returns response.statusesList itself, edited in place.
     * Every status is stamped with this category, and one with a videoId gets circleType 8. For
     * category 1, recommended posts are inserted at the front, then the hot-topic row, then the
     * notice row.
     */
    private List<CircleItem> buildItems(CircleListResponse response, boolean
            loadMore, List<CircleItem> newNotices) {
        List<CircleItem> statuses = response.statusesList;
        for (CircleItem item : statuses) {
            item.circle_category = category;
            item.schoolName = "";
            if (UrlStringUtils.allPresent(item.videoId)) {
                item.circleType = 8;
            }
        }
        // statusCount is taken before any leading rows are inserted, so it counts only the
        // statuses from the server.
        statusCount = statuses.size();

        DividerItemDecoration mDecoration = new DividerItemDecoration(activity)
                .setHeight(4)
                .setColor(R.color.windowBackground);
        if (category == 1) {
            List<CircleItem> recommendList = null;
            // A non-empty newNotices, as passed from showTopicList, takes the place of the
            // response's recommend list.
            if (!SignRegionPicker.isEmpty(newNotices)) {
                recommendList = new ArrayList<>();
                recommendList.addAll(0, newNotices);
            } else {
                //推荐置顶
                recommendList = response.recommendList;
            }
            if (recommendList != null && recommendList.size() > 0) {
                recommendCount = recommendList.size();
                // Recommended items become circleType 7 when they are videos and 4 otherwise.
                for (CircleItem item : recommendList) {
                    if (item.is_video == 1) {
                        item.circleType = 7;
                    } else {
                        item.circleType = 4;
                    }
                }
                statuses.addAll(0, recommendList);
            } else {
                recommendCount = 0;
            }
            //            处理话题
            if (!hotTopicLoaded) {
                hotTopicLoaded = true;
                List<HotTopicEntity> hot_topic_list = response.hot_topic_list;
                if (hot_topic_list != null && hot_topic_list.size() > 0) {
                    CircleItem recommendTopicItem = new CircleItem();
                    recommendTopicItem.id = -1l;
                    recommendTopicItem.hot_topic_list = hot_topic_list;
                    recommendTopicItem.hot_topic_listStr = GsonUtils.getGson().toJson
                            (hot_topic_list);
                    recommendTopicItem.circleType = 5;
                    hotTopicCount = 1;
                    // contains relies on CircleItem's equals, so an equal row already in the list
                    // is not inserted a second time.
                    if (!statuses.contains(recommendTopicItem)) {
                        statuses.add(recommendCount, recommendTopicItem);
                    }
                } else {
                    hotTopicCount = 0;
                }
            }
            //                处理公告
            if (!noticeLoaded) {
                noticeLoaded = true;
                if (statusCount > 0) {
                    CircleItem recommendNoticeItem = new CircleItem();
                    recommendNoticeItem.id = -2l;
                    recommendNoticeItem.circleType = 6;
                    noticeCount = 1;
                    if (!statuses.contains(recommendNoticeItem)) {
                        statuses.add(recommendCount + hotTopicCount,
                                recommendNoticeItem);
                    }
                }
            }
        }
        // Only the first call decides about the divider. If that first list is empty, no divider
        // is added for the life of this fragment.
        if (!decorationAdded) {
            decorationAdded = true;
            if (!SignRegionPicker.isEmpty(statuses)) {
                recyclerViewCircleList.addDivider(mDecoration);
            }
        }
        return statuses;
    }

    /**
     * Handles a pulled refresh. Clearing both row flags lets buildItems insert the topic and
     * notice rows again. The response is kept for showTopicList, and category 1 then asks for
     * topics.
     */
    @Override
    public void refreshCircles(CircleListResponse response) {
        if (refreshLayout == null) {
            showFailed();
            return;
        }
        noticeLoaded = false;
        hotTopicLoaded = false;
        if (response == null) {
            refreshLayout.finishRefresh(true);
            refreshing = false;
        } else {
            lastResponse = response;
            List<CircleItem> refreshList = buildItems(response, true, null);
            showRefreshList(refreshList);
            refreshLayout.finishRefresh(true);
            requestRecommend();
        }
    }

    /**
     * Only category 1 asks the presenter for the topic list; showTopicList is the view callback
     * that merges such a list.
     */
    private void requestRecommend() {
        if (category == 1) {
            ensurePresenter();
            presenter.loadTopicList();
        }
    }

    /**
     * Handles the first page. A null response shows the failure view. Otherwise the response is
     * kept in lastResponse, built, shown and followed by a topic request.
     */
    @Override
    public void showCircles(CircleListResponse response) {
        if (refreshLayout == null) {
            showFailed();
            return;
        }

        if (response == null) {
            showFailed();
        } else {
            lastResponse = response;
            List<CircleItem> showList = buildItems(response, false, null);
            showListData(showList, false);
            requestRecommend();
        }
    }

    /**
     * Last first-page or refreshed response; showTopicList rebuilds from it.
     */
    private CircleListResponse lastResponse;

    /**
     * Merges a topic list into the feed by rebuilding lastResponse with these items in place of
     * its recommend list. Nothing happens when the list is empty or no page has been shown yet.
     */
    @Override
    public void showTopicList(List<CircleItem> hotTopic) {
        if (!SignRegionPicker.isEmpty(hotTopic)) {
            if (lastResponse != null) {
                for (CircleItem item :
                        hotTopic) {
                    item.isPublic = true;
                }
                List<CircleItem> showList = buildItems(lastResponse, false, hotTopic);
                showListData(showList, false);
            }
        }
    }

    /**
     * Both like callbacks flip the stored row. The position argument is not used; laudPosition,
     * set when the like icon was tapped, is used instead.
     */
    @Override
    public void successAddLike(Result result, int position) {
        toggleLaudState();
    }

    @Override
    public void successCancelLike(Result result, int position) {
        toggleLaudState();
    }

    @Override
    public void successFocus() {
        postFollowEvent();
        ToastUtils.showTextToast(activity, "关注成功");
    }

    /**
     * Broadcasts the followed uid as a TextHolder. This fragment's own subscriber, and any other
     * subscriber, then flips relation_type for that uid.
     */
    private void postFollowEvent() {
        if (focusPosition > -1 && items != null && items.size() != 0) {
            CircleItem item = items.get(focusPosition);
            if (item != null) {
                EventBus.getDefault().post(new TextHolder(item.uid));
            }
        }
    }

    @Override
    public void successCancelFocus() {
        postFollowEvent();
        ToastUtils.showTextToast(activity, "取消关注成功");
    }

    @Override
    public void failFocus() {
        ToastUtils.showTextToast(activity, "关注失败");
    }

    @Override
    public void failCancelFocus() {
        ToastUtils.showTextToast(activity, "取消关注失败");
    }

    @Override
    public void successAddBlackList() {
        toggleBlackState();
        ToastUtils.showTextToast(activity, "拉黑成功");
    }

    /**
     * Flips the blacklist flag of the row at blackListPosition and republishes it through
     * CircleObservable, so other observers replace their copy by id.
     */
    private void toggleBlackState() {
        CircleItem item = items.get(blackListPosition);
        boolean isBlack = item.black_type == 1;
        item.black_type = isBlack ? 0 : 1;
        CircleObservable.getInstance().publish(CircleFragment.this, item);
        adapter.getData().set(blackListPosition, item);
    }

    private int blackListPosition;

    @Override
    public void successCancelAddBlackList() {
        toggleBlackState();
        ToastUtils.showTextToast(activity, "取消拉黑成功");
    }

    @Override
    public void failAddBlackList() {
        ToastUtils.showTextToast(activity, "拉黑失败");
    }

    @Override
    public void failCancelBlackList() {
        ToastUtils.showTextToast(activity, "取消拉黑失败");
    }

    /**
     * Set when the like icon is tapped; toggleLaudState reads both after the presenter reports
     * success.
     */
    private TextView laudCountView;
    private int laudPosition;

    /**
     * Flips the like state of the stored row and updates its count. For example, laudNum 5 with
     * isLaud 1 becomes 4 with isLaud 0. The change is republished through CircleObservable, and
     * the count view shows the new number, or 0 when hasLaud is false.
     */
    private void toggleLaudState() {
        CircleItem item = items.get(laudPosition);
        boolean laud = item.isLaud == 1;
        item.laudNum = laud ? --item.laudNum : ++item.laudNum;
        item.isLaud = (short) (laud ? 0 : 1);
        CircleObservable.getInstance().publish(CircleFragment.this, item);
        adapter.getData().set(laudPosition, item);
        if (item.hasLaud()) {
            laudCountView.setText(String.valueOf(item.laudNum));
        } else {
            laudCountView.setText("0");
        }
        adapter.setLikeIcon(laudCountView, item.isLaud == 1);
    }

    /**
     * Sizes of the blocks buildItems places before the statuses. Their sum is the index where a
     * newly published post is inserted.
     */
    private int statusCount;
    private int recommendCount;
    private int noticeCount;
    private int hotTopicCount;

    /**
     * A value of 1 scrolls to the top, but only while this fragment is visible.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(IntHolder intHolder) {
        if (visibleToUser && intHolder.value == 1) {
            scrollToTop();
        }
    }

    /**
     * Only category 1 refreshes when a RefreshRecommendEvent arrives.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RefreshRecommendEvent event) {
        if (category == 1) {
            ensurePresenter();
            presenter.refresh();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TextHolder params) {
        int size = items.size();
        for (int i = 0; i < size; i++) {
            CircleItem item = items.get(i);
            // This fragment receives its own follow event too, and this is where relation_type
            // flips for every item of that uid.
            if (TextUtils.equals(params.getText(), item.uid)) {
                item.relation_type = item.relation_type == 1 ? 0 : 1;
                items.set(i, item);
            }
        }
        // Category 7 also reloads the whole feed after a follow change.
        if (category == 7 && refreshLayout != null) {
            onRefresh(refreshLayout);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Receives a newly published post; only category 2 reacts. A user video triggers a full
     * refresh. Any other post is inserted right after the leading rows, and the list scrolls to
     * the top before CircleAddedEvent is posted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CircleItem event) {
        if (items != null && event != null) {
            if (category == 2) {
                int headNum = recommendCount + hotTopicCount + noticeCount;
                if (event.isUserVideo()) {
                    if (refreshLayout != null) {
                        onRefresh(refreshLayout);
                    }
                } else {
                    adapter.addData(headNum, event);
                }
                scrollToTop();
                EventBus.getDefault().post(new CircleAddedEvent());
            }
        }
    }

    /**
     * Removes a deleted post when the record's secondValue equals this category or is 5. A
     * firstValue of -1 or -2 with a positive id means search by id. Any other firstValue is a
     * position, and that row is removed only if its id matches. An emptied list triggers a
     * refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(IntLongIntRecord record) {
        if (items != null) {
            if (record != null && (record.secondValue == category || record.secondValue == 5)) {
                int position = record.firstValue;
                long offset = record.longValue;
                if ((position == -1 || position == -2) && offset > 0) {
                    //根据id去删除
                    int size = items.size();
                    int removePosition;
                    CircleItem item = null;
                    for (int i = 0; i < size; i++) {
                        removePosition = i;
                        // Adapter removal can shrink items while the loop runs, so the index is
                        // checked against the live size before each get.
                        if (i < items.size()) {
                            item = items.get(i);
                        }
                        if (item != null && item.id.longValue() == offset) {
                            adapter.remove(removePosition);
                            break;
                        }
                    }
                } else {
                    if (position < items.size()) {
                        CircleItem item = items.get(position);
                        if (item.id.longValue() == offset) {
                            adapter.remove(position);
                        }
                    }
                }
            }
            if (items.size() == 0 && refreshLayout != null) {
                onRefresh(refreshLayout);
            }
        }

    }

    /**
     * Undoes the observer and EventBus registrations from onCreateView and closes a dialog left
     * open.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        CircleObservable.getInstance().deleteObserver(this);
        EventBus.getDefault().unregister(this);
        if (copyDialog != null && copyDialog.isShowing()) {
            copyDialog.dismiss();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Clearing loaded here means a failure from a gesture-driven load only resets the
        // refresh state and keeps the current list, instead of showing the full-page failure view.
        loaded = false;
        // A refresh already running ends the new gesture at once instead of sending a second
        // request.
        if (!refreshing) {
            refreshing = true;
            ensurePresenter();
            presenter.refresh();
        } else {
            refreshLayout.finishRefresh();
        }
    }

    private void ensurePresenter() {
        if (presenter == null) {
            presenter = new CircleListPresenter(this);
        }
    }

    /**
     * Pages by the id of the last item in the list. An empty list, or a load already in progress,
     * just ends the gesture. Clearing loaded makes a failure stop only the animation.
     */
    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        loaded = false;
        if (!loadingMore && !items.isEmpty()) {
            loadingMore = true;
            ensurePresenter();
            CircleItem CircleItem = items.get(items.size() - 1);
            presenter.loadMore(CircleItem.id.longValue());
        } else {
            refreshlayout.finishLoadMore();
        }
    }

    /**
     * Replaces the row whose id matches the published item. It returns early when
     * CircleObservable's getObserver is a CircleFragment.
     */
    @Override
    public void update(Observable o, Object arg) {
        Observer observer = CircleObservable.getInstance().getObserver();

        if (observer != null && observer instanceof CircleFragment) {
            return;
        }
        if (items != null) {
            CircleItem newItem = (CircleItem) arg;
            int ipSize = items.size();
            for (int i = 0; i < ipSize; i++) {
                CircleItem item = items.get(i);
                if (item.id.longValue() == newItem.id.longValue()) {
                    adapter.setData(i, newItem);
                    return;
                }
            }
        }
    }

    /**
     * Passes the flag to the adapter's setNoImageLoad.
     */
    @Override
    public void setLoadMoreEnabled(boolean loadMore) {
        adapter.setNoImageLoad(loadMore);
    }


    /**
     * Records the finished cache file once per streamed video. It requires 100 percent, no record
     * saved yet, a current id and a URL equal to videoUrl. A later playVideo for the same id and
     * URL then finds this record and plays the local file.
     */
    @Override
    public void onCacheAvailable(File cacheFile, String url, int percentsAvailable) {
        LogUtils.log(" cacheFile =" + cacheFile.getAbsolutePath() + " url = " + url + " " +
                "percentsAvailable = " + percentsAvailable);
        if (percentsAvailable == 100 && !cacheSaved && UrlStringUtils.allPresent
                (currentVideoId) && TextUtils.equals(url, videoUrl)) {
            VideoCache videoCache = new VideoCache();
            videoCache.setPath(cacheFile.getAbsolutePath().toString());
            videoCache.setVideo_id(Long.valueOf(currentVideoId));
            videoCache.setUrl(url);
            GreenDaoManager.getInstance().insertVideoCache(videoCache);
            cacheSaved = true;
        }
    }
}
