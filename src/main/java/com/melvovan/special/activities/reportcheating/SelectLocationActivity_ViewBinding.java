/*
 * Binds SelectLocationActivity's views by id into its package-visible fields and routes clicks on
 * the confirm text and the back icon to onViewClicked through debouncing listeners. The base
 * LoadActivity binding is built first. unbind clears the activity's fields and removes both click
 * listeners after the base unbind, so the activity no longer holds these views.
 */
package com.melvovan.special.activities.reportcheating;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.TextureMapView;
import com.melvovan.special.R;
import com.melvovan.special.base.LoadActivity_ViewBinding;
import com.melvovan.special.widget.textview.CustomTextView;

public class SelectLocationActivity_ViewBinding<T extends SelectLocationActivity> extends LoadActivity_ViewBinding<T> {
    /**
     * These are kept only so unbind can remove their click listeners; the back view has no field
     * on the activity.
     */
    private View rightTextView;
    private View backView;

    public SelectLocationActivity_ViewBinding(final T target, View source) {
        super(target, source);

        target.defaultToolBarTextview = Utils.findRequiredViewAsType(source, R.id.default_tool_bar_textview_title, "field 'defaultToolBarTextview'", CustomTextView.class);
        View view;
        // findRequiredView throws with the quoted description if the layout lacks this id.
        view = Utils.findRequiredView(source, R.id.default_tool_bar_text_right, "field 'default_tool_bar_text_right' and method 'onViewClicked'");
        target.default_tool_bar_text_right = Utils.castView(view, R.id.default_tool_bar_text_right, "field 'default_tool_bar_text_right'", TextView.class);
        rightTextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.mIvCenter = Utils.findRequiredViewAsType(source, R.id.mIvCenter, "field 'mIvCenter'", ImageView.class);
        target.mapview = Utils.findRequiredViewAsType(source, R.id.textureMapView, "field 'mapview'", TextureMapView.class);


        // The back icon is looked up only to attach the click handler; no activity field receives
        // it.
        view = Utils.findRequiredView(source, R.id.default_tool_bar_imageview_back, "method 'onViewClicked'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        // The target is read before super.unbind, so it can still be cleared afterwards, whatever
        // the base unbind does to its own reference.
        T target = this.target;
        super.unbind();

        target.defaultToolBarTextview = null;
        target.default_tool_bar_text_right = null;
        target.mIvCenter = null;
        target.mapview = null;

        rightTextView.setOnClickListener(null);
        rightTextView = null;

        backView.setOnClickListener(null);
        backView = null;
    }
}
