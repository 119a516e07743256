/*
 * Binds the four picker wheels of the date-time dialog to its fields and wires the cancel and
 * confirm buttons to clickCancel and clickEnsure. unbind clears the picker fields, detaches both
 * button listeners and releases the dialog, and it throws if called twice.
 */
package com.melvovan.special.widget.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import com.melvovan.special.R;

public class AskForDateTimePickerDialog_ViewBinding<T extends AskForDateTimePickerDialog> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the button listeners, since the dialog has no field for either
   * button.
   */
  private View viewCancelButton;

  private View viewEnsureButton;

  /**
   * A lookup throws at once if its id is missing from source or the view is not a
   * NumberPickerView.
   */
  public AskForDateTimePickerDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mMonthDayPicker = Utils.findRequiredViewAsType(source, R.id.layout_dialog_date_picker_month, "field 'mMonthDayPicker'", NumberPickerView.class);
    target.mHourPicker = Utils.findRequiredViewAsType(source, R.id.layout_dialog_date_picker_hour, "field 'mHourPicker'", NumberPickerView.class);
    target.mMinutePicker = Utils.findRequiredViewAsType(source, R.id.layout_dialog_date_picker_minute, "field 'mMinutePicker'", NumberPickerView.class);
    target.mSecondPicker = Utils.findRequiredViewAsType(source, R.id.layout_dialog_date_picker_second, "field 'mSecondPicker'", NumberPickerView.class);
    view = Utils.findRequiredView(source, R.id.cancel_button, "method 'clickCancel'");
    viewCancelButton = view;
    // The debouncing listener keeps a quick double tap from calling clickCancel twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickCancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.ensure_button, "method 'clickEnsure'");
    viewEnsureButton = view;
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
    // Guards against a second unbind, which would otherwise fail on the cleared button references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mMonthDayPicker = null;
    target.mHourPicker = null;
    target.mMinutePicker = null;
    target.mSecondPicker = null;

    viewCancelButton.setOnClickListener(null);
    viewCancelButton = null;
    viewEnsureButton.setOnClickListener(null);
    viewEnsureButton = null;

    this.target = null;
  }
}
