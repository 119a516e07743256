/*
 * A NumberPicker that restyles its own digits. Each EditText added as a child gets a shared font,
 * 32sp size and dark text colour. Each onDraw copies the superclass's private drawing state into
 * same-named fields through reflection. It then redraws the wheel itself, with the middle row
 * large and dark, the other rows small and light, and thin solid dividers. The font is static and
 * loaded once, by whichever of init or styleEditText runs first. init must run before the first
 * draw, since spToPx needs context and reflection reads from picker.
 */
package com.melvovan.special.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;


import java.lang.reflect.Field;

public class MyNumberPicker extends NumberPicker {

    /**
     * Shared by every instance; only the first null check that finds it unset loads it from
     * assets.
     */
    private static Typeface font;
    private Context context;

    public MyNumberPicker(Context context) {
        super(context);
        init(context);
    }

    public MyNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MyNumberPicker(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Copies of the superclass's private drawing state. They are valid only after getMyValue has
     * run, which onDraw does at the start of each draw.
     */
    private Paint selectorWheelPaint;
    private int selectorElementHeight;
    private int currentScrollOffset;
    private int bottomSelectionDividerBottom;
    private int topSelectionDividerTop;
    private int scrollState;
    private boolean hideWheelUntilFocused;
    private boolean hasSelectorWheel;
    private int[] selectorIndices;
    private int left;
    private int right;
    private EditText inputText;
    private SparseArray<String> selectorIndexToStringCache;
    private Drawable selectionDivider;
    private int bottom;


    public void init(Context context) {
        this.context = context;
        // Reflection reads fields from picker, so this must be set before the first onDraw.
        this.picker = this;
        if (font == null) {
            font = Typeface.createFromAsset(context.getAssets(), "school_run_data_font.otf");
        }
    }

    @Override
    public void addView(View child) {
        super.addView(child);
        styleEditText(child);
    }

    @Override
    public void addView(View child, int index, android.view.ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        styleEditText(child);
    }

    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        super.addView(child, params);
        styleEditText(child);
    }

    /**
     * addView may run before init has stored a context, for example while the superclass
     * constructor builds its children. So the font is loaded here from the child's own context
     * when still unset.
     */
    private void styleEditText(View v) {
        if (v instanceof EditText) {
            if (font == null) {
                font = Typeface.createFromAsset(v.getContext().getAssets(), "school_run_data_font.otf");
            }
            ((EditText) v).setTextSize(TypedValue.COMPLEX_UNIT_SP, 32);
            ((EditText) v).setTypeface(font);
            ((EditText) v).setTextColor(Color.parseColor("#333333"));
        }
    }


    NumberPicker picker;

