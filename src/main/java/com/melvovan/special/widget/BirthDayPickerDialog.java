/*
 * Date picker dialog with year, month and day NumberPickerViews. show() first displays the dialog,
 * then sets each picker to the stored selectedYear, selectedMonth and selectedDay. Confirming
 * formats the chosen entries into one string with the date_picker_date_formatter resource, passes
 * it to the listener if one is set, and dismisses. Cancelling only dismisses.
 */
package com.melvovan.special.widget;

import android.app.Dialog;
import android.content.Context;

import butterknife.BindView;
import butterknife.OnClick;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import com.melvovan.special.R;

public class BirthDayPickerDialog extends Dialog {

    private String[] years;
    private String[] months;
    private String[] days;
    private DateSelectListener listener;
    private int selectedYear;
    private int selectedMonth;
    private int selectedDay;

    @Override
    public void show() {
        super.show();
        updateYearPicker();
        updateMonthPicker();
        updateDayPicker();
    }

    @BindView(R.id.layout_dialog_date_picker_year)
    NumberPickerView mYearPicker;
    @BindView(R.id.layout_dialog_date_picker_month)
    NumberPickerView mMonthPicker;
    @BindView(R.id.layout_dialog_date_picker_day)
    NumberPickerView mDayPicker;

    private void updateYearPicker() {
        mYearPicker.setValue(selectedYear);
    }

    private void updateMonthPicker() {
        mMonthPicker.setValue(selectedMonth);
    }

    private void updateDayPicker() {
        mDayPicker.setValue(selectedDay);
    }

    @OnClick(R.id.cancel_button)
    void clickCancel() {
        dismiss();
    }

    @OnClick(R.id.ensure_button)
    void clickEnsure() {

        if (listener != null) {

            // Each picker's current value is used as an index into its string array, so every
            // picker's range must stay within years, months and days respectively.
            String value = String.format(getContext()
                            .getString(R.string.date_picker_date_formatter),
                    years[mYearPicker.getValue()],
                    months[mMonthPicker.getValue()],
                    days[mDayPicker.getValue()]);

            listener.onDateSelected(value);

        }
        // The dialog closes whether or not a listener received the date.
        dismiss();
    }

    protected BirthDayPickerDialog(Context context) {
        super(context);
    }


    public interface DateSelectListener {
        void onDateSelected(String value);
    }


}
