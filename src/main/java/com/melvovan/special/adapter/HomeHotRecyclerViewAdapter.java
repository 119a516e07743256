/*
 * Shows BaseEntity items from the base class's items list as item_home_hot rows. Each row has a
 * title, a cached image loaded from pic, and a short-address tag shown only when present. Row
 * clicks go to the base class's listener with the holder's current adapter position.
 */
package com.melvovan.special.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvovan.special.R;
import com.melvovan.special.entity.greendao.BaseEntity;
import com.melvovan.special.utils.image.ImageLoader;

public class HomeHotRecyclerViewAdapter extends BaseRecyclerAdapter<BaseEntity> {

    /**
     * The constructor is protected, so only this package or a subclass can create the adapter.
     */
    protected HomeHotRecyclerViewAdapter() {
        super(null, null);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent,viewType);
    }

    public MyViewHolder createItemHolder(ViewGroup parent, int viewType){
        View itemView = inflater.inflate(R.layout.item_home_hot,parent,false);
        final MyViewHolder holder = new MyViewHolder(itemView);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!=null){
                    // getAdapterPosition is read at click time rather than captured at creation,
                    // so the index follows later moves and removals. It is
                    // RecyclerView.NO_POSITION when the row is no longer in the adapter.
                    listener.onClick(holder.getAdapterPosition());
                }
            }
        });
        return holder;
    }

    class MyViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.cImg)
        ImageView img;
        @BindView(R.id.tv_game_name)
        TextView tvGameName;
        @BindView(R.id.tv_tag)
        TextView tvTag;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyViewHolder viewHolder = (MyViewHolder) holder;
        BaseEntity baseEntity = items.get(position);
        viewHolder.tvGameName.setText(baseEntity.title + "");
        ImageLoader.displayAvatarWithCache(baseEntity.pic,viewHolder.img);
        // TextUtils.isEmpty covers both null and empty. The tag is hidden in that case and made
        // visible again otherwise, because a recycled row may have had it hidden.
        if(TextUtils.isEmpty(baseEntity.address_short)){
            viewHolder.tvTag.setVisibility(View.GONE);
        }else{
            viewHolder.tvTag.setVisibility(View.VISIBLE);
            viewHolder.tvTag.setText(baseEntity.address_short+"");
        }
    }
}
