/*
 * ModalDialog whose custom view holds a text field plus cancel and confirm buttons, wired by
 * ButterKnife when the view is bound. Confirm rejects empty input with a toast. When maxLength is
 * above 0, it also rejects text whose display width exceeds maxLength. It closes without a
 * callback when the text equals initialText, and otherwise hands the text to the listener and
 * closes.
 */
package com.melvovan.special.widget.dialog;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melvovan.lp_base.uitls.ToastUtils;
import com.melvovan.special.R;
import com.melvovan.special.utils.InflaterUtils;
import com.melvovan.special.utils.UrlStringUtils;

public class TextInputDialog extends ModalDialog {

    public interface OnTextEnteredListener {
        void onTextEntered(String text);
    }

    @BindView(R.id.input_edit_text)
    EditText editText;
    private OnTextEnteredListener listener;
    private String initialText;
    private int maxLength;

    @Override
    public ModalDialog inflate(int layoutId, Context context) {
        return bindView(InflaterUtils.inflate(layoutId, null, false), context);
    }

    @Override
    public ModalDialog bindView(View view, Context context) {
        // Binds before handing the view to the builder, so editText and both click handlers belong
        // to this view; a view lacking any of the three ids makes the bind throw.
        ButterKnife.bind(this, view);
        return super.bindView(view, context);
    }

    @OnClick(R.id.cancel_button)
    public void onCancel() {
        dismiss();
    }

    @OnClick(R.id.ensure_button)
    public void onEnsure() {
        Editable textEditable = editText.getText();
        if (textEditable == null || textEditable.length() == 0) {
            ToastUtils.showTextToast(context, context.getString(R.string.your_input_content_not_valid));
            return;
        }

        if (maxLength > 0) {
            String inputText = textEditable.toString();
            // The limit is compared with UrlStringUtils.getDisplayWidth, not with the character
            // count.
            if (UrlStringUtils.getDisplayWidth(inputText) > maxLength) {
                // The message shows maxLength / 2 in place of the max_length text; e.g. a
                // maxLength of 20 is shown as 10.
                ToastUtils.showTextToast(context, context.getString(R.string.max_input_length).replace(context.getString(R.string.max_length),
                        (maxLength / 2) + ""));
                return;
            }
        }
        String text = textEditable.toString();
        // TextUtils.equals treats two nulls as equal; unchanged text just closes the dialog.
        if (TextUtils.equals(initialText, text)) {
            dismiss();
            return;
        }

        if (listener != null) {
            listener.onTextEntered(text);
            dismiss();
        }
    }

    /**
     * Protected, so instances come from subclasses or this package.
     */
    protected TextInputDialog(Context context) {
        super(context);
    }
}
