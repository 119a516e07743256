/*
 * Butter Knife binding for RunPermissionActivity. The constructor fills the brand, description,
 * quick-setup and toolbar-title fields from the source view. It routes quick-setup clicks to
 * onViewClicked through a debouncing listener. The quick-setup view is looked up once as a plain
 * View, then serves both as the bound field after a TextView cast and as the click target. unbind
 * nulls every bound field and detaches that listener.
 */
package com.melvovan.special.activities;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvovan.special.R;
import com.melvovan.special.base.LoadActivity_ViewBinding;
import com.melvovan.special.widget.textview.CustomTextView;

public class RunPermissionActivity_ViewBinding<T extends RunPermissionActivity> extends LoadActivity_ViewBinding<T> {
  /**
   * Held only so that unbind can remove the click listener attached to it.
   */
  private View quickSetUpView;

  public RunPermissionActivity_ViewBinding(final T target, View source) {
    super(target, source);

    target.tvBrand = Utils.findRequiredViewAsType(source, R.id.tv_brand, "field 'tvBrand'", TextView.class);
    target.tvOperationDescription = Utils.findRequiredViewAsType(source, R.id.tv_operation_description, "field 'tvOperationDescription'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_quickly_set_up, "field 'tv_quickly_set_up' and method 'onViewClicked'");
    // castView checks that the view is a TextView, so one lookup serves both the field and the
    // click binding.
    target.tv_quickly_set_up = Utils.castView(view, R.id.tv_quickly_set_up, "field 'tv_quickly_set_up'", TextView.class);
    quickSetUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.default_tool_bar_textview = Utils.findRequiredViewAsType(source, R.id.default_tool_bar_textview_title, "field 'default_tool_bar_textview'", CustomTextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    super.unbind();

    target.tvBrand = null;
    target.tvOperationDescription = null;
    target.tv_quickly_set_up = null;
    target.default_tool_bar_textview = null;

    quickSetUpView.setOnClickListener(null);
    quickSetUpView = null;
  }
}
