/*
 * Butter Knife binding for the club management screen. The constructor fills the title, right-icon
 * and divider fields from source, throwing if a required view is missing or of the wrong type. It
 * sends back-arrow clicks through a debouncing listener to onClick. unbind clears the three fields
 * and removes that listener.
 */
package com.melvovan.special.activities.club;

import android.view.View;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvovan.special.R;
import com.melvovan.special.base.LoadActivity_ViewBinding;
import com.melvovan.special.widget.textview.CustomTextView;

public class ClubListManageActivity_ViewBinding<T extends ClubListManageActivity> extends LoadActivity_ViewBinding<T> {
  /**
   * Held so the click listener can be removed in unbind.
   */
  private View backView;

  public ClubListManageActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.defaultToolBarTextview = Utils.findRequiredViewAsType(source, R.id.default_tool_bar_textview_title, "field 'defaultToolBarTextview'", CustomTextView.class);
    target.imgOther = Utils.findRequiredViewAsType(source, R.id.default_tool_bar_imageView_right, "field 'imgOther'", ImageView.class);
    target.defaultToolBarViewDivider = Utils.findRequiredView(source, R.id.default_tool_bar_divider, "field 'defaultToolBarViewDivider'");
    View view;
    // The "method 'onClick'" text appears only in the error raised when the back view cannot be
    // found.
    view = Utils.findRequiredView(source, R.id.default_tool_bar_imageview_back, "method 'onClick'");
    backView = view;
    backView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Read into a local before the parent unbind runs, so the fields below are nulled on that same
    // object.
    T target = this.target;

    super.unbind();

    target.defaultToolBarTextview = null;
    target.imgOther = null;
    target.defaultToolBarViewDivider = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
