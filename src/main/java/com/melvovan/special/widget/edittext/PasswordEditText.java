/*
 * Masks the text in every constructor. On a finger lift over the right compound drawable it
 * toggles between masked and plain text. textShown records which transformation is currently set.
 */
package com.melvovan.special.widget.edittext;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A field whose text is masked. When the layout gives it a right drawable (an eye), touching that
 * drawable shows or masks the text again.
 */
public class PasswordEditText extends AppCompatEditText {

    /**
     * Starts false to match the mask the constructors apply, so the first tap shows the text.
     */
    private boolean textShown;

    public PasswordEditText(Context context) {
        super(context);
        mask();
    }

    public PasswordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        mask();
    }

    public PasswordEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mask();
    }

    private void mask() {
        setTransformationMethod(PasswordTransformationMethod.getInstance());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Index 2 of getCompoundDrawables is the right drawable. x must fall between the
        // drawable's left edge and the right padding: width 400, padding 16 and a 56 px
        // drawable-plus-gap give 328 < x < 384.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() > getWidth() - getTotalPaddingRight()
                && event.getX() < getWidth() - getPaddingRight()) {
            textShown = !textShown;
            setTransformationMethod(textShown ? HideReturnsTransformationMethod.getInstance()
                    : PasswordTransformationMethod.getInstance());
            // Keeps the cursor at the end of the text after switching.
            setSelection(length());
            // Consumes the tap, so the text view does not also handle it.
            return true;
        }
        return super.onTouchEvent(event);
    }
}
