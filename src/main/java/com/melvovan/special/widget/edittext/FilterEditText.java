/*
 * A CrossEditText that caps input by encoded byte length instead of character count. It tells a
 * listener when the text changes or the IME finishes composing. The cap comes from the
 * maxInputSize XML attribute, with a default of 1000. setMaxInputSize can change it later, because
 * the filter reads the field on every call. An AttributeSet is required, so the one-argument
 * constructor throws IllegalStateException.
 */
package com.melvovan.special.widget.edittext;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

import com.melvovan.lp_base.uitls.ToastUtils;
import com.melvovan.special.R;
import com.melvovan.special.utils.LogUtils;

import java.io.UnsupportedEncodingException;

public class FilterEditText extends CrossEditText implements TextWatcher {

    private int maxInputSize;
    private Context context;
    private FinishComposingListener finishComposingListener;

    public void setMaxInputSize(int maxInputSize) {
        this.maxInputSize = maxInputSize;
    }


    public FilterEditText(Context context) {
        this(context,null);
    }

    public FilterEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public FilterEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr);
    }

    private void initAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        this.context = context;

        if (attrs == null) {
            throw new IllegalStateException("Params must be defined in AttributeSet");
        }
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.FilterEditText, defStyleAttr, 0);

        if (ta != null) {
            // 获取配置的最大输入长度
            maxInputSize = ta.getInt(R.styleable.FilterEditText_maxInputSize, 1000);
            ta.recycle();
        }

        // setFilters replaces any filters set from XML, such as maxLength.
        this.setFilters(new InputFilter[]{new InputFilter() {


            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                CharSequence disableStr = source;
                try {

                    // Sizes are counted in GB18030 bytes: 1 for ASCII and 2 for common CJK
                    // characters. The limit is maxInputSize / 2, and dest still includes the range
                    // being replaced. For example, maxInputSize 20 gives a 10-byte limit. With 8
                    // bytes present, one CJK character makes 10 and is accepted. A second makes 12
                    // and is rejected with a toast.
                    int destBytes = dest.toString().getBytes("GB18030").length;
                    int sourceBytes = source.toString().getBytes("GB18030").length;

                    LogUtils.log(String.valueOf(destBytes + sourceBytes));

                    if (destBytes + sourceBytes > maxInputSize / 2) {

                        // The toast takes the max_input_length string and replaces its max_length
                        // placeholder with the byte limit.
                        ToastUtils.showTextToast(context, context.getString(R.string.max_input_length).replace(context.getString(R.string.max_length), maxInputSize / 2 + ""));

                        disableStr = "";
                    } else if (source.length() < 1 && dend - dstart >= 1) {
                        disableStr = "";
                    }


                    return disableStr;
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                // If the encoding is not supported, the input is replaced with nothing.
                return "";
            }
        }});

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        super.beforeTextChanged(s, start, count, after);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // super keeps the clear button updated; the composing listener is then called on every
        // text change, not only when composing ends.
        super.onTextChanged(s, start, before, count);

        if(finishComposingListener != null){
            finishComposingListener.finishComposing();
        }

    }

    @Override
    public void afterTextChanged(Editable s) {
        super.afterTextChanged(s);
    }

    public void setOnFinishComposingListener(FinishComposingListener finishComposingListener){
        this.finishComposingListener = finishComposingListener;
    }



    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        InputConnection inputConnection = super.onCreateInputConnection(outAttrs);
        // The wrapper is non-mutable and passes every call through to the original connection; it
        // only adds the callback in finishComposingText.
        return new FilterInputConnection(inputConnection, false);
    }

    public class FilterInputConnection extends InputConnectionWrapper {

        public FilterInputConnection(InputConnection target, boolean mutable) {
            super(target, mutable);
        }

        @Override
        public boolean finishComposingText() {
            // The real finish runs first, so the listener sees the committed text.
            boolean result =  super.finishComposingText();
            if(finishComposingListener != null){
                finishComposingListener.finishComposing();
            }
            return  result;
        }
    }


    public interface FinishComposingListener{
        void finishComposing();
    }
}
