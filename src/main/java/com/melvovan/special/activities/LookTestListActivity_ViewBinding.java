/*
 * Binds LookTestListActivity's views on top of LoadActivity_ViewBinding. tv_test_now serves both
 * as the tvButton field and as the source of debounced clicks forwarded to onClick. unbind lets
 * the parent clear its part first, then nulls these fields and removes the listener.
 */
package com.melvovan.special.activities;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvovan.special.R;
import com.melvovan.special.base.LoadActivity_ViewBinding;

public class LookTestListActivity_ViewBinding<T extends LookTestListActivity> extends LoadActivity_ViewBinding<T> {

    private View viewTvTestNow;

    public LookTestListActivity_ViewBinding(final T target, View source) {
        super(target, source);

        View view;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        // One lookup serves both the field and the click method, so the description names both for
        // the error message.
        view = Utils.findRequiredView(source, R.id.tv_test_now, "field 'tvButton' and method 'onClick'");
        // castView checks that the found view is a TextView before it is stored in tvButton.
        target.tvButton = Utils.castView(view, R.id.tv_test_now, "field 'tvButton'", TextView.class);
        viewTvTestNow = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // Captured before super.unbind(), so the clearing below acts on the bound activity
        // whatever the parent does to this.target.
        T target = this.target;

        super.unbind();

        target.recyclerView = null;
        target.tvButton = null;

        viewTvTestNow.setOnClickListener(null);
        viewTvTestNow = null;
    }
}
