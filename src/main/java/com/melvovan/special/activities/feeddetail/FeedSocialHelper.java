/*
 * Drives a feed detail screen. It reads the feed id and related extras from the launching intent,
 * asks FeedSocialPresenter for the feed and its first comment page, and receives every outcome
 * through the FeedDetailContract.View callbacks. The feed is drawn in a list header and comments
 * in the rows below, all from one comments list shared with the adapter: later pages are appended,
 * new comments are inserted at the front, and edited comments are swapped in by the observer
 * update. isRefreshing and isLoadingMore decide whether a failure shows a full-screen load error
 * or just ends the pull gesture. The toolbar's right button opens a pin/delete menu, gated on
 * roleType and on whether the current user owns the feed.
 */
package com.melvovan.special.activities.feeddetail;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import butterknife.OnClick;

import com.ken.pullview.view.PullRefreshLayout;
import com.melvovan.lp_base.uitls.ToastUtils;
import com.melvovan.lp_base.uitls.dialog.DialogConfig;
import com.melvovan.lp_base.uitls.dialog.HoloDialogFragment;
import com.melvovan.special.R;
import com.melvovan.special.adapter.FeedCommentAdapter;
import com.melvovan.special.application.ActivityNavigator;
import com.melvovan.special.circle.CommentCacheManager;
import com.melvovan.special.circle.FeedDataNotifier;
import com.melvovan.special.common.AppPrefs;
import com.melvovan.special.entity.feed.FeedCommentAddResult;
import com.melvovan.special.entity.feed.FeedCommentItem;
import com.melvovan.special.entity.feed.FeedDetailEntity;
import com.melvovan.special.entity.feed.FeedItem;
import com.melvovan.special.entity.response.OptionType;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.fragments.feed.FeedRemoveEvent;
import com.melvovan.special.utils.SignRegionPicker;
import com.melvovan.special.utils.UrlStringUtils;
import com.melvovan.special.widget.FeedDetailLayout;
import com.melvovan.special.widget.dialog.BottomOptionDialog;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;

public class FeedSocialHelper extends FeedBaseHelper implements FeedDetailContract.View {

    /**
     * Created on the first bindSocialData and reused for every request, so start must run before
     * paging, posting or the option menu use it.
     */
    private FeedSocialPresenter presenter;

    private BottomOptionDialog optionDialog;

    private Intent intent;
    /**
     * The adapter reads this list; it is created only when null and otherwise cleared or changed
     * in place, so the adapter always sees the same instance.
     */
    private List<FeedCommentItem> comments;
    private FeedCommentAdapter commentAdapter;
    /**
     * Built once in showContent from the header view and the first loaded feedItem; later calls
     * only redraw it.
     */
    private FeedDetailLayout detailLayout;
    private FeedItem feedItem;
    private View headerView;
    /**
     * Defaults to -1 when the extra is missing; start closes the screen for any value <= 0.
     */
    private long feedId;
    /**
     * Defaults to -1 when the extra is missing. A value of 2 enables the menu for any feed, while
     * 1 enables it only on the current user's own feed.
     */
    private int roleType;
    /**
     * Drops overlapping load-more pulls; it is set in onLoadMore and cleared when a page arrives
     * or finishRefresh runs.
     */
    private boolean isLoadingMore = false;
    /**
     * Set by start and cleared by showContent or onLoadMore; finishRefresh reads it to choose
     * between a whole-screen failure and ending the pull gesture.
     */
    private boolean isRefreshing;//是不是在刷新模式下还没有任何数据
    private String courseId;
    /**
     * Passed back unchanged in the FeedRemoveEvent sent by onDeleted; -1 when the extra is absent.
     */
    private int deleteFeedType;
    private int position;

    /**
     * setupAdapter reads the extras, so the intent has to be stored before it runs.
     */
    public FeedSocialHelper(FeedDetailActivity activity, View rootView, Intent intent) {
        super(activity, rootView);
        this.intent = intent;
        setupAdapter();
    }

