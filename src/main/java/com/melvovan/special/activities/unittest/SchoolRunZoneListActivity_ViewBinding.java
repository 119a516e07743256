/*
 * Binds the activity's list and search field to the views with matching ids in the given root
 * view, after the base binding has run. unbind clears both fields once the base unbind has run.
 */
package com.melvovan.special.activities.unittest;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.melvovan.special.R;
import com.melvovan.special.base.LoadActivity_ViewBinding;
import com.melvovan.special.widget.edittext.CrossEditText;

public class SchoolRunZoneListActivity_ViewBinding<T extends SchoolRunZoneListActivity> extends LoadActivity_ViewBinding<T> {

    public SchoolRunZoneListActivity_ViewBinding(T target, View source) {
        super(target, source);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.editText = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'editText'", CrossEditText.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // The target is copied to a local first, so the two fields are still cleared on that
        // object after the base unbind.
        super.unbind();

        target.recyclerView = null;
        target.editText = null;
    }
}
