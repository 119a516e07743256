/*
 * Lists sports-task students, with each row showing the name and student number of a
 * SportsTaskStudent. Rows are inflated from item_search_student. A tap on a row goes to the base
 * adapter's listener with the holder's current adapter position, and binding reads items at the
 * given position.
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
import com.melvovan.special.entity.greendao.SportsTaskStudent;

import java.util.List;

/**
 * 搜索学生列表
 *
 */

public class SportsTaskSearchStudentAdapter extends BaseRecyclerAdapter<SportsTaskStudent> {

    public SportsTaskSearchStudentAdapter(Context context, List items) {
        super(context, items);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = inflater.inflate(R.layout.item_search_student, parent, false);
        final ViewHolder holder = new ViewHolder(view);
        // The listener is read when the click happens, so a listener set after the holder was
        // created still receives the click. getAdapterPosition follows the holder as it is reused,
        // unlike a position fixed at creation.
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
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SportsTaskStudent student = items.get(position);
        ViewHolder hold = (ViewHolder) holder;
        hold.tvName.setText(student.name);
        // Appending an empty string turns student_num into a String whatever its type, so setText
        // takes the CharSequence form.
        hold.tvNumber.setText(student.student_num + "");
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_student_name)
        TextView tvName;
        @BindView(R.id.tv_student_number)
        TextView tvNumber;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }
}
