/*
 * ButterKnife binding for TipsBeforeExamDialog. It looks up nine TextViews in source and stores
 * them in the dialog's fields. The cancel and confirm views get debounced listeners that both call
 * onViewClicked with the clicked view, which switches on its id. unbind nulls every field and both
 * listeners, and throws IllegalStateException on a second call.
 */
package com.melvovan.special.widget.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvovan.special.R;

public class TipsBeforeExamDialog_ViewBinding<T extends TipsBeforeExamDialog> implements Unbinder {
    protected T target;

    private View dialogCancelView;

    private View dialogConfirmView;

    public TipsBeforeExamDialog_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if its id is missing or the view is not a TextView, naming
        // the field in the message.
        target.mTvExamTips = Utils.findRequiredViewAsType(source, R.id.tv_exam_tips, "field 'mTvExamTips'", TextView.class);
        target.mTvExamTime = Utils.findRequiredViewAsType(source, R.id.tv_exam_time, "field 'mTvExamTime'", TextView.class);
        target.mTvExamPeriod = Utils.findRequiredViewAsType(source, R.id.tv_exam_period, "field 'mTvExamPeriod'", TextView.class);
        target.mTvExamFullScore = Utils.findRequiredViewAsType(source, R.id.tv_exam_full_score, "field 'mTvExamFullScore'", TextView.class);
        target.mTvExamOperationTips = Utils.findRequiredViewAsType(source, R.id.tv_exam_operation_tips, "field 'mTvExamOperationTips'", TextView.class);
        target.mTvExamTipsDetail = Utils.findRequiredViewAsType(source, R.id.tv_exam_tips_detail, "field 'mTvExamTipsDetail'", TextView.class);
        // Fetched once as a plain View for the click listener, then cast for the field, so the
        // message names both uses.
        view = Utils.findRequiredView(source, R.id.dialog_cancel, "field 'mDialogCancel' and method 'onViewClicked'");
        target.mDialogCancel = Utils.castView(view, R.id.dialog_cancel, "field 'mDialogCancel'", TextView.class);
        dialogCancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // p0 is the clicked view; onViewClicked tells cancel from confirm by its id.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.dialog_confirm, "field 'mDialogConfirm' and method 'onViewClicked'");
        target.mDialogConfirm = Utils.castView(view, R.id.dialog_confirm, "field 'mDialogConfirm'", TextView.class);
        dialogConfirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvLeftExamCount = Utils.findRequiredViewAsType(source, R.id.tv_left_exam_count, "field 'tvLeftExamCount'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTvExamTips = null;
        target.mTvExamTime = null;
        target.mTvExamPeriod = null;
        target.mTvExamFullScore = null;
        target.mTvExamOperationTips = null;
        target.mTvExamTipsDetail = null;
        target.mDialogCancel = null;
        target.mDialogConfirm = null;
        target.tvLeftExamCount = null;

        // Removing the listeners drops their references to the dialog before the views are
        // released.
        dialogCancelView.setOnClickListener(null);
        dialogCancelView = null;
        dialogConfirmView.setOnClickListener(null);
        dialogConfirmView = null;

        this.target = null;
    }
}
