/*
 * Password entry dialog with a security code input, an error line, a confirm button and a close
 * icon. The code view reports a completed entry through onInputComplete, which stores it, and any
 * input change clears the error line. On confirm, the stored password is checked against a length
 * read from resources: a missing or short one shows an error, otherwise it goes to the listener.
 * The dialog stays open in both cases. Only the one-argument constructor builds the views and
 * blocks closing by back key or outside tap.
 */
package com.melvovan.special.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.melvovan.special.R;
import com.melvovan.special.widget.SecurityCodeView;

public class PasswordInputDialog extends Dialog implements View.OnClickListener, SecurityCodeView.OnInputCompleteListener {

    TextView errorText;
    SecurityCodeView codeView;
    private TextView ensureButton;

    public interface PasswordSubmitListener {
        void onPasswordSubmitted(String password);
    }

    private PasswordSubmitListener listener;

    public PasswordInputDialog(Context context, int themeResId) {
        super(context, themeResId);
        // Assigned here although the field is declared further down; it is set before initView
        // reads it.
        this.context = context;
    }

    public PasswordInputDialog(Context context) {
        this(context, R.style.no_title);
        // Neither the back key nor an outside tap closes it; within this class only the close icon
        // calls dismiss.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        initView();
    }

    private Context context;

    public void initView() {
        // Inflated with no parent; adjustWindow, not the layout root, sets the window size.
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_dialog_input_password, null);
        codeView = (SecurityCodeView) contentView.findViewById(R.id.scv_edittext);
        errorText = (TextView) contentView.findViewById(R.id.tv_text);
        ensureButton = (TextView) contentView.findViewById(R.id.ensure_button);
        ensureButton.setOnClickListener(this);
        contentView.findViewById(R.id.img_close).setOnClickListener(this);
        codeView.setInputCompleteListener(this);
        setContentView(contentView);
        // Runs after setContentView so the window already exists when its attributes are changed.
        adjustWindow();
    }

    private void adjustWindow() {
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.TOP);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        Display display = dialogWindow.getWindowManager().getDefaultDisplay();
        // Top gravity with 60% of display height and 90% of display width, truncated to int; e.g.
        // a 1080x1920 display gives 972 by 1152 px.
        lp.height = (int) (display.getHeight() * 0.6);
        lp.width = (int) (display.getWidth() * 0.9);
        dialogWindow.setAttributes(lp);
    }


    @Override
    public void show() {
        super.show();
    }

    public void showError(String errorMessage) {
        // Null or empty text hides the line with INVISIBLE, so it keeps its space and the layout
        // does not jump.
        if (TextUtils.isEmpty(errorMessage)) {
            errorText.setVisibility(View.INVISIBLE);
        } else {
            errorText.setVisibility(View.VISIBLE);
            errorText.setTextColor(Color.RED);
            errorText.setText(errorMessage);
        }
    }

    public void setEnsureText(String text) {
        ensureButton.setText(text);
    }

    public void setEnsureEnabled(boolean enabled) {
        ensureButton.setEnabled(enabled);
    }

    public void setListener(PasswordSubmitListener listener) {
        this.listener = listener;
    }

    private String password;

    @Override
    public void onInputComplete(String inputText) {
        // Keeps the full entry for the confirm click, and clears any shown error.
        this.password = inputText;
        showError("");
    }

    @Override
    public void onInputChanged(boolean complete) {
        showError("");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ensure_button:
                // Null, empty or shorter than the app_password_length integer is rejected; e.g. if
                // that integer were 6, a 4-character entry shows the error_password_type message.
                if (TextUtils.isEmpty(password) || password.length() < context.getResources().getInteger(R.integer.app_password_length)) {
                    showError(context.getString(R.string.error_password_type));
                } else {
                    showError("");
                    if (listener != null) {
                        // The dialog is not dismissed here; the listener decides whether to close
                        // it or call showError.
                        listener.onPasswordSubmitted(password);
                    }
                }
                break;
            case R.id.img_close:
                dismiss();
                break;
        }
    }
}
