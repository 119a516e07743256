/*
 * Lists sign-in areas in item_change_sign_zone rows, reusing the run-zone view ids for the area
 * name and for a selected mark on the default area.
 */
package com.melvovan.special.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvovan.special.R;
import com.melvovan.special.entity.response.RunningArea;
import com.melvovan.special.utils.UrlStringUtils;

import java.util.List;

public class ChangeSignZoneAdapter extends BaseQuickAdapter<RunningArea, BaseViewHolder> {

    public ChangeSignZoneAdapter( List<RunningArea> list) {
        super(R.layout.item_change_sign_zone, list);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, RunningArea item) {
        bindSignZone(viewHolder, item);
    }

    protected void bindSignZone(BaseViewHolder holder, RunningArea entity) {
        // An area_name that allPresent rejects clears the text, so a recycled row shows no earlier
        // name.
        if (UrlStringUtils.allPresent(entity.area_name)) {
            holder.setText(R.id.tv_run_zone_name, entity.area_name);
        } else {
            holder.setText(R.id.tv_run_zone_name, "");
        }
        // The selection mark is visible only when is_default is 1, and any other value hides it.
        holder.setVisible(R.id.imageview_is_selected_run_zone,entity.is_default==1);
    }

}
