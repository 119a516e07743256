/*
 * Connects SchoolRankActivity to its layout by looking up the title, rules icon, mask and divider
 * views and storing them in the activity's fields. Clicks on the title, the rules icon and the
 * back button all go to the activity's single onClick, which switches on the view id. The three
 * clickable views are kept here so unbind can detach their listeners and drop the view fields.
 */
package com.melvovan.special.activities.schoolrunrank;

import android.view.View;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvovan.special.R;
import com.melvovan.special.base.LoadActivity_ViewBinding;
import com.melvovan.special.widget.textview.CustomTextView;

public class SchoolRankActivity_ViewBinding<T extends SchoolRankActivity> extends LoadActivity_ViewBinding<T> {
  private View titleView;

  private View rightView;

  private View backView;

  public SchoolRankActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    // findRequiredView throws if the id is absent from the layout, using this description in the
    // message; castView throws likewise for a view of the wrong type.
    view = Utils.findRequiredView(source, R.id.default_tool_bar_textview_title, "field 'defaultToolBarTextview' and method 'onClick'");
    target.defaultToolBarTextview = Utils.castView(view, R.id.default_tool_bar_textview_title, "field 'defaultToolBarTextview'", CustomTextView.class);
    titleView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a rapid double
    // tap on the title does not toggle the popup twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.default_tool_bar_imageView_right, "field 'imgOther' and method 'onClick'");
    target.imgOther = Utils.castView(view, R.id.default_tool_bar_imageView_right, "field 'imgOther'", ImageView.class);
    rightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.view_mask = Utils.findRequiredView(source, R.id.view_mask, "field 'view_mask'");
    target.defaultToolBarViewDivider = Utils.findRequiredView(source, R.id.default_tool_bar_divider, "field 'defaultToolBarViewDivider'");
    view = Utils.findRequiredView(source, R.id.default_tool_bar_imageview_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is captured before super.unbind(), and the field clears below go through that
    // local copy.
    T target = this.target;
    super.unbind();

    target.defaultToolBarTextview = null;
    target.imgOther = null;
    target.view_mask = null;
    target.defaultToolBarViewDivider = null;

    titleView.setOnClickListener(null);
    titleView = null;
    rightView.setOnClickListener(null);
    rightView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
