/*
 * Wires UserJudgeGameActivity's annotated fields and back button to views found in the inflated
 * layout, and undoes that on unbind. The constructor looks up four required views by id and casts
 * each one to its field type. It then gives the back image a debouncing click listener that calls
 * the activity's onClick. unbind clears those fields and detaches the listener.
 */
package com.melvovan.special.activities.userjudgegame;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvovan.special.R;
import com.melvovan.special.base.LoadActivity_ViewBinding;
import com.melvovan.special.widget.textview.CustomTextView;

public class UserJudgeGameActivity_ViewBinding<T extends UserJudgeGameActivity> extends LoadActivity_ViewBinding<T> {
  /**
   * Kept so unbind can remove the click listener it was given.
   */
  private View backView;

  public UserJudgeGameActivity_ViewBinding(final T target, View source) {
    super(target, source);

    target.defaultToolBarTextview = Utils.findRequiredViewAsType(source, R.id.default_tool_bar_textview_title, "field 'defaultToolBarTextview'", CustomTextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipe'", SwipeRefreshLayout.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.no_data_imageview, "field 'emptyView'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.default_tool_bar_imageview_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    // Read before super.unbind, so this method still holds the target whose fields it clears.
    T target = this.target;
    super.unbind();

    target.defaultToolBarTextview = null;
    target.recyclerView = null;
    target.swipe = null;
    target.emptyView = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
