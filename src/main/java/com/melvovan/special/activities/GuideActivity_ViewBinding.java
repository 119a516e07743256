/*
 * Looks up the guide ViewPager by id into GuideActivity.viewpager and clears the field again on
 * unbind.
 */
package com.melvovan.special.activities;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.internal.Utils;

import com.melvovan.special.R;
import com.melvovan.special.base.LoadActivity_ViewBinding;

public class GuideActivity_ViewBinding<T extends GuideActivity> extends LoadActivity_ViewBinding<T> {
  public GuideActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.viewpager = Utils.findRequiredViewAsType(source, R.id.splash_activity_viewpager, "field 'viewpager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    // target is read before super.unbind(), so the field is cleared whatever the base unbind does.
    T target = this.target;
    super.unbind();

    target.viewpager = null;
  }
}
