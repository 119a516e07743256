/*
 * View holder that passes its item view to RecyclerView.ViewHolder and adds nothing else.
 */
package com.melvovan.special.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class BaseViewHolder2<E> extends RecyclerView.ViewHolder {

    public BaseViewHolder2(View itemView) {
        super(itemView);
    }
}
