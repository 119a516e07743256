/*
 * Shows one list of messages, either likes or comments, chosen by the integer extra
 * "new_message_type", with pull-to-refresh and load-more. onCreate reads the type, sets the title,
 * builds the list and asks the presenter for page one. The presenter then answers through
 * successLoadList, successRefreshCircleMessageList, successLoadMoreCircleMessageList or failLoad.
 * All three success paths change the same messages list that the adapter holds. The refreshing and
 * loadingMore flags block duplicate requests, and isLoaded decides whether a failure shows a
 * full-page error or only closes the pull layout. Tapping a row opens a post, an article or an
 * event depending on its redirectType.
 */
package com.melvovan.special.activities.circlemessage;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ken.pullview.view.PullRefreshLayout;
import com.melvovan.special.R;
import com.melvovan.special.activities.socialdetail.SocialDetailActivity;
import com.melvovan.special.adapter.CircleMessageAdapter;
import com.melvovan.special.application.ActivityNavigator;
import com.melvovan.special.base.LoadActivity;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.response.CircleMessageEntity;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.utils.UrlStringUtils;
import com.melvovan.special.widget.decoration.DividerItemDecoration;
import com.melvovan.special.widget.textview.CustomTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息列表（点赞、评论）
 */
public class CircleMessageListActivity extends LoadActivity implements PullRefreshLayout.OnRefreshListener, CircleMessageContract.CircleMessageView {
    @BindView(R.id.default_tool_bar_textview_title)
    CustomTextView defaultToolBarTextview;
    @BindView(R.id.recyclerView_circle_message_list)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    PullRefreshLayout refreshLayout;
    private CircleMessageAdapter adapter;
    /**
     * The adapter holds this same list object, so every update clears it or appends to it in place
     * and then notifies; the field is never reassigned.
     */
    private List<CircleMessageEntity.CircleMessageBean> messages = new ArrayList<CircleMessageEntity.CircleMessageBean>();
    /**
     * -1 marks a missing extra. 1 picks the likes title and empty view, and 2 picks the comments
     * title, empty view and comment extras.
     */
    private int messageType = -1;
    /**
     * Created with this activity as its view; loadData builds a new one if the field is null.
     */
    private CircleMessagePresenterImpl presenter = new CircleMessagePresenterImpl(this);
    /**
     * Set when a refresh request is sent and cleared in that reply's finish callback or in
     * initViews on failure, so repeated pulls don't stack requests.
     */
    private boolean refreshing = false;
    /**
     * Same rule as refreshing, but for load-more requests.
     */
    private boolean loadingMore = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCustomView(R.layout.activity_circle_message_list);
        initRefreshLayout();
        messageType = getIntent().getIntExtra("new_message_type", -1);
        // Without a type there is no endpoint or title to choose, so the screen closes. The return
        // stops the rest of onCreate from running on a finishing activity.
        if (messageType == -1) {
            //赋值错误
            finish();
            return;
        }
        // Any type other than 1 or 2 leaves the title as it is.
        if (messageType == 1) {
            defaultToolBarTextview.setText("收到的赞");
        } else if (messageType == 2) {
            defaultToolBarTextview.setText("评论");
        }
        initRecyclerView();
        // Runs after initRecyclerView, so the adapter already exists when successLoadList notifies
        // it.
        loadData();
    }

    @Override
    public void failLoad(String error) {
        super.failLoad(error);
        initViews();
    }

    @Override
    public void failLoad(Result errorResult) {
        super.failLoad(errorResult);
        initViews();
    }

    /**
     * Runs after every failure. If isLoaded is still true, the failure came from the initial load,
     * because loadData sets it and pull gestures clear it, so the whole page shows the failed
     * state. Otherwise both pull flags are cleared and the pull layout is finished, and its
     * callback turns load-more back on so the user can try again.
     */
    private void initViews() {
        if (isLoaded) {
            loadFailed(context.getString(R.string.load_failed_error));
            // Cleared so that a later failure of a pull request takes the other branch.
            isLoaded = false;
        } else {
            refreshing = false;
            loadingMore = false;
            refreshLayout.finish(1, new PullRefreshLayout.OnFinishListener() {
                @Override
                public void onFinish() {
                    refreshLayout.setOnLoadMore(true);
                }
            });
        }
    }

    /**
     * Registers this activity for both gestures and enables both at the start; successLoadList
     * later turns load-more off when the first page is short.
     */
    private void initRefreshLayout() {
        refreshLayout.setOnRefreshListener(CircleMessageListActivity.this);
        refreshLayout.setOnRefresh(true);
        refreshLayout.setOnLoadMore(true);
    }

    private void loadData() {
        // Marks this as the initial load, so if it fails initViews shows the full-page error.
        isLoaded = true;
        // Builds a new presenter bound to this view if the field is null, so the call below does
        // not dereference null.
        if (presenter == null) {
            presenter = new CircleMessagePresenterImpl(this);
        }
        presenter.loadList(messageType);
    }

    /**
     * Hands the base activity the presenter as a Releasable; its release() nulls the view, so
     * pending replies stop touching this screen.
     */
    @Override
    protected Releasable createPresenter() {
        return presenter;
    }

    private void initRecyclerView() {
        // Built only once; the null check keeps repeat calls from adding a second divider and
        // second listeners.
        if (adapter == null) {
            adapter = new CircleMessageAdapter(messages, messageType);
            recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            recyclerView.addItemDecoration(new DividerItemDecoration(activity));
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    if (messages == null || messages.size() == 0) {
                        return;
                    }
                    // position indexes messages directly because the adapter was built on this
                    // same list.
                    CircleMessageEntity.CircleMessageBean bean = messages.get(position);
                    // redirectType 2 opens a post, 3 an article and 4 an event; any other value
                    // does nothing.
                    switch (bean.redirectType) {
                        case 2:
                            // 跳到发现体的帖子
                            Intent intent = new Intent(context, SocialDetailActivity.class);
                            intent.putExtra("position", -1);
                            // Adds the replied-to comment's id, author uid, nickname and text only
                            // when this screen lists comments (type 2).
                            putCommentExtras(bean, intent);
                            intent.putExtra("circle_id", bean.redirectId);
                            // social_type 0 here for a post, against 1 in the article and event
                            // branches.
                            intent.putExtra("social_type", 0);
                            startActivity(intent);
                            break;
                        case 3://跳转文章
                            String articleRawUrl = bean.url;
                            // Only isVerifyUrl == 1 passes true to buildSignedUrl. The raw URL is
                            // still passed on next to the built one.
                            boolean isVerifyUrl = bean.isVerifyUrl == 1;
                            String articleSchemeUrl = UrlStringUtils.buildSignedUrl(articleRawUrl, isVerifyUrl);
                            int isShowComment = bean.isShowComment;
                            // isShowComment 0 opens the web view, 1 opens the detail screen, and
                            // any other value does nothing.
                            if (isShowComment == 0) {
                                ActivityNavigator.openWebView(context, "", articleSchemeUrl, articleRawUrl, bean.shareUrl);
                            } else if (isShowComment == 1) {
                                Intent intent1 = new Intent(context, SocialDetailActivity.class);
                                intent1.putExtra("articleId", bean.redirectId);
                                putCommentExtras(bean, intent1);
                                intent1.putExtra("articleTitle", "");
                                intent1.putExtra("articleCover", "");
                                intent1.putExtra("articleRawUrl", bean.url);
                                intent1.putExtra("articleSchemeUrl", articleSchemeUrl);
                                intent1.putExtra("social_type", 1);
                                startActivity(intent1);
                            }
                            break;
                        case 4://跳转活动
                            String adRawUrl = bean.url;
                            boolean isVerifyUrlAd = bean.isVerifyUrl == 1;
                            String adSchemeUrl = UrlStringUtils.buildSignedUrl(adRawUrl, isVerifyUrlAd);
                            int isShowCommentAd = bean.isShowComment;
                            // Same split as the article case, but the detail screen gets
                            // article_source 2 and no comment extras.
                            if (isShowCommentAd == 0) {
                                // 详情页
                                ActivityNavigator.openWebView(context, "", adSchemeUrl, adRawUrl, bean.shareUrl);
                            } else if (isShowCommentAd == 1) {
                                // 文章页
                                Intent intent1 = new Intent(context, SocialDetailActivity.class);
                                intent1.putExtra("articleId", bean.redirectId);
                                intent1.putExtra("articleTitle", "");
                                intent1.putExtra("articleCover", "");
                                intent1.putExtra("articleRawUrl", bean.url);
                                intent1.putExtra("articleSchemeUrl", adSchemeUrl);
                                intent1.putExtra("article_source", 2);
                                intent1.putExtra("social_type", 1);
                                startActivity(intent1);
                            }
                            break;
                        default:
                            break;
                    }
                }
            });
            adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    if (messages == null || messages.size() == 0) {
                        return;
                    }
                    CircleMessageEntity.CircleMessageBean bean = messages.get(position);
                    // Only the picture child is handled; it opens the user center for the message
                    // sender's uid.
                    switch (view.getId()) {
                        case R.id.img_circle_message_picture:
                            // 用户中心
                            ActivityNavigator.openUserCenter(activity, bean.uid);
                            break;
                    }
                }
            });
        }
    }


    private void putCommentExtras(CircleMessageEntity.CircleMessageBean bean, Intent intent) {
        if (messageType == 2) {
            // 评论信息
            intent.putExtra("comment_id", bean.id);
            intent.putExtra("comment_uid", bean.uid);
            intent.putExtra("comment_nick_name", bean.nickname);
            intent.putExtra("comment_content", bean.content);
        }
    }

    @OnClick(R.id.default_tool_bar_imageview_back)
    public void onClick() {
        this.finish();
    }

    @Override
    public void successLoadList(List<CircleMessageEntity.CircleMessageBean> beans) {
        // An empty first page shows the empty view for this type and turns load-more off with the
        // no-more-data text; whatever is already in messages stays.
        if (beans == null || beans.size() <= 0) {
            // 无数据
            showEmptyView();
            refreshLayout.setOnLoadMore(false, getString(R.string.no_more_data));
        } else {
            messages.clear();
            messages.addAll(beans);
            refreshAdapter();
            // Ten is treated as the page size. For example, 7 items means this was the last page,
            // so load-more is turned off. Exactly 10 keeps it on, and if the next page then comes
            // back empty, successLoadMoreCircleMessageList turns it off.
            if (beans.size() < 10) {//不足10条没有更多数据
                refreshLayout.setOnLoadMore(false, getString(R.string.no_more_data));
            } else {//有更多数据 上拉加载可见
                refreshLayout.setOnLoadMore(true);
            }
        }
    }

    private void showEmptyView() {
        // Types other than 1 and 2 show no empty view.
        if (messageType == 1) {
            loadEmpty(R.drawable.no_zan, getString(R.string.no_more_likes));
        } else if (messageType == 2) {
            loadEmpty(R.drawable.no_comment, getString(R.string.no_more_comments));
        }
    }

    @Override
    public void successRefreshCircleMessageList(final List<CircleMessageEntity.CircleMessageBean> beans) {
        // The list is changed only inside the pull layout's finish callback. An empty or null
        // refresh keeps the current rows.
        refreshLayout.finish(0, new PullRefreshLayout.OnFinishListener() {
            @Override
            public void onFinish() {
                if (beans != null && beans.size() > 0) {
                    if (beans.size() < 10) {
                        // 数据不足10条，禁止上拉加载
                        refreshLayout.setOnLoadMore(false, getString(R.string.no_more_data));
                    } else {
                        refreshLayout.setOnLoadMore(true, getString(R.string.no_more_data));
                    }
                    messages.clear();
                    messages.addAll(beans);
                    refreshAdapter();
                }
                // Cleared only here, so a pull made before this callback runs is still ignored.
                refreshing = false;
            }
        });
    }

    /**
     * Calls loadSuccess on every data update, even when the adapter is null.
     */
    private void refreshAdapter() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        loadSuccess();
    }

    @Override
    public void successLoadMoreCircleMessageList(final List<CircleMessageEntity.CircleMessageBean> beans) {
        refreshLayout.finish(0, new PullRefreshLayout.OnFinishListener() {
            @Override
            public void onFinish() {
                if (beans != null && beans.size() > 0) {
                    // Appends, so the new page follows the rows already shown, then scrolls the
                    // list down by 200 pixels.
                    messages.addAll(beans);
                    recyclerView.smoothScrollBy(0, 200);
                    refreshAdapter();
                    if (beans.size() < 10) {
                        // 数据不足10条，禁止上拉加载
                        refreshLayout.setOnLoadMore(false, getString(R.string.no_more_data));
                    } else {
                        refreshLayout.setOnLoadMore(true);
                    }
                } else {
                    // 无数据
                    refreshLayout.setOnLoadMore(false, getString(R.string.no_more_data));
                }
                loadingMore = false;
            }
        });
    }

    @Override
    public void onRefresh(PullRefreshLayout pullRefreshLayout) {
        // Clearing isLoaded sends any failure of this request to initViews' pull branch instead of
        // the full-page error.
        isLoaded = false;
        if (!refreshing) {
            refreshing = true;
            //刷新第一页
            presenter.refreshList(messageType);
        }
    }

    @Override
    public void onLoadMore(PullRefreshLayout pullRefreshLayout) {
        isLoaded = false;
        if (!loadingMore) {
            loadingMore = true;
            // The presenter advances its own page counter; the activity passes only the type.
            presenter.loadMoreList(messageType);
        }
    }
}
