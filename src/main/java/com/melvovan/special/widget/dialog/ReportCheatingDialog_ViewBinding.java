/*
 * Looks up the dialog's RecyclerView by id on bind and clears it on unbind; no click handlers are
 * bound for this dialog.
 */
package com.melvovan.special.widget.dialog;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvovan.special.R;

public class ReportCheatingDialog_ViewBinding<T extends ReportCheatingDialog> implements Unbinder {
  protected T target;

  public ReportCheatingDialog_ViewBinding(T target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_list, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Throws on a second call, since target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;

    this.target = null;
  }
}
