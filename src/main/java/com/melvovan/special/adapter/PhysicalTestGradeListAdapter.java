/*
 * Shows a list of physical test grades inside a SwipeAdapter. onCreateItemView inflates the row
 * layout, and onCreateViewHolder wraps a view in a ViewHolder through newViewHolder, with the
 * holder's fields bound by ButterKnife. Binding numbers each row from 1, shows that entry's grade
 * and reports taps on the row container to an ItemClickListener set through setClickListener.
 */
package com.melvovan.special.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvovan.special.R;
import com.melvovan.special.entity.response.GradeInfo;
import com.melvovan.special.listener.ItemClickListener;

import java.util.ArrayList;
import java.util.List;

import swipe.SwipeAdapter;

/**
 * 体测成绩列表适配器
 */
public class PhysicalTestGradeListAdapter extends SwipeAdapter<PhysicalTestGradeListAdapter
        .ViewHolder> {

    /**
     * Held by reference, exactly as given to the constructor.
     */
    private List<GradeInfo> grades;
    private Context context;

    public PhysicalTestGradeListAdapter(Context context, ArrayList<GradeInfo>
            grades) {
        this.context = context;
        this.grades = grades;
    }

    public void setClickListener(ItemClickListener
            clickListener) {
        this.clickListener = clickListener;
    }

    private ItemClickListener clickListener;

    @Override
    public PhysicalTestGradeListAdapter.ViewHolder onCreateViewHolder(View view,
                                                                      int viewType) {
        return newViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(PhysicalTestGradeListAdapter.ViewHolder holder,
                                 int
                                         position) {
        bindGradeItem(holder, position);
    }

    public void bindGradeItem(final ViewHolder holder, final int position) {
        // The level label is the 1-based position, e.g. position 0 shows 1 and position 4 shows 5.
        holder.testLevel.setText("" + String.valueOf(position + 1) + "");
        String grade = grades.get(position).grade;
        holder.testGrade.setText(grade);
        // The listener gets the position captured at bind time plus the container view; with no
        // listener set, taps do nothing.
        holder.rlData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickListener != null) {
                    clickListener.onItemClick(position, holder.rlData);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows rather than throwing.
        return grades == null ? 0 : grades.size();
    }

    @Override
    public View onCreateItemView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout
                .item_activity_physical_test_list_item, parent, false);
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_test_level)
        TextView testLevel;

        @BindView(R.id.tv_test_grade)
        TextView testGrade;

        @BindView(R.id.rl_data)
        RelativeLayout rlData;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * onCreateViewHolder creates row holders only through this method, so overriding it changes
     * the holder for every row.
     */
    public ViewHolder newViewHolder(View view, int viewType) {
        return new ViewHolder(view);
    }
}
