/*
 * A modal text dialog with cancel and ensure buttons that forward to an optional
 * DialogActionListener; neither button closes the dialog itself. The constructor inflates and
 * binds the layout, then sets an empty header and no body. showMessage then sets the message text
 * and shows the dialog.
 */
package com.melvovan.special.widget.dialog;

import android.content.Context;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melvovan.special.R;
import com.melvovan.special.utils.InflaterUtils;
import com.melvovan.special.widget.textview.CustomTextView;

public class TextDialog extends ModalDialog {

    @BindView(R.id.cancel_button)
    public CustomTextView cancelButton;
    @BindView(R.id.ensure_button)
    public CustomTextView ensureButton;
    @BindView(R.id.text)
    public CustomTextView textView;

    private DialogActionListener listener;

    public TextDialog(Context context) {
        super(context);
        // inflate goes through the overridden bindView, so the fields are bound before the chained
        // setters and any showMessage call.
        inflate(R.layout.layout_dialog_text, context)
                .setHeaderText("")
                .setBodyText(null)
                .setCanceledOnTouchOutside(true);
    }

    @Override
    public ModalDialog inflate(int layoutId, Context context) {
        return bindView(InflaterUtils.inflate(layoutId, null, false), context);
    }

    @Override
    public ModalDialog bindView(View view, Context context) {
        // Binds the fields before the base bindView handles the same view.
        ButterKnife.bind(this, view);
        return super.bindView(view, context);
    }

    public void showMessage(String message) {
        // textView is bound by the constructor's inflate, so showMessage needs no other set-up.
        textView.setText(message);
        super.show();
    }

    public void setActionListener(DialogActionListener listener) {
        this.listener = listener;
    }

    @OnClick(R.id.cancel_button)
    void onCancel() {
        if (listener != null) {
            listener.onCancelled();
        }
    }

    @OnClick(R.id.ensure_button)
    void onEnsure() {
        if (listener != null) {
            listener.onEnsured();
        }
    }

    public interface DialogActionListener {
        void onEnsured();

        void onCancelled();
    }

}
