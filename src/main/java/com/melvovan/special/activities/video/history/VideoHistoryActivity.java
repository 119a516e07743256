/*
 * Shows either the watch-history list (type 1) or the favorites list (type 2), chosen by the
 * "type" intent extra; without that extra the screen closes. Data comes from
 * VideoHistoryPresenter, which calls back successLoadList, successRefresh, successLoadMore,
 * successDeleteHistories or successCancelFavorites, and failLoad. Rows can be removed one at a
 * time from a swipe menu, or in edit mode by checking rows and tapping the bottom delete button.
 * Both delete paths send a JSON array of video ids and end in onDeleteDone. topRefreshing and
 * bottomLoading stop refresh and load-more requests from overlapping. The inherited isLoaded flag
 * marks whether a failure belongs to a full-page load. lastItemDeleting, singleItemDelete,
 * pendingPosition and selectedItems carry state from a delete request to its response.
 */
package com.melvovan.special.activities.video.history;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvovan.lp_base.uitls.ToastUtils;
import com.melvovan.lp_base.uitls.dialog.DialogConfig;
import com.melvovan.lp_base.uitls.dialog.HoloDialogFragment;
import com.melvovan.special.R;
import com.melvovan.special.activities.video.detail.VideoDetailActivity;
import com.melvovan.special.adapter.HistoryVideoListAdapter;
import com.melvovan.special.base.LoadActivity;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.entity.video.VideoItem;
import com.melvovan.special.events.ReloadVideoListEvent;
import com.melvovan.special.listener.ItemClickListener;
import com.melvovan.special.utils.SignRegionPicker;
import com.melvovan.special.utils.UrlStringUtils;
import com.melvovan.special.widget.decoration.DividerItemDecoration;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;

import swipe.OnSwipeMenuItemClickListener;
import swipe.SwipeMenu;
import swipe.SwipeMenuBridge;
import swipe.SwipeMenuCreator;
import swipe.SwipeMenuItem;
import swipe.SwipeMenuRecyclerView;

