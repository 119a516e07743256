/*
 * Gives every instance the font from the asset SANS4.OTF, loaded once into a static field shared
 * by all instances.
 */
package com.melvovan.special.widget.textview;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.melvovan.special.utils.LogUtils;

public class NewFontTextView extends AppCompatTextView {

    /**
     * Shared cache, so the asset is read only once while loads succeed.
     */
    private static Typeface typeface;

    public NewFontTextView(Context context) {
        super(context);

        loadTypeface();
    }

    public NewFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        loadTypeface();
    }

    public NewFontTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        loadTypeface();
    }

    private void loadTypeface() {
        // Failures are only logged. The default font stays, and because the cache stays null, the
        // next instance retries the load.
        try {
            if (typeface == null) {
                typeface = Typeface.createFromAsset(getContext().getAssets(), "SANS4.OTF");
            }

            setTypeface(typeface);
        } catch (Exception e) {
            LogUtils.logError( "设置新字体失败");
        }
    }
}
