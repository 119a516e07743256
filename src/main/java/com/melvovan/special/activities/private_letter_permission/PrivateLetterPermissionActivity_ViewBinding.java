/*
 * Binds the activity's recyclerView field to the R.id.recyclerView view of the given layout when
 * constructed, and clears it again on unbind after the base class has unbound its own fields.
 */
package com.melvovan.special.activities.private_letter_permission;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.melvovan.special.R;
import com.melvovan.special.base.LoadActivity_ViewBinding;

public class PrivateLetterPermissionActivity_ViewBinding<T extends PrivateLetterPermissionActivity> extends LoadActivity_ViewBinding<T> {

    public PrivateLetterPermissionActivity_ViewBinding(T target, View source) {
        super(target, source);

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        // Read into a local before super.unbind() so the activity's field can still be cleared
        // after the base class runs.
        T target = this.target;
        super.unbind();

        target.recyclerView = null;
    }
}
