/*
 * Connects RunSharePageActivity's bound fields and click handler to views in its layout. The
 * constructor first lets LoadActivity_ViewBinding bind the base views. It then looks up each view
 * it needs, stores the three tab TextViews and the pager on the target, and routes clicks on the
 * tabs, back image and right title text to target.onViewClicked. Each clicked view is also kept in
 * a field, so unbind can detach its listener later.
 */
package com.melvovan.special.fragments.share;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvovan.special.R;
import com.melvovan.special.base.LoadActivity_ViewBinding;
import com.melvovan.special.widget.viewpager.MainViewPager;

public class RunSharePageActivity_ViewBinding<T extends RunSharePageActivity> extends LoadActivity_ViewBinding<T> {
    private View runDataView;
    private View trackDataView;
    private View logDataView;
    private View backView;
    private View rightTextView;

    public RunSharePageActivity_ViewBinding(final T target, View source) {
        super(target, source);
        View view;
        // findRequiredView throws if the id is absent, so the layout must hold all six ids used
        // here.
        view = Utils.findRequiredView(source, R.id.tv_run_data, "field 'mTvRunData' and method 'onViewClicked'");
        target.mTvRunData = Utils.castView(view, R.id.tv_run_data, "field 'mTvRunData'", TextView.class);
        runDataView = view;
        // DebouncingOnClickListener drops clicks that arrive in quick succession before they reach
        // onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_track_data, "field 'mTvTrackData' and method 'onViewClicked'");
        target.mTvTrackData = Utils.castView(view, R.id.tv_track_data, "field 'mTvTrackData'", TextView.class);
        trackDataView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_log_data, "field 'mTvLogData' and method 'onViewClicked'");
        target.mTvLogData = Utils.castView(view, R.id.tv_log_data, "field 'mTvLogData'", TextView.class);
        logDataView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mViewpagerShare = Utils.findRequiredViewAsType(source, R.id.viewpager_share, "field 'mViewpagerShare'", MainViewPager.class);
        // The back image and right text only receive listeners; no activity field is assigned from
        // them here.
        backView = Utils.findRequiredView(source, R.id.default_tool_bar_imageview_back, "method 'onViewClicked'");
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.default_tool_bar_text_right, "method 'onViewClicked'");
        rightTextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        RunSharePageActivity target = (RunSharePageActivity) this.target;
        super.unbind();
        target.mTvRunData = null;
        target.mTvTrackData = null;
        target.mTvLogData = null;
        target.mViewpagerShare = null;
        runDataView.setOnClickListener(null);
        runDataView = null;
        trackDataView.setOnClickListener(null);
        trackDataView = null;
        logDataView.setOnClickListener(null);
        logDataView = null;
        backView.setOnClickListener(null);
        backView = null;
        rightTextView.setOnClickListener(null);
        rightTextView = null;
    }
}
