/*
 * Binds NearBySchool entries from SchoolListResponse into the item_choose_school row, which
 * ChoosePrivateSchoolAdapter also uses. The name goes in the label, and a check icon shows when
 * the entity's isChecked flag is set. This adapter only reads isChecked, so selection changes must
 * be made on the entities and then rebound.
 */
package com.melvovan.special.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvovan.special.R;
import com.melvovan.special.entity.response.SchoolListResponse;
import com.melvovan.special.utils.UrlStringUtils;

import java.util.List;

/**
 * @file ChooseSchoolAdapter.java
 * @brief 学校选择
 */
public class ChooseSchoolAdapter extends BaseQuickAdapter<SchoolListResponse.NearBySchool, BaseViewHolder> {

    public ChooseSchoolAdapter(List<SchoolListResponse.NearBySchool> data) {
        super(R.layout.item_choose_school, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SchoolListResponse.NearBySchool item) {
        bindSchool(helper, item);
    }

    protected void bindSchool(BaseViewHolder helper, SchoolListResponse.NearBySchool item) {
        String school_name = item.school_name;
        if (UrlStringUtils.allPresent(school_name)) {
            helper.setText(R.id.tv_school_name, school_name);
        } else {
            helper.setText(R.id.tv_school_name, "");
        }
        ImageView ivCheck = helper.getView(R.id.iv_school_check);
        // An unchecked row hides the icon with INVISIBLE, so the view keeps its space in the row
        // while showing nothing.
        if (item.isChecked) {
            helper.setImageResource(R.id.iv_school_check, R.drawable.tc_choose_on);
            ivCheck.setVisibility(View.VISIBLE);
        } else {
            ivCheck.setVisibility(View.INVISIBLE);
        }
    }
}
