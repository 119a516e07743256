/*
 * Binds PhysicalTestRecordActivity's toolbar title, right-hand button, list and refresh layout to
 * their views by resource id. It also sends clicks on the right-hand button to onViewClicked.
 * unbind undoes all of this so the activity no longer holds the views.
 */
package com.melvovan.special.activities.physicaltestrecord;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ken.pullview.view.PullRefreshLayout;
import com.melvovan.special.R;
import com.melvovan.special.base.LoadActivity_ViewBinding;
import com.melvovan.special.widget.textview.CustomTextView;

public class PhysicalTestRecordActivity_ViewBinding<T extends PhysicalTestRecordActivity> extends LoadActivity_ViewBinding<T> {
  /**
   * Kept only so unbind can detach the click listener.
   */
  private View rightTextView;

  public PhysicalTestRecordActivity_ViewBinding(final T target, View source) {
    super(target, source);

    target.defaultToolBarTextview = Utils.findRequiredViewAsType(source, R.id.default_tool_bar_textview_title, "field 'defaultToolBarTextview'", CustomTextView.class);
    View view;
    // One lookup serves both the field and the click handler, so the layout must contain this id.
    view = Utils.findRequiredView(source, R.id.default_tool_bar_text_right, "field 'defaultToolBarTextviewOther' and method 'onViewClicked'");
    target.defaultToolBarTextviewOther = Utils.castView(view, R.id.default_tool_bar_text_right, "field 'defaultToolBarTextviewOther'", TextView.class);
    rightTextView = view;
    // DebouncingOnClickListener, from the Butter Knife library, sends clicks to onViewClicked with
    // the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", PullRefreshLayout.class);
  }

  @Override
  public void unbind() {
    PhysicalTestRecordActivity target = (PhysicalTestRecordActivity) this.target;

    // The base bindings are cleared first, then this class's fields and the listener.
    super.unbind();
    target.defaultToolBarTextview = null;
    target.defaultToolBarTextviewOther = null;
    target.recyclerView = null;
    target.refreshLayout = null;

    rightTextView.setOnClickListener(null);
    rightTextView = null;
  }
}
