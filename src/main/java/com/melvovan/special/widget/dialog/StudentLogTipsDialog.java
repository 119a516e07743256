/*
 * Shows a tips dialog that the back key cannot cancel, whose single button closes it and then
 * calls an optional confirm listener.
 */
package com.melvovan.special.widget.dialog;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvovan.special.R;
import com.melvovan.special.utils.DisplayUtils;
import com.melvovan.special.utils.DisplayUtils2;

public class StudentLogTipsDialog extends BaseWindowDialog {

    @BindView(R.id.tv_i_know)
    public TextView ensureButton;

    private OnEnsureListener listener;

    public StudentLogTipsDialog(Context context) {
        super(context, R.style.no_title_with_anime);
        // Back presses do not close it; outside touches are not changed here.
        setCancelable(false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_dialog_log_tips;
    }

    @Override
    protected int getWidth() {
        // Screen width less 40 dp on each side; e.g. 1080 px at density 3 gives 1080 − 2 × 120 =
        // 840.
        return DisplayUtils.getScreenWidth() - DisplayUtils2.dpToPx(40.0F) * 2;
    }

    @Override
    protected int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    public void show() {
        super.show();
    }

    public void setOnEnsureListener(OnEnsureListener listener) {
        this.listener = listener;
    }

    @OnClick(R.id.tv_i_know)
    void onEnsure() {
        // dismiss is called first and the listener after it; the listener may be null.
        dismiss();
        if (listener != null) {
            listener.onConfirm();
        }
    }

    @Override
    protected int getAnimationStyle() {
        return R.style.popup_Animation_scale_in;
    }

    public interface OnEnsureListener {
        void onConfirm();
    }
}
