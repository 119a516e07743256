/*
 * A ModalDialog with an image, a tip text and a confirm button whose tap is passed to a listener.
 * inflate() builds the view and routes it through bindView. bindView binds this class's fields
 * with ButterKnife before handing the view to ModalDialog.
 */
package com.melvovan.special.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melvovan.special.R;
import com.melvovan.special.utils.InflaterUtils;
import com.melvovan.special.widget.textview.CustomTextView;

public class DeviceNotSupportDialog extends ModalDialog {

    @BindView(R.id.img)
    public ImageView img;
    @BindView(R.id.ensure_button)
    public CustomTextView ensureButton;
    @BindView(R.id.tv_tips)
    public CustomTextView tv_tips;

    @Override
    public ModalDialog inflate(int layoutResId, Context context) {
        return bindView(InflaterUtils.inflate(layoutResId, null, false), context);
    }

    @Override
    public ModalDialog bindView(View view, Context context) {

        // Binding happens first, so the fields are set before the parent's bindView runs.
        ButterKnife.bind(this, view);

        return super.bindView(view, context);
    }


    public interface OnEnsureListener {
        void onEnsure();
    }

    private OnEnsureListener listener;

    public void setOnEnsureListener(OnEnsureListener listener) {
        this.listener = listener;
    }


    @Override
    public void show() {
        super.show();
    }

    @OnClick(R.id.ensure_button)
    void onEnsure() {
        if (listener != null) {
            listener.onEnsure();
        }

    }

    protected DeviceNotSupportDialog(Context context) {
        super(context);
    }
}
