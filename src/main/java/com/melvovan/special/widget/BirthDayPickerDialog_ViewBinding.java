/*
 * Connects a BirthDayPickerDialog to its layout. It looks up the three pickers by id and stores
 * them in the dialog's fields, and it routes the cancel and ensure buttons to clickCancel and
 * clickEnsure. unbind clears those fields and listeners, and it may run only once.
 */
package com.melvovan.special.widget;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import com.melvovan.special.R;

public class BirthDayPickerDialog_ViewBinding<T extends BirthDayPickerDialog> implements Unbinder {
  protected T target;

  /**
   * Both button views are kept so that unbind can remove their click listeners.
   */
  private View cancelButtonView;

  private View ensureButtonView;

  public BirthDayPickerDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong type fails here, and the error carries the quoted
    // description.
    target.mYearPicker = Utils.findRequiredViewAsType(source, R.id.layout_dialog_date_picker_year, "field 'mYearPicker'", NumberPickerView.class);
    target.mMonthPicker = Utils.findRequiredViewAsType(source, R.id.layout_dialog_date_picker_month, "field 'mMonthPicker'", NumberPickerView.class);
    target.mDayPicker = Utils.findRequiredViewAsType(source, R.id.layout_dialog_date_picker_day, "field 'mDayPicker'", NumberPickerView.class);
    view = Utils.findRequiredView(source, R.id.cancel_button, "method 'clickCancel'");
    cancelButtonView = view;
    // The debouncing listener runs the handler once for repeated taps that arrive before it
    // resets.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickCancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.ensure_button, "method 'clickEnsure'");
    ensureButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickEnsure();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The first unbind ends by nulling target, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mYearPicker = null;
    target.mMonthPicker = null;
    target.mDayPicker = null;

    cancelButtonView.setOnClickListener(null);
    cancelButtonView = null;
    ensureButtonView.setOnClickListener(null);
    ensureButtonView = null;

    this.target = null;
  }
}
