/*
 * Lists UnitTestRunZone items in item_unit_test rows, showing only each zone's name; convert casts
 * the item and bindZone writes the text.
 */
package com.melvovan.special.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvovan.special.R;
import com.melvovan.special.entity.response.UnitTestRunZone;
import com.melvovan.special.utils.UrlStringUtils;

import java.util.List;

public class UnitTestAdapter extends BaseQuickAdapter {
    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        UnitTestRunZone zone = (UnitTestRunZone) item;
        bindZone(helper,zone);
    }

    public UnitTestAdapter(List list) {
        super(R.layout.item_unit_test, list);
    }

    protected void bindZone(BaseViewHolder helper,UnitTestRunZone zone){
        // A name that allPresent rejects is written as empty text, so a recycled row does not keep
        // the previous zone's name.
        if(UrlStringUtils.allPresent(zone.name)){
            helper.setText(R.id.tv_run_zone_name,zone.name);
        }else{
            helper.setText(R.id.tv_run_zone_name,"");
        }
    }
}
