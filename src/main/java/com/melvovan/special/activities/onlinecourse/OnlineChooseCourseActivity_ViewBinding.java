/*
 * Connects OnlineChooseCourseActivity's three toolbar fields and its back button handler to the
 * inflated layout, and undoes that link on unbind. Each lookup throws if its id is missing from
 * the layout or the view has the wrong type. The back button gets a debouncing listener that
 * forwards the clicked view to onClick, which checks its id. unbind clears the fields, removes the
 * listener and drops the stored back button view.
 */
package com.melvovan.special.activities.onlinecourse;

import android.view.View;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvovan.special.R;
import com.melvovan.special.base.LoadActivity_ViewBinding;
import com.melvovan.special.widget.textview.CustomTextView;

public class OnlineChooseCourseActivity_ViewBinding<T extends OnlineChooseCourseActivity> extends LoadActivity_ViewBinding<T> {
  private View backImageView;

  public OnlineChooseCourseActivity_ViewBinding(final T target, View source) {
    super(target, source);

    target.defaultToolBarTextview = Utils.findRequiredViewAsType(source, R.id.default_tool_bar_textview_title, "field 'defaultToolBarTextview'", CustomTextView.class);
    target.imgOther = Utils.findRequiredViewAsType(source, R.id.default_tool_bar_imageView_right, "field 'imgOther'", ImageView.class);
    // The divider is bound as a plain View because only its visibility is changed.
    target.defaultToolBarViewDivider = Utils.findRequiredView(source, R.id.default_tool_bar_divider, "field 'defaultToolBarViewDivider'");
    backImageView = Utils.findRequiredView(source, R.id.default_tool_bar_imageview_back, "method 'onClick'");
    backImageView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // target is read into a local before super.unbind runs, and that local is what the following
    // lines clear.
    T target = this.target;
    super.unbind();

    target.defaultToolBarTextview = null;
    target.imgOther = null;
    target.defaultToolBarViewDivider = null;

    backImageView.setOnClickListener(null);
    backImageView = null;
  }
}
