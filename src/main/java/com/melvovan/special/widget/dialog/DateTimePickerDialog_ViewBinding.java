/*
 * Binds the day, hour and minute picker fields of DateTimePickerDialog, and hooks its cancel and
 * ensure buttons to clickCancel and clickEnsure through debouncing listeners. unbind() nulls the
 * pickers, removes both listeners and clears the target. A second call throws
 * IllegalStateException.
 */
package com.melvovan.special.widget.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import com.melvovan.special.R;

public class DateTimePickerDialog_ViewBinding<T extends DateTimePickerDialog> implements Unbinder {
    protected T target;

    private View cancelButtonView;
    private View ensureButtonView;

    public DateTimePickerDialog_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // The pickers are bound before the buttons. Each lookup throws if its id is missing or the
        // view is not a NumberPickerView.
        target.mMonthDayPicker = Utils.findRequiredViewAsType(source, R.id.layout_dialog_date_picker_month, "field 'mMonthDayPicker'", NumberPickerView.class);
        target.mHourPicker = Utils.findRequiredViewAsType(source, R.id.layout_dialog_date_picker_hour, "field 'mHourPicker'", NumberPickerView.class);
        target.mMinutePicker = Utils.findRequiredViewAsType(source, R.id.layout_dialog_date_picker_minute, "field 'mMinutePicker'", NumberPickerView.class);
        // The button views are not stored on the dialog, only here, so that unbind() can detach
        // their listeners.
        view = Utils.findRequiredView(source, R.id.cancel_button, "method 'clickCancel'");
        cancelButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // clickCancel and clickEnsure are package-private; this class can call them
                // because it shares their package.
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
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mMonthDayPicker = null;
        target.mHourPicker = null;
        target.mMinutePicker = null;

        cancelButtonView.setOnClickListener(null);
        cancelButtonView = null;
        ensureButtonView.setOnClickListener(null);
        ensureButtonView = null;

        this.target = null;
    }
}
