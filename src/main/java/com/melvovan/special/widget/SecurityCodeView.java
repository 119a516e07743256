package com.melvovan.special.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;

import com.melvovan.special.R;

/**
 * A masked field for a code of app_password_length characters. Every edit tells the listener
 * whether the code is complete, and a complete code is handed on.
 */
public class SecurityCodeView extends AppCompatEditText {

    public interface OnInputCompleteListener {
        void onInputComplete(String inputText);

        void onInputChanged(boolean complete);
    }

    private OnInputCompleteListener inputCompleteListener;

    public SecurityCodeView(Context context) {
        this(context, null);
    }

    public SecurityCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        final int length = getResources().getInteger(R.integer.app_password_length);
        setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (inputCompleteListener == null) {
                    return;
                }
                boolean complete = s.length() == length;
                inputCompleteListener.onInputChanged(complete);
                if (complete) {
                    inputCompleteListener.onInputComplete(s.toString());
                }
            }
        });
    }

    public void setInputCompleteListener(OnInputCompleteListener listener) {
        this.inputCompleteListener = listener;
    }
}
