/*
 * Binds the teacher rank activity's toolbar views on top of the parent binding. It looks up the
 * title text, right-hand image and divider into the activity's fields. Clicks on the back icon go
 * to the activity's onClick through a debouncing listener, and unbind releases all of it again.
 */
package com.melvovan.special.activities.schoolrunrank;

import android.view.View;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvovan.special.R;
import com.melvovan.special.base.LoadActivity_ViewBinding;
import com.melvovan.special.widget.textview.CustomTextView;

public class SchoolRankTeacherActivity_ViewBinding<T extends SchoolRankTeacherActivity> extends LoadActivity_ViewBinding<T> {
  /**
   * Kept so unbind can detach the click listener from the back icon.
   */
  private View backView;

  public SchoolRankTeacherActivity_ViewBinding(final T target, View source) {
    super(target, source);

    target.defaultToolBarTextview = Utils.findRequiredViewAsType(source, R.id.default_tool_bar_textview_title, "field 'defaultToolBarTextview'", CustomTextView.class);
    target.imgOther = Utils.findRequiredViewAsType(source, R.id.default_tool_bar_imageView_right, "field 'imgOther'", ImageView.class);
    target.defaultToolBarViewDivider = Utils.findRequiredView(source, R.id.default_tool_bar_divider, "field 'defaultToolBarViewDivider'");
    backView = Utils.findRequiredView(source, R.id.default_tool_bar_imageview_back, "method 'onClick'");
    backView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is captured before super.unbind(), so the fields below stay reachable through
    // this local whatever the parent binding does with its own reference.
    T target = this.target;
    super.unbind();

    target.defaultToolBarTextview = null;
    target.imgOther = null;
    target.defaultToolBarViewDivider = null;

    // Removing the listener drops the anonymous listener's hold on the activity before the view
    // reference is cleared.
    backView.setOnClickListener(null);
    backView = null;
  }
}
