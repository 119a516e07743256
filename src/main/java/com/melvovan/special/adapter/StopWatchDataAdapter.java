/*
 * Lists recorded GradeInfo results in reverse order of the item list, labelling each row with its
 * place and its stored grade text. Rows are inflated from item_activity_stop_watch_data_list, and
 * a tap passes the holder's adapter position to the base adapter's listener.
 */
package com.melvovan.special.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvovan.special.R;
import com.melvovan.special.entity.response.GradeInfo;

import java.util.ArrayList;

public class StopWatchDataAdapter extends BaseRecyclerAdapter<GradeInfo> {
    public StopWatchDataAdapter(Context context, ArrayList<GradeInfo> items) {
        super(context, items);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = inflater.inflate(R.layout.item_activity_stop_watch_data_list, parent, false);
        final ViewHolder holder = new ViewHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The listener receives the on-screen position, which is not the reversed list
                    // index used when binding.
                    listener.onClick(holder.getAdapterPosition());
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder hold = (ViewHolder) holder;
        // Positions count from the end of the list. With 5 items, position 0 binds index 4 and is
        // labelled 第5名, and position 4 binds index 0 and is labelled 第1名.
        final int index = items.size() - 1 - position;
        hold.testLevel.setText("第" + String.valueOf(index + 1) + "名");
        String grade = items.get(index).grade;
        hold.testGrade.setText(grade);
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_test_level)
        TextView testLevel;
        @BindView(R.id.tv_test_grade)
        TextView testGrade;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }
}
