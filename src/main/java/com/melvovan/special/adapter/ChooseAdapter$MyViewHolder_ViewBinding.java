/*
 * ButterKnife-style binding for ChooseAdapter.MyViewHolder. The constructor finds the label and
 * checkbox views in the row by id and stores them on the holder. unbind clears those two fields
 * and drops its reference to the holder.
 */
package com.melvovan.special.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvovan.special.R;

public class ChooseAdapter$MyViewHolder_ViewBinding<T extends ChooseAdapter.MyViewHolder> implements Unbinder {
    protected T target;

    public ChooseAdapter$MyViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.tvChoose = Utils.findRequiredViewAsType(source, R.id.tv_choose, "field 'tvChoose'", TextView.class);
        target.checkBox = Utils.findRequiredViewAsType(source, R.id.cb, "field 'checkBox'", CheckBox.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // After the first unbind, target is null, so a second call throws. Each binding can be
        // unbound only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvChoose = null;
        target.checkBox = null;

        this.target = null;
    }
}
