/*
 * Butter Knife binding for ShowPdfActivity. The constructor fills the FrameLayout field fl from
 * R.id.fl. It forwards toolbar back-button clicks, together with the clicked view, to
 * onViewClicked through a debouncing listener. unbind nulls fl and removes that listener.
 */
package com.melvovan.special.activities;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvovan.special.R;
import com.melvovan.special.base.LoadActivity_ViewBinding;

public class ShowPdfActivity_ViewBinding<T extends ShowPdfActivity> extends LoadActivity_ViewBinding<T> {
  private View backView;

  public ShowPdfActivity_ViewBinding(final T target, View source) {
    super(target, source);

    target.fl = Utils.findRequiredViewAsType(source, R.id.fl, "field 'fl'", FrameLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.default_tool_bar_imageview_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    super.unbind();

    target.fl = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
