/*
 * Connects a FeedDetailLayout's annotated fields to views found in the source view, and forwards
 * avatar and nickname taps to onViewClicked. Every lookup is required, so a missing id or a wrong
 * view type fails at construction. The two clickable views are kept so that unbind can detach
 * their listeners.
 */
package com.melvovan.special.widget;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvovan.special.R;

/**
 * 圈子帖子bindView
 */

public class FeedDetailLayout_ViewBinding<T extends FeedDetailLayout> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can clear the click listener set in the constructor; viewNick serves the
   * same purpose.
   */
  private View viewUserAvatar;

  private View viewNick;

  public FeedDetailLayout_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each view that needs both a field and a listener: it is found once, cast into the
    // field, then given the listener.
    View view;
    target.ll_circle_root = Utils.findRequiredViewAsType(source, R.id.ll_circle_root, "field 'll_circle_root'", LinearLayout.class);
    target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_user_avatar, "field 'ivUserAvatar' and method 'onViewClicked'");
    target.ivUserAvatar = Utils.castView(view, R.id.iv_user_avatar, "field 'ivUserAvatar'", ImageView.class);
    viewUserAvatar = view;
    // DebouncingOnClickListener ignores taps that follow too closely after one it has just
    // handled, so a quick double tap opens the user center once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivIdentity = Utils.findRequiredViewAsType(source, R.id.iv_identity, "field 'ivIdentity'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_nick, "field 'tvNick' and method 'onViewClicked'");
    target.tvNick = Utils.castView(view, R.id.tv_nick, "field 'tvNick'", TextView.class);
    viewNick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tv_top = Utils.findRequiredViewAsType(source, R.id.tv_top, "field 'tv_top'", ImageView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.viewStubLayout = Utils.findRequiredViewAsType(source, R.id.viewStub_layout, "field 'viewStubLayout'", ViewStub.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ll_circle_root = null;
    target.ll_content = null;
    target.ivUserAvatar = null;
    target.ivIdentity = null;
    target.tvNick = null;
    target.tv_top = null;
    target.tvTime = null;
    target.viewStubLayout = null;
    target.tvTitle = null;

    // Removing the listeners releases the anonymous listeners' reference to target held by the
    // views.
    viewUserAvatar.setOnClickListener(null);
    viewUserAvatar = null;
    viewNick.setOnClickListener(null);
    viewNick = null;

    this.target = null;
  }
}
