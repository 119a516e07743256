/*
 * Shows the list of credit rules under a header that holds today's point total, and lets the user
 * pull to refresh it. onCreate inflates the layout and sets up the toolbar, refresh layout and
 * recycler view, then initViews asks the presenter for the first page. The presenter answers
 * through successLoad, successRefresh or one of the two failLoad overloads. The rules list is
 * shared with the adapter, so every change to it is followed by a notify. The isInitialLoad flag
 * decides whether a failure replaces the whole screen with the failed state or only ends the pull
 * gesture.
 */
package com.melvovan.special.activities.credits_rules;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ken.pullview.view.PullRefreshLayout;
import com.melvovan.special.R;
import com.melvovan.special.adapter.CreditsRulesAdapter;
import com.melvovan.special.base.LoadActivity;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.response.CreditRuleEntity;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.widget.decoration.DividerItemDecoration;
import com.melvovan.special.widget.textview.CustomTextView;

import java.util.ArrayList;
import java.util.List;

public class CreditRulesActivity extends LoadActivity implements PullRefreshLayout.OnRefreshListener,CreditRulesContract.CreditRulesView {

    @BindView(R.id.default_tool_bar_textview_title)
    CustomTextView defaultToolBarTextview;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    PullRefreshLayout refreshLayout;
    private CreditsRulesAdapter adapter;
    /**
     * The same list object is handed to the adapter in setupRecyclerView and is only changed in
     * place, never reassigned, so the adapter sees every change once it is notified.
     */
    private List<CreditRuleEntity.RuleBean> rules = new ArrayList<>();
    /**
     * Built while the fields are initialized, with this activity as its view, and also returned
     * from createPresenter.
     */
    private CreditRulesPresenterImpl presenter = new CreditRulesPresenterImpl(this);
    private TextView creditsTotalView;
    /**
     * True only while the request started by initViews is pending; handleLoadFailure reads it to
     * choose between the full-screen failure and finishing the pull gesture.
     */
    private boolean isInitialLoad = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCustomView(R.layout.activity_credits_rules);
        setupToolbar();
        setupRefresh();
        // Must run before initViews, because successLoad writes creditsTotalView, which is only
        // assigned inside setupRecyclerView.
        setupRecyclerView();
        initViews();
    }

    private void initViews() {
        isInitialLoad = true;
        if(presenter == null){
            presenter = new CreditRulesPresenterImpl(this);
        }
        requestRules();
    }

    @Override
    public void reLoad() {
        // Retry path: it reruns the initial load, so a second failure again shows the full-screen
        // failed state.
        super.reLoad();
        initViews();
    }

    private void requestRules() {
        presenter.loadRules();
    }

    private void setupToolbar() {
        defaultToolBarTextview.setText(getString(R.string.credits_rules));
    }

    private void setupRefresh(){
        refreshLayout.setOnRefreshListener(this);
        // Pull-to-refresh is on and load-more is off, because the presenter always requests page
        // 1.
        refreshLayout.setOnRefresh(true);
        refreshLayout.setOnLoadMore(false);
    }

    @Override
    public void onRefresh(PullRefreshLayout pullView) {
        isInitialLoad = false;
        presenter.refreshRules();
    }

    @Override
    public void onLoadMore(PullRefreshLayout loadMoreView) {
        // Load-more is disabled in setupRefresh, so this callback only clears the initial-load
        // flag.
        isInitialLoad = false;
    }

    @Override
    public void successLoad(final CreditRuleEntity data) {
        final List<CreditRuleEntity.RuleBean> rule_list = data.rule_list;
        // Appending an empty string turns the value into text whatever its type.
        creditsTotalView.setText(data.today_point+"");
        if(rule_list != null && rule_list.size()  > 0){
            // Appends to the existing list rather than replacing it. For example, 10 returned
            // rules leave load-more off with no message, while 3 show the no-more-data text.
            rules.addAll(rule_list);
            refreshAdapter();
            // fewer than 10 items means the last page was reached
            if(rule_list.size() < 10){
                refreshLayout.setOnLoadMore(false,getString(R.string.no_more_data));
            }else{
                refreshLayout.setOnLoadMore(false);
            }
        }else{
            // A null or empty list shows the base screen's empty state instead of the recycler
            // view.
            loadEmpty();
            refreshLayout.setOnLoadMore(false, getString(R.string.no_more_data));
        }
        isInitialLoad = false;
    }

    @Override
    public void successRefresh(final CreditRuleEntity entity) {
        final List<CreditRuleEntity.RuleBean> newRules = entity.rule_list;
        creditsTotalView.setText(entity.today_point+"");
        // The list is swapped only after the refresh animation finishes with code 0; a null or
        // empty result leaves the old rules on screen.
        refreshLayout.finish(0, new PullRefreshLayout.OnFinishListener() {
            @Override
            public void onFinish() {
                if(newRules != null && newRules.size() > 0){
                    if(newRules.size() < 10){
                        refreshLayout.setOnLoadMore(false,getString(R.string.no_more_data));
                    }else{
                        refreshLayout.setOnLoadMore(false);
                    }
                    rules.clear();
                    rules.addAll(newRules);
                    refreshAdapter();
                }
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
     * A failure during the first load shows the failed screen, and any later failure only closes
     * the pull gesture, because a list may already be visible.
     */
    private void handleLoadFailure() {
        if(isInitialLoad){
            loadFailed(getString(R.string.load_failed_error));
            isInitialLoad = false;
        }else{
            // Code 1 ends the gesture in its failure form and leaves the current list untouched.
            refreshLayout.finish(1, new PullRefreshLayout.OnFinishListener() {
                @Override
                public void onFinish() {

                }
            });
        }
    }

    /**
     * Notifies the adapter and then calls loadSuccess, which switches the base screen to its
     * content state after both a first load and a refresh.
     */
    private void refreshAdapter() {
        if(adapter != null){
            adapter.notifyDataSetChanged();
        }
        loadSuccess();
    }

    private void setupRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(CreditRulesActivity.this, LinearLayoutManager.VERTICAL,false));
        recyclerView.addItemDecoration(new DividerItemDecoration(this).setDividerHeight(20));
        adapter = new CreditsRulesAdapter(rules);
        // The header is inflated without a parent. Its total text view is kept for both success
        // callbacks, and the header is added before the adapter is attached to the recycler view.
        View view = LayoutInflater.from(context).inflate(R.layout.head_view_credits_rules,null);
        creditsTotalView = (TextView) view.findViewById(R.id.tv_credits_total);
        adapter.addHeaderView(view);
        recyclerView.setAdapter(adapter);
    }

    @OnClick({R.id.default_tool_bar_imageview_back})
    public void onClick() {
        finish();
    }
}
