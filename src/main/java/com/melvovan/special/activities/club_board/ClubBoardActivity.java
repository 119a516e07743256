/*
 * Shows a paged list of notices for one club, whose id comes from the "club_id" intent extra, with
 * pull-to-refresh and pull-up paging. It asks ClubBoardPresenterImpl for the first page, a
 * refreshed first page or the next page. The presenter answers through successLoad,
 * successRefresh, successLoadMore or failLoad. isInitialLoad decides whether a failure replaces
 * the screen with the error state or only closes the pull indicator. isRefreshing and
 * isLoadingMore stop a second request of the same kind while one is pending. Each result is
 * applied in the refresh layout's finish callback, after the indicator closes.
 */
package com.melvovan.special.activities.club_board;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.ken.pullview.view.PullRefreshLayout;
import com.melvovan.special.R;
import com.melvovan.special.adapter.ClubBlackBoardAdapter;
import com.melvovan.special.base.LoadActivity;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.ClubAffiche;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.utils.DisplayUtils2;
import com.melvovan.special.utils.SignRegionPicker;
import com.melvovan.special.widget.decoration.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class ClubBoardActivity extends LoadActivity implements PullRefreshLayout.OnRefreshListener,
        ClubBoardContract.ClubBoardView {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_message_list)
    PullRefreshLayout refreshLayout;

    /**
     * Built along with the activity and returned from createPresenter, so the base class receives
     * this same instance.
     */
    private ClubBoardPresenterImpl presenter = new ClubBoardPresenterImpl(this);
    private ClubBlackBoardAdapter adapter;
    private List<ClubAffiche> affiches = new ArrayList<>();
    /**
     * True only for the first load or a reload; any pull gesture sets it false.
     */
    private boolean isInitialLoad = false;
    private boolean isRefreshing = false;
    private boolean isLoadingMore = false;
    private String clubId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCustomView(R.layout.activity_exam_history);
        initView();

        Intent intent = getIntent();
        // Without extras clubId stays null, and the presenter then sends it as the text "null".
        if (intent != null && intent.getExtras() != null) {
            clubId = intent.getStringExtra("club_id");
        }

        initRefreshLayout();
        initViews();
    }

    private void initViews() {
        // Marks this as a full-screen load, so a failure goes to loadFailed instead of only
        // closing the pull indicator.
        isInitialLoad = true;
        if (presenter == null)
            presenter = new ClubBoardPresenterImpl(this);
        presenter.loadFirstPage(clubId);
    }

    private void initView() {
        titleText.setText("小黑板");
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Divider below each item, including the last, in the window background colour.
        recyclerView.addItemDecoration(new DividerItemDecoration(context).setHeight(8).setLeftPadding(12)
                .setColorRes(R.color.windowBackground).setRightPadding(0).setShowLastDivider(true));
    }

    private void initRefreshLayout() {
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnRefresh(true);
        refreshLayout.setOnLoadMore(true);
    }

    @Override
    public void reLoad() {
        // The retry path from the error state repeats the first-page load with isInitialLoad set
        // again.
        super.reLoad();
        initViews();
    }

    @Override
    public void failLoad(Result result) {
        super.failLoad(result);
        onLoadFailed();
    }

    @Override
    public void failLoad(String error) {
        super.failLoad(error);
        onLoadFailed();
    }

    @Override
    protected Releasable createPresenter() {
        return presenter;
    }

    private void onLoadFailed() {
        // For example, if the first load fails the whole screen shows the error state, but if a
        // later refresh fails the current list stays and only the indicator closes.
        if (isInitialLoad) {
            loadFailed();
        } else {
            // Both flags are cleared whichever request failed, since failLoad does not say which
            // one it was.
            isRefreshing = false;
            isLoadingMore = false;
            if (refreshLayout != null) {
                resetRefreshLayout();
            }
        }
    }

    @Override
    public void onRefresh(PullRefreshLayout pullRefreshLayout) {
        isInitialLoad = false;
        // A second pull while a refresh is pending sends nothing and just closes the indicator.
        if (!isRefreshing) {
            isRefreshing = true;
            if (presenter == null)
                presenter = new ClubBoardPresenterImpl(this);
            presenter.refreshPage(clubId);
        } else {
            resetRefreshLayout();
        }
    }

    @Override
    public void onLoadMore(PullRefreshLayout pullRefreshLayout) {
        isInitialLoad = false;
        // Same guard as onRefresh, for the load-more request.
        if (!isLoadingMore) {
            isLoadingMore = true;
            if (presenter == null)
                presenter = new ClubBoardPresenterImpl(this);
            presenter.loadNextPage(clubId);
        } else {
            resetRefreshLayout();
        }
    }

    private void resetRefreshLayout() {
        // Closes the indicator at once and re-enables load-more, which also clears an earlier "no
        // more data" state.
        refreshLayout.finishRefresh(0, new PullRefreshLayout.OnRefreshFinishListener() {
            @Override
            public void onFinish() {
                refreshLayout.setOnLoadMore(true);
            }
        });
    }

    @Override
    public void successLoad(final List<ClubAffiche> items) {
        refreshLayout.finishRefresh(0, new PullRefreshLayout.OnRefreshFinishListener() {
            @Override
            public void onFinish() {
                if (!SignRegionPicker.isEmpty(items)) {
                    // Pages hold 10 items, so fewer means this is the last one: 7 items disables
                    // load-more with the no-more-data text. Exactly 10 keeps it on, so one further
                    // request may come back empty.
                    if (items.size() < 10) {
                        refreshLayout.setOnLoadMore(false, getString(R.string.no_more_data));
                    } else {
                        refreshLayout.setOnLoadMore(true);
                    }
                    // A first page replaces the whole list rather than appending to it.
                    affiches.clear();
                    affiches.addAll(items);
                    updateList();
                } else {
                    // No notices at all shows the empty placeholder instead of the list.
                    loadEmpty(R.drawable.no_comment, getString(R.string.no_affiche));
                    refreshLayout.setOnLoadMore(false, getString(R.string.no_more_data));
                }
            }
        });
    }

    private void updateList() {
        if (null == adapter) {
            // After this the adapter is never rebuilt, so it must keep reading the affiches list
            // that the success callbacks clear and refill.
            adapter = new ClubBlackBoardAdapter(affiches);

            // An 8 dp spacer in the window background colour, added once as the list's header.
            View view = new View(context);
            view.setBackgroundColor(ContextCompat.getColor(context, R.color.windowBackground));
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils2.dpToPx(8.0F)));

            adapter.addHeaderView(view);

            recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        loadSuccess();
    }

    @Override
    public void successRefresh(final List<ClubAffiche> items) {
        refreshLayout.finishRefresh(0, new PullRefreshLayout.OnRefreshFinishListener() {
            @Override
            public void onFinish() {
                if (!SignRegionPicker.isEmpty(items)) {
                    if (items.size() < 10) {
                        refreshLayout.setOnLoadMore(false, getString(R.string.no_more_data));
                    } else {
                        refreshLayout.setOnLoadMore(true);
                    }
                    affiches.clear();
                    affiches.addAll(items);
                    updateList();
                } else {
                    loadEmpty(R.drawable.no_comment, getString(R.string.no_affiche));
                    refreshLayout.setOnLoadMore(false, getString(R.string.no_more_data));
                }
            }
        });

        // Cleared now, before onFinish runs, so another pull may start before the list has been
        // updated.
        isRefreshing = false;
    }

    @Override
    public void successLoadMore(final List<ClubAffiche> items) {
        refreshLayout.finishRefresh(0, new PullRefreshLayout.OnRefreshFinishListener() {
            @Override
            public void onFinish() {
                if (!SignRegionPicker.isEmpty(items)) {
                    if (items.size() < 10) {
                        refreshLayout.setOnLoadMore(false, getString(R.string.no_more_data));
                    } else {
                        refreshLayout.setOnLoadMore(true);
                    }
                    // Appends to the existing list. An empty page only disables load-more, because
                    // the earlier items stay on screen.
                    affiches.addAll(items);
                    updateList();
                } else {
                    refreshLayout.setOnLoadMore(false, getString(R.string.no_more_data));
                }
            }
        });
        // Cleared straight away, like isRefreshing in successRefresh.
        isLoadingMore = false;
    }
}
