/*
 * A modal dialog showing a point count, a tip text, a text container and an ensure button, all
 * filled in through ButterKnife when inflate or bindView runs. The protected constructor inflates
 * nothing, so the bound fields stay null until then. An ensure click only notifies the optional
 * PointEnsureListener.
 */
package com.melvovan.special.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melvovan.special.R;
import com.melvovan.special.utils.InflaterUtils;
import com.melvovan.special.widget.textview.CustomTextView;

public class LogPointDialog extends ModalDialog {


    /**
     * Optional; it may be set or replaced at any time before a click.
     */
    private PointEnsureListener listener;

    public interface PointEnsureListener {
        void onEnsure();
    }

    public void setPointEnsureListener(PointEnsureListener listener) {
        this.listener = listener;
    }

    @BindView(R.id.tv_point_num_tip)
    public CustomTextView textViewPointNum;

    @BindView(R.id.text_tip)
    public CustomTextView textViewTip;

    @BindView(R.id.ll_text)
    public LinearLayout linearLayout;

    @BindView(R.id.ensure_button)
    public CustomTextView ensureButton;


    @Override
    public ModalDialog inflate(int layoutId, Context context) {
        return bindView(InflaterUtils.inflate(layoutId, null, false), context);
    }

    @Override
    public ModalDialog bindView(View view, Context context) {
        ButterKnife.bind(this, view);
        return super.bindView(view, context);
    }

    @OnClick(R.id.ensure_button)
    void onEnsure() {
        // With no listener the click is ignored. Even with one, the dialog is not dismissed here.
        if (listener != null) {
            listener.onEnsure();
        }
    }

    protected LogPointDialog(Context context) {
        super(context);
    }
}
