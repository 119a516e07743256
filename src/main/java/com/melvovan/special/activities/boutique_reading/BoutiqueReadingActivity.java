/*
 * Shows a pull-to-refresh list of articles: the general list, or one category's list when a
 * category id comes with the launching Intent. Loading is handed to the presenter, and results
 * come back through the three success callbacks and the two failLoad overloads. The first load
 * fills the list and builds the adapter, a refresh replaces the list, and load-more appends to it.
 * The shared articles list backs the adapter. The firstPageLoading flag decides whether a failure
 * shows the full-screen error state or only ends the pull gesture. Tapping an article opens either
 * a web view or a detail screen with comments.
 */
package com.melvovan.special.activities.boutique_reading;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ken.pullview.view.PullRefreshLayout;
import com.melvovan.special.R;
import com.melvovan.special.activities.socialdetail.SocialDetailActivity;
import com.melvovan.special.adapter.ArticleListAdapter;
import com.melvovan.special.application.ActivityNavigator;
import com.melvovan.special.base.LoadActivity;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.article.ArticleEntity;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.utils.DisplayUtils2;
import com.melvovan.special.utils.UrlStringUtils;
import com.melvovan.special.utils.Analytics;
import com.melvovan.special.widget.textview.CustomTextView;

import java.util.ArrayList;
import java.util.List;

public class BoutiqueReadingActivity extends LoadActivity implements PullRefreshLayout.OnRefreshListener, BoutiqueReadingContract.BoutiqueReadingView {

    @BindView(R.id.recyclerView_article_list)
    RecyclerView recyclerView;

    @BindView(R.id.refreshLayout)
    PullRefreshLayout refreshLayout;

    @BindView(R.id.default_tool_bar_textview_title)
    CustomTextView defaultToolBarTextview;

    @BindView(R.id.rl_popup)
    RelativeLayout rl_popup;

