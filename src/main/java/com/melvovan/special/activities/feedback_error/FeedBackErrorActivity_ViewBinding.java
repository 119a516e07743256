/*
 * Wires FeedBackErrorActivity's views and clicks. It looks up the description box and the save
 * button, and routes taps on the save button and on the toolbar back image to onViewClicked().
 * unbind() undoes this, clearing the fields and the listeners.
 */
package com.melvovan.special.activities.feedback_error;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvovan.special.R;
import com.melvovan.special.base.LoadActivity_ViewBinding;

public class FeedBackErrorActivity_ViewBinding<T extends FeedBackErrorActivity> extends LoadActivity_ViewBinding<T> {
  /**
   * Kept so unbind() can remove the click listener it set.
   */
  private View saveView;
  private View backView;

  public FeedBackErrorActivity_ViewBinding(final T target, View source) {
    super(target, source);

    target.etDesContent = Utils.findRequiredViewAsType(source, R.id.et_des_content, "field 'etDesContent'", EditText.class);
    View tvSaveView = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onViewClicked'");
    target.tvSave = Utils.castView(tvSaveView, R.id.tv_save, "field 'tvSave'", TextView.class);
    this.saveView = tvSaveView;
    // A debouncing listener drops a repeat click that arrives in the same main-thread turn. This
    // adds to the save button's own disabling in submit().
    tvSaveView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    View imageImageView = Utils.findRequiredView(source, R.id.default_tool_bar_imageview_back, "method 'onViewClicked'");
    this.backView = imageImageView;
    imageImageView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Read before super.unbind() so the field clears below use the reference held on entry.
    T target = this.target;
    super.unbind();

    target.etDesContent = null;
    target.tvSave = null;

    this.saveView.setOnClickListener(null);
    this.saveView = null;
    this.backView.setOnClickListener(null);
    this.backView = null;
  }
}
