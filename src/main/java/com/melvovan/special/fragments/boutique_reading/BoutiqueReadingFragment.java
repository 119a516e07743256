/*
 * Shows a pull-to-refresh list of articles and leaves all loading to a presenter, which calls back
 * into one of three show methods or a failLoad method. Each show callback waits for the refresh
 * layout to finish its animation before it changes the shared articles list. The adapter reads
 * that list directly, so clearing or appending to it and then notifying the adapter updates the
 * screen. The adapter is built lazily on the first non-empty result. The showLoadError flag
 * separates a failed first load, which shows a full failure message, from a failed refresh or page
 * load, which only ends the pull animation.
 */
package com.melvovan.special.fragments.boutique_reading;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ken.pullview.view.PullRefreshLayout;
import com.melvovan.special.R;
import com.melvovan.special.activities.socialdetail.SocialDetailActivity;
import com.melvovan.special.adapter.ArticleListAdapter;
import com.melvovan.special.application.ActivityNavigator;
import com.melvovan.special.base.LazyLoadFragment;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.article.ArticleEntity;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.utils.DisplayUtils2;
import com.melvovan.special.utils.UrlStringUtils;
import com.melvovan.special.widget.textview.CustomTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 精品阅读
 */

public class BoutiqueReadingFragment extends LazyLoadFragment implements PullRefreshLayout.OnRefreshListener, BoutiqueReadingContract.BoutiqueReadingViewContract {
    @BindView(R.id.default_tool_bar_textview_title)
    CustomTextView defaultToolBarTextview;
    @BindView(R.id.recyclerView_article_list)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    PullRefreshLayout refreshLayout;
    @BindView(R.id.rl_popup)
    RelativeLayout rl_popup;

    private ArticleListAdapter adapter;
    private List<ArticleEntity> articles = new ArrayList<>();
    /**
     * Created when the field is initialised, with this fragment as its view; loadData recreates it
     * if it has been cleared, and createPresenter hands this same instance to the base class.
     */
    private BoutiqueReadingPresenter presenter = new BoutiqueReadingPresenter(this);
    /**
     * True only while an initial load is pending, as set by loadData; refresh and load-more clear
     * it, and showLoadFailure clears it after showing the error once.
     */
    private boolean showLoadError;

