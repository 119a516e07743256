/*
 * Binds run records. Each row shows distance, start time, run type icon and title, upload status,
 * status badges and a time-of-day tag. Several views switch between INVISIBLE and GONE depending
 * on which badges apply. The upload tip text is read once from UserLocalStore when the adapter is
 * built, and falls back to a string resource when empty.
 */
package com.melvovan.special.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvovan.special.R;
import com.melvovan.special.entity.response.RunRecordEntity;
import com.melvovan.special.utils.DateUtils;
import com.melvovan.special.utils.NumberFormatUtils;
import com.melvovan.special.utils.UrlStringUtils;
import com.melvovan.special.utils.UserLocalStore;

import java.util.List;

//方向乐跑记录列表适配器
public class DirectionRunRecordListAdapter extends BaseQuickAdapter {
    /**
     * This is read once at construction. Changes to the stored delay text appear only in a newly
     * created adapter.
     */
    String uploadTips = UserLocalStore.getDelayTimeStr();

    public DirectionRunRecordListAdapter(List data) {
        super(R.layout.item_direction_run_record_list, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        bindRunRecordItem(holder, (RunRecordEntity) item);
    }

    /**
     * 乐跑记录item绑定
     */
    protected void bindRunRecordItem(final BaseViewHolder holder, final RunRecordEntity item) {
        if (UrlStringUtils.allPresent(uploadTips)) {
            holder.setText(R.id.tv_not_upload_tips, uploadTips);
        } else {
            holder.setText(R.id.tv_not_upload_tips, mContext.getString(R.string.not_upload_tips));
        }
        holder.setText(R.id.tv_distance_value, NumberFormatUtils.formatTwoDecimal(item.distance));
        long startTime = item.start_time;
        // start_time is scaled by 1000 before formatting. For example, 90 becomes 90000.
        holder.setText(R.id.tv_start_time, DateUtils.formatDate(startTime * 1000, ""));
        TextView tvLinkedGrade = (TextView) holder.getView(R.id.tv_linked_with_grade);
        // The linked-with-grade badge applies only when record_status is 1 and type is 1.
        // INVISIBLE keeps its space for the layout check below.
        if (item.record_status == 1 && item.type == 1) {
            tvLinkedGrade.setVisibility(View.VISIBLE);
        } else {
            tvLinkedGrade.setVisibility(View.INVISIBLE);
        }
        // An isUpload value of 0 means the record has not been uploaded. The tip is then GONE
        // rather than INVISIBLE when the record is uploaded, so it takes no space.
        if (item.isUpload == 0) {  //未上传
            holder.getView(R.id.tv_not_upload).setVisibility(View.VISIBLE);
            holder.getView(R.id.tv_not_upload_tips).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.tv_not_upload).setVisibility(View.INVISIBLE);
            holder.getView(R.id.tv_not_upload_tips).setVisibility(View.GONE);
        }
        // The rectangle divider replaces the thin line only on the last local record that has not
        // been uploaded.
        if (item.isLastLocalRecord && item.isUpload == 0) {//最后一条本地未上传记录 显示长分割线
            holder.setVisible(R.id.view_divider_rectangle, true);
            holder.setVisible(R.id.view_divider_line, false);
        } else {
            holder.setVisible(R.id.view_divider_rectangle, false);
            holder.setVisible(R.id.view_divider_line, true);
        }
        //跑步方式 type  1.课表乐跑 2.自由乐跑
        if (item.type == 2) {//自由乐跑
            holder.setText(R.id.tv_line_name, "");
            holder.setImageResource(R.id.img, R.drawable.lepao_jilu_ziyou);

        } else {//课表乐跑
            if (UrlStringUtils.allPresent(item.title)) {
                holder.setText(R.id.tv_line_name, item.title);
            } else {
                holder.setText(R.id.tv_line_name, "");
            }
            holder.setImageResource(R.id.img, R.drawable.lepao_jilu_daka);
        }
        final TextView tvDateException = (TextView) holder.getView(R.id.tv_data_exception);
        // A record_status of 10 marks a data exception.
        if (item.record_status == 10) {//数据异常
            tvDateException.setVisibility(View.VISIBLE);
        } else {
            tvDateException.setVisibility(View.INVISIBLE);
        }
        // If neither badge is visible, both become GONE so the row collapses. If one is visible,
        // the other stays INVISIBLE and keeps its space.
        if (tvDateException.getVisibility() != View.VISIBLE && tvLinkedGrade.getVisibility() != View.VISIBLE) {
            tvDateException.setVisibility(View.GONE);
            tvLinkedGrade.setVisibility(View.GONE);
        }

        // Both time_type 2 and time_type 3 show the tag view. Any other value removes it with
        // GONE.
        if (item.time_type == 2) {//晨练
            holder.setText(R.id.tv_morning_run, "");
            holder.getView(R.id.tv_morning_run).setVisibility(View.VISIBLE);
        } else if (item.time_type == 3) {
            //晚练
            holder.setText(R.id.tv_morning_run, "");
            holder.getView(R.id.tv_morning_run).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.tv_morning_run).setVisibility(View.GONE);
        }
    }
}
