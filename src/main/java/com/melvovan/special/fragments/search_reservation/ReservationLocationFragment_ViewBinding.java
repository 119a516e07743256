/*
 * Binds the location list's RecyclerView to its field in ReservationLocationFragment and clears it
 * on unbind. A second unbind throws IllegalStateException, which the fragment avoids by nulling
 * its unbinder after the first call.
 */
package com.melvovan.special.fragments.search_reservation;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvovan.special.R;

public class ReservationLocationFragment_ViewBinding<T extends ReservationLocationFragment> implements Unbinder {
  protected T target;

  public ReservationLocationFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Fails if the layout lacks recyclerView_message_list or that view is not a RecyclerView.
    target.recyclerViewMessageList = Utils.findRequiredViewAsType(source, R.id.recyclerView_message_list, "field 'recyclerViewMessageList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerViewMessageList = null;

    this.target = null;
  }
}