    private ArticleListAdapter adapter;
    /**
     * Backing list handed to the adapter; every callback edits this same instance in place and
     * then notifies the adapter, so it must not be reassigned.
     */
    private List<ArticleEntity> articles = new ArrayList<>();
    /**
     * Created with the field initialisers, so it already exists whenever createPresenter hands it
     * to the base class.
     */
    private BoutiqueReadingPresenterImpl presenter = new BoutiqueReadingPresenterImpl(this);
    /**
     * Set true for a first-page load and cleared by its first failure or by any pull gesture;
     * handleLoadFailure uses it to choose between the full-screen error and ending the pull.
     */
    private boolean firstPageLoading;
    /**
     * -1 means no category: the presenter then asks for the general article list and sends no cid
     * parameter.
     */
    private long articleCid = -1;
    private String articleCidTitle = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCustomView(R.layout.activity_boutique_reading);
        Intent intent = getIntent();
        // A missing extra leaves the id at -1, which selects the general list.
        articleCid = intent.getLongExtra("article_cid", -1);
        articleCidTitle = intent.getStringExtra("article_cid_title");
        // Falls back to the fixed default title when allPresent rejects the passed title, for
        // example when the extra is absent.
        if(UrlStringUtils.allPresent(articleCidTitle))
            defaultToolBarTextview.setText(articleCidTitle);
        else
            defaultToolBarTextview.setText("精品推送");
        initRefresh();
        initViews();
    }

    @Override
    public void reLoad() {
        super.reLoad();
        // Retries the first-page load, so a failure here again shows the full-screen error.
        initViews();
    }

    private void initViews() {
        firstPageLoading = true;
        if (presenter == null) presenter = new BoutiqueReadingPresenterImpl(this);
        presenter.loadArticles(articleCid); //首次加载
    }

    private void initRefresh() {
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnRefresh(true);
        refreshLayout.setOnLoadMore(true);
    }

    /**
     * Runs after every successful first-page load; the adapter and its header are built only once,
     * but loadSuccess runs each time.
     */
    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        if (adapter == null) {
            adapter = new ArticleListAdapter(context, articles);
            // A 10 dp white spacer added as a header row above the first article.
            View headView = new View(activity);
            RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            layoutParams.height = DisplayUtils2.dpToPx(10.0F);
            headView.setBackgroundColor(ContextCompat.getColor(activity, R.color.white));
            headView.setLayoutParams(layoutParams);
            adapter.addHeaderView(headView);
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    if (position > -1){
                        ArticleEntity article = articles.get(position);
                        String rawUrl = article.url;
                        // The second argument is true only when isVerifyUrl is 1.
                        String schemeUrl = UrlStringUtils.buildSignedUrl(rawUrl, article.isVerifyUrl == 1);
                        int isShowComment = article.isShowComment;
                        // Only 0 and 1 are handled; any other isShowComment value makes the tap do
                        // nothing.
                        if (isShowComment == 0){ //不显示评论
                            ActivityNavigator.openWebViewWithArticleId(context, article.title, schemeUrl, rawUrl, article.shareUrl, article.id);

                        } else if (isShowComment == 1){ //显示评论
                            // The detail screen gets both the raw url and the signed url, plus
                            // social_type 1.
                            Intent intent = new Intent(context, SocialDetailActivity.class);
                            intent.putExtra("articleId", article.id);
                            intent.putExtra("articleTitle", article.title);
                            intent.putExtra("articleCover", article.cover);
                            intent.putExtra("articleRawUrl", article.url);
                            intent.putExtra("articleSchemeUrl", schemeUrl);
                            intent.putExtra("social_type", 1);
                            startActivity(intent);
                        }
                    }
                }
            });
        }
        loadSuccess();
    }

    private void refreshAdapter() {
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    @Override
    public void successLoadMoreMessage(final List<ArticleEntity> articles) {
        // The list changes only inside onFinish, after the layout reports that the load-more
        // gesture finished with code 0.
        refreshLayout.finish(0, new PullRefreshLayout.OnFinishListener() {
            @Override
            public void onFinish() {
                if (articles != null && articles.size() > 0) {
                    BoutiqueReadingActivity.this.articles.addAll(articles);
                    recyclerView.smoothScrollBy(0, 200);
                    refreshAdapter();
                    // A page shorter than 10 items counts as the last one: with 7 new items
                    // load-more is switched off and shows the no-more-data text, while with 10 it
                    // stays on.
                    if (articles.size() < 10) {
                        refreshLayout.setOnLoadMore(false, getString(R.string.no_more_data));
                    } else {
                        refreshLayout.setOnLoadMore(true);
                    }
                } else {
                    // A null or empty page also ends paging.
                    refreshLayout.setOnLoadMore(false, getString(R.string.no_more_data));
                }
            }
        });
    }

    @Override
    public void successRefreshMessage(final List<ArticleEntity> articles) {
        refreshLayout.finish(0, new PullRefreshLayout.OnFinishListener() {
            @Override
            public void onFinish() {
                // A null or empty refresh result leaves the current list and the load-more state
                // as they were.
                if (articles != null && articles.size() > 0) {
                    if (articles.size() < 10) {
                        refreshLayout.setOnLoadMore(false, getString(R.string.no_more_data));
                    } else {
                        refreshLayout.setOnLoadMore(true, getString(R.string.no_more_data));
                    }
                    // Replaces rather than appends, since the presenter restarted from page one.
                    BoutiqueReadingActivity.this.articles.clear();
                    BoutiqueReadingActivity.this.articles.addAll(articles);
                    refreshAdapter();
                }
            }
        });
    }

    @Override
    public void failLoad(String resultMessage) {
        super.failLoad(resultMessage);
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
     * Both failLoad overloads end here after the base class has handled the failure.
     */
    private void handleLoadFailure() {
        // First-page failure: show the full-screen error and clear the flag, so later failures
        // only end the pull.
        if (firstPageLoading) {
            loadFailed(context.getString(R.string.load_failed_error));
            firstPageLoading = false;
        } else {
            // Later failures end the pull with code 1 and turn load-more back on so the user can
            // try again.
            refreshLayout.finish(1, new PullRefreshLayout.OnFinishListener() {
                @Override
                public void onFinish() {
                    refreshLayout.setOnLoadMore(true);
                }
            });
        }
    }

    @Override
    public void successLoadMessage(final List<ArticleEntity> results) {
        refreshLayout.finish(0, new PullRefreshLayout.OnFinishListener() {
            @Override
            public void onFinish() {
                // With data, the list is filled and the adapter set up; a null or empty result
                // shows the empty-state picture and text and turns paging off.
                if (results != null && results.size() > 0) {
                    articles.clear();
                    articles.addAll(results);
                    initRecyclerView();
                    if (results.size() < 10) {
                        refreshLayout.setOnLoadMore(false, getString(R.string.no_more_data));
                    } else {
                        refreshLayout.setOnLoadMore(true);
                    }
                } else {
                    loadEmpty(R.drawable.zwjl, getString(R.string.no_article));
                    refreshLayout.setOnLoadMore(false, getString(R.string.no_more_data));
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start here is matched by the page end in onPause, so each visible period is
        // reported as one pair.
        Analytics.onPageStart("发现");
    }

    @Override
    public void onPause() {
        super.onPause();
        Analytics.onPageEnd("发现");
    }

    @Override
    public void onRefresh(PullRefreshLayout pullView) {
        // A pull gesture is never a first-page load, so its failure only ends the pull.
        firstPageLoading = false;
        presenter.refreshArticles(articleCid);
    }

    @Override
    public void onLoadMore(PullRefreshLayout pullView) {
        firstPageLoading = false;
        presenter.loadMoreArticles(articleCid);
    }

    @OnClick({R.id.img_close, R.id.tv_new_article_tips})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.img_close: //关闭新消息通知提示
                rl_popup.setVisibility(View.GONE);
                break;
            // Tapping the new-article tip hides the popup and runs the same refresh as a
            // pull-down.
            case R.id.tv_new_article_tips: //新消息通知提示
                rl_popup.setVisibility(View.GONE);
                if (refreshLayout != null)
                    onRefresh(refreshLayout);
                break;
        }
    }
}
