/*
 * Lists test reservations for one category, read from the arguments, in a pull-to-refresh list.
 * Pages arrive from TestReservationPresenterImpl through showTests, showRefreshedTests or
 * showMoreTests. Each of these tags the items with the category and fills the reservations list
 * that the adapter shares. The refreshing and loadingMore flags allow one refresh and one
 * load-more request in flight at a time. The inherited loaded flag tells onLoadFailed whether a
 * failure hit the first load or a pull gesture. EventBus events trigger a full reload or, for
 * category 1, set time and address filters used by every later request.
 */
package com.melvovan.special.fragments.test_reservation;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melvovan.special.R;
import com.melvovan.special.activities.test_reservation.TestReservationDetailActivity;
import com.melvovan.special.adapter.TestReservationAdapter;
import com.melvovan.special.base.LazyLoadFragment;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.TestReservation;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.events.NamePair;
import com.melvovan.special.events.RefreshReservationsEvent;
import com.melvovan.special.widget.decoration.DividerItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TestReservationFragment extends LazyLoadFragment implements BaseQuickAdapter.OnItemClickListener, TestReservationContract.TestReservationView {
    @BindView(R.id.recyclerView_message_list)
    RecyclerView recyclerViewMessageList;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private Unbinder unbinder;
    /**
     * The adapter holds this same list object, so rows change by mutating it in place and then
     * calling notifyDataSetChanged.
     */
    private List<TestReservation> reservations = new ArrayList<>();
    private TestReservationAdapter adapter;
    /**
     * 0 selects the plain list endpoint in the presenter, and any other value selects the filter
     * endpoint.
     */
    private int category = 0;
    private TestReservationPresenterImpl presenter = new TestReservationPresenterImpl(this);

    @Override
    public void initStateViews() {
        // Marks a first load, so a failure replaces the page with the error state instead of just
        // closing a gesture.
        loaded = true;
        if (isAdded())
            loadTests();
    }

    @Override
    public void startLoading() {
        super.startLoading();
        loadTests();
    }

    private void loadTests() {
        if (presenter == null) {
            presenter = new TestReservationPresenterImpl(this);
        }
        // Passes the current filters. They stay null until a NamePair event sets them, and null
        // filters are left out of the request.
        presenter.requestTests(category, testTime, testAddress);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so events can arrive while no view
        // exists. The handlers check isAdded first.
        EventBus.getDefault().register(this);
        Bundle bundle = getArguments();
        if (null != bundle)
            category = bundle.getInt("category");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View contentView = createViewWithDefaultToolbar(inflater, R.layout.fragment_online_exam);
        getTitleBarHelper().init();
        unbinder = ButterKnife.bind(this, contentView);
        initRefreshLayout();
        initRecyclerView();
        return contentView;
    }

    private void initRecyclerView() {
        // The adapter is built only once for each fragment instance.
        if (adapter == null) {
            recyclerViewMessageList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
            recyclerViewMessageList.addItemDecoration(new DividerItemDecoration(activity));
            adapter = new TestReservationAdapter(reservations);
            recyclerViewMessageList.setAdapter(adapter);
            adapter.setOnItemClickListener(this);
        }
    }

    private void initRefreshLayout() {
        // Load-more runs only when the user pulls up.
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                // Cleared so that a failure of this request only closes the gesture.
                loaded = false;
                // While a refresh is already in flight, a new gesture is ended at once instead of
                // sending a second request.
                if (!refreshing) {
                    refreshing = true;
                    presenter.requestRefreshedTests(category, testTime, testAddress);
                } else {
                    refreshLayout.finishRefresh();
                }
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout layout) {
                loaded = false;
                // The same guard applies to load-more. The flag is reset in showMoreTests or
                // onLoadFailed.
                if (!loadingMore) {
                    loadingMore = true;
                    presenter.requestMoreTests(category, testTime, testAddress);
                } else {
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }

    public static TestReservationFragment newInstance(int category) {
        TestReservationFragment fragment = new TestReservationFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("category", category);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private boolean refreshing = false;
    private boolean loadingMore = false;

    @Override
    public void showTests(List<TestReservation> tests) {
        // A null refreshLayout means the views are unbound, so the error state is shown instead of
        // touching them.
        if (refreshLayout == null) {
            showFailed();
        } else if (null != tests && tests.size() > 0) {
            // A page with fewer than 10 items is taken as the last one: 7 rows turn off further
            // load-more, while 10 keep it on.
            if (tests.size() < 10) {
                refreshLayout.setNoMoreData(true);
            } else {
                refreshLayout.setNoMoreData(false);
            }

            appendTests(tests, true);
        } else {     //数据为空
            // The message needs the activity's strings, so a detached fragment falls back to the
            // plain empty state.
            if (isAdded()) {
                showNoDataMessage(activity.getString(R.string.no_records));
                refreshLayout.setNoMoreData(true);
            } else {
                showNoData();
            }
        }
    }

    @Override
    public void showRefreshedTests(List<TestReservation> tests) {
        if (refreshLayout == null) {
            showFailed();
        } else {
            if (null != tests && tests.size() > 0) {
                if (tests.size() < 10) {
                    refreshLayout.setNoMoreData(true);
                } else {
                    refreshLayout.setNoMoreData(false);
                }
                appendTests(tests, true);
            } else {     //数据为空
                // An empty refresh shows the no-records message and leaves the old rows in
                // reservations, because appendTests is not called.
                showNoDataMessage(activity.getString(R.string.no_records));
                refreshLayout.setNoMoreData(true);
            }
            // Reset on both paths so the next pull can send a request.
            refreshing = false;
            refreshLayout.finishRefresh(true);
        }
    }

    @Override
    public void showMoreTests(List<TestReservation> tests) {
        if (refreshLayout == null) {
            showFailed();
        } else {
            if (null != tests && tests.size() > 0) {
                if (tests.size() < 10) {
                    refreshLayout.setNoMoreData(true);
                } else {
                    refreshLayout.setNoMoreData(false);
                }
                appendTests(tests, false);
            } else {     //数据为空
                // An empty extra page keeps the existing rows and only stops further load-more.
                refreshLayout.setNoMoreData(true);
            }
            loadingMore = false;
            refreshLayout.finishLoadMore(true);
        }
    }

    private void appendTests(List<TestReservation> tests, boolean isRefresh) {
        Iterator<TestReservation> iterator = tests.iterator();
        while (iterator.hasNext()) {
            // Each item is tagged with this fragment's category before the adapter sees it.
            iterator.next().category = category;
        }
        if (reservations == null) {
            reservations = new ArrayList<>();
        }
        // A first page or a refresh replaces the rows, while a load-more page is added after them.
        if (isRefresh) {
            reservations.clear();
        }
        reservations.addAll(tests);
        finishUpdate();
    }

    private void finishUpdate() {
        adapter.notifyDataSetChanged();
        // After any successful update, later failures count as gesture failures, not as a failed
        // first load.
        loaded = false;
        showContent();
    }

    @Override
    public void failLoad(String message) {
        super.failLoad(message);
        onLoadFailed();
    }

    @Override
    protected Releasable createPresenter() {
        return presenter;
    }

    @Override
    public void failLoad(Result response) {
        super.failLoad(response);
        onLoadFailed();
    }

    // A failed first load shows the error page; a failed refresh or load-more only resets the refresh layout.
    private void onLoadFailed() {
        if (loaded)
            showFailed();
        else {
            // Both flags and both gestures are reset, since the failure may come from either
            // request.
            refreshing = false;
            loadingMore = false;
            if (refreshLayout != null) {
                refreshLayout.finishRefresh(false);
                refreshLayout.finishLoadMore(false);
            }
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes reservations directly, because the adapter shows the same list.
        TestReservation reservation = reservations.get(position);
        Intent toIntent = new Intent(getContext(), TestReservationDetailActivity.class);
        toIntent.putExtra("id", reservation.class_id);
        toIntent.putExtra("class_time", reservation.class_time);
        toIntent.putExtra("show_time", reservation.show_time);
        startActivity(toIntent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RefreshReservationsEvent event) {
        // Reloads page 1 with the current filters.
        if (isAdded())
            loadTests();
    }

    private String testTime;
    private String testAddress;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NamePair pair) {
        // Only category 1 uses filters, so other categories ignore the event and keep their
        // filters unset.
        if (isAdded() && category == 1) {
            testTime = pair.first;
            testAddress = pair.second;
            // The filters are stored before the request, so later refreshes and load-more pages
            // use them too.
            presenter.requestTests(category, testTime, testAddress);
        }
    }
}
