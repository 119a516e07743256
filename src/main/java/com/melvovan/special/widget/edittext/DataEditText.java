/*
 * An EditText that draws its text in a font loaded from the SANS4.OTF asset. The Typeface sits in
 * a static field, so the asset is read once per process and shared by every instance.
 */
package com.melvovan.special.widget.edittext;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

public class DataEditText extends AppCompatEditText {
    /**
     * print style singleton
     */
    private static Typeface typeface;

    public DataEditText(Context context) {
        super(context);
        applyTypeface();
    }

    public DataEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyTypeface();
    }

    public DataEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyTypeface();
    }

    /**
     * Runs after the superclass constructor has applied the XML attributes, so this font replaces
     * any typeface set in the layout.
     */
    private void applyTypeface() {
        if (typeface == null) {
            typeface = Typeface.createFromAsset(this.getContext().getAssets(), "SANS4.OTF");
        }
        this.setTypeface(typeface);
    }
}
