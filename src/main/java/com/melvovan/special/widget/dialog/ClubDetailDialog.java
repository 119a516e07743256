/*
 * Shows a centered dialog with close, create-team and invite-code actions. Each tap reports a
 * numeric code to the listener and then dismisses the dialog.
 */
package com.melvovan.special.widget.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import butterknife.OnClick;

import com.melvovan.special.R;

public class ClubDetailDialog extends BaseWindowDialog {

    private OnClubActionListener listener;

    public ClubDetailDialog(Context context) {
        super(context, R.style.no_title_with_anime);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_creat_or_invite_layout;
    }

    @Override
    protected int getGravity() {
        return Gravity.CENTER;
    }

    public void setListener(OnClubActionListener listener) {
        this.listener = listener;
    }

    @OnClick({R.id.iv_close, R.id.tv_create_team, R.id.tv_invite_code})
    public void onViewClicked(View view) {
        // The listener receives 0 for close, 1 for create team and 2 for invite code.
        switch (view.getId()) {
            case R.id.iv_close:
                if (listener != null) {
                    listener.onAction(0);
                }
                break;
            case R.id.tv_create_team:
                if (listener != null) {
                    listener.onAction(1);
                }
                break;
            case R.id.tv_invite_code:
                if (listener != null) {
                    listener.onAction(2);
                }
                break;
        }
        // Runs for every button, whether or not a listener is set.
        dismiss();
    }

    public interface OnClubActionListener {
        /**
         * Receives 0, 1 or 2, as set in onViewClicked.
         */
        void onAction(int type);
    }

}
