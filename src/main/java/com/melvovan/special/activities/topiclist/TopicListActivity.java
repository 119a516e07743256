/*
 * Lists topics page by page from TopicListPresenterImpl, with the to_topic_type extra selecting
 * the mode. With 1 it is a picker that returns the tapped topic, or an empty result from a header
 * row, to its caller; with 2, tapping a topic opens its detail screen. The first load,
 * pull-to-refresh and load-more each have their own success callback, and both failure callbacks
 * share handleLoadFailure. refreshRequested and loadMoreRequested block a second request of the
 * same kind until its answer arrives. initialLoading decides whether a failure shows the full-page
 * error or only ends the indicators.
 */
package com.melvovan.special.activities.topiclist;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melvovan.special.R;
import com.melvovan.special.adapter.TopicListAdapter;
import com.melvovan.special.application.ActivityNavigator;
import com.melvovan.special.base.LoadActivity;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.entity.response.TopicEntity;
import com.melvovan.special.utils.DisplayUtils2;
import com.melvovan.special.widget.decoration.DividerItemDecoration;
import com.melvovan.special.widget.textview.CustomTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 话题列表
 */

public class TopicListActivity extends LoadActivity implements TopicListContract.TopicListView {

    /**
     * Backing data for the adapter: replaced on first load and on refresh, appended to on
     * load-more.
     */
    private List<TopicEntity> topics;
    /**
     * Set while a refresh request is in flight and cleared by successRefreshTopic or
     * handleLoadFailure; loadMoreRequested plays the same role for load-more.
     */
    private boolean refreshRequested;
    private boolean loadMoreRequested;

    @BindView(R.id.default_tool_bar_textview_title)
    CustomTextView defaultToolBarTextview;
    @BindView(R.id.recyclerView_topic_list)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private TopicListAdapter topicAdapter;
    private TopicListPresenterImpl presenter;
    private int topicType;//话题类型
    /**
     * True from loadTopics until a refresh or load-more gesture or a failure clears it; a failure
     * while it is set goes to the full-page error view.
     */
    private boolean initialLoading;

