/*
 * Lists run zones in item_change_run_zone rows with the zone name, an opening-hours line, and a
 * check mark on the default zone. bindRunZone builds the hours text from the zone's list of
 * RunZoneTime slots.
 */
package com.melvovan.special.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvovan.special.R;
import com.melvovan.special.entity.response.RunZone;
import com.melvovan.special.entity.response.RunZoneTime;
import com.melvovan.special.utils.DateUtils;
import com.melvovan.special.utils.SignRegionPicker;
import com.melvovan.special.utils.UrlStringUtils;

import java.util.List;

public class ChangeRunZoneAdapter extends BaseQuickAdapter<RunZone, BaseViewHolder> {

    public ChangeRunZoneAdapter(List<RunZone> list) {
        super(R.layout.item_change_run_zone, list);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, RunZone item) {
        bindRunZone(viewHolder, item);
    }

    protected void bindRunZone(BaseViewHolder holder, RunZone entity) {
        if (UrlStringUtils.allPresent(entity.name)) {
            holder.setText(R.id.tv_run_zone_name, entity.name);
        } else {
            holder.setText(R.id.tv_run_zone_name, "");
        }

        // The hours line is built here only when SignRegionPicker.isEmpty reports that the time
        // list has entries.
        if (!SignRegionPicker.isEmpty(entity.time)) {
            StringBuilder stringBuilder=new StringBuilder();
            stringBuilder.append("开放时间:");
            int size=entity.time.size();
            // A single slot whose start and end are both 0 stands for all-day opening. Two or more
            // slots, or one slot with a nonzero value, are listed instead.
            if (size==1&&entity.time.get(0).start_time==0&&entity.time.get(0).end_time==0){
                stringBuilder.append("全天开放");
            } else {
                // Each slot adds its start, a dash, its end and a space. Two slots therefore show
                // both ranges after the label, separated by a space, with a trailing space at the
                // end.
                for (int i=0;i<size;i++){
                    RunZoneTime runZoneTime = entity.time.get(i);
                    stringBuilder.append(DateUtils.formatHourMinute(runZoneTime.start_time))
                            .append("-").append(DateUtils.formatHourMinute(runZoneTime.end_time))
                            .append(" ");
                }
            }
            holder.setText(R.id.tv_run_zone_time, stringBuilder.toString());
        } else {
            // An empty time list is shown as open all day, the same text as the single zero-slot
            // case.
            holder.setText(R.id.tv_run_zone_time, "开放时间:"+"全天开放");
        }

        // The check mark shows only when is_default equals 1.
        holder.setVisible(R.id.imageview_is_selected_run_zone,entity.is_default==1);
    }
}
