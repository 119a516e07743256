/*
 * Base for the detail screens hosted by SocialDetailActivity. It binds the shared toolbar, list,
 * refresh layout and comment input views with ButterKnife, then wires keyboard, focus, composing
 * and refresh listeners. Subclasses supply init, reload, start, release and key handling, while
 * this class holds the shared state: the selected comment, whether a reply is in progress, and the
 * dialogs. When the keyboard shows, a one-shot global-layout listener compares the input bar's new
 * Y with the value stored under "y" in PrefsUtils and scrolls the list so the selected item sits
 * just above the bar. Dialogs are created lazily, reused, and closed together by dismissDialogs.
 */
package com.melvovan.special.activities.socialdetail;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvovan.camera.util.CameraLog;
import com.melvovan.lp_base.uitls.base.ItemClickListener;
import com.melvovan.lp_base.uitls.dialog.DialogConfig;
import com.melvovan.lp_base.uitls.ToastUtils;
import com.melvovan.special.R;
import com.melvovan.special.activities.articledetail.ArticleSocialHelper;
import com.melvovan.special.adapter.NewSocialDetailAdapter;
import com.melvovan.special.base.BaseWebView;
import com.melvovan.special.entity.article.SocialCommentItem;
import com.melvovan.special.entity.circle.CircleItem;
import com.melvovan.special.entity.circle.ReportEntity;
import com.melvovan.special.entity.greendao.UserDetails;
import com.melvovan.special.entity.response.CheatType;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.common.AppPrefs;
import com.melvovan.special.utils.DisplayUtils2;
import com.melvovan.special.utils.LogUtils;
import com.melvovan.special.utils.PrefsUtils;
import com.melvovan.special.utils.UrlStringUtils;
import com.melvovan.special.utils.DeviceUtils;
import com.melvovan.special.utils.ViewHelper;
import com.melvovan.special.widget.GradientProgressBar;
import com.melvovan.special.widget.dialog.AdministratorManageDialog;
import com.melvovan.special.widget.dialog.MultiOperationDialog;
import com.melvovan.special.widget.dialog.ReportCheatingDialog;
import com.melvovan.special.widget.dialog.SingleOperationDialog;
import com.melvovan.special.widget.edittext.FilterEditText;
import com.melvovan.special.widget.textview.CustomTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The class implements these listener interfaces so the instance itself can be passed as a
 * listener; here it is registered for global layout, finish composing, refresh and load more.
 */
