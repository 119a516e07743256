/*
 * Butter Knife view binding for the activity. After the parent binding runs, it looks up the tab
 * strip, pager, toolbar title and toolbar divider by id in the source view and stores them in the
 * target's package-visible fields. unbind clears those fields again.
 */
package com.melvovan.special.activities.school_run_record;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.melvovan.special.R;
import com.melvovan.special.base.LoadActivity_ViewBinding;
import com.melvovan.special.widget.textview.CustomTextView;

public class DirectionRunRecordActivity_ViewBinding<T extends DirectionRunRecordActivity> extends LoadActivity_ViewBinding<T> {
    public DirectionRunRecordActivity_ViewBinding(T target, View source) {
        super(target, source);

        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", SlidingTabLayout.class);
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
        target.defaultToolBarTextview = Utils.findRequiredViewAsType(source, R.id.default_tool_bar_textview_title, "field 'defaultToolBarTextview'", CustomTextView.class);
        // The divider is bound as a plain View, so no type cast is checked for it.
        target.default_tool_bar_divider = Utils.findRequiredView(source, R.id.default_tool_bar_divider, "field 'default_tool_bar_divider'");
    }

    @Override
    public void unbind() {
        // The target is captured locally before super.unbind() so its fields can still be cleared
        // after the parent's unbind has run.
        T target = this.target;
        super.unbind();

        target.tabLayout = null;
        target.viewpager = null;
        target.defaultToolBarTextview = null;
        target.default_tool_bar_divider = null;
    }
}
