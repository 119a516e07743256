/*
 * Shares the comment box and list behaviour of the feed detail screen across concrete helpers,
 * which supply setupAdapter(), start(), reload() and bindSocialData(). The constructor binds the
 * annotated views from the root view, then initViews() sets up the toolbar, turns on load-more
 * only, and hooks the soft keyboard and the comment box. When the keyboard appears, one global
 * layout pass saves the input bar's y in prefs under "y" and scrolls the list so the row that
 * onItemClick() stored in selectedPosition ends just above the bar; prepareReply() reuses that
 * saved y. The helper also owns the copy dialog and the delete confirmation, and
 * FeedDetailActivity forwards back presses, key events and observer calls to it.
 */
package com.melvovan.special.activities.feeddetail;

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
import com.melvovan.lp_base.uitls.dialog.DialogConfig;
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

import java.util.Observable;

/**
 * initRefresh() and initInputListeners() attach this object for refresh, global layout and
 * composing callbacks. The touch and item listeners take effect only where a view is handed this
 * helper.
 */
public abstract class FeedBaseHelper implements View.OnTouchListener, ViewTreeObserver.OnGlobalLayoutListener,AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, PullRefreshLayout.OnRefreshListener,FilterEditText.FinishComposingListener {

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
	/**
	 * The child view found by the most recent getHeaderOffset() call.
	 */
	protected View lastChildView;
	/**
	 * 评论输入框
	 */
	@BindView(R.id.et_comment)
	public FilterEditText et_comment;
	@BindView(R.id.btn_send_comment)
	public TextView btn_send_comment;

	/**
	 * 接收输入法是否显示的回调
	 */
	protected boolean isInputMethodShown;
	protected MultiOperationDialog operationDialog;


	/**
	 * 回复评论的对象类型
	 */
	protected short replyType = 1;

	/**
	 * -1 means no row is chosen; onGlobalLayout() and prepareReply() scroll only when the value is
	 * above -1.
	 */
	protected int selectedPosition = -1;

	/**
	 * 点中的列表项对象的id，默认值0
	 */
	protected long itemId = 0;
	protected FeedDetailActivity activity;
	protected View rootView;
	/**
	 * The same object as this, used inside the anonymous listeners.
	 */
	protected FeedBaseHelper self;

	public void update(Observable observable, Object data) {

	}

	protected abstract void bindSocialData();

	/**
	 * Views are bound first and activity is set before initViews(), because initViews() reads both
	 * the bound views and strings from activity.
	 */
	public FeedBaseHelper(FeedDetailActivity context, View root) {
		ButterKnife.bind(this, root);
		activity = context;

		rootView = root;
		self = this;
		initViews();
	}

	protected void finishWithEmpty() {
		// After 500 ms it shows the empty state and closes the activity. Posting on refreshLayout
		// runs the task on the UI thread.
		refreshLayout.postDelayed(new Runnable() {
			@Override
			public void run() {
				activity.loadEmpty();
				activity.finish();
			}
		}, 500);
	}

	protected void initViews() {
		defaultToolBarTextViewTitle.setText(activity.getString(R.string.feed_detail));
		defaultToolBarTextViewTitle.setMaxWidth(DisplayUtils2.dpToPx(280));
		defaultToolBarTextViewRight.setVisibility(View.VISIBLE);
		defaultToolBarTextViewRight.setText(activity.getString(R.string.circle_delete));
		et_comment.setHint(activity.getString(R.string.say_something));
		ViewHelper.updateLikeView(activity,btn_send_comment,false, 5);
		initRefresh();
		initInputListeners();
	}

	/**
	 * Called from FeedDetailActivity.onDestroy() so that no keyboard or dialog stays open after
	 * the screen is gone.
	 */
	protected void dismissPopups() {
		if (isInputMethodShown) {
			DeviceUtils.hideSoftInput(activity, et_comment);
		}
		if (copyDialog != null && copyDialog.isShowing()){
			copyDialog.dismiss();
		}
		if (operationDialog != null && operationDialog.isShowing()) {
			operationDialog.dismiss();
		}
	}

	/**
	 * The default false lets FeedDetailActivity run its normal back handling; a subclass returns
	 * true to consume the press.
	 */
	protected boolean interceptBack() {
		return false;
	}

	protected boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	protected abstract void setupAdapter();

	protected abstract void start();

	protected abstract void reload();

	protected void initRefresh() {
		refreshLayout.setOnRefreshListener(this);
		// Pull-to-refresh is off and load-more is on, so of the two refresh callbacks only
		// onLoadMore() is expected to fire.
		refreshLayout.setOnRefresh(false);
		refreshLayout.setOnLoadMore(true);
	}

