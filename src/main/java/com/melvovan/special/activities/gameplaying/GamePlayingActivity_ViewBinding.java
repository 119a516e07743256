/*
 * Binds GamePlayingActivity's views and click handlers from the inflated layout and clears them
 * again. The constructor looks up each required view by id, stores it in the activity's fields,
 * and routes clicks on the right toolbar image, the back button and the reward link to the
 * activity's single onClick. unbind reverses each step, which is why the three clicked views are
 * also kept here.
 */
package com.melvovan.special.activities.gameplaying;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvovan.special.R;
import com.melvovan.special.base.LoadActivity_ViewBinding;
import com.melvovan.special.widget.textview.CustomTextView;

public class GamePlayingActivity_ViewBinding<T extends GamePlayingActivity> extends LoadActivity_ViewBinding<T> {
    /**
     * Kept only so unbind can detach their click listeners.
     */
    private View toolBarRightView;
    private View lookGameOverRewardView;
    private View toolBarBackView;

    public GamePlayingActivity_ViewBinding(final T target, View source) {
        super(target, source);

        // Each lookup throws with the quoted field name if the id is missing or the view has
        // another type.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.tvGameOverTime = Utils.findRequiredViewAsType(source, R.id.tv_game_over_time, "field 'tvGameOverTime'", TextView.class);
        target.rlLookGameOverReward = Utils.findRequiredViewAsType(source, R.id.rl_look_game_over_reward, "field 'rlLookGameOverReward'", RelativeLayout.class);
        target.defaultToolBarTextview = Utils.findRequiredViewAsType(source, R.id.default_tool_bar_textview_title, "field 'defaultToolBarTextview'", CustomTextView.class);
        View view;
        // The right toolbar image is both a field and a click target, so it is found once, cast
        // for the field, then given a listener.
        view = Utils.findRequiredView(source, R.id.default_tool_bar_imageView_right, "field 'defaultToolBarImageViewOther' and method 'onClick'");
        target.defaultToolBarImageViewOther = Utils.castView(view, R.id.default_tool_bar_imageView_right, "field 'defaultToolBarImageViewOther'", ImageView.class);
        toolBarRightView = view;
        // Butter Knife's debouncing listener drops further clicks posted in the same frame before
        // calling onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_look_game_over_reward, "method 'onClick'");
        lookGameOverRewardView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.default_tool_bar_imageview_back, "method 'onClick'");
        toolBarBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // The target is read into a local before the superclass unbinds, so its fields can still
        // be cleared afterwards.
        T target = this.target;
        super.unbind();

        target.recyclerView = null;
        target.tvGameOverTime = null;
        target.rlLookGameOverReward = null;
        target.defaultToolBarTextview = null;
        target.defaultToolBarImageViewOther = null;

        // Removing the listeners stops these views from keeping a reference to the activity.
        toolBarRightView.setOnClickListener(null);
        toolBarRightView = null;
        lookGameOverRewardView.setOnClickListener(null);
        lookGameOverRewardView = null;
        toolBarBackView.setOnClickListener(null);
        toolBarBackView = null;
    }
}
