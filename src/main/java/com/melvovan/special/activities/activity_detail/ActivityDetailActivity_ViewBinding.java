/*
 * Binds the five detail TextViews of ActivityDetailActivity by id. It also attaches debouncing
 * click listeners to the toolbar back image and the right toolbar text, and both listeners forward
 * to onViewClicked. unbind clears these fields and listeners.
 */
package com.melvovan.special.activities.activity_detail;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvovan.special.R;
import com.melvovan.special.base.LoadActivity_ViewBinding;

public class ActivityDetailActivity_ViewBinding<T extends ActivityDetailActivity> extends LoadActivity_ViewBinding<T> {
  /**
   * The clickable views are kept here so that unbind can detach their listeners.
   */
  private View backView;

  private View rightTextView;

  public ActivityDetailActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    // findRequiredViewAsType fails if the id is missing from the layout or the view has a
    // different type.
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'mTvLocation'", TextView.class);
    target.mTvMember = Utils.findRequiredViewAsType(source, R.id.tv_member, "field 'mTvMember'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    // The back view and the right-text view share onViewClicked, which tells them apart by view
    // id.
    view = Utils.findRequiredView(source, R.id.default_tool_bar_imageview_back, "method 'onViewClicked'");
    backView = view;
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
    // target is copied to a local before super.unbind runs, and the local is used to clear the
    // fields.
    T target = this.target;
    super.unbind();

    target.mTvName = null;
    target.mTvTime = null;
    target.mTvLocation = null;
    target.mTvMember = null;
    target.mTvContent = null;

    // The listeners are detached so the views no longer call back into the finished screen.
    backView.setOnClickListener(null);
    backView = null;
    rightTextView.setOnClickListener(null);
    rightTextView = null;
  }
}