public class VideoHistoryActivity extends LoadActivity implements VideoHistoryContract.VideoHistoryViewContract {
    @BindView(R.id.tv_check)
    TextView tvCheck;
    @BindView(R.id.tv_delete)
    TextView tvDelete;
    @BindView(R.id.ll_history_bottom)
    LinearLayout llHistoryBottom;
    @BindView(R.id.recyclerView_message_list)
    SwipeMenuRecyclerView recyclerViewMessageList;
    @BindView(R.id.divider)
    View divider;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    private HistoryVideoListAdapter historyAdapter;
    private List<VideoItem> videoItems = new ArrayList();
    /**
     * Built with this screen as its view. createPresenter hands the same instance to the base
     * class.
     */
    private VideoHistoryPresenter presenter = new VideoHistoryPresenter(this);
    /**
     * 1 selects history and 2 selects favorites. -1 means the extra was missing, and onCreate then
     * finishes the screen.
     */
    private int type = -1;
    /**
     * Builds one right-side menu item per row, with its width taken from a dimension resource.
     * type 2 gets the favorite background and the cancel-favorite label, and every other type gets
     * the delete look. type is read each time a menu is built, and onCreate sets it before the
     * list is set up.
     */
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
            int width = context.getResources().getDimensionPixelSize(R.dimen.video_delete_menu_width);
            SwipeMenuItem deleteItem = new SwipeMenuItem(context)
                    .setTextSize(13)
                    .setTextColor(Color.WHITE)
                    .setWidth(width)
                    .setHeight(-1);
            if (type == 1) {
                deleteItem.setBackground(R.drawable.selector_delete);
                deleteItem.setText("删除");
            } else if (type == 2) {
                deleteItem.setBackground(R.drawable.selector_favorite);
                deleteItem.setText("取消收藏");
            } else {
                deleteItem.setBackground(R.drawable.selector_delete);
                deleteItem.setText("删除");
            }
            rightMenu.addMenuItem(deleteItem);
        }
    };
    /**
     * True while a pull-to-refresh request is outstanding. successRefresh and the non-full-load
     * branch of handleLoadFailure clear it.
     */
    private boolean topRefreshing;
    /**
     * True while a load-more request is outstanding. It is cleared the same way as topRefreshing,
     * by successLoadMore instead of successRefresh.
     */
    private boolean bottomLoading;
    /**
     * Set before a delete request when that request covers every row. onDeleteDone then empties
     * the list and refreshes from the server instead of filtering locally.
     */
    private boolean lastItemDeleting;
    /**
     * True for a swipe delete. onDeleteDone then removes only the row at pendingPosition and shows
     * no toast.
     */
    private boolean singleItemDelete = false;
    /**
     * Handles the single swipe-menu item. It sends a one-element JSON array such as ["abc"] for
     * the row's video id. The type decides whether a history delete or a favorite cancel is
     * requested.
     */
    private OnSwipeMenuItemClickListener swipeMenuItemClickListener = new OnSwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge, int adapterPosition, int menuPosition, int direction) {
            menuBridge.closeMenu();
            // the swipe menu holds a single item: delete / cancel favorite
            if (menuPosition == 0) {
                VideoItem item = videoItems.get(adapterPosition);
                String[] params = new String[]{item.video_id};
                // Stops before any state changes when UrlStringUtils.hasEmptyValue flags the id,
                // so no request is sent.
                if (UrlStringUtils.hasEmptyValue(params)) return;
                // Marks this request as not a full-page load. A failed delete then skips
                // handleLoadFailure through failLoad(String), or takes its animation-ending branch
                // through failLoad(Result), instead of showing the load-failed page.
                isLoaded = false;
                JSONArray array = new JSONArray();
                array.put(item.video_id);
                String ids = array.toString();
                if ("[]".equals(ids)) return;
                if (historyAdapter != null) {
                    // Records the row so onDeleteDone can remove exactly that index.
                    // lastItemDeleting becomes true when this is the only row left.
                    pendingPosition = adapterPosition;
                    List<VideoItem> videos = historyAdapter.getVideos();
                    lastItemDeleting = (videos.size() == 1);
                    singleItemDelete = true;
                    if (type == 1) {
                        presenter.deleteHistory(ids);
                    } else {
                        presenter.cancelFavorites(ids);
                    }
                }
            }
        }
    };
    /**
     * Checked rows gathered by the delete button. onDeleteDone filters them out of the list, uses
     * their count to decide on a toast, and then clears them.
     */
    private List<VideoItem> selectedItems = new ArrayList<>();
    /**
     * Row index of a pending swipe delete. -1 means none, and every success and failure path
     * resets it to -1.
     */
    private int pendingPosition = -1;

    /**
     * After the base class handling, restarts a full-page load with isLoaded set.
     */
    @Override
    public void reLoad() {
        super.reLoad();
        loadData();
    }

    /**
     * Registers for EventBus first; onDestroy unregisters. If the extra is missing, a toast is
     * shown and the screen finishes without setting up views or loading. Otherwise the presenter
     * is told the list type before any request is made. For types 1 and 2 the bulk delete button
     * starts grey and disabled until rows are checked.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        setCustomView(R.layout.activity_video_history);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            type = bundle.getInt("type", -1);
        }
        if (type == -1) {
            ToastUtils.showTextToast(context, "参数错误");
            finish();
        } else {
            if (presenter == null) {
                presenter = new VideoHistoryPresenter(this);
            }
            presenter.setListType(type);
            rightText.setVisibility(View.VISIBLE);
            if (type == 1) {
                titleText.setText("观看历史");
                tvDelete.setTextColor(ContextCompat.getColor(context, R.color.blackccc));
                tvDelete.setEnabled(false);
                tvDelete.setText("删除");
            } else if (type == 2) {
                titleText.setText("我的收藏");
                tvDelete.setTextColor(ContextCompat.getColor(context, R.color.blackccc));
                tvDelete.setEnabled(false);
                tvDelete.setText("取消收藏");
            } else {
                titleText.setText("观看历史");
                tvDelete.setText("删除");
            }
            rightText.setText("编辑");
            initViews();
            initRecyclerView();
            loadData();
        }
    }

    /**
     * Any ReloadVideoListEvent reloads the whole list on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ReloadVideoListEvent event) {
        loadData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        SignRegionPicker.clearAll(new Collection[]{selectedItems, videoItems});
    }

    /**
     * Auto load-more is off, so more rows load only when the user pulls up. Each listener clears
     * isLoaded so failures count as non-full loads. While a request of the same kind is still
     * outstanding, the listener just ends the new animation instead of sending a second request.
     */
    private void initViews() {
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                isLoaded = false;
                if (!topRefreshing) {
                    topRefreshing = true;
                    presenter.refresh();
                } else {
                    refreshLayout.finishRefresh();
                }
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout layout) {
                isLoaded = false;
                if (!bottomLoading) {
                    bottomLoading = true;
                    presenter.loadMore();
                } else {
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }

    /**
     * The first call sets up the layout manager, divider, swipe menu and an adapter built on
     * videoItems. Later calls only call notifyDataSetChanged after videoItems has changed. A row
     * click recounts checks in edit mode and opens the detail screen otherwise; a position of -1
     * is ignored.
     */
    private void initRecyclerView() {
        if (historyAdapter == null) {
            recyclerViewMessageList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
            recyclerViewMessageList.addItemDecoration(new DividerItemDecoration(context));
            recyclerViewMessageList.setSwipeMenuCreator(swipeMenuCreator);
            recyclerViewMessageList.setSwipeMenuItemClickListener(swipeMenuItemClickListener);
            historyAdapter = new HistoryVideoListAdapter(videoItems);
            recyclerViewMessageList.setAdapter(historyAdapter);
            historyAdapter.setItemClickListener(new ItemClickListener() {
                @Override
                public void onItemClick(int position, View v) {
                    if (position > -1) {
                        if (historyAdapter.isEditMode()) {
                            updateCheckedState();
                        } else {
                            openVideoDetail(position);
                        }
                    }
                }
            });
        } else {
            historyAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Opens VideoDetailActivity with the row's video_id and category_id and a type extra of 3.
     */
    private void openVideoDetail(int position) {
        VideoItem videoItem = videoItems.get(position);
        Intent intent = new Intent(context, VideoDetailActivity.class);
        intent.putExtra("video_id", videoItem.video_id);
        intent.putExtra("category_id", videoItem.category_id);
        intent.putExtra("type", 3);
        startActivity(intent);
    }

    /**
     * Counts checked rows and updates the select-all label, the adapter's select-all flag and the
     * delete button. Example: 3 of 5 checked leaves the flag false and enables the red button with
     * the count 3 in its label. 0 checked greys it out and disables it. With an empty list, 0
     * equals 0, so the select-all flag becomes true while delete stays disabled.
     */
    private void updateCheckedState() {
        List<VideoItem> videos = historyAdapter.getVideos();
        int total = videos.size(), selected = 0;
        for (int i = 0; i < total; i++) {
            selected = videos.get(i).check ? selected + 1 : selected;
        }
        if (selected != total) {
            tvCheck.setText("全选");
        } else {
            tvCheck.setText("取消全选");
        }
        historyAdapter.setSelectAll(selected == total);
        if (selected <= 0) {
            tvDelete.setTextColor(ContextCompat.getColor(context, R.color.blackccc));
            tvDelete.setEnabled(false);
            if (type == 1) {
                tvDelete.setText("删除");
            } else {
                tvDelete.setText("取消收藏");
            }
        } else {
            tvDelete.setTextColor(ContextCompat.getColor(context, R.color.red_f1223f));
            tvDelete.setEnabled(true);
            if (type == 1) {
                tvDelete.setText("删除（" + selected + ")");
            } else {
                tvDelete.setText("取消收藏（" + selected + ")");
            }
        }
    }

    /**
     * Sets isLoaded so a failure of this request shows the full-page load-failed state.
     */
    private void loadData() {
        isLoaded = true;
        if (presenter == null) {
            presenter = new VideoHistoryPresenter(this);
        }
        presenter.loadList();
    }

    /**
     * Only a failure during a full-page load reaches handleLoadFailure here. Other failures get
     * the base class handling plus the reset of the delete state.
     */
    @Override
    public void failLoad(String msg) {
        super.failLoad(msg);
        if (isLoaded) {
            handleLoadFailure();
        }
        pendingPosition = -1;
        lastItemDeleting = false;
    }

    @Override
    protected Releasable createPresenter() {
        return presenter;
    }

    /**
     * Always calls handleLoadFailure, which picks its branch from isLoaded, and then clears the
     * delete state.
     */
    @Override
    public void failLoad(Result result) {
        super.failLoad(result);
        handleLoadFailure();
        lastItemDeleting = false;
        pendingPosition = -1;
    }

    /**
     * With isLoaded set, shows the load-failed page and clears the flag. Otherwise it clears both
     * in-flight flags and ends both the refresh and load-more animations as failed, since either
     * one may be running.
     */
    private void handleLoadFailure() {
        pendingPosition = -1;
        if (isLoaded) {
            loadFailed(getResources().getString(R.string.load_failed_error));
            isLoaded = false;
        } else {
            topRefreshing = false;
            bottomLoading = false;
            refreshLayout.finishRefresh(false);
            refreshLayout.finishLoadMore(false);
        }
    }

    @Override
    public void successLoadList(List<VideoItem> videos) {
        loadSuccess();
        showList(videos);
    }

    /**
     * Treats fewer than 10 rows as the last page. Example: 7 rows sets no-more-data to true, and
     * 10 rows sets it to false. A null or empty list adds nothing and sets it to false.
     * initRecyclerView then updates the list.
     */
    private void appendList(List<VideoItem> relays) {
        if (relays == null || relays.size() <= 0) {
            refreshLayout.setNoMoreData(false);
        } else {
            if (relays.size() < 10) {
                refreshLayout.setNoMoreData(true);
            } else {
                refreshLayout.setNoMoreData(false);
            }
            videoItems.addAll(relays);
        }
        initRecyclerView();
    }

    @Override
    public void successRefresh(List<VideoItem> videos) {
        topRefreshing = false;
        refreshLayout.finishRefresh(true);
        showList(videos);
    }

    /**
     * An empty result shows the empty page, with the history message for type 1 and the favorites
     * message otherwise, and hides the edit button and divider. A non-empty result clears
     * videoItems before appending, so the new rows replace the old ones instead of being added to
     * them.
     */
    private void showList(List<VideoItem> videos) {
        if (SignRegionPicker.isEmpty(videos)) {
            if (type == 1) {
                loadEmpty(R.drawable.zanwujilu, context.getString(R.string.no_video_history));
            } else {
                loadEmpty(R.drawable.zanwujilu, context.getString(R.string.no_favor));
            }
            rightText.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        } else {
            rightText.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
            videoItems.clear();
            appendList(videos);
        }
        pendingPosition = -1;
    }

    /**
     * Ends the load-more animation. An empty page leaves the current rows unchanged.
     */
    @Override
    public void successLoadMore(List<VideoItem> videos) {
        bottomLoading = false;
        refreshLayout.finishLoadMore(true);
        if (!SignRegionPicker.isEmpty(videos)) {
            appendList(videos);
        } else {
            refreshLayout.setNoMoreData(false);
        }
    }

    @Override
    public void successDeleteHistories(Result data) {
        onDeleteDone(data);
    }

    @Override
    public void successCancelFavorites(Result data) {
        onDeleteDone(data);
    }

    /**
     * Follows one of three paths. If every row was deleted, it empties the list and refreshes from
     * the server. If it was a swipe delete, it removes the row at pendingPosition. Otherwise it
     * drops every row in selectedItems. A toast appears only for a bulk delete of more than one
     * item. Afterwards the buttons are recomputed and all delete state is reset.
     */
    private void onDeleteDone(Result data) {
        int selectedCount = selectedItems.size();
        if (lastItemDeleting) {
            if (type == 1) {
                if (!singleItemDelete && selectedCount > 1) {
                    ToastUtils.showTextToast(context, "删除观看记录成功");
                }
            } else if (type == 2) {
                if (!singleItemDelete && selectedCount > 1) {
                    ToastUtils.showTextToast(context, "删除收藏记录成功");
                }
            }
            if (videoItems != null) {
                videoItems.clear();
            }
            historyAdapter.setVideos(videoItems);
            if (presenter != null) {
                // The refresh reloads page 1. If the server now returns no rows, showList displays
                // the empty page.
                presenter.refresh();
            }
        } else {
            if (type == 1) {
                if (!singleItemDelete && selectedCount > 1) {
                    ToastUtils.showTextToast(context, "删除观看记录成功");
                }
                tvDelete.setText("删除");
            } else {
                if (!singleItemDelete && selectedCount > 1) {
                    ToastUtils.showTextToast(context, "删除收藏记录成功");
                }
                tvDelete.setText("取消收藏");
            }
            if (singleItemDelete) {
                if (pendingPosition != -1) {
                    // pendingPosition is an int, so List.remove(int) removes by index, not by
                    // object.
                    videoItems.remove(pendingPosition);
                    historyAdapter.setVideos(videoItems);
                    historyAdapter.notifyDataSetChanged();
                }
            } else {
                // keep only the items that were not part of this deletion
                List<VideoItem> videos = new ArrayList<>();
                List<VideoItem> list = historyAdapter.getVideos();
                int total = list.size();
                for (int i = 0; i < total; i++) {
                    VideoItem ele = list.get(i);
                    // contains compares with VideoItem.equals, which is object identity unless
                    // VideoItem overrides it.
                    if (!selectedItems.contains(ele)) {
                        videos.add(ele);
                    }
                }
                if (historyAdapter != null) {
                    videoItems.clear();
                    videoItems.addAll(videos);
                    historyAdapter.setVideos(videoItems);
                }
            }
        }
        // Recomputes the labels and select-all flag from the rows that remain.
        updateCheckedState();
        lastItemDeleting = false;
        singleItemDelete = false;
        if (!SignRegionPicker.isEmpty(selectedItems)) {
            selectedItems.clear();
        }
        pendingPosition = -1;
    }

    /**
     * The edit toggle reads rightText's current text to tell which mode it is in. Entering edit
     * mode turns off refresh and load more and shows the bottom bar. Leaving it unchecks every row
     * through checkNetwork(false) and restores the controls. The adapter's edit flag is flipped
     * either way.
     */
    @OnClick({R.id.default_tool_bar_text_right, R.id.tv_check, R.id.tv_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.default_tool_bar_text_right:
                if (historyAdapter != null) {
                    if ("编辑".equals(rightText.getText())) {
                        refreshLayout.setEnableRefresh(false);
                        refreshLayout.setEnableLoadMore(false);
                        rightText.setText("取消");
                        llHistoryBottom.setVisibility(View.VISIBLE);
                        divider.setVisibility(View.VISIBLE);
                    } else {
                        checkNetwork(false);
                        refreshLayout.setEnableRefresh(true);
                        refreshLayout.setEnableLoadMore(true);
                        rightText.setText("编辑");
                        llHistoryBottom.setVisibility(View.GONE);
                        divider.setVisibility(View.GONE);
                        tvCheck.setText("全选");
                    }
                    historyAdapter.setEditMode(!historyAdapter.isEditMode());
                    historyAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.tv_check:
                if (historyAdapter != null) {
                    // Flips the adapter's select-all flag, then sets every row's check to match it
                    // through checkNetwork, which also puts the total row count on the delete
                    // button.
                    historyAdapter.setSelectAll(!historyAdapter.isSelectAll());
                    historyAdapter.notifyDataSetChanged();
                    if (historyAdapter.isSelectAll()) {
                        tvCheck.setText("取消全选");
                    } else {
                        tvCheck.setText("全选");
                    }
                    checkNetwork(historyAdapter.isSelectAll());
                }
                break;
            case R.id.tv_delete:
                // Collects the checked rows into a JSON id array and into selectedItems. With none
                // checked, it shows a toast and returns. Exactly one checked row is sent without
                // confirmation; more than one goes through the confirm dialog. Example: 2 of 2
                // checked opens the dialog with lastItemDeleting true, so onDeleteDone later
                // clears the list and refreshes.
                singleItemDelete = false;
                isLoaded = false;
                if (historyAdapter != null) {
                    List<VideoItem> videos = historyAdapter.getVideos();
                    if (SignRegionPicker.isEmpty(videos)) return;
                    JSONArray array = new JSONArray();
                    int selected = 0, total = videos.size();
                    VideoItem item;
                    selectedItems.clear();
                    for (int i = 0; i < total; i++) {
                        item = videos.get(i);
                        if (item.check) {
                            selected++;
                            array.put(item.video_id);
                            if (!selectedItems.contains(item)) {
                                selectedItems.add(item);
                            }
                        }
                    }
                    if (selected == 0) {
                        if (type == 1) {
                            ToastUtils.showTextToast(context, "请先勾选观看记录哦～");
                        } else {
                            ToastUtils.showTextToast(context, "请先勾选收藏记录哦～");
                        }
                        return;
                    }
                    String ids = array.toString();
                    lastItemDeleting = (selected == total);
                    if (selected == 1) {
                        if (type == 1) {
                            presenter.deleteHistory(ids);
                        } else {
                            presenter.cancelFavorites(ids);
                        }
                    } else {
                        showDeleteConfirm(ids, lastItemDeleting);
                    }
                }
                break;
        }
    }

    /**
     * Sets every row's check flag to networkPd and updates the delete button: true enables it with
     * the full row count, false disables it with the plain label. An empty list changes nothing.
     */
    private void checkNetwork(boolean networkPd) {
        List<VideoItem> list = historyAdapter.getVideos();
        if (!SignRegionPicker.isEmpty(list)) {
            int size = list.size();
            for (int i = 0; i < list.size(); i++) {
                list.get(i).check = networkPd;
            }
            if (type == 1) {
                if (!networkPd) {
                    tvDelete.setEnabled(false);
                    tvDelete.setTextColor(ContextCompat.getColor(context, R.color.blackccc));
                    tvDelete.setText("删除");
                } else {
                    tvDelete.setEnabled(true);
                    tvDelete.setTextColor(ContextCompat.getColor(context, R.color.red_f1223f));
                    tvDelete.setText("删除（" + size + ")");
                }
            } else {
                if (!networkPd) {
                    tvDelete.setEnabled(false);
                    tvDelete.setTextColor(ContextCompat.getColor(context, R.color.blackccc));
                    tvDelete.setText("取消收藏");
                } else {
                    tvDelete.setEnabled(true);
                    tvDelete.setTextColor(ContextCompat.getColor(context, R.color.red_f1223f));
                    tvDelete.setText("取消收藏（" + size + ")");
                }
            }
        }
    }

    /**
     * Shows a non-cancelable dialog. Confirming sends the history delete or the favorite cancel,
     * depending on type, and cancelling re-enables rightText.
     */
    private void showDeleteConfirm(final String ids, final boolean lastItem) {
        DialogConfig dialogConfig = new DialogConfig("delete_history");
        dialogConfig.setTitle(getString(R.string.tip));
        if (type == 1) {
            dialogConfig.setTitle(getString(R.string.delete));
            dialogConfig.setContent(getString(R.string.ensure_delete_part_history));
            dialogConfig.setConfirmText(getString(R.string.delete));
        } else {
            dialogConfig.setTitle(getString(R.string.delete));
            dialogConfig.setContent(getString(R.string.ensure_delete_part_favorite));
            dialogConfig.setConfirmText(getString(R.string.delete));
        }
        dialogConfig.setCancelable(false);
        dialogConfig.setConfirmListener(new DialogConfig.ConfirmListener() {
            @Override
            public void onAction(HoloDialogFragment fragment) {
                if (type == 1) {
                    presenter.deleteHistory(ids);
                } else {
                    presenter.cancelFavorites(ids);
                }
            }
        });
        dialogConfig.setCancelListener(new DialogConfig.CancelListener() {
            @Override
            public void onAction(HoloDialogFragment fragment) {
                rightText.setEnabled(true);
            }
        });
        showDialogFragment(2, dialogConfig);
    }
}
