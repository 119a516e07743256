/*
 * An EditText that shows a clear button as its right compound drawable while it has focus and
 * holds text, and empties the field when that drawable is tapped. The view registers itself as its
 * own TextWatcher and focus listener. It then forwards each text and focus event to optional extra
 * listeners. Callers should use the extra-listener setters, because replacing the focus listener
 * would stop the button from updating. FilterEditText overrides the watcher methods and calls
 * super to keep the button in sync.
 */
package com.melvovan.special.widget.edittext;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.melvovan.special.R;

public class CrossEditText extends AppCompatEditText implements TextWatcher, View.OnFocusChangeListener {

    private Drawable clearDrawable;
    private TextChangeExtraListener textChangeListener;
    private FocusChangeExtraListener focusChangeListener;


    public CrossEditText(Context context) {
        this(context, null);
    }

    public CrossEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public CrossEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initClearButton();
    }

    private void initClearButton() {
        // Index 2 is the right drawable. One set in XML is reused; otherwise the clear_button
        // resource is loaded.
        clearDrawable = getCompoundDrawables()[2];
        if (null == clearDrawable) {
            clearDrawable = getResources().getDrawable(R.drawable.clear_button);
        }

        assert clearDrawable != null;
        // Bounds are set by hand because setCompoundDrawables draws with each drawable's own
        // bounds; each side is shrunk by 5 px from the intrinsic size.
        clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth() - 5, clearDrawable.getIntrinsicHeight() - 5);
        // Hidden at first; focus or a text change shows it.
        setCrossVisible(false);
        this.setOnFocusChangeListener(this);
        this.addTextChangedListener(this);
    }


    @Override
    public void setBackgroundResource(int resid) {
        super.setBackgroundResource(resid);
    }

    /**
     * Keeps the left, top and bottom drawables and swaps only the right slot between clearDrawable
     * and null.
     */
    public  void setCrossVisible(boolean visible) {
        Drawable right = visible ? clearDrawable : null;
        setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (getCompoundDrawables()[2] != null) {
                // A tap counts when its x lies between the start of the total right padding, which
                // includes the drawable, and the plain padding edge. For example, with width 300,
                // total right padding 60 and plain right padding 10, any x in (240, 290) clears
                // the text. The event still goes to super.
                boolean touch = event.getX() > (getWidth() - getTotalPaddingRight()) && (event.getX() < ((getWidth() - getPaddingRight())));
                if (touch) {
                    this.setText("");
                }
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (null != textChangeListener) {
            this.textChangeListener.beforeTextChangedExtra(s, start, count, after);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Visibility comes from the current text length, not from the callback arguments.
        setCrossVisible(getText().length() > 0);
        if (null != textChangeListener) {
            this.textChangeListener.onTextChangedExtra(s, start, before, count);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (null != textChangeListener) {
            this.textChangeListener.afterTextChangedExtra(s);
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Losing focus always hides the button, even when text is present.
        if (hasFocus) {
            setCrossVisible(getText().length() > 0);
        } else {
            setCrossVisible(false);
        }
        if (null != focusChangeListener) {
            this.focusChangeListener.onFocusChangeExtra(v, hasFocus);
        }
    }

    public void setOnTextChangeExtraListener(TextChangeExtraListener listener) {
        this.textChangeListener = listener;
    }

    public void setOnFocusChangeExtraListener(FocusChangeExtraListener listener) {
        this.focusChangeListener = listener;
    }

    public interface FocusChangeExtraListener {
        void onFocusChangeExtra(View v, boolean hasFocus);
    }

    public interface TextChangeExtraListener {

        void beforeTextChangedExtra(CharSequence s, int start, int count, int after);

        void onTextChangedExtra(CharSequence s, int start, int before, int count);

        void afterTextChangedExtra(Editable s);
    }

}
