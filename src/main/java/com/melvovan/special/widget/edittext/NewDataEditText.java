/*
 * An EditText that draws its text in a font loaded from the school_run_data_font.otf asset. Its
 * static Typeface is loaded once per process and shared by every instance. It is kept apart from
 * DataEditText's cache.
 */
package com.melvovan.special.widget.edittext;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

public class NewDataEditText extends AppCompatEditText {
    /**
     * print style singleton
     */
    private static Typeface typeface;

    public NewDataEditText(Context context) {
        super(context);
        applyTypeface();
    }

    public NewDataEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyTypeface();
    }

    public NewDataEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyTypeface();
    }

    /**
     * Runs after the superclass constructor, so this font overrides any typeface given in XML
     * attributes.
     */
    private void applyTypeface() {
        if (typeface == null) {
            typeface = Typeface.createFromAsset(this.getContext().getAssets(), "school_run_data_font.otf");
        }
        this.setTypeface(typeface);
    }
}
