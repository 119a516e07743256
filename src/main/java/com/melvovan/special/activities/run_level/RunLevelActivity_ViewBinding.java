/*
 * Binds RunLevelActivity's toolbar title and RecyclerView fields by id, and wires the toolbar back
 * button to the activity's onClick. unbind undoes both. The back button view is kept in
 * view2131296481 so that unbind can remove its listener.
 */
package com.melvovan.special.activities.run_level;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvovan.special.R;
import com.melvovan.special.base.LoadActivity_ViewBinding;
import com.melvovan.special.widget.textview.CustomTextView;

public class RunLevelActivity_ViewBinding<T extends RunLevelActivity> extends LoadActivity_ViewBinding<T> {
  private View view2131296481;

  public RunLevelActivity_ViewBinding(final T target, View source) {
    super(target, source);

    target.defaultToolBarTextview = Utils.findRequiredViewAsType(source, R.id.default_tool_bar_textview_title, "field 'defaultToolBarTextview'", CustomTextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.default_tool_bar_imageview_back, "method 'onClick'");
    view2131296481 = view;
    // DebouncingOnClickListener ignores a click that follows too soon after one it has just
    // handled, so a quick double tap calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    // The target is kept in a local so its fields can still be cleared after super.unbind has done
    // its own cleanup.
    T target = this.target;

    super.unbind();

    target.defaultToolBarTextview = null;
    target.recyclerView = null;

    // Removing the listener drops the anonymous listener's reference to target, and nulling the
    // field releases the button view.
    view2131296481.setOnClickListener(null);
    view2131296481 = null;
  }
}
