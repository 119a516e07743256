/*
 * Shared logic for the comment detail screen: it binds the toolbar, the list inside a pull layout
 * and the comment input, then routes touch, item, refresh and composing callbacks to itself.
 * Keyboard changes go from the watcher to onSoftKeyboardChanged, which sets up a one-shot layout
 * listener. onGlobalLayout then saves the input bar's y under the prefs key "y" and scrolls the
 * selected row's bottom up to the bar, and prepareInput reuses that saved y. The send button's
 * style follows focus plus non-empty text. Subclasses supply data through the abstract hooks, and
 * the activity forwards back presses, keys, reloads and destruction here.
 */
package com.melvovan.special.activities.comment_detail;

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

import com.fullscreenlibs.SoftKeyboardWatcher;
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

public abstract class CommentBaseHelper implements View.OnTouchListener, ViewTreeObserver.OnGlobalLayoutListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, PullRefreshLayout.OnRefreshListener, FilterEditText.FinishComposingListener {

    @BindView(R.id.default_tool_bar_textview_title)
    public CustomTextView defaultToolBarTextViewTitle;
    @BindView(R.id.default_tool_bar_text_right)
    public TextView defaultToolBarTextViewRight;
    @BindView(R.id.default_tool_bar_imageView_right)
    public ImageView defaultToolBarImageViewRight;
    @BindView(R.id.default_tool_bar_imageview_close)
    public ImageView defaultToolBarImageViewClose;
    @BindView(R.id.list_view)
    public PullListView listView;
    @BindView(R.id.refreshLayout)
    public PullRefreshLayout refreshLayout;
    @BindView(R.id.ll_edit_text)
    public LinearLayout ll_edit_text;
    @BindView(R.id.et_comment)
    public FilterEditText et_comment;
    @BindView(R.id.btn_send_comment)
    public TextView btn_send_comment;

    /**
     * Header widgets, set only once addHeaderView has run and null before that.
     */
    public TextView commentTotalCount;
    public TextView noCommentText;
    public LinearLayout emptyLayout;

    /**
     * Inflated on the first addHeaderView call and kept, so the header goes into the list at most
     * once.
     */
    private View headView;

    protected SingleOperationDialog copyDialog;
    protected MultiOperationDialog operationDialog;

    /**
     * Kept up to date by the keyboard watcher, and checked before hiding the keyboard in
     * dismissDialogs, onTouch and onItemClick.
     */
    protected boolean inputMethodVisible;
    protected boolean commentFocused = false;
    protected short replyType = 1;
    /**
     * Data position of the tapped row, taken from its id in onItemClick; -1 means none, and both
     * scroll paths skip scrolling while it is -1.
     */
    protected int selectedPosition = -1;
    protected int commentType = 0;

    protected View visibleChild;

    protected CommentDetailActivity activity;
    protected View rootView;
    protected long commentId;

    protected CommentBaseHelper self;

    /**
     * Binding has to come first because initView reads the bound fields. Since initView runs
     * inside this constructor, a subclass override of it runs before the subclass's own field
     * initializers and constructor body.
     */
    public CommentBaseHelper(CommentDetailActivity activity, View view) {
        ButterKnife.bind(this, view);
        this.activity = activity;
        rootView = view;
        self = this;
        initView();
    }

