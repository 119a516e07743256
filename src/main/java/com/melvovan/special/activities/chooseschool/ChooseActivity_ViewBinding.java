/*
 * Connects ChooseActivity's fields to views found by id in the source view, and each lookup fails
 * with a descriptive message when a required view is absent. Both toolbar text views send clicks
 * to target.onClick through a debouncing listener. unbind reverses this by nulling the fields and
 * removing the listeners.
 */
package com.melvovan.special.activities.chooseschool;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvovan.special.R;
import com.melvovan.special.base.LoadActivity_ViewBinding;
import com.melvovan.special.widget.textview.CustomTextView;

public class ChooseActivity_ViewBinding<T extends ChooseActivity> extends LoadActivity_ViewBinding<T> {
  /**
   * The two clickable views are kept only so unbind can detach their listeners.
   */
  private View cancelClickView;

  private View ensureClickView;

  public ChooseActivity_ViewBinding(final T target, View source) {
    super(target, source);

    target.defaultToolBarTextview = Utils.findRequiredViewAsType(source, R.id.default_tool_bar_textview_title, "field 'defaultToolBarTextview'", CustomTextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    View view;
    // The description string appears in the error raised when the view is missing, naming both the
    // field and the click method it serves.
    view = Utils.findRequiredView(source, R.id.default_tool_bar_text_left, "field 'defaultToolBarTextCancel' and method 'onClick'");
    target.defaultToolBarTextCancel = Utils.castView(view, R.id.default_tool_bar_text_left, "field 'defaultToolBarTextCancel'", TextView.class);
    cancelClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.default_tool_bar_text_right, "field 'defaultToolBarTextEnsure' and method 'onClick'");
    target.defaultToolBarTextEnsure = Utils.castView(view, R.id.default_tool_bar_text_right, "field 'defaultToolBarTextEnsure'", TextView.class);
    ensureClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.defaultToolBarImageviewBack = Utils.findRequiredViewAsType(source, R.id.default_tool_bar_imageview_back, "field 'defaultToolBarImageviewBack'", ImageView.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local before super.unbind runs, so the fields can still be cleared
    // through it afterwards.
    T target = this.target;

    super.unbind();

    target.defaultToolBarTextview = null;
    target.recyclerView = null;
    target.defaultToolBarTextCancel = null;
    target.defaultToolBarTextEnsure = null;
    target.defaultToolBarImageviewBack = null;

    // Listeners are cleared before the references are dropped, so the views no longer call back
    // into the activity.
    cancelClickView.setOnClickListener(null);
    cancelClickView = null;
    ensureClickView.setOnClickListener(null);
    ensureClickView = null;
  }
}
