/*
 * Connects ChangeRunZoneActivity to its layout. The constructor fills recyclerView and sends taps
 * on the toolbar back image to onViewClicked through a debouncing listener. unbind undoes both, so
 * the activity no longer holds those views.
 */
package com.melvovan.special.activities.change_run_zone;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvovan.special.R;
import com.melvovan.special.base.LoadActivity_ViewBinding;

public class ChangeRunZoneActivity_ViewBinding<T extends ChangeRunZoneActivity> extends LoadActivity_ViewBinding<T> {
  /**
   * Kept only so that unbind can detach the click listener.
   */
  private View backView;

  public ChangeRunZoneActivity_ViewBinding(final T target, View source) {
    super(target, source);

    // Throws if the layout has no view with this id, and names the field in the error message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);

    View view = Utils.findRequiredView(source, R.id.default_tool_bar_imageview_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the tapped view through, so onViewClicked can switch on its id.
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChangeRunZoneActivity target = (ChangeRunZoneActivity) this.target;

    super.unbind();

    target.recyclerView = null;

    // The listener is removed before the reference is dropped, so the view no longer points back
    // at the activity.
    backView.setOnClickListener(null);
    backView = null;
  }
}
