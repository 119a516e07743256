/*
 * Butter Knife binding for SchoolRunDetailFragment. The constructor looks up each required view in
 * the source layout, assigns the fragment's fields and routes clicks on eight views to the
 * fragment's single onClick. Those clickable views are also kept here so unbind can detach their
 * listeners. Unbind then nulls the fragment's fields and this binding's target, and a second
 * unbind throws.
 */
package com.melvovan.special.fragments.schoolrundetail;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvovan.special.R;
import com.melvovan.special.widget.DonutProgress;
import com.melvovan.special.widget.textview.DataTextView;

public class SchoolRunDetailFragment_ViewBinding<T extends SchoolRunDetailFragment> implements Unbinder {
  /**
   * Fragment being bound. It is non-null from construction until unbind, which uses null to detect
   * a repeat call.
   */
  protected T target;

  /**
   * Each private View below holds one clickable view only so that unbind can clear its listener.
   * Three of them (close button, setting, rank) have no matching fragment field.
   */
  private View progressClickView;

  private View advertisementView;

  private View identifyResultTipView;

  private View enterRunView;

  private View rightView;

  private View closeButtonView;

  private View settingView;

  private View rankView;

  /**
   * @param target Target class for view binding.
   * @param source Source view on which the bind method was called.
   */
  public SchoolRunDetailFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with this description text if the id is missing from the layout, so
    // every id bound here must exist in the fragment's layout.
    view = Utils.findRequiredView(source, R.id.progreView, "field 'progressView' and method 'onClick'");
    // castView checks the found view against DonutProgress and reuses the id and field name in its
    // error message.
    target.progressView = Utils.castView(view, R.id.progreView, "field 'progressView'", DonutProgress.class);
    progressClickView = view;
    // The debounce is shared across Butter Knife's debouncing listeners, so of several clicks
    // arriving before the main thread runs its next posted task, only the first reaches onClick.
    // Every listener forwards the clicked view, so onClick must tell the eight sources apart by
    // the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without a click listener are looked up and type-checked in one call.
    target.tvTargetCounts = Utils.findRequiredViewAsType(source, R.id.tv_term_target_run_counts, "field 'tvTargetCounts'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_advertisement, "field 'tvAdvertisement' and method 'onClick'");
    target.tvAdvertisement = Utils.castView(view, R.id.tv_advertisement, "field 'tvAdvertisement'", TextView.class);
    advertisementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvIsReachStandard = Utils.findRequiredViewAsType(source, R.id.tv_reach_standard_tip, "field 'tvIsReachStandard'", TextView.class);
    target.tvIdentifyResultTip = Utils.findRequiredViewAsType(source, R.id.tv_identify_result_tip, "field 'tvIdentifyResultTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_identify_result_tip, "field 'rlIdentifyResultTip' and method 'onClick'");
    target.rlIdentifyResultTip = Utils.castView(view, R.id.rl_identify_result_tip, "field 'rlIdentifyResultTip'", RelativeLayout.class);
    identifyResultTipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvValidCountTip = Utils.findRequiredViewAsType(source, R.id.tv_valid_count_tip, "field 'tvValidCountTip'", TextView.class);
    target.tvRunData = Utils.findRequiredViewAsType(source, R.id.tv_run_data, "field 'tvRunData'", DataTextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.rlFull = Utils.findRequiredViewAsType(source, R.id.rl_full, "field 'rlFull'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_enterRun, "field 'tvEnterRun' and method 'onClick'");
    target.tvEnterRun = Utils.castView(view, R.id.tv_enterRun, "field 'tvEnterRun'", TextView.class);
    enterRunView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvRunNumberToday = Utils.findRequiredViewAsType(source, R.id.tv_run_number_today, "field 'tvRunNumberToday'", TextView.class);
    target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
    target.tvMiddle = Utils.findRequiredViewAsType(source, R.id.tv_middle, "field 'tvMiddle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onClick'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    rightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlLeft = Utils.findRequiredViewAsType(source, R.id.rl_left, "field 'rlLeft'", RelativeLayout.class);
    target.tvTermTargetMornirunCounts = Utils.findRequiredViewAsType(source, R.id.tv_term_target_mornirun_counts, "field 'tvTermTargetMornirunCounts'", TextView.class);
    // This and the next two images get a listener but are not stored in any fragment field.
    view = Utils.findRequiredView(source, R.id.img_identify_result_tip_close_button, "method 'onClick'");
    closeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imageview_setting, "method 'onClick'");
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imageview_rank, "method 'onClick'");
    rankView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Fragment fields are cleared first so the fragment no longer refers to the old view tree.
    target.progressView = null;
    target.tvTargetCounts = null;
    target.tvAdvertisement = null;
    target.tvIsReachStandard = null;
    target.tvIdentifyResultTip = null;
    target.rlIdentifyResultTip = null;
    target.tvValidCountTip = null;
    target.tvRunData = null;
    target.recyclerView = null;
    target.rlFull = null;
    target.tvEnterRun = null;
    target.tvRunNumberToday = null;
    target.tvLeft = null;
    target.tvMiddle = null;
    target.tvRight = null;
    target.rlLeft = null;
    target.tvTermTargetMornirunCounts = null;

    // Removing each listener breaks the views' path back to target through the anonymous
    // listeners.
    progressClickView.setOnClickListener(null);
    progressClickView = null;
    advertisementView.setOnClickListener(null);
    advertisementView = null;
    identifyResultTipView.setOnClickListener(null);
    identifyResultTipView = null;
    enterRunView.setOnClickListener(null);
    enterRunView = null;
    rightView.setOnClickListener(null);
    rightView = null;
    closeButtonView.setOnClickListener(null);
    closeButtonView = null;
    settingView.setOnClickListener(null);
    settingView = null;
    rankView.setOnClickListener(null);
    rankView = null;

    // Nulling target last is what makes the guard at the top reject a repeat call.
    this.target = null;
  }
}
