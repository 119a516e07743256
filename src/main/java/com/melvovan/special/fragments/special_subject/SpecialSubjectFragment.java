/*
 * Loads and shows a paged list of subject categories with pull-to-refresh and pull-to-load-more,
 * and opens a reading screen for a tapped entry. Each load path calls one presenter method and
 * gets back either one of three success callbacks or a failLoad. The flags refreshing, loadingMore
 * and initialLoad, set by this fragment before each request, decide how a reply is finished. The
 * list handed to the adapter is never replaced, only cleared and refilled, so the adapter keeps
 * reading the same object.
 */
package com.melvovan.special.fragments.special_subject;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melvovan.special.R;
import com.melvovan.special.activities.boutique_reading.BoutiqueReadingActivity;
import com.melvovan.special.adapter.SpecialSubjectAdapter;
import com.melvovan.special.base.LazyLoadFragment;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.entity.response.SpecialSubject;
import com.melvovan.special.utils.Analytics;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.melvovan.special.widget.decoration.DividerItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Shows the subject categories one page at a time. The presenter does the loading and calls back
 * through View. This fragment owns the shown list and the busy flags.
 */
public class SpecialSubjectFragment extends LazyLoadFragment implements SpecialSubjectContract.View {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView_list)
    RecyclerView recyclerView;

    private SpecialSubjectAdapter adapter;
    /**
     * Built with the fragment and handed to the base class through createPresenter; loadFirstPage
     * rebuilds it only when the field is null.
     */
    private SpecialSubjectPresenter presenter = new SpecialSubjectPresenter(this);
    private List<SpecialSubject> subjects = new ArrayList<>();

    /**
     * Set when a refresh request is sent and cleared by onRefreshSuccess or handleLoadFailure;
     * while it is set, a second pull is finished at once instead of sending another request.
     */
    private boolean refreshing;
    /**
     * Same rule as refreshing, for load-more: cleared by onLoadMoreSuccess or handleLoadFailure.
     */
    private boolean loadingMore;
    /**
     * Set by loadFirstPage and cleared by either gesture or by a handled failure; it decides
     * whether a failure shows the failure message or only stops the header and footer animations.
     */
    private boolean initialLoad; // 是否是初始加载

    /**
     * Takes no arguments; the empty Bundle is attached so getArguments() returns a Bundle rather
     * than null.
     */
    public static SpecialSubjectFragment newInstance() {
        SpecialSubjectFragment fragment = new SpecialSubjectFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = createViewWithDefaultToolbar(inflater, R.layout.activity_special_subject);

        getTitleBarHelper().init();
        initTitle();
        setupRefreshLayout();
        // Builds the adapter over the still-empty list so the list view is ready before any data
        // arrives; later calls only notify it.
        initRecyclerView();
        return view;
    }

    private void setupRefreshLayout() {
        // Load-more starts only from the user's pull, not automatically when the list is scrolled
        // to its end.
        refreshLayout.setEnableAutoLoadMore(false);
        // This listener asks the presenter for page 1 again. If a refresh is already running, it
        // calls finishRefresh() and sends nothing. initialLoad is cleared first, so a failure here does not
        // show the failure message.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                initialLoad = false;
                if (!refreshing) {
                    refreshing = true;
                    presenter.refreshSubjects();
                } else {
                    refreshLayout.finishRefresh();
                }
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Same guard as refresh: a pull while a load-more runs is finished at once, and
                // clearing initialLoad makes a failure only stop the footer animation.
                initialLoad = false;
                if (!loadingMore) {
                    loadingMore = true;
                    presenter.loadMoreSubjects();
                } else {
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }

    /**
     * Starts the first-page load only while the fragment is attached to its activity.
     */
    @Override
    public void initStateViews() {
        if (isAdded()) {
            loadFirstPage();
        }
    }

    /**
     * Every call sends a new first-page request; unlike the gestures, there is no busy check here.
     */
    @Override
    public void startLoading() {
        super.startLoading();
        loadFirstPage();
    }

    /**
     * Marks the request as the initial load, so a failure shows the failure message, then asks for
     * page 1, whose reply comes back through showSubjects or failLoad.
     */
    private void loadFirstPage(){
        initialLoad = true;
        if (presenter == null){
            presenter = new SpecialSubjectPresenter(this);
        }
        presenter.loadFirstPage();
    }

    private void initTitle() {
        titleText.setText("专题知识");
    }

    /**
     * Replaces the shown list with page 1. A page of fewer than 10 items is taken as the last one:
     * 7 items turns load-more off, while 10 leaves it on. A null or empty page shows the no-data
     * image and turns load-more off.
     */
    @Override
    public void showSubjects(List<SpecialSubject> subjects) {
        if (subjects != null && subjects.size() > 0){
            this.subjects.clear();
            this.subjects.addAll(subjects);
            // On first use this builds the adapter; otherwise it just notifies it of the new
            // contents.
            initRecyclerView();
            if (subjects.size() < 10){
                refreshLayout.setNoMoreData(true);
            } else {
                refreshLayout.setNoMoreData(false);
            }
        } else {
            showNoDataWithImage(R.drawable.zanwujilu, getString(R.string.no_video));
            refreshLayout.setNoMoreData(true);
        }
        showContent();
    }

    /**
     * Uses the same page-size rule as showSubjects. An empty reload keeps the old items and leaves
     * load-more enabled rather than showing the no-data view. refreshing is cleared before
     * finishRefresh so the next pull can send a request.
     */
    @Override
    public void onRefreshSuccess(List<SpecialSubject> subjects) {
        if (subjects != null && subjects.size() > 0){
            if (subjects.size() < 10){
                refreshLayout.setNoMoreData(true);
            } else {
                refreshLayout.setNoMoreData(false);
            }
            this.subjects.clear();
            this.subjects.addAll(subjects);
            notifyAdapter();
        } else {
            refreshLayout.setNoMoreData(false);
        }
        refreshing = false;
        refreshLayout.finishRefresh(true);
    }

    /**
     * Appends the next page, scrolls the list 200 pixels downward and redraws it; an empty page
     * marks the end of the data. loadingMore is cleared so the next pull can send a request.
     */
    @Override
    public void onLoadMoreSuccess(List<SpecialSubject> subjects) {
        if (subjects != null && subjects.size() > 0){
            this.subjects.addAll(subjects);
            recyclerView.smoothScrollBy(0, 200);
            notifyAdapter();
            if (subjects.size() < 10){
                refreshLayout.setNoMoreData(true);
            } else {
                refreshLayout.setNoMoreData(false);
            }
        } else {
            refreshLayout.setNoMoreData(true);
        }
        loadingMore = false;
        refreshLayout.finishLoadMore(true);
    }

    /**
     * Redraws every row and skips the notify when the adapter has not been built yet.
     */
    private void notifyAdapter() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        showContent();
    }

    /**
     * The first call installs a vertical layout, a white divider of height 2 and the adapter over
     * subjects. Later calls only notify the adapter, so the divider is never added twice.
     */
    private void initRecyclerView() {
        if (adapter == null){
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
            recyclerView.addItemDecoration(new DividerItemDecoration(getContext()).setHeight(2).setColorRes(R.color.white));
            adapter = new SpecialSubjectAdapter(subjects);
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // position indexes subjects directly; a null entry or one with id -1 opens
                    // nothing.
                    SpecialSubject subject = subjects.get(position);
                    if (subject == null || subject.id == -1){
                        return;
                    }

                    // Concatenating with "" turns a null name into the text "null" instead of
                    // failing.
                    HashMap<String, String> map = new HashMap<>();
                    map.put("name", subject.name + "");
                    map.put("id", subject.id + "");
                    Analytics.onEventWithMap("Android_Discover_Subject_Item", map);

                    // Opens the reading screen for this subject, passing its id and name as
                    // extras.
                    Intent intent = new Intent(getContext(), BoutiqueReadingActivity.class);
                    intent.putExtra("article_cid", subject.id);
                    intent.putExtra("article_cid_title", subject.name);
                    startActivity(intent);
                }
            });
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Both failLoad overloads run the base handling first and then handleLoadFailure.
     */
    @Override
    public void failLoad(String tag) {
        super.failLoad(tag);
        handleLoadFailure();
    }

    @Override
    protected Releasable createPresenter() {
        return presenter;
    }

    @Override
    public void failLoad(Result result) {
        super.failLoad(result);
        handleLoadFailure();
    }

    /**
     * On the initial load, this shows the failure message once and clears the flag, so a later
     * failure is treated as a gesture failure. Otherwise it cannot tell which gesture failed, so
     * it clears both busy flags and finishes both animations as failed.
     */
    private void handleLoadFailure() {
        if (initialLoad){
            showFailedMessage(getStringOrDefault(R.string.load_failed_error));
            initialLoad = false;
        } else {
            refreshing = false;
            loadingMore = false;
            refreshLayout.finishRefresh(false);
            refreshLayout.finishLoadMore(false);
        }
    }
}
