/*
 * Connects BindDeviceActivity's view fields to the inflated layout and routes clicks to
 * onViewClicked. The constructor looks up each view by id in source and casts it to the field's
 * type. For the bind button, the unbind-other button and the toolbar back arrow it also installs a
 * DebouncingOnClickListener that forwards to onViewClicked. Those three views are kept in fields
 * so unbind can remove their listeners, and unbind also nulls every bound field on the activity.
 */
package com.melvovan.special.activities.bind_device;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvovan.special.R;
import com.melvovan.special.base.LoadActivity_ViewBinding;

public class BindDeviceActivity_ViewBinding<T extends BindDeviceActivity> extends LoadActivity_ViewBinding<T> {
  private View unbindView;
  private View unbindOtherView;
  private View backView;

  public BindDeviceActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    target.mIvStatus = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'mIvStatus'", ImageView.class);
    target.mTvBindStatus = Utils.findRequiredViewAsType(source, R.id.tv_bind_status, "field 'mTvBindStatus'", TextView.class);
    // Clickable views are found first as a plain View, so one reference can be cast into the field
    // and also given the listener.
    view = Utils.findRequiredView(source, R.id.tv_unbind, "field 'mTvUnbind' and method 'onViewClicked'");
    target.mTvUnbind = Utils.castView(view, R.id.tv_unbind, "field 'mTvUnbind'", TextView.class);
    unbindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvBindCount = Utils.findRequiredViewAsType(source, R.id.tv_bind_count, "field 'mTvBindCount'", TextView.class);
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", ImageView.class);
    target.mTvBindName = Utils.findRequiredViewAsType(source, R.id.tv_bind_name, "field 'mTvBindName'", TextView.class);
    target.mTvBindId = Utils.findRequiredViewAsType(source, R.id.tv_bind_id, "field 'mTvBindId'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_unbind_other, "field 'mTvUnbindOther' and method 'onViewClicked'");
    target.mTvUnbindOther = Utils.castView(view, R.id.tv_unbind_other, "field 'mTvUnbindOther'", TextView.class);
    unbindOtherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mTvStatus'", TextView.class);
    target.mLlHasBindOther = Utils.findRequiredViewAsType(source, R.id.ll_has_bind_other, "field 'mLlHasBindOther'", LinearLayout.class);
    // The back arrow has no field on the activity; it is looked up only to receive its click
    // listener.
    view = Utils.findRequiredView(source, R.id.default_tool_bar_imageview_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is read into a local before super.unbind() runs, so the fields below can still be
    // cleared whatever the base does with its own reference.
    T target = this.target;
    super.unbind();

    target.mIvStatus = null;
    target.mTvBindStatus = null;
    target.mTvUnbind = null;
    target.mTvBindCount = null;
    target.mIvAvatar = null;
    target.mTvBindName = null;
    target.mTvBindId = null;
    target.mTvUnbindOther = null;
    target.mTvStatus = null;
    target.mLlHasBindOther = null;

    // Listeners are removed so the views no longer hold the activity through the anonymous click
    // classes, which capture target.
    unbindView.setOnClickListener(null);
    unbindView = null;
    unbindOtherView.setOnClickListener(null);
    unbindOtherView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
