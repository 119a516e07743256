/*
 * Two-choice dialog built on BaseSimulateNativeDialog with the dialog_sex_choose layout. The
 * base's bottom button row is hidden, and two rows in the content view report onStopUse or
 * onTemporaryTake to the listener.
 */
package com.melvovan.special.widget.dialog;

import android.content.Context;
import android.view.View;

import com.melvovan.special.R;

public class SexChooseDialog extends BaseSimulateNativeDialog {
    public interface SexChooseListener {
        void onStopUse();

        void onTemporaryTake();
    }

    private SexChooseListener listener;

    public SexChooseDialog(Context context) {
        super(context, R.layout.dialog_sex_choose);
        setupWindow();
    }

    private void setupWindow() {
        // llBottomButton and contentView come from the base class and must already exist when
        // super returns.
        llBottomButton.setVisibility(View.GONE);
        contentView.findViewById(R.id.layout_dialog_stop_use).setOnClickListener(this::onViewClicked);
        contentView.findViewById(R.id.layout_dialog_temporary_take).setOnClickListener(this::onViewClicked);
    }

    @Override
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_dialog_stop_use:
                if (listener != null) {
                    listener.onStopUse();
                }
                break;
            case R.id.layout_dialog_temporary_take:
                if (listener != null) {
                    listener.onTemporaryTake();
                }
                break;
        }
        // Dismisses after every click routed here, including ids not listed and when no listener
        // is set.
        dismiss();
    }

    public void setListener(SexChooseListener listener) {
        this.listener = listener;
    }
}
