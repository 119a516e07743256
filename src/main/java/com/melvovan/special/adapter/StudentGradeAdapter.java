/*
 * Lists SportsTaskStudent rows in a swipe.SwipeAdapter: onCreateItemView inflates the row layout,
 * onCreateViewHolder wraps it in a holder that gets the current click listener, and
 * onBindViewHolder fills the holder from the student at that index. A row shows either the add
 * button or the grade and rank, depending on whether the student has a grade time.
 */
package com.melvovan.special.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvovan.special.R;
import com.melvovan.special.entity.greendao.SportsTaskStudent;
import com.melvovan.special.listener.ItemClickListener;

import java.util.List;

public class StudentGradeAdapter extends swipe.SwipeAdapter<StudentGradeAdapter.StudentGradeViewHolder> {

    private ItemClickListener clickListener;
    private List<SportsTaskStudent> students;

    public StudentGradeAdapter(List<SportsTaskStudent> students) {
        this.students = students;
    }

    /**
     * The listener is copied into each holder when it is created, so it should be set before the
     * list first shows; holders already made keep the old one.
     */
    public void setClickListener(ItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        return students == null ? 0 : students.size();
    }

    @Override
    public View onCreateItemView(ViewGroup viewGroup, int i) {
        return LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_link_grade, viewGroup, false);
    }

    @Override
    public StudentGradeViewHolder onCreateViewHolder(View view, int i) {
        StudentGradeViewHolder holder = new StudentGradeViewHolder(view);
        holder.clickListener = clickListener;
        return holder;
    }

    @Override
    public void onBindViewHolder(StudentGradeViewHolder holder, int i) {
        holder.bind(students.get(i));
    }

    /**
     * Inner (non-static) holder that looks up the row's views once and keeps the listener handed
     * over at creation.
     */
    class StudentGradeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView nameView;
        TextView numberView;
        TextView gradeView;
        TextView rankView;
        RelativeLayout gradeLayout;
        ImageView addButton;
        ItemClickListener clickListener;
        View divider;

        public StudentGradeViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            nameView = (TextView) itemView.findViewById(R.id.tv_student_name);
            numberView = (TextView) itemView.findViewById(R.id.tv_student_number);
            gradeView = (TextView) itemView.findViewById(R.id.tv_grade);
            rankView = (TextView) itemView.findViewById(R.id.tv_rank);
            gradeLayout = (RelativeLayout) itemView.findViewById(R.id.rl_grade);
            addButton = (ImageView) itemView.findViewById(R.id.img_add);
            divider = itemView.findViewById(R.id.view_divider_rectangle);
        }

        public void bind(SportsTaskStudent student) {
            nameView.setText(student.name);
            numberView.setText(student.student_num);
            // A non-empty gradeTime shows the grade block and hides the add button; null or empty
            // does the reverse. Example: rank 3 shows as 第3名.
            if (!TextUtils.isEmpty(student.gradeTime)) {
                addButton.setVisibility(View.GONE);
                gradeLayout.setVisibility(View.VISIBLE);
                gradeView.setText(student.gradeTime);
                rankView.setText("第" + student.rank + "名");
            } else {
                addButton.setVisibility(View.VISIBLE);
                gradeLayout.setVisibility(View.GONE);
            }
            // Both branches set visibility on every bind, since a recycled holder keeps whatever
            // the previous student left.
            if (student.isShowDivider) {
                divider.setVisibility(View.VISIBLE);
            } else {
                divider.setVisibility(View.GONE);
            }
        }

        @Override
        public void onClick(View view) {
            if (clickListener != null) {
                // getAdapterPosition returns RecyclerView.NO_POSITION (-1) when the holder's
                // position isn't known, for example during removal, and that value reaches the
                // listener unchanged.
                clickListener.onItemClick(getAdapterPosition(), view);
            }
        }
    }
}
