/*
 * Connects DirectionRunActivity's layout to its fields and its click handling. The constructor
 * looks up each required view in source and casts it into the matching field on target. It sends
 * clicks from ten views to the single target.onClick(View), which has to tell the controls apart
 * by the view it receives. This object keeps its own references to the clickable views, so
 * unbind() can detach their listeners after it clears the target's fields.
 */
package com.melvovan.special.activities.school_run;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.TextureMapView;
import com.melvovan.special.R;
import com.melvovan.special.base.LoadActivity_ViewBinding;
import com.melvovan.special.widget.TextProgressBar;
import com.melvovan.special.widget.textview.DataTextView;

public class DirectionRunActivity_ViewBinding<T extends DirectionRunActivity> extends LoadActivity_ViewBinding<T> {
    /**
     * These views are kept here, apart from the target's fields, because four of them (current
     * location, setting, count-down mask, real-point refresh) have no target field, and unbind()
     * still needs them to remove their listeners.
     */
    private View startPauseContinueView;
    private View stopRunView;
    private View backView;
    private View refreshLogPointView;
    private View takePhotoView;
    private View showMustKnowTipView;
    private View showCurrentLocationView;
    private View settingView;
    private View maskCountDownView;
    private View refreshRealPointView;

    public DirectionRunActivity_ViewBinding(T target, View source) {
        super(target, source);

        // Utils.findRequiredViewAsType throws an exception naming the quoted description if the id
        // is missing from source or the view has another class. A layout change that drops any of
        // these ids therefore fails at bind time rather than later.
        target.textureMapView = Utils.findRequiredViewAsType(source, R.id.textureMapView, "field 'textureMapView'", TextureMapView.class);
        target.tvGpsStrength = Utils.findRequiredViewAsType(source, R.id.tv_gps_strength, "field 'tvGpsStrength'", TextView.class);
        target.tvTimer = Utils.findRequiredViewAsType(source, R.id.chronometer, "field 'tvTimer'", DataTextView.class);
        target.tvStepCounter = Utils.findRequiredViewAsType(source, R.id.tv_step_counter, "field 'tvStepCounter'", TextView.class);
        // The view is looked up untyped first, so the same instance serves both the cast into
        // tvStartPauseContinueRun and the listener registration; castView then checks that it is a
        // TextProgressBar.
        View temView = Utils.findRequiredView(source, R.id.tv_start_pause_continue_run, "field 'tvStartPauseContinueRun' and method 'onClick'");
        target.tvStartPauseContinueRun = Utils.castView(temView, R.id.tv_start_pause_continue_run, "field 'tvStartPauseContinueRun'", TextProgressBar.class);
        this.startPauseContinueView = temView;
        // DebouncingOnClickListener ignores further clicks on any debounced view until the main
        // thread has handled the current one, then calls doClick. Every listener here forwards the
        // view to target.onClick, so that one method decides which control was pressed.
        temView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        temView = Utils.findRequiredView(source, R.id.tv_stoprun, "field 'tvStop' and method 'onClick'");
        target.tvStop = Utils.castView(temView, R.id.tv_stoprun, "field 'tvStop'", TextProgressBar.class);
        this.stopRunView = temView;
        temView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        temView = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onClick'");
        target.imgBack = Utils.castView(temView, R.id.img_back, "field 'imgBack'", ImageView.class);
        this.backView = temView;
        temView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        // rlBottomContent is bound to the view with id rl_run_title and gets no click listener.
        target.rlBottomContent = Utils.findRequiredViewAsType(source, R.id.rl_run_title, "field 'rlBottomContent'", RelativeLayout.class);
        temView = Utils.findRequiredView(source, R.id.img_refresh_log_point, "field 'imgRefreshLogPoint' and method 'onClick'");
        target.imgRefreshLogPoint = Utils.castView(temView, R.id.img_refresh_log_point, "field 'imgRefreshLogPoint'", ImageView.class);
        this.refreshLogPointView = temView;
        temView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        temView = Utils.findRequiredView(source, R.id.img_take_photo, "field 'imgTakePhoto' and method 'onClick'");
        target.imgTakePhoto = Utils.castView(temView, R.id.img_take_photo, "field 'imgTakePhoto'", ImageView.class);
        this.takePhotoView = temView;
        temView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        temView = Utils.findRequiredView(source, R.id.img_show_must_know_tip, "field 'imgShowMustKnowTip' and method 'onClick'");
        target.imgShowMustKnowTip = Utils.castView(temView, R.id.img_show_must_know_tip, "field 'imgShowMustKnowTip'", ImageView.class);
        this.showMustKnowTipView = temView;
        temView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        // This view and the three after it are bound only for clicks: no field on target receives
        // them, so the activity cannot reach them through this binding.
        showCurrentLocationView = Utils.findRequiredView(source, R.id.img_show_current_location, "method 'onClick'");
        showCurrentLocationView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        settingView = Utils.findRequiredView(source, R.id.img_setting, "method 'onClick'");
        settingView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        maskCountDownView = Utils.findRequiredView(source, R.id.view_mask_count_down, "method 'onClick'");
        maskCountDownView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        refreshRealPointView = Utils.findRequiredView(source, R.id.img_refresh_real_point, "method 'onClick'");
        refreshRealPointView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @Override
    public void unbind() {
        // target is copied to a local before super.unbind(), so the field clearing below does not
        // depend on this.target afterwards.
        DirectionRunActivity target = this.target;

        super.unbind();

        // Clearing these fields drops the activity's references to the layout; any activity code
        // that reads them after unbind() gets null.
        target.textureMapView = null;
        target.tvGpsStrength = null;
        target.tvTimer = null;
        target.tvStepCounter = null;
        target.tvStartPauseContinueRun = null;
        target.tvStop = null;
        target.imgBack = null;
        target.rlBottomContent = null;
        target.imgRefreshLogPoint = null;
        target.imgTakePhoto = null;
        target.imgShowMustKnowTip = null;

        // Listeners are removed before the references are dropped, because each anonymous listener
        // holds target, and a view that outlives the activity would otherwise keep it reachable.
        // These fields are nulled without a check, so unbind() can run only once per binding.
        this.startPauseContinueView.setOnClickListener(null);
        this.startPauseContinueView = null;
        this.stopRunView.setOnClickListener(null);
        this.stopRunView = null;
        this.backView.setOnClickListener(null);
        this.backView = null;
        this.refreshLogPointView.setOnClickListener(null);
        this.refreshLogPointView = null;
        this.takePhotoView.setOnClickListener(null);
        this.takePhotoView = null;
        this.showMustKnowTipView.setOnClickListener(null);
        this.showMustKnowTipView = null;
        this.showCurrentLocationView.setOnClickListener(null);
        this.showCurrentLocationView = null;
        this.settingView.setOnClickListener(null);
        this.settingView = null;
        this.maskCountDownView.setOnClickListener(null);
        this.maskCountDownView = null;
        this.refreshRealPointView.setOnClickListener(null);
        this.refreshRealPointView = null;
    }
}
