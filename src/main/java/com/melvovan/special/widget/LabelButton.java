/*
 * Text label styled in code, the same way by every constructor: background drawable, white 16 sp
 * text, 8 dp padding on all sides and 10 dp margins.
 */
package com.melvovan.special.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.melvovan.special.R;
import com.melvovan.special.utils.DisplayUtils2;
import com.melvovan.special.widget.textview.CustomTextView;

public class LabelButton extends CustomTextView {
    public LabelButton(Context context) {
        super(context);
        applyStyle(context);
    }

    public LabelButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyStyle(context);
    }

    public LabelButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyStyle(context);
    }


    private void applyStyle(Context context) {
        int padding = DisplayUtils2.dpToPx(8);
        int vertical=DisplayUtils2.dpToPx(8);
        int margin = DisplayUtils2.dpToPx(10);
        setBackgroundResource(R.drawable.label_text_bg);
        setTextColor(context.getResources().getColor(R.color.white));
        // The margins live in LinearLayout.LayoutParams, so they take effect only under a
        // LinearLayout parent that keeps these params.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        setPadding(padding, vertical, padding, vertical);
        layoutParams.setMargins(margin, margin, margin, margin);
        setLayoutParams(layoutParams);
        // setTextSize with a single argument uses sp, so the size follows the user's font scale.
        setTextSize(16);

    }

}
