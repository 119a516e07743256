/*
 * Offers a bottom-anchored picker for a day in the past week, an hour and a minute, and returns
 * the choice as a formatted string. The constructor inflates and binds the layout, fills the three
 * wheels with their labels and attaches change listeners that record the picked indices.
 * setSelection stores indices that show() later pushes onto the wheels. The confirm button builds
 * the string from the day wheel's value plus the recorded hour and minute indices.
 */
package com.melvovan.special.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import com.melvovan.special.R;
import com.melvovan.special.utils.DateHelper;
import com.melvovan.special.utils.DateUtils;
import com.melvovan.special.utils.DisplayUtils2;
import com.melvovan.special.utils.InflaterUtils;
import com.melvovan.special.utils.LogUtils;

public class DateTimePickerDialog extends Dialog {

    @BindView(R.id.layout_dialog_date_picker_month)
    NumberPickerView mMonthDayPicker;
    @BindView(R.id.layout_dialog_date_picker_hour)
    NumberPickerView mHourPicker;
    @BindView(R.id.layout_dialog_date_picker_minute)
    NumberPickerView mMinutePicker;

    /**
     * Indices into the label arrays. The hour and minute indices may be clamped to the present
     * time, so they can differ from what the wheels show.
     */
    private int selectedDayIndex;
    private int selectedHourIndex;
    private int selectedMinuteIndex;

    private String[] dayItems;
    private String[] hourItems;
    private String[] minuteItems;

    private OnDateTimeSelectedListener listener;

    public DateTimePickerDialog(Context context) {
        super(context, R.style.no_title_with_anime);
        // initWindow must run first because it binds the picker fields that the later init and
        // listener calls use.
        initWindow();
        initDayPicker();
        initHourPicker();
        initMinutePicker();
        setupListeners();
    }

    private void initWindow() {
        View view = InflaterUtils.inflate(R.layout.layout_dialog_date_time_picker, null);
        setContentView(view);
        ButterKnife.bind(this, view);
        setContentView(view);
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.width = DisplayUtils2.getScreenWidth();
        window.setAttributes(layoutParams);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.popup_animation_fly_from_bottom_enter);
    }


    /**
     * The indices are only stored here; the wheels move to them at the next show().
     */
    public void setSelection(int dayIndex, int hourIndex , int minuteIndex){
        selectedDayIndex = dayIndex;
        selectedHourIndex = hourIndex;
        selectedMinuteIndex = minuteIndex;
    }

    private void initDayPicker() {
        dayItems = new String[7];
        long currentTime = System.currentTimeMillis();
        // This is 86,400,000 ms, which still fits in an int.
        long oneDay = 1000 * 3600 * 24;
        // Index 0 is today and index 6 is six days ago, so the wheel lists days from newest to
        // oldest.
        for (int i = 6; i >= 0; i--) {
            String day = DateHelper.formatMonthDay(currentTime - oneDay * i);
            dayItems[i] = day;
        }
        mMonthDayPicker.refreshByNewDisplayedValues(dayItems);
    }

    private void initMinutePicker() {
        minuteItems = new String[60];
        for (int i = 0; i < 60; i++) {
            // Pads single digits to two characters: for example, 5 becomes 05, which gives labels
            // 00 to 59.
            if (i < 10) {
                minuteItems[i] = "0" + i;
            } else {
                minuteItems[i] = "" + i;
            }
        }
        mMinutePicker.refreshByNewDisplayedValues(minuteItems);
    }

    private void initHourPicker() {
        hourItems = new String[24];
        for (int i = 0; i < 24; i++) {
            // Uses the same two-digit padding as the minutes, giving labels 00 to 23.
            if (i < 10) {
                hourItems[i] = "0" + i;
            } else {
                hourItems[i] = "" + i;
            }
        }
        mHourPicker.refreshByNewDisplayedValues(hourItems);
    }

    @Override
    public void show() {
        // The wheels are synced after super.show(), so the stored selection is what appears each
        // time the dialog opens.
        super.show();
        syncDayPicker();
        syncHourPicker();
        syncMinutePicker();
    }

    private void syncDayPicker() {
        mMonthDayPicker.setValue(selectedDayIndex);
    }

    private void syncHourPicker() {
        mHourPicker.setValue(selectedHourIndex);
    }

    private void syncMinutePicker() {
        mMinutePicker.setValue(selectedMinuteIndex);
    }

    private void setupListeners() {
        mMonthDayPicker.setOnValueChangedListener(new NumberPickerView.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
                LogUtils.log("mMonthDayPicker oldVal = " + oldVal + " newVal = " + newVal);
                selectedDayIndex = newVal;
            }
        });
        mHourPicker.setOnValueChangedListener(new NumberPickerView.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
                LogUtils.log("mMonthDayPicker oldVal = " + oldVal + " newVal = " + newVal);
                // A later hour than now is stored as the current hour, e.g. picking 18 at 14:xx
                // stores 14, when today is picked. The picker still shows 18.
                int currentHour = DateUtils.currentHour();
                if (selectedDayIndex == 0 && newVal > currentHour) {
                    selectedHourIndex = currentHour;
                }else {
                    selectedHourIndex = newVal;
                }
            }
        });
        mMinutePicker.setOnValueChangedListener(new NumberPickerView.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
                LogUtils.log("mMinutePicker oldVal = " + oldVal + " newVal = " + newVal);
                // The same rule for minutes, applied only when today and the current hour are
                // picked.
                int currentMinute = DateUtils.currentMinute();
                // For example, at 14:30 with today picked, an hour index of 14 or later and a
                // minute of 45 store 30.
                if (selectedDayIndex == 0 && selectedHourIndex >= DateUtils.currentHour() && newVal > currentMinute) {
                    selectedMinuteIndex = currentMinute;
                }else {
                    selectedMinuteIndex = newVal;
                }
            }
        });
    }

    public void setListener(OnDateTimeSelectedListener listener) {
        this.listener = listener;
    }

    @OnClick(R.id.cancel_button)
    void clickCancel() {
        this.dismiss();
    }

    @OnClick(R.id.ensure_button)
    void clickEnsure() {
        if (listener != null) {
            // The day label comes from the wheel's value, while the hour and minute come from the
            // stored indices. The format resource takes the three labels in that order.
            String dateTime = String.format(getContext().getString(R.string.date_picker_date_time_formatter), dayItems[mMonthDayPicker.getValue()], hourItems[selectedHourIndex], minuteItems[selectedMinuteIndex]);
            listener.onDateTimeSelected(dateTime);
        }
        // Dismisses whether or not a listener is set.
        dismiss();
    }

    public interface OnDateTimeSelectedListener {
        void onDateTimeSelected(String dateTime);
    }
}
