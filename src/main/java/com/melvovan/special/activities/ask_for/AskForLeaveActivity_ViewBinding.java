/*
 * Wires AskForLeaveActivity to its layout: it finds the required views by id, stores them in the
 * target's fields, and attaches debouncing click listeners that all call onViewClicked. The
 * clickable views are kept so that unbind can remove their listeners and clear the target fields.
 */
package com.melvovan.special.activities.ask_for;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvovan.special.R;
import com.melvovan.special.base.LoadActivity_ViewBinding;
import com.melvovan.special.widget.edittext.FilterEditText;
import com.melvovan.special.widget.textview.CustomTextView;

public class AskForLeaveActivity_ViewBinding<T extends AskForLeaveActivity> extends LoadActivity_ViewBinding<T> {
  /**
   * Each clickable view is kept only so unbind can detach its listener and drop the reference.
   */
  private View submitView;

  private View backView;

  private View askForTypeView;

  private View startTimeView;

  private View endTimeView;

  private View recordView;

  public AskForLeaveActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    // findRequiredViewAsType fails with an error naming the field when the id is missing or the
    // view has the wrong type, so layout changes must keep these ids and types.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.list_image_picker, "field 'mRecyclerView'", RecyclerView.class);
    target.defaultToolBarTextview = Utils.findRequiredViewAsType(source, R.id.default_tool_bar_textview_title, "field 'defaultToolBarTextview'", CustomTextView.class);
    target.mEtAddAskForDes = Utils.findRequiredViewAsType(source, R.id.et_add_ask_for_des, "field 'mEtAddAskForDes'", FilterEditText.class);
    target.mTvAskForType = Utils.findRequiredViewAsType(source, R.id.tv_ask_for_type, "field 'mTvAskForType'", TextView.class);
    // The submit view is both stored in a field and given a listener, so a single lookup serves
    // both, and the message names both uses.
    view = Utils.findRequiredView(source, R.id.tv_submit_ask_for, "field 'mTvSubmitAskFor' and method 'onViewClicked'");
    target.mTvSubmitAskFor = Utils.castView(view, R.id.tv_submit_ask_for, "field 'mTvSubmitAskFor'", TextView.class);
    submitView = view;
    // Butter Knife's debouncing listener collapses rapid repeat clicks before onViewClicked sees
    // them; the activity still runs its own rapid-click check on submit.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    // The back view gets only a listener and no target field, so only the kept reference allows
    // unbinding it.
    view = Utils.findRequiredView(source, R.id.default_tool_bar_imageview_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_ask_for_type, "method 'onViewClicked'");
    askForTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_start_time, "method 'onViewClicked'");
    startTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_end_time, "method 'onViewClicked'");
    endTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.default_tool_bar_text_right, "method 'onViewClicked'");
    recordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is read before super.unbind, so the local cast still points at the activity
    // whatever the parent does with its field.
    AskForLeaveActivity target = (AskForLeaveActivity) this.target;
    super.unbind();

    // Clearing the fields releases the views with the binding; any code that touches them after
    // unbind sees null.
    target.mRecyclerView = null;
    target.defaultToolBarTextview = null;
    target.mEtAddAskForDes = null;
    target.mTvAskForType = null;
    target.mTvSubmitAskFor = null;
    target.tvStartTime = null;
    target.tvEndTime = null;

    // Listeners are removed before the references are dropped, so a view that is still attached no
    // longer calls back into the activity.
    submitView.setOnClickListener(null);
    submitView = null;
    backView.setOnClickListener(null);
    backView = null;
    askForTypeView.setOnClickListener(null);
    askForTypeView = null;
    startTimeView.setOnClickListener(null);
    startTimeView = null;
    endTimeView.setOnClickListener(null);
    endTimeView = null;
    recordView.setOnClickListener(null);
    recordView = null;
  }
}
