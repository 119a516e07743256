/*
 * ButterKnife-style view binding for the ranking list row holder: the constructor finds each
 * required view in the row by id and assigns it to the holder fields, and unbind clears them.
 */
package com.melvovan.special.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvovan.special.R;

public class RankRecyclerViewAdapter$MyViewHolder_ViewBinding<T extends RankRecyclerViewAdapter.MyViewHolder> implements Unbinder {
    protected T target;

    /**
     * Each lookup fails with a message naming the field if the view is missing or has the wrong
     * type.
     */
    public RankRecyclerViewAdapter$MyViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.rl_item_ranks, "field 'relativeLayout'", RelativeLayout.class);
        target.cImg = Utils.findRequiredViewAsType(source, R.id.cImg, "field 'cImg'", ImageView.class);
        target.imgMedal = Utils.findRequiredViewAsType(source, R.id.img_medal, "field 'imgMedal'", ImageView.class);
        target.tvRanks = Utils.findRequiredViewAsType(source, R.id.tv_ranks, "field 'tvRanks'", TextView.class);
        target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUsername'", TextView.class);
        target.tvOther = Utils.findRequiredViewAsType(source, R.id.tv_other, "field 'tvOther'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second call to unbind throws, because the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.relativeLayout = null;
        target.cImg = null;
        target.imgMedal = null;
        target.tvRanks = null;
        target.tvUsername = null;
        target.tvOther = null;

        this.target = null;
    }
}