	protected SingleOperationDialog copyDialog;
	/**
	 * 给输入框添加监听
	 */
	protected void initInputListeners() {
		com.fullscreenlibs.SoftKeyboardWatcher.watch(activity, new com.fullscreenlibs.SoftKeyboardWatcher.Callback() {
			@Override
			public void inputMethodCallBack(int resultCode, boolean show) {
				// Keyboard visibility is kept here because dismissPopups(), onTouch() and
				// onItemClick() use it to decide whether to hide the keyboard.
				self.isInputMethodShown = show;
				updateInputState(show);
			}
		});
		et_comment.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				self.isCommentFocused = hasFocus;
				// The send button turns green only when the box has focus and holds text;
				// otherwise it is white with grey text. finishComposing() applies the same rule to
				// the trimmed text.
				if (hasFocus && UrlStringUtils.allPresent(et_comment.getText().toString())){
					btn_send_comment.setTextColor(ContextCompat.getColor(activity, R.color.white));
					btn_send_comment.setBackgroundResource(R.drawable.green_round_corner);
				}else {
					btn_send_comment.setBackgroundResource(R.drawable.shape_bg_white);
					btn_send_comment.setTextColor(ContextCompat.getColor(activity,R.color.black666));
				}
			}
		});
		et_comment.setOnFinishComposingListener(this);
	}
	private View headView;
	protected void initHeaderView() {
		// Inflated only once, since a second call would otherwise add a duplicate header.
		// Inflating against listView with attach set to false gives the header list layout params
		// without attaching it.
		if (headView == null) {
			headView = LayoutInflater.from(activity).inflate(R.layout.feed_detail_head_view, listView, false);
			commentTotalCountView = (TextView) headView.findViewById(R.id.article_comment_total_count);
			noCommentView = (TextView) headView.findViewById(R.id.article_no_comment);
			emptyLayout = (LinearLayout) headView.findViewById(R.id.ll_empty);
			listView.addHeaderView(headView);
		}
	}
	/**
	 * 更新评论输入框的状态
	 */
	protected void updateInputState(boolean show) {
		if (!show) {
			et_comment.clearFocus();
		} else {
			// When the keyboard shows, this waits for the next layout so the input bar's y
			// reflects the raised keyboard.
			ll_edit_text.getViewTreeObserver().addOnGlobalLayoutListener(this);
		}
	}
	@Override
	public void onGlobalLayout() {
		// Removed first so the listener runs once per keyboard show rather than on every layout
		// pass.
		ll_edit_text.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		int y = (int) ll_edit_text.getY();
		int ly = PrefsUtils.getInt("y", 0);
		PrefsUtils.putValue("y", y);
		// The same y as last time means the bar has not moved, so there is no scroll.
		if (ly == y) {
			return;
		} else {
			if (selectedPosition > -1) {
				// Scrolls by the offset minus y. An item bottom at 900 px and a bar top at 600 px
				// give smoothScrollBy(300), which lifts the item's bottom up to the bar.
				listView.smoothScrollBy(((y - getHeaderOffset(selectedPosition))) * -1, 250);
			}
		}
	}
	/**
	 * 获取当前选中的ListItem与启动输入法输入框的top顶部的距离，用于列表滚动调整的参数
	 */
	protected int getHeaderOffset(int position) {
		// Turns the adapter position into a visible child index. For example, position 5 with 1
		// header and first visible position 3 gives child 3.
		int selectedChildAt = position + listView.getHeaderViewsCount() - listView.getFirstVisiblePosition();
		int totalShowedItemCounts = listView.getChildCount();  // 总共显示的item数量
		int lastVisibleChildPosition = totalShowedItemCounts - 1;
		int topToEditText = 0;
		// With only one child on screen it returns 0. Otherwise the index is clamped to the last
		// visible child, and that child's bottom edge is returned.
		if (totalShowedItemCounts != 1) {
			lastVisibleChildPosition = lastVisibleChildPosition >= selectedChildAt ? selectedChildAt : lastVisibleChildPosition;
			lastChildView = listView.getChildAt(lastVisibleChildPosition);
			topToEditText = lastChildView == null ? 0 : lastChildView.getBottom();
		}
		return topToEditText;
	}

	/**
	 * 评论或回复
	 */
	protected void prepareReply(String target, int type) {
		// Type 0 starts a reply: the target sets the hint, focus moves to the box, and the
		// keyboard opens after 50 ms. Type 8 hides the keyboard, and other types only scroll.
		if (0 == type) {
			setReplyTarget(target);
		}

		// Uses the y last saved by onGlobalLayout(); 0 means nothing has been saved yet, so there
		// is no scroll.
		int y = PrefsUtils.getInt("y", 0);
		if (y > 0 && selectedPosition > -1) {
			LogUtils.log("y = "+y);
			listView.smoothScrollBy((y - (getHeaderOffset(selectedPosition))) * -1, 500);
		}

		if (type == 0) {
			et_comment.requestFocus();
			et_comment.postDelayed(new Runnable() {
				@Override
				public void run() {
					DeviceUtils.showSoftInput(et_comment.getContext(),et_comment);
				}
			},50);
		} else if (8 == type) {
			DeviceUtils.hideSoftInput(et_comment.getContext(),et_comment);
		}
	}

	/**
	 * 设置评论目标
	 */
	protected void setReplyTarget(String name) {
		// Clears any draft before the hint is set.
		et_comment.setText("");
		// replyType 2 shows a reply hint with the name, and names over 12 characters are cut with
		// truncateToWidth(name, 24). Any other type restores the default prompt.
		if (replyType == 2) {
			if (UrlStringUtils.allPresent(name) && name.length() > 12) {
				name = UrlStringUtils.truncateToWidth(name, 24);
			}
			String commentHint = activity.getString(R.string.reply) + name;
			if (UrlStringUtils.allPresent(commentHint)){
				et_comment.setHint(commentHint);
			}

			String oldComment = et_comment.getText().toString().trim();
			if (UrlStringUtils.allPresent(oldComment)){
				et_comment.setText(AppPrefs.getUserNickname() + activity.getString(R.string.symbol_colon) + oldComment);
			}
		}else {
			et_comment.setHint(activity.getString(R.string.say_something));
		}
	}


	public TextView commentTotalCountView;
	public TextView noCommentView;
	public LinearLayout emptyLayout;


	float downY;
	float upY;
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		boolean consumer = false;
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downY = event.getY();
				break;
			case MotionEvent.ACTION_UP:
				upY = event.getY();
				// A vertical drag of 50 px or more between down and up hides an open keyboard and
				// consumes the event. For example, down at 300 and up at 360 gives 60.
				if (Math.abs(upY - downY) >= 50) {
					if (isInputMethodShown) {
						DeviceUtils.hideSoftInput(activity, et_comment);
						consumer = true;
					}
				}
				break;
		}
		return consumer;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// A negative id closes the keyboard. Any other id is saved as selectedPosition, which
		// getHeaderOffset() treats as an adapter position.
		if (id < 0) {
			if (isInputMethodShown) {
				DeviceUtils.hideSoftInput(activity, et_comment);
			}
		} else {
			selectedPosition = (int) id;
		}
	}
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		// Consumed only for non-negative ids, so a long press on a row with a negative id falls
		// through.
		return id >= 0;
	}
	@Override
	public void onRefresh(PullRefreshLayout pullRefreshLayout) {

	}
	@Override
	public void onLoadMore(PullRefreshLayout pullRefreshLayout) {

	}
	@Override
	public void finishComposing() {
		String content = et_comment.getText().toString().trim();
		if (isCommentFocused && UrlStringUtils.allPresent(content)){
			btn_send_comment.setTextColor(ContextCompat.getColor(activity, R.color.white));
			btn_send_comment.setBackgroundResource(R.drawable.green_round_corner);
		}else {
			btn_send_comment.setBackgroundResource(R.drawable.shape_bg_white);
			btn_send_comment.setTextColor(ContextCompat.getColor(activity,R.color.black666));
		}
	}
	/**
	 * 显示复制菜单
	 */
	protected void showCopyMenu(final String text) {
		// The dialog is built once, but its listener is replaced on each call so the single action
		// copies the latest text to the clipboard.
		if (copyDialog == null) {
			copyDialog = new SingleOperationDialog(activity);
			copyDialog.setText(activity.getString(R.string.copy));
		}
		copyDialog.setListener(new SingleOperationDialog.OperationListener() {
			@Override
			public void onDelete() {
				ViewHelper.copyToClipboard(text,activity);
			}
		});
		// Works as a toggle: an open dialog closes, and a closed one opens unless the activity is
		// finishing.
		if (copyDialog != null && copyDialog.isShowing()){
			copyDialog.dismiss();
		}else if (!activity.isFinishing()){
			copyDialog.show();
		}else{
			copyDialog.dismiss();
		}
	}
	protected boolean isCommentFocused = false;

	/**
	 * Shows a confirmation that cannot be cancelled by tapping outside; the caller's listeners
	 * decide what confirm and cancel do. Does nothing when activity is null.
	 */
	protected void showDeleteConfirm(DialogConfig.ConfirmListener confirmListener, DialogConfig.CancelListener cancelListener) {
		if (activity != null) {
			String title = activity.getString(R.string.tip);
			String content = activity.getString(R.string.are_you_sure_delete);
			DialogConfig config = new DialogConfig(title);
			config.setTitle(title);config.setSubTitle(content);
			config.setCancelable(false);
			config.setCancelText(activity.getString(R.string.cancel));
			//确认删除
			config.setConfirmText(activity.getString(R.string.ensure));
			config.setConfirmListener(confirmListener);
			config.setCancelListener(cancelListener);
			activity.showDialogFragment(config);
		}
	}

}
