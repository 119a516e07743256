/*
 * Binds ClubChooseGroupActivity's views in the ButterKnife way. The constructor looks up the tag
 * layout and both toolbar views by id, and routes clicks on the back and right views through a
 * debouncing listener to onViewClicked. unbind calls the parent unbind, then clears the target
 * field, removes both click listeners and drops the held views.
 */
package com.melvovan.special.activities.choose_club_group;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvovan.special.R;
import com.melvovan.special.base.LoadActivity_ViewBinding;
import com.zhy.view.flowlayout.TagFlowLayout;

public class ClubChooseGroupActivity_ViewBinding<T extends ClubChooseGroupActivity> extends LoadActivity_ViewBinding<T> {
  private View backView;

  private View rightTextView;

  public ClubChooseGroupActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    target.groupLayout = Utils.findRequiredViewAsType(source, R.id.group_layout, "field 'groupLayout'", TagFlowLayout.class);
    view = Utils.findRequiredView(source, R.id.default_tool_bar_imageview_back, "method 'onViewClicked'");
    backView = view;
    // DebouncingOnClickListener ignores a second click that arrives before the first one is
    // released, on top of the activity's own setEnabled(false).
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.default_tool_bar_text_right, "method 'onViewClicked'");
    rightTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    super.unbind();

    target.groupLayout = null;

    backView.setOnClickListener(null);
    backView = null;
    rightTextView.setOnClickListener(null);
    rightTextView = null;
  }
}
