/*
 * Connects ReportCheatingActivity to its layout. Each bound field is looked up by view ID and cast
 * to its type, and clicks on the five views named in the activity's @OnClick are forwarded to
 * onViewClicked. The constructor needs the inflated layout as its source. unbind clears the fields
 * and detaches every listener, so the views no longer call into the activity.
 */
package com.melvovan.special.activities.reportcheating;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvovan.special.R;
import com.melvovan.special.base.LoadActivity_ViewBinding;
import com.melvovan.special.widget.edittext.FilterEditText;
import com.melvovan.special.widget.textview.CustomTextView;

public class ReportCheatingActivity_ViewBinding<T extends ReportCheatingActivity> extends LoadActivity_ViewBinding<T> {
    /**
     * Clickable views kept only so unbind can remove their listeners.
     */
    private View viewReportAnonymously;

    private View viewBack;

    private View viewReportType;

    private View viewReportTime;

    private View viewReportLocation;

    public ReportCheatingActivity_ViewBinding(final T target, View source) {
        super(target, source);

        // A missing view or one of the wrong type fails here, and the quoted text names the field
        // in that error.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.list_image_picker, "field 'mRecyclerView'", RecyclerView.class);
        target.defaultToolBarTextview = Utils.findRequiredViewAsType(source, R.id.default_tool_bar_textview_title, "field 'defaultToolBarTextview'", CustomTextView.class);
        target.mEtAddReportDes = Utils.findRequiredViewAsType(source, R.id.et_add_report_des, "field 'mEtAddReportDes'", FilterEditText.class);
        target.mTvReportType = Utils.findRequiredViewAsType(source, R.id.tv_report_type, "field 'mTvReportType'", TextView.class);
        target.mTvReportTime = Utils.findRequiredViewAsType(source, R.id.tv_report_time, "field 'mTvReportTime'", TextView.class);
        target.mTvReportLocation = Utils.findRequiredViewAsType(source, R.id.tv_report_location, "field 'mTvReportLocation'", TextView.class);
        // The submit view is both a bound field and a click target, so it is found once and reused
        // for the listener.
        View view = Utils.findRequiredView(source, R.id.tv_report_anonymously, "field 'mTvReportAnonymously' and method 'onViewClicked'");
        target.mTvReportAnonymously = Utils.castView(view, R.id.tv_report_anonymously, "field 'mTvReportAnonymously'", TextView.class);
        viewReportAnonymously = view;
        // Debouncing drops rapid repeat taps before they reach onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        viewBack = Utils.findRequiredView(source, R.id.default_tool_bar_imageview_back, "method 'onViewClicked'");
        viewBack.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        viewReportType = Utils.findRequiredView(source, R.id.rl_report_type, "method 'onViewClicked'");
        viewReportType.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        viewReportTime = Utils.findRequiredView(source, R.id.rl_report_time, "method 'onViewClicked'");
        viewReportTime.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        viewReportLocation = Utils.findRequiredView(source, R.id.rl_report_location, "method 'onViewClicked'");
        viewReportLocation.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        // The target is read into a local before the base unbind runs, and the fields below are
        // cleared through that reference.
        ReportCheatingActivity target = (ReportCheatingActivity) this.target;

        super.unbind();
        target.mRecyclerView = null;
        target.defaultToolBarTextview = null;
        target.mEtAddReportDes = null;
        target.mTvReportType = null;
        target.mTvReportTime = null;
        target.mTvReportLocation = null;
        target.mTvReportAnonymously = null;
        // Each listener is removed before its view reference is dropped.
        viewReportAnonymously.setOnClickListener(null);
        viewReportAnonymously = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewReportType.setOnClickListener(null);
        viewReportType = null;
        viewReportTime.setOnClickListener(null);
        viewReportTime = null;
        viewReportLocation.setOnClickListener(null);
        viewReportLocation = null;
    }
}
