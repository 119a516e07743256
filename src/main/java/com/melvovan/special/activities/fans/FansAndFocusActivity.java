/*
 * Shows a paged list of followers or followed users for one user, chosen by the relation_type and
 * visit_uid intent extras. onCreate reads the extras, sets up the list and the pull layout, then
 * asks FansAndFocusPresenter for the first page. The presenter answers through the three success
 * callbacks or through failLoad. Every result lands in one list, fansAndFocusList: the adapter is
 * built on it once and then only notified, so a refresh replaces its contents and a load-more
 * appends to it.
 */
package com.melvovan.special.activities.fans;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ken.pullview.view.PullRefreshLayout;
import com.melvovan.special.R;
import com.melvovan.special.adapter.FansAndFocusAdapter;
import com.melvovan.special.application.ActivityNavigator;
import com.melvovan.special.base.LoadActivity;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.response.FansAndFocus;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.utils.SignRegionPicker;
import com.melvovan.special.widget.decoration.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class FansAndFocusActivity extends LoadActivity implements PullRefreshLayout.OnRefreshListener, FansAndFocusContract.View {

    //粉丝列表
    public static final int RELATION_TYPE_FANS = 2;
    //关注列表
    public static final int RELATION_TYPE_FOCUS = 1;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_message_list)
    PullRefreshLayout refreshLayout;

    //列表类型
    private int relationType;
    //查看者uid
    private long visitUid;

    /**
     * Built when the fields are initialized, with this activity as its view; createPresenter
     * returns this same instance.
     */
    private FansAndFocusPresenter presenter = new FansAndFocusPresenter(this);
    /**
     * Backing list shared with the adapter; it is only changed in place with clear and addAll,
     * never reassigned, so the adapter always shows the current rows.
     */
    private List<FansAndFocus> fansAndFocusList = new ArrayList<>();
    private FansAndFocusAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCustomView(R.layout.activity_fans_and_focus);
        // initView must run first: it reads the extras that the load in initViews sends, and it
        // rejects an unknown type before any request goes out.
        initView();
        setupRefreshLayout();
        initViews();
    }

    private void initViews() {
        if (presenter == null) {
            presenter = new FansAndFocusPresenter(this);
        }
        presenter.loadFansAndFocus(relationType, visitUid);
    }

    private void initView() {
        Intent intent = getIntent();
        // Missing extras fall back to 0 for the type, which fails the check below, and to -1 for
        // the uid, which is sent to the server as is.
        relationType = intent.getIntExtra("relation_type", 0);
        visitUid = intent.getLongExtra("visit_uid", -1);

        if (relationType == RELATION_TYPE_FANS) {
            titleText.setText("");
        } else if (relationType == RELATION_TYPE_FOCUS) {
            titleText.setText("");
        } else {
            throw new IllegalArgumentException("relation type must belong to 1 or 2");
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new DividerItemDecoration(this));
    }

    private void setupRefreshLayout() {
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnRefresh(true);
        refreshLayout.setOnLoadMore(true);
    }

    @Override
    public void reLoad() {
        super.reLoad();
        presenter.loadFansAndFocus(relationType, visitUid);
    }

    @Override
    public void failLoad(Result result) {
        super.failLoad(result);
        // Shows the failure state only when nothing has loaded yet, so a failed refresh or
        // load-more keeps the rows already on screen.
        if (SignRegionPicker.isEmpty(fansAndFocusList)) {
            loadFailed();
        }
        // Passes 1 here, while the success paths pass 0; the finish listener has no work to do on
        // failure.
        refreshLayout.finishRefresh(1, new PullRefreshLayout.OnFinishListener() {
            @Override
            public void onFinish() {
            }
        });
    }

    @Override
    public void failLoad(String error) {
        super.failLoad(error);
        if (SignRegionPicker.isEmpty(fansAndFocusList)) {
            loadFailed();
        }
        refreshLayout.finishRefresh(1, new PullRefreshLayout.OnFinishListener() {
            @Override
            public void onFinish() {
            }
        });
    }

    @Override
    protected Releasable createPresenter() {
        // Hands the presenter built at field initialization to LoadActivity as a Releasable,
        // instead of creating a new one.
        return presenter;
    }


    @Override
    public void onRefresh(PullRefreshLayout pullRefreshLayout) {
        // Page numbering lives in the presenter, and refresh restarts it at page 1.
        presenter.refresh(relationType, visitUid);
    }


    @Override
    public void onLoadMore(PullRefreshLayout pullRefreshLayout) {
        presenter.loadMore(relationType, visitUid);
    }

    @Override
    public void successLoadFanAndFocus(List<FansAndFocus> list) {
        // An empty first page shows the image and text for the list type and turns load-more off.
        // Unlike successRefresh, a non-empty page here is not checked for having fewer than 10
        // rows.
        if (SignRegionPicker.isEmpty(list)) {
            if (relationType == FansAndFocusActivity.RELATION_TYPE_FANS) {
                loadEmpty(R.drawable.no_fans, "\u6682\u65f6\u8fd8\u6ca1\u6709\u7c89\u4e1d");
            } else if (relationType == FansAndFocusActivity.RELATION_TYPE_FOCUS) {
                loadEmpty(R.drawable.no_gz, "\u6682\u65f6\u6ca1\u6709\u5173\u6ce8\u7684\u4eba");
            }
            refreshLayout.setOnLoadMore(false, getString(R.string.no_more_data));
        } else {
            loadSuccess();
            fansAndFocusList.addAll(list);
            updateAdapter();
        }
    }

    private void updateAdapter() {
        // The adapter is created lazily on the first non-empty result and bound to the shared
        // list, so later calls only need notifyDataSetChanged.
        if (adapter == null) {
            adapter = new FansAndFocusAdapter(fansAndFocusList);
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Both a row click and an avatar click open the user center for the
                    // relation_uid of the row at that position in the shared list.
                    ActivityNavigator.openUserCenter(FansAndFocusActivity.this.context, fansAndFocusList.get(position).relation_uid);
                }
            });
            adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    if (view.getId() == R.id.imgAvatar) {
                        ActivityNavigator.openUserCenter(FansAndFocusActivity.this.context, fansAndFocusList.get(position).relation_uid);
                    }
                }
            });
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void successRefresh(final List<FansAndFocus> list) {
        // The list changes only in the finish callback, after the refresh indicator completes.
        refreshLayout.finishRefresh(0, new PullRefreshLayout.OnFinishListener() {
            @Override
            public void onFinish() {
                if (SignRegionPicker.isEmpty(list)) {
                    if (relationType == FansAndFocusActivity.RELATION_TYPE_FANS) {
                        loadEmpty(R.drawable.no_fans, "\u6682\u65f6\u8fd8\u6ca1\u6709\u7c89\u4e1d");
                    } else if (relationType == FansAndFocusActivity.RELATION_TYPE_FOCUS) {
                        loadEmpty(R.drawable.no_gz, "\u6682\u65f6\u6ca1\u6709\u5173\u6ce8\u7684\u4eba");
                    }
                    refreshLayout.setOnLoadMore(false, getString(R.string.no_more_data));
                } else {
                    // A page shorter than 10 rows is taken as the last one. For example, 7 rows
                    // turn load-more off, while exactly 10 keep it on.
                    if (list.size() < 10) {
                        refreshLayout.setOnLoadMore(false, getString(R.string.no_more_data));
                    } else {
                        refreshLayout.setOnLoadMore(true, getString(R.string.no_more_data));
                    }
                    loadSuccess();
                    // Clears and refills the same list object rather than assigning a new one, so
                    // the adapter bound to it sees the refreshed rows.
                    fansAndFocusList.clear();
                    fansAndFocusList.addAll(list);
                    updateAdapter();
                }
            }
        });
    }

    @Override
    public void successloadMore(final List<FansAndFocus> list) {
        loadSuccess();
        refreshLayout.finishRefresh(0, new PullRefreshLayout.OnFinishListener() {
            @Override
            public void onFinish() {
                if (!SignRegionPicker.isEmpty(list)) {
                    fansAndFocusList.addAll(list);
                    updateAdapter();
                } else {
                    // An empty page ends paging; a non-empty one is appended to the rows already
                    // shown.
                    refreshLayout.setOnLoadMore(false, getString(R.string.no_more_data));
                }
            }
        });
    }
}
