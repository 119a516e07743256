/*
 * Shows one comment with its paged replies. The intent's comment_id drives a presenter load,
 * showComments fills the header, detail layout and list, and appendComments adds later pages.
 * Load-more stops once a page brings fewer than 10 replies. Clicking a reply opens the input in
 * reply mode with that nickname as hint, and long-pressing one offers to copy its text. The
 * refreshing flag separates the first load from load-more, which decides how a failure is shown.
 */
package com.melvovan.special.activities.circledetail;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import butterknife.OnClick;

import com.ken.pullview.view.PullRefreshLayout;
import com.melvovan.lp_base.uitls.ToastUtils;
import com.melvovan.special.R;
import com.melvovan.special.adapter.CircleReplyAdapter;
import com.melvovan.special.entity.circle.CircleCommentItem;
import com.melvovan.special.entity.circle_comment.CircleCommentDetail;
import com.melvovan.special.entity.circle_comment.CircleReplyItem;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.utils.LogUtils;
import com.melvovan.special.utils.UrlStringUtils;
import com.melvovan.special.utils.SignRegionPicker;
import com.melvovan.special.widget.CircleCommentDetailLayout;

import java.util.ArrayList;
import java.util.List;

public class CircleCommentSocialHelper extends CircleCommentBaseHelper implements CircleCommentContract.CircleCommentView {
    /**
     * True from checkAndLoad until refreshViews finishes or onLoadMore begins. A failure while it
     * is true shows the page-level error.
     */
    private boolean refreshing;
    /**
     * Blocks overlapping load-more requests; appendComments and showLoadFailed clear it.
     */
    private boolean loadingMore = false;
    private Intent intent;
    private CircleReplyAdapter replyAdapter;
    private CircleCommentDetailLayout detailLayout;
    private List<CircleReplyItem> replies;
    private CircleCommentItem commentItem;
    private CircleCommentPresenterImpl presenter;
    private View contentView;

    /**
     * The base constructor binds views and sets up the toolbar before intent is stored here, so
     * initContent is called at this point rather than from the base class.
     */
    public CircleCommentSocialHelper(CircleCommentDetailActivity activity, View rootView, Intent intent) {
        super(activity, rootView);
        this.intent = intent;
        initContent();
    }

    @Override
    protected void initContent() {
        // Clears any compound drawables on the send button and shows plain send text; the
        // toolbar's right text and image are hidden.
        btn_send_comment.setCompoundDrawables(null, null, null, null);
        btn_send_comment.setText(activity.getString(R.string.send));

        defaultToolBarTextViewRight.setVisibility(View.GONE);
        defaultToolBarImageViewRight.setVisibility(View.GONE);

        if (intent != null) {
            // A missing extra gives -1, which checkAndLoad treats as invalid.
            commentId = intent.getLongExtra("comment_id", -1L);
        }
        initAdapter();
    }

    @Override
    public void onReload() {
        checkAndLoad();
    }

    @Override
    public void checkAndLoad() {
        refreshing = true;

        // Ids of 0 or less close the activity without sending a request.
        if (commentId <= 0) {
            activity.finish();
        } else {
            requestData();
        }
    }

    @Override
    protected void requestData() {
        // The presenter is created once and reused; onLoadMore depends on it already existing.
        if (presenter == null) {
            presenter = new CircleCommentPresenterImpl(this);
        }
        presenter.loadComments(commentId);
    }

    @Override
    protected boolean interceptBackPress() {
        return super.interceptBackPress();
    }

    @Override
    protected void dismissPopups() {
        super.dismissPopups();
    }

    /**
     * Calling this again clears replies but keeps the same list object the adapter was built with.
     * contentView is added first, so the comment body sits above the count header that
     * addHeaderView adds after setAdapter.
     */
    public void initAdapter() {
        if (replies == null) {
            replies = new ArrayList<>();
        } else {
            replies.clear();
        }

        if (contentView == null) {
            contentView = LayoutInflater.from(activity).inflate(R.layout.feed_comment_detail_content_view, listView, false);
            listView.addHeaderView(contentView);
        }

        if (replyAdapter == null) {
            replyAdapter = new CircleReplyAdapter(replies, activity);

            listView.setOnItemLongClickListener(this);
            listView.setOnItemClickListener(this);
            listView.setOnTouchListener(this);
        }

        listView.setAdapter(replyAdapter);
        addHeaderView();
    }