    @Override
    public void initStateViews() {
        // Loads only when the fragment is currently added to its activity.
        if (isAdded()) {
            loadData();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View contentView = createViewWithDefaultToolbar(inflater, R.layout.activity_boutique_reading);
        getTitleBarHelper().init();

        // Refresh handling is wired here, but the adapter waits for the first non-empty result in
        // setupAdapter.
        setupRefresh();
        return contentView;
    }

    public static BoutiqueReadingFragment newInstance() {
        BoutiqueReadingFragment fragment = new BoutiqueReadingFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public void startLoading() {
        super.startLoading();
        // Both this and initStateViews reach loadData, so the initial request can start from
        // either path.
        loadData();
    }

    private void loadData() {
        // Marks an initial load, so a failure shows the full error message instead of only ending
        // the pull gesture.
        showLoadError = true;
        if (presenter == null) {
            presenter = new BoutiqueReadingPresenter(this);
        }
        presenter.loadArticles();
    }

    private void setupRefresh() {
        refreshLayout.setOnRefreshListener(this);
        // Pull-down refresh and pull-up load-more both start enabled; the show methods later
        // switch load-more off when a page holds fewer than 10 articles.
        refreshLayout.setOnRefresh(true);
        refreshLayout.setOnLoadMore(true);
    }

    private void setupAdapter() {
        // The body runs only once; later calls only reach showContent, because the adapter keeps
        // the same articles list and is updated through notifyDataSetChanged.
        if (adapter == null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
            adapter = new ArticleListAdapter(getContext(), articles);
            // A white spacer 10dp tall, added as a header above the first article.
            View view = new View(getContext());
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.height = DisplayUtils2.dpToPx(10.0F);
            view.setBackgroundColor(getColorCompat(R.color.white));
            view.setLayoutParams(params);
            adapter.addHeaderView(view);
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                    if (i > -1) {
                        ArticleEntity entity = articles.get(i);
                        String link = entity.url;
                        // The link is signed only when isVerifyUrl is 1; the raw link is still
                        // passed along with the signed one.
                        String url = UrlStringUtils.buildSignedUrl(link, entity.isVerifyUrl == 1);
                        int isShowComment = entity.isShowComment;
                        // An isShowComment of 0 opens the web view by article id, 1 opens the
                        // social detail screen with the article's fields and social_type 1, and
                        // any other value does nothing.
                        if (isShowComment == 0) {//无评论
                            ActivityNavigator.openWebViewWithArticleId(getContext(), entity.title, url, link, entity.shareUrl, entity.id);
                        } else if (isShowComment == 1) {//带评论
                            Intent intent = new Intent(getContext(), SocialDetailActivity.class);
                            intent.putExtra("articleId", entity.id);
                            intent.putExtra("articleTitle", entity.title);
                            intent.putExtra("articleCover", entity.cover);
                            intent.putExtra("articleRawUrl", entity.url);
                            intent.putExtra("articleSchemeUrl", url);
                            intent.putExtra("social_type", 1);
                            startActivity(intent);
                        }
                    }
                }
            });
        }
        showContent();
    }

    private void refreshAdapter() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showLoadMoreArticles(final List<ArticleEntity> articleList) {
        // finish(0, ...) ends the load-more animation, and the list update waits for its callback.
        refreshLayout.finish(0, new PullRefreshLayout.OnFinishListener() {
            @Override
            public void onFinish() {
                if (articleList != null && articleList.size() > 0) {
                    articles.addAll(articleList);
                    // Scrolls the list by 200 pixels after the new rows are appended.
                    recyclerView.smoothScrollBy(0, 200);
                    refreshAdapter();
                    // A page of fewer than 10 is taken as the last one: for example, 7 new
                    // articles turns load-more off with the no-more-data text, while 10 keeps it
                    // on.
                    if (articleList.size() < 10)
                        refreshLayout.setOnLoadMore(false, getStringOrDefault(R.string.no_more_data));
                    else refreshLayout.setOnLoadMore(true);
                } else {
                    // A null or empty page also ends paging.
                    refreshLayout.setOnLoadMore(false, getStringOrDefault(R.string.no_more_data));
                }
            }
        });

    }

    @Override
    public void showRefreshedArticles(final List<ArticleEntity> articleList) {
        refreshLayout.finish(0, new PullRefreshLayout.OnFinishListener() {
            @Override
            public void onFinish() {
                // A refresh replaces the whole list; a null or empty result leaves the current
                // articles and load-more state as they are.
                if (articleList != null && articleList.size() > 0) {
                    if (articleList.size() < 10)
                        refreshLayout.setOnLoadMore(false, getStringOrDefault(R.string.no_more_data));
                    else refreshLayout.setOnLoadMore(true, getStringOrDefault(R.string.no_more_data));
                    articles.clear();
                    articles.addAll(articleList);
                    refreshAdapter();
                    // setupAdapter creates the adapter if the initial load never produced one, and
                    // shows the content in either case.
                    setupAdapter();
                }
            }
        });
    }

    @Override
    public void failLoad(String errorMsg) {
        super.failLoad(errorMsg);
        showLoadFailure();
    }

    @Override
    protected Releasable createPresenter() {
        // Returns the same presenter this fragment drives, so the base class can release it.
        return presenter;
    }

    @Override
    public void failLoad(Result result) {
        super.failLoad(result);
        showLoadFailure();
    }

    private void showLoadFailure() {
        if (showLoadError) {
            showFailedMessage(getStringOrDefault(R.string.load_failed_error));
            showLoadError = false;
        } else {
            // finish(1, ...) ends the pull animation as a failure, then turns load-more back on so
            // the user can pull again.
            refreshLayout.finish(1, new PullRefreshLayout.OnFinishListener() {
                @Override
                public void onFinish() {
                    refreshLayout.setOnLoadMore(true);
                }
            });
        }
    }

    @Override
    public void showInitialArticles(final List<ArticleEntity> articleList) {
        refreshLayout.finish(0, new PullRefreshLayout.OnFinishListener() {
            @Override
            public void onFinish() {
                if (articleList != null && articleList.size() > 0) {
                    articles.clear();
                    articles.addAll(articleList);
                    // The articles list is filled before setupAdapter, because a new adapter is
                    // built on that list.
                    setupAdapter();
                    if (articleList.size() < 10)
                        refreshLayout.setOnLoadMore(false, getStringOrDefault(R.string.no_more_data));
                    else refreshLayout.setOnLoadMore(true);
                } else {
                    // With no cached or fetched articles, shows the empty-state image and turns
                    // load-more off.
                    showNoDataWithImage(R.drawable.zwjl, getStringOrDefault(R.string.no_more_data));
                    refreshLayout.setOnLoadMore(false, getStringOrDefault(R.string.no_more_data));
                }
            }
        });
    }

    @Override
    public void onRefresh(PullRefreshLayout pullRefreshLayout) {
        // A failed refresh or page load should not replace the screen with the error message, so
        // the flag is cleared before the request.
        showLoadError = false;
        presenter.refreshArticles();
    }

    @Override
    public void onLoadMore(PullRefreshLayout pullRefreshLayout) {
        showLoadError = false;
        presenter.loadNextPage();
    }

    @OnClick({R.id.tv_new_article_tips, R.id.img_close})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_close:
                rl_popup.setVisibility(View.GONE);
                break;
            case R.id.tv_new_article_tips:
                // Tapping the new-article tip hides the popup and runs the same refresh as a
                // pull-down.
                rl_popup.setVisibility(View.GONE);
                // unbind sets refreshLayout to null, so the refresh is skipped once the views are
                // released.
                if (refreshLayout != null) {
                    onRefresh(refreshLayout);
                }
                break;
        }
    }
}
