package com.melvovan.special.widget.edittext;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Keeps a number field to at most the given digits before and after the decimal point: extra
 * digits are dropped as they are typed, a leading point becomes "0." and with no decimals allowed
 * the point itself is dropped.
 */
public class DecimalInputWatcher implements TextWatcher {

    private final int integerDigits;
    private final int decimalDigits;

    /**
     * Up to three digits before the point and two after it, as in a score of 100.00.
     */
    public DecimalInputWatcher(EditText editText) {
        this(editText, 3, 2);
    }

    public DecimalInputWatcher(EditText editText, int integerDigits, int decimalDigits) {
        this.integerDigits = integerDigits;
        this.decimalDigits = decimalDigits;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        int point = text.indexOf('.');
        if (point >= 0 && decimalDigits <= 0) {
            s.delete(point, point + 1);
            return;
        }
        if (point == 0) {
            s.insert(0, "0");
            return;
        }
        if (point > 0 && text.length() - point - 1 > decimalDigits) {
            s.delete(point + 1 + decimalDigits, text.length());
            return;
        }
        int integerEnd = point >= 0 ? point : text.length();
        if (integerEnd > integerDigits) {
            s.delete(integerDigits, integerEnd);
        }
    }
}
