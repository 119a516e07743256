/*
 * Binds the circle home fragment's tab strip, pager and toolbar views into its fields, and
 * connects both toolbar images to the fragment's onViewClicked handler, which tells them apart by
 * id. Each clickable view is also stored here so that unbind can remove its listener. unbind
 * clears every field it set and throws if it is called a second time.
 */
package com.melvovan.special.fragments.circle;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.melvovan.special.R;
import com.melvovan.special.widget.textview.CustomTextView;
import com.melvovan.special.widget.viewpager.MainViewPager;

public class CircleHomeFragment_ViewBinding<T extends CircleHomeFragment> implements Unbinder {
    protected T target;

    /**
     * The back image, held so that its listener can be detached in unbind.
     */
    private View backView;

    /**
     * The right toolbar image, held for the same reason.
     */
    private View rightImageView;

    public CircleHomeFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", SlidingTabLayout.class);
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", MainViewPager.class);
        // Looked up as a plain View because it is both a field and a click source; castView then
        // checks its type.
        view = Utils.findRequiredView(source, R.id.default_tool_bar_imageview_back, "field 'defaultToolBarImageviewBack' and method 'onViewClicked'");
        target.defaultToolBarImageviewBack = Utils.castView(view, R.id.default_tool_bar_imageview_back, "field 'defaultToolBarImageviewBack'", ImageView.class);
        backView = view;
        // Debounced, so taps that come right after the first are ignored until the listener
        // re-enables itself on the main thread.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.defaultToolBarTextLeft = Utils.findRequiredViewAsType(source, R.id.default_tool_bar_text_left, "field 'defaultToolBarTextLeft'", TextView.class);
        view = Utils.findRequiredView(source, R.id.default_tool_bar_imageView_right, "field 'defaultToolBarImageViewRight' and method 'onViewClicked'");
        target.defaultToolBarImageViewRight = Utils.castView(view, R.id.default_tool_bar_imageView_right, "field 'defaultToolBarImageViewRight'", ImageView.class);
        rightImageView = view;
        // Same handler as the back image; onViewClicked switches on v.getId() to choose the
        // action.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The right text is bound without a listener; the fragment hides it in its toolbar setup.
        target.defaultToolBarTextViewRight = Utils.findRequiredViewAsType(source, R.id.default_tool_bar_text_right, "field 'defaultToolBarTextViewRight'", TextView.class);
        target.defaultToolBarTextview = Utils.findRequiredViewAsType(source, R.id.default_tool_bar_textview_title, "field 'defaultToolBarTextview'", CustomTextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds target null and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tabLayout = null;
        target.viewpager = null;
        target.defaultToolBarImageviewBack = null;
        target.defaultToolBarTextLeft = null;
        target.defaultToolBarImageViewRight = null;
        target.defaultToolBarTextViewRight = null;
        target.defaultToolBarTextview = null;

        // Removing the listeners drops the anonymous classes' references to the fragment.
        backView.setOnClickListener(null);
        backView = null;
        rightImageView.setOnClickListener(null);
        rightImageView = null;

        this.target = null;
    }
}
