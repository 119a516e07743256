/*
 * Shows one topic's feed of circle posts in a RecyclerView, lets the user like, follow, copy and
 * open posts, and plays attached videos inline. CircleListPresenter loads the pages and answers
 * through the CircleContract.CircleView callbacks: showCircles for the first page, refreshCircles
 * for pull-to-refresh and appendCircles for the next page. A like or follow request is sent from a
 * row click, and the row's position is stored in a field that the later success callback reads
 * back. Row changes are shared with other screens through EventBus events and the CircleObservable
 * singleton. Videos play from a local file recorded in GreenDao when one matches, and otherwise
 * through an HTTP proxy cache server whose completed download is then recorded.
 */
package com.melvovan.special.fragments.circle;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.danikula.videocache.CacheListener;
import com.danikula.videocache.HttpProxyCacheServer;
import com.google.gson.reflect.TypeToken;
import com.ken.pullview.view.PullRefreshLayout;
import com.melvovan.special.utils.LogUtils;
import com.melvovan.lp_base.uitls.ToastUtils;
import com.melvovan.special.R;
import com.melvovan.special.activities.topic_detail.TopicDetailActivity;
import com.melvovan.special.adapter.CircleListAdapter;
import com.melvovan.special.application.ActivityNavigator;
import com.melvovan.special.application.RunApplication;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.base.ScrollLoadFragment;
import com.melvovan.special.circle.CircleObservable;
import com.melvovan.special.events.IntLongIntRecord;
import com.melvovan.special.events.TextHolder;
import com.melvovan.special.entity.circle.CircleItem;
import com.melvovan.special.entity.circle.CircleListResponse;
import com.melvovan.special.entity.circle.ImageItem;
import com.melvovan.special.entity.greendao.VideoCache;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.entity.video.ResponseVideoInfo;
import com.melvovan.special.listener.ScrollDirectionListener;
import com.melvovan.special.utils.FileUtils;
import com.melvovan.special.utils.GreenDaoManager;
import com.melvovan.special.utils.LogUtils;
import com.melvovan.special.utils.SignRegionPicker;
import com.melvovan.special.utils.UrlStringUtils;
import com.melvovan.special.utils.ViewHelper;
import com.melvovan.special.utils.http.ApiUrls;
import com.melvovan.special.utils.http.PrivateRequest;
import com.melvovan.special.utils.http.RequestFactory;
import com.melvovan.special.utils.http.ResultCallback;
import com.melvovan.special.videocache.VideoProxyProvider;
import com.melvovan.special.widget.decoration.DividerItemDecoration;
import com.melvovan.special.widget.dialog.SingleOperationDialog;
import com.melvovan.special.widget.textview.CustomTextView;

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
import org.yczbj.videolib.controller.VideoStarter;
import org.yczbj.videolib.player.VideoPlayer;
import org.yczbj.videolib.manager.VideoPlayerManager;

public class TopicCircleFragment extends ScrollLoadFragment<CircleListResponse> implements CacheListener, CircleContract.CircleView, Observer {
    @BindView(R.id.default_tool_bar_imageview_back)
    ImageView defaultToolBarImageviewBack;
    @BindView(R.id.default_tool_bar_textview_title)
    CustomTextView defaultToolBarTextview;
    @BindView(R.id.default_tool_bar_text_right)
    TextView defaultToolBarTextRight;
    @BindView(R.id.recyclerView_circle_list)
    RecyclerView recyclerViewCircleList;
    /**
     * The adapter is built over this same list instance, so appendOrReplaceItems changes it in
     * place (clear, addAll, add) and never swaps it for another list; the copy-on-write type keeps
     * reads in the loops safe while rows are replaced.
     */
    private List<CircleItem> circleItems = new CopyOnWriteArrayList<>();
    private CircleListAdapter circleAdapter;
    /**
     * Created with the fragment; refreshData, onRefresh and onLoadMore each recreate it if it has
     * become null before calling it.
     */
    private CircleListPresenter presenter = new CircleListPresenter(this);
    private int topicType, category;
    private String topicId;
    private TextView menuView, favoriteCountView;
    /**
     * Row index of the pending like or unlike request; toggleLikeState reads it when the request
     * succeeds.
     */
    private int laudPosition;
    /**
     * Row index that toggleBlackState reads when a blacklist request succeeds.
     */
    private int blackListPosition;
    private Context appContext;
    /**
     * Row index of the pending follow or unfollow request, read by notifyFollowChanged.
     */
    private int menuPosition;
    /**
     * Cleared when a page comes back empty or a refresh fails; while false, reaching the bottom
     * shows a toast instead of calling onLoadMore.
     */
    private boolean hasMore = true;
    private SingleOperationDialog copyDialog;
    /**
     * Text the copy dialog's listener puts on the clipboard; the dialog is created once, so this
     * field is updated on every showCopyMenu call.
     */
    private String copyText;

