/*
 * Shows physical test records as rows, one per ResultListBean. Each row has the student name,
 * number and score, a marker shown when the record is not uploaded, and one of two dividers. It
 * fills rows from the inherited items list and inflater. Row clicks go to the inherited listener
 * as the holder's current adapter position.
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
import com.melvovan.special.entity.response.PhysicalTestRecordEntity;

import java.util.List;

public class PhysicalTestRecordListAdapter extends BaseRecyclerAdapter<PhysicalTestRecordEntity.ResultListBean> {

    public PhysicalTestRecordListAdapter(Context context, List<PhysicalTestRecordEntity.ResultListBean> items) {
        super(context, items);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View itemView = inflater.inflate(R.layout.item_physical_test_record_list, parent, false);
        final ViewHolder holder = new ViewHolder(itemView);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position is read when the click happens because the holder is reused for
                    // other items. During a removal it can be RecyclerView.NO_POSITION (-1).
                    listener.onClick(holder.getAdapterPosition());
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        PhysicalTestRecordEntity.ResultListBean bean = items.get(position);

        ViewHolder holder = (ViewHolder) viewHolder;
        // Appending "" turns a null name into the text "null" rather than passing null to setText;
        // the number and score lines below do the same through concatenation.
        holder.tvStudentName.setText(bean.name+"");
        //学号: 成绩:
        holder.tvStudentNumber.setText("学号:"+bean.student_num);
        holder.tvStudentGrade.setText("成绩:"+bean.result);
        // Both branches set the visibility, so a recycled row never keeps the previous record's
        // marker.
        if(bean.isUpload){
            holder.tvNotUpload.setVisibility(View.GONE);
        }else{
            holder.tvNotUpload.setVisibility(View.VISIBLE);
        }


        // The rectangle divider appears only for a last record that is not uploaded. For example,
        // isLastRecord true with isUpload false shows the rectangle, while isLastRecord true with
        // isUpload true shows the line.
        if(bean.isLastRecord && !bean.isUpload ){
            holder.viewDividerLine.setVisibility(View.GONE);
            holder.viewDividerRectangle.setVisibility(View.VISIBLE);
        }else{
            holder.viewDividerLine.setVisibility(View.VISIBLE);
            holder.viewDividerRectangle.setVisibility(View.GONE);
        }
    }


    /**
     * ButterKnife.bind fills the annotated fields from the row view. The fields are
     * package-private so the binding class in this package can assign them.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_student_name)
        TextView tvStudentName;
        @BindView(R.id.tv_student_number)
        TextView tvStudentNumber;
        @BindView(R.id.tv_student_grade)
        TextView tvStudentGrade;

        @BindView(R.id.tv_not_upload)
        TextView tvNotUpload;


        @BindView(R.id.view_divider_line)
        View viewDividerLine;

        @BindView(R.id.view_divider_rectangle)
        View viewDividerRectangle;


        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
