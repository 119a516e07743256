/*
 * Binds the recyclerView_list view to the activity's recyclerView field after the parent binding
 * has bound its own views, and clears that field again on unbind.
 */
package com.melvovan.special.activities.special_subject;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.melvovan.special.R;
import com.melvovan.special.base.LoadActivity_ViewBinding;

public class SpecialSubjectActivity_ViewBinding<T extends SpecialSubjectActivity> extends LoadActivity_ViewBinding<T> {
    public SpecialSubjectActivity_ViewBinding(T target, View source) {
        super(target, source);

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_list, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        // Copied to a local before super.unbind() so the field can still be cleared after the
        // parent's unbind runs.
        T target = this.target;

        super.unbind();

        target.recyclerView = null;
    }
}
