/*
 * Wires the cabinet status screen's views into fields of the activity and sends clicks on five of
 * them to the activity's single onViewClicked handler, which receives the clicked view. The
 * constructor looks up each view by id in the source hierarchy through Utils, which rejects a
 * missing view or one of the wrong type. It keeps every clickable view in a private field. unbind
 * undoes this after the superclass unbinds: it nulls the activity's view fields and detaches each
 * stored listener, so it relies on the constructor having filled every private view field.
 */
package com.melvovan.special.activities.cabinet_status;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvovan.special.R;
import com.melvovan.special.base.LoadActivity_ViewBinding;

/**
 * Extends the base loading-screen binding, so the base constructor binds its own views before any
 * lookup here.
 */
public class CabinetStatusActivity_ViewBinding<T extends CabinetStatusActivity> extends LoadActivity_ViewBinding<T> {
    /**
     * The five clickable views are held only so unbind can remove their listeners.
     */
    private View toolBarTextRightView;
    private View refreshCabinetStatusView;
    private View afterRefreshView;
    private View refreshView;
    private View stopUseCabinetView;

    public CabinetStatusActivity_ViewBinding(final T target, View source) {
        super(target, source);

        View view;
        target.tvDurationAfterRefresh = Utils.findRequiredViewAsType(source, R.id.tv_duration_after_refresh, "field 'tvDurationAfterRefresh'", TextView.class);
        target.tvCabinetInformationAfterRefresh = Utils.findRequiredViewAsType(source, R.id.tv_cabinet_information_after_refresh, "field 'tvCabinetInformationAfterRefresh'", TextView.class);
        target.tvCabinetLocationAfterRefresh = Utils.findRequiredViewAsType(source, R.id.tv_cabinet_location_after_refresh, "field 'tvCabinetLocationAfterRefresh'", TextView.class);
        // Found as a plain View first so the same reference can be stored for unbind and given a
        // listener, then cast for the typed field; the description string names the field and
        // method for the error message Utils raises.
        view = Utils.findRequiredView(source, R.id.ll_after_refresh, "field 'llAfterRefresh' and method 'onViewClicked'");
        target.llAfterRefresh = Utils.castView(view, R.id.ll_after_refresh, "field 'llAfterRefresh'", LinearLayout.class);
        afterRefreshView = view;
        // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so a
        // double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
        target.tvCabinetInformation = Utils.findRequiredViewAsType(source, R.id.tv_cabinet_information, "field 'tvCabinetInformation'", TextView.class);
        target.tvCabinetLocation = Utils.findRequiredViewAsType(source, R.id.tv_cabinet_location, "field 'tvCabinetLocation'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_refresh_cabinet_status, "field 'tvRefreshCabinetStatus' and method 'onViewClicked'");
        target.tvRefreshCabinetStatus = Utils.castView(view, R.id.tv_refresh_cabinet_status, "field 'tvRefreshCabinetStatus'", TextView.class);
        refreshCabinetStatusView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_refresh, "field 'llRefresh' and method 'onViewClicked'");
        target.llRefresh = Utils.castView(view, R.id.ll_refresh, "field 'llRefresh'", LinearLayout.class);
        refreshView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.llWaiting = Utils.findRequiredViewAsType(source, R.id.ll_waiting, "field 'llWaiting'", RelativeLayout.class);
        target.imageAirplane = Utils.findRequiredViewAsType(source, R.id.image_airplane, "field 'imageAirplane'", ImageView.class);
        // This view has no field on the activity; only its listener is bound, and the view is kept
        // just for unbind.
        view = Utils.findRequiredView(source, R.id.tv_stop_use_cabinet, "method 'onViewClicked'");
        stopUseCabinetView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The right-side toolbar text is looked up in the same source hierarchy, so the activity's
        // layout must contain a view with this id.
        view = Utils.findRequiredView(source, R.id.default_tool_bar_text_right, "method 'onViewClicked'");
        toolBarTextRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        // The target is copied to a local before super.unbind, and the field clearing below uses
        // that copy rather than this.target.
        CabinetStatusActivity target = this.target;
        super.unbind();

        target.tvDurationAfterRefresh = null;
        target.tvCabinetInformationAfterRefresh = null;
        target.tvCabinetLocationAfterRefresh = null;
        target.llAfterRefresh = null;
        target.tvStatus = null;
        target.tvCabinetInformation = null;
        target.tvCabinetLocation = null;
        target.tvRefreshCabinetStatus = null;
        target.llRefresh = null;
        target.llWaiting = null;
        target.imageAirplane = null;

        // Each listener is removed before its reference is dropped, so the views no longer hold
        // the anonymous listeners that capture the activity.
        afterRefreshView.setOnClickListener(null);
        afterRefreshView = null;
        refreshCabinetStatusView.setOnClickListener(null);
        refreshCabinetStatusView = null;
        refreshView.setOnClickListener(null);
        refreshView = null;
        stopUseCabinetView.setOnClickListener(null);
        stopUseCabinetView = null;
        toolBarTextRightView.setOnClickListener(null);
        toolBarTextRightView = null;
    }
}