    private boolean firstVisible = true;

    /**
     * Packs the arguments under the keys that onCreate reads back; circleType is stored as
     * "topic_type".
     */
    public static TopicCircleFragment newInstance(String topic_id, int category, int circleType) {
        Bundle args = new Bundle();
        args.putString("topic_id", topic_id);
        args.putInt("category", category);
        args.putInt("topic_type", circleType);


        TopicCircleFragment fragment = new TopicCircleFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, topicId stays null and topicType and category stay 0, and
        // createPresenter passes those values to the presenter.
        Bundle bundle = getArguments();
        if (bundle != null) {
            topicId = bundle.getString("topic_id");
            topicType = bundle.getInt("topic_type");
            category = bundle.getInt("category");
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Set before initRecyclerView, which hands it to the adapter; it is also used for toasts
        // and navigation.
        appContext = getActivity();
        super.onCreateView(inflater, container, savedInstanceState);

        View view = createViewWithDefaultToolbar(inflater, R.layout.topic_fragment_circle);
        getTitleBarHelper().init();
        // Registered here and removed in onDestroy; the EventBus check skips a second registration
        // when the view is created again for the same fragment instance.
        CircleObservable.getInstance().addObserver(this);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        initRecyclerView();
        return view;
    }


    @Override
    public void startLoading() {
        super.startLoading();
        refreshData();
    }


    /**
     * Setting loaded to true marks this as an initial load, so a failure goes to finishRefresh's
     * failed page rather than its pull-refresh path.
     */
    private void refreshData() {
        loaded = true;
        if (presenter == null) {
            presenter = new CircleListPresenter(this);
        }
        presenter.loadData();
    }

    private void initRecyclerView() {
        // Configures the list only once; if the RecyclerView already has an adapter, listeners and
        // decorations are not added again.
        if (recyclerViewCircleList.getAdapter() == null) {
            recyclerViewCircleList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
            circleAdapter = new CircleListAdapter(circleItems, appContext);
            circleAdapter.setReadOnly(true);

            recyclerViewCircleList.setHasFixedSize(true);

            // Adds a 4-unit divider between rows in the window background colour.
            recyclerViewCircleList.addItemDecoration(new DividerItemDecoration(activity).setHeight(4).setColor(R.color.windowBackground));

            recyclerViewCircleList.addOnScrollListener(new ScrollDirectionListener() {

                @Override
                public void onReachBottom() {
                    if (hasMore) {
                        onLoadMore();
                    } else {
                        ToastUtils.showTextToast(activity, "");
                    }
                }
            });

            recyclerViewCircleList.setAdapter(circleAdapter);

            circleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    openItemDetail(position);

                }
            });

            // The adapter position includes header views, so the header count is subtracted to
            // index circleItems; for example, with one header, position 3 maps to item 2. User
            // videos first fetch play info and then start through onVideoInfoLoaded, while other
            // videos start at once. lastPlayPosition makes the presenter call run only when a
            // different row starts than the one started last, so replaying the same row does not
            // repeat it.
            circleAdapter.setListener((position, player, callback) -> {
                playCallback = callback;
                int headerLayoutCount = circleAdapter.getHeaderLayoutCount();
                if (position >= headerLayoutCount && circleItems.size() > 0) {
                    CircleItem circleItem = circleItems.get(position - headerLayoutCount);
                    if (circleItem.isUserVideo()) {
                        requestVideoInfo(player, circleItem);
                        //统计一次播放
                        if (position != lastPlayPosition && UrlStringUtils.allPresent(circleItem.videoId)) {
                            LogUtils.log("统计一次播放量");
                            presenter.deleteCircle(circleItem.videoId + "");
                        }
                        lastPlayPosition = position;

                    } else {
                        //有缓存没
                        playVideoOrCache(player, circleItem);
                        //统计一次播放
                        if (position != lastPlayPosition && UrlStringUtils.allPresent(circleItem.url)) {
                            LogUtils.log("统计一次播放量");
                            presenter.deleteCircle(circleItem.id + "");

                        }
                        lastPlayPosition = position;

                    }
                }

            });

            circleAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                    // Returns true only when a copy menu was shown; when there is no text to copy,
                    // it returns false so the long press is not consumed.
                    boolean handled = false;


