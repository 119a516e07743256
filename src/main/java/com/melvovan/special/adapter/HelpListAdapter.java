/*
 * Fills each item_help_list_layout row with a HelpItem's name; convert delegates to bindHelpItem.
 */
package com.melvovan.special.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvovan.special.R;
import com.melvovan.special.entity.HelpItem;

import java.util.List;

public class HelpListAdapter extends BaseQuickAdapter<HelpItem,BaseViewHolder>{
    public HelpListAdapter(List<HelpItem> data) {
        super(R.layout.item_help_list_layout, data);
    }
    @Override
    protected void convert(BaseViewHolder helper, HelpItem item) {
       bindHelpItem(helper,item);
    }

    protected void bindHelpItem(BaseViewHolder holder, HelpItem item){
        // TextUtils.isEmpty treats null and "" alike, and either case blanks the label so recycled
        // rows don't show a stale name.
        if(!TextUtils.isEmpty(item.name)){
            holder.setText(R.id.tv_help_name,item.name);
        }else{
            holder.setText(R.id.tv_help_name,"");
        }
    }
}
