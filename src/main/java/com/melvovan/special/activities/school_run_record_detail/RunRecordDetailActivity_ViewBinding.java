/*
 * Binds the activity's tab bar, pager and share button to their layout views and sends clicks on
 * the share button to onClick through Butterknife's debouncing listener. unbind clears those
 * fields and detaches the listener.
 */
package com.melvovan.special.activities.school_run_record_detail;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvovan.special.R;
import com.melvovan.special.base.LoadActivity_ViewBinding;
import com.melvovan.special.widget.viewpager.NoScrollViewPager;

public class RunRecordDetailActivity_ViewBinding<T extends RunRecordDetailActivity> extends LoadActivity_ViewBinding<T> {
  /**
   * Kept so unbind can detach the click listener from the same view it was set on.
   */
  private View view2131296480;

  public RunRecordDetailActivity_ViewBinding(final T target, View source) {
    super(target, source);

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_FindFragment_title, "field 'tabLayout'", TabLayout.class);
    target.noScrollViewPager = Utils.findRequiredViewAsType(source, R.id.vp_FindFragment_pager, "field 'noScrollViewPager'", NoScrollViewPager.class);
    View view = Utils.findRequiredView(source, R.id.default_tool_bar_imageView_right, "field 'defaultToolBarImageViewRight' and method 'onClick'");
    target.defaultToolBarImageViewRight = Utils.castView(view, R.id.default_tool_bar_imageView_right, "field 'defaultToolBarImageViewRight'", ImageView.class);
    view2131296480 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Read into a local before super.unbind so the activity's fields can still be cleared
    // afterwards.
    RunRecordDetailActivity target = this.target;
    super.unbind();

    target.tabLayout = null;
    target.noScrollViewPager = null;
    target.defaultToolBarImageViewRight = null;

    view2131296480.setOnClickListener(null);
    view2131296480 = null;
  }
}
