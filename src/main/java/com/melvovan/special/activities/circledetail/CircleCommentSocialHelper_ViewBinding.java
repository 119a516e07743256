/*
 * Links the back button and the send-comment button in the given layout to the target's onClick,
 * on top of the bindings made by CircleCommentBaseHelper_ViewBinding. Both listeners are
 * debounced, and findRequiredView fails at bind time if either id is missing.
 */
package com.melvovan.special.activities.circledetail;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvovan.special.R;

public class CircleCommentSocialHelper_ViewBinding<T extends CircleCommentSocialHelper> extends CircleCommentBaseHelper_ViewBinding<T> {
  private View backView;

  private View sendCommentView;

  public CircleCommentSocialHelper_ViewBinding(T target, View source) {
    super(target, source);

    View view;
    view = Utils.findRequiredView(source, R.id.default_tool_bar_imageview_back, "method 'onClick'");
    backView = view;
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
   * The parent's bindings are cleared first. Then both listeners are detached and the view
   * references dropped, so the layout is no longer held here.
   */
  @Override
  public void unbind() {
    super.unbind();

    backView.setOnClickListener(null);
    backView = null;
    sendCommentView.setOnClickListener(null);
    sendCommentView = null;
  }
}
