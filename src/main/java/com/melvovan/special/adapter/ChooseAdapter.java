/*
 * Shows ChooseEntity items as rows of a name and a checkbox. Row clicks go to the inherited
 * listener with the row's position. Checkbox clicks rewrite the isChecked flags of the whole items
 * list and then call refresh(), so each tap leaves at most one id checked. Bound checkboxes are
 * set from the entity flags, not from the checkbox's own state.
 */
package com.melvovan.special.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvovan.special.R;
import com.melvovan.special.entity.response.ChooseEntity;

import java.util.List;

public class ChooseAdapter extends BaseRecyclerAdapter<ChooseEntity> {

    public ChooseAdapter(Context context, List<ChooseEntity> items) {
        super(context, items);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_choose, parent, false);
        final MyViewHolder holder = new MyViewHolder(view);
        // The position is read at click time through getAdapterPosition, not captured when the
        // holder is created, so the listener gets the row's current place even after the list
        // shifts. RecyclerView returns NO_POSITION (-1) when the holder has no current position.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(holder.getAdapterPosition());
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final MyViewHolder viewHolder = (MyViewHolder) holder;
        final ChooseEntity item = items.get(position);
        viewHolder.tvChoose.setText(item.name);
        viewHolder.checkBox.setChecked(item.isChecked);
        viewHolder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isChecked already reflects the tap here. Checking marks every entry with the
                // tapped id and clears all others: with ids 1, 2, 3 and 2 tapped, the flags become
                // false, true, false. Entries that share an id are all checked together.
                // Unchecking clears every entry.
                boolean checked = viewHolder.checkBox.isChecked();
                if (checked) {
                    item.isChecked = checked;
                    for (ChooseEntity chooseEntity : items) {
                        if (chooseEntity.id == item.id) {
                            chooseEntity.isChecked = item.isChecked;
                        } else {
                            chooseEntity.isChecked = !item.isChecked;
                        }
                    }
                } else {
                    for (ChooseEntity chooseEntity : items) {
                        chooseEntity.isChecked = false;
                    }
                }
                refresh();
            }
        });
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_choose)
        TextView tvChoose;
        @BindView(R.id.cb)
        CheckBox checkBox;

        MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
