/*
 * Binds the credit-rules screen's toolbar title, recycler view and refresh layout to the
 * activity's annotated fields, on top of the base binding, and routes taps on the back arrow to
 * the activity's onClick. Each lookup uses a required-view helper that fails with the quoted field
 * or method description if the id is missing from the layout. unbind reverses both steps: it nulls
 * the three fields and removes the click listener, so the views no longer call the activity.
 */
package com.melvovan.special.activities.credits_rules;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ken.pullview.view.PullRefreshLayout;
import com.melvovan.special.R;
import com.melvovan.special.base.LoadActivity_ViewBinding;
import com.melvovan.special.widget.textview.CustomTextView;

public class CreditRulesActivity_ViewBinding<T extends CreditRulesActivity> extends LoadActivity_ViewBinding<T> {
  /**
   * Kept so that unbind can detach the listener from this view.
   */
  private View backView;

  public CreditRulesActivity_ViewBinding(T target, View source) {
    super(target, source);

    View view;
    target.defaultToolBarTextview = Utils.findRequiredViewAsType(source, R.id.default_tool_bar_textview_title, "field 'defaultToolBarTextview'", CustomTextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", PullRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.default_tool_bar_imageview_back, "method 'onClick'");
    backView = view;
    // The debouncing listener merges rapid repeated taps into a single call to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    // Captured before super.unbind() runs, so the fields of the bound target can still be cleared
    // afterwards.
    T target = this.target;

    super.unbind();
    target.defaultToolBarTextview = null;
    target.recyclerView = null;
    target.refreshLayout = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