    @Override
    public void failLoad(String msg) {
        // A non-empty message is shown as a toast. The two server messages for a failed detail
        // query or a deleted comment close the screen after the delay instead of showing the
        // failure state.
        if (UrlStringUtils.allPresent(msg)) {
            ToastUtils.showTextToast(activity, msg);

            if ("查询评论详情失败".equals(msg) || "该评论已删除".equals(msg)) {
                finishAfterDelay();
                return;
            }
        }

        // Any other failure is reported to the activity, re-enables the send button and updates
        // the loading state.
        activity.failLoad(msg);
        btn_send_comment.setEnabled(true);
        showLoadFailed();
    }

    @Override
    public void failLoad(Result result) {
        // Follows the same rules as the string variant, except that no toast is shown and a null
        // result skips the activity report.
        if (result != null) {
            final String msg = result.info;
            if (UrlStringUtils.allPresent(msg)) {
                if ("查询评论详情失败".equals(msg) || "该评论已删除".equals(msg)) {
                    finishAfterDelay();
                    return;
                }
            }

            activity.failLoad(result);

        }

        btn_send_comment.setEnabled(true);

        showLoadFailed();
    }

    /**
     * During the first load the page shows the load-failed text. During load-more, the guard flag
     * is cleared and the pull layout is finished with code 1, whereas appendComments uses 0.
     */
    private void showLoadFailed() {
        if (refreshing) {
            activity.loadFailed(activity.getString(R.string.load_failed_error));
        } else {// 失败了也要把刷新的状态结束掉
            loadingMore = false;

            refreshLayout.finish(1, new PullRefreshLayout.OnFinishListener() {
                @Override
                public void onFinish() {

                }
            });
        }
    }

    @Override
    public void showComments(CircleCommentDetail data) {
        // A null data keeps the previous commentItem and replyCount. A server comment id of 0 or
        // less is replaced by the requested id. A blank CircleCommentItem is created when none has
        // been received, and new replies are appended to the existing list.
        List<CircleReplyItem> comments = null;
        if (data != null) {
            commentItem = data.commentDetail;
            if (commentItem.id <= 0) {
                commentItem.id = commentId;
            }
            comments = data.replyList;
            replyCount = data.replyCount;
        }

        if (commentItem == null) {
            commentItem = new CircleCommentItem();
        }

        if (replies == null) {
            replies = new ArrayList<>();
        }

        if (comments != null && comments.size() > 0) {
            replies.addAll(comments);
        }

        // Here the total comes from the server's replyCount. appendComments shows it as well.
        totalCountView.setText("共" + replyCount + activity.getString(R.string.total_reply_with_unit));
        refreshViews();
    }

