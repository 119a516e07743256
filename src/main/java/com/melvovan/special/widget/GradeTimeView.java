/*
 * Lets a user pick a time on two wheel pickers and reports it as text such as "05:30.25" plus a
 * millisecond count. setPickContent parses an 8-character string into three numbers and presets
 * both pickers. After that, each picker selection updates its value and padded text and calls
 * notifyResult. The third value, tenthValue, is set only from the parsed string, since neither
 * picker listener touches it.
 */
package com.melvovan.special.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.melvovan.special.R;
import com.melvovan.special.utils.LogUtils;
import com.melvovan.special.utils.UrlStringUtils;

/**
 * 成绩录入界面
 *
 */

public class GradeTimeView extends RelativeLayout {

    private PickValueView hourPicker;
    private PickValueView minutePicker;
    private PickCompleteListener pickCompleteListener;
    private String content;
    private String displayTime;
    private long durationMillis;
    /**
     * These values and their two-digit texts are shared by applyContent, the picker listeners and
     * notifyResult; they start at 0 and "00".
     */
    private int minuteValue = 0;
    private int secondValue = 0;
    private int tenthValue = 0;
    private String minuteText = "00";
    private String secondText = "00";
    private String tenthText = "00";

    public GradeTimeView(Context context) {
        super(context);
        init(context);
    }

    public GradeTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GradeTimeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * 初始化view
     */
    private void init(Context context) {
        // Inflates the layout before the lookups, so both pickers exist when setupPickers attaches
        // the listeners.
        inflate(context, R.layout.view_grade_time, this);
        hourPicker = (PickValueView) findViewById(R.id.pickValue_1);
        minutePicker = (PickValueView) findViewById(R.id.pickValue_2);
        setupPickers();
    }

    private void applyContent() {
        int hourInt = 0;
        int minutesInt = 0;
        int secondInt = 0;
        // Reads two-digit fields at positions 0-1, 3-4 and 6-7, so "05:30.25" gives 5, 30 and 25;
        // characters 2 and 5 are skipped. Empty content or any other length leaves all three at 0.
        if (UrlStringUtils.allPresent(content) && content.length() == 8) {
            char first = content.charAt(0);
            char second = content.charAt(1);
            hourInt = digitToInt(first) * 10 + digitToInt(second);
            minutesInt = digitToInt(content.charAt(3)) * 10 + digitToInt(content.charAt(4));
            secondInt = digitToInt(content.charAt(6)) * 10 + digitToInt(content.charAt(7));
        }

        // Each array holds its own index: 0 to 59 for the two picker lists, 0 to 99 for the last
        // field. Indexing by a parsed number returns that same number.
        Integer[] hours = new Integer[60];
        Integer[] minutes = new Integer[60];
        Integer[] seconds = new Integer[100];

        for (int i = 0; i < hours.length; i++) {
            hours[i] = i;
        }
        for (int i = 0; i < minutes.length; i++) {
            minutes[i] = i;
        }
        for (int i = 0; i < seconds.length; i++) {
            seconds[i] = i;
        }

        minuteValue = hours[hourInt];
        secondValue = minutes[minutesInt];
        tenthValue = seconds[secondInt];

        // Pads to two digits: 7 becomes "07", and 12 stays "12".
        if (minuteValue <= 9) {
            minuteText = "0" + minuteValue;
        } else {
            minuteText = minuteValue + "";
        }
        if (secondValue <= 9) {
            secondText = "0" + secondValue;
        } else {
            secondText = secondValue + "";
        }
        if (tenthValue <= 9) {
            tenthText = "0" + tenthValue;
        } else {
            tenthText = tenthValue + "";
        }

        // Only the two pickers are preset, each with the full value list and the parsed value
        // selected.
        hourPicker.setValueData(hours, minuteValue, true);
        minutePicker.setValueData(minutes, secondValue, true);

    }

    private int digitToInt(char digit) {
        // A non-digit character makes Integer.valueOf throw NumberFormatException.
        return Integer.valueOf(String.valueOf(digit));
    }

    private void setupPickers() {

        hourPicker.setOnSelectedChangeListener(new PickValueView.OnSelectedChangeListener() {
            @Override
            public void onSelectedChange(PickValueView sender, Object value) {
                minuteValue = (Integer) value;
                if (minuteValue <= 9) {
                    minuteText = "0" + minuteValue;
                } else {
                    minuteText = minuteValue + "";
                }
                notifyResult();
            }
        });

        minutePicker.setOnSelectedChangeListener(new PickValueView.OnSelectedChangeListener() {
            @Override
            public void onSelectedChange(PickValueView sender, Object value) {
                secondValue = (Integer) value;
                if (secondValue <= 9) {
                    secondText = "0" + secondValue;
                } else {
                    secondText = secondValue + "";
                }
                notifyResult();
            }
        });
    }

    public void setPickCompleteListener(PickCompleteListener listener) {
        pickCompleteListener = listener;
    }

    public interface PickCompleteListener {
        void onPickComplete(String timeText, long timeMillis);
    }

    /**
     * Does nothing without a listener, so displayTime and durationMillis are refreshed only when
     * one is set.
     */
    public void notifyResult() {
        if (pickCompleteListener != null) {
            displayTime = minuteText + ":" + secondText + "." + tenthText;
            // Example: 5, 30 and 25 give 5×60000 + 30×1000 + 25×10 = 330250 ms, with the text
            // "05:30.25".
            durationMillis = minuteValue * 60 * 1000 + secondValue * 1000 + tenthValue * 10;
            pickCompleteListener.onPickComplete(displayTime, durationMillis);
            LogUtils.log("result = " + displayTime + " time = " + durationMillis );
        }
    }


    /**
     * The time argument lands in durationMillis but is replaced by the next notifyResult; the
     * pickers are set from the string alone.
     */
    public void setPickContent(String content, long time) {
        this.content = content;
        this.durationMillis = time;
        applyContent();
    }

}
