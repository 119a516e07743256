/*
 * Binds the feedback screen's two input fields, the submit text view and the toolbar title by id,
 * and routes clicks on the submit view and the toolbar back image to the activity's onClick. The
 * two clickable views are kept in fields so unbind can detach their listeners and drop the
 * references, along with the target's fields.
 */
package com.melvovan.special.activities.feedback;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvovan.special.R;
import com.melvovan.special.base.LoadActivity_ViewBinding;
import com.melvovan.special.widget.textview.CustomTextView;

public class FeedBackActivity_ViewBinding<T extends FeedBackActivity> extends LoadActivity_ViewBinding<T> {
    /**
     * Held only so unbind can remove the click listener set in the constructor.
     */
    private View commitFeedbackView;
    private View backView;

    public FeedBackActivity_ViewBinding(final T target, View source) {
        super(target, source);

        target.etInputContact = Utils.findRequiredViewAsType(source, R.id.et_input_contact, "field 'etInputContact'", EditText.class);
        target.etInputFeedback = Utils.findRequiredViewAsType(source, R.id.et_input_feedback, "field 'etInputFeedback'", EditText.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tv_commit_feedback, "field 'tvCommitFeedback' and method 'onClick'");
        target.tvCommitFeedback = Utils.castView(view, R.id.tv_commit_feedback, "field 'tvCommitFeedback'", TextView.class);
        commitFeedbackView = view;
        // The debouncing listener passes the clicked view on, so one onClick method handles both
        // the submit view and the back view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.defaultToolBarTextview = Utils.findRequiredViewAsType(source, R.id.default_tool_bar_textview_title, "field 'defaultToolBarTextview'", CustomTextView.class);
        // The back image gets no field on the target, only a click listener.
        view = Utils.findRequiredView(source, R.id.default_tool_bar_imageview_back, "method 'onClick'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;

        super.unbind();

        target.etInputContact = null;
        target.etInputFeedback = null;
        target.tvCommitFeedback = null;
        target.defaultToolBarTextview = null;

        // Clearing the listeners keeps these views from calling back into the target after unbind.
        commitFeedbackView.setOnClickListener(null);
        commitFeedbackView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
