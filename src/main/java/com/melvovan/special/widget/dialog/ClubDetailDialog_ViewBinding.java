/*
 * Wires the three buttons of ClubDetailDialog to its onViewClicked through debouncing click
 * listeners. No views are stored as fields on the dialog. unbind() removes the listeners and drops
 * the target; calling it again throws IllegalStateException.
 */
package com.melvovan.special.widget.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvovan.special.R;

public class ClubDetailDialog_ViewBinding<T extends ClubDetailDialog> implements Unbinder {
    protected T target;

    /**
     * Each view is kept only to detach its listener in unbind().
     */
    private View closeView;
    private View createTeamView;
    private View inviteCodeView;

    public ClubDetailDialog_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Throws if the id is missing from source, so the layout must contain all three buttons.
        view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_create_team, "method 'onViewClicked'");
        createTeamView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_invite_code, "method 'onViewClicked'");
        inviteCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // There are no target fields to clear, so only the listeners and the target reference are
        // reset.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        closeView.setOnClickListener(null);
        closeView = null;
        createTeamView.setOnClickListener(null);
        createTeamView = null;
        inviteCodeView.setOnClickListener(null);
        inviteCodeView = null;

        this.target = null;
    }
}
