/*
 * Looks up NewFeedActivity's views by id and stores them in its fields. Clicks on the two toolbar
 * text views and the pin toggle are routed to onViewClicked through debouncing listeners. Each
 * required lookup fails with the quoted field description if the id is absent from the layout. The
 * three clickable views are kept so that unbind can detach their listeners and clear every bound
 * field.
 */
package com.melvovan.special.activities.publishfeed;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvovan.special.R;
import com.melvovan.special.base.LoadActivity_ViewBinding;
import com.melvovan.special.widget.edittext.NoCrossEditText;
import com.melvovan.special.widget.textview.CustomTextView;

public class NewFeedActivity_ViewBinding<T extends NewFeedActivity> extends LoadActivity_ViewBinding<T> {
    /**
     * Kept only so unbind can remove the click listeners.
     */
    private View textLeftView;
    private View textRightView;
    private View stickView;

    public NewFeedActivity_ViewBinding(final T target, View source) {
        super(target, source);


        target.etAddFeed = Utils.findRequiredViewAsType(source, R.id.et_add_feed, "field 'etAddFeed'", NoCrossEditText.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.list_image_picker, "field 'mRecyclerView'", RecyclerView.class);
        target.defaultToolBarImageviewBack = Utils.findRequiredViewAsType(source, R.id.default_tool_bar_imageview_back, "field 'defaultToolBarImageviewBack'", ImageView.class);
        View view;
        // One lookup serves both the field and the click binding, which is why the description
        // names both.
        view = Utils.findRequiredView(source, R.id.default_tool_bar_text_left, "field 'defaultToolBarTextLeft' and method 'onViewClicked'");
        target.defaultToolBarTextLeft = Utils.castView(view, R.id.default_tool_bar_text_left, "field 'defaultToolBarTextLeft'", TextView.class);
        textLeftView = view;
        // The debouncing listener ignores a second click that arrives before its reset runs, which
        // damps double taps on publish.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.default_tool_bar_text_right, "field 'defaultToolBarTextRight' and method 'onViewClicked'");
        target.defaultToolBarTextRight = Utils.castView(view, R.id.default_tool_bar_text_right, "field 'defaultToolBarTextRight'", TextView.class);
        textRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.defaultToolBarTextview = Utils.findRequiredViewAsType(source, R.id.default_tool_bar_textview_title, "field 'defaultToolBarTextview'", CustomTextView.class);

        view=Utils.findRequiredView(source,R.id.tv_stick,"field 'tvStick' and method 'onViewClicked'");
        target.tvStick=Utils.castView(view,R.id.tv_stick,"field 'tvStick'",TextView.class);
        stickView=view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
    }

    @Override
    public void unbind() {
        // Target is read into a local before super.unbind(), and the rest of the method uses only
        // that local.
        T target = this.target;
        super.unbind();

        target.etAddFeed = null;
        target.mRecyclerView = null;
        target.defaultToolBarImageviewBack = null;
        target.defaultToolBarTextLeft = null;
        target.defaultToolBarTextRight = null;
        target.defaultToolBarTextview = null;
        target.tvStick=null;

        // Removing the listeners drops the anonymous classes that capture target, so the views
        // stop referring to the activity.
        textLeftView.setOnClickListener(null);
        textLeftView = null;
        textRightView.setOnClickListener(null);
        textRightView = null;
        stickView.setOnClickListener(null);
        stickView=null;
    }
}
