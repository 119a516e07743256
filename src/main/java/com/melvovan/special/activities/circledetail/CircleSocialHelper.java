/*
 * Runs the detail screen for a single circle post. It reads the post id and an optional reply
 * target from the launching Intent, asks CirclePresenterImpl for the detail, and feeds the post,
 * its like list and its comments into a CircleDetailAdapter whose header calls back for like,
 * follow and copy. Presenter results come back through the CircleContract.CircleView methods.
 * These update the shared commentItems list, the counters and circleItem, then republish
 * circleItem through CircleObservable or post EventBus events. Long presses and toolbar taps open
 * menus that depend on whether the current user owns the item and whether the user details carry
 * an admin string. init must run before start, because start needs circleId2 and the adapter.
 */
package com.melvovan.special.activities.circledetail;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import butterknife.OnClick;

import com.melvovan.lp_base.uitls.ToastUtils;
import com.melvovan.lp_base.uitls.dialog.DialogConfig;
import com.melvovan.lp_base.uitls.dialog.HoloDialogFragment;
import com.melvovan.special.R;
import com.melvovan.special.activities.socialdetail.SocialDetailActivity;
import com.melvovan.special.activities.socialdetail.SocialHelper;
import com.melvovan.special.adapter.CircleDetailAdapter;
import com.melvovan.special.adapter.NewSocialDetailAdapter;
import com.melvovan.special.common.AppPrefs;
import com.melvovan.special.events.IntLongIntRecord;
import com.melvovan.special.events.CircleActionEvent;
import com.melvovan.special.events.RefreshRecommendEvent;
import com.melvovan.special.events.TextHolder;
import com.melvovan.special.circle.CircleObservable;
import com.melvovan.special.entity.article.CommentAddResult;
import com.melvovan.special.entity.article.SocialCommentItem;
import com.melvovan.special.entity.circle.CircleDetailEntity;
import com.melvovan.special.entity.circle.CircleItem;
import com.melvovan.special.entity.circle.LaudListBean;
import com.melvovan.special.entity.circle.ReportEntity;
import com.melvovan.special.entity.greendao.UserDetails;
import com.melvovan.special.entity.response.CheatType;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.location.UserState;
import com.melvovan.special.utils.LogUtils;
import com.melvovan.special.utils.SignRegionPicker;
import com.melvovan.special.utils.UrlStringUtils;
import com.melvovan.special.utils.UserLocalStore;
import com.melvovan.special.utils.ViewHelper;
import com.melvovan.special.widget.CircleDetailLayout;
import com.melvovan.special.widget.dialog.AdministratorManageDialog;
import com.melvovan.special.widget.dialog.MultiOperationDialog;
import com.melvovan.special.widget.dialog.ReportCheatingDialog;
import com.melvovan.special.widget.dialog.SingleOperationDialog;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;

public class CircleSocialHelper extends SocialHelper implements CircleContract.CircleView, NewSocialDetailAdapter.OnLikeClickListener {

    /**
     * Created lazily in release, so reload reuses one presenter. onLoadMore, onLikeClick and the
     * menu handlers call it without a null check, so they rely on start having run first.
     */
    private CirclePresenterImpl presenter;
    /**
     * The launch intent. It is read once in init and may be null.
     */
    private Intent intent;

    /**
     * The post being shown. It stays null until showDetail receives a non-null response, and most
     * handlers below dereference it without checking.
     */
    private CircleItem circleItem;

    /**
     * Post id taken from the "circle_id" extra. start closes the screen when it is zero or
     * negative, which includes the -1 default and the 0 left by a null intent.
     */
    private long circleId2;

    /**
     * Taken from the intent and only sent back inside the IntLongIntRecord that onStatusReported
     * posts after the post is removed.
     */
    private int deleteCircleType;
    private int position;
    /**
     * Which own-item menu showCommentMenu last opened: 0 for a comment, 1 for the post. The shared
     * dialog's listener is built once, so it reads this field instead of a captured value.
     */
    private int menuType = -1;
    /**
     * Like count for the post, seeded in showDetail, moved by one per like or unlike in
     * updateLikeState, and copied back to circleItem.laudNum.
     */
    private long laudNum;

    /**
     * True from start until bindDetail finishes, and cleared again by onLoadMore. handleLoadFailed
     * uses it to choose between the activity's full failure state and simply stopping the refresh
     * spinners.
     */
    private boolean isInitialLoad;
    /**
     * Set when a page request goes out and cleared by appendDetail or handleLoadFailed, so
     * repeated load-more gestures send only one request at a time.
     */
    private boolean isLoadingMore = false;

    /**
     * Category passed to the constructor. It is stamped onto circleItem and used as the adapter's
     * content mode.
     */
    private int circleCategory;

    /**
     * Completion callbacks the header passes with a like or follow tap. They are kept so the
     * header can be told the action ended, both on success and in the failLoad overloads.
     */
    private CircleDetailLayout.OnFavoriteDoneCallback loadingCallback;
    private CircleDetailLayout.OnMenuDoneCallback focusCallback;

    /**
     * Users who liked the post, taken from the detail response and handed to the adapter.
     */
    private CopyOnWriteArrayList<LaudListBean> laudList;

    /**
     * Calls init directly, so the intent and category are assigned first, because init reads the
     * intent.
     */
    public CircleSocialHelper(SocialDetailActivity activity, View contentView, Intent intent, int circleType) {
        super(activity, contentView);
        this.intent = intent;
        this.circleCategory = circleType;

        progressBar.setVisibility(View.GONE);

        init();
    }

