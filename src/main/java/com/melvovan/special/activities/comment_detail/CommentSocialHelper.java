/*
 * Drives the comment detail screen. It reads the comment id from the launching intent and loads
 * the comment with its first page of replies through the presenter. It then shows the comment in a
 * list header with the replies below, pages in more replies on pull-up, and posts new replies.
 * Failures are routed by isRefreshing: during the initial load they go to the activity's
 * load-failed state, and during paging they close the pull-up footer. replyType and
 * selectedPosition decide whether a new reply answers the comment itself (1) or a reply chosen by
 * long press (2); the reply total shown is kept in commentType.
 */
package com.melvovan.special.activities.comment_detail;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import butterknife.OnClick;

import com.ken.pullview.view.PullRefreshLayout;
import com.melvovan.lp_base.uitls.ToastUtils;
import com.melvovan.special.R;
import com.melvovan.special.adapter.FeedReplyAdapter;
import com.melvovan.special.circle.CommentCacheManager;
import com.melvovan.special.common.AppPrefs;
import com.melvovan.special.entity.feed.FeedCommentItem;
import com.melvovan.special.entity.feed_comment.CommentDetailEntity;
import com.melvovan.special.entity.feed_comment.FeedReplyItem;
import com.melvovan.special.entity.feed_comment.ReplyAddResult;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.utils.LogUtils;
import com.melvovan.special.utils.SignRegionPicker;
import com.melvovan.special.utils.UrlStringUtils;
import com.melvovan.special.widget.FeedCommentDetailLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论详情
 */

public class CommentSocialHelper extends CommentBaseHelper implements CommentDetailContract.View {

    private List<FeedReplyItem> replyList;
    private FeedReplyAdapter adapter;
    private CommentDetailPresenter presenter;
    private Intent intent;
    /** 当前正在刷新 */
    private boolean isRefreshing, isLoadingMore = false;

    private View headerView;
    private FeedCommentDetailLayout detailLayout;

    private FeedCommentItem commentItem;

    public CommentSocialHelper(CommentDetailActivity activity, View view, Intent i) {
        super(activity, view);
        this.intent = i;
        initData();
    }

    @Override
    protected void initData() {
        btn_send_comment.setCompoundDrawables(null, null, null, null);
        btn_send_comment.setText(activity.getString(R.string.send));
        defaultToolBarTextViewRight.setVisibility(View.GONE);
        defaultToolBarImageViewRight.setVisibility(View.GONE);

        if (intent != null) {
            // A missing extra yields -1, which bindContent treats as invalid and uses to close the
            // screen.
            commentId = intent.getLongExtra("comment_id", -1);
        }
        setupAdapter();
    }

    @Override
    public void onReload() {
        bindContent();
    }

    @Override
    public void bindContent() {
        // Marks the initial load, so any failure before showDetail clears the flag is reported
        // through activity.loadFailed rather than the pull-up footer.
        isRefreshing = true;
        // Ids of zero or below, including the -1 default, close the screen without sending a
        // request.
        if (commentId <= 0) {
            activity.finish();
        } else {
            initListeners();
        }
    }

    @Override
    protected void initListeners() {
        // The presenter is created once and reused, so its page counter survives reloads;
        // requestDetail resets that counter to 1.
        if (presenter == null) {
            presenter = new CommentDetailPresenter(this);
        }
        presenter.requestDetail(commentId);
    }

    @Override
    protected boolean interceptBackPress() {
        return super.interceptBackPress();
    }

    @Override
    protected void dismissDialogs() {
        super.dismissDialogs();
    }

