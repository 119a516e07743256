/*
 * Assigns the refresh layout and list fields of a SpecialSubjectFragment from views found by id in
 * a source view, and sets them to null again on unbind.
 */
package com.melvovan.special.fragments.special_subject;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvovan.special.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SpecialSubjectFragment_ViewBinding<T extends SpecialSubjectFragment> implements Unbinder {
  protected T target;

  /**
   * findRequiredViewAsType fails if either id is missing or has the wrong type, so the layout must
   * contain both views.
   */
  public SpecialSubjectFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_list, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.refreshLayout = null;
    target.recyclerView = null;

    this.target = null;
  }
}