                    if (circleItems != null && position != -1 && circleItems.size() > position) {
                        CircleItem circleItem = circleItems.get(position);
                        if (circleItem.topic != null) {
                            String name = circleItem.topic.topic_name;
                            String content;
                            // If the topic name is empty, only the post content is copied;
                            // otherwise the topic name is put directly in front of the content.
                            if (UrlStringUtils.hasEmptyValue(new String[]{name})) {
                                content = circleItem.content;

                            } else {
                                content = circleItem.topic.topic_name + circleItem.content;
                            }

                            if (!UrlStringUtils.allPresent(content)) {
                                return false;
                            }

                            showCopyMenu(content);
                        } else if (!UrlStringUtils.allPresent(circleItem.content)) {
                            return false;
                        } else {
                            showCopyMenu(circleItem.content);
                        }
                        handled = true;
                    }

                    return handled;
                }
            });

            circleAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    // The bounds check guards against positions that are -1 or past the end of the
                    // list, so circleItems.get never throws here.
                    if (circleItems != null && position != -1 && circleItems.size() > position) {
                        CircleItem circleItem = circleItems.get(position);
                        switch (view.getId()) {
                            case R.id.tv_favorite_img:
                                // Taps that come too close together are rejected before any
                                // request is sent, so a double tap cannot send both a like and an
                                // unlike.
                                if (ViewHelper.isRapidClick()) {
                                    ToastUtils.showTextToast(activity, "");
                                    return;
                                }

                                // The tapped count view is kept so toggleLikeState can update its
                                // text and icon directly once the server replies.
                                favoriteCountView = (TextView) view;
                                if (position < circleItems.size()) {
                                    laudPosition = position;
                                    // isLaud 1 means the post is already liked, so the tap sends
                                    // an unlike; any other value sends a like.
                                    if (circleItem.isLaud == 1) {
                                        presenter.cancelLike(circleItem.id, 0, 1);
                                    } else {
                                        presenter.likeComment(circleItem.id, 0, 1);
                                    }
                                }
                                break;

                            case R.id.tv_comment_img:
                                openItemDetail(position);
                                break;

                            case R.id.iv_single_album:
                                List<ImageItem> listForImages = circleItem.pic;
                                // All image URLs of the post are collected, and the pager opens at
                                // the first one.
                                if (circleItem.hasImages()) {
                                    ArrayList<String> images = new ArrayList<>();
                                    for (int i = 0; i < listForImages.size(); i++) {
                                        ImageItem imageItem = listForImages.get(i);
                                        images.add(imageItem.picUrl);
                                    }
                                    ActivityNavigator.showImagePager(appContext, images, 0);
                                }
                                break;

                            case R.id.rl_share_module:
                                if (circleItem == null || circleItem.share_info == null) {
                                    return;
                                }
                                // The post author's uid is copied into share_info before it is
                                // handed to the record detail screen.
                                circleItem.share_info.record_uid = circleItem.uid;
                                ActivityNavigator.openRunRecordDetail(appContext, circleItem.share_info);
                                break;

                            case R.id.tv_menu:
                                menuView = ((TextView) view);
                                menuPosition = position;
                                // relation_type 0 sends a follow request and 1 sends an unfollow
                                // request; any other value sends nothing.
                                if (circleItem.relation_type == 0) {
                                    presenter.focusUser(circleItem.uid);
                                } else if (circleItem.relation_type == 1) {
                                    presenter.unfocusUser(circleItem.uid);
                                }
                                break;

                            case R.id.tv_title:
                                openItemDetail(position);
                                break;

                            case R.id.iv_user_avatar:
                            case R.id.tv_nick:
                                //跳转到用户中心
                                if (UrlStringUtils.allPresent(circleItem.uid)) {
                                    ActivityNavigator.openUserCenter(activity, Long.valueOf(circleItem.uid));
                                }
                                break;

                        }
                    }
                }
            });
        }
    }

    /**
     * Only item types 1, 2 and 8 open the social detail screen; type 8 is set by filterCircleItems
     * for posts that carry a videoId. Other types and out-of-range positions do nothing.
     */
    private void openItemDetail(int position) {
        if (circleItems != null && position != -1 && position < circleItems.size()) {
            CircleItem circleItem = circleItems.get(position);
            switch (circleItem.getItemType()) {
                case 1:
                case 2:
                case 8:
                    ActivityNavigator.openSocialDetail(activity, circleItem.id, position, topicType, circleItem.circle_category);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Passes the values read in onCreate to the presenter before it is returned, so the list type,
     * topic and subtype are set before the first load.
     */
    @Override
    protected Releasable createPresenter() {
        presenter.setListType(category);
        presenter.setTopicId(topicId);
        presenter.setSubType(topicType);

        return presenter;
    }

    //调取数据失败
    @Override
    public void failLoad(String msg) {
        super.failLoad(msg);

        // Only this exact server message triggers the topic-deleted handling; either way the
        // refresh state is finished afterwards.
        if ("该话题已删除".equals(msg)) {
            showTopicDeleted(msg);
        }

        finishRefresh();
    }

    @Override
    public void failLoad(Result result) {
        super.failLoad(result);
        String info = result.info;
        if (UrlStringUtils.allPresent(info)) {
            if ("该话题已删除".equals(info)) {
                showTopicDeleted(info);
            }
        } else {
            // When the server gives no info text, status 105 is also treated as a deleted topic,
            // and the method returns before finishRefresh.
            if (result.status == 105) {
                showTopicDeleted(info);
                return;
            }
        }


        finishRefresh();
    }

    /**
     * Shows the message and, when the host is TopicDetailActivity, asks that activity to finish.
     */
    private void showTopicDeleted(String info) {
        ToastUtils.showTextToast(activity, info);
        if (getActivity() instanceof TopicDetailActivity) {
            ((TopicDetailActivity) getActivity()).postFinish();
        }
    }

    /**
     * loaded is true only while an initial load started by refreshData is pending, so a failure
     * then shows the failed page. Otherwise the failure came from a refresh or a load-more, so
     * paging stops and the host's pull-to-refresh is closed with an empty finish callback.
     */
    private void finishRefresh() {
        if (loaded) {
            showFailed();
        } else {
            hasMore = false;
            if (getActivity() instanceof TopicDetailActivity) {
                ((TopicDetailActivity) getActivity()).refreshComplete(new PullRefreshLayout.OnFinishListener() {
                    @Override
                    public void onFinish() {

                    }
                });
            }
        }
    }

    @Override
    public void appendCircles(CircleListResponse rivalList) {
        // A null response changes nothing, not even hasMore; an empty page sets hasMore to false
        // so scrolling stops asking for more.
        if (rivalList != null) {
            List<CircleItem> circles = filterCircleItems(rivalList);
            if (circles != null && circles.size() > 0) {
                hasMore = true;

                // Scrolls the list 200 pixels down, then appends the new page.
                recyclerViewCircleList.smoothScrollBy(0, 200);

                appendOrReplaceItems(circles, false);

            } else {
                hasMore = false;
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Once both data and view are ready, the player is suspended on every visibility change,
        // whether or not it is the first.
        if (dataLoaded && viewCreated) {
            if (!firstVisible) {
                VideoPlayerManager.instance().suspendVideoPlayer();
            } else {
                VideoPlayerManager.instance().suspendVideoPlayer();
            }
            firstVisible = false;
        }
    }

    /**
     * @param useNewData 使用服务器返回的数据刷新
     */
    private void appendOrReplaceItems(List<CircleItem> items, boolean useNewData) {
        // Dedupes only against the last 10 existing rows. For example, with 25 rows it compares
        // the new items with rows 15 to 24; with 7 rows it compares them with all of them. The
        // window is copied first, so items appended during the loop are not part of the
        // comparison, and duplicates inside the new page itself are kept.
        if (circleItems == null) {
            circleItems = new ArrayList<>();
        }
        if (useNewData) {
            circleItems.clear();
            circleItems.addAll(items);
        } else {
            int recentLength = circleItems.size();
            int startIndex = recentLength <= 10 ? 0 : recentLength - 10;
            int endIndex = recentLength;

            int circleItemsSize = items.size();

            ArrayList<CircleItem> subCircleItems = new ArrayList<>(circleItems.subList(startIndex, endIndex));

            for (int i = 0; i < circleItemsSize; i++) {
                CircleItem circleItem = items.get(i);
                if (!subCircleItems.contains(circleItem)) {
                    circleItems.add(circleItem);
                }
            }

        }

        // After any successful update, loaded is cleared, so later failures are handled as refresh
        // or load-more failures.
        circleAdapter.notifyDataSetChanged();
        loaded = false;
        showContent();

    }

    /**
     * Changes the response's items in place and returns the same list: each item is tagged with
     * this fragment's category and an empty schoolName, and posts with a videoId are given
     * circleType 8.
     */
    private List<CircleItem> filterCircleItems(CircleListResponse rivalList) {
        List<CircleItem> statusesList = rivalList.statusesList;
        for (CircleItem circleItem : statusesList) {
            circleItem.circle_category = category;
            circleItem.schoolName = "";

            //带视频的动态
            if (UrlStringUtils.allPresent(circleItem.videoId)) {
                circleItem.circleType = 8;
            }
        }
        return statusesList;
    }

    //刷新数据后调用
    @Override
    public void refreshCircles(CircleListResponse topicCircle) {
        onRefreshResponse(topicCircle);
    }

    @Override
    public void showCircles(CircleListResponse topicCircle) {
        onFirstPageResponse(topicCircle);
    }

    @Override
    public void showTopicList(List<CircleItem> list) {

    }

    /**
     * Like and unlike both call the same toggle, which flips whatever state the row currently has.
     */
    @Override
    public void successAddLike(Result msg, int type) {
        toggleLikeState();
    }

    @Override
    public void successCancelLike(Result msg, int type) {
        toggleLikeState();
    }

    @Override
    public void successFocus() {
        notifyFollowChanged();

        ToastUtils.showTextToast(activity, "");
    }

    /**
     * Posts the followed user's uid; this fragment also receives the event, so every row by that
     * user is flipped, not only the tapped one.
     */
    private void notifyFollowChanged() {
        if (menuPosition > -1 && circleItems != null && circleItems.size() != 0) {
            CircleItem circleItem = circleItems.get(menuPosition);
            if (circleItem != null) {
                EventBus.getDefault().post(new TextHolder(circleItem.uid));
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TextHolder textHolder) {
        // 1 becomes 0 and any other value becomes 1 for each row whose uid matches the event text;
        // the adapter is then given the list again to redraw.
        int size = circleItems.size();
        for (int i = 0; i < size; i++) {
            CircleItem circleItem = circleItems.get(i);
            if (TextUtils.equals(textHolder.getText(), circleItem.uid)) {
                //1 :已关注 0:未关注
                circleItem.relation_type = circleItem.relation_type == 1 ? 0 : 1;
                circleItems.set(i, circleItem);
            }
        }
        circleAdapter.setNewData(circleItems);
    }

    @Override
    public void successCancelFocus() {
        notifyFollowChanged();

        ToastUtils.showTextToast(activity, "");
    }

    @Override
    public void failFocus() {
        ToastUtils.showTextToast(activity, "");
    }

    @Override
    public void failCancelFocus() {
        ToastUtils.showTextToast(activity, "");
    }

    @Override
    public void successAddBlackList() {
        toggleBlackState();

        ToastUtils.showTextToast(activity, "");
    }

    /**
     * Any black_type other than 1 is first treated as 0 and then flipped. For example, 1 becomes
     * 0, while 0 or 2 becomes 1. The changed item is published to other observers and written back
     * to the adapter's data at the same index.
     */
    private void toggleBlackState() {
        CircleItem circleItem = circleItems.get(blackListPosition);
        int blackType = circleItem.black_type;
        blackType = blackType == 1 ? 1 : 0;
        circleItem.black_type = blackType == 0 ? 1 : 0;
        CircleObservable.getInstance().publish(this, circleItem);
        circleAdapter.getData().set(blackListPosition, circleItem);
    }

    @Override
    public void successCancelAddBlackList() {
        toggleBlackState();

        ToastUtils.showTextToast(activity, "");
    }

    @Override
    public void failAddBlackList() {
        ToastUtils.showTextToast(activity, "");
    }

    @Override
    public void failCancelBlackList() {
        ToastUtils.showTextToast(activity, "");
    }


    /**
     * Flips the like state and adjusts the count to match. For example, isLaud 1 with laudNum 5
     * becomes isLaud 0 with laudNum 4, and isLaud 0 with 5 becomes isLaud 1 with 6. The row is not
     * rebound; the stored count view is updated directly, and the change animation is turned off.
     */
    private void toggleLikeState() {
        CircleItem circleItem = circleItems.get(laudPosition);
        boolean isLaud = (circleItem.isLaud == 1);
        long laudNum = circleItem.laudNum;
        circleItem.laudNum = isLaud ? laudNum - 1 : laudNum + 1;
        circleItem.isLaud = (short) (isLaud ? 0 : 1);
        recyclerViewCircleList.getItemAnimator().setChangeDuration(0L); // disable animation
        CircleObservable.getInstance().publish(this, circleItem);
        circleAdapter.getData().set(laudPosition, circleItem);
        // When hasLaud() is false, the count view shows 0 instead of the number.
        if (circleItem.hasLaud()) {
            favoriteCountView.setText(String.valueOf(circleItem.laudNum));
        } else {
            favoriteCountView.setText("0");
        }
        circleAdapter.setLikeIcon(favoriteCountView, circleItem.isLaud == 1);
    }

    /**
     * Handles a removal event only when secondValue equals this fragment's topicType or is 5. A
     * firstValue of -1 with a positive id means: search by id and remove the first match.
     * Otherwise the row at firstValue is removed only if its id matches. If the list is left
     * empty, a refresh is started.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(IntLongIntRecord intLongIntRecord) {
        if (intLongIntRecord != null && (intLongIntRecord.secondValue == topicType || intLongIntRecord.secondValue == 5)) {
            int position = intLongIntRecord.firstValue;
            long id = intLongIntRecord.longValue;
            if (position == -1 && id > 0) {
                int size = circleItems.size();
                CircleItem item = null;
                for (int i = 0; i < size; i++) {
                    if (i < circleItems.size()) {
                        item = circleItems.get(i);
                    }
                    if (item != null && item.id == id) {
                        circleAdapter.remove(i);
                        return;
                    }
                }
            } else if (position < circleItems.size()) {
                if (circleItems.get(position).id == id) {
                    circleAdapter.remove(position);
                }
            }
        }
        // This check runs even when the event was ignored, so an empty list always starts a
        // refresh here.
        if (circleItems.size() == 0) {
            onRefresh();
        }
    }

    /**
     * New-post events are handled only when category is 3. A user video starts a full refresh; any
     * other post is inserted at the top. The scroll to the top is posted so it runs after the
     * adapter change has been laid out.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CircleItem circleItem) {
        if (circleItems != null && circleItem != null) {
            if (category == 3) {
                if (circleItem.isUserVideo()) {
                    onRefresh();
                } else {
                    circleAdapter.addData(0, circleItem);
                }

                recyclerViewCircleList.post(new Runnable() {
                    @Override
                    public void run() {
                        recyclerViewCircleList.scrollToPosition(0);
                    }
                });
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes both registrations made in onCreateView and closes a copy dialog that is still
        // showing.
        CircleObservable.getInstance().deleteObserver(this);
        EventBus.getDefault().unregister(this);
        if (copyDialog != null && copyDialog.isShowing()) {
            copyDialog.dismiss();
        }
    }

    /**
     * The dialog is built lazily, once. Each call toggles it: a hidden dialog is shown unless the
     * activity is finishing, and a showing dialog is dismissed.
     */
    protected void showCopyMenu(String text) {
        copyText = text;
        if (copyDialog == null) {
            copyDialog = new SingleOperationDialog(activity).setListener(new SingleOperationDialog.OperationListener() {
                @Override
                public void onDelete() {
                    ViewHelper.copyToClipboard(copyText, activity);
                }
            });
            copyDialog.setText(activity.getString(R.string.copy));
        }


        if (copyDialog == null || !copyDialog.isShowing()) {
            if (!activity.isFinishing()) {
                copyDialog.show();
            } else {
                copyDialog.dismiss();
            }
        } else {
            copyDialog.dismiss();
        }
    }

    @Override
    public void update(Observable o, Object arg) {
        // Updates are ignored when CircleObservable reports a TopicCircleFragment as its observer.
        // Otherwise the first row with the same id is replaced in the adapter; ids are compared by
        // their long values, not by reference.
        Observer observer = CircleObservable.getInstance().getObserver();
        if ((observer != null && observer instanceof TopicCircleFragment) || circleItems == null) {
            return;
        }
        CircleItem circleItem = (CircleItem) arg;
        int size = circleItems.size();
        for (int i = 0; i < size; i++) {
            if (circleItems.get(i).id.longValue() == circleItem.id.longValue()) {
                circleAdapter.setData(i, circleItem);
                break;
            }
        }
    }

    @Override
    public void initStateViews() {
        // Reloads from scratch only while the fragment is attached to its activity.
        if (isAdded()) {
            refreshData();
        }
    }

    /**
     * Clearing loaded makes a failed refresh close the pull-to-refresh instead of showing the
     * failed page.
     */
    @Override
    public void onRefresh() {
        loaded = false;
        if (presenter == null) {
            presenter = new CircleListPresenter(this);
        }
        presenter.refresh();
    }

    @Override
    public void onLoadMore() {
        loaded = false;
        if (presenter == null) {
            presenter = new CircleListPresenter(this);
        }
        // The list must not be empty here; the id of the last row is the paging cursor for the
        // next page.
        CircleItem circleItem = circleItems.get(circleItems.size() - 1);
        presenter.loadMore(circleItem.id);
    }

    /**
     * The new data is applied only inside the host's refresh-complete callback, and only when the
     * host is TopicDetailActivity. An empty or null response leaves the current rows unchanged.
     */
    public void onRefreshResponse(CircleListResponse topicCircle) {
        if (getActivity() instanceof TopicDetailActivity) {
            ((TopicDetailActivity) getActivity()).refreshComplete(new PullRefreshLayout.OnFinishListener() {
                @Override
                public void onFinish() {
                    if (topicCircle != null) {
                        List<CircleItem> circles = filterCircleItems(topicCircle);

                        if (circles != null && circles.size() > 0) {

                            appendOrReplaceItems(circles, true);
                        }
                    }
                }
            });
        }
    }

    public void onFirstPageResponse(CircleListResponse rivalList) {
        // The host's header is filled from topic_detail before the list, and before the
        // empty-result check.
        if (rivalList != null && getActivity() instanceof TopicDetailActivity) {
            ((TopicDetailActivity) getActivity()).initHeader(rivalList.topic_detail);
        }
        if (rivalList == null) {
            showFailed();
            return;
        }

        List<CircleItem> circles = filterCircleItems(rivalList);
        if (circles != null && circles.size() > 0) {
            hasMore = true;

            appendOrReplaceItems(circles, true);

        } else {
            // An empty first page stops paging and shows the empty state; the version with an
            // image is used only while the fragment is attached, since getString needs the
            // activity.
            hasMore = false;
            if (isAdded()) {
                showNoDataWithImage(R.drawable.no_dt, getString(R.string.no_circle));
            } else {
                showNoData();
            }

        }
    }

    @Override
    public View getScrollableView() {
        return recyclerViewCircleList;
    }

    /**
     * The cache key is the absolute hash of videoId for user videos and the post id for others, so
     * both keys are numeric strings. videoUrl is replaced only when is_video is 1; for user videos
     * it was already set by onVideoInfoLoaded. A missing record or a different URL plays through
     * the proxy. A matching record plays its local file, or, if that file is gone, the record is
     * deleted and the proxy is used.
     */
    private void playVideoOrCache(VideoPlayer videoPlayer, CircleItem circleItem) {

        if (circleItem.isUserVideo()) {
            videoCacheKey = Math.abs(circleItem.videoId.hashCode()) + "";
        } else {
            videoCacheKey = circleItem.id + "";
        }

        if (circleItem.is_video == 1) {
            videoUrl = circleItem.url;
        }


        VideoCache videoCache = GreenDaoManager.getInstance().queryVideoCache(videoCacheKey);
        if (videoCache == null) {
            playFromProxy(videoPlayer);
        } else {
            boolean sameUrl = TextUtils.equals(videoCache.getUrl(), videoUrl);
            if (!sameUrl) {
                //播放解析资源的播放地址
                playFromProxy(videoPlayer);
            } else {
                //播放本地
                boolean cachedFileExists = FileUtils.fileExists(videoCache.getPath());
                if (cachedFileExists) {
                    playCachedFile(videoPlayer, videoCache);
                } else {
                    GreenDaoManager.getInstance().deleteVideoCache(videoCache);
                    playFromProxy(videoPlayer);
                }

            }
        }

    }

    /**
     * Returns true on failure. A record with an empty path is deleted, and a toast is shown.
     */
    private boolean playCachedFile(VideoPlayer videoPlayer, VideoCache videoCache) {
        boolean failed = true;
        String cachePath = videoCache.getPath();
        if (UrlStringUtils.hasEmptyValue(new String[]{cachePath})) {
            GreenDaoManager.getInstance().deleteVideoCache(videoCache);
            ToastUtils.showTextToast(activity, "");
        } else {
            //播放
            LogUtils.log(" cachePath = " + cachePath);
            // The player manager is told that this playback comes from a local file before the
            // player is set up.
            VideoPlayerManager.instance().setPlayingFromLocalCache(true);
            videoPlayer.setUp(cachePath, null, "" + videoCacheKey);

            if (playCallback != null) {
                playCallback.start();
            }

            failed = false;
        }
        return failed;
    }

    /**
     * Starts at -1, so the first play in any row counts as a new position.
     */
    private int lastPlayPosition = -1;

    /**
     * Registers this fragment as the cache listener for the URL, so onCacheAvailable reports
     * download progress. Passing false asks the proxy for a proxy URL even when the file is
     * already fully cached. Returns true only when videoUrl is empty.
     */
    private boolean playFromProxy(VideoPlayer videoPlayer) {
        boolean failed = true;
        if (UrlStringUtils.hasEmptyValue(new String[]{videoUrl})) {
            ToastUtils.showTextToast(activity, "");
        } else {

            //播放
            LogUtils.log(" videoUrl = " + videoUrl);
            HttpProxyCacheServer proxy = VideoProxyProvider.getProxy(RunApplication.getInstance());
            proxy.registerCacheListener(this, videoUrl);
            String proxyUrl = proxy.getProxyUrl(videoUrl, false);
            LogUtils.log(" proxyUrl = " + proxyUrl);

            VideoPlayerManager.instance().setPlayingFromLocalCache(false);
            videoPlayer.setUp(proxyUrl, null, "" + videoCacheKey);

            if (playCallback != null) {
                playCallback.start();
            }

            failed = false;


        }
        return failed;
    }

    /**
     * Only the first entry of the play list is used as the new videoUrl, and playback then goes
     * through the normal cache check. An empty or missing list only shows a toast.
     */
    public void onVideoInfoLoaded(ResponseVideoInfo videoInfo, VideoPlayer videoPlayer, CircleItem circleItem) {
        if (videoInfo != null && videoInfo.PlayInfoList != null && !SignRegionPicker.isEmpty(videoInfo.PlayInfoList.PlayInfo)) {
            //解析成功再重置当前的视频地址
            videoUrl = videoInfo.PlayInfoList.PlayInfo.get(0).PlayURL;

            playVideoOrCache(videoPlayer, circleItem);
        } else {
            ToastUtils.showTextToast(activity, "");
        }
    }

    /**
     * Status 1 counts as success. Any other status shows the server's info text when present, and
     * a null data body is ignored without a message.
     */
    public void requestVideoInfo(final VideoPlayer videoPlayer, final CircleItem circleItem) {
        RequestParams params = RequestFactory.create(ApiUrls.VIDEO_PLAY_INFO);
        params.addBodyParameter("video_id", circleItem.videoId);
        PrivateRequest.getInstance().send(params, new ResultCallback<Result<ResponseVideoInfo>>() {
                    @Override
                    protected void onSuccess(Result<ResponseVideoInfo> result) {
                        if (result.status == 1) {
                            ResponseVideoInfo data = result.data;
                            if (data != null) {
                                onVideoInfoLoaded(data, videoPlayer, circleItem);
                            }
                        } else {
                            if (UrlStringUtils.allPresent(result.info)) {
                                ToastUtils.showTextToast(appContext, result.info);
                            }
                        }
                    }

                    @Override
                    protected void onFailure(String error_msg) {
                        ToastUtils.showTextToast(appContext, error_msg);
                    }
                }
                , new TypeToken<Result<ResponseVideoInfo>>() {
                }.getType());
    }

    /**
     * Replaced by the adapter's play listener on every play request; playCachedFile and
     * playFromProxy call start on it after the player is set up.
     */
    private VideoStarter playCallback;

    //本地视频缓存的key
    String videoCacheKey;
    /**
     * Set by onVideoInfoLoaded or by playVideoOrCache, and read by playVideoOrCache and
     * playFromProxy for the video being started.
     */
    private String videoUrl;

    @Override
    public void onStop() {
        super.onStop();
        // The video player is released whenever the fragment stops.
        VideoPlayerManager.instance().releaseVideoPlayer();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Shuts down the proxy returned by VideoProxyProvider when the view is destroyed.
        HttpProxyCacheServer proxy = VideoProxyProvider.getProxy(RunApplication.getInstance());
        proxy.shutdown();
    }

    /**
     * Once set, it stays true for the fragment's lifetime, so only the first download to reach 100
     * percent is recorded.
     */
    private boolean cacheDone = false;

    @Override
    public void onCacheAvailable(File file, String url, int percent) {
        LogUtils.log(" cacheFile =" + file.getAbsolutePath() + " url = " + url + " percentsAvailable = " + percent);
        // Only a complete download is saved: the file path and URL are stored under the current
        // videoCacheKey, parsed as a long video id, so that playVideoOrCache can later find the
        // local file.
        if (percent == 100 && !cacheDone) {
            //缓存成功
            //保存到数据库
            if (UrlStringUtils.allPresent(videoCacheKey)) {
                VideoCache videoCache = new VideoCache();
                videoCache.setPath(file.getAbsolutePath());
                videoCache.setVideo_id(Long.valueOf(videoCacheKey));
                videoCache.setUrl(url);
                GreenDaoManager.getInstance().insertVideoCache(videoCache);
                cacheDone = true;

            }
        }

    }

}
