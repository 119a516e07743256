/*
 * Binds SchoolRankNormalActivity's title, rules icon and divider views from the layout.
 * Back-button clicks are routed to the activity's onClick through a debouncing listener. unbind
 * calls the base unbind, then drops the three view fields and detaches the back button's listener.
 */
package com.melvovan.special.activities.schoolrunrank;

import android.view.View;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvovan.special.R;
import com.melvovan.special.base.LoadActivity_ViewBinding;
import com.melvovan.special.widget.textview.CustomTextView;

public class SchoolRankNormalActivity_ViewBinding<T extends SchoolRankNormalActivity> extends LoadActivity_ViewBinding<T> {
  private View backView;

  public SchoolRankNormalActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    // Each lookup throws if its id is missing or the view has another type, so the layout must
    // contain all three toolbar views.
    target.defaultToolBarTextview = Utils.findRequiredViewAsType(source, R.id.default_tool_bar_textview_title, "field 'defaultToolBarTextview'", CustomTextView.class);
    target.imgOther = Utils.findRequiredViewAsType(source, R.id.default_tool_bar_imageView_right, "field 'imgOther'", ImageView.class);
    target.defaultToolBarViewDivider = Utils.findRequiredView(source, R.id.default_tool_bar_divider, "field 'defaultToolBarViewDivider'");
    view = Utils.findRequiredView(source, R.id.default_tool_bar_imageview_back, "method 'onClick'");
    backView = view;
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

    // Removing the listener drops the back view's reference to the listener, which in turn holds
    // the activity.
    backView.setOnClickListener(null);
    backView = null;
  }
}
