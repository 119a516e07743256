/*
 * Butter Knife binding that puts ten views from the teacher ranking fragment's layout into its
 * fields, and clears them on unbind. The constructor looks up each view by id in source and casts
 * it. If a view is missing or of another type, the lookup throws, and the message names the field.
 * The tabLayout field receives the rg_rank_date RadioGroup, and refreshLayout receives the view
 * with id swipe. unbind nulls every field and its own target.
 */
package com.melvovan.special.activities.schoolrunrank;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ken.pullview.view.PullRefreshLayout;
import com.melvovan.special.R;

public class TeacherRankFragment_ViewBinding<T extends TeacherRankFragment> implements Unbinder {
    protected T target;

    public TeacherRankFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.load_no_data_layout = Utils.findRequiredViewAsType(source, R.id.load_no_data_layout, "field 'load_no_data_layout'", LinearLayout.class);
        target.no_data_img = Utils.findRequiredViewAsType(source, R.id.no_data_img, "field 'no_data_img'", ImageView.class);
        target.no_data_msg = Utils.findRequiredViewAsType(source, R.id.no_data_msg, "field 'no_data_msg'", TextView.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.rg_rank_date, "field 'tabLayout'", RadioGroup.class);
        target.rb_rank_week = Utils.findRequiredViewAsType(source, R.id.rb_rank_week, "field 'rb_rank_week'", RadioButton.class);
        target.rb_rank_month = Utils.findRequiredViewAsType(source, R.id.rb_rank_month, "field 'rb_rank_month'", RadioButton.class);
        target.rb_rank_year = Utils.findRequiredViewAsType(source, R.id.rb_rank_year, "field 'rb_rank_year'", RadioButton.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'refreshLayout'", PullRefreshLayout.class);
        target.mRlBottomTab = Utils.findRequiredViewAsType(source, R.id.rl_bottom_tab, "field 'mRlBottomTab'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.recyclerView = null;
        target.load_no_data_layout = null;
        target.no_data_img = null;
        target.no_data_msg = null;
        target.tabLayout = null;
        target.rb_rank_week = null;
        target.rb_rank_month = null;
        target.rb_rank_year = null;
        target.refreshLayout = null;
        target.mRlBottomTab = null;

        // Clearing target makes a second unbind fail the check above with IllegalStateException.
        this.target = null;
    }
}
