/*
 * Bottom sheet with one action button and a cancel button, spanning the screen width and flying in
 * from the bottom. A tap on the action calls onDelete on the listener and then dismisses; cancel
 * only dismisses. The action's text and color can be changed after construction. Only the
 * one-argument constructor runs initView, so setText and setTextColor need initView to have run
 * first.
 */
package com.melvovan.special.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.melvovan.special.R;
import com.melvovan.special.utils.DisplayUtils2;
import com.melvovan.special.utils.UrlStringUtils;

public class SingleOperationDialog extends Dialog {
    public interface OperationListener {
        void onDelete();
    }

    private OperationListener listener;

    public SingleOperationDialog setListener(OperationListener listener) {
        this.listener = listener;
        return this;
    }

    private Context context;

    public SingleOperationDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    public SingleOperationDialog(Context context) {
        this(context, R.style.choose_rank_title);
        initView();
    }

    private TextView deleteButton;

    public void setText(String operationTitle) {
        // Text is applied only when UrlStringUtils.hasEmptyValue reports false for it; otherwise
        // the layout's text stays.
        if (!UrlStringUtils.hasEmptyValue(operationTitle)) {
            deleteButton.setText(operationTitle);
        }
    }

    public void setTextColor(int colorId) {
        // 0 means no resource, so the current color stays; any other value is a color resource id
        // resolved with ContextCompat, not an ARGB value.
        if (colorId == 0) return;
        deleteButton.setTextColor(ContextCompat.getColor(getContext(), colorId));
    }

    public void initView() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.popup_single_operation, null);
        deleteButton = (TextView) contentView.findViewById(R.id.article_delete_comment);
        TextView cancelButton = (TextView) contentView.findViewById(R.id.article_delete_cancel);
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDelete();
                }
                // The listener runs before dismiss, while the dialog is still showing.
                dismiss();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(contentView);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Width comes from DisplayUtils2, height wraps the content.
        lp.width = DisplayUtils2.getScreenWidth();
        dialogWindow.setAttributes(lp);
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(getAnimationStyle());
        setCancelable(true);
    }

    /**
     * Read once in initView; since that runs from the constructor, an override must not rely on
     * subclass fields.
     */
    protected int getAnimationStyle() {
        return R.style.popup_animation_fly_from_bottom_enter;
    }
}
