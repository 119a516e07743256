/*
 * Attaches the one text view of TermGradeAdapter.MyViewHolder to its row by id and detaches it on
 * unbind. unbind nulls both the field and the target, so calling it a second time throws
 * IllegalStateException.
 */
package com.melvovan.special.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvovan.special.R;

public class TermGradeAdapter$MyViewHolder_ViewBinding<T extends TermGradeAdapter.MyViewHolder>
        implements Unbinder {
    protected T target;

    public TermGradeAdapter$MyViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tv = null;

        this.target = null;
    }
}
