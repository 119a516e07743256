/*
 * Bottom sheet with one NumberPickerView over a list of strings that reports the chosen index and
 * text when confirm is pressed. setValues loads the strings into the picker, and showWithValue
 * shows the dialog and moves the picker to a given string. onValueChange keeps selectedIndex and
 * selectedValue in step with scrolling, so onClick can pass them to the listener.
 */
package com.melvovan.special.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import com.melvovan.special.R;

public class NumberPickerDialog extends Dialog implements View.OnClickListener, NumberPickerView.OnValueChangeListener {

    private Context context;
    private String[] values;
    private String selectedValue;
    private int selectedIndex;
    NumberPickerView picker;
    private OnValueConfirmListener listener;

    public NumberPickerDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        setupView();
    }

    public NumberPickerDialog(Context context) {
        this(context, R.style.no_title_with_anime);
    }


    /**
     * Searches linearly for the first entry equal to value; TextUtils.equals makes null match
     * null. With no match, selectedValue keeps whatever it held before. Only when that is null or
     * empty does the selection fall back to index 0, and then the picker itself is not moved.
     */
    private void selectValue(String value) {
        if (values!=null) {
            for (int i = 0; i < values.length; i++) {
                if (TextUtils.equals(values[i], value)) {
                    picker.setValue(i);
                    selectedValue = value;
                    selectedIndex = i;
                    break;
                }
            }
            if (TextUtils.isEmpty(selectedValue)) {
                selectedIndex = 0;
                selectedValue = values[0];
            }
        }
    }


    /**
     * values must already be set through setValues, otherwise selectValue does nothing and the
     * previous selection stays.
     */
    public void showWithValue(String value) {
        super.show();
        selectValue(value);
    }

    public void setValues(String[] values) {
        this.values = new String[values.length];
        this.values = values;
        if (this.values != null) {
            picker.refreshByNewDisplayedValues(this.values);
        }
    }


    private void setupView() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_easy_pick_run_sound_frequency, null);
        picker = (NumberPickerView) view.findViewById(R.id.layout_dialog_number_picker_picker);
        picker.setOnValueChangedListener(this);
        view.findViewById(R.id.ensure_button).setOnClickListener(this);
        view.findViewById(R.id.cancel_button).setOnClickListener(this);
        setContentView(view);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.popup_animation_fly_from_bottom_enter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_button:
                dismiss();
                break;
            // Reports the last index and value recorded by onValueChange or selectValue. If the
            // user never scrolled and showWithValue was not used, these are 0 and null.
            case R.id.ensure_button:
                if (listener!=null){
                    listener.onConfirm(selectedIndex,selectedValue);
                }
                dismiss();
                break;
        }
    }

    public void setListener(OnValueConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
        // -1 is ignored. Any other index updates selectedIndex, but selectedValue changes only
        // when the index lies inside values. For example, newVal 5 with four values sets the index
        // to 5 and keeps the old text.
        if (newVal!=-1){
            selectedIndex = newVal;
            if (newVal<values.length){
                selectedValue = values[newVal];
            }
        }
    }

    public interface OnValueConfirmListener{
        void onConfirm(int index,String value);
    }
}