    protected void finishWithEmpty() {
        // Posted through the refresh layout so the empty state is shown and the activity closes
        // half a second later, not at once.
        refreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                activity.loadEmpty();
                activity.finish();
            }
        }, 500);
    }

    /**
     * Mode 0 sets the reply target, focuses the input and opens the keyboard, and mode 8 hides the
     * keyboard. Any other mode only scrolls the list.
     */
    protected void prepareInput(String toUsr, int mode) {
        if (mode == 0) setReplyTarget(toUsr);

        //先调整list
        int y_prev = PrefsUtils.getInt("y", 0);
        if (y_prev > 0 && selectedPosition > -1) {
            LogUtils.d("y = " + y_prev);
            // Moves the selected row's bottom onto the bar's top: with a saved y of 900 and a row
            // bottom of 1100, dy = (900 - 1100) * -1 = 200, so the list scrolls 200 pixels and the
            // row sits just above the bar.
            int dy = (y_prev - getItemBottom(selectedPosition)) * -1;
            listView.smoothScrollBy(dy, 500);
        }

        if (mode == 0) {
            et_comment.requestFocus();
            // The keyboard opens 50 ms later so the focus request has taken effect first.
            et_comment.postDelayed(new Runnable() {
                @Override
                public void run() {
                    DeviceUtils.showSoftInput(et_comment.getContext(), et_comment);
                }
            }, 50);
        } else if (8 == mode) {
            DeviceUtils.hideSoftInput(et_comment.getContext(), et_comment);
        }
    }

    protected void initView() {
        defaultToolBarTextViewTitle.setText(activity.getString(R.string.comment_detail));
        defaultToolBarTextViewTitle.setMaxWidth(DisplayUtils2.dpToPx(280.0F));
        defaultToolBarTextViewRight.setVisibility(View.VISIBLE);
        defaultToolBarTextViewRight.setText(activity.getString(R.string.circle_delete));
        et_comment.setHint("回复评论：");

        ViewHelper.updateLikeView(activity, btn_send_comment, false, 5);
        setupRefresh();
        setupListeners();
    }

    /**
     * Called from the activity's onDestroy. It hides the keyboard only if the watcher reported it
     * open, and closes only the dialogs that were created and are showing.
     */
    protected void dismissDialogs() {
        if (inputMethodVisible) {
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
     * Returning true makes the activity skip its default back handling; the base class never
     * intercepts.
     */
    protected boolean interceptBackPress() {
        return false;
    }

    protected boolean interceptKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    protected void setupRefresh() {
        // Refresh is switched off and load-more on. Both listener callbacks below are empty here
        // for subclasses to fill.
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnRefresh(false);
        refreshLayout.setOnLoadMore(true);
    }

    protected void setupListeners() {
        SoftKeyboardWatcher.watch(activity, new SoftKeyboardWatcher.Callback() {
            @Override
            public void inputMethodCallBack(final int statusBarHeight, final boolean isVisible) {
                self.inputMethodVisible = isVisible;
                onSoftKeyboardChanged(isVisible);
            }
        });
        et_comment.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                self.commentFocused = hasFocus;
                // The button is green with white text when the field has focus and holds text, and
                // white with grey text otherwise. finishComposing applies the same rule to the
                // trimmed text.
                if (hasFocus && UrlStringUtils.allPresent(et_comment.getText().toString())) {
                    btn_send_comment.setTextColor(ContextCompat.getColor(activity, R.color.white));
                    btn_send_comment.setBackgroundResource(R.drawable.green_round_corner);
                } else {
                    btn_send_comment.setBackgroundResource(R.drawable.shape_bg_white);
                    btn_send_comment.setTextColor(ContextCompat.getColor(activity, R.color.black666));
                }
            }
        });
        et_comment.setOnFinishComposingListener(this);
    }

    protected void addHeaderView() {
        if (headView == null) {
            // Inflated with the list as parent but not attached, so layout params come from the
            // list; addHeaderView attaches it.
            headView = LayoutInflater.from(activity).inflate(R.layout.feed_comment_detail_head_view, listView, false);
            commentTotalCount = (TextView) headView.findViewById(R.id.article_comment_total_count);
            noCommentText = (TextView) headView.findViewById(R.id.article_no_comment);
            emptyLayout = (LinearLayout) headView.findViewById(R.id.ll_empty);
            listView.addHeaderView(headView);
        }
    }

    protected void onSoftKeyboardChanged(boolean visible) {
        // When the keyboard closes, the input loses focus. When it opens, a layout listener is
        // registered so the scroll happens after the bar has moved.
        if (!visible) {
            et_comment.clearFocus();
        } else {
            ll_edit_text.getViewTreeObserver().addOnGlobalLayoutListener(this);
        }
    }

    // Stores the input bar's new y and scrolls the selected item just above it
    @Override
    public void onGlobalLayout() {
        // Removed at once, so each keyboard opening triggers this for just one layout pass.
        ll_edit_text.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        int y_cur = (int) ll_edit_text.getY();
        int y_prev = PrefsUtils.getInt("y", 0);
        PrefsUtils.putValue("y", y_cur);

        // Scrolls only if the bar moved since the stored value, using the same formula as
        // prepareInput but over 250 ms.
        if (y_prev != y_cur) {
            if (selectedPosition > -1) {
                int dy = (y_cur - getItemBottom(selectedPosition)) * -1;
                listView.smoothScrollBy(dy, 250);
            }
        }
    }

    // Bottom of the visible row for the given item, or 0 if it can't be found
    protected int getItemBottom(int position) {
        int y = 0;
        // Header rows are added to turn a data position into a list position, and the first
        // visible position is subtracted to get a child index. For example, data position 3 with
        // one header is list position 4; with first visible 2 that gives child index 2.
        position += listView.getHeaderViewsCount();
        int first = listView.getFirstVisiblePosition();
        int item = position - first;
        int count = listView.getChildCount();

        if (count == 1) return y;
        // A row below the visible ones is clamped to the last visible child.
        if (item >= count) item = count - 1;
        visibleChild = listView.getChildAt(item);
        if (visibleChild != null) {
            y = visibleChild.getBottom();
        } else {
            return y;
        }

        return y;
    }

    protected void setReplyTarget(String nickname) {
        et_comment.setText("");
        if (replyType == 2) {

            String name = nickname;
            // Nicknames longer than 12 characters are cut with truncateToWidth at 24 before the
            // reply prefix is added.
            if (UrlStringUtils.allPresent(nickname) && nickname.length() > 12) {
                name = UrlStringUtils.truncateToWidth(nickname, 24);
            }
            String toUser = activity.getString(R.string.reply) + name;
            if (UrlStringUtils.allPresent(toUser))
                et_comment.setHint(toUser);

            String articleComment = et_comment.getText().toString().trim();
            if (UrlStringUtils.allPresent(articleComment)) {
                et_comment.setText(AppPrefs.getUserNickname() + activity.getString(R.string.symbol_colon) + articleComment);
            }
        } else {
            et_comment.setHint("回复评论：");
        }
    }

    float touchDownY;
    float touchUpY;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                touchDownY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                touchUpY = event.getY();
                float y = Math.abs(touchUpY - touchDownY);
                // A vertical move of 50 pixels or more between down and up counts as a drag. If
                // the keyboard is open, the drag hides it and consumes the event; otherwise the
                // event passes on.
                if (y >= 50.0F) {
                    if (inputMethodVisible) {
                        DeviceUtils.hideSoftInput(activity, et_comment);
                        return true;
                    }
                }
                break;
        }
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows with a negative id only close the keyboard. Other rows store their id as the
        // selected data position for later scrolls.
        if (id < 0) {
            if (inputMethodVisible) {
                DeviceUtils.hideSoftInput(activity, et_comment);
            }
        } else {
            selectedPosition = (int) id;
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // A negative id returns false, so that long press is not consumed.
        if (id < 0) {
            return false;
        }
        return true;
    }

    @Override
    public void onRefresh(PullRefreshLayout parent) {

    }

    @Override
    public void onLoadMore(PullRefreshLayout parent) {

    }

    @Override
    public void finishComposing() {
        String content = et_comment.getText().toString().trim();
        if (commentFocused && UrlStringUtils.allPresent(content)) {
            btn_send_comment.setTextColor(ContextCompat.getColor(activity, R.color.white));
            btn_send_comment.setBackgroundResource(R.drawable.green_round_corner);
        } else {
            btn_send_comment.setBackgroundResource(R.drawable.shape_bg_white);
            btn_send_comment.setTextColor(ContextCompat.getColor(activity, R.color.black666));
        }
    }

    protected void showCopyMenu(String text) {
        // The dialog is created once and reused. The listener is replaced on every call, so its
        // action copies this call's text.
        if (null == copyDialog) {
            copyDialog = new SingleOperationDialog(activity);
            copyDialog.setText(activity.getString(R.string.copy));
        }
        copyDialog.setListener(new SingleOperationDialog.OperationListener() {
            @Override
            public void onDelete() {
                ViewHelper.copyToClipboard(text, activity);
            }
        });

        // Works as a toggle: a showing dialog is dismissed, otherwise it is shown unless the
        // activity is finishing.
        if (null != copyDialog && copyDialog.isShowing()) {
            copyDialog.dismiss();
        } else if (!activity.isFinishing()) {
            copyDialog.show();
        } else {
            copyDialog.dismiss();
        }
    }

    /**
     * Subclass hooks. The activity calls bindContent right after creating the helper, and onReload
     * from its reLoad.
     */
    protected abstract void initData();

    protected abstract void bindContent();

    protected abstract void onReload();

    protected abstract void initListeners();
}
