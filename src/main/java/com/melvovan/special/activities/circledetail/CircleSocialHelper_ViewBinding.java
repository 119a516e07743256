/*
 * Links four controls in the given layout to the target's onClick, on top of the bindings
 * SocialHelper_ViewBinding makes: the toolbar's back button, its right text and right image, and
 * the send-comment button. Each listener is debounced, so repeat taps in quick succession are
 * ignored. findRequiredView throws at bind time if any of the four ids is missing from the layout.
 */
package com.melvovan.special.activities.circledetail;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvovan.special.R;
import com.melvovan.special.activities.socialdetail.SocialHelper_ViewBinding;

public class CircleSocialHelper_ViewBinding<T extends CircleSocialHelper> extends SocialHelper_ViewBinding<T> {
  private View backView;

  private View rightTextView;

  private View rightImageView;

  private View sendCommentView;

  public CircleSocialHelper_ViewBinding(T target, View source) {
    super(target, source);

    // One local is reused for each lookup, and the field copies keep each view so unbind can
    // detach it.
    View view;
    view = Utils.findRequiredView(source, R.id.default_tool_bar_imageview_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.default_tool_bar_text_right, "method 'onClick'");
    rightTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.default_tool_bar_imageView_right, "method 'onClick'");
    rightImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_send_comment, "method 'onClick'");
    sendCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * unbind relies on the constructor having filled all four fields. It clears the parent first,
   * then removes each listener and nulls each field so neither the layout nor the target stays
   * referenced.
   */
  @Override
  public void unbind() {
    super.unbind();

    backView.setOnClickListener(null);
    backView = null;
    rightTextView.setOnClickListener(null);
    rightTextView = null;
    rightImageView.setOnClickListener(null);
    rightImageView = null;
    sendCommentView.setOnClickListener(null);
    sendCommentView = null;
  }
}
