/*
 * Wires TeachPlanFragment's views: it fills tvIndex and sends clicks on the view and edit buttons
 * to onViewClicked, and unbind undoes both.
 */
package com.melvovan.special.fragments.teachplan;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvovan.special.R;

public class TeachPlanFragment_ViewBinding<T extends TeachPlanFragment> implements Unbinder {
  protected T target;

  private View viewTvView;

  private View viewTvEdit;

  public TeachPlanFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvIndex = Utils.findRequiredViewAsType(source, R.id.tv_index, "field 'tvIndex'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_view, "method 'onViewClicked'");
    viewTvView = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive before its reset is posted back
    // to the main thread, so a double tap starts one activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_edit, "method 'onViewClicked'");
    viewTvEdit = view;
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
    // A second unbind throws rather than touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvIndex = null;

    // Removing the listeners stops the views from keeping the fragment reachable after unbinding.
    viewTvView.setOnClickListener(null);
    viewTvView = null;
    viewTvEdit.setOnClickListener(null);
    viewTvEdit = null;

    this.target = null;
  }
}
