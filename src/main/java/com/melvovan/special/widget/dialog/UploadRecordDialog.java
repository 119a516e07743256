/*
 * A progress dialog shown while a record uploads, with a spinning image, a message line and a
 * cancel icon. The views are built in the constructor, so setMessage can be chained right after
 * construction. The cancel icon only notifies an UploadCancelListener; closing the dialog is left
 * to that listener.
 */
package com.melvovan.special.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvovan.special.R;

public class UploadRecordDialog extends Dialog {
    private Context context;
    private String message;
    private TextView contentView;


    /**
     * Updates the text view immediately and returns this for chaining.
     */
    public UploadRecordDialog setMessage(String message) {
        this.message = message;
        contentView.setText(message);
        return this;
    }

    public UploadRecordDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
        initView();
    }
    public UploadRecordDialog(Context context) {
        this(context, R.style.no_title);
    }

    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_upload_record, null);
        ImageView animView = (ImageView) view.findViewById(R.id.img_anim);
        contentView = (TextView) view.findViewById(R.id.tv_content);
        ImageView cancelUpload = (ImageView) view.findViewById(R.id.img_cancle_upload);

        cancelUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
        // A repeat count of 100 plays the rotation 101 times in all, so the spinning eventually
        // stops instead of looping forever.
        Animation anim = AnimationUtils.loadAnimation(context, R.anim.rotate);
        anim.setRepeatCount(100);
        animView.setAnimation(anim);
        anim.start();

        setContentView(view);

        Window dialogWindow = getWindow();
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值

        dialogWindow.setAttributes(p);

    }

    /**
     * Null until setListener is called; until then a tap on the cancel icon does nothing.
     */
    private UploadCancelListener listener;

    public void setListener(UploadCancelListener listener) {
        this.listener = listener;
    }

    public interface UploadCancelListener {
        void onCancel();
    }
}
