/*
 * Binds the log screen's single text view into LogShowActivity's tvShow field on construction, and
 * clears that field on unbind after calling super.unbind().
 */
package com.melvovan.special.activities;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.melvovan.special.R;
import com.melvovan.special.base.LoadActivity_ViewBinding;

public class LogShowActivity_ViewBinding<T extends LogShowActivity> extends LoadActivity_ViewBinding<T> {
    public LogShowActivity_ViewBinding(T target, View source) {
        super(target, source);

        target.tvShow = Utils.findRequiredViewAsType(source, R.id.tvShow, "field 'tvShow'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        super.unbind();

        target.tvShow = null;
    }
}
