/*
 * Connects StopWatchActivity's annotated fields to views in its layout and forwards clicks to the
 * activity. The reset, finish and start controls go to onViewClicked, and the toolbar's right text
 * and back image go to onClick. Each clickable view is also kept in a field here, so that unbind
 * can detach its listener. unbind clears the activity's view fields and those listeners after the
 * base binding has been unbound.
 */
package com.melvovan.special.activities;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvovan.special.R;
import com.melvovan.special.base.LoadActivity_ViewBinding;
import com.melvovan.special.widget.textview.CustomTextView;
import com.melvovan.special.widget.textview.DataTextView;

public class StopWatchActivity_ViewBinding<T extends StopWatchActivity> extends LoadActivity_ViewBinding<T> {
  private View viewResetStopWatch;

  private View viewFinishStopWatch;

  private View viewStartStopWatch;

  private View viewBack;

  private View viewTextRight;

  public StopWatchActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // quoted text names the field in that error.
    target.defaultToolBarTextview = Utils.findRequiredViewAsType(source, R.id.default_tool_bar_textview_title, "field 'defaultToolBarTextview'", CustomTextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.latestTimeShow = Utils.findRequiredViewAsType(source, R.id.latest_time_show, "field 'latestTimeShow'", DataTextView.class);
    target.tvStartStopWatch = Utils.findRequiredViewAsType(source, R.id.tv_start_stop_watch, "field 'tvStartStopWatch'", DataTextView.class);
    // A view that is both a field and a click target is looked up once, cast for the field, and
    // then given its listener.
    view = Utils.findRequiredView(source, R.id.tv_reset_stop_watch, "field 'tvResetStopWatch' and method 'onViewClicked'");
    target.tvResetStopWatch = Utils.castView(view, R.id.tv_reset_stop_watch, "field 'tvResetStopWatch'", DataTextView.class);
    viewResetStopWatch = view;
    // Each handler is wrapped in ButterKnife's DebouncingOnClickListener. The listener only passes
    // the view on, and the activity's handler switches on the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_finish_stop_watch, "field 'tvFinishStopWatch' and method 'onViewClicked'");
    target.tvFinishStopWatch = Utils.castView(view, R.id.tv_finish_stop_watch, "field 'tvFinishStopWatch'", DataTextView.class);
    viewFinishStopWatch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rlControlStopWatch = Utils.findRequiredViewAsType(source, R.id.rl_control_stop_watch, "field 'rlControlStopWatch'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_start_stop_watch, "field 'rlStartStopWatch' and method 'onViewClicked'");
    target.rlStartStopWatch = Utils.castView(view, R.id.rl_start_stop_watch, "field 'rlStartStopWatch'", RelativeLayout.class);
    viewStartStopWatch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.default_tool_bar_text_right, "field 'defaultToolBarTextRight' and method 'onClick'");
    target.defaultToolBarTextRight = Utils.castView(view, R.id.default_tool_bar_text_right, "field 'defaultToolBarTextRight'", TextView.class);
    viewTextRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The back image has no field on the activity, so this binding holds the only reference to it,
    // kept for unbind.
    view = Utils.findRequiredView(source, R.id.default_tool_bar_imageview_back, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is read before super.unbind(), so the activity's fields can still be cleared
    // whatever the base binding does with its own reference.
    T target = this.target;
    super.unbind();

    target.defaultToolBarTextview = null;
    target.recyclerView = null;
    target.latestTimeShow = null;
    target.tvStartStopWatch = null;
    target.tvResetStopWatch = null;
    target.tvFinishStopWatch = null;
    target.rlControlStopWatch = null;
    target.rlStartStopWatch = null;
    target.defaultToolBarTextRight = null;

    // Listeners are removed from the views first and the references then dropped, so no view keeps
    // a path back to the activity.
    viewResetStopWatch.setOnClickListener(null);
    viewResetStopWatch = null;
    viewFinishStopWatch.setOnClickListener(null);
    viewFinishStopWatch = null;
    viewStartStopWatch.setOnClickListener(null);
    viewStartStopWatch = null;
    viewTextRight.setOnClickListener(null);
    viewTextRight = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
