/*
 * Builds a modal dialog where the user picks a grade time on a GradeTimeView and then confirms or
 * cancels. The Builder collects texts, an initial pick and a GradeListener. build() runs the
 * constructor, which inflates the layout and binds the view fields through ButterKnife, then
 * copies the values in and calls applyContent to push them into the views. While the dialog is
 * open, GradeTimeView reports each pick to onPickComplete, which updates the stored pick. The
 * ensure button hands that stored pick to the listener.
 */
package com.melvovan.special.widget.dialog;

import android.content.Context;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melvovan.special.R;
import com.melvovan.special.utils.InflaterUtils;
import com.melvovan.special.utils.UrlStringUtils;
import com.melvovan.special.widget.GradeTimeView;
import com.melvovan.special.widget.textview.CustomTextView;

public class AddOrModifyGradeDialog extends ModalDialog implements GradeTimeView.PickCompleteListener {
    private String tipsText;
    private String cancelText;
    private String ensureText;
    /**
     * The current pick, seeded by the Builder, overwritten by onPickComplete and reported by
     * onEnsure.
     */
    private String pickContent;
    private long pickTime;

    @BindView(R.id.ensure_button)
    public CustomTextView ensureButton;
    @BindView(R.id.gradeTimeView)
    public GradeTimeView gradeTimeView;
    @BindView(R.id.cancel_button)
    public CustomTextView cancelButton;
    @BindView(R.id.tv_tips)
    public CustomTextView tips;

    private GradeListener listener;

    private AddOrModifyGradeDialog(Context context) {
        super(context);
        // Inflating and binding here fills every @BindView field before build() reaches
        // applyContent; running applyContent first would meet null views.
        inflate(R.layout.layout_dialog_add_or_modidy, context).setHeaderText(null).setBodyText(null).setTitleVisible(false);
    }

    @Override
    public ModalDialog inflate(int layoutId, Context context) {
        // Inflates with no parent and routes the new view through bindView, so ButterKnife binds
        // against it.
        return bindView(InflaterUtils.inflate(layoutId, null, false), context);
    }

    @Override
    public ModalDialog bindView(View view, Context context) {

        // Fills the @BindView fields and wires the @OnClick methods before the base class takes
        // the view; the returned unbinder is not kept.
        ButterKnife.bind(this, view);

        return super.bindView(view, context);
    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * Each text replaces the layout's own label only when UrlStringUtils.allPresent accepts it, so
     * an unset Builder value keeps the layout default. The picker gets the initial pick under the
     * same check: pickContent null with pickTime 5 leaves the picker untouched, yet onEnsure would
     * still report null and 5.
     */
    private AddOrModifyGradeDialog applyContent() {
        if (UrlStringUtils.allPresent(tipsText)) {
            tips.setText(tipsText);
        }
        if (UrlStringUtils.allPresent(cancelText)) {
            cancelButton.setText(cancelText);
        }
        if (UrlStringUtils.allPresent(ensureText)) {
            ensureButton.setText(ensureText);
        }
        if (UrlStringUtils.allPresent(pickContent)) {
            gradeTimeView.setPickContent(pickContent, pickTime);
        }
        gradeTimeView.setPickCompleteListener(this);
        return this;
    }

    @OnClick(R.id.ensure_button)
    void onEnsure() {
        // With no listener set, the button does nothing and the dialog stays open; the same holds
        // for cancel.
        if (listener != null) {
            listener.onEnsure(pickContent, pickTime);
            dismiss();
        }
    }

    @OnClick(R.id.cancel_button)
    void onCancel() {
        if (listener != null) {
            listener.onCancel();
            dismiss();
        }
    }

    @Override
    public void onPickComplete(String pickContent, long pickTime) {
        if (UrlStringUtils.allPresent(pickContent)) {
            this.pickContent = pickContent;
        }
        this.pickTime = pickTime;
    }

    public interface GradeListener {
        void onEnsure(String pickContent, long pickTime);

        void onCancel();
    }

    public static class Builder {
        private String tips;
        private String cancelText;
        private String ensureText;
        private String pickContent;
        private long pickTime;
        private GradeListener listener;

        private Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setPickContent(String pickContent) {
            this.pickContent = pickContent;
            return this;
        }

        public Builder setPickTime(long pickTime) {
            this.pickTime = pickTime;
            return this;
        }

        public Builder setTips(String tips) {
            this.tips = tips;
            return this;
        }

        public Builder setEnsureText(String ensureText) {
            this.ensureText = ensureText;
            return this;
        }

        public Builder setCancelText(String cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        public Builder setListener(GradeListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * pickTime stays 0 unless setPickTime was called.
         */
        public AddOrModifyGradeDialog build() {
            AddOrModifyGradeDialog dialog = new AddOrModifyGradeDialog(context);

            dialog.tipsText = tips;
            dialog.cancelText = cancelText;
            dialog.ensureText = ensureText;
            dialog.listener = listener;
            dialog.pickContent = pickContent;
            dialog.pickTime = pickTime;
            return dialog.applyContent();
        }
    }
}
