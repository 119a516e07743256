/*
 * Attaches ScanCabinetQRCodeActivity to its layout: the constructor finds the required scanner
 * view, title, tip text and viewfinder, stores them in the activity's fields, and sends clicks on
 * the scanner view, the tip text and the right toolbar text to onViewClicked through debouncing
 * listeners. The three clickable views are also kept here so unbind can detach their listeners.
 * unbind runs the base cleanup first, then nulls the activity's fields, so the activity must not
 * touch these views after unbinding.
 */
package com.melvovan.special.activities.scan_cabinet_qrcode;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.melvovan.special.R;
import com.melvovan.special.base.LoadActivity_ViewBinding;
import com.melvovan.special.widget.CustomViewfinderView;

public class ScanCabinetQRCodeActivity_ViewBinding<T extends ScanCabinetQRCodeActivity> extends LoadActivity_ViewBinding<T> {
    private View viewBarcode;
    private View viewInputTips;
    private View viewTextRight;

    public ScanCabinetQRCodeActivity_ViewBinding(final T target, View source) {
        super(target, source);

        View view;
        // The scanner view is both a bound field and a click target, so it is found once and then
        // cast.
        view = Utils.findRequiredView(source, R.id.dbv_custom, "field 'mDBV' and method 'onViewClicked'");
        target.mDBV = Utils.castView(view, R.id.dbv_custom, "", DecoratedBarcodeView.class);
        viewBarcode = view;
        // Debouncing listeners ignore further clicks until the main thread has processed the
        // current one.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.defaultToolBarTextViewTitle = Utils.findRequiredViewAsType(source, R.id.default_tool_bar_textview_title, "field 'defaultToolBarTextViewTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_input_cabinet_number_tips, "field 'tvInputCabinetNumberTips' and method 'onViewClicked'");
        target.tvInputCabinetNumberTips = Utils.castView(view, R.id.tv_input_cabinet_number_tips, "field 'tvInputCabinetNumberTips'", TextView.class);
        viewInputTips = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.customViewfinderView = Utils.findRequiredViewAsType(source, R.id.zxing_viewfinder_view, "field 'customViewfinderView'", CustomViewfinderView.class);
        // Bound only for clicks; the reference is kept so unbind can remove the listener.
        view = Utils.findRequiredView(source, R.id.default_tool_bar_text_right, "method 'onViewClicked'");
        viewTextRight = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        super.unbind();
        target.mDBV = null;
        target.defaultToolBarTextViewTitle = null;
        target.tvInputCabinetNumberTips = null;
        target.customViewfinderView = null;

        // Listeners are removed before the references are dropped, so no click can reach the
        // activity after unbinding.
        viewBarcode.setOnClickListener(null);
        viewBarcode = null;
        viewInputTips.setOnClickListener(null);
        viewInputTips = null;
        viewTextRight.setOnClickListener(null);
        viewTextRight = null;
    }
}