    /**
     * The page is applied inside the finish callback, after the layout ends its load-more state.
     * The local replies shadows the field, which is why the field is reached through the qualified
     * this.
     */
    @Override
    public void appendComments(final CircleCommentDetail data) {
        refreshLayout.finish(0, new PullRefreshLayout.OnFinishListener() {
            @Override
            public void onFinish() {
                if (data != null) {
                    List<CircleReplyItem> replies = data.replyList;
                    if (!SignRegionPicker.isEmpty(replies)) {//有数据
                        noCommentView.setVisibility(View.GONE);

                        // A page of fewer than 10 replies, such as 7, turns load-more off with the
                        // no-more-data text; 10 or more keep it on.
                        if (replies.size() < 10) {
                            refreshLayout.setOnLoadMore(false, activity.getString(R.string.no_more_data));
                        } else {
                            refreshLayout.setOnLoadMore(true);
                        }

                        CircleCommentSocialHelper.this.replies.addAll(replies);
                        // After 50 ms the list scrolls 150 px with zero duration.
                        listView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                listView.smoothScrollBy(150, 0);
                            }
                        }, 50);
                        totalCountView.setText("共" + replyCount + activity.getString(R.string.total_reply_with_unit));
                        replyAdapter.notifyDataSetChanged();
                    } else {
                        // For an empty page, the no-comment text appears only if no replies were
                        // loaded at all.
                        if (SignRegionPicker.isEmpty(CircleCommentSocialHelper.this.replies)) {
                            refreshLayout.setOnLoadMore(false, activity.getString(R.string.no_more_data));
                            noCommentView.setVisibility(View.VISIBLE);
                        } else {
                            refreshLayout.setOnLoadMore(false, activity.getString(R.string.no_more_data));
                            noCommentView.setVisibility(View.GONE);
                        }
                    }
                    loadingMore = false;
                }
            }
        });

    }

    @Override
    public void onRefresh(PullRefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
    }

    /**
     * Clearing refreshing makes later failures end the pull state instead of replacing the page
     * with an error.
     */
    @Override
    public void onLoadMore(PullRefreshLayout refreshLayout) {
        super.onLoadMore(refreshLayout);
        refreshing = false;

        if (!loadingMore) {
            loadingMore = true;

            presenter.loadMoreComments(commentId);
        }
    }

    /**
     * @param position 这是列表界面的真实的位置，即包含头部的情况的位置。
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        boolean result = false;
        super.onItemLongClick(parent, view, position, id);

        // position counts headers, so subtracting them gives the reply index; 2 headers and
        // position 5 give reply 2. An index at or beyond the list size still updates
        // selectedPosition but shows no menu.
        position = position - listView.getHeaderViewsCount();
        if (!SignRegionPicker.isEmpty(replies) && position >= 0) {
            selectedPosition = position;
            if (position < replies.size()) {
                showCopyMenu(replies.get(position).content);
                result = true;
            }
        }

        return result;
    }

    /**
     * The base call stores a non-header id as selectedPosition. Header taps leave it unchanged, so
     * onReplySelected acts on the earlier selection.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
        onReplySelected();
    }

    private void onReplySelected() {
        if (replies != null && replies.size() > 0 && selectedPosition >= 0 && selectedPosition < replies.size()) {
            // replyType 2 makes prepareReply put this nickname into the reply hint.
            replyType = 2;
            showReplyInput(replies.get(selectedPosition).nickname, 0);
        }
    }

    @OnClick({R.id.btn_send_comment, R.id.default_tool_bar_imageview_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_send_comment:
                sendComment();
                break;
            case R.id.default_tool_bar_imageview_back:
                activity.finish();
                break;
            default:
                break;
        }
    }

    private void sendComment() {
        // The button stays disabled until a check fails and re-enables it. Empty or
        // whitespace-only text gets a toast.
        btn_send_comment.setEnabled(false);
        //先检测是否有空值存在
        String content = et_comment.getText().toString().trim();
        if (UrlStringUtils.hasEmptyValue(new String[]{content})) {
            ToastUtils.showTextToast(activity, activity.getString(R.string.can_not_input_non_reply));
            btn_send_comment.setEnabled(true);
            return;
        } else {
            // The length check uses the untrimmed text and rejects 1000 or more characters.
            if (et_comment.getText().toString().length() >= 1000) {
                ToastUtils.showTextToast(activity, activity.getString(R.string.max_input_length).replace(activity.getString(R.string.max_length), "500"));
                btn_send_comment.setEnabled(true);
                return;
            } else {
                if (replyType == 1) {// 评论
                    if (commentItem != null) {
                        // TODO: 评论
                    }
                } else if (replyType == 2) {// 回复
                    // A reply needs a selected index inside the list. An index at or beyond the
                    // list size re-enables the button and stops.
                    if (replies != null && selectedPosition >= 0) {
                        if (selectedPosition >= replies.size()) {
                            btn_send_comment.setEnabled(true);
                            return;
                        }

                        CircleReplyItem commentReply = replies.get(selectedPosition);

                        // TODO: 回复
                    }
                } else {
                    LogUtils.log("评论类型不存在");
                }
            }
        }
    }

    /**
     * The detail layout is built from the first commentItem it sees; later calls only show it
     * again. Load-more and the no-comment text depend on whether any replies exist. The method
     * ends by marking the page loaded and clearing refreshing until checkAndLoad sets it again.
     */
    public void refreshViews() {
        if (commentItem != null && contentView != null) {
            if (detailLayout == null) {
                detailLayout = new CircleCommentDetailLayout(contentView, commentItem, activity);
                // Long-pressing a non-empty title offers to copy it.
                detailLayout.setListener(new CircleCommentDetailLayout.OnTitleLongClickListener() {
                    @Override
                    public void onTitleLongClick(String title) {
                        if (UrlStringUtils.allPresent(title))
                            showCopyMenu(title);
                    }
                });
            }
            detailLayout.show();
        }

        if (SignRegionPicker.isEmpty(replies)) {
            refreshLayout.setOnLoadMore(false, activity.getString(R.string.no_more_data));
            noCommentView.setVisibility(View.VISIBLE);
        } else {
            refreshLayout.setOnLoadMore(true);
            noCommentView.setVisibility(View.GONE);
        }

        replyAdapter.notifyDataSetChanged();

        // The input bar and empty layout become visible only after a successful load.
        ll_edit_text.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.VISIBLE);

        activity.loadSuccess();
        refreshing = false;
    }
}