    public TopicListActivity() {
        topics = new ArrayList<>();
        // createPresenter returns this same instance, which holds the activity as its view.
        presenter = new TopicListPresenterImpl(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCustomView(R.layout.activity_topic_list);
        ButterKnife.bind(this);
        // -1 when the extra is missing; the presenter then sends no type parameter.
        topicType = getIntent().getIntExtra("to_topic_type", -1);
        if (presenter == null)
            presenter = new TopicListPresenterImpl(this);
        presenter.setType(topicType);
        initViews();
        initRefreshLayout();
        loadTopics();
    }

    @Override
    protected Releasable createPresenter() {
        return presenter;
    }

    @OnClick({R.id.default_tool_bar_text_left})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.default_tool_bar_text_left:
                finish();
                break;
        }
    }

    private void initViews() {
        backImage.setVisibility(View.VISIBLE);
        // Picker mode (type 1) shows a cancel text instead of the back arrow and titles the screen
        // for adding a topic; every other type gets the plain topic title.
        if (topicType == 1) {
            leftText.setVisibility(View.VISIBLE);
            leftText.setText("取消");
            backImage.setVisibility(View.GONE);
            defaultToolBarTextview.setText("添加话题");
        } else if (topicType == 2) {
            defaultToolBarTextview.setText("话题");
        } else {
            defaultToolBarTextview.setText("话题");
        }
    }

    @Override
    public void reLoad() {
        super.reLoad();
        loadTopics();
    }

    private void loadTopics() {
        initialLoading = true;
        if (presenter == null) {
            presenter = new TopicListPresenterImpl(this);
        }
        presenter.load();
    }

    private void initRefreshLayout() {
        // Load-more runs only on an explicit pull, not automatically at the end of the list.
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                initialLoading = false;
                // A second pull while a refresh is in flight only ends the new indicator instead
                // of sending another request.
                if (!refreshRequested) {
                    refreshRequested = true;
                    presenter.refresh();
                } else {
                    refreshLayout.finishRefresh();
                }
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout layout) {
                // Clearing initialLoading here means a failure of this request only ends the
                // indicators instead of replacing the list with the error screen.
                initialLoading = false;
                if (!loadMoreRequested) {
                    loadMoreRequested = true;
                    presenter.loadNextPage();
                } else {
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        // This method runs after every successful first load, including retries, so the adapter,
        // header and item decoration are created only once.
        if (topicAdapter == null) {
            topicAdapter = new TopicListAdapter(topics);
            if (topicType == 1) {
                // Picker header: tapping it returns RESULT_OK with no topicEntity extra, so the
                // caller gets a result with no topic chosen.
                View headerView = LayoutInflater.from(context).inflate(R.layout.item_topic_none_layout, null);
                headerView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent data = new Intent();
                        setResult(RESULT_OK, data);
                        finish();
                    }
                });
                topicAdapter.addHeaderView(headerView);
                recyclerView.addItemDecoration(new DividerItemDecoration(this));
            } else if (topicType == 2) {
                View headView = new View(activity);
                RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // A 10 dp white spacer heads the list in browse mode.
                lp.height = DisplayUtils2.dpToPx(10.0F);
                headView.setBackgroundColor(ContextCompat.getColor(activity, R.color.white));
                headView.setLayoutParams(lp);
                topicAdapter.addHeaderView(headView);
            }
            recyclerView.setAdapter(topicAdapter);
            topicAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // A tapped item is returned to the caller under the topicEntity key (type 1)
                    // or opens its detail screen (type 2); with any other type a tap does nothing.
                    if (position > -1) {
                        TopicEntity topic = topics.get(position);
                        if (topicType == 1) {
                            Intent data = new Intent();
                            data.putExtra("topicEntity", topic);
                            setResult(RESULT_OK, data);
                            finish();
                        } else if (topicType == 2) {
                            ActivityNavigator.openTopicDetail(activity, topic.id, topic.name);
                        }
                    }
                }
            });
        }
        loadSuccess();
    }

    private void refreshAdapter() {
        if (topicAdapter != null) {
            topicAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void successLoadMoreTopic(List<TopicEntity> mTopics) {
        // 10 is the page-size threshold: a page of 7 items sets no-more-data, a page of 10 leaves
        // load-more open, and an empty or null page also sets no-more-data.
        if (mTopics != null && mTopics.size() > 0) {
            assignTopicType(mTopics);
            topics.addAll(mTopics);
            // Scrolls down 200 pixels so some of the newly appended rows come into view.
            recyclerView.smoothScrollBy(0, 200);
            refreshAdapter();
            if (mTopics.size() < 10) {
                refreshLayout.setNoMoreData(true);
            } else {
                refreshLayout.setNoMoreData(false);
            }
        } else {
            refreshLayout.setNoMoreData(true);
        }
        // The flag is cleared and the indicator ended in every case, so the next pull can send a
        // new request.
        loadMoreRequested = false;
        refreshLayout.finishLoadMore(true);
    }

    private void assignTopicType(List<TopicEntity> list) {
        for (TopicEntity entity : list) {
            // Each entity is stamped with this screen's topicType before it enters the list.
            entity.type = topicType;
        }
    }

    @Override
    public void successRefreshTopic(List<TopicEntity> mTopics) {
        // An empty or null refresh result keeps the current list as it is; only the flag and the
        // indicator are reset.
        if (mTopics != null && mTopics.size() > 0) {
            if (mTopics.size() < 10) {
                refreshLayout.setNoMoreData(true);
            } else {
                refreshLayout.setNoMoreData(false);
            }
            topics.clear();
            assignTopicType(mTopics);
            topics.addAll(mTopics);
            refreshAdapter();
        }
        refreshRequested = false;
        refreshLayout.finishRefresh(true);
    }

    @Override
    public void failLoad(String message) {
        super.failLoad(message);
        handleLoadFailure();
    }

    @Override
    public void failLoad(Result result) {
        super.failLoad(result);
        handleLoadFailure();
    }

    private void handleLoadFailure() {
        // During the first load the whole screen shows the failure text and reLoad can retry;
        // after a gesture, only the refresh and load-more indicators end as failed and the items
        // already shown stay.
        if (initialLoading) {
            loadFailed(context.getString(R.string.load_failed_error));
            initialLoading = false;
        } else {
            refreshLayout.finishRefresh(false);
            refreshLayout.finishLoadMore(false);
        }
        // Both flags are cleared because the failure callbacks do not say which request failed.
        refreshRequested = false;
        loadMoreRequested = false;
    }

    @Override
    public void successLoadTopic(List<TopicEntity> mTopics) {
        // A non-empty first result builds the RecyclerView; an empty or null one shows the
        // no-topic image and text instead and does not build it.
        if (mTopics != null && mTopics.size() > 0) {
            topics.clear();
            assignTopicType(mTopics);
            topics.addAll(mTopics);
            initRecyclerView();
            if (mTopics.size() < 10) {
                refreshLayout.setNoMoreData(true);
            } else {
                refreshLayout.setNoMoreData(false);
            }
        } else {
            loadEmpty(R.drawable.no_ht, getString(R.string.no_topic));
            refreshLayout.setNoMoreData(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

}
