/*
 * Wires the scan activity's layout to its fields and clicks: the barcode view and the back button
 * both send taps to onViewClicked through debounced listeners, and unbind undoes all of it.
 */
package com.melvovan.special.activities.qrcode_task;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.melvovan.special.R;
import com.melvovan.special.base.LoadActivity_ViewBinding;
import com.melvovan.special.widget.CustomViewfinderView;

public class QRCodeTaskActivity_ViewBinding<T extends QRCodeTaskActivity> extends LoadActivity_ViewBinding<T> {
  private View dbvView;

  private View backView;

  public QRCodeTaskActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    // findRequiredView fails with the given description if the layout lacks the id, so a renamed
    // id shows up at bind time.
    view = Utils.findRequiredView(source, R.id.dbv_custom, "field 'mDBV' and method 'onViewClicked'");
    target.mDBV = Utils.castView(view, R.id.dbv_custom, "field 'mDBV'", DecoratedBarcodeView.class);
    dbvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.customViewfinderView = Utils.findRequiredViewAsType(source, R.id.zxing_viewfinder_view, "field 'customViewfinderView'", CustomViewfinderView.class);
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is captured before the base unbind runs so its fields can still be cleared
    // afterwards.
    T target = this.target;
    super.unbind();

    target.mDBV = null;
    target.customViewfinderView = null;

    // Removing the listeners drops the views' references to the activity.
    dbvView.setOnClickListener(null);
    dbvView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
