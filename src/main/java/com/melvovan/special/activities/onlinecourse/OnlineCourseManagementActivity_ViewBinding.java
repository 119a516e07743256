/*
 * Binds the management page's title text, right image and divider into the activity, and sends
 * toolbar back clicks to its onClick method. unbind reverses all of this. Each lookup fails at
 * once when the layout lacks the id or the view has another type.
 */
package com.melvovan.special.activities.onlinecourse;

import android.view.View;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvovan.special.R;
import com.melvovan.special.base.LoadActivity_ViewBinding;
import com.melvovan.special.widget.textview.CustomTextView;

public class OnlineCourseManagementActivity_ViewBinding<T extends OnlineCourseManagementActivity> extends LoadActivity_ViewBinding<T> {
  /**
   * Holds the back view only so unbind can remove the listener set on it.
   */
  private View toolBarBackView;

  public OnlineCourseManagementActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    target.defaultToolBarTextview = Utils.findRequiredViewAsType(source, R.id.default_tool_bar_textview_title, "field 'defaultToolBarTextview'", CustomTextView.class);
    target.imgOther = Utils.findRequiredViewAsType(source, R.id.default_tool_bar_imageView_right, "field 'imgOther'", ImageView.class);
    // The divider is bound as a plain View with no type cast.
    target.defaultToolBarViewDivider = Utils.findRequiredView(source, R.id.default_tool_bar_divider, "field 'defaultToolBarViewDivider'");
    // The back view gets a debounced listener but no activity field. Rapid repeat clicks are
    // dropped before onClick runs.
    view = Utils.findRequiredView(source, R.id.default_tool_bar_imageview_back, "method 'onClick'");
    toolBarBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    super.unbind();

    target.defaultToolBarTextview = null;
    target.imgOther = null;
    target.defaultToolBarViewDivider = null;

    toolBarBackView.setOnClickListener(null);
    toolBarBackView = null;
  }
}
