/*
 * Binds a game-detail screen to its inflated layout. The constructor looks up each required view,
 * stores typed references in the target's fields, and attaches click listeners that all forward to
 * the one target.onClick(View). The six clickable views are also kept in fields here so unbind()
 * can detach their listeners, and unbind() clears the target's view fields.
 */
package com.melvovan.special.activities.gamedetail;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.TextureMapView;
import com.melvovan.special.R;
import com.melvovan.special.base.LoadActivity_ViewBinding;
import com.melvovan.special.widget.PullToZoomScrollView;

/**
 * Extends the parent binding, so the shared loading views are bound first through super(target,
 * source). The type parameter lets subclasses of the activity reuse this binding.
 */
public class GameDetailActivity_ViewBinding<T extends GameDetailActivity> extends LoadActivity_ViewBinding<T> {
    /**
     * These views are held only so unbind() can clear their listeners.
     */
    private View enterGameView;
    private View shareView;
    private View backView;
    private View playNumView;
    private View detailAreaView;
    private View ranksView;

    public GameDetailActivity_ViewBinding(final T target, View source) {
        super(target, source);

        View view;
        // findRequiredView throws an exception naming this description when the id is absent, so a
        // layout missing any of these ids fails during construction instead of leaving a null
        // field.
        view = Utils.findRequiredView(source, R.id.tv_enter_game, "field 'tvEnterGame' and method 'onClick'");
        target.tvEnterGame = Utils.castView(view, R.id.tv_enter_game, "field 'tvEnterGame'", TextView.class);
        enterGameView = view;
        // Every listener calls the same target.onClick, so the target has to tell the views apart
        // by id. The debouncing listener drops a repeat click that arrives before it resets.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Views without a click handler are only assigned to the target and get no field of their
        // own here.
        target.imageCover = Utils.findRequiredViewAsType(source, R.id.image_cover, "field 'imageCover'", ImageView.class);
        target.tvGameDetailName = Utils.findRequiredViewAsType(source, R.id.tv_game_detail_name, "field 'tvGameDetailName'", TextView.class);
        target.tvGameDetailLocation = Utils.findRequiredViewAsType(source, R.id.tv_game_detail_location, "field 'tvGameDetailLocation'", TextView.class);
        target.tvGameDetailDate = Utils.findRequiredViewAsType(source, R.id.tv_game_detail_date, "field 'tvGameDetailDate'", TextView.class);
        target.mapView = Utils.findRequiredViewAsType(source, R.id.textureMapView, "field 'mapView'", TextureMapView.class);
        target.tvPlayNum = Utils.findRequiredViewAsType(source, R.id.tv_play_num, "field 'tvPlayNum'", TextView.class);
        target.llRanksIcon = Utils.findRequiredViewAsType(source, R.id.ll_ranks_icon, "field 'llRanksIcon'", LinearLayout.class);
        target.tvGameDetailIntroduction = Utils.findRequiredViewAsType(source, R.id.tv_game_detail_introduction, "field 'tvGameDetailIntroduction'", TextView.class);
        target.pullToZoom = Utils.findRequiredViewAsType(source, R.id.pullToZoom, "field 'pullToZoom'", PullToZoomScrollView.class);
        view = Utils.findRequiredView(source, R.id.img_share, "field 'img_share' and method 'onClick'");
        target.img_share = Utils.castView(view, R.id.img_share, "field 'img_share'", ImageView.class);
        shareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The back, play-count, detail-area and ranks views get a click handler but no target
        // field, so only the view itself is kept.
        view = Utils.findRequiredView(source, R.id.img_back, "method 'onClick'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_play_num, "method 'onClick'");
        playNumView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.view_click_into_detail_area, "method 'onClick'");
        detailAreaView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_ranks, "method 'onClick'");
        ranksView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // The target is copied into a local before super.unbind(), so the clearing below does not
        // depend on this.target once the parent's unbind has run.
        T target = this.target;

        super.unbind();
        target.tvEnterGame = null;
        target.imageCover = null;
        target.tvGameDetailName = null;
        target.tvGameDetailLocation = null;
        target.tvGameDetailDate = null;
        target.mapView = null;
        target.tvPlayNum = null;
        target.llRanksIcon = null;
        target.tvGameDetailIntroduction = null;
        target.pullToZoom = null;
        target.img_share = null;

        // Removing each listener drops the view's reference back to the target, which every
        // anonymous listener captured.
        enterGameView.setOnClickListener(null);
        enterGameView = null;
        shareView.setOnClickListener(null);
        shareView = null;
        backView.setOnClickListener(null);
        backView = null;
        playNumView.setOnClickListener(null);
        playNumView = null;
        detailAreaView.setOnClickListener(null);
        detailAreaView = null;
        ranksView.setOnClickListener(null);
        ranksView = null;
    }
}