public abstract class SocialHelper implements View.OnTouchListener,
        ViewTreeObserver.OnGlobalLayoutListener, ItemClickListener, FilterEditText.FinishComposingListener ,
        OnLoadMoreListener, OnRefreshListener{
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.ll_edit_text)
    public LinearLayout ll_edit_text;
    @BindView(R.id.et_comment)
    public FilterEditText et_comment;
    @BindView(R.id.btn_send_comment)
    public TextView btn_send_comment;

    @BindView(R.id.default_tool_bar_textview_title)
    public CustomTextView defaultToolBarTextViewTitle;
    @BindView(R.id.default_tool_bar_text_right)
    public TextView defaultToolBarTextViewRight;
    @BindView(R.id.default_tool_bar_imageView_right)
    public ImageView defaultToolBarImageViewRight;
    @BindView(R.id.default_tool_bar_imageview_close)
    public ImageView defaultToolBarImageViewClose;
    @BindView(R.id.progress_bar)
    public GradientProgressBar progressBar;

    /**
     * Not bound by ButterKnife and never assigned in this class.
     */
    public BaseWebView webView;

    /**
     * Mirrors et_comment's focus; the focus listener sets it and finishComposing reads it.
     */
    protected boolean commentFocused = false;
    /**
     * Child view last found by getSelectCommentItem, kept so getCommentItemBottomY can read its
     * bottom edge.
     */
    protected View commentItemView;
    /**
     * 键盘是否显示
     */
    protected boolean keyboardShowing;
    /**
     * Passed to ViewHelper.updateLikeView when the article input loses focus while empty.
     */
    protected boolean inputEnabled = false;
    protected int tempInt;
    /**
     * 评论或回复
     */
    protected short commentType = 1;
    protected short pageIndex = 1;
    protected String draftText;

    //============== 评论相关参数 ====================
    protected long replyCommentId;
    protected String replyText;
    /**
     * Set true by startReply and reset to false by onItemClick.
     */
    protected boolean isReplying;
    /**
     * 选中的Item position
     */
    protected int selectedPosition = -1;
    protected int pageNum = 1;
    protected int tempPosition;
    protected boolean isLoading = false;
    protected long commentCount = 0;

    protected boolean pageLoaded;
    protected ArrayList<ReportEntity> reportEntities;
    protected ArrayList<ReportEntity> extraReportEntities;
    protected List<SocialCommentItem> commentItems;
    protected SocialDetailActivity activity;
    protected NewSocialDetailAdapter adapter;
    protected long circleId;
    protected View rootView;
    /**
     * Always this; it is used for instanceof checks against ArticleSocialHelper.
     */
    protected SocialHelper selfHelper;
    /**
     * Y values of the last down and up touch events, compared in onTouch.
     */
    float downY;
    float upY;
    //============== dialogs ===========
    protected ReportCheatingDialog reportDialog;
    protected SingleOperationDialog copyDialog;
    protected SingleOperationDialog moreDialog;
    protected MultiOperationDialog operationDialog;
    protected MultiOperationDialog multiOperationDialog;
    protected AdministratorManageDialog administratorDialog;
    /**
     * Binding has to come first, because initView, which the constructor calls, uses the bound
     * views and the activity field. Because initView runs inside this constructor, a subclass
     * override of it runs before the subclass's own field initializers.
     */
    public SocialHelper(SocialDetailActivity activity, View rootView) {
        ButterKnife.bind(this, rootView);
        this.activity = activity;
        this.rootView = rootView;
        selfHelper = this;
        this.initView();


    }
    /**
     * After 500 ms the host shows its empty state and finishes; posting through refreshLayout runs
     * this on the UI thread.
     */
    protected void closeDelayed() {
        refreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                activity.loadEmpty();
                activity.finish();
            }
        }, 500);
    }

    /**
     * Sets the title and right-hand text, then configures the refresh layout before the comment
     * input.
     */
    protected void initView(){
        defaultToolBarTextViewTitle.setText(activity.getString(R.string.circle_detail));
        defaultToolBarTextViewTitle.setMaxWidth(DisplayUtils2.dpToPx(280.0F));

        defaultToolBarTextViewRight.setVisibility(View.VISIBLE);
        defaultToolBarTextViewRight.setText(activity.getString(R.string.circle_delete));
        et_comment.setHint(activity.getString(R.string.say_something));

        ViewHelper.updateLikeView(activity, btn_send_comment, false, 5);

        initRefreshLayout();
        initCommentInput();
    }

    /**
     * Each dialog is checked for null, since each one is created only when it is first shown. The
     * keyboard is hidden only when keyboardShowing is set.
     */
    protected void dismissDialogs() {
        if (keyboardShowing) {
            DeviceUtils.hideSoftInput(activity, et_comment);
        }
        if (reportDialog != null && reportDialog.isShowing()) {
            reportDialog.dismiss();
        }
        if (copyDialog != null && copyDialog.isShowing()) {
            copyDialog.dismiss();
        }

        if (moreDialog != null && moreDialog.isShowing()) {
            moreDialog.dismiss();
        }
        if (administratorDialog != null && administratorDialog.isShowing()) {
            administratorDialog.dismiss();
        }

        if (multiOperationDialog != null && multiOperationDialog.isShowing()) {
            multiOperationDialog.dismiss();
        }
        if (operationDialog != null && operationDialog.isShowing()) {
            operationDialog.dismiss();
        }

        // Only ArticleSocialHelper has a share dialog.
        if (selfHelper instanceof ArticleSocialHelper) {
            if (((ArticleSocialHelper) selfHelper).shareDialog != null && ((ArticleSocialHelper) selfHelper).shareDialog.isShowing()) {
                ((ArticleSocialHelper) selfHelper).shareDialog.dismiss();
            }
        }
    }


    /**
     * Only operationDialog is checked here; the activity uses this to decide whether to swallow a
     * back press.
     */
    protected boolean isOperationDialogShowing() {
        return operationDialog != null && operationDialog.isShowing();
    }

    protected abstract void init();
    protected abstract void reload();
    protected abstract void start();
    protected abstract void release();

    /**
     * Load more is turned off and pull to refresh stays on.
     */
    protected void initRefreshLayout() {
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(true);
        // Registers this helper through both listener interfaces it implements; its own onLoadMore
        // and onRefresh callbacks below are empty.
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
    }
    protected void initCommentInput() {
        // The watcher reports the keyboard height and its visibility; only the visibility is used.
        com.fullscreenlibs.KeyboardWatcher.attach(activity, (height1, isShow) -> {
            adjustLayout(isShow);
        });
        et_comment.setOnFocusChangeListener((v, hasFocus) -> {
            commentFocused = hasFocus;
            // Article screens swap the button's icon for "post comment" text while focused. On
            // losing focus with empty text, they restore the hint and the like-style button.
            if (selfHelper instanceof ArticleSocialHelper) {
                if (hasFocus) {
                    btn_send_comment.setCompoundDrawables(null, null, null, null);
                    btn_send_comment.setText(activity.getString(R.string.post_comment));
                    btn_send_comment.setTextColor(ContextCompat.getColor(activity, R.color.black666));
                } else {
                    Editable editable = et_comment.getText();
                    String text = editable.toString();
                    String[] temp = {text};
                    if (UrlStringUtils.hasEmptyValue(temp)) {
                        et_comment.setHint(activity.getString(R.string.say_something));
                        ViewHelper.updateLikeView(activity, btn_send_comment, inputEnabled, 5);
                    }
                }
            } else {
                // Other screens show the green rounded button only when the input is focused and
                // has text; otherwise the button is white.
                if (hasFocus) {
                    String text = et_comment.getText().toString();
                    boolean filled = UrlStringUtils.allPresent(text);
                    if (filled) {
                        btn_send_comment.setTextColor(ContextCompat.getColor(activity, R.color.white));
                        btn_send_comment.setBackgroundResource(R.drawable.green_round_corner);
                    } else {
                        btn_send_comment.setBackgroundResource(R.drawable.shape_bg_white);
                        btn_send_comment.setTextColor(ContextCompat.getColor(activity, R.color.black666));
                    }

                } else {
                    btn_send_comment.setBackgroundResource(R.drawable.shape_bg_white);
                    btn_send_comment.setTextColor(ContextCompat.getColor(activity, R.color.black666));
                }
            }

        });
        // finishComposing re-evaluates the button style once composing ends.
        et_comment.setOnFinishComposingListener(this);
    }
    // 键盘隐藏时，将recyclerView滚动至当前点击的item
    protected void adjustLayout(boolean isShow) {
        // Only selections 0 to 2 scroll here. Selection 0 scrolls to the first item after the
        // headers, and any other selection scrolls to its raw position; with one header, 0 scrolls
        // to 1 and 2 scrolls to 2. Clearing focus then lets the focus listener reset the button.
        if (!isShow) {
            CameraLog.d(" adjustLayout isShow" + selectedPosition);
            if (selectedPosition > -1 && selectedPosition < 3
                    && recyclerView != null
                    && adapter != null) {
                if (selectedPosition == 0) {
                    recyclerView.smoothScrollToPosition(adapter.getHeaderCount());
                } else {
                    recyclerView.smoothScrollToPosition(selectedPosition);
                }
            }

            et_comment.clearFocus();
        } else {
            // Measuring is deferred to the next layout pass, when the input bar has its new
            // position.
            ll_edit_text.getViewTreeObserver().addOnGlobalLayoutListener(this);
        }
    }

    @Override
    public void onGlobalLayout() {
        // The listener removes itself at once, so it runs only once for each keyboard show.
        ll_edit_text.getViewTreeObserver()
                .removeOnGlobalLayoutListener(this);
        int y = (int) ll_edit_text.getY();
        LogUtils.d("onGlobalLayout  y = " + y);
        int oldY = PrefsUtils.getInt("y", 0);
        LogUtils.d("onGlobalLayout oldY = " + oldY);
        // The Y is saved in preferences, so the comparison carries over to later screens and
        // sessions.
        PrefsUtils.putValue("y", y);
        if (oldY != y && selectedPosition > -1) {
            // Scrolls by itemBottom minus barY. With the bar at 1200 and the item's bottom at
            // 1500, the list scrolls by 300, so the item's bottom meets the bar.
            recyclerView.smoothScrollBy(0, (y - getCommentItemBottomY(selectedPosition)) * -1);
        }
    }
    /**
     * Returns the bottom edge of the selected item view, or 0 when no view
     * is found.
     */
    protected int getCommentItemBottomY(int commentPosition) {
        int bottom = 0;
        View view = getSelectCommentItem(commentPosition);
        if (view != null) {
            // view and commentItemView are the same object here, because getSelectCommentItem
            // stores its result in the field before returning it.
            if (commentItemView != null) {
                bottom = commentItemView.getBottom();
            }
            LogUtils.d("getCommentItemBottomY bottom = " + bottom);
        }
        return bottom;
    }

    /**
     * Maps an adapter position to a child index by adding the header count and subtracting the
     * first visible position. With 1 header, comment 3 and first visible 2, that gives child 2.
     * The layout manager must be a LinearLayoutManager for the cast to succeed.
     */
    private View getSelectCommentItem(int commentPosition) {
        LogUtils.d("getSelectCommentItem commentPosition = " + commentPosition);
        int headViewCount = adapter.getHeaderCount();
        LogUtils.d("getSelectCommentItem headViewCount = " + headViewCount);
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
        int lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
        LogUtils.d("getSelectCommentItem firstVisibleItemPosition = " + firstVisibleItemPosition);
        LogUtils.d("getSelectCommentItem lastVisibleItemPosition = " + lastVisibleItemPosition);
        int position = headViewCount + commentPosition - firstVisibleItemPosition;
        int childCount = linearLayoutManager.getChildCount();
        LogUtils.d("getSelectCommentItem childCount = " + childCount);
        // With only one child, nothing is looked up and commentItemView keeps its previous value.
        if (childCount == 1) {
            return null;
        }
        // An index past the last child is clamped to the last child.
        if (position >= childCount) {
            position = childCount - 1;
        }
        LogUtils.d("getSelectCommentItem position = " + position);
        commentItemView = linearLayoutManager.getChildAt(position);
        return commentItemView;
    }
    //============================================ 评论或回复 =============================================

    protected void adjustCommentForReply(String replyText, int selectedIndex) {
        if (selectedIndex == 0) {
            setReplyHint(replyText);
        }
        int oldY = PrefsUtils.getInt("y", 0);
        if (oldY > 0 && selectedPosition > -1) {
            LogUtils.d("y = " + oldY);
            // 调整recyclerView的位置
            recyclerView.smoothScrollBy(0, (oldY - getCommentItemBottomY(selectedPosition)) * -1);
        }
        if (selectedIndex == 0) {
            et_comment.requestFocus();
            // The keyboard is shown 50 ms later, in a post made after the focus request above.
            et_comment.postDelayed(new Runnable() {
                @Override
                public void run() {
                    DeviceUtils.showSoftInput(et_comment.getContext(), et_comment);
                }
            }, 50);
        } else if (8 == selectedIndex) {
            DeviceUtils.hideSoftInput(et_comment.getContext(), et_comment);
        }
    }

    /**
     * The input is cleared first. For a reply (commentType 2), text longer than 12 characters goes
     * through UrlStringUtils.truncateToWidth with 24 before the reply prefix is added.
     */
    protected void setReplyHint(String text) {
        et_comment.setText("");
        if (commentType == 2) {
            if (UrlStringUtils.allPresent(text) && text.length() > 12) {
                text = UrlStringUtils.truncateToWidth(text, 24);
            }
            String hint = activity.getString(R.string.reply) + text;
            if (UrlStringUtils.allPresent(hint)) {
                et_comment.setHint(hint);
            }
            String content = et_comment.getText().toString().trim();
            if (UrlStringUtils.allPresent(content)) {
                content = AppPrefs.getUserNickname() + activity.getString(R.string.symbol_colon) + content;
                et_comment.setText(content);
            }
        } else {
            et_comment.setHint(activity.getString(R.string.say_something));
        }


    }

    /**
     * An up event that moved less than 50 px from its down event counts as a tap and is not
     * consumed. Moving from 100 to 130 passes through; moving from 100 to 200 hides a showing
     * keyboard and consumes the event.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                upY = event.getY();
                if (Math.abs(upY - downY) < 50) {
                    break;
                }
                if (keyboardShowing) {
                    DeviceUtils.hideSoftInput(activity, et_comment);
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * Counts as verified only when student_status is 2 and a school name is present.
     */
    protected boolean isStudentVerified(UserDetails detail) {
        return detail != null
                && detail.student_status == 2
                && UrlStringUtils.allPresent(detail.school_name);
    }

    @Override
    public void onItemClick(View view, int position) {
        if (position < 0) {
            if (keyboardShowing) {
                DeviceUtils.hideSoftInput(activity, et_comment);
            }
        } else {
            selectedPosition = position;
            isReplying = false;
        }
    }

    @Override
    public boolean onItemLongClick(View view, int position) {
        return position >= 0;
    }

    @Override
    public void finishComposing() {
        // 监听et_comment
        String content = et_comment.getText().toString().trim();
        if (commentFocused && UrlStringUtils.allPresent(content)) {
            btn_send_comment.setTextColor(ContextCompat.getColor(activity, R.color.white));
            btn_send_comment.setBackgroundResource(R.drawable.green_round_corner);
        } else {
            btn_send_comment.setBackgroundResource(R.drawable.shape_bg_white);
            btn_send_comment.setTextColor(ContextCompat.getColor(activity, R.color.black666));
        }
    }

    //====================dialog===================
    protected void showAdministratorDialog(CircleItem model, String nickname, int banned, AdministratorManageDialog.ManageListener mListener) {
        if (administratorDialog == null) {
            administratorDialog = new AdministratorManageDialog(activity);
        }
        administratorDialog.setup(model, banned, nickname);
        administratorDialog.setListener(mListener);
        //判断dialog是否显示
        if (administratorDialog != null && administratorDialog.isShowing()) {
            administratorDialog.dismiss();
        } else if (!activity.isFinishing()) {
            administratorDialog.show();
        } else {
            administratorDialog.dismiss();
        }
    }

    /**
     * Only status 1 counts as success; every other status shows the failure toast.
     */
    protected void onResult(Result result) {
        int status = result.status;
        if (status == 1) {
            ToastUtils.showNormalImageToast(activity, activity.getString(R.string.report_success), R.drawable.found_toast_ok);
        } else {
            ToastUtils.showNormalImageToast(activity, activity.getString(R.string.report_fail), R.drawable.toast_falt);
        }
    }


    /**
     * which selects the ban length: 1, 2 or 3 choose their own messages, and other values keep the
     * generic ones. For example, which 2 with status 1 shows ban_seven_success.
     */
    protected void showBanResultToast(Result result, int which) {
        int successId = R.string.ban_success;
        int failId = R.string.ban_fail;
        switch (which) {
            case 1:
                successId = R.string.ban_three_success;
                failId = R.string.ban_three_fail;
                break;
            case 2:
                successId = R.string.ban_seven_success;
                failId = R.string.ban_seven_fail;
                break;
            case 3:
                successId = R.string.ban_permanently_success;
                failId = R.string.ban_permanently_fail;
                break;
        }
        if (result.status == 1) {
            ToastUtils.showNormalImageToast(activity, activity.getString(successId), R.drawable.found_toast_ok);
        } else {
            ToastUtils.showNormalImageToast(activity, activity.getString(failId), R.drawable.toast_falt);
        }
    }

    /**
     * commentType is set to 2 before setReplyHint, so the reply-hint branch is taken. This needs
     * replyCommentId of 0 or more and a non-empty replyText.
     */
    protected void startReply() {
        if (replyCommentId >= 0 && !UrlStringUtils.hasEmptyValue(new String[]{replyText})) {
            isReplying = true;
            commentType = 2;
            setReplyHint(replyText);
        }
    }

    /**
     * The dialog and its label are made once, but the listener is replaced on every call, so it
     * copies the latest string. A call while it is showing closes it.
     */
    protected void showCopyDialog(final String copy) {
        if (copyDialog == null) {
            copyDialog = new SingleOperationDialog(activity);
            copyDialog.setText(activity.getString(R.string.copy));
        }
        copyDialog.setListener(() -> {
            ViewHelper.copyToClipboard(copy, activity);
        });
        if (copyDialog != null && copyDialog.isShowing()) {
            copyDialog.dismiss();
        } else if (!activity.isFinishing()) {
            copyDialog.show();
        } else {
            copyDialog.dismiss();
        }


    }

    /**
     * Type 0 asks to delete and ban, type 1 asks to delete, and any other type leaves the tip text
     * as the subtitle. The dialog is not cancelable and its cancel listener is a no-op.
     */
    protected void showDeleteConfirmDialog(int type, DialogConfig.ConfirmListener confirmListener) {
        if (activity == null) {
            return;
        }
        String content = activity.getString(R.string.tip);
        String title = activity.getString(R.string.tip);
        switch (type) {
            case 0:
                content = activity.getString(R.string.are_you_sure_delete_ban);
                break;
            case 1:
                content = activity.getString(R.string.are_you_sure_delete);
                break;
        }

        DialogConfig dialogConfig = new DialogConfig(title);
        dialogConfig.setTitle(title);
        dialogConfig.setSubTitle(content);
        dialogConfig.setCancelable(false);
        dialogConfig.setCancelText(activity.getString(R.string.cancel));
        dialogConfig.setConfirmText(activity.getString(R.string.ensure));
        dialogConfig.setConfirmListener(confirmListener);
        dialogConfig.setCancelListener(fragment -> {
        });
        activity.showDialogFragment(dialogConfig);


    }

    /**
     * A null list returns without showing anything. The cheat types are built only when the dialog
     * is first created, so later calls keep the first list's types, while the title and listener
     * are updated on every call.
     */
    protected void showReportDialog(ReportCheatingDialog.OnCheatTypeSelectedListener selectedListener,
                                    List<ReportEntity> reportList, String reportedName) {
        if (reportList == null) {
            return;
        }

        if (reportDialog == null) {
            reportDialog = new ReportCheatingDialog(activity);
            List<CheatType> cheatTypeList = new ArrayList<>(reportList.size());
            for (int i = 0; i < reportList.size(); i++) {
                ReportEntity reportEntity = reportList.get(i);
                CheatType type = new CheatType();
                type.reason = reportEntity.reason;
                type.type = Integer.valueOf(reportEntity.id);
                cheatTypeList.add(type);
            }
            reportDialog.setCheatTypes(cheatTypeList);
        }
        reportDialog.setOnCheatTypeSelectedListener(selectedListener);
        reportDialog.setTitle(reportedName);
        if (reportDialog != null && reportDialog.isShowing()) {
            reportDialog.dismiss();
        } else if (!activity.isFinishing()) {
            reportDialog.show();
        } else {
            reportDialog.dismiss();
        }

    }
    /**
     * Empty here, so loading more does nothing unless a subclass overrides it.
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {

    }

    /**
     * Empty here, so a pull to refresh does nothing unless a subclass overrides it.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {

    }
    /**
     * Returning true tells the activity the key was consumed.
     */
    public abstract boolean handleKeyDown(int keyCode, KeyEvent event);

}
