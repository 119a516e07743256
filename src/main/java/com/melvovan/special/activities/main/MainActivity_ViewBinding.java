/*
 * Binds MainActivity's views: the constructor looks up each required view in source by id, casts
 * it and stores it in the activity's fields, then hooks the five tab containers to the activity's
 * single onClick. unbind reverses both steps. The base LoadActivity_ViewBinding runs first in the
 * constructor and again first in unbind. The private View fields exist only so unbind can detach
 * the listeners the constructor attached.
 */
package com.melvovan.special.activities.main;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvovan.special.R;
import com.melvovan.special.base.LoadActivity_ViewBinding;
import com.melvovan.special.widget.badgeview.BGABadgeRelativeLayout;
import com.melvovan.special.widget.viewpager.NoScrollViewPager;

public class MainActivity_ViewBinding<T extends MainActivity> extends LoadActivity_ViewBinding<T> {
  /**
   * Each of these five fields keeps the tab view whose click listener the constructor set, so
   * unbind can remove that listener and drop the reference.
   */
  private View messageView;

  private View circleView;

  private View discoverView;

  private View mineView;

  private View runView;

  public MainActivity_ViewBinding(final T target, View source) {
    super(target, source);

    // Reused for each clickable tab: found with findRequiredView, cast for the activity field,
    // then given a listener.
    View view;
    // findRequiredViewAsType fails with an error naming the quoted field when the id is absent
    // from the layout, so removing any of these ids breaks at bind time rather than later.
    target.viewpagerMain = Utils.findRequiredViewAsType(source, R.id.viewpager_main, "field 'viewpagerMain'", NoScrollViewPager.class);
    target.tvCircle = Utils.findRequiredViewAsType(source, R.id.tv_circle, "field 'tvCircle'", TextView.class);
    target.tvDiscover = Utils.findRequiredViewAsType(source, R.id.tv_discover, "field 'tvDiscover'", TextView.class);
    target.tvRun = Utils.findRequiredViewAsType(source, R.id.tv_run, "field 'tvRun'", TextView.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
    target.tvMine = Utils.findRequiredViewAsType(source, R.id.tv_mine, "field 'tvMine'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_message, "field 'rlMessage' and method 'onClick'");
    target.rlMessage = Utils.castView(view, R.id.rl_message, "field 'rlMessage'", BGABadgeRelativeLayout.class);
    messageView = view;
    // All five tabs forward to the same target.onClick with the clicked view, so onClick must tell
    // them apart by id; the debouncing wrapper drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_circle, "field 'rlCircle' and method 'onClick'");
    target.rlCircle = Utils.castView(view, R.id.rl_circle, "field 'rlCircle'", BGABadgeRelativeLayout.class);
    circleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_discover, "field 'rlDiscover' and method 'onClick'");
    target.rlDiscover = Utils.castView(view, R.id.rl_discover, "field 'rlDiscover'", BGABadgeRelativeLayout.class);
    discoverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_mine, "field 'rlMine' and method 'onClick'");
    target.rlMine = Utils.castView(view, R.id.rl_mine, "field 'rlMine'", BGABadgeRelativeLayout.class);
    mineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_run, "field 'rlRun' and method 'onClick'");
    target.rlRun = Utils.castView(view, R.id.rl_run, "field 'rlRun'", BGABadgeRelativeLayout.class);
    runView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llTab = Utils.findRequiredViewAsType(source, R.id.ll_tab, "field 'llTab'", LinearLayout.class);
    // viewMask is stored as a plain View with no cast and gets no listener.
    target.viewMask = Utils.findRequiredView(source, R.id.view_mask, "field 'viewMask'");
  }

  @Override
  public void unbind() {
    // Read into a local before super.unbind() so the clearing below does not rely on this.target
    // after the base class has run.
    T target = this.target;

    super.unbind();

    target.viewpagerMain = null;
    target.tvCircle = null;
    target.tvDiscover = null;
    target.tvRun = null;
    target.tvMessage = null;
    target.tvMine = null;
    target.rlMessage = null;
    target.rlCircle = null;
    target.rlDiscover = null;
    target.rlMine = null;
    target.rlRun = null;
    target.llTab = null;
    target.viewMask = null;

    // Detaching the listeners matters because each anonymous listener holds the target activity.
    messageView.setOnClickListener(null);
    messageView = null;
    circleView.setOnClickListener(null);
    circleView = null;
    discoverView.setOnClickListener(null);
    discoverView = null;
    mineView.setOnClickListener(null);
    mineView = null;
    runView.setOnClickListener(null);
    runView = null;
  }
}
