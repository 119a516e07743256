/*
 * Binds the tab layout, the ViewPager and the toolbar title view of ARGameActivity by id. It also
 * attaches a debouncing click listener to the right toolbar text, which calls onClick. unbind
 * clears these fields and detaches the listener.
 */
package com.melvovan.special.activities.ar_game;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.melvovan.special.R;
import com.melvovan.special.base.LoadActivity_ViewBinding;
import com.melvovan.special.widget.textview.CustomTextView;

public class ARGameActivity_ViewBinding<T extends ARGameActivity> extends LoadActivity_ViewBinding<T> {
  /**
   * Kept so that unbind can remove the listener.
   */
  private View rightTextView;

  public ARGameActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_scroll, "field 'viewPager'", ViewPager.class);
    target.defaultToolBarTextview = Utils.findRequiredViewAsType(source, R.id.default_tool_bar_textview_title, "field 'defaultToolBarTextview'", CustomTextView.class);
    // Only the right toolbar text gets a click binding here. The back button is not bound in this
    // class.
    view = Utils.findRequiredView(source, R.id.default_tool_bar_text_right, "method 'onClick'");
    rightTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    // target is saved to a local before super.unbind, and the local is used to clear the fields.
    T target = this.target;
    super.unbind();

    target.tabLayout = null;
    target.viewPager = null;
    target.defaultToolBarTextview = null;

    rightTextView.setOnClickListener(null);
    rightTextView = null;
  }
}
