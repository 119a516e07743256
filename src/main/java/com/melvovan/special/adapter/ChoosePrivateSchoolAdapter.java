/*
 * Lists PrivateSchool entries by school_name and marks the current school with a check icon, based
 * on the entity's is_current field.
 */
package com.melvovan.special.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvovan.special.R;
import com.melvovan.special.entity.private_login.PrivateSchool;
import com.melvovan.special.utils.UrlStringUtils;

import java.util.List;

public class ChoosePrivateSchoolAdapter extends BaseQuickAdapter<PrivateSchool, BaseViewHolder> {

    public ChoosePrivateSchoolAdapter(List<PrivateSchool> data) {
        super(R.layout.item_choose_school, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PrivateSchool item) {
        bindSchool(helper, item);
    }

    protected void bindSchool(BaseViewHolder helper, PrivateSchool item) {
        String school_name = item.school_name;
        if (UrlStringUtils.allPresent(school_name)) {
            helper.setText(R.id.tv_school_name, school_name);
        } else {
            helper.setText(R.id.tv_school_name, "");
        }
        ImageView ivCheck = helper.getView(R.id.iv_school_check);
        // Only is_current equal to 1 shows the icon. 0 or any other value hides it with INVISIBLE,
        // which keeps its space in the layout. The image resource is set only in the visible
        // branch.
        if (item.is_current == 1) {
            helper.setImageResource(R.id.iv_school_check, R.drawable.tc_choose_on);
            ivCheck.setVisibility(View.VISIBLE);
        } else {
            ivCheck.setVisibility(View.INVISIBLE);
        }
    }
}
