/*
 * Holds the behavior shared by the comment detail screen. It binds the toolbar, reply list, pull
 * layout and comment input from the root view, then registers itself for keyboard, focus,
 * composing, touch and list events. Subclasses supply content setup, loading and reload through
 * the abstract hooks, and the activity forwards back presses, key events and destruction here.
 * Keyboard visibility, input focus, the reply type and the selected reply index are shared state.
 * A list click sets the index, showReplyInput scrolls that row toward the input box, and
 * onGlobalLayout scrolls again once the box has moved.
 */
package com.melvovan.special.activities.circledetail;

import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ken.pullview.view.PullListView;
import com.ken.pullview.view.PullRefreshLayout;
import com.melvovan.special.R;
import com.melvovan.special.common.AppPrefs;
import com.melvovan.special.utils.DeviceUtils;
import com.melvovan.special.utils.DisplayUtils2;
import com.melvovan.special.utils.LogUtils;
import com.melvovan.special.utils.PrefsUtils;
import com.melvovan.special.utils.UrlStringUtils;
import com.melvovan.special.utils.ViewHelper;
import com.melvovan.special.widget.dialog.MultiOperationDialog;
import com.melvovan.special.widget.dialog.SingleOperationDialog;
import com.melvovan.special.widget.edittext.FilterEditText;
import com.melvovan.special.widget.textview.CustomTextView;

/**
 * Implements the touch, global layout, item click, long click, refresh and composing listener
 * interfaces, so this one object is registered as each of them.
 */
