/*
 * Lists MySportsClass items in item_my_sports_class rows; convert casts each item and bindClass
 * writes a name line and a class line.
 */
package com.melvovan.special.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvovan.special.R;
import com.melvovan.special.entity.MySportsClass;
import com.melvovan.special.utils.UrlStringUtils;

import java.util.List;

public class UserSportsClassAdapter extends BaseQuickAdapter {
    @Override protected void convert(BaseViewHolder helper, Object item) {
        MySportsClass sportsClass = (MySportsClass) item;
        bindClass(helper, sportsClass);
    }

    public UserSportsClassAdapter(List data) {
        super(R.layout.item_my_sports_class,data);
    }

    protected void bindClass(BaseViewHolder helper, MySportsClass msc){
        // Teacher and gym name are joined with a space and no presence check, unlike the class
        // line below, which falls back to empty text.
        helper.setText(R.id.tv_class_name,msc.gym_teacher+" "+msc.gym_name);
        if(UrlStringUtils.allPresent(msc.gym_class)){
            helper.setText(R.id.tv_class_time,msc.gym_class);
        }else{
            helper.setText(R.id.tv_class_time,"");
        }
    }
}
