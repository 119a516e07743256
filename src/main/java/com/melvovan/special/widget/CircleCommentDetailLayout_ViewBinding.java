/*
 * Connects a CircleCommentDetailLayout to its views. Each annotated field is looked up by id in
 * the source view and assigned. The avatar and nickname views also get debouncing click listeners
 * that both call onViewClicked with the tapped view. unbind nulls the seven fields, removes the
 * two listeners and throws if called again.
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

public class CircleCommentDetailLayout_ViewBinding<T extends CircleCommentDetailLayout> implements Unbinder {
  protected T target;

  /**
   * Kept only so that unbind can detach the avatar's click listener.
   */
  private View avatarView;

  private View nickView;

  public CircleCommentDetailLayout_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.ll_circle_root = Utils.findRequiredViewAsType(source, R.id.ll_circle_root, "field 'll_circle_root'", LinearLayout.class);
    target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
    // The avatar id serves both a field and a click handler, so the view is found once and then
    // cast, and that one lookup covers both uses.
    view = Utils.findRequiredView(source, R.id.iv_user_avatar, "field 'ivUserAvatar' and method 'onViewClicked'");
    target.ivUserAvatar = Utils.castView(view, R.id.iv_user_avatar, "field 'ivUserAvatar'", ImageView.class);
    avatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passing the tapped view through lets onViewClicked tell the avatar and the nickname
        // apart by id.
        target.onViewClicked(v);
      }
    });
    target.ivIdentity = Utils.findRequiredViewAsType(source, R.id.iv_identity, "field 'ivIdentity'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_nick, "field 'tvNick' and method 'onViewClicked'");
    target.tvNick = Utils.castView(view, R.id.tv_nick, "field 'tvNick'", TextView.class);
    nickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The first unbind nulls target, so any later call ends here.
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
