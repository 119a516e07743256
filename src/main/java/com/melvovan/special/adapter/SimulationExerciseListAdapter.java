/*
 * Lists simulation exercise banks, one row per item, showing the bank name and a
 * finished-out-of-total counter.
 */
package com.melvovan.special.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvovan.special.R;
import com.melvovan.special.entity.SimulationExerciseListItem;
import com.melvovan.special.utils.UrlStringUtils;

import java.util.List;

public class SimulationExerciseListAdapter extends BaseQuickAdapter<SimulationExerciseListItem, BaseViewHolder> {

    public SimulationExerciseListAdapter(List<SimulationExerciseListItem> data) {
        super(R.layout.item_online_exam_simulation_exercise, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SimulationExerciseListItem item) {
        convertItem(helper, item);
    }

    protected void convertItem(BaseViewHolder helper, SimulationExerciseListItem entity) {
        // A missing name is written as empty text so a recycled row does not keep an earlier
        // bank's name.
        if (UrlStringUtils.allPresent(entity.bank_name)) {
            helper.setText(R.id.tv_item_name, entity.bank_name);
        } else {
            helper.setText(R.id.tv_item_name, "");
        }

        // A zero total hides the finished count and clears the total. Otherwise, e.g. finish 3 and
        // count 10, the row shows "3" beside "/10".
        if (entity.count == 0) {
            helper.setVisible(R.id.tv_item_count, false);
            helper.setText(R.id.tv_item_exam_total_count, "");
        } else {
            helper.setVisible(R.id.tv_item_count, true);
            helper.setText(R.id.tv_item_count, "" + entity.finish);
            helper.setText(R.id.tv_item_exam_total_count, "/" + entity.count + "");
        }
    }

}
