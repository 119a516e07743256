/*
 * Shows a paged list of matches in a RecyclerView wrapped in a PullRefreshLayout. The presenter
 * loads the first page in onCreate; pull-to-refresh replaces the list and load-more appends to it.
 * Each success callback applies its page inside refreshLayout.finish's onFinish, and a page of
 * fewer than 10 items turns load-more off. The isLoaded flag tells a failed first load, which
 * shows a full error state, apart from a failed refresh or load-more, which only ends the pull.
 * Tapping an item opens either a sharing web view or SocialDetailActivity, depending on the item's
 * isShowComment.
 */
package com.melvovan.special.activities.competition_activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ken.pullview.view.PullRefreshLayout;
import com.melvovan.special.R;
import com.melvovan.special.activities.socialdetail.SocialDetailActivity;
import com.melvovan.special.adapter.MatchesAdapter;
import com.melvovan.special.application.ActivityNavigator;
import com.melvovan.special.base.LoadActivity;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.response.MatchesEntity;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.utils.UrlStringUtils;
import com.melvovan.special.widget.decoration.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class MatchesActivity extends LoadActivity implements PullRefreshLayout.OnRefreshListener, MatchesContract.MatchesView {


    @BindView(R.id.recyclerView_match_list)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    PullRefreshLayout refreshLayout;

    private MatchesAdapter adapter;
    /**
     * The same instance is returned by createPresenter for the base class.
     */
    private MatchesPresenterImpl matchesPresenter = new MatchesPresenterImpl(this);
    /**
     * Callbacks change this list in place and then call notifyDataSetChanged; the item click
     * handler also looks up tapped positions here.
     */
    private List<MatchesEntity> matches = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCustomView(R.layout.activity_match);
        // Views and adapter are set up before the first request so its callbacks find the adapter
        // already in place.
        resetTitle();
        initViews();
        setupAdapter();
        loadMatches();
    }

    private void initViews() {
        refreshLayout.setOnRefreshListener(this);
        // Both pull-to-refresh and load-more start enabled; page callbacks later turn load-more
        // off when a short page arrives.
        refreshLayout.setOnRefresh(true);
        refreshLayout.setOnLoadMore(true);
    }

    private void loadMatches() {
        // Marks the first load so a failure goes to the full error state in handleLoadFailure.
        isLoaded = true;
        if (matchesPresenter == null)
            matchesPresenter = new MatchesPresenterImpl(this);
        matchesPresenter.loadFirstPage();
    }

    private void resetTitle() {
        titleText.setText("");
    }

    @Override
    public void successLoadList(final List<MatchesEntity> matchList) {
        // Success paths end the pull with 0; handleLoadFailure uses 1.
        refreshLayout.finish(0, new PullRefreshLayout.OnFinishListener() {
            @Override
            public void onFinish() {
                if (matchList != null && matchList.size() > 0) {
                    matches.clear();
                    matches.addAll(matchList);
                    refreshAdapter();
                    // A page under 10 items is taken as the last; for example, 7 items disables
                    // load-more with the no-more-data text, while 10 keeps it on.
                    if (matchList.size() < 10) {
                        refreshLayout.setOnLoadMore(false, getString(R.string.no_more_data));
                    } else {
                        refreshLayout.setOnLoadMore(true);
                    }
                } else {
                    // An empty or null first page shows the empty state and turns load-more off.
                    loadEmpty(R.drawable.zwjl, getString(R.string.no_matches));
                    refreshLayout.setOnLoadMore(false, getString(R.string.no_more_data));
                }
            }
        });
    }

    @Override
    public void successRefreshList(final List<MatchesEntity> matchList) {
        refreshLayout.finish(0, new PullRefreshLayout.OnFinishListener() {
            @Override
            public void onFinish() {
                // An empty refresh result leaves the current items on screen.
                if (matchList != null && matchList.size() > 0) {
                    if (matchList.size() < 10) {
                        refreshLayout.setOnLoadMore(false, getString(R.string.no_more_data));
                    } else {
                        refreshLayout.setOnLoadMore(true, getString(R.string.no_more_data));
                    }
                    matches.clear();
                    matches.addAll(matchList);
                    refreshAdapter();
                }
            }
        });
    }

    @Override
    public void successLoadMoreList(final List<MatchesEntity> matchList) {
        refreshLayout.finish(0, new PullRefreshLayout.OnFinishListener() {
            @Override
            public void onFinish() {
                if (matchList != null && matchList.size() > 0) {
                    // Appends rather than replaces, then scrolls 200 pixels so the new rows come
                    // into view.
                    matches.addAll(matchList);
                    recyclerView.smoothScrollBy(0,200);
                    refreshAdapter();
                    if (matchList.size() < 10) {
                        refreshLayout.setOnLoadMore(false, getString(R.string.no_more_data));
                    }else {
                        refreshLayout.setOnLoadMore(true);
                    }
                }else {
                    refreshLayout.setOnLoadMore(false, getString(R.string.no_more_data));
                }
            }
        });
    }

    private void refreshAdapter() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        // Every list update also calls loadSuccess.
        loadSuccess();
    }

    private void setupAdapter() {
        if (adapter == null) {
            adapter = new MatchesAdapter(this, matches);
            recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            recyclerView.addItemDecoration(new DividerItemDecoration(mActivity).setDividerHeight(4).setColor(R.color.windowBackground));

            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    MatchesEntity matchesEntity = matches.get(position);
                    // Items with id -1 are not clickable.
                    if (matchesEntity == null || matchesEntity.id == -1l) {
                        return;
                    }
                    int isShowComment = matchesEntity.isShowComment;

                    String rawUrl = matchesEntity.url;
                    String url = matchesEntity.url;
                    // An isVerifyUrl of 1 asks buildSignedUrl for a signed URL; the unsigned
                    // rawUrl is passed along as well.
                    boolean isVerify = matchesEntity.isVerifyUrl == 1 ? true : false;
                    url = UrlStringUtils.buildSignedUrl(url, isVerify);

                    // isShowComment 0 opens a web view with sharing and 1 opens the comment detail
                    // screen; any other value does nothing.
                    if (isShowComment == 0) {//即不需要评论
                        ActivityNavigator.openWebViewWithShare(mContext, matchesEntity.title, url, rawUrl, false);
                    } else if (isShowComment == 1) {//需要评论
                        long articleId = matchesEntity.id;
                        String articleTitle = matchesEntity.title;
                        String articleCover = matchesEntity.cover;

                        Intent intent = new Intent(mContext, SocialDetailActivity.class);
                        intent.putExtra("articleId", articleId);
                        intent.putExtra("articleTitle", articleTitle);
                        intent.putExtra("articleCover", articleCover);
                        intent.putExtra("articleSchemeUrl", url);
                        intent.putExtra("articleRawUrl", rawUrl);
                        intent.putExtra("social_type", 1);
                        startActivity(intent);
                    }
                }
            });
        }
        // Runs on every call, including when the adapter already existed.
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void failLoad(String info) {
        super.failLoad(info);
        handleLoadFailure();
    }

    @Override
    protected Releasable createPresenter() {
        return matchesPresenter;
    }

    @Override
    public void failLoad(Result info) {
        super.failLoad(info);
        handleLoadFailure();
    }

    /**
     * isLoaded is true only after loadMatches, so a first-page failure shows the error state and
     * clears the flag; refresh and load-more failures end the pull with 1 and turn load-more back
     * on.
     */
    private void handleLoadFailure() {
        if (isLoaded) {
            loadFailed(mContext.getString(R.string.load_failed_error));
            isLoaded = false;
        } else {
            refreshLayout.finish(1, new PullRefreshLayout.OnFinishListener() {
                @Override
                public void onFinish() {
                    refreshLayout.setOnLoadMore(true);
                }
            });
        }
    }

    @Override
    public void onRefresh(PullRefreshLayout pullRefreshLayout) {
        // Clears isLoaded so a failed refresh is handled in the pull UI, not with the full error
        // state.
        isLoaded = false;
        matchesPresenter.refreshList();
    }

    @Override
    public void onLoadMore(PullRefreshLayout pullRefreshLayout) {
        isLoaded = false;
        matchesPresenter.loadMore();
    }
}