    /**
     * Swaps the send button's icon for text and shows the toolbar's right image button, which
     * onClick routes to the post menu. It then reads the launch extras: a missing long extra
     * becomes -1, so a replyCommentId of -1 means there is no comment to jump to. circleId
     * receives the uid of the replied comment's author, and addCommentLocally later copies it into
     * the reply fields. The adapter is set up last.
     */
    @Override
    protected void init() {

        btn_send_comment.setCompoundDrawables(null, null, null, null);
        btn_send_comment.setText(activity.getString(R.string.send));

        defaultToolBarTextViewRight.setVisibility(View.GONE);
        defaultToolBarImageViewRight.setVisibility(View.VISIBLE);
        defaultToolBarImageViewRight.setImageResource(R.drawable.gd);

        if (intent != null) {
            deleteCircleType = intent.getIntExtra("delete_circle_type", -1);
            position = intent.getIntExtra("position", -1);
            circleId2 = intent.getLongExtra("circle_id", -1);
            replyCommentId = intent.getLongExtra("comment_id", -1);
            replyText = intent.getStringExtra("comment_nick_name");
            circleId = intent.getLongExtra("comment_uid", -1);
            draftText = intent.getStringExtra("comment_content");

        }
        initAdapter();
    }

    @Override
    public void reload() {
        // Same as a first load: switches back to initial-load mode and requests the whole detail
        // again.
        start();
    }

    @Override
    public void start() {
        // Set before the request so that a failure shows the full-screen error instead of just
        // stopping the spinners.
        isInitialLoad = true;
        if (circleId2 <= 0) {
            activity.finish();
        } else {
            // The post's row is built from the loaded detail: the list stays hidden until bindDetail.
            activity.loading();
            release();
        }
    }

    @Override
    protected void release() {
        if (presenter == null) {
            presenter = new CirclePresenterImpl(this);
        }
        presenter.loadDetail(circleId2);
    }

    /**
     * Tells the header layout to release its player. Like the other player helpers below, it does
     * nothing until the adapter exists and getDetailLayout returns a layout.
     */
    public void refreshCommentCount() {
        if (null != adapter) {
            CircleDetailLayout detailLayout = getDetailLayout();
            if (null != detailLayout) {
                detailLayout.releasePlayer();
            }
        }
    }

    /**
     * Same body as refreshCommentCount: releases the header's player.
     */
    public void refreshLayoutComments() {
        if (null != adapter) {
            CircleDetailLayout detailLayout = getDetailLayout();
            if (null != detailLayout) {
                detailLayout.releasePlayer();
            }
        }
    }

    /**
     * Forwards onResume to the header layout when one exists.
     */
    public void stopLayout() {
        if (null != adapter) {
            CircleDetailLayout detailLayout = getDetailLayout();
            if (null != detailLayout) {
                detailLayout.onResume();
            }
        }
    }

    /**
     * The cast works because initAdapter installs a CircleDetailAdapter. Every caller checks the
     * returned layout for null.
     */
    private CircleDetailLayout getDetailLayout() {
        return ((CircleDetailAdapter) adapter).getDetailLayout();
    }

    /**
     * Pauses the header's player when the header layout exists.
     */
    public void pauseLayout() {
        if (null != adapter) {
            CircleDetailLayout detailLayout = getDetailLayout();
            if (null != detailLayout) {
                detailLayout.pausePlayer();
            }
        }
    }

    @Override
    public boolean isOperationDialogShowing() {
        boolean result = false;
        if (null == adapter) {
            result = false;
        } else {
            CircleDetailLayout detailLayout = getDetailLayout();
            if (null != detailLayout) {
                detailLayout.onBackPressed();
            }
            result = super.isOperationDialogShowing();
        }
        return result;
    }

    /**
     * Resumes the header's player when the header layout exists.
     */
    public void resumeLayout() {
        if (null != adapter) {
            CircleDetailLayout detailLayout = getDetailLayout();
            if (null != detailLayout) {
                detailLayout.resumePlayer();
            }
        }
    }

    @Override
    protected void dismissDialogs() {
        super.dismissDialogs();
    }

    /**
     * Keeps the existing list instance and clears it, so an adapter built earlier keeps pointing
     * at the same collection. The layout manager, the listeners and the adapter itself are created
     * only on the first call, while setAdapter runs on every call.
     */
    public void initAdapter() {
        if (commentItems == null) {
            commentItems = new ArrayList<SocialCommentItem>();
        } else {
            commentItems.clear();
        }
        if (adapter == null) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setHasFixedSize(true);
            adapter = new CircleDetailAdapter(commentItems, activity);
            adapter.setOnItemClickListener(this);
            adapter.setOnLikeClickListener(this);
            recyclerView.setOnTouchListener(this);
        }
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void failLoad(String tip) {
        if (null != loadingCallback) {
            loadingCallback.onFavoriteDone();
        }
        if (null != focusCallback) {
            focusCallback.onMenuDone();
        }
        if (UrlStringUtils.allPresent(tip)) {
            ToastUtils.showTextToast(activity, tip);
            if ("查询动态详情失败".equals(tip) || "该动态已删除".equals(tip)) {
                closeDelayed();
                return;
            }
        }

        activity.failLoad(tip);

        btn_send_comment.setEnabled(true);
        handleLoadFailed();
    }


    @Override
    public void failLoad(Result tip) {
        if (null != loadingCallback) {
            loadingCallback.onFavoriteDone();
        }
        if (null != focusCallback) {
            focusCallback.onMenuDone();
        }
        if (null != tip) {
            String infoR = tip.info;
            if (UrlStringUtils.allPresent(infoR) && ("查询动态详情失败".equals(infoR) || "该动态已删除".equals(infoR))) {
                closeDelayed();
                return;
            }
            activity.failLoad(tip);
        }
        btn_send_comment.setEnabled(true);
        handleLoadFailed();
    }

