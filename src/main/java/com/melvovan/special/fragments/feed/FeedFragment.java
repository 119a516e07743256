/*
 * Shows a paged, pull-to-refresh list of one course's feed posts in a lazily loaded fragment and
 * acts as the view for FeedListPresenter. Course id, list type and role type come in as fragment
 * arguments, are read in onCreate and handed to the presenter in createPresenter. Loading starts
 * through reloadFeeds, while pull-to-refresh and load-more run through onRefresh and onLoadMore,
 * guarded by flags that the result and failure callbacks clear. Results replace or extend
 * feedItems, which the adapter renders and which EventBus removal events and FeedDataNotifier
 * updates also change.
 */
package com.melvovan.special.fragments.feed;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melvovan.special.R;
import com.melvovan.special.adapter.FeedListAdapter;
import com.melvovan.special.application.ActivityNavigator;
import com.melvovan.special.base.LazyLoadFragment;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.circle.FeedDataNotifier;
import com.melvovan.special.entity.circle.ImageItem;
import com.melvovan.special.entity.feed.FeedItem;
import com.melvovan.special.entity.feed.NewFeedEvent;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.utils.DisplayUtils2;
import com.melvovan.special.utils.UrlStringUtils;
import com.melvovan.special.utils.ViewHelper;
import com.melvovan.special.widget.ScrollRecyclerView;
import com.melvovan.special.widget.decoration.DividerItemDecoration;
import com.melvovan.special.widget.dialog.SingleOperationDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * It is the presenter's view, the refresh layout's refresh and load-more listener, and an Observer
 * of FeedDataNotifier.
 */
