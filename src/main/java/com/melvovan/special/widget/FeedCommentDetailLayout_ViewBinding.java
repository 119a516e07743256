/*
 * ButterKnife binding for FeedCommentDetailLayout. The constructor finds each view in source,
 * casts it and stores it in the target's fields. It also attaches debouncing click listeners to
 * the avatar and nickname that forward to onViewClicked. unbind clears those fields and listeners
 * and drops the target, so a second call throws IllegalStateException. The avatar and nickname
 * views are held in fields so that unbind can remove their listeners.
 */
package com.melvovan.special.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvovan.special.R;

public class FeedCommentDetailLayout_ViewBinding<T extends FeedCommentDetailLayout> implements Unbinder {
  protected T target;

  private View avatarView;

  private View nickView;

  public FeedCommentDetailLayout_ViewBinding(final T target, View source) {
    this.target = target;

    target.ll_circle_root = Utils.findRequiredViewAsType(source, R.id.ll_circle_root, "field 'll_circle_root'", LinearLayout.class);
    target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
    View view;
    // The description names both the field and the click method, so the error for a missing view
    // says what needed it.
    view = Utils.findRequiredView(source, R.id.iv_user_avatar, "field 'ivUserAvatar' and method 'onViewClicked'");
    target.ivUserAvatar = Utils.castView(view, R.id.iv_user_avatar, "field 'ivUserAvatar'", ImageView.class);
    avatarView = view;
    // DebouncingOnClickListener ignores further clicks until the first one has been handled, so a
    // quick double tap opens the user center once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.ivIdentity = Utils.findRequiredViewAsType(source, R.id.iv_identity, "field 'ivIdentity'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_nick, "field 'tvNick' and method 'onViewClicked'");
    target.tvNick = Utils.castView(view, R.id.tv_nick, "field 'tvNick'", TextView.class);
    nickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The target is nulled at the end of unbind, so this check turns a repeated unbind into a
    // clear error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ll_circle_root = null;
    target.ll_content = null;
    target.ivUserAvatar = null;
    target.ivIdentity = null;
    target.tvNick = null;
    target.tvTime = null;
    target.tvTitle = null;

    avatarView.setOnClickListener(null);
    avatarView = null;
    nickView.setOnClickListener(null);
    nickView = null;

    this.target = null;
  }
}
