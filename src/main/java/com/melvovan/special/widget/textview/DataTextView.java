/*
 * Gives every instance the font from the asset school_run_data_font.otf. The font is loaded once
 * into a static field shared by all instances in the process.
 */
package com.melvovan.special.widget.textview;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.melvovan.special.utils.LogUtils;

public class DataTextView extends AppCompatTextView {

    private static Typeface typeface;

    public DataTextView(Context context) {
        super(context);

        loadTypeface();
    }

    public DataTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        loadTypeface();
    }

    public DataTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        loadTypeface();
    }

    private void loadTypeface() {
        // Any failure, such as a missing asset, is only logged. The view keeps its default font,
        // and because the cache stays null, the next instance tries the load again.
        try {
            if (typeface == null) {
                typeface = Typeface.createFromAsset(getContext().getAssets(), "school_run_data_font.otf");
            }

            setTypeface(typeface);
        } catch (Exception e) {
            LogUtils.logError("设置字体失败");
        }
    }
}