public class FeedFragment extends LazyLoadFragment implements FeedContract.FeedView, ScrollRecyclerView.ScrollCallback,
        OnLoadMoreListener, OnRefreshListener, Observer {

    @BindView(R.id.recyclerView_circle_list)
    ScrollRecyclerView recyclerViewCircleList;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * 最新帖子 0 通知 1
     */
    private int type;
    private String courseId;
    /**
     * Copy-on-write list passed to the adapter's constructor; addItems changes it, and the click
     * and event handlers look items up in it by position.
     */
    private List<FeedItem> feedItems = new CopyOnWriteArrayList<>();
    private FeedListAdapter adapter;
    private Context context;
    private int roleType;


    /**
     * Created eagerly; createPresenter sets course id and type on this same instance and returns
     * it to the base class.
     */
    private FeedListPresenter presenter = new FeedListPresenter(this);
    private SingleOperationDialog copyDialog;
    private String copyContent;

    /**
     * Each flag is true while its request is in flight, so a repeated gesture only ends the layout
     * animation instead of sending a second request.
     */
    private boolean refreshing = false;
    private boolean loadingMore = false;

    /**
     * The argument keys here must match the ones read back in onCreate.
     */
    public static FeedFragment newInstance(String courseId, int type, int roleType) {
        Bundle args = new Bundle();
        args.putString("course_id", courseId);
        args.putInt("type", type);
        args.putInt("role_type", roleType);
        FeedFragment fragment = new FeedFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            courseId = bundle.getString("course_id");
            type = bundle.getInt("type");
            roleType = bundle.getInt("role_type");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        // Guarded because onCreateView can run again for the same instance, and EventBus throws on
        // a second register of the same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        super.onCreateView(inflater, container, savedInstanceState);
        View view = createViewWithDefaultToolbar(inflater, R.layout.fragment_feed);
        getTitleBarHelper().init();
        FeedDataNotifier.getInstance().addObserver(this);
        initRefresh();
        initAdapter();
        return view;
    }

    private void initRefresh() {
        // Load-more fires only on an explicit pull, never by itself when the list reaches its end.
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
    }

    @Override
    public void startLoading() {
        super.startLoading();
        reloadFeeds();
    }

    private void reloadFeeds() {
        // loaded is a base-class flag; true here means a failure of this first load goes to
        // showFailed in onLoadFailed.
        loaded = true;
        if (presenter == null) {
            presenter = new FeedListPresenter(this);
        }
        presenter.reloadFromStart();
    }

    private void initAdapter() {
        // True only on the first view creation; later ones reuse the adapter, with its header and
        // listeners, and only attach it to the new RecyclerView.
        boolean created = adapter == null;
        recyclerViewCircleList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        if (created) {
            adapter = new FeedListAdapter(feedItems, context);
        }
        recyclerViewCircleList.setHasFixedSize(true);
        recyclerViewCircleList.setScrollCallback(this);

        DividerItemDecoration decor = new DividerItemDecoration(activity)
                .setHeight(4)
                .setColor(R.color.windowBackground)
                .setMargin(0)
                .setShowLastLine(true);
        recyclerViewCircleList.addItemDecoration(decor);
        recyclerViewCircleList.setAdapter(adapter);
        if (created) {
            View headerView = new View(activity);
            headerView.setLayoutParams(new RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.MATCH_PARENT,
                    DisplayUtils2.dpToPx(8.0F)));
            headerView.setBackgroundColor(ContextCompat.getColor(activity, R.color.divider_color));
            adapter.addHeaderView(headerView);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    openFeedDetail(position);
                }
            });
            adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                    // Returns true only when the item has copyable content and showCopyMenu was
                    // called; otherwise the long press stays unhandled.
                    boolean status = false;
                    if (feedItems == null)
                        return status;
                    if (position == -1)
                        return status;
                    if (feedItems.size() < position)
                        return status;
                    FeedItem item = feedItems.get(position);
                    if (UrlStringUtils.allPresent(item.content)) {
                        showCopyMenu(item.content);
                        status = true;
                    }
                    return status;

                }
            });
            adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    if (feedItems == null)
                        return;
                    if (position == -1)
                        return;
                    if (feedItems.size() < position)
                        return;
                    FeedItem item = feedItems.get(position);

                    switch (view.getId()) {
                        case R.id.tv_comment_img:
                        case R.id.tv_title:
                            openFeedDetail(position);
                            break;
                        case R.id.iv_single_album:
                            // Gathers every picture URL in order and opens the pager at index 0,
                            // so the viewer always starts at the first picture.
                            List<ImageItem> imgList = item.pic;
                            if (item.hasImages()) {
                                ArrayList<String> list = new ArrayList<>();
                                for (int i = 0; i < imgList.size(); i++) {
                                    list.add(imgList.get(i).picUrl);
                                }
                                ActivityNavigator.showImagePager(context, list, 0);
                            }
                            break;
                        case R.id.iv_user_avatar:
                        case R.id.tv_nick:
                            // uid is held as a string and parsed to a long before opening the user
                            // center.
                            if (UrlStringUtils.allPresent(item.uid))
                                ActivityNavigator.openUserCenter(activity, Long.valueOf(item.uid).longValue());
                            break;
                        default:
                            break;

                    }
                }
            });
        }
    }

    /**
     * Opens the detail screen only for item types 1 and 2, passing position, course id and role
     * type; other types and out-of-range positions do nothing.
     */
    private void openFeedDetail(int position) {
        if (feedItems == null)
            return;
        if (position == -1)
            return;
        if (position >= feedItems.size())
            return;
        FeedItem item = feedItems.get(position);
        switch (item.getItemType()) {
            case 1:
            case 2:
                ActivityNavigator.openFeedDetailWithCourse(activity, item.id.longValue(), position, 0, courseId, roleType);
                break;
            default:
                break;

        }
    }

    @Override
    public void failLoad(String error) {
        super.failLoad(error);
        onLoadFailed();
    }

    @Override
    protected Releasable createPresenter() {
        // Hands the presenter the values that onCreate read from the arguments before returning it
        // to the base class.
        presenter.setCourseId(courseId);
        presenter.setType(type);
        return presenter;
    }

    @Override
    public void failLoad(Result result) {
        super.failLoad(result);
        onLoadFailed();
    }

    /**
     * With loaded true, the failure came from the first load and the base failure view is shown;
     * otherwise a refresh or load-more failed, so its animations end as unsuccessful.
     */
    private void onLoadFailed() {
        if (loaded) {
            refreshing = false;
            loadingMore = false;
            showFailed();
        } else {
            refreshing = false;
            loadingMore = false;
            if (refreshLayout != null) {
                refreshLayout.finishRefresh(false);
                refreshLayout.finishLoadMore(false);
            }
        }
    }

    @Override
    public void showRefreshedItems(List<FeedItem> items) {
        if (refreshLayout == null) {
            showFailed();
        } else {
            handleRefreshData(items);
            refreshing = false;
            refreshLayout.finishRefresh(true);
        }
    }

    @Override
    public void showReloadedItems(List<FeedItem> items) {
        if (refreshLayout == null) {
            showFailed();
        } else {
            appendOnLoadMore(items);
        }
    }

    @Override
    public void appendItems(List<FeedItem> items) {
        if (refreshLayout == null) {
            showFailed();
        } else {
            if (items != null && items.size() > 0) {
                if (items.size() < 10) {
                    refreshLayout.setNoMoreData(true);
                } else {
                    refreshLayout.setNoMoreData(false);
                }
                addItems(items, false);
            } else {
                refreshLayout.setNoMoreData(true);
            }
            loadingMore = false;
            refreshLayout.finishLoadMore(true);
        }
    }


    /**
     * Replaces the list (addItems with replace true); an empty page shows the no_feed text when
     * type is 0 and no_tips for any other type, or plain showNoData when the fragment is detached.
     */
    private void appendOnLoadMore(List<FeedItem> items) {
        if (items != null && items.size() > 0) {
            if (items.size() < 10) {
                refreshLayout.setNoMoreData(true);
            } else {
                refreshLayout.setNoMoreData(false);
            }
            addItems(items, true);
        } else {
            if (isAdded()) {
                if (type == 0) {
                    showNoDataWithImage(R.drawable.zanwujilu, activity.getString(R.string.no_feed));
                } else {
                    showNoDataWithImage(R.drawable.zanwujilu, activity.getString(R.string.no_tips));
                }
                refreshLayout.setNoMoreData(true);
            } else {
                showNoData();
            }
        }
    }


    /**
     * Uses the same page-size rule of 10 as appendOnLoadMore, but shows the empty image without
     * checking isAdded.
     */
    private void handleRefreshData(List<FeedItem> items) {
        if (items != null && items.size() > 0) {
            if (items.size() < 10) {
                refreshLayout.setNoMoreData(true);
            } else {
                refreshLayout.setNoMoreData(false);
            }
            addItems(items, true);
        } else {
            if (type == 0) {
                showNoDataWithImage(R.drawable.zanwujilu, activity.getString(R.string.no_feed));
            } else {
                showNoDataWithImage(R.drawable.zanwujilu, activity.getString(R.string.no_tips));
            }
            refreshLayout.setNoMoreData(true);
        }
        refreshing = false;
    }

    /**
     * Clearing loaded after any data arrives sends later failures down the refresh and load-more
     * path of onLoadFailed.
     */
    private void refreshAdapter() {
        adapter.notifyDataSetChanged();
        loaded = false;
        showContent();
    }

    private void addItems(List<FeedItem> items, boolean replace) {
        if (feedItems == null) {
            feedItems = new ArrayList<>();
        }
        if (replace) {
            feedItems.clear();
            feedItems.addAll(items);
        } else {
            // only the last page is checked for duplicates
            int size = feedItems.size();
            // Example: with 25 items held, start is 15, so only indices 15 to 24 are compared;
            // with 8 held, all 8 are. contains relies on FeedItem.equals.
            int start = size <= 10 ? 0 : size - 10;
            int itemSize = items.size();
            // Copied so the comparison set stays fixed while new items are appended to feedItems
            // in the loop.
            ArrayList<FeedItem> old = new ArrayList<>(feedItems.subList(start, size));
            for (int i = 0; i < itemSize; i++) {
                FeedItem item = items.get(i);
                if (!old.contains(item)) {
                    feedItems.add(item);
                }
            }
        }

        refreshAdapter();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FeedRemoveEvent event) {
        if (event != null) {
            int position = event.position;
            long feedId = event.feedId;
            // The position alone is not trusted; the item there must also carry the event's feed
            // id, so a stale position removes nothing.
            if (position < feedItems.size() && feedItems.get(position).id.longValue() == feedId) {
                adapter.remove(position);
            }
        }
        // Runs even for a null event: an emptied list starts a refresh to fetch a fresh first
        // page.
        if (feedItems.size() == 0 && refreshLayout != null) {
            onRefresh(refreshLayout);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NewFeedEvent event) {
        if (event != null) {
            reloadFeeds();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        FeedDataNotifier.getInstance().deleteObserver(this);
        EventBus.getDefault().unregister(this);
        if (copyDialog != null && copyDialog.isShowing()) {
            copyDialog.dismiss();
        }
    }

    /**
     * The dialog is built once and reused; copyContent is updated on each call and read when the
     * dialog's single action, delivered as onDelete, fires, so it copies the latest long-pressed
     * text.
     */
    protected void showCopyMenu(String content) {
        this.copyContent = content;
        if (copyDialog == null) {
            copyDialog = new SingleOperationDialog(activity).setListener(new SingleOperationDialog.OperationListener() {
                @Override
                public void onDelete() {
                    ViewHelper.copyToClipboard(copyContent, activity);
                }
            });
            copyDialog.setText(activity.getString(R.string.copy));
        }
        // A call while the dialog is showing closes it instead of showing it again.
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


    @Override
    public void update(Observable observable, Object arg) {
        // Updates whose source observer is a FeedFragment are skipped; others replace the first
        // item with the same id at its index in the adapter.
        Observer sourceObserver = FeedDataNotifier.getInstance().getSourceObserver();
        if (sourceObserver != null && sourceObserver instanceof FeedFragment) {
            // changes coming from a feed list are not applied here
        } else {
            if (feedItems != null) {
                // arg must be a FeedItem, or this cast throws ClassCastException.
                FeedItem item = (FeedItem) arg;
                int len = feedItems.size();
                for (int i = 0; i < len; i++) {
                    FeedItem cur = feedItems.get(i);
                    if (cur.id.longValue() == item.id.longValue()) {
                        adapter.setData(i, item);
                        break;
                    }
                }
            }
        }

    }

    @Override
    public void initStateViews() {
        if (isAdded()) {
            reloadFeeds();
        }
    }

    @Override
    public void showLoading(boolean show) {
        // The loading state only switches image loading in the adapter on or off.
        adapter.setImagesDisabled(show);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Clearing loaded sends a failure of this request to the refresh-layout path of
        // onLoadFailed instead of showFailed.
        loaded = false;
        if (!refreshing) {
            refreshing = true;
            ensurePresenter();
            presenter.refresh();
        } else {
            refreshlayout.finishRefresh();
        }
    }

    private void ensurePresenter() {
        if (presenter == null) {
            presenter = new FeedListPresenter(this);
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        loaded = false;
        if (!loadingMore) {
            loadingMore = true;
            ensurePresenter();
            // The last item's id is the cursor for the next page, so load-more expects a non-empty
            // list.
            FeedItem lastItem = feedItems.get(feedItems.size() - 1);
            presenter.loadMore(lastItem.id.longValue());
        } else {
            refreshlayout.finishLoadMore();
        }
    }
}