    public void setupAdapter() {
        // On a repeat call this empties the replies but reuses the header and adapter, since each
        // guard below creates only what is missing.
        if (replyList == null) {
            replyList = new ArrayList<>();
        } else {
            replyList.clear();
        }

        if (headerView == null) {
            // The header holds the comment body; it shifts every reply's list position by the
            // header count, which onItemLongClick subtracts.
            headerView = LayoutInflater.from(activity).inflate(R.layout.feed_comment_detail_content_view, listView, false);
            listView.addHeaderView(headerView);// 添加
        }

        if (adapter == null) {
            adapter = new FeedReplyAdapter(replyList, activity);
            listView.setOnItemLongClickListener(this);
            listView.setOnItemClickListener(this);
            listView.setOnTouchListener(this);
        }
        listView.setAdapter(adapter);
        addHeaderView();
    }

    @Override
    public void failLoad(String message) {
        // A non-empty message is shown as a toast. Two specific server messages mean the comment
        // cannot be shown, so the code hands off to finishWithEmpty and skips the error state.
        if (UrlStringUtils.allPresent(message)) {
            ToastUtils.showTextToast(activity, message);
            if ("查询评论详情失败".equals(message) || "该评论已删除".equals(message)) {
                finishWithEmpty();
                return;
            }
        }
        activity.failLoad(message);
        // Re-enables the send button, which sendReply disables while a reply request is pending.
        btn_send_comment.setEnabled(true);
        finishLoading();
    }

    @Override
    public void failLoad(Result result) {
        // A null result skips the message checks and the activity error call, but the button and
        // loading state are still reset.
        if (result != null) {
            String message = result.info;
            if (UrlStringUtils.allPresent(message) && ("查询评论详情失败".equals(message) || "该评论已删除".equals(message))) {
                finishWithEmpty();
                return;
            }
            activity.failLoad(result);
        }
        btn_send_comment.setEnabled(true);
        finishLoading();
    }

    private void finishLoading() {
        // isRefreshing is true only during the initial load. Otherwise isLoadingMore is cleared so
        // onLoadMore can send again, and the footer is closed with status 1, whereas a successful
        // page closes it with 0.
        if (isRefreshing) {
            activity.loadFailed(activity.getString(R.string.load_failed_error));
        } else {
            isLoadingMore = false;
            refreshLayout.finish(1, new PullRefreshLayout.OnFinishListener() {
                @Override
                public void onFinish() {

                }
            });
        }
    }

    @Override
    public void onDetailLoaded(CommentDetailEntity entity) {
        ArrayList<FeedReplyItem> list = null;
        if (entity != null) {
            commentItem = entity.comment_data;
            // A comment without a positive id takes the requested commentId, so the item later
            // passed to the cache carries that id.
            if (commentItem != null && commentItem.id <= 0) {
                commentItem.id = commentId;
            }
            list = entity.reply_data;
            // commentType holds the reply total; it comes from reply_count and keeps its old value
            // when no comment data came back.
            commentType = commentItem != null ? commentItem.reply_count : commentType;
        }
        // An empty item is used when the server sent none, so insertReply can still set its
        // reply_count.
        if (commentItem == null) {
            commentItem = new FeedCommentItem();
        }
        if (replyList == null) {
            replyList = new ArrayList<>();
        }
        if (list != null && list.size() > 0) {
            replyList.addAll(list);
        }
        commentTotalCount.setText("共" + commentType + activity.getString(R.string.total_reply_with_unit));
        showDetail();
    }

