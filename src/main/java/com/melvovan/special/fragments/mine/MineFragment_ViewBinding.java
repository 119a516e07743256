/*
 * Binds a MineFragment's views and click handling to a view hierarchy, and later undoes it. The
 * constructor looks up each view by resource id in source, writes the typed references into the
 * fragment's fields, and gives each clickable view a debouncing listener that forwards the click
 * to the fragment's single onClick method. Views bound only for clicks are kept in private fields
 * of this class so unbind can detach their listeners. unbind runs after the constructor: it clears
 * the fragment's fields, removes every listener and drops the target, so a second call throws.
 */
package com.melvovan.special.fragments.mine;

import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvovan.special.R;
import com.melvovan.special.widget.badgeview.BGABadgeTextView;

/**
 * T accepts MineFragment or any subclass, since only fields and the onClick method reached through
 * MineFragment are touched.
 */
public class MineFragment_ViewBinding<T extends MineFragment> implements Unbinder {
	/**
	 * Held until unbind and null afterwards, which is how a repeated unbind is detected.
	 */
	protected T target;

	/**
	 * Each view* field keeps one view that received a click listener, so unbind can clear exactly
	 * those listeners; views bound only as fragment fields need no entry here.
	 */
	private View viewIvUserRank;

	private View viewUserNickname;

	private View viewRlPopup;

	private View viewUserJudgeGame;

	private View viewTeacherManager;

	private View viewRlTest;

	private View viewRlSportsTest;

	private View viewRlLessonManager;

	private View viewAdministrationClass;

	private View viewSportsClass;

	private View viewHelpAndFeedBack;

	private View viewRedWallet;

	private View viewScoreStore;

	private View viewRunRecord;

	private View viewMyRank;

	private View viewToolBarRight;

	private View viewUserMessageLayout;

	private View viewUidExp;

	private View viewMyQrcode;

	private View viewMyLevel;

