/*
 * Binds LetterActivity's six view fields to views found by id in source, after
 * LoadActivity_ViewBinding binds its own. The send button and the toolbar's right text also get
 * DebouncingOnClickListener instances that pass clicks to target.onViewClicked, which switches on
 * the view id. Because these two views are kept in sendButtonView and toolbarRightView, unbind can
 * remove their listeners as well as null the fields. This stops a view from calling into the
 * activity after unbinding.
 */
package com.melvovan.special.activities.letter;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvovan.special.R;
import com.melvovan.special.base.LoadActivity_ViewBinding;
import com.melvovan.special.widget.edittext.FilterEditText;

public class LetterActivity_ViewBinding<T extends LetterActivity> extends LoadActivity_ViewBinding<T> {
    /**
     * Held only so unbind can detach the click listener from the send button.
     */
    private View sendButtonView;
    /**
     * Held only so unbind can detach the click listener from the toolbar's right text.
     */
    private View toolbarRightView;

    public LetterActivity_ViewBinding(final T target, View source) {
        super(target, source);

        target.swipeMessageList = Utils.findRequiredViewAsType(source, R.id.swipe_message_list, "field 'swipeMessageList'", SwipeRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.etInputLetter = Utils.findRequiredViewAsType(source, R.id.et_input_letter, "field 'etInputLetter'", FilterEditText.class);
        // Views that carry both a field and a click method are found first as plain View, then
        // cast. The description string names both, for the error raised when the view is missing.
        View button = Utils.findRequiredView(source, R.id.btn_send_letter, "field 'btnSendLetter' and method 'onViewClicked'");
        target.btnSendLetter = Utils.castView(button, R.id.btn_send_letter, "field 'btnSendLetter'", TextView.class);
        sendButtonView = button;
        // The debouncing listener ignores repeated clicks that arrive in quick succession, so one
        // tap gives one onViewClicked call.
        button.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.llEditText = Utils.findRequiredViewAsType(source, R.id.ll_edit_text, "field 'llEditText'", RelativeLayout.class);
        View view = Utils.findRequiredView(source, R.id.default_tool_bar_text_right, "field 'defaultToolBarTextRight' and method 'onViewClicked'");
        target.defaultToolBarTextRight = Utils.castView(view, R.id.default_tool_bar_text_right, "field 'defaultToolBarTextRight'", TextView.class);
        toolbarRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        // The target is captured before super.unbind() so its fields can be cleared after the
        // superclass has unbound.
        LetterActivity target = (LetterActivity) this.target;

        super.unbind();

        target.swipeMessageList = null;
        target.recyclerView = null;
        target.etInputLetter = null;
        target.btnSendLetter = null;
        target.llEditText = null;
        target.defaultToolBarTextRight = null;

        // Removing the listeners before dropping the references means the views no longer hold a
        // path back to the activity.
        sendButtonView.setOnClickListener(null);
        sendButtonView = null;
        toolbarRightView.setOnClickListener(null);
        toolbarRightView = null;
    }
}
