/*
 * Binds SchoolGradeActivity's recycler view by id on top of the base class bindings, and clears
 * that field again on unbind after the base class has released its own. findRequiredViewAsType
 * throws when the id is missing or the view has another type.
 */
package com.melvovan.special.activities.school_grade;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.melvovan.special.R;
import com.melvovan.special.base.LoadActivity_ViewBinding;

public class SchoolGradeActivity_ViewBinding<T extends SchoolGradeActivity> extends LoadActivity_ViewBinding<T> {
    public SchoolGradeActivity_ViewBinding(T target, View source) {
        super(target, source);
        target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        super.unbind();
        target.recyclerview = null;
    }
}
