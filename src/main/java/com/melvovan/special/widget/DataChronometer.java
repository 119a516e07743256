/*
 * Chronometer that shows its time in a font loaded from the app's assets; every constructor calls
 * applyTypeface, which creates the typeface on first use and caches it in a static field shared by
 * all instances.
 */
package com.melvovan.special.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Chronometer;

public class DataChronometer extends Chronometer{

    private static Typeface typeface;

    public DataChronometer(Context context) {
        super(context);
        applyTypeface();
    }

    public DataChronometer(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyTypeface();
    }

    public DataChronometer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyTypeface();
    }

    private void applyTypeface() {
        if (typeface == null) {
            typeface = Typeface.createFromAsset(getContext().getAssets(),"school_run_data_font.otf");
        }
        setTypeface(typeface);
    }
}
