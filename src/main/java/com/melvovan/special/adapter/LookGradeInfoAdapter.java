/*
 * Lists grade entries as rank and grade rows, and can enable or disable each row's container
 * through itemEnabled.
 */
package com.melvovan.special.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvovan.special.R;
import com.melvovan.special.entity.response.GradeInfo;

import java.util.List;

public class LookGradeInfoAdapter extends BaseQuickAdapter<GradeInfo,BaseViewHolder>{

    private boolean itemEnabled=true;

    /**
     * Only rows bound after this call pick up the new flag; rows already on screen keep their old
     * state until they are rebound.
     */
    public void setItemEnabled(boolean itemEnabled) {
        this.itemEnabled = itemEnabled;
    }

    public LookGradeInfoAdapter(List<GradeInfo> data) {
        super(R.layout.item_activity_physical_test_list_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GradeInfo item) {
        bindItem(helper, item);
    }

    protected void bindItem(BaseViewHolder helper, GradeInfo item) {
       // The rank text comes from the the_rank_with_data format string, filled with the item's
       // position value.
       helper.setText(R.id.tv_test_level,String.format(mContext.getString(R.string.the_rank_with_data),item.getPosition()));
       helper.setText(R.id.tv_test_grade, item.getGrade());
       helper.getView(R.id.rl_grade_info).setEnabled(itemEnabled);
    }
}
