/*
 * Modal dialog that shows a permission hint with a setup action and a close icon. The constructor
 * taking tips builds the view, and tapping the setup text calls the listener's onSetup and then
 * dismisses.
 */
package com.melvovan.special.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvovan.special.R;
import com.melvovan.special.utils.UrlStringUtils;

public class PermissionTipsDialog extends Dialog {

    private Context context;
    private String tips;

    public void setListener(OnSetupListener listener) {
        this.listener = listener;
    }

    private OnSetupListener listener;


    /**
     * Builds no view; only the constructor that takes tips calls setupView.
     */
    public PermissionTipsDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    public PermissionTipsDialog(Context context,String tips) {
        this(context, R.style.no_title);
        this.tips = tips;
        setupView();
    }

    //初始化视图，设置
    public void setupView() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_dialog_permission_tips, null);
        TextView setup = (TextView) contentView.findViewById(R.id.tv_setup);
        TextView tips = (TextView) contentView.findViewById(R.id.tv_tips);
        ImageView close = (ImageView)contentView.findViewById(R.id.iv_close);
        // Keeps the layout's own text when UrlStringUtils.allPresent rejects the given hint.
        if (UrlStringUtils.allPresent(this.tips)){
            tips.setText(this.tips);
        }
        setup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener the tap does nothing, not even dismiss. The close icon is
                // then the only way out, because back presses and outside touches are disabled
                // below.
                if (listener!=null){
                    listener.onSetup();
                    dismiss();
                }
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(contentView);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setAttributes(lp);
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(false);
    }


    public interface OnSetupListener {
        void onSetup();
    }
}