    @Override
    protected void setupAdapter() {
        // The right image button starts hidden and is shown only after onDetailLoaded checks role
        // and ownership.
        btn_send_comment.setCompoundDrawables(null, null, null, null);
        btn_send_comment.setText(activity.getString(R.string.send));
        defaultToolBarTextViewRight.setVisibility(View.GONE);
        defaultToolBarImageViewRight.setVisibility(View.GONE);
        defaultToolBarImageViewRight.setImageResource(R.drawable.gd);

        // If the intent is null, the fields keep their Java defaults (feedId 0), and start then
        // closes the screen.
        if (intent != null) {
            deleteFeedType = intent.getIntExtra("delete_feed_type", -1);
            position = intent.getIntExtra("position", -1);
            feedId = intent.getLongExtra("feed_id", -1);
            courseId = intent.getStringExtra("course_id");
            roleType = intent.getIntExtra("role_type", -1);
        }
        initAdapter();
    }

    @Override
    public void reload() {
        // Going through start sets isRefreshing again, so a failed reload is shown as a
        // full-screen failure.
        start();
    }

    @Override
    public void start() {
        // Must be set before the request so that a failure reaching finishRefresh calls
        // activity.loadFailed instead of ending a pull gesture.
        this.isRefreshing = true;
        if (feedId <= 0) {
            activity.finish();
        } else {
            bindSocialData();
        }
    }

    @Override
    protected void bindSocialData() {
        if (presenter == null) {
            presenter = new FeedSocialPresenter(this);
        }
        presenter.loadDetail(feedId);
    }

    @Override
    protected boolean interceptBack() {
        return super.interceptBack();
    }

    @Override
    protected void dismissPopups() {
        super.dismissPopups();
    }

    /**
     * Reuses the comment list, header and adapter when they exist, so only the first call creates
     * them and attaches listeners. Inflating with listView as parent but without attaching gives
     * the header proper layout params. The header is added before setAdapter, which ListView needs
     * on older platform versions.
     */
    public void initAdapter() {
        if (comments == null) {
            comments = new ArrayList<>();
        } else {
            comments.clear();
        }

        if (headerView == null) {
            headerView = LayoutInflater.from(activity).inflate(R.layout.feed_detail_content_view, listView, false);
            listView.addHeaderView(headerView);
        }
        initHeaderView();

        if (commentAdapter == null) {
            commentAdapter = new FeedCommentAdapter(comments, activity);
            listView.setOnItemLongClickListener(this);
            listView.setOnItemClickListener(this);
            listView.setOnTouchListener(this);
        }
        listView.setAdapter(commentAdapter);
        initInputListeners();
    }

    @Override
    public void failLoad(String message) {
        // Re-enabled first because delete and pin requests disable this button and also fail
        // through here.
        defaultToolBarImageViewRight.setEnabled(true);
        // 先处理屏蔽后的具体异常,再交给activity统一处理;
        if (UrlStringUtils.allPresent(message)) {
            ToastUtils.showTextToast(activity, message);
            if ("查询帖子详情失败".equals(message) || "该帖子已删除".equals(message)) {
                finishWithEmpty();
                return;
            }
        }

        activity.failLoad(message);
        btn_send_comment.setEnabled(true);
        finishRefresh();
    }

    @Override
    public void failLoad(Result result) {
        defaultToolBarImageViewRight.setEnabled(true);
        if (result != null) {
            String info = result.info;
            if (UrlStringUtils.allPresent(info)) {
                if ("查询帖子详情失败".equals(info) || "该帖子已删除".equals(info)) {
                    finishWithEmpty();
                    return;
                }
            }
            activity.failLoad(result);
        }
        btn_send_comment.setEnabled(true);
        finishRefresh();
    }