    /**
     * During the first load the activity shows its failure text. For later requests only the
     * load-more guard and both refresh spinners are reset.
     */
    private void handleLoadFailed() {
        if (isInitialLoad) {
            activity.loadFailed(activity.getString(R.string.load_failed_error));
        } else {
            isLoadingMore = false;
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void showDetail(CircleDetailEntity socialDetailItem2) {
        ArrayList<SocialCommentItem> tempComments = null;
        if (socialDetailItem2 != null) {
            circleItem = socialDetailItem2.statusesDetail;
            circleItem.schoolName = "";
            if (UrlStringUtils.allPresent(circleItem.videoId)) {
                circleItem.circleType = 8;
            }
            circleItem.circle_category = circleCategory;
            tempComments = socialDetailItem2.commentList;
            laudList = socialDetailItem2.laud_list;
            reportEntities = socialDetailItem2.report_list;
            extraReportEntities = socialDetailItem2.black_reason_list;
        } else {
            // A null response counts as a load failure and leaves circleItem unchanged.
            handleLoadFailed();
            return;
        }
        if (commentItems == null) {
            commentItems = new ArrayList<SocialCommentItem>();
        }
        if (tempComments != null && tempComments.size() > 0) {
            commentItems.addAll(tempComments);
        }
        // Seeding the counters here lets later adds, deletes and likes adjust them locally without
        // reloading.
        commentCount = circleItem.commentNum;
        laudNum = circleItem.laudNum;
        bindDetail();
        startReply();
    }


    @Override
    public void appendDetail(CircleDetailEntity socialDetailItem2) {
        if (socialDetailItem2 == null) {
            isLoadingMore = false;
            refreshLayout.finishLoadMore();
        } else {
            if (SignRegionPicker.isEmpty(socialDetailItem2.commentList)) {
                if (SignRegionPicker.isEmpty(commentItems)) {
                    refreshLayout.setNoMoreData(true);
                } else {
                    refreshLayout.setNoMoreData(false);
                }
            } else {
                if (socialDetailItem2.commentList.size() < 10) {
                    refreshLayout.setNoMoreData(true);
                } else {
                    refreshLayout.setNoMoreData(false);
                }
                commentItems.addAll(socialDetailItem2.commentList);
                adapter.notifyDataSetChanged();
            }

            isLoadingMore = false;
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void showCommentAdded(CommentAddResult result) {
        btn_send_comment.setEnabled(true);
        ToastUtils.showIconTextToast(activity, activity.getString(R.string.comment_success), R.drawable.found_toast_ok);
        addCommentLocally(result);
    }

    /**
     * Builds the sent comment locally from the server result and the user's prefs and inserts it
     * at the top. The replied-to comment comes from the intent's reply target when isReplying is
     * set, otherwise from the selected row when commentType is 2. A plain comment resets the
     * selection. The target's content, nickname and uid are copied into the new item's reply
     * fields.
     */
    private void addCommentLocally(CommentAddResult result) {
        adjustCommentForReply("", 8);
        SocialCommentItem comment = null;
        if (isReplying) {
            comment = new SocialCommentItem();
            comment.id = replyCommentId;
            comment.content = draftText;
            comment.nickname = replyText;
            comment.uid = circleId + "";
        } else if (commentType == 2) {
            // The bounds check keeps get from throwing when the selection no longer fits the list.
            if (selectedPosition < commentItems.size()) {
                comment = commentItems.get(selectedPosition);
            }
        } else {
            selectedPosition = -1;
        }
        SocialCommentItem item = new SocialCommentItem();
        item.id = result.commentId;
        item.nickname = AppPrefs.getUserNickname();
        item.type = commentType;
        item.uid = String.valueOf(AppPrefs.getUserId());
        if (comment != null) {
            item.replyContent = comment.content;
            item.replyNickname = comment.nickname;
            item.replyUid = comment.uid;
        }
        item.content = result.content;
        item.avatar = AppPrefs.getUserAvatarUrl();
        item.laudNum = 0;
        item.time = result.time;
        // Index 0 puts the newest comment first, directly under the header rows.
        commentItems.add(0, item);
        // For a user video only the first comment row is rebound, at position getHeaderCount.
        // Other posts may scroll to that first comment and then refresh the whole list.
        if (circleItem.isUserVideo()) {
            adapter.notifyItemChanged(adapter.getHeaderCount());
        } else {
            LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
            int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
            LogUtils.debug("firstVisibleItemPosition = " + firstVisibleItemPosition);
            // Scrolls when a comment was selected, or when the first visible position reads -1,
            // which is the value LinearLayoutManager reports when it has no laid-out children.
            if (selectedPosition != -1 || firstVisibleItemPosition == -1) {
                int scrollPositon = adapter.getHeaderCount();
                recyclerView.smoothScrollToPosition(scrollPositon);
            }
            adapter.notifyDataSetChanged();
        }
        et_comment.setText("");
        // Returns to plain-comment mode (type 1) so the next send goes to the post itself.
        commentType = 1;
        et_comment.setHint(activity.getString(R.string.say_something));
        // Pre-increment, so the adapter and circleItem both receive the new total: 4 existing
        // comments become 5.
        adapter.setCommentCount(++commentCount);
        circleItem.commentNum = commentCount;
        // Republishes the post so other observers of CircleObservable see the new comment count.
        CircleObservable.getInstance().publish(null, circleItem);
        // Reads the stored comment count. If it is below 2, it writes that count plus one through
        // setLoadCount and posts a CircleActionEvent.
        int mCommentCount = UserLocalStore.getCommentCount();
        if (mCommentCount < 2) {
            UserLocalStore.setLoadCount(++mCommentCount);
            EventBus.getDefault().post(new CircleActionEvent());
        }
    }

    @Override
    public void onCommentReported(Result result, boolean isCheat) {
        if (result.status == 1) {
            if (!isCheat) {
                ToastUtils.showNormalImageToast(activity, activity.getString(R.string.delete_comment_success), R.drawable.found_toast_ok);
            }
            // An invalid tempInt returns here and skips the republish at the end of the method.
            if (tempInt == -1 || tempInt >= commentItems.size()) return;
            commentItems.remove(tempInt);
            if (SignRegionPicker.isEmpty(commentItems)) {
                refreshLayout.setNoMoreData(true);
            } else {
                refreshLayout.setNoMoreData(false);
            }
            if (commentCount > 0) adapter.setCommentCount(--commentCount);
            adapter.notifyDataSetChanged();
        }
        circleItem.commentNum = commentCount;
        CircleObservable.getInstance().publish(null, circleItem);
    }

    @Override
    public void onLikeClick(int position) {
        pageIndex = 2;
        tempPosition = position;

        if (tempPosition < 0 || tempPosition >= commentItems.size()) {
            return;
        }

        SocialCommentItem commentItem = commentItems.get(tempPosition);

        if (commentItem.isLaud == 1) {
            presenter.cancelLike(circleId2, commentItem.id, pageIndex);
        } else {
            presenter.likeComment(circleId2, commentItem.id, pageIndex);
        }

    }

    @Override
    public void successAddLike(Result result, int position) {
        if (pageIndex == 1) circleItem.isLaud = 1;
        updateLikeState(result);
    }

    @Override
    public void successCancelLike(Result result, int position) {
        if (pageIndex == 1) circleItem.isLaud = 0;
        updateLikeState(result);
    }

    @Override
    public void onStatusReported(Result result, boolean isCheat) {
        if (!isCheat) {
            ToastUtils.showNormalImageToast(activity, "删除动态成功", R.drawable.found_toast_ok);
        }
        IntLongIntRecord intLongIntRecord = new IntLongIntRecord();
        intLongIntRecord.firstValue = position;
        intLongIntRecord.longValue = circleId2;
        intLongIntRecord.secondValue = deleteCircleType;
        EventBus.getDefault().post(intLongIntRecord);
        activity.finish();
    }


    /**
     * With status 1 on the post, laudNum follows the flag the success callback already set, never
     * going below zero, and the header's like button and like list are refreshed. A missing header
     * returns early and skips the republish. On a comment, isLaud and laudNum are flipped
     * directly: isLaud 1 with laudNum 5 becomes 0 and 4.
     */
    private void updateLikeState(Result result) {
        if (result != null && result.status == 1) {
            if (pageIndex == 1) {
                if (circleItem.isLaud == 1) {
                    laudNum++;
                } else if (laudNum > 0) {
                    laudNum--;
                }
                CircleDetailLayout detailLayout = getDetailLayout();
                if (null == detailLayout) {
                    return;
                }
                ViewHelper.updateLikeViewWithBackground(activity, detailLayout.tvFavoriteImg, circleItem.isLaud == 1, 10);
                detailLayout.toggleLaud();
                detailLayout.bindLaudList();
            } else {
                // tempPosition was checked against the list in onLikeClick, but the list may have
                // shrunk since, so it is checked again.
                if (tempPosition >= commentItems.size()) return;
                SocialCommentItem item = commentItems.get(tempPosition);
                boolean isFav = item.isLaud == 1;
                int favCount = item.laudNum;
                favCount = isFav ? favCount - 1 : favCount + 1;
                item.laudNum = favCount;
                item.isLaud = (short) (isFav ? 0 : 1); //reverse value
                commentItems.set(tempPosition, item);
                adapter.notifyDataSetChanged();
            }
        }
        // Runs for failed results too, republishing the unchanged count. The CircleActionEvent is
        // posted while the stored load count is below 4.
        circleItem.laudNum = laudNum;
        CircleObservable.getInstance().publish(null, circleItem);
        int mCount = UserLocalStore.getLoadCount();
        if (mCount < 4) {
            UserLocalStore.setLoadCount(++mCount);
            EventBus.getDefault().post(new CircleActionEvent());
        }
        // Ends the header's like callback whether the request succeeded or failed.
        if (null != loadingCallback) {
            loadingCallback.onFavoriteDone();
        }
    }

    @Override
    public void onLoadMore(RefreshLayout layouts) {
        super.onLoadMore(layouts);
        // Leaving initial-load mode means a page failure only stops the spinners. The guard drops
        // repeated triggers while a request is in flight.
        isInitialLoad = false;
        if (!isLoadingMore) {
            isLoadingMore = true;
            presenter.loadMoreDetail(circleId2);
        }
    }


    @Override
    public void onRefresh(RefreshLayout layouts) {
        super.onRefresh(layouts);
    }

    @Override
    public boolean handleKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    /**
     * Menu for someone else's comment, shown to non-admins. The listener is replaced on each call
     * so that it captures the current comment. Operation 0 replies to the selected row, 1 copies
     * non-empty content, and 2 opens the report dialog. Calling while the dialog shows closes it,
     * and it is not shown while the activity is finishing.
     */
    private void showCommentDialog(SocialCommentItem comment) {
        if (multiOperationDialog == null) {
            multiOperationDialog = new MultiOperationDialog(activity);
        }
        multiOperationDialog.setOnOperationSelectedListener(new MultiOperationDialog.OnOperationSelectedListener() {
            @Override
            public void onOperationSelected(int operation) {
                switch (operation) {
                    case 0:
                        replyToComment();
                        break;
                    case 1:
                        if (comment != null && !UrlStringUtils.hasEmptyValue(comment.content)) {
                            ViewHelper.copyToClipboard(comment.content, activity);
                        }
                        break;
                    case 2:
                        showReportDialog(new ReportCheatingDialog.OnCheatTypeSelectedListener() {
                            @Override
                            public void onSelected(CheatType type) {
                                ReportEntity entity = new ReportEntity();
                                entity.id = type.type + "";
                                entity.reason = type.reason;
                                // Scope 2 marks a comment, while showMoreDialog passes 1 for the
                                // post. The chosen reason's type is sent as the reason id.
                                presenter.reportContent(comment.uid, comment.id, entity.id, 2);
                            }
                        }, reportEntities, "");
                        break;
                }
            }
        });
        if (multiOperationDialog != null && multiOperationDialog.isShowing()) {
            multiOperationDialog.dismiss();
        } else {
            if (!activity.isFinishing()) {
                multiOperationDialog.show();
            } else {
                multiOperationDialog.dismiss();
            }
        }
    }

    /**
     * Report menu for another user's post, shown to non-admins. It is built once, with a single
     * red report item. The presenter null check covers a report picked before the presenter
     * exists.
     */
    private void showMoreDialog() {
        if (moreDialog == null) {
            moreDialog = new SingleOperationDialog(activity).setListener(() -> showReportDialog(type -> {
                ReportEntity entity = new ReportEntity();
                entity.id = type.type + "";
                entity.reason = type.reason;
                if (presenter != null) {
                    presenter.reportContent(circleItem.uid, circleId2, entity.id, 1);
                }
            }, reportEntities, ""));
            moreDialog.setTextColor(R.color.red_f1223f);
            moreDialog.setText(activity.getString(R.string.report));
        }
        if (moreDialog != null && moreDialog.isShowing()) {
            moreDialog.dismiss();
        } else {
            if (!activity.isFinishing()) {
                moreDialog.show();
            } else {
                moreDialog.dismiss();
            }
        }
    }

    /**
     * Menu for the user's own comment (type 0) or own post (type 1). The dialog and listener are
     * built once, so the listener reads menuType and tempInt from the fields. Operation 1 copies
     * only for comments, 2 asks for confirmation and then deletes through handleCommentOperation,
     * and 3 clears the selection.
     */
    private void showCommentMenu(int type) {
        menuType = type;
        if (operationDialog == null) {
            operationDialog = new MultiOperationDialog(activity).setOnOperationSelectedListener(operation -> {
                switch (operation) {
                    case 1:
                        if (menuType == 0) {
                            if (tempInt >= 0 && tempInt < commentItems.size()) {
                                SocialCommentItem comment = commentItems.get(tempInt);
                                if (comment != null && !UrlStringUtils.hasEmptyValue(comment.content)) {
                                    ViewHelper.copyToClipboard(comment.content, activity);
                                }
                            }
                        } else if (menuType == 1) {
                        }
                        break;
                    case 2:
                        showDeleteConfirmDialog(1, new DialogConfig.ConfirmListener() {
                            @Override
                            public void onAction(HoloDialogFragment dialog) {
                                handleCommentOperation(menuType, "");
                            }
                        });
                        break;
                    case 3:
                        clearSelection();
                        break;
                }
            });
        }
        // The second argument is true only for the comment menu.
        operationDialog.setContent("", type == 0);
        if (operationDialog != null && operationDialog.isShowing()) {
            operationDialog.dismiss();
        } else {
            if (!activity.isFinishing()) {
                operationDialog.show();
            } else {
                operationDialog.dismiss();
            }
        }
    }

    private void handleCommentOperation(int operation, String reason) {
        // 0 deletes the comment at tempInt through reportComment, and 1 deletes the post through
        // reportCircle. Both pass isCheat false, the flag the result handlers use to show the
        // delete toast.
        if (operation == 0) {
            if (tempInt >= 0 && tempInt < commentItems.size()) {
                SocialCommentItem comment = commentItems.get(tempInt);
                presenter.reportComment(circleId2, comment.id, false, reason);
            }
        } else if (1 == operation) {
            reportCircle(reason);
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        super.onItemClick(view, position);
        replyToComment();
    }

    @Override
    public boolean onItemLongClick(View view, int position) {
        super.onItemLongClick(view, position);
        return !handleItemLongClick(position);
    }

    /**
     * tempInt and selectedPosition are written before the upper bound check, so an out-of-range
     * position still overwrites them. Admin status comes from a non-empty appAdminV273Str, and
     * admins still get the own-comment menu for their own comments. In the admin dialog, delete
     * and each ban first pick a reason from extraReportEntities and then confirm.
     */
    private boolean handleItemLongClick(int position) {
        if (SignRegionPicker.isEmpty(commentItems) || position < 0) {
            return true;
        }
        tempInt = position;
        selectedPosition = position;
        if (position >= commentItems.size()) return true;
        SocialCommentItem comment = commentItems.get(tempInt);
        boolean isMineComment = TextUtils.equals(comment.uid, String.valueOf(AppPrefs.getUserId()));
        UserDetails user = UserState.getInstance().getUserDetails();

        if (null == user || !UrlStringUtils.allPresent(user.appAdminV273Str)) {
            if (isMineComment) {
                showCommentMenu(0);
            } else {
                showCommentDialog(comment);
            }
        } else {
            if (isMineComment) {
                showCommentMenu(0);
            } else {
                showAdministratorDialog(null, user.appAdminV273Str, 6, new AdministratorManageDialog.CommentManageListener() {
                    @Override
                    public void reply() {
                        replyToComment();
                    }

                    @Override
                    public void copy() {
                        if (UrlStringUtils.allPresent(comment.content)) {
                            ViewHelper.copyToClipboard(comment.content, activity);
                        }
                    }

                    @Override
                    public void delete() {
                        showReportDialog(type -> {
                            ReportEntity entity = new ReportEntity();
                            entity.id = type.type + "";
                            entity.reason = type.reason;
                            showDeleteConfirmDialog(1, new DialogConfig.ConfirmListener() {
                                @Override
                                public void onAction(HoloDialogFragment dialog) {
                                    handleCommentOperation(0, entity.id + "");
                                }
                            });
                        }, extraReportEntities, "请选择删除的原因");

                    }

                    @Override
                    public void shutupForThreeDay() {
                        showReportDialog(type -> {
                            ReportEntity entity = new ReportEntity();
                            entity.id = type.type + "";
                            entity.reason = type.reason;
                            // The second argument 2 targets a comment, while the post bans in
                            // onClick pass 1. The third argument 1, 2 or 3 follows the 3-day,
                            // 7-day and permanent menu entries.
                            showDeleteConfirmDialog(0, dialog -> presenter.banUser(comment.uid, 2, 1, entity.id));
                        }, extraReportEntities, "请选择删除并禁言3天的原因");
                    }

                    @Override
                    public void shutupForSevenDay() {
                        showReportDialog(type -> {
                            ReportEntity entity = new ReportEntity();
                            entity.id = type.type + "";
                            entity.reason = type.reason;
                            showDeleteConfirmDialog(0, dialog -> presenter.banUser(comment.uid, 2, 2, entity.id));
                        }, extraReportEntities, "请选择删除并禁言7天的原因");
                    }

                    @Override
                    public void shutupPermanently() {
                        showReportDialog(type -> {
                            ReportEntity entity = new ReportEntity();
                            entity.id = type.type + "";
                            entity.reason = type.reason;
                            showDeleteConfirmDialog(0, dialog -> presenter.banUser(comment.uid, 2, 3, entity.id));
                        }, extraReportEntities, "");
                    }

                    @Override
                    public void onCancel() {
                        clearSelection();
                    }
                });
            }
        }
        return false;
    }

    /**
     * Reply mode (commentType 2) makes sendComment send the selected comment's id as the parent.
     * The input is then prepared with that comment's nickname.
     */
    private void replyToComment() {
        if (commentItems != null && commentItems.size() > 0 && selectedPosition >= 0 && selectedPosition < commentItems.size()) {
            SocialCommentItem comment = commentItems.get(selectedPosition);
            commentType = 2;
            adjustCommentForReply(comment.nickname, 0);
        }
    }

    @OnClick({R.id.default_tool_bar_text_right, R.id.default_tool_bar_imageView_right,
            R.id.btn_send_comment, R.id.default_tool_bar_imageview_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.default_tool_bar_imageview_back:
                activity.finish();
                break;
            case R.id.btn_send_comment:
                // A rapid second tap is dropped with a toast instead of sending twice.
                if (!ViewHelper.isRapidClick()) {
                    sendComment();
                } else {
                    ToastUtils.showTextToast(activity, "");
                }
                break;
            case R.id.default_tool_bar_text_right:
            case R.id.default_tool_bar_imageView_right:
                // The post menu opens only after the detail has loaded. Non-admins get the
                // own-post menu or the report dialog. Admins get feature, top, delete and ban
                // actions for the post.
                if (null != circleItem) {
                    UserDetails user = UserState.getInstance().getUserDetails();
                    if (null == user || !UrlStringUtils.allPresent(user.appAdminV273Str)) {
                        if (circleItem != null && circleItem.isMyStatuses()) {
                            showCommentMenu(1);
                        } else {
                            showMoreDialog();
                        }
                    } else {
                        showAdministratorDialog(circleItem, user.appAdminV273Str, 5, new AdministratorManageDialog.CircleManageListener() {
                            @Override
                            public void addToChoiceness() {
                                // The praise codes are 1 feature, 2 feature and top, and 3 top.
                                // The unpraise codes are 4 top, 5 feature, and 6 feature and top.
                                // onPraiseSuccess and onUnpraiseSuccess switch on the same values.
                                // Other flag values send nothing.
                                if (circleItem.isHot == 1) {
                                    presenter.unpraiseStatus(circleId2, 5);
                                } else if (circleItem.isHot == 0) {
                                    presenter.praiseStatus(circleId2, 1);
                                }
                            }

                            @Override
                            public void addToTop() {
                                if (circleItem.isTop == 1) {
                                    presenter.unpraiseStatus(circleId2, 4);
                                } else if (circleItem.isTop == 0) {
                                    presenter.praiseStatus(circleId2, 3);
                                }
                            }

                            @Override
                            public void addToChoicenessAndPutTop() {
                                // The combined action decides only by isTop, not by isHot.
                                if (circleItem.isTop == 1) {
                                    presenter.unpraiseStatus(circleId2, 6);
                                } else if (circleItem.isTop == 0) {
                                    presenter.praiseStatus(circleId2, 2);
                                }
                            }

                            @Override
                            public void delete() {
                                showReportDialog(new ReportCheatingDialog.OnCheatTypeSelectedListener() {
                                    @Override
                                    public void onSelected(CheatType type) {
                                        ReportEntity entity = new ReportEntity();
                                        entity.id = type.type + "";
                                        entity.reason = type.reason;
                                        showDeleteConfirmDialog(1, new DialogConfig.ConfirmListener() {
                                            @Override
                                            public void onAction(HoloDialogFragment dialog) {
                                                reportCircle(entity.id + "");
                                            }
                                        });
                                    }
                                }, extraReportEntities, "请选择删除的原因");
                            }

                            @Override
                            public void shutupForThreeDay() {
                                showReportDialog(new ReportCheatingDialog.OnCheatTypeSelectedListener() {
                                    @Override
                                    public void onSelected(CheatType type) {
                                        ReportEntity entity = new ReportEntity();
                                        entity.id = type.type + "";
                                        entity.reason = type.reason;
                                        showDeleteConfirmDialog(0, new DialogConfig.ConfirmListener() {
                                            @Override
                                            public void onAction(HoloDialogFragment dialog) {
                                                // Scope 1 bans the post's author. Durations are 1, 2
                                                // and 3, as in the comment bans.
                                                presenter.banUser(circleItem.uid, 1, 1, entity.id);
                                            }
                                        });
                                    }
                                }, extraReportEntities, "请选择删除并禁言3天的原因");
                            }

                            @Override
                            public void shutupForSevenDay() {
                                showReportDialog(new ReportCheatingDialog.OnCheatTypeSelectedListener() {
                                    @Override
                                    public void onSelected(CheatType type) {
                                        ReportEntity entity = new ReportEntity();
                                        entity.id = type.type + "";
                                        entity.reason = type.reason;
                                        showDeleteConfirmDialog(0, new DialogConfig.ConfirmListener() {
                                            @Override
                                            public void onAction(HoloDialogFragment dialog) {
                                                presenter.banUser(circleItem.uid, 1, 2, entity.id);
                                            }
                                        });
                                    }
                                }, extraReportEntities, "请选择删除并禁言7天的原因");
                            }

                            @Override
                            public void shutupPermanently() {
                                showReportDialog(new ReportCheatingDialog.OnCheatTypeSelectedListener() {
                                    @Override
                                    public void onSelected(CheatType type) {
                                        ReportEntity entity = new ReportEntity();
                                        entity.id = type.type + "";
                                        entity.reason = type.reason;
                                        showDeleteConfirmDialog(0, dialog -> {
                                            presenter.banUser(circleItem.uid, 1, 3, entity.id);
                                        });
                                    }
                                }, extraReportEntities, "");
                            }

                            @Override
                            public void onCancel() {
                                clearSelection();
                            }
                        });
                    }
                }
                break;
        }
    }

    /**
     * -1 in both fields means no comment is chosen. replyToComment and the tempInt checks treat it
     * as out of range.
     */
    private void clearSelection() {
        tempInt = -1;
        selectedPosition = -1;
    }

    private void reportCircle(String reason) {
        // Deletes the post by reporting it with isCheat false. The reason is empty from the
        // own-post menu and a reason id from the admin menu.
        presenter.reportStatus(circleId2, false, reason);
    }

    private void sendComment() {
        // Disabled first to block double sends. Each early exit below re-enables it, and
        // showCommentAdded or the failLoad overloads re-enable it after a request.
        btn_send_comment.setEnabled(false);
        String comment = et_comment.getText().toString().trim();

        if (UrlStringUtils.hasEmptyValue(comment)) {
            ToastUtils.showTextToast(activity, activity.getString(R.string.can_not_input_non));
            btn_send_comment.setEnabled(true);
            return;
        }

        // Measured on the untrimmed text, so 1000 or more characters, including spaces, are
        // rejected. The toast is built by replacing the max_length text inside the
        // max_input_length string.
        if (et_comment.getText().toString().length() >= 1000) {
            String temp = activity.getString(R.string.max_input_length);
            String max = activity.getString(R.string.max_length);
            ToastUtils.showTextToast(activity, temp.replace(max, "500"));
            btn_send_comment.setEnabled(true);
            return;
        }

        // The parent id is the intent's reply target when isReplying is set, 0 (the post itself)
        // for a plain comment, and otherwise the selected comment's id. Without a valid selection
        // nothing is sent and the button is re-enabled.
        if (isReplying) {
            presenter.addComment(commentType, circleId2, replyCommentId, comment);
        } else if (commentType == 1) {
            presenter.addComment(commentType, circleId2, 0, comment);
        } else if (commentItems != null) {
            if (selectedPosition >= 0 && selectedPosition < commentItems.size()) {
                SocialCommentItem selectedComment = commentItems.get(selectedPosition);
                if (selectedComment != null) {
                    presenter.addComment(commentType, circleId2, selectedComment.id
                            , comment);
                }

            } else {
                btn_send_comment.setEnabled(true);
            }
        }
    }

    /**
     * Pushes the post, like list and count into the adapter and installs the header callbacks. It
     * then sets load-more from whether any comments exist, shows the input bar, tells the activity
     * the load succeeded, and leaves initial-load mode. It does nothing until the adapter exists.
     */
    public void bindDetail() {

        if (adapter != null) {

            CircleDetailAdapter circleDetailAdapter = (CircleDetailAdapter) adapter;
            circleDetailAdapter.setContentMode(circleCategory);
            circleDetailAdapter.setCircleItem(circleItem);
            circleDetailAdapter.setLaudList(laudList);
            circleDetailAdapter.setCommentCount(commentCount);
            // Follow toggles on relation_type: 0 follows and 1 unfollows. Any other value sends
            // nothing, although the callback is still stored.
            circleDetailAdapter.setMenuClickListener((view, callback) -> {
                focusCallback = callback;
                if (circleItem.relation_type == 0) {
                    presenter.focusUser(circleItem.uid);
                } else if (circleItem.relation_type == 1) {
                    presenter.unfocusUser(circleItem.uid);
                }
            });
            // A post like uses pageIndex 1 and comment id 0, so the like callbacks update the post
            // rather than a row.
            circleDetailAdapter.setDetailListener((view, callback) -> {
                loadingCallback = callback;
                pageIndex = 1;

                if (circleItem.isLaud == 1) {
                    presenter.cancelLike(circleItem.id, 0, pageIndex);
                } else {
                    presenter.likeComment(circleItem.id, 0, pageIndex);
                }

            });
            circleDetailAdapter.setActionListener(title -> {
                if (UrlStringUtils.allPresent(title)) {
                    showCopyDialog(title);
                }
            });

            if (SignRegionPicker.isEmpty(commentItems)) {
                refreshLayout.setNoMoreData(true);
            } else {
                refreshLayout.setNoMoreData(false);
            }
            adapter.notifyDataSetChanged();

            ll_edit_text.setVisibility(View.VISIBLE);

            activity.loadSuccess();
            isInitialLoad = false;
            //检查是否有需要定位的评论
            if (replyCommentId >= 0) {
                //判断回复的是否评论回复
                for (int i = 0; i < commentItems.size(); i++) {
                    SocialCommentItem comment = commentItems.get(i);
                    // comment.id is a boxed value, so it is checked for null before == unboxes it
                    // and compares it with replyCommentId. Each match sets reply mode, so the last
                    // match wins.
                    if (comment.id != null && comment.id == replyCommentId) {
                        selectedPosition = i;
                        commentType = 2;
                        setReplyHint(comment.nickname);
                    }
                }
            }
        }
    }

    @Override
    public void onResult(Result result) {
        super.onResult(result);
    }

    @Override
    public void onResultWithCode(Result result, int tag, int code, String reason) {
        super.showBanResultToast(result, code);
        if (tag == 2) {//针对评论做的操作
            if (tempInt >= 0 && tempInt < commentItems.size()) {
                SocialCommentItem comment = commentItems.get(tempInt);
                presenter.reportComment(circleId2, comment.id, true, reason);
            }
        } else if (tag == 1) {//针对帖子做的操作
            presenter.reportStatus(circleId2, true, reason);
        }
    }

    @Override
    public void onPraiseSuccess(Result result, int type) {
        int successId = R.string.add_feature_success;
        int failId = R.string.add_feature_fail;
        switch (type) {
            case 1:
                circleItem.isHot = 1;
                CircleActionEvent.setFeatureText(activity.getString(R.string.cancel_feature));
                break;
            case 2:
                successId = R.string.add_feature_and_top_success;
                failId = R.string.add_feature_and_top_fail;
                circleItem.isHot = 1;
                circleItem.isTop = 1;
                CircleActionEvent.setFeatureTopText(activity.getString(R.string.cancel_feature_top));
                break;
            case 3:
                circleItem.isTop = 1;
                circleItem.isHot = 1;
                successId = R.string.add_top_success;
                failId = R.string.add_top_fail;
                CircleActionEvent.setTopText(activity.getString(R.string.cancel_top));
                break;
            default:
                break;
        }

        if (result.status == 1) {
            ToastUtils.showNormalImageToast(activity, activity.getString(successId), R.drawable.found_toast_ok);
        } else {
            ToastUtils.showNormalImageToast(activity, activity.getString(failId), R.drawable.toast_falt);
        }
        EventBus.getDefault().post(new RefreshRecommendEvent());
    }

    @Override
    public void onUnpraiseSuccess(Result result, int type) {
        int successId = R.string.cancel_feature_success;
        int failId = R.string.cancel_feature_fail;
        switch (type) {
            case 4:
                circleItem.isTop = 0;
                successId = R.string.cancel_top_success;
                failId = R.string.cancel_top_fail;
                CircleActionEvent.setTopText(activity.getString(R.string.add_top));
                break;
            case 5:
                circleItem.isHot = 0;
                circleItem.isTop = 0;
                CircleActionEvent.setFeatureText(activity.getString(R.string.add_feature));
                break;
            case 6:
                circleItem.isHot = 0;
                circleItem.isTop = 0;
                successId = R.string.cancel_feature_and_top_success;
                failId = R.string.cancel_feature_and_top_fail;
                CircleActionEvent.setFeatureTopText(activity.getString(R.string.add_feature_top));
                break;
            default:
                break;
        }

        if (result.status == 1) {
            ToastUtils.showNormalImageToast(activity, activity.getString(successId), R.drawable.found_toast_ok);
        } else {
            ToastUtils.showNormalImageToast(activity, activity.getString(failId), R.drawable.toast_falt);
        }
        EventBus.getDefault().post(new RefreshRecommendEvent());
    }

    @Override
    public void successFocus() {
        if (null != focusCallback) {
            focusCallback.onMenuDone();
        }
        ToastUtils.showTextToast(activity, "");
        EventBus.getDefault().post(new TextHolder(circleItem.uid));
    }

    @Override
    public void successCancelFocus() {
        if (null != focusCallback) {
            focusCallback.onMenuDone();
        }
        ToastUtils.showTextToast(activity, "");
        EventBus.getDefault().post(new TextHolder(circleItem.uid));
    }

    @Override
    public void failFocus() {
        ToastUtils.showTextToast(activity, "");
    }

    @Override
    public void failCancelFocus() {
        ToastUtils.showTextToast(activity, "");
    }

    @Override
    public void successAddBlackList() {
        ToastUtils.showTextToast(activity, "");
    }

    @Override
    public void successCancelAddBlackList() {
        ToastUtils.showTextToast(activity, "");
    }

    @Override
    public void failAddBlackList() {
        ToastUtils.showTextToast(activity, "");
    }

    @Override
    public void failCancelBlackList() {

    }
}
