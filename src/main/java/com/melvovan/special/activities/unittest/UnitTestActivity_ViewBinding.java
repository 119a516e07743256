/*
 * Binds a UnitTestActivity to its layout on top of the LoadActivity binding. The constructor looks
 * up the map, tip and count views plus five clickable views, and routes every click to the
 * activity's single onClick. unbind reverses this, and each clickable view is kept in a private
 * field so unbind can detach its listener.
 */
package com.melvovan.special.activities.unittest;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.TextureMapView;
import com.melvovan.special.R;
import com.melvovan.special.base.LoadActivity_ViewBinding;

public class UnitTestActivity_ViewBinding<T extends UnitTestActivity> extends LoadActivity_ViewBinding<T> {
    public UnitTestActivity_ViewBinding(final T target, View source) {
        super(target, source);

        // findRequiredView fails when the id is missing from source; the quoted text names the
        // field or method in that error.
        target.mMapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mMapView'", TextureMapView.class);
        target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
        target.tvLogCount = Utils.findRequiredViewAsType(source, R.id.tv_log_count, "field 'tvLogCount'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tv_reset_point, "method 'onClick'");
        resetPointView = view;
        // The debouncing listener filters repeated clicks that come in quick succession, so rapid
        // taps reach onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_add_new_point, "method 'onClick'");
        addNewPointView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_log, "method 'onClick'");
        logView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_location, "method 'onClick'");
        locationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_refresh, "method 'onClick'");
        refreshView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * The parent unbinds first, then the three view fields are cleared and each click listener is
     * removed. It must run at most once, because a second call would dereference the
     * already-nulled view fields.
     */
    @Override
    public void unbind() {
        UnitTestActivity target = (UnitTestActivity) this.target;

        super.unbind();

        target.mMapView = null;
        target.tvTip = null;
        target.tvLogCount = null;

        resetPointView.setOnClickListener(null);
        resetPointView = null;
        addNewPointView.setOnClickListener(null);
        addNewPointView = null;
        logView.setOnClickListener(null);
        logView = null;
        locationView.setOnClickListener(null);
        locationView = null;
        refreshView.setOnClickListener(null);
        refreshView = null;
    }

    /**
     * Held only so unbind can reach the views that have click listeners.
     */
    private View resetPointView;
    private View addNewPointView;
    private View logView;
    private View locationView;
    private View refreshView;
}