    /**
     * During the first load, a failure becomes a full-screen load failure. Otherwise the pull
     * gesture is ended with finish code 1 (onMoreComments passes 0 on success), and isLoadingMore
     * is cleared so the next pull can request again.
     */
    private void finishRefresh() {
        if (isRefreshing) {
            activity.loadFailed(activity.getString(R.string.load_failed_error));
        } else {
            this.isLoadingMore = false;
            refreshLayout.finish(1, new PullRefreshLayout.OnFinishListener() {
                @Override
                public void onFinish() {

                }
            });
        }
    }

    /**
     * Appends the first comment page, keeps the feed for the header, then applies the toolbar
     * rules before showContent.
     */
    @Override
    public void onDetailLoaded(FeedDetailEntity entity) {
        ArrayList<FeedCommentItem> commentList = null;
        if (entity != null) {
            feedItem = entity.statuses_data;
            commentList = entity.comment;
        }

        if (comments == null) {
            comments = new ArrayList<>();
        }
        if (commentList != null && commentList.size() > 0) {
            comments.addAll(commentList);
        }
        // 初始化feed数据
        itemId = feedItem.comment_num;
        commentTotalCountView.setText("共" + itemId + activity.getString(R.string.total_comment_with_unit));

        // For example, roleType 1 with feed uid "42" and current user id 42 shows the button.
        // roleType -1 hides it for everyone, and roleType 2 shows it on any feed.
        if (roleType == 2) {
            defaultToolBarImageViewRight.setVisibility(View.VISIBLE);
        } else {
            if (TextUtils.equals(feedItem.uid, "" + AppPrefs.getUserId())) {
                if (roleType == 1) {
                    defaultToolBarImageViewRight.setVisibility(View.VISIBLE);
                } else {
                    defaultToolBarImageViewRight.setVisibility(View.GONE);
                }

            } else {
                defaultToolBarImageViewRight.setVisibility(View.GONE);
            }
        }
        showContent();
    }

