/*
 * Connects the activity's annotated fields to views in the inflated layout and sends clicks on the
 * pass, reject and back views to onViewClicked. The constructor runs the parent binding first,
 * then finds each view by id. A required view that is missing or of the wrong type makes the
 * lookup throw. unbind undoes the work in reverse: it nulls every field and removes the three
 * click listeners.
 */
package com.melvovan.special.activities.ask_for_detail_teacher;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvovan.special.R;
import com.melvovan.special.base.LoadActivity_ViewBinding;
import com.melvovan.special.widget.textview.CountdownTextView;

/**
 * The type parameter lets this binding bind any subclass of the activity while reusing
 * LoadActivity_ViewBinding for the base fields.
 */
public class AskForDetailTeacherActivity_ViewBinding<T extends AskForDetailTeacherActivity> extends LoadActivity_ViewBinding<T> {
    /**
     * The three clickable views are kept here only so unbind can detach their listeners.
     */
    private View rejectView;
    private View passView;
    private View backView;

    public AskForDetailTeacherActivity_ViewBinding(final T target, View source) {
        super(target, source);

        target.tvAskForName = Utils.findRequiredViewAsType(source, R.id.tv_ask_for_name, "field 'tvAskForName'", TextView.class);
        target.tvAskForType = Utils.findRequiredViewAsType(source, R.id.tv_ask_for_type, "field 'tvAskForType'", TextView.class);
        target.tvAskForStartTime = Utils.findRequiredViewAsType(source, R.id.tv_ask_for_start_time, "field 'tvAskForStartTime'", TextView.class);
        target.tvAskForEndTime = Utils.findRequiredViewAsType(source, R.id.tv_ask_for_end_time, "field 'tvAskForEndTime'", TextView.class);
        target.tvAskForReason = Utils.findRequiredViewAsType(source, R.id.tv_ask_for_reason, "field 'tvAskForReason'", TextView.class);
        target.tvAskForAnnex = Utils.findRequiredViewAsType(source, R.id.tv_ask_for_annex, "field 'tvAskForAnnex'", TextView.class);
        target.rvFunctionList = Utils.findRequiredViewAsType(source, R.id.rv_function_list, "field 'rvFunctionList'", RecyclerView.class);
        target.tvApplyStatus = Utils.findRequiredViewAsType(source, R.id.tv_apply_status, "field 'tvApplyStatus'", TextView.class);
        target.tvAskForDes = Utils.findRequiredViewAsType(source, R.id.tv_ask_for_des, "field 'tvAskForDes'", TextView.class);
        target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
        View view;
        // One lookup serves both the tvReject field and the click handler. castView then checks
        // that the view is a CountdownTextView.
        view = Utils.findRequiredView(source, R.id.tv_reject, "field 'tvReject' and method 'onViewClicked'");
        target.tvReject = Utils.castView(view, R.id.tv_reject, "field 'tvReject'", CountdownTextView.class);
        rejectView = view;
        // DebouncingOnClickListener drops repeat clicks that arrive in quick succession before
        // forwarding to onViewClicked. This sits in front of the activity's own rapid-click check.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // The pass button is bound the same way as reject: one lookup for the field, the saved
        // view and the listener.
        view = Utils.findRequiredView(source, R.id.tv_pass, "field 'tvPass' and method 'onViewClicked'");
        target.tvPass = Utils.castView(view, R.id.tv_pass, "field 'tvPass'", CountdownTextView.class);
        passView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.rlDetailTeacher = Utils.findRequiredViewAsType(source, R.id.rl_detail_teacher, "field 'rlDetailTeacher'", RelativeLayout.class);
        target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rlBottom'", RelativeLayout.class);
        target.etAskForDesContent = Utils.findRequiredViewAsType(source, R.id.et_ask_for_des_content, "field 'etAskForDesContent'", EditText.class);
        target.dividerBig = Utils.findRequiredView(source, R.id.divider_big, "field 'dividerBig'");
        target.dividerSmall = Utils.findRequiredView(source, R.id.divider_small, "field 'dividerSmall'");
        target.tvAskForTitle = Utils.findRequiredViewAsType(source, R.id.tv_ask_for_title, "field 'tvAskForTitle'", TextView.class);
        // The back view is needed only for its click, so no activity field receives it.
        view = Utils.findRequiredView(source, R.id.default_tool_bar_imageview_back, "method 'onViewClicked'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        // The local copy is taken before super.unbind() runs, and all clearing below goes through
        // that copy.
        T target = this.target;
        super.unbind();

        // Every field set in the constructor is cleared, so the activity holds no references to
        // the detached views.
        target.tvAskForName = null;
        target.tvAskForType = null;
        target.tvAskForStartTime = null;
        target.tvAskForEndTime = null;
        target.tvAskForReason = null;
        target.tvAskForAnnex = null;
        target.rvFunctionList = null;
        target.tvApplyStatus = null;
        target.tvAskForDes = null;
        target.divider = null;
        target.tvReject = null;
        target.tvPass = null;
        target.rlDetailTeacher = null;
        target.rlBottom = null;
        target.etAskForDesContent = null;
        target.dividerBig = null;
        target.dividerSmall = null;
        target.tvAskForTitle = null;

        // Removing the listeners releases the anonymous listeners, which hold target, so the views
        // no longer keep the activity reachable.
        rejectView.setOnClickListener(null);
        rejectView = null;
        passView.setOnClickListener(null);
        passView = null;
        backView.setOnClickListener(null);
        backView = null;

    }
}
