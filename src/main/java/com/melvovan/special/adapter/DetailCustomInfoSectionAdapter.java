/*
 * Binds the read-only version of the custom score section list. Header rows show the section
 * title, and item rows show a name and score. Item rows use "--" for a missing score and hide the
 * score and unit when the name or the score is empty.
 */
package com.melvovan.special.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.SectionEntity;
import com.melvovan.special.R;
import com.melvovan.special.entity.CustomInfo;
import com.melvovan.special.utils.UrlStringUtils;

import java.util.List;

public class DetailCustomInfoSectionAdapter extends BaseSectionQuickAdapter {

    public DetailCustomInfoSectionAdapter(List data) {
        super(R.layout.item_student_info_detail_other, R.layout.item_student_info_detail_section, data);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, SectionEntity item) {
        // Header and item rows are both cast to CustomInfoSection, so the data list must contain
        // only that type.
        bindDetailCustomInfoHeader(helper, (CustomInfoSection) item);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindDetailCustomInfoItem(helper, (CustomInfoSection) item);
    }

    protected void bindDetailCustomInfoHeader(BaseViewHolder helper, CustomInfoSection item) {
        if (UrlStringUtils.allPresent(item.header)) {//自定义类型
            helper.setText(R.id.tv_type, item.header);
        }
    }

    /**
     * 自定义信息item绑定
     */
    protected void bindDetailCustomInfoItem(BaseViewHolder holder, CustomInfoSection item) {
        CustomInfo object = item.t;
        if (object == null) {
            return;
        }
        if (UrlStringUtils.allPresent(object.name)) {
            holder.setText(R.id.tv_name, object.name);
        } else {
            holder.setText(R.id.tv_name, "");
        }
        // A missing score is shown as "--". The check below hides the unit for that placeholder.
        if (UrlStringUtils.allPresent(object.score)) {
            holder.setText(R.id.tv_score, object.score);
        } else {
            holder.setText(R.id.tv_score, "--");
        }
        // The visibility is set in both branches because rows are recycled. Without the else
        // branch, a row hidden for one entry would stay hidden for the next one.
        if (UrlStringUtils.hasEmptyValue(object.name, object.score)) {
            holder.setText(R.id.tv_name, "");
            holder.setVisible(R.id.tv_score, false);
            holder.setVisible(R.id.tv_score_unit, false);
        } else {
            holder.setVisible(R.id.tv_score, true);
            holder.setVisible(R.id.tv_score_unit, true);
        }
        // The unit is hidden for a "--" or empty score even when both name and score are present.
        if (TextUtils.equals("--", object.score) || TextUtils.equals("", object.score) || TextUtils.equals("", object.score)) {
            holder.setVisible(R.id.tv_score_unit, false);
        }
    }
}
