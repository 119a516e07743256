/*
 * Connects the image pager screen's layout to its activity. The constructor looks up the title
 * bar, the pager and two icons by id, stores them in the activity's fields, and wires both icons'
 * clicks to the activity's onViewClicked; unbind undoes all of this. Lookups go through
 * ButterKnife's Utils, which fail at once with the quoted field description if a required view is
 * missing or has the wrong type. The two icon views are also kept here, so unbind can detach their
 * listeners after the activity's fields are cleared.
 */
package com.melvovan.special.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvovan.special.R;
import com.melvovan.special.base.LoadActivity_ViewBinding;
import com.melvovan.special.widget.textview.CustomTextView;
import com.zhihu.matisse.internal.ui.widget.PhotoViewPager;

public class ImagePagerActivity_ViewBinding<T extends ImagePagerActivity> extends LoadActivity_ViewBinding<T> {
    private View ivBackView;
    private View ivOtherView;

    public ImagePagerActivity_ViewBinding(final T target, View source) {
        super(target, source);

        target.rl_title = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rl_title'", RelativeLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'viewPager'", PhotoViewPager.class);
        View view;
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
        target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
        ivBackView = view;
        // DebouncingOnClickListener ignores repeat clicks until the main thread has handled the
        // first one. Both icons call the same method, which receives the clicked view and can tell
        // them apart by it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", CustomTextView.class);
        view = Utils.findRequiredView(source, R.id.iv_other, "field 'mIvOther' and method 'onViewClicked'");
        target.mIvOther = Utils.castView(view, R.id.iv_other, "field 'mIvOther'", ImageView.class);
        ivOtherView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        // The target is copied to a local before super.unbind(), so its fields can still be
        // cleared even if the superclass drops its own reference.
        T target = this.target;
        super.unbind();

        target.rl_title = null;
        target.viewPager = null;
        target.mIvBack = null;
        target.mTvTitle = null;
        target.mIvOther = null;

        // Removing the listeners stops the icons from calling back into an unbound activity.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        ivOtherView.setOnClickListener(null);
        ivOtherView = null;
    }
}
