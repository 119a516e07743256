// Stand-in for NumberPickerView (cn.carbswang.android.numberpickerview), which the registry does
// not serve: holds its displayed values and the picked index, shows the picked value, and moves one
// step on a tap (upper half: back, lower half: forward), telling its listener.
package cn.carbswang.android.numberpickerview.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class NumberPickerView extends View {

    public interface OnValueChangeListener {
        void onValueChange(NumberPickerView picker, int oldVal, int newVal);
    }

    private String[] displayedValues = new String[0];
    private int value;
    private OnValueChangeListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public NumberPickerView(Context context) {
        this(context, null);
    }

    public NumberPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.BLACK);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
    }

    /** Shows these values from now on; the picked index stays if it is still among them. */
    public void refreshByNewDisplayedValues(String[] values) {
        displayedValues = values;
        if (value >= values.length) {
            value = 0;
        }
        invalidate();
    }

    public void setValue(int value) {
        this.value = value;
        invalidate();
    }

    public int getValue() {
        return value;
    }

    public void setOnValueChangedListener(OnValueChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && displayedValues.length > 0) {
            int old = value;
            int step = event.getY() < getHeight() / 2f ? -1 : 1;
            value = Math.max(0, Math.min(displayedValues.length - 1, value + step));
            invalidate();
            if (value != old && listener != null) {
                listener.onValueChange(this, old, value);
            }
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (value < displayedValues.length) {
            canvas.drawText(displayedValues[value], getWidth() / 2f,
                    getHeight() / 2f + paint.getTextSize() / 3, paint);
        }
    }
}