public abstract class CircleCommentBaseHelper implements View.OnTouchListener, ViewTreeObserver.OnGlobalLayoutListener,
        AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, PullRefreshLayout.OnRefreshListener, FilterEditText.FinishComposingListener {

    /**
     * totalCountView, noCommentView and emptyLayout are not bound from the root view; they stay
     * null until addHeaderView inflates the header.
     */
    public TextView totalCountView;

    public TextView noCommentView;
    @BindView(R.id.btn_send_comment)
    public TextView btn_send_comment;

    @BindView(R.id.default_tool_bar_imageview_close)
    public ImageView defaultToolBarImageViewClose;
    @BindView(R.id.default_tool_bar_imageView_right)
    public ImageView defaultToolBarImageViewRight;
    @BindView(R.id.default_tool_bar_text_right)
    public TextView defaultToolBarTextViewRight;
    @BindView(R.id.default_tool_bar_textview_title)
    public CustomTextView defaultToolBarTextViewTitle;
    @BindView(R.id.et_comment)
    public FilterEditText et_comment;
    @BindView(R.id.list_view)
    public PullListView listView;
    @BindView(R.id.ll_edit_text)
    public LinearLayout ll_edit_text;
    public LinearLayout emptyLayout;
    @BindView(R.id.refreshLayout)
    public PullRefreshLayout refreshLayout;
    /**
     * Id of the comment whose replies are shown; the social helper reads it from the intent and
     * closes the screen when it is 0 or less.
     */
    protected long commentId;
    protected MultiOperationDialog operationDialog;
    protected View childView;
    /**
     * Y positions of the last ACTION_DOWN and ACTION_UP, compared in onTouch to detect a vertical
     * swipe.
     */
    float touchDownY;
    float touchUpY;
    protected SingleOperationDialog copyDialog;
    /**
     * 软件盘是否显示
     */
    protected boolean keyboardVisible;
    /**
     * Mirrors the focus state of et_comment, written by the focus listener and read by
     * finishComposing when it picks the send button style.
     */
    protected boolean hasFocus = false;

    /**
     * 回复类型(1: 评论  2: 回复)
     */
    protected short replyType = 1;

    /**
     * 选中的回复位置
     */
    protected int selectedPosition = -1;

    /**
     * Total reply count reported by the server, shown in the header's count text.
     */
    protected int replyCount = 0;

    protected CircleCommentDetailActivity activity;
    /**
     * Alias of this, used inside the anonymous listeners to write the helper's fields.
     */
    protected CircleCommentBaseHelper self;
    protected View rootView;
    private View headerView;

    /**
     * Views are bound before initToolBar dereferences them, and activity is assigned before
     * initToolBar reads strings from it. initToolBar runs inside this constructor, so any override
     * runs before the subclass's own field initializers.
     */
    public CircleCommentBaseHelper(CircleCommentDetailActivity activity, View rootView) {
        ButterKnife.bind(this, rootView);
        this.activity = activity;
        this.rootView = rootView;
        self = this;

        initToolBar();
    }

    /**
     * The base constructor does not call this; the subclass calls it once its own fields are set.
     */
    protected abstract void initContent();

    /**
     * The activity calls this right after creating the helper to validate input and start loading.
     */
    protected abstract void checkAndLoad();

    /**
     * Called from the activity's reLoad.
     */
    protected abstract void onReload();

    /**
     * Issues the request for the comment and its first page of replies.
     */
    protected abstract void requestData();

    /**
     * 延迟 500 毫秒后关闭页面。
     */
    protected void finishAfterDelay() {
        // The runnable is posted on refreshLayout, so the empty state and finish happen 500 ms
        // later on the UI thread.
        refreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                activity.loadEmpty();
                activity.finish();
            }
        }, 500);
    }

    /**
     * 显示回复框
     *
     * @param nickname  昵称
     * @param inputType 输入框类型
     */
    protected void showReplyInput(String nickname, int inputType) {
        // Only inputType 0 resets the hint and draft text for the current replyType before the
        // input box is focused.
        if (inputType == 0) {
            prepareReply(nickname);
        }

        // y is the input box offset that onGlobalLayout last stored, and 0 means none has been
        // stored yet. The scroll distance is the negated gap between y and the selected row's
        // bottom. With y = 900 and a row bottom of 1100, the list scrolls by 200 px, which moves
        // that row's bottom to 900 in list coordinates.
        int y = PrefsUtils.getInt("y", 0);
        if (y > 0 && selectedPosition > -1) {
            LogUtils.log("y = " + y);
            listView.smoothScrollBy((y - getChildBottom(selectedPosition)) * -1, 500);
        }

        if (inputType == 0) { // 输入框
            et_comment.requestFocus();
            // The keyboard is requested 50 ms after requestFocus, in a later pass rather than the
            // same one.
            et_comment.postDelayed(new Runnable() {
                @Override
                public void run() {
                    DeviceUtils.showSoftInput(et_comment.getContext(), et_comment);
                }
            }, 50);
        } else if (8 == inputType) { // 软键盘隐藏
            DeviceUtils.hideSoftInput(et_comment.getContext(), et_comment);
        }
    }

    protected void initToolBar() {
        defaultToolBarTextViewTitle.setText(activity.getString(R.string.comment_detail));
        defaultToolBarTextViewTitle.setMaxWidth(DisplayUtils2.dpToPx(280.0F));

        defaultToolBarTextViewRight.setVisibility(View.VISIBLE);
        defaultToolBarTextViewRight.setText(activity.getString(R.string.circle_delete));

        // The same plain hint is restored by prepareReply whenever replyType is not 2.
        et_comment.setHint("回复评论：");
        ViewHelper.updateLikeView(activity, btn_send_comment, false, 5);

        // Both setup calls run from the constructor, so the keyboard watcher and input listeners
        // are registered once per helper.
        setupRefreshLayout();
        setupListeners();
    }

    /**
     * Called from the activity's onDestroy. The keyboard is hidden only if the watcher last
     * reported it visible, and each dialog is dismissed only if it exists and is showing.
     */
    protected void dismissPopups() {
        if (keyboardVisible) {
            DeviceUtils.hideSoftInput(activity, et_comment);
        }

        if (copyDialog != null && copyDialog.isShowing()) {
            copyDialog.dismiss();
        }
        if (operationDialog != null && operationDialog.isShowing()) {
            operationDialog.dismiss();
        }
    }

    /**
     * false lets the activity run its default back handling; an override returns true to consume
     * the press.
     */
    protected boolean interceptBackPress() {
        return false;
    }

    /**
     * Returning true makes the activity's onKeyDown report the key as handled and skip the
     * default.
     */
    protected boolean onKeyDownIntercept(int keyCode, KeyEvent event) {
        return false;
    }

    protected void setupRefreshLayout() {
        // The helper itself receives refresh and load-more callbacks; the social subclass pages in
        // more replies from onLoadMore.
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnRefresh(false);
        refreshLayout.setOnLoadMore(true);
    }

    protected void setupListeners() {
        // The watcher callback keeps keyboardVisible current. dismissPopups, onTouch and
        // onItemClick read that flag before hiding the keyboard.
        com.fullscreenlibs.KeyboardWatcher.watch(activity, new com.fullscreenlibs.KeyboardWatcher.InputMethodListener() {
            @Override
            public void inputMethodCallBack(int diffHeight, boolean inputMethodActive) {
                self.keyboardVisible = inputMethodActive;
                onKeyboardVisibilityChanged(inputMethodActive);
            }
        });

        et_comment.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                self.hasFocus = hasFocus;

                // The send button is white on green only while the box is focused and holds text;
                // otherwise it uses the idle white style with grey text.
                if (hasFocus && UrlStringUtils.allPresent(et_comment.getText().toString())) {
                    btn_send_comment.setTextColor(ContextCompat.getColor(activity,
                            R.color.white));
                    btn_send_comment.setBackgroundResource(R.drawable.green_round_corner);
                } else {
                    btn_send_comment.setBackgroundResource(R.drawable.shape_bg_white);
                    btn_send_comment.setTextColor(ContextCompat.getColor(activity,
                            R.color.black666));
                }
            }
        });

        et_comment.setOnFinishComposingListener(this);
    }

    /**
     * The header is inflated only once, and it must be added before anything sets the count text
     * or empty views. Passing the list as parent with attachToRoot false gives the header the
     * list's layout params without attaching it.
     */
    protected void addHeaderView() {
        if (headerView == null) {
            headerView = LayoutInflater.from(activity).inflate(R.layout.feed_comment_detail_head_view, listView, false);
            totalCountView = (TextView) headerView.findViewById(R.id.article_comment_total_count);
            noCommentView = (TextView) headerView.findViewById(R.id.article_no_comment);
            emptyLayout = (LinearLayout) headerView.findViewById(R.id.ll_empty);
            listView.addHeaderView(headerView);
        }
    }

    /**
     * When the keyboard hides, clearing focus sends the button back to its idle style through the
     * focus listener. When it shows, a layout listener waits for the input box to reach its new
     * position.
     */
    protected void onKeyboardVisibilityChanged(boolean visible) {
        if (!visible) {
            et_comment.clearFocus();
        } else {
            ll_edit_text.getViewTreeObserver().addOnGlobalLayoutListener(this);
        }
    }

    /**
     * Runs once after each keyboard show, because the listener removes itself on its first call.
     */
    @Override
    public void onGlobalLayout() {
        ll_edit_text.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        int y = (int) ll_edit_text.getY();
        // The previous offset is read before the new one is stored. The list scrolls only if the
        // box moved and a reply is selected, using the same formula as showReplyInput over 250 ms.
        int lastY = PrefsUtils.getInt("y", 0);
        PrefsUtils.putValue("y", y);

        if (lastY != y && selectedPosition > -1) {
            listView.smoothScrollBy((y - getChildBottom(selectedPosition)) * -1, 250);
        }
    }

    /**
     * Converts a data index to a visible child index by adding the header count and subtracting
     * the first visible position. For example, 2 headers, first visible 3 and position 5 give
     * child 4. Indexes past the end clamp to the last child. A list with a single child returns 0,
     * and so does a null child, which getChildAt returns for a negative index. As a side effect
     * the child found is stored in childView.
     */
    protected int getChildBottom(int position) {
        int pos = position + listView.getHeaderViewsCount() - listView.getFirstVisiblePosition();
        int childCount = listView.getChildCount();

        if (childCount == 1) {
            return 0;
        }

        pos = pos >= childCount ? childCount - 1 : pos;
        childView = listView.getChildAt(pos);

        return childView == null ? 0 : childView.getBottom();
    }

    /**
     * 准备回复评论。此方法会进行一些设置：
     * <ol>
     * <li>设置输入框提示语：R.string.reply 加昵称</li>
     * <li>输入框有内容时，在内容前加上 AppPrefs.getUserNickname() 和冒号</li>
     * </ol>
     *
     * @param nickname 昵称
     */
    protected void prepareReply(String nickname) {
        // The trimmed draft is saved and the box emptied. For a comment the draft is not put back.
        // For a reply, a non-empty draft returns prefixed with the user's nickname and a colon.
        String content = et_comment.getText().toString().trim();
        et_comment.setText("");

        if (replyType == 2) { //回复
            // Nicknames longer than 12 characters are shortened by truncateToWidth with a width of
            // 24 before they go into the hint.
            if (UrlStringUtils.allPresent(nickname) && nickname.length() > 12) {
                nickname = UrlStringUtils.truncateToWidth(nickname, 12 * 2);
            }

            String hint = activity.getString(R.string.reply) + nickname;
            if (UrlStringUtils.allPresent(hint)) {
                et_comment.setHint(hint);
            }

            if (UrlStringUtils.allPresent(content)) {
                et_comment.setText(AppPrefs.getUserNickname() + activity.getString(R.string.symbol_colon) + content);
            }
        } else {
            et_comment.setHint("回复评论：");
        }
    }

    /**
     * A vertical move of at least 50 px between down and up hides a visible keyboard and consumes
     * the up event. For example, down at 400 and up at 330 give 70, which hides it. Smaller moves
     * return false, so the list still handles them.
     */
    @Override
    public boolean onTouch(View v, MotionEvent ev) {
        boolean result = false;

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                touchUpY = ev.getY();

                if (Math.abs(touchUpY - touchDownY) >= 50) {
                    if (keyboardVisible) {
                        DeviceUtils.hideSoftInput(activity, et_comment);
                        result = true;
                    }
                }
                break;
        }

        return result;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Header rows report a negative id through the list's header wrapper, so tapping a header
        // only hides the keyboard. For other rows the id is stored as the reply index, which
        // requires the adapter's ids to equal list indexes.
        if (id < 0) {
            if (keyboardVisible) {
                DeviceUtils.hideSoftInput(activity, et_comment);
            }
        } else {
            selectedPosition = (int) id;
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        boolean result = false;

        // Only non-header rows consume the long press; subclasses decide what it does.
        if (id >= 0) {
            result = true;
        }

        return result;
    }

    @Override
    public void onRefresh(PullRefreshLayout refreshLayout) {

    }

    @Override
    public void onLoadMore(PullRefreshLayout refreshLayout) {

    }

    /**
     * FilterEditText calls this when composition ends. It uses trimmed text, so whitespace alone
     * leaves the button idle.
     */
    @Override
    public void finishComposing() {
        String text = et_comment.getText().toString().trim();
        if (hasFocus && UrlStringUtils.allPresent(text)) {
            btn_send_comment.setTextColor(ContextCompat.getColor(activity, R.color.white));
            btn_send_comment.setBackgroundResource(R.drawable.green_round_corner);
        } else {
            btn_send_comment.setBackgroundResource(R.drawable.shape_bg_white);
            btn_send_comment.setTextColor(ContextCompat.getColor(activity, R.color.black666));
        }
    }

    /**
     * The dialog is created lazily, but the listener is replaced on every call so the copy uses
     * this call's text; the callback named onDelete is what performs the copy. A call while the
     * dialog is showing dismisses it, and a finishing activity never shows it.
     */
    protected void showCopyMenu(final String text) {
        if (copyDialog == null) {
            copyDialog = new SingleOperationDialog(activity);
            copyDialog.setText(activity.getString(R.string.copy));
        }
        copyDialog.setListener(new SingleOperationDialog.OperationListener() {
            @Override
            public void onDelete() {
                ViewHelper.copyToClipboard(text, activity);
            }
        });

        if (copyDialog != null && copyDialog.isShowing()) {
            copyDialog.dismiss();
        } else {
            if (!activity.isFinishing())
                copyDialog.show();
            else
                copyDialog.dismiss();
        }
    }
}
