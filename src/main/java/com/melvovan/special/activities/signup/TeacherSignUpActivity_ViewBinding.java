/*
 * Connects the activity's layout to its fields and its click handler. Five views are looked up by
 * id and cast into the target's fields, and six clickable views pass their taps to onViewClicked
 * through debouncing listeners. Each clickable view is kept in a private field so that unbind can
 * detach its listener and drop the reference. unbind also clears the target's view fields, after
 * the superclass has done its own unbinding.
 */
package com.melvovan.special.activities.signup;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.TextureMapView;
import com.melvovan.special.R;
import com.melvovan.special.base.LoadActivity_ViewBinding;
import com.melvovan.special.widget.edittext.NewDataEditText;

public class TeacherSignUpActivity_ViewBinding<T extends TeacherSignUpActivity> extends LoadActivity_ViewBinding<T> {
    public TeacherSignUpActivity_ViewBinding(final T target, android.view.View source) {
        super(target, source);

        // Each required lookup throws an exception naming the field if the id is missing from the
        // layout or has another type, so the layout and these fields must stay in step.
        target.mTextureMapView = Utils.findRequiredViewAsType(source, R.id.textureMapView, "field 'mTextureMapView'", TextureMapView.class);
        target.mMIvCenter = Utils.findRequiredViewAsType(source, R.id.mIvCenter, "field 'mMIvCenter'", ImageView.class);
        target.mRlSignUpMap = Utils.findRequiredViewAsType(source, R.id.rl_sign_up_map, "field 'mRlSignUpMap'", RelativeLayout.class);
        target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", NewDataEditText.class);
        target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        backView = view;
        // The debouncing listener drops clicks that follow one another too quickly, so one burst
        // of taps calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.default_tool_bar_text_right, "method 'onViewClicked'");
        rightTextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_show_current_location, "method 'onViewClicked'");
        locationButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View v) {
                target.onViewClicked(v);
            }
        });
        // Both search views lead to the same case in onViewClicked, which opens the location
        // search.
        view = Utils.findRequiredView(source, R.id.iv_search, "method 'onViewClicked'");
        searchIconView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_search, "method 'onViewClicked'");
        searchTextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View v) {
                target.onViewClicked(v);
            }
        });
        // The confirm view returns the address and radius only after onViewClicked's own checks
        // pass.
        view = Utils.findRequiredView(source, R.id.rl_ensure, "method 'onViewClicked'");
        ensureView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        // target is read into a local before super.unbind, so it can still be used if the
        // superclass clears its own reference.
        TeacherSignUpActivity target = this.target;
        super.unbind();

        target.mTextureMapView = null;
        target.mMIvCenter = null;
        target.mRlSignUpMap = null;
        target.mEtSearch = null;
        target.tvLocation = null;

        // Each listener is set to null before the view field is dropped, so the view no longer
        // holds the target through its listener.
        backView.setOnClickListener(null);
        backView = null;
        rightTextView.setOnClickListener(null);
        rightTextView = null;
        locationButtonView.setOnClickListener(null);
        locationButtonView = null;
        searchIconView.setOnClickListener(null);
        searchIconView = null;
        searchTextView.setOnClickListener(null);
        searchTextView = null;
        ensureView.setOnClickListener(null);
        ensureView = null;
    }

    /**
     * Holds the six clickable views from construction until unbind.
     */
    private android.view.View backView;
    private android.view.View rightTextView;
    private android.view.View locationButtonView;
    private android.view.View searchIconView;
    private android.view.View searchTextView;
    private android.view.View ensureView;
}