	/**
	 * Every lookup is required: a missing id or a view of the wrong type makes the lookup throw,
	 * with the quoted description naming the field or method that needed it, so layout and
	 * fragment must stay in step.
	 */
	public MineFragment_ViewBinding(final T target, View source) {
		this.target = target;

		// Reused as scratch for each clickable lookup before being copied into its own view*
		// field.
		View view;
		target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
		target.mUserAvatar = Utils.findRequiredViewAsType(source, R.id.user_avatar, "field 'mUserAvatar'", ImageView.class);
		// Views that are both a field and a click target are found untyped first, so the same View
		// can be cast for the field and also given a listener; the description names both uses for
		// the error message.
		view = Utils.findRequiredView(source, R.id.iv_user_rank, "field 'iv_user_rank' and method 'onClick'");
		// castView throws if the found view is not an ImageView, for example if the layout
		// switches this id to another widget type.
		target.iv_user_rank = Utils.castView(view, R.id.iv_user_rank, "field 'iv_user_rank'", ImageView.class);
		// Stored before the listener is set so unbind can later detach it.
		viewIvUserRank = view;
		// The anonymous listener captures target, so the view keeps the fragment reachable until
		// unbind removes it; the debouncing base class suppresses rapid repeated clicks before
		// calling doClick.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				// Every listener calls the same onClick with the tapped view v, which is the only
				// thing here that tells one button from another.
				target.onClick(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.user_nickname, "field 'mUserNickname' and method 'onClick'");
		target.mUserNickname = Utils.castView(view, R.id.user_nickname, "field 'mUserNickname'", TextView.class);
		viewUserNickname = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		// Display-only views are fetched and typed in one call and get no listener, so they have
		// no view* field.
		target.mUserUid = Utils.findRequiredViewAsType(source, R.id.user_uid, "field 'mUserUid'", TextView.class);
		target.mUserProgressNeedExp = Utils.findRequiredViewAsType(source, R.id.user_progress_need_exp, "field 'mUserProgressNeedExp'", TextView.class);
		target.tvPlatformTelInfo = Utils.findRequiredViewAsType(source, R.id.tv_platform_tel_info, "field 'tvPlatformTelInfo'", TextView.class);
		view = Utils.findRequiredView(source, R.id.rl_popup, "field 'rlPopup' and method 'onClick'");
		target.rlPopup = Utils.castView(view, R.id.rl_popup, "field 'rlPopup'", RelativeLayout.class);
		viewRlPopup = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.user_judge_game, "field 'mUserJudgeGame' and method 'onClick'");
		target.mUserJudgeGame = Utils.castView(view, R.id.user_judge_game, "field 'mUserJudgeGame'", RelativeLayout.class);
		viewUserJudgeGame = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		target.defaultToolBarImageview = Utils.findRequiredViewAsType(source, R.id.default_tool_bar_imageview_back, "field 'defaultToolBarImageview'", ImageView.class);
		target.tvRedWallet = Utils.findRequiredViewAsType(source, R.id.tv_red_wallet, "field 'tvRedWallet'", TextView.class);
		target.tvPointCount = Utils.findRequiredViewAsType(source, R.id.tv_points_count, "field 'tvPointCount'", TextView.class);
		target.tvRecordCount = Utils.findRequiredViewAsType(source, R.id.tv_record_count, "field 'tvRecordCount'", TextView.class);
		view = Utils.findRequiredView(source, R.id.teacher_manager, "field 'rlTeacherManager' and method 'onClick'");
		target.rlTeacherManager = Utils.castView(view, R.id.teacher_manager, "field 'rlTeacherManager'", RelativeLayout.class);
		viewTeacherManager = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.rl_test, "field 'rl_test' and method 'onClick'");
		target.rl_test = Utils.castView(view, R.id.rl_test, "field 'rl_test'", RelativeLayout.class);
		viewRlTest = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.rl_sports_test, "field 'rl_sports_test' and method 'onClick'");
		target.rl_sports_test = Utils.castView(view, R.id.rl_sports_test, "field 'rl_sports_test'", RelativeLayout.class);
		viewRlSportsTest = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.rl_lesson_manager, "field 'rl_lesson_manager' and method 'onClick'");
		target.rl_lesson_manager = Utils.castView(view, R.id.rl_lesson_manager, "field 'rl_lesson_manager'", RelativeLayout.class);
		viewRlLessonManager = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.modify_user_info_administration_class_button, "field 'rlAdminnistrationClass' and method 'onClick'");
		target.rlAdminnistrationClass = Utils.castView(view, R.id.modify_user_info_administration_class_button, "field 'rlAdminnistrationClass'", RelativeLayout.class);
		viewAdministrationClass = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.modify_user_info_sports_class_button, "field 'rlSportsClass' and method 'onClick'");
		target.rlSportsClass = Utils.castView(view, R.id.modify_user_info_sports_class_button, "field 'rlSportsClass'", RelativeLayout.class);
		viewSportsClass = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		// The cast targets BGABadgeTextView, so the layout must use that widget for this id or
		// binding fails.
		target.badgeTextViewKefu = Utils.findRequiredViewAsType(source, R.id.ctv_universal_problem, "field 'badgeTextViewKefu'", BGABadgeTextView.class);
		// From here on the ids are click targets only: the description names just the method,
		// nothing is written to the fragment, and the view is kept solely for unbind.
		view = Utils.findRequiredView(source, R.id.rl_help_and_feed_back, "method 'onClick'");
		viewHelpAndFeedBack = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.rl_red_wallet, "method 'onClick'");
		viewRedWallet = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.rl_score_store, "method 'onClick'");
		viewScoreStore = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.rl_run_record, "method 'onClick'");
		viewRunRecord = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.rl_my_rank, "method 'onClick'");
		viewMyRank = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		// The right toolbar image is click-only, while the toolbar back image bound above is a
		// plain field with no listener.
		view = Utils.findRequiredView(source, R.id.default_tool_bar_imageView_right, "method 'onClick'");
		viewToolBarRight = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.user_message_layout, "method 'onClick'");
		viewUserMessageLayout = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.ll_uid_exp, "method 'onClick'");
		viewUidExp = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.rl_my_qrcode, "method 'onClick'");
		viewMyQrcode = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.modify_user_info_my_level, "method 'onClick'");
		viewMyLevel = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
	}

	/**
	 * Reverses the constructor in two passes, fragment fields first and then listeners, and
	 * finishes by nulling target so it can only succeed once.
	 */
	@Override
	public void unbind() {
		T target = this.target;
		// A second unbind fails fast here with a clear message instead of partway through the
		// clearing below.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		// Clearing these drops the fragment's references to the view hierarchy; click-only views
		// were never stored in the fragment, so they are absent from this list.
		target.scrollView = null;
		target.mUserAvatar = null;
		target.iv_user_rank = null;
		target.mUserNickname = null;
		target.mUserUid = null;
		target.mUserProgressNeedExp = null;
		target.tvPlatformTelInfo = null;
		target.rlPopup = null;
		target.mUserJudgeGame = null;
		target.defaultToolBarImageview = null;
		target.tvRedWallet = null;
		target.tvPointCount = null;
		target.tvRecordCount = null;
		target.rlTeacherManager = null;
		target.rl_test = null;
		target.rl_sports_test = null;
		target.rl_lesson_manager = null;
		target.rlAdminnistrationClass = null;
		target.rlSportsClass = null;
		target.badgeTextViewKefu = null;

		// Removing each listener breaks the view-to-fragment reference held by the anonymous
		// listener, then the field is nulled so this binding holds no views either; every view*
		// field set in the constructor needs a matching pair here.
		viewIvUserRank.setOnClickListener(null);
		viewIvUserRank = null;
		viewUserNickname.setOnClickListener(null);
		viewUserNickname = null;
		viewRlPopup.setOnClickListener(null);
		viewRlPopup = null;
		viewUserJudgeGame.setOnClickListener(null);
		viewUserJudgeGame = null;
		viewTeacherManager.setOnClickListener(null);
		viewTeacherManager = null;
		viewRlTest.setOnClickListener(null);
		viewRlTest = null;
		viewRlSportsTest.setOnClickListener(null);
		viewRlSportsTest = null;
		viewRlLessonManager.setOnClickListener(null);
		viewRlLessonManager = null;
		viewAdministrationClass.setOnClickListener(null);
		viewAdministrationClass = null;
		viewSportsClass.setOnClickListener(null);
		viewSportsClass = null;
		viewHelpAndFeedBack.setOnClickListener(null);
		viewHelpAndFeedBack = null;
		viewRedWallet.setOnClickListener(null);
		viewRedWallet = null;
		viewScoreStore.setOnClickListener(null);
		viewScoreStore = null;
		viewRunRecord.setOnClickListener(null);
		viewRunRecord = null;
		viewMyRank.setOnClickListener(null);
		viewMyRank = null;
		viewToolBarRight.setOnClickListener(null);
		viewToolBarRight = null;
		viewUserMessageLayout.setOnClickListener(null);
		viewUserMessageLayout = null;
		viewUidExp.setOnClickListener(null);
		viewUidExp = null;
		viewMyQrcode.setOnClickListener(null);
		viewMyQrcode = null;
		viewMyLevel.setOnClickListener(null);
		viewMyLevel = null;

		// Nulled last, so the check at the top rejects any further unbind.
		this.target = null;
	}
}
