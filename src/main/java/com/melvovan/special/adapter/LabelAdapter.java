/*
 * RecyclerView adapter for pie-chart entries, where each row shows an entry's name and a view
 * whose background is set from the entry's color string. Each holder is inflated once, with a
 * click listener that reports the holder's current adapter position to the listener inherited from
 * BaseRecyclerAdapter. Binding then reads name and color from items.
 */
package com.melvovan.special.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvovan.special.R;
import com.melvovan.special.entity.StudentScoreInfoResponse;
import com.melvovan.special.utils.UrlStringUtils;

import java.util.ArrayList;
import java.util.List;

public class LabelAdapter extends BaseRecyclerAdapter<StudentScoreInfoResponse.PieChartBean> {

    /**
     * getItemCount reads initialItems while binding reads items, so both must refer to the list given to
     * the constructor.
     */
    private List<StudentScoreInfoResponse.PieChartBean> initialItems = new ArrayList<>();

    public LabelAdapter(Context context, List<StudentScoreInfoResponse.PieChartBean> items) {
        super(context, items);
        this.initialItems = items;
    }

    @Override
    public int getItemCount() {
        return initialItems == null ? 0 : initialItems.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        view = inflater.inflate(R.layout.item_label, parent, false);
        final MyViewHolder holder = new MyViewHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener) {
                    // getAdapterPosition is read when the click happens, not when the holder is
                    // created, so the reported index follows later moves of the row.
                    listener.onClick(holder.getAdapterPosition());
                }
            }
        });

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        MyViewHolder mViewHolder = (MyViewHolder) viewHolder;
        final TextView tv_name = mViewHolder.tv_name;
        final TextView tv_color = mViewHolder.tv_color;
        StudentScoreInfoResponse.PieChartBean bean = items.get(position);
        if (UrlStringUtils.allPresent(bean.name)) {
            // Names longer than 10 characters are cut. A 12-character name becomes its first 10
            // characters plus three dots, while a name of exactly 10 is shown whole.
            if (bean.name.length()>10){
                tv_name.setText(bean.name.substring(0,10)+"...");
            }else {
                tv_name.setText(bean.name);
            }
        }
        if (UrlStringUtils.allPresent(bean.color)) {
            // Color.parseColor accepts forms such as #RRGGBB or #AARRGGBB, and throws
            // IllegalArgumentException for a string it cannot parse.
            tv_color.setBackgroundColor(Color.parseColor(bean.color));
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids are the row positions, so they are not tied to the entries themselves.
        return position;
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_color)
        TextView tv_color;
        @BindView(R.id.tv_name)
        TextView tv_name;

        MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
