/*
 * Lists complaint reasons, each with a checkbox that shows the reason's isChecked flag.
 */
package com.melvovan.special.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvovan.special.R;
import com.melvovan.special.entity.response.ComplainReason;
import com.melvovan.special.utils.UrlStringUtils;

import java.util.List;

public class RecordComplainAdapter extends BaseQuickAdapter<ComplainReason,BaseViewHolder>{

    public RecordComplainAdapter(List<ComplainReason> list) {
        super(R.layout.item_run_record_complain, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, ComplainReason item) {
        bindReason(helper,item);
    }

    /**
     * A missing reason is shown as empty text so recycled rows are cleared; the checkbox only
     * shows the flag and does not change it here.
     */
    protected void bindReason(BaseViewHolder helper,ComplainReason item){
        if(UrlStringUtils.allPresent(item.reason)){
            helper.setText(R.id.tv_name,item.reason);
        }else{
            helper.setText(R.id.tv_name,"");
        }
        helper.setChecked(R.id.cb,item.isChecked);
    }
}
