/*
 * Wires RewardDialog to its layout: the ViewPager and RadioGroup fields are looked up by id, and
 * clicks on the close view call onViewClicked. unbind clears the fields and the listener and may
 * run once.
 */
package com.melvovan.special.widget.dialog;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvovan.special.R;

public class RewardDialog_ViewBinding<T extends RewardDialog> implements Unbinder {
  protected T target;

  private View closeView;

  public RewardDialog_ViewBinding(final T target, View source) {
    this.target = target;

    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.rg, "field 'radioGroup'", RadioGroup.class);
    View view;
    // The description names the method, so a missing close view fails with a message that points
    // to onViewClicked.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // onViewClicked takes no View, so the clicked view v is not passed on.
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.viewpager = null;
    target.radioGroup = null;

    // Removing the listener drops the anonymous class's hold on target before the references are
    // cleared.
    closeView.setOnClickListener(null);
    closeView = null;

    this.target = null;
  }
}
