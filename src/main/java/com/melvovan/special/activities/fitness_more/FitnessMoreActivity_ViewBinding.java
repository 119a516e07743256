/*
 * Binds the grid RecyclerView of FitnessMoreActivity by id after the base class binds its views,
 * and clears that field on unbind.
 */
package com.melvovan.special.activities.fitness_more;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.melvovan.special.R;
import com.melvovan.special.base.LoadActivity_ViewBinding;

public class FitnessMoreActivity_ViewBinding<T extends FitnessMoreActivity> extends LoadActivity_ViewBinding<T> {
    public FitnessMoreActivity_ViewBinding(T target, View source) {
        super(target, source);

        // findRequiredViewAsType fails if recycle_admin_platform is missing from the layout or is
        // not a RecyclerView.
        target.mRecycleAdminPlatform = Utils.findRequiredViewAsType(source, R.id.recycle_admin_platform, "field 'mRecycleAdminPlatform'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;

        super.unbind();

        target.mRecycleAdminPlatform = null;
    }
}
