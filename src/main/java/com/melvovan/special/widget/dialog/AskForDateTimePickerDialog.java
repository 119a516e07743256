/*
 * Shows a bottom-anchored dialog with four wheel pickers for month-day, hour, minute and second,
 * and reports the chosen value as one formatted string. The constructor inflates and binds the
 * layout, fills each picker with zero-padded labels, and attaches listeners that copy each new
 * wheel position into an index field. setDefaultTime can preset those indices; show applies them
 * to the wheels. The confirm button turns the picked positions back into labels through the same
 * arrays and passes the result to the registered listener.
 */
package com.melvovan.special.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import com.melvovan.special.R;
import com.melvovan.special.utils.DateUtils;
import com.melvovan.special.utils.DisplayUtils2;
import com.melvovan.special.utils.InflaterUtils;
import com.melvovan.special.utils.LogUtils;

import java.text.ParseException;
import java.util.List;

/**
 * 选择日期dialog
 */
public class AskForDateTimePickerDialog extends Dialog {

    /**
     * These fields are filled by ButterKnife.bind in initView, so every init method called after
     * it in the constructor depends on that step having run first.
     */
    @BindView(R.id.layout_dialog_date_picker_month)
    NumberPickerView mMonthDayPicker;
    @BindView(R.id.layout_dialog_date_picker_hour)
    NumberPickerView mHourPicker;
    @BindView(R.id.layout_dialog_date_picker_minute)
    NumberPickerView mMinutePicker;
    @BindView(R.id.layout_dialog_date_picker_second)
    NumberPickerView mSecondPicker;

    /**
     * The order is required: initView binds the picker fields, the init methods then give each
     * picker its labels, and the listeners are attached only once those label sets exist.
     */
    public AskForDateTimePickerDialog(Context context) {
        super(context, R.style.no_title_with_anime);
        initView();
        initMonthDayPicker();
        initHourPicker();
        initMinutePicker();
        initSecondPicker();
        setValueChangedListeners();
    }

