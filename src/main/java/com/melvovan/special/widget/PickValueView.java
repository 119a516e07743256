package com.melvovan.special.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

/**
 * A wheel that shows a list of values and reports the one the user turns to.
 */
public class PickValueView extends NumberPicker {

    public interface OnSelectedChangeListener {
        void onSelectedChange(PickValueView sender, Object value);
    }

    private Object[] values;
    private OnSelectedChangeListener selectedChangeListener;

    public PickValueView(Context context) {
        super(context);
        init();
    }

    public PickValueView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        setOnValueChangedListener(new OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (selectedChangeListener != null && values != null && newVal < values.length) {
                    selectedChangeListener.onSelectedChange(PickValueView.this, values[newVal]);
                }
            }
        });
    }

    /**
     * Shows the values and turns the wheel to the one equal to selected (the first when none is).
     * With loop the wheel wraps from the last value to the first. Null values leave it empty.
     */
    public void setValueData(Object[] values, Object selected, boolean loop) {
        this.values = values;
        setDisplayedValues(null);
        setMinValue(0);
        if (values == null || values.length == 0) {
            setMaxValue(0);
            return;
        }
        String[] texts = new String[values.length];
        int index = 0;
        for (int i = 0; i < values.length; i++) {
            texts[i] = String.valueOf(values[i]);
            if (values[i] != null && values[i].equals(selected)) {
                index = i;
            }
        }
        setMaxValue(values.length - 1);
        setDisplayedValues(texts);
        setWrapSelectorWheel(loop);
        setValue(index);
    }

    public void setOnSelectedChangeListener(OnSelectedChangeListener listener) {
        this.selectedChangeListener = listener;
    }
}
