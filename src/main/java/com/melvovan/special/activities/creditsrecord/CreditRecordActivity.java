/*
 * Shows the user's credit record in pages, with pull-to-refresh and load-more. onCreate sets up
 * the toolbar and refresh layout, then initViews asks the presenter for page 1; the recycler view
 * and adapter are built only when that first page arrives with items. Refresh and load-more go
 * through guard flags, so only one request of each kind is pending at a time. The flags are
 * cleared after the finish animation in the success callbacks, or at once in handleLoadFailure.
 * isInitialLoad chooses between the full-screen failure and just ending the gesture.
 */
package com.melvovan.special.activities.creditsrecord;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ken.pullview.view.PullRefreshLayout;
import com.melvovan.special.R;
import com.melvovan.special.adapter.CreditsRecordAdapter;
import com.melvovan.special.base.LoadActivity;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.response.CreditsRecordEntity;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.widget.textview.CustomTextView;

import java.util.ArrayList;
import java.util.List;

public class CreditRecordActivity extends LoadActivity implements PullRefreshLayout.OnRefreshListener, CreditRecordContract.CreditRecordView {

    @BindView(R.id.default_tool_bar_textview_title)
    CustomTextView defaultToolBarTextview;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    PullRefreshLayout refreshLayout;
    private CreditsRecordAdapter adapter;
    /**
     * Shared with each adapter built in setupRecyclerView and only changed in place.
     */
    private List<CreditsRecordEntity.CreditRecordListBean> records = new ArrayList<>();
    private boolean isInitialLoad = false;
    /**
     * Set when a refresh request is sent and cleared when its result or failure arrives, so
     * repeated pulls do not start overlapping requests.
     */
    private boolean isRefreshing = false;
    /**
     * Guards load-more the same way; the presenter increments its page on each call, so without
     * this flag two pulls would request two pages at once.
     */
    private boolean isLoadingMore = false;
    private CreditRecordPresenterImpl presenter = new CreditRecordPresenterImpl(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCustomView(R.layout.activity_credit_record);
        setupToolbar();
        setupRefresh();
        // The recycler view is not set up here; successLoad does it once there are records to
        // show.
        initViews();
    }

    private void initViews() {
        isInitialLoad = true;
        if(presenter == null){
            presenter = new CreditRecordPresenterImpl(this);
        }
        requestRecords();
    }

    @Override
    public void reLoad() {
        super.reLoad();
        initViews();
    }

    private void requestRecords() {
        presenter.loadRecords();
    }

    private void setupToolbar() {
        defaultToolBarTextview.setText(getString(R.string.credits_record));
    }

    private void setupRefresh(){
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnRefresh(true);
        // Load-more is enabled from the start, unlike refresh-only screens, because the presenter
        // pages forward.
        refreshLayout.setOnLoadMore(true);
    }

    @Override
    public void onRefresh(PullRefreshLayout pullView) {
        isInitialLoad = false;
        if(!isRefreshing){
            isRefreshing = true;
            presenter.refreshRecords();
        }
    }

    @Override
    public void onLoadMore(PullRefreshLayout loadMoreView) {
        isInitialLoad = false;
        if(!isLoadingMore){
            isLoadingMore = true;
            presenter.loadMoreRecords();
        }
    }

    @Override
    public void successLoad(final List<CreditsRecordEntity.CreditRecordListBean> data) {
        // Handles the first page. Ten items leave load-more on, while seven turn it off with the
        // no-more-data text.
        if(data != null && data.size()  > 0){
            records.addAll(data);
            // setupRecyclerView also calls loadSuccess, so the content state appears only once
            // items exist.
            setupRecyclerView();
            // fewer than 10 items means the last page was reached
            if (data.size() < 10) {
                refreshLayout.setOnLoadMore(false, getString(R.string.no_more_data));
            }else{
                refreshLayout.setOnLoadMore(true);
            }
        }else {
            // An empty first page shows the empty state and creates no adapter.
            loadEmpty();
            refreshLayout.setOnLoadMore(false, getString(R.string.no_more_data));
        }
        isInitialLoad = false;
    }


    @Override
    public void successLoadMore(final List<CreditsRecordEntity.CreditRecordListBean> newRecords) {
        // New rows are appended only after the load-more animation finishes with code 0.
        refreshLayout.finish(0, new PullRefreshLayout.OnFinishListener() {
            @Override
            public void onFinish() {
                if (newRecords!=null&&newRecords.size()>0){
                    if (records != null) {
                        // Scrolls the list by 100 pixels so the appended rows start coming into
                        // view.
                        recyclerView.smoothScrollBy(0,100);
                        records.addAll(newRecords);
                    }
                    refreshAdapter();
                    if (newRecords.size() < 10) {
                        refreshLayout.setOnLoadMore(false, getString(R.string.no_more_data));
                    }else{
                        refreshLayout.setOnLoadMore(true);
                    }
                }else{
                    refreshLayout.setOnLoadMore(false,getString(R.string.no_more_data));
                }
                // Cleared inside onFinish, so another load-more is ignored until the animation has
                // ended.
                isLoadingMore = false;
            }
        });
    }

    @Override
    public void successRefresh(final List<CreditsRecordEntity.CreditRecordListBean> newRecords) {
        // Replaces the whole list with the fresh page 1; a null or empty result keeps the old
        // rows.
        refreshLayout.finish(0, new PullRefreshLayout.OnFinishListener() {
            @Override
            public void onFinish() {
                if (newRecords!=null&&newRecords.size()>0){
                    if (newRecords.size() < 10) {
                        refreshLayout.setOnLoadMore(false, getString(R.string.no_more_data));
                    }else{
                        // Re-enables load-more for a full page, passing the text along with it.
                        refreshLayout.setOnLoadMore(true,getString(R.string.no_more_data));
                    }
                    records.clear();
                    records.addAll(newRecords);
                    refreshAdapter();
                }
                isRefreshing = false;
            }
        });
    }

    @Override
    public void failLoad(String msg) {
        super.failLoad(msg);
        handleLoadFailure();
    }

    @Override
    protected Releasable createPresenter() {
        return presenter;
    }

    @Override
    public void failLoad(Result r) {
        super.failLoad(r);
        handleLoadFailure();
    }

    /**
     * Clears both guard flags so the next gesture can send a request again, then ends the gesture
     * with failure code 1; during the first load it shows the failed screen instead.
     */
    private void handleLoadFailure() {
        if(isInitialLoad){
            loadFailed(getString(R.string.load_failed_error));
            isInitialLoad = false;
        }else{
            isRefreshing = false;
            isLoadingMore = false;
            refreshLayout.finish(1, new PullRefreshLayout.OnFinishListener() {
                @Override
                public void onFinish() {

                }
            });
        }
    }

    /**
     * Does nothing until setupRecyclerView has created the adapter.
     */
    private void refreshAdapter() {
        if (adapter != null) {
            adapter.refresh();
        }
    }

    /**
     * Creates a fresh adapter over records each time it is called and then shows the content
     * state.
     */
    private void setupRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(CreditRecordActivity.this, LinearLayoutManager.VERTICAL,false));
        adapter = new CreditsRecordAdapter(this,records);
        recyclerView.setAdapter(adapter);
        loadSuccess();
    }

    @OnClick({R.id.default_tool_bar_imageview_back})
    public void onClick() {
        finish();
    }
}