    // 通过反射读取 NumberPicker 的私有绘制状态
    @SuppressWarnings("ALL")
    private void getMyValue() {
        // View edges come first. Each loop below then scans NumberPicker's own declared fields for
        // one name and stops at the match. A name not present leaves that copy at its previous or
        // default value.
        this.left = super.getLeft();
        this.right = super.getRight();
        this.bottom = super.getBottom();
        Field[] fields = NumberPicker.class.getDeclaredFields();
        for (Field f : fields) {
            f.setAccessible(true);
            if (f.getName().equals("mSelectorWheelPaint")) {
                try {
                    // For object fields, f.get returns the superclass's own instance. So setting
                    // the typeface here also changes the paint the superclass itself draws with.
                    selectorWheelPaint = (Paint) f.get(picker);
                    selectorWheelPaint.setTypeface(font);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                break;
            }
        }
        for (Field f : fields) {
            f.setAccessible(true);
            if (f.getName().equals("mSelectorElementHeight")) {
                try {
                    selectorElementHeight = (int) f.get(picker);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                break;
            }
        }
        for (Field f : fields) {
            f.setAccessible(true);
            if (f.getName().equals("mCurrentScrollOffset")) {
                try {
                    currentScrollOffset = (int) f.get(picker);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                break;
            }
        }
        for (Field f : fields) {
            f.setAccessible(true);
            if (f.getName().equals("mInputText")) {
                try {
                    inputText = (EditText) f.get(picker);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                break;
            }
        }
        for (Field f : fields) {
            f.setAccessible(true);
            if (f.getName().equals("mSelectorIndexToStringCache")) {
                try {
                    selectorIndexToStringCache = (SparseArray<String>) f.get(picker);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                break;
            }
        }
        for (Field f : fields) {
            f.setAccessible(true);
            if (f.getName().equals("mSelectorIndices")) {
                try {
                    selectorIndices = (int[]) f.get(picker);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                break;
            }
        }
        for (Field f : fields) {
            f.setAccessible(true);
            if (f.getName().equals("mHasSelectorWheel")) {
                try {
                    hasSelectorWheel = (boolean) f.get(picker);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                break;
            }
        }
        for (Field f : fields) {
            f.setAccessible(true);
            if (f.getName().equals("mHideWheelUntilFocused")) {
                try {
                    hideWheelUntilFocused = (boolean) f.get(picker);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                break;
            }
        }
        for (Field f : fields) {
            f.setAccessible(true);
            if (f.getName().equals("mScrollState")) {
                try {
                    scrollState = (int) f.get(picker);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                break;
            }
        }
        for (Field f : fields) {
            f.setAccessible(true);
            if (f.getName().equals("mTopSelectionDividerTop")) {
                try {
                    topSelectionDividerTop = (int) f.get(picker);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                break;
            }
        }
        for (Field f : fields) {
            f.setAccessible(true);
            if (f.getName().equals("mBottomSelectionDividerBottom")) {
                try {
                    bottomSelectionDividerBottom = (int) f.get(picker);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                break;
            }
        }
        for (Field f : fields) {
            f.setAccessible(true);
            if (f.getName().equals("mSelectionDivider")) {
                try {
                    selectionDivider = (Drawable) f.get(picker);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Refreshed on every draw because the scroll offset and the visible indices change while
        // the wheel moves.
        getMyValue();
        selectorWheelPaint.setColor(Color.parseColor("#cccccc"));
        selectorWheelPaint.setTypeface(font);
        // Without a selector wheel, the default drawing is used unchanged.
        if (!hasSelectorWheel) {
            super.onDraw(canvas);
        } else {
            // The wheel rows show unless the superclass is set to hide them until focus and this
            // view has no focus.
            boolean showSelectorWheel = !hideWheelUntilFocused || hasFocus();
            // Horizontal midpoint of the view's width, using integer division: left 100 and right
            // 401 give 150.
            float x = (right - left) / 2;
            // Rows are drawn one selectorElementHeight apart starting at the scroll offset. With
            // offset -40 and height 60, rows sit at y = -40, 20 and 80.
            float y = currentScrollOffset;
            // draw the selector wheel
            final int[] selectorIndices = this.selectorIndices;
            for (int i = 0; i < selectorIndices.length; i++) {
                final int selectorIndex = selectorIndices[i];
                final String scrollSelectorValue = selectorIndexToStringCache.get(selectorIndex);
                // Position 1 is treated as the selected row: 32sp and dark. Every other position
                // is 16sp and light.
                if (i != 1) {
                    selectorWheelPaint.setColor(Color.parseColor("#cccccc"));
                    selectorWheelPaint.setTextSize(spToPx(16));
                } else {
                    selectorWheelPaint.setColor(Color.parseColor("#333333"));
                    selectorWheelPaint.setTextSize(spToPx(32));
                }
                // Do not draw the middle item if input text is visible.
                if ((showSelectorWheel && i != 1)
                        || (i == 1
                        && inputText.getVisibility() != VISIBLE)) {
                    Rect bounds = new Rect();
                    selectorWheelPaint.getTextBounds(scrollSelectorValue, 0, scrollSelectorValue.length(), bounds);
                    canvas.drawText(scrollSelectorValue, x, y, selectorWheelPaint);
                }
                // y advances even for rows that were skipped, so the following rows keep their
                // slots.
                y += selectorElementHeight;
            }

            // draw the selection dividers
            if (showSelectorWheel && selectionDivider != null) {
                selectionDivider = new ColorDrawable(Color.parseColor("#e0e0e0"));
                selectionDivider.setBounds(0, topSelectionDividerTop, right, topSelectionDividerTop + 2);
                selectionDivider.draw(canvas);

                selectionDivider.setBounds(0, bottomSelectionDividerBottom - 2, right, bottomSelectionDividerBottom);
                selectionDivider.draw(canvas);
            }
        }
    }

    private int spToPx(int size) {
        // Scales by the font density and rounds to the nearest pixel: 16sp at a scaledDensity of
        // 3.0 gives 48.5, which truncates to 48.
        return (int) (context.getResources().getDisplayMetrics().scaledDensity * size + 0.5f);
    }
}