    /**
     * The layout is inflated with no parent and bound to this dialog. Its window is then set to
     * wrap its content in height, span the screen width and stick to the bottom edge with a
     * slide-in animation.
     */
    private void initView() {
        View view = InflaterUtils.inflate(R.layout.layout_dialog_date_time_second_picker, null);
        setContentView(view);
        ButterKnife.bind(this, view);
        setContentView(view);
        Window dialogWindow = getWindow();
        // The attributes are read, changed and written back with setAttributes, because changing
        // the copy alone does not resize the window.
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.width = DisplayUtils2.getScreenWidth();
        dialogWindow.setAttributes(lp);
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.popup_animation_fly_from_bottom_enter);  // 添加动画
    }

    /**
     * Builds the month-day labels from DateUtils.listDatesBetween, running from one year before
     * today to one year after. It also records which entry is today, so the wheel opens there by
     * default.
     */
    private void initMonthDayPicker() {
        try {
            int currentYear = DateUtils.currentYear();
            int currentMonth = DateUtils.currentMonth();
            int currentDay = DateUtils.currentDay();
            String monthStr;
            // Month and day are padded to two digits, so month 3 becomes 03 and day 12 stays 12.
            // This is needed because the result must match the list entries with TextUtils.equals.
            if(currentMonth <= 9) {
                monthStr = "0" + currentMonth;
            } else {
                monthStr = "" + currentMonth;
            }
            String dayStr;
            if(currentDay <= 9) {
                dayStr = "0" + currentDay;
            } else {
                dayStr = "" + currentDay;
            }
            // Today's label in the same year-month-day form that the list entries are compared
            // against.
            String monthDayFormatDate = currentYear + "年" + monthStr + "月" + dayStr + "日";
            List<String> dates = DateUtils.listDatesBetween(
                    (currentYear - 1) + "年" + monthStr + "月" + currentDay + "日",
                    (currentYear + 1) + "年" + monthStr + "月" + currentDay + "日");

            int count = dates.size();
            monthDayItems = new String[count];
            for (int i = 0; i < count; i++) {
                String s = dates.get(i);
                LogUtils.log("  s = "+ s);
                LogUtils.log("  currentDate = "+ monthDayFormatDate);
                // If no entry matches, monthDayIndex stays at its default of 0, the first day in
                // the range.
                if(TextUtils.equals(s, monthDayFormatDate)) {
                    monthDayIndex = i;
                    LogUtils.log(" initYearMonthDayPicker defaultMonthDayIndex = " + monthDayIndex);
                }
                // Entries that contain the current year have the year prefix removed, so this
                // year's days show as month-day only. Days in the previous and next year keep
                // their year.
                if(s.contains("" + currentYear)) {
                    monthDayItems[i] = s.replace(currentYear + "年", "");
                } else {
                    monthDayItems[i] = s;
                }
            }

            mMonthDayPicker.refreshByNewDisplayedValues(monthDayItems);
        } catch (ParseException e) {
            e.printStackTrace();
            dismiss();
        }
    }

    /**
     * Each wheel position is an index into its label array. clickEnsure uses the same arrays to
     * turn positions back into text.
     */
    private String[] monthDayItems;

    private String[] hourItems;

    private String[] minuteItems;

    private String[] secondItems;

    /**
     * The current wheel positions. They are written by setDefaultTime and the value listeners, and
     * read by show and clickEnsure.
     */
    private int monthDayIndex;

    private int hourIndex;

    private int minuteIndex;

    private int secondIndex;

    /**
     * Sixty two-digit labels from 00 to 59, so index 7 maps to 07. The seconds picker below builds
     * the same list and the hour picker builds 00 to 23.
     */
    private void initMinutePicker() {
        minuteItems = new String[60];
        for (int i = 0; i < 60; i++) {
            if(i < 10) {
                minuteItems[i] = "0" + i;
            } else {
                minuteItems[i] = "" + i;
            }
        }
        mMinutePicker.refreshByNewDisplayedValues(minuteItems);
    }

    private void initSecondPicker() {
        secondItems = new String[60];
        for (int i = 0; i < 60; i++) {
            if(i < 10) {
                secondItems[i] = "0" + i;
            } else {
                secondItems[i] = "" + i;
            }
        }
        mSecondPicker.refreshByNewDisplayedValues(secondItems);
    }

    private void initHourPicker() {
        hourItems = new String[24];
        for (int i = 0; i < 24; i++) {
            if(i < 10) {
                hourItems[i] = "0" + i;
            } else {
                hourItems[i] = "" + i;
            }
        }
        mHourPicker.refreshByNewDisplayedValues(hourItems);
    }

    /**
     * Only records the indices; they take effect on the wheels at the next show. A month-day index
     * of 0 or less is ignored and keeps today's position, while the hour, minute and second
     * indices are taken as given.
     */
    public void setDefaultTime(int defaultMonthDayIndex, int defaultHourIndex,
                               int defaultMinuteIndex, int defaultSecondIndex) {
        if(defaultMonthDayIndex > 0) {
            monthDayIndex = defaultMonthDayIndex;
        }
        hourIndex = defaultHourIndex;
        minuteIndex = defaultMinuteIndex;
        secondIndex = defaultSecondIndex;
    }

    /**
     * The stored indices are applied after super.show(), so a call to setDefaultTime made before
     * show is reflected on screen.
     */
    @Override
    public void show() {
        super.show();
        selectMonthDay();
        selectHour();
        selectMinute();
        selectSecond();
    }

    private void selectMonthDay() {
        mMonthDayPicker.setValue(monthDayIndex);
    }

    private void selectHour() {
        mHourPicker.setValue(hourIndex);
    }

    private void selectMinute() {
        mMinutePicker.setValue(minuteIndex);
    }

    private void selectSecond() {
        mSecondPicker.setValue(secondIndex);
    }

    /**
     * Each listener stores the wheel's new position, so the index fields follow the user's
     * scrolling between show and confirm.
     */
    private void setValueChangedListeners() {
        mMonthDayPicker.setOnValueChangedListener(new NumberPickerView.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
                LogUtils.log("mMonthDayPicker oldVal = " + oldVal + " newVal = " + newVal);
                monthDayIndex = newVal;
            }
        });

        mHourPicker.setOnValueChangedListener(new NumberPickerView.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
                LogUtils.log("mMonthDayPicker oldVal = " + oldVal + " newVal = " + newVal);
                hourIndex = newVal;
            }
        });

        mMinutePicker.setOnValueChangedListener(new NumberPickerView.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
                LogUtils.log("mMinutePicker oldVal = " + oldVal + " newVal = " + newVal);
                minuteIndex = newVal;
            }
        });

        mSecondPicker.setOnValueChangedListener(new NumberPickerView.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
                LogUtils.log("mSecondPicker oldVal = " + oldVal + " newVal = " + newVal);
                secondIndex = newVal;
            }
        });
    }

    /**
     * The callback receives the fully formatted date-time string built in clickEnsure.
     */
    public interface DateTimeSelectListener {
        void onDateTimeSelected(String yearWithWeekDay);
    }

    public void setOnDateTimeSelectedListener(DateTimeSelectListener listener) {
        this.listener = listener;
    }

    private DateTimeSelectListener listener;

    /**
     * Closes without calling the listener, so no selection is reported.
     */
    @OnClick(R.id.cancel_button)
    void clickCancel() {
        dismiss();
    }

    /**
     * Builds the selected value only when a listener is set. The dialog is dismissed in either
     * case.
     */
    @OnClick(R.id.ensure_button)
    void clickEnsure() {
        if(listener != null) {
            // The month-day label is read from the picker's current value, while hour, minute and
            // second come from the tracked indices. The four strings fill the formatter string
            // resource in that order.
            String selectedDate = String.format(getContext().getString(R.string.date_picker_date_time_second_formatter),
                    monthDayItems[mMonthDayPicker.getValue()],
                    hourItems[hourIndex],
                    minuteItems[minuteIndex],
                    secondItems[secondIndex]);
            listener.onDateTimeSelected(selectedDate);
        }
        dismiss();
    }
}
