/*
 * Shows cabinet use records in item_cabinet_use_record_list rows: the start date and time, how
 * long the cabinet was used, and the location built from area and cabinet name.
 */
package com.melvovan.special.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvovan.special.R;
import com.melvovan.special.entity.response.CabinetUseRecord;
import com.melvovan.special.utils.DateUtils;

import java.util.List;

/**
 * 电子柜使用记录
 */
public class CabinetUseRecordAdapter extends BaseQuickAdapter<CabinetUseRecord, BaseViewHolder> {

    public CabinetUseRecordAdapter(List<CabinetUseRecord> list) {
        super(R.layout.item_cabinet_use_record_list, list);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, CabinetUseRecord item) {
        bindCabinetUseRecord(viewHolder, item);
    }

    /**
     * item  绑定数据
     * @param holder   holder
     * @param record  CabinetUseRecord
     */
    protected void bindCabinetUseRecord(BaseViewHolder holder, CabinetUseRecord record) {
        // Multiplying by 1000L turns start_time into milliseconds for formatDate and makes the
        // product a long, so a value such as 1,600,000,000 gives 1,600,000,000,000 without int
        // overflow.
        holder.setText(R.id.tv_use_date, DateUtils.formatDate(record.start_time * 1000L,"yyyy年MM月dd日 HH:mm"));
        holder.setText(R.id.tv_use_duration, DateUtils.formatDuration(record.used_time));
        // Area and name are joined with no separator between them.
        holder.setText(R.id.tv_location,record.cup_area+record.cup_name);
    }
}
