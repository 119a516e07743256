/*
 * Binds the calendar view of ReservationCalendarFragment to its field when constructed and clears
 * it on unbind. A second unbind throws IllegalStateException because target is already null.
 */
package com.melvovan.special.fragments.search_reservation;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvovan.special.R;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

public class ReservationCalendarFragment_ViewBinding<T extends ReservationCalendarFragment> implements Unbinder {
  protected T target;

  public ReservationCalendarFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the layout lacks calendarView or that view is not a
    // MaterialCalendarView.
    target.mCalendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'mCalendarView'", MaterialCalendarView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCalendarView = null;

    this.target = null;
  }
}