    @Override
    public void onMoreRepliesLoaded(final CommentDetailEntity entity) {
        // Status 0 closes the pull-up footer as a success; the page's replies are applied in the
        // finish callback.
        refreshLayout.finish(0, new PullRefreshLayout.OnFinishListener() {
            @Override
            public void onFinish() {
                if (entity != null) {
                    // Example: a page of 10 replies keeps load-more on, while a page of 7 turns it
                    // off. An empty page also turns it off, and shows the empty label if no
                    // replies exist at all.
                    if (!SignRegionPicker.isEmpty(entity.reply_data)) {
                        noCommentText.setVisibility(View.GONE);
                        if (entity.reply_data.size() < 10) {
                            // 不足一页，没有更多
                            refreshLayout.setOnLoadMore(false, activity.getString(R.string.no_more_data));
                        } else {
                            refreshLayout.setOnLoadMore(true);
                        }

                        replyList.addAll(entity.reply_data);
                        listView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                listView.smoothScrollBy(150, 0);
                            }
                        }, 50);
                        // The total stays the server's reply count held in commentType.
                        commentTotalCount.setText("共" + commentType + activity.getString(R.string.total_reply_with_unit));
                        adapter.notifyDataSetChanged();
                    } else {
                        if (SignRegionPicker.isEmpty(replyList)) {
                            refreshLayout.setOnLoadMore(false, activity.getString(R.string.no_more_data));
                            noCommentText.setVisibility(View.VISIBLE);
                        } else {
                            // 没有更多
                            refreshLayout.setOnLoadMore(false, activity.getString(R.string.no_more_data));
                            noCommentText.setVisibility(View.GONE);
                        }
                    }
                    // Clearing the flag lets the next pull-up request another page.
                    isLoadingMore = false;
                }
            }
        });
    }

    @Override
    public void onReplyAdded(ReplyAddResult result) {
        btn_send_comment.setEnabled(true);
        ToastUtils.showIconTextToast(activity, activity.getString(R.string.reply_success), R.drawable.found_toast_ok);
        insertReply(result);
    }

    private void insertReply(ReplyAddResult result) {
        prepareInput("", View.GONE);
        FeedReplyItem item = null;
        // For a reply to a reply, the selected row supplies the to_user fields, and an index past
        // the list end leaves them empty. For a reply to the comment, selectedPosition is reset to
        // -1 so replyToSelected will not target an old row.
        if (replyType == 2) {
            if (selectedPosition < replyList.size()) {
                item = replyList.get(selectedPosition);
            }
        } else {
            selectedPosition = -1;
        }

        FeedReplyItem reply = new FeedReplyItem();
        reply.id = result.id;
        reply.time = result.time;
        reply.user_name = result.user_name;
        // The poster's uid and avatar come from the locally stored user; the other fields come
        // from the server's result.
        reply.user_uid = String.valueOf(AppPrefs.getUserId());
        reply.reply_content = result.content;
        reply.user_avatar = AppPrefs.getUserAvatarUrl();
        reply.user_id = result.user_id;
        reply.user_type = result.user_type;
        if (item != null) {
            reply.to_user_type = item.user_type;
            reply.to_user_name = item.user_name;
            reply.to_user_uid = item.user_uid;
            reply.to_user_id = item.user_id;
        }

        replyList.add(0, reply);
        noCommentText.setVisibility(View.GONE);
        adapter.notifyDataSetChanged();
        et_comment.setText("");
        et_comment.setHint("回复评论...");
        // The total is incremented before display, so 4 becomes "共5…". The new count is then
        // written back to the comment and pushed to CommentCacheManager.
        commentTotalCount.setText("共" + (++commentType) + activity.getString(R.string.total_reply_with_unit));
        commentItem.reply_count = commentType;
        CommentCacheManager.getInstance().update(null, commentItem);
    }

    @Override
    public void onRefresh(PullRefreshLayout view) {
        super.onRefresh(view);
    }

    @Override
    public void onLoadMore(PullRefreshLayout view) {
        super.onLoadMore(view);
        // From here on, a failure is treated as a paging failure and closes the footer instead of
        // the whole screen.
        isRefreshing = false;
        // The flag stops a second page request while one is outstanding; it is cleared when a page
        // arrives or the request fails.
        if (!isLoadingMore) {
            isLoadingMore = true;
            presenter.loadMoreReplies(commentId);
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        boolean result = false;
        super.onItemLongClick(parent, view, position, id);
        // With one header, list position 3 becomes reply index 2; a long press on the header gives
        // a negative index and is ignored.
        position = position - listView.getHeaderViewsCount();
        if (!SignRegionPicker.isEmpty(replyList) && position >= 0) {
            // The selection is stored even when the index is out of range, but the copy menu and
            // the consumed event follow only for a real row.
            selectedPosition = position;
            if (position < replyList.size()) {
                showCopyMenu(replyList.get(position).reply_content);
                result = true;
            }
        }
        return result;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
        // replyToSelected reads selectedPosition, which this class sets on long press; the base
        // handler runs first.
        replyToSelected();
    }

    /** 在评论列表中选中一条第二次回复 */
    private void replyToSelected() {
        // Only a valid selected row switches to reply-to-reply mode and opens the input addressed
        // to that row's user.
        if (replyList != null && replyList.size() > 0 && selectedPosition >= 0 && selectedPosition < replyList.size()) {
            replyType = 2;
            prepareInput(replyList.get(selectedPosition).user_name, View.VISIBLE);
        }
    }

    @OnClick({R.id.btn_send_comment, R.id.default_tool_bar_imageview_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.default_tool_bar_imageview_back:
                // 直接退出页面
                activity.finish();
                break;
            case R.id.btn_send_comment:
                sendReply();
                break;
        }
    }

    private void sendReply() {
        // Disabled first to block double sends. The empty, too-long and out-of-range paths
        // re-enable it here, and a sent request re-enables it in onReplyAdded or failLoad.
        btn_send_comment.setEnabled(false);
        String text = et_comment.getText().toString().trim();
        // The text is trimmed first, so input made only of spaces counts as empty.
        if (UrlStringUtils.hasEmptyValue(text)) {
            ToastUtils.showTextToast(activity, activity.getString(R.string.can_not_input_non_reply));
            btn_send_comment.setEnabled(true);
        } else if (et_comment.getText().toString().length() >= 1000) {// 根据限定长度决定
            ToastUtils.showTextToast(activity, activity.getString(R.string.max_input_length).replace(activity.getString(R.string.max_length), "500"));
            btn_send_comment.setEnabled(true);
        } else {
            // Type 1 answers the comment author and type 2 answers the author of the selected
            // reply; both are posted under the same commentId.
            if (replyType == 1) {// 回复评论（一级评论）
                if (commentItem != null) {
                    presenter.sendReply("" + commentId, commentItem.user_id, commentItem.user_type, text);
                }
            } else if (replyType == 2) {// 回复回复（二级评论）
                if (replyList != null && selectedPosition >= 0) {
                    if (selectedPosition >= replyList.size()) {
                        btn_send_comment.setEnabled(true);
                    } else {
                        FeedReplyItem item = replyList.get(selectedPosition);
                        if (item != null) {
                            presenter.sendReply("" + commentId, item.user_id, item.user_type, text);
                        }
                    }
                }
            } else {
                LogUtils.log("评论类型不存在");
            }
        }
    }

    public void showDetail() {
        // The detail layout is built only once and then reused; show is called on every load.
        if (commentItem != null && headerView != null) {
            if (detailLayout == null) {
                detailLayout = new FeedCommentDetailLayout(headerView, commentItem, activity);
                detailLayout.setLongClickListener(new FeedCommentDetailLayout.TitleLongClickListener() {
                    @Override
                    public void onTitleLongClick(String titleText) {
                        if (UrlStringUtils.allPresent(titleText)) {
                            showCopyMenu(titleText);
                        }
                    }
                });
            }
            detailLayout.show();
        }

        // With no replies, load-more is turned off and the empty label is shown. Otherwise
        // load-more stays on even after a short first page, so the end is found only by the next
        // page request.
        if (SignRegionPicker.isEmpty(replyList)) {
            refreshLayout.setOnLoadMore(false, activity.getString(R.string.no_more_data));
            noCommentText.setVisibility(View.VISIBLE);
        } else {
            // 还有更多
            refreshLayout.setOnLoadMore(true);
            noCommentText.setVisibility(View.GONE);
        }

        adapter.notifyDataSetChanged();
        ll_edit_text.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.VISIBLE);
        // Reports success to the activity and ends the initial-load phase, so later failures are
        // handled as paging or reply failures.
        activity.loadSuccess();
        isRefreshing = false;
    }
}