    /**
     * All updates wait until the load-more animation finishes.
     */
    @Override
    public void onMoreComments(final FeedDetailEntity entity) {
        refreshLayout.finish(0, new PullRefreshLayout.OnFinishListener() {
            @Override
            public void onFinish() {
                if (entity != null) {
                    if (!SignRegionPicker.isEmpty(entity.comment)) {
                        FeedSocialHelper.this.noCommentView.setVisibility(View.GONE);
                        // 还有更多数据
                        if (entity.comment.size() < 10) {
                            refreshLayout.setOnLoadMore(false, activity.getString(R.string.no_more_data));
                        } else {
                            refreshLayout.setOnLoadMore(true);
                        }
                        comments.addAll(entity.comment);
                        // The 50 ms delay lets the adapter change below lay out the new rows
                        // before the 150 px scroll reveals them.
                        listView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                listView.smoothScrollBy(150, 0);
                            }
                        }, 50);
                        commentAdapter.notifyDataSetChanged();
                    } else {
                        // An empty page always turns load-more off; the no-comment view shows only
                        // if nothing has been loaded at all.
                        if (SignRegionPicker.isEmpty(comments)) {
                            refreshLayout.setOnLoadMore(false, activity.getString(R.string.no_more_data));
                            noCommentView.setVisibility(View.VISIBLE);
                        } else {
                            refreshLayout.setOnLoadMore(false, activity.getString(R.string.no_more_data));
                            noCommentView.setVisibility(View.GONE);
                        }
                    }
                    isLoadingMore = false;
                }
            }
        });
    }

    @Override
    public void onCommentAdded(FeedCommentAddResult result) {
        // The button was disabled in sendComment while the request ran.
        btn_send_comment.setEnabled(true);
        ToastUtils.showIconTextToast(activity, activity.getString(R.string.comment_success), R.drawable.found_toast_ok);
        insertComment(result);
    }

    /**
     * Builds the comment locally from the server result plus the current user's id and avatar from
     * AppPrefs, and puts it at index 0 so it shows first without a reload.
     */
    private void insertComment(FeedCommentAddResult result) {
        prepareReply("", View.GONE);
        // Reply mode 2 is set by onItemClick; its selected row is cleared so a later click does
        // not reuse it.
        if (replyType == 2) {
            this.selectedPosition = -1;
        }
        FeedCommentItem comment = new FeedCommentItem();
        comment.id = result.id;
        comment.user_name = result.user_name;
        comment.uid = String.valueOf(AppPrefs.getUserId());
        comment.comment_content = result.content;
        comment.user_avatar = AppPrefs.getUserAvatarUrl();
        comment.time = result.time;
        comments.add(0, comment);
        this.noCommentView.setVisibility(View.GONE);
        commentAdapter.notifyDataSetChanged();
        et_comment.setText("");
        replyType = 1;
        et_comment.setHint(activity.getString(R.string.say_something));
        // Pre-increment, so with 5 comments the label becomes "6" plus the unit. The new count is
        // written back to feedItem and broadcast through FeedDataNotifier so other views of this
        // feed see it.
        commentTotalCountView.setText(++itemId + activity.getString(R.string.total_comment_with_unit));
        feedItem.comment_num = itemId;
        FeedDataNotifier.getInstance().notifyChanged(null, feedItem);
    }

    @Override
    public void onDeleted(Result result) {
        defaultToolBarImageViewRight.setEnabled(true);
        ToastUtils.showNormalImageToast(activity, "删除帖子成功", R.drawable.found_toast_ok);

        // post 通知feed列表做删除动作.
        FeedRemoveEvent r = new FeedRemoveEvent();
        r.position = position;
        r.feedId = feedId;
        r.extra = deleteFeedType;
        EventBus.getDefault().post(r);
        activity.finish();
    }

    @Override
    public void onRefresh(PullRefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);

    }

    /**
     * Clearing isRefreshing makes later failures end only the gesture. The presenter advances its
     * own page counter on each request.
     */
    @Override
    public void onLoadMore(PullRefreshLayout refreshLayout) {
        super.onLoadMore(refreshLayout);
        this.isRefreshing = false;
        if (!this.isLoadingMore) {
            this.isLoadingMore = true;
            presenter.loadMoreComments(feedId);
        }
    }


    /**
     * List positions include header rows. With one header, list position 3 maps to comment index
     * 2, and the header itself maps to -1 and is ignored.
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemLongClick(parent, view, position, id);
        int newPos = position - listView.getHeaderViewsCount();
        boolean retValue = false;
        if (!SignRegionPicker.isEmpty(comments) && newPos >= 0) {
            // Stored before the bounds check; openComment checks the bounds again before using it.
            selectedPosition = newPos;
            if (newPos >= comments.size()) {
                return false;
            }
            FeedCommentItem comment = comments.get(newPos);
            if (comment == null || UrlStringUtils.hasEmptyValue(comment.comment_content)) {
                retValue = false;
            } else {

                showCopyMenu(comment.comment_content);
                retValue = true;
            }
        }
        // true only when the copy menu was shown, which consumes the long press.
        return retValue;

    }

    /**
     * openComment reads selectedPosition, not the clicked position passed in here.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
        replyType = 2;
        openComment();
    }

    /**
     * Returns silently when there are no comments or the stored selection is out of range.
     */
    private void openComment() {
        if (SignRegionPicker.isEmpty(this.comments)) {
            return;
        }
        if ((this.selectedPosition < 0) || (this.selectedPosition >= this.comments.size())) {
            return;
        }
        FeedCommentItem comment = comments.get(selectedPosition);
        ActivityNavigator.openCommentDetail(activity, comment.id);
    }

    /**
     * Called through FeedSocialHelper_ViewBinding.
     */
    @OnClick({R.id.btn_send_comment, R.id.default_tool_bar_imageView_right, R.id.default_tool_bar_imageview_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_send_comment:
                replyType = 1;
                sendComment();
                break;
            case R.id.default_tool_bar_imageview_back:
                activity.finish();
                break;
            case R.id.default_tool_bar_imageView_right:
                // Disabled at once so repeated taps cannot stack menus. The dialog's dismiss and
                // cancel paths and the result callbacks turn it back on.
                defaultToolBarImageViewRight.setEnabled(false);
                if (feedItem != null) {
                    if (roleType == 2) {
                        showOptionDialog();
                    } else {
                        if (TextUtils.equals(feedItem.uid, "" + AppPrefs.getUserId())) {
                            if (roleType == 1) {
                                showOptionDialog();
                            }
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * is_stick 0 gives pin (roleType 2 only), delete and cancel; 1 gives unpin (roleType 2 only),
     * delete and cancel. Any other value leaves the list empty. Option type -1 re-enables the
     * button, 2 asks for confirmation before deleting, and 1 toggles the pin.
     */
    private void showOptionDialog() {
        if (feedItem == null) {
            defaultToolBarImageViewRight.setEnabled(true);
            return;
        }
        int isTop = feedItem.is_stick;
        List<OptionType> options = new ArrayList<>(4);

        if (isTop == 0) {//未置顶
            if (roleType == 2) {
                options.add(new OptionType(1, "置顶", false));
            }
            options.add(new OptionType(2, "删除", false, ContextCompat.getColor(activity, R.color.red_f1223f)));
            options.add(new OptionType(-1, "取消", true));
        } else if (isTop == 1) { //已置顶
            if (roleType == 2) {
                options.add(new OptionType(1, "取消置顶", false));
            }
            options.add(new OptionType(2, "删除", false, ContextCompat.getColor(activity, R.color.red_f1223f)));

            options.add(new OptionType(-1, "取消", true));
        }
        optionDialog = new BottomOptionDialog(activity);
        optionDialog.setListener(new BottomOptionDialog.OnOptionSelectedListener() {
            @Override
            public void onOptionSelected(OptionType optionType) {
                if (optionType.type == -1) {
                    defaultToolBarImageViewRight.setEnabled(true);
                } else if (optionType.type == 2) {
                    showDeleteConfirm(new DialogConfig.ConfirmListener() {
                        @Override
                        public void onAction(HoloDialogFragment dialog) {
                            deleteFeed();
                        }
                    }, new DialogConfig.CancelListener() {
                        @Override
                        public void onAction(HoloDialogFragment dialog) {
                            defaultToolBarImageViewRight.setEnabled(true);
                        }
                    });
                } else if (optionType.type == 1) {
                    // Chooses between pin and unpin from is_stick at the moment the option is
                    // picked; onTopSet and onTopCanceled update is_stick, so the next menu offers
                    // the opposite action.
                    if (feedItem.is_stick == 0) {
                        presenter.setTop(feedId, courseId);
                    } else {
                        presenter.cancelTop(feedId, courseId);
                    }
                }
            }
        });
        optionDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                defaultToolBarImageViewRight.setEnabled(true);
            }
        });
        if (options != null) {
            optionDialog.setOptions(options);
            // A freshly built dialog is not yet showing, so this shows it unless the activity is
            // finishing.
            if (optionDialog != null && optionDialog.isShowing()) {
                optionDialog.dismiss();
            } else if (!activity.isFinishing()) {
                optionDialog.show();
            } else {
                optionDialog.dismiss();
            }
        }
    }

    private void deleteFeed() {
        presenter.deleteFeed(feedId, courseId);
    }

    /**
     * Keeps the button disabled while the request runs. Blank text after trimming is rejected. The
     * length limit is checked on the untrimmed text, so 498 characters plus 5 trailing spaces
     * (503) are rejected, while the trimmed text is what gets sent.
     */
    private void sendComment() {
        btn_send_comment.setEnabled(false);
        String content = et_comment.getText().toString().trim();
        if (UrlStringUtils.hasEmptyValue(content)) {
            ToastUtils.showTextToast(activity, activity.getString(R.string.can_not_input_non));
            btn_send_comment.setEnabled(true);
        } else if (et_comment.getText().toString().length() > 500) {
            // The limit message is made by replacing the max_length placeholder text in the
            // template with "500".
            ToastUtils.showTextToast(activity, activity.getString(R.string.max_input_length).replace(activity.getString(R.string.max_length), "500"));
            btn_send_comment.setEnabled(true);
        } else {
            presenter.addComment(feedId, content);
        }
    }

    /**
     * The layout is built once from the first feedItem, and a long press on its title offers
     * copying. Load-more is enabled only when comments exist. Then the input bar and content are
     * shown, the activity is told loading succeeded, and isRefreshing is cleared.
     */
    public void showContent() {
        if (feedItem != null && headerView != null) {
            if (detailLayout == null) {
                detailLayout = new FeedDetailLayout(headerView, feedItem, activity);
                detailLayout.setTitleLongClickListener(new FeedDetailLayout.TitleLongClickListener() {
                    @Override
                    public void onTitleLongClick(String text) {
                        if (UrlStringUtils.allPresent(text)) {
                            showCopyMenu(text);
                        }
                    }
                });
            }
            detailLayout.showContent();
        }
        if (SignRegionPicker.isEmpty(comments)) {
            refreshLayout.setOnLoadMore(false, activity.getString(R.string.no_more_data));
            noCommentView.setVisibility(View.VISIBLE);
        } else {
            refreshLayout.setOnLoadMore(true);
            noCommentView.setVisibility(View.GONE);
        }
        commentAdapter.notifyDataSetChanged();
        ll_edit_text.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.VISIBLE);
        activity.loadSuccess();
        isRefreshing = false;
    }

    @Override
    public void onTopSet(Result result) {
        defaultToolBarImageViewRight.setEnabled(true);
        // On success, is_stick becomes 1 so the next menu offers unpin.
        if (result.status == 1) {
            ToastUtils.showNormalImageToast(activity, activity.getString(R.string.add_top_success), R.drawable.found_toast_ok);
            feedItem.is_stick = 1;
        } else {
            ToastUtils.showNormalImageToast(activity, activity.getString(R.string.add_top_fail), R.drawable.toast_falt);
        }
    }

    @Override
    public void onTopCanceled(Result result) {
        defaultToolBarImageViewRight.setEnabled(true);
        // On success, is_stick returns to 0 so the next menu offers pin.
        if (result.status == 1) {
            ToastUtils.showNormalImageToast(activity, activity.getString(R.string.cancel_top_success), R.drawable.found_toast_ok);
            feedItem.is_stick = 0;
        } else {
            ToastUtils.showNormalImageToast(activity, activity.getString(R.string.cancel_top_fail), R.drawable.toast_falt);
        }
    }

    /**
     * Observer callback. It does nothing while CommentCacheManager holds a cached comment or
     * before the list exists. Otherwise arg is cast to FeedCommentItem, and the first comment with
     * the same id is replaced in place; an unknown id changes nothing.
     */
    @Override
    public void update(Observable o, Object arg) {
        super.update(o, arg);
        CommentCacheManager manager = CommentCacheManager.getInstance();
        Object cache = manager.getCachedComment();
        if (cache != null || comments == null) {
            return;
        }
        FeedCommentItem newData = (FeedCommentItem) arg;
        int position = -1;
        int size = comments.size();
        for (int i = 0; i < size; i++) {
            if (comments.get(i).id == newData.id) {
                position = i;
                break;
            }
        }
        if (position == -1) {
            return;
        }
        comments.set(position, newData);
        commentAdapter.notifyDataSetChanged();
    }
}
