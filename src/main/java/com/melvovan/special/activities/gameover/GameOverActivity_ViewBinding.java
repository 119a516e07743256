/*
 * Binds a GameOverActivity's views for ButterKnife: the constructor looks up each required view by
 * ID in the source and stores it in the target's fields. Clicks on the close image and the three
 * share images are all routed to target.onClick through debounced listeners. The four clickable
 * views are kept in this object's fields so that unbind can detach their listeners. unbind must
 * follow the constructor, and it clears both the target's view fields and those references after
 * the base class has unbound its own.
 */
package com.melvovan.special.activities.gameover;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvovan.special.R;
import com.melvovan.special.base.LoadActivity_ViewBinding;

/**
 * T lets a subclass of GameOverActivity reuse this binding, just as this class reuses the base
 * binding for LoadActivity's views.
 */
public class GameOverActivity_ViewBinding<T extends GameOverActivity> extends LoadActivity_ViewBinding<T> {
  private View imgCloseView;
  private View wechatShareView;
  private View qqShareView;
  private View wechatMomentShareView;

  /**
   * super runs first so the base binding fills its fields before these. Each findRequired call
   * fails with an exception that quotes its description string if the ID is absent from source.
   */
  public GameOverActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    target.tvGameName = Utils.findRequiredViewAsType(source, R.id.tv_game_name, "field 'tvGameName'", TextView.class);
    target.tvGameTip = Utils.findRequiredViewAsType(source, R.id.tv_game_tip, "field 'tvGameTip'", TextView.class);
    target.tvGameIntroduction = Utils.findRequiredViewAsType(source, R.id.tv_game_introduction, "field 'tvGameIntroduction'", TextView.class);
    target.tvAddScore = Utils.findRequiredViewAsType(source, R.id.tv_add_score, "field 'tvAddScore'", TextView.class);
    target.progressBarScoreValue = Utils.findRequiredViewAsType(source, R.id.progressBar_score_value, "field 'progressBarScoreValue'", ProgressBar.class);
    target.tvAddExp = Utils.findRequiredViewAsType(source, R.id.tv_add_exp, "field 'tvAddExp'", TextView.class);
    target.progressBarExpValue = Utils.findRequiredViewAsType(source, R.id.progressBar_exp_value, "field 'progressBarExpValue'", ProgressBar.class);
    target.tvRedWalletValue = Utils.findRequiredViewAsType(source, R.id.tv_red_wallet_value, "field 'tvRedWalletValue'", TextView.class);
    target.tvShareScoreTip = Utils.findRequiredViewAsType(source, R.id.tv_share_score_tip, "field 'tvShareScoreTip'", TextView.class);
    target.rlRedWallet = Utils.findRequiredViewAsType(source, R.id.rl_red_wallet, "field 'rlRedWallet'", RelativeLayout.class);
    // img_close is both a field and a click target, so it is looked up once as a plain View and
    // then cast, letting one lookup serve both uses.
    view = Utils.findRequiredView(source, R.id.img_close, "field 'imgClose' and method 'onClick'");
    target.imgClose = Utils.castView(view, R.id.img_close, "field 'imgClose'", ImageView.class);
    imgCloseView = view;
    // DebouncingOnClickListener suppresses rapid repeat taps, so a double tap calls target.onClick
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rlShareScoreTip = Utils.findRequiredViewAsType(source, R.id.rl_share_tip, "field 'rlShareScoreTip'", RelativeLayout.class);
    target.llPlatformList = Utils.findRequiredViewAsType(source, R.id.ll_share_platform_list, "field 'llPlatformList'", LinearLayout.class);
    // The share images have no field on the target and are bound only for clicks, so this object
    // keeps the only reference used to detach the listener later.
    view = Utils.findRequiredView(source, R.id.img_wechat_share, "method 'onClick'");
    wechatShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_qq_share, "method 'onClick'");
    qqShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_wechat_moment_share, "method 'onClick'");
    wechatMomentShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is read into a local before super.unbind runs, so the clearing below uses that
    // reference whatever the base does with its own.
    T target = this.target;

    super.unbind();
    target.tvGameName = null;
    target.tvGameTip = null;
    target.tvGameIntroduction = null;
    target.tvAddScore = null;
    target.progressBarScoreValue = null;
    target.tvAddExp = null;
    target.progressBarExpValue = null;
    target.tvRedWalletValue = null;
    target.tvShareScoreTip = null;
    target.rlRedWallet = null;
    target.imgClose = null;
    target.rlShareScoreTip = null;
    target.llPlatformList = null;

    // Each listener captures target, so removing it stops these views from keeping the activity
    // reachable.
    imgCloseView.setOnClickListener(null);
    imgCloseView = null;
    wechatShareView.setOnClickListener(null);
    wechatShareView = null;
    qqShareView.setOnClickListener(null);
    qqShareView = null;
    wechatMomentShareView.setOnClickListener(null);
    wechatMomentShareView = null;
  }
}
