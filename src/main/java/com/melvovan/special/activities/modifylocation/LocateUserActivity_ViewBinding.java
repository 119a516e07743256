/*
 * Connects LocateUserActivity's bound fields and back button to views found by id in the source
 * view, and undoes those links in unbind.
 */
package com.melvovan.special.activities.modifylocation;

import android.view.View;
import android.widget.ListView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvovan.special.R;
import com.melvovan.special.base.LoadActivity_ViewBinding;
import com.melvovan.special.widget.textview.CustomTextView;

public class LocateUserActivity_ViewBinding<T extends LocateUserActivity> extends LoadActivity_ViewBinding<T> {
  private View backView;

  public LocateUserActivity_ViewBinding(final T target, View source) {
    super(target, source);

    // Each required lookup fails, naming the quoted field, if the id is missing or the view has
    // the wrong type.
    target.mToolbarText = Utils.findRequiredViewAsType(source, R.id.default_tool_bar_textview_title, "field 'mToolbarText'", CustomTextView.class);
    target.listViewProvince = Utils.findRequiredViewAsType(source, R.id.locate_activity_listview_province, "field 'listViewProvince'", ListView.class);
    target.listViewCity = Utils.findRequiredViewAsType(source, R.id.locate_activity_listview_city, "field 'listViewCity'", ListView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.default_tool_bar_imageview_back, "method 'back'");
    backView = view;
    // The debouncing listener forwards back-button clicks to back(), which finishes the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    // The target is kept in a local before super.unbind() so that its fields can still be cleared
    // afterwards.
    T target = this.target;
    super.unbind();

    target.mToolbarText = null;
    target.listViewProvince = null;
    target.listViewCity = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
