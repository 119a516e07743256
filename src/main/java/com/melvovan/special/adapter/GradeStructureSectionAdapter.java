/*
 * Shows grade-structure data as header rows and item rows. BaseSectionQuickAdapter inflates
 * section_grade_structure for headers and item_student_grade_structure for items, and routes them
 * to bindHeader and bindItem through convertHead and convert. Header rows read the section's
 * header string, and item rows read the GradeStructureBean in its t field.
 */
package com.melvovan.special.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvovan.special.R;
import com.melvovan.special.entity.GradeStructureBean;
import com.melvovan.special.utils.UrlStringUtils;
import com.melvovan.special.utils.ViewHelper;

import java.util.List;

public class GradeStructureSectionAdapter extends BaseSectionQuickAdapter<GradeStructureSection,BaseViewHolder>{

    public GradeStructureSectionAdapter( List<GradeStructureSection> data) {
        super(R.layout.item_student_grade_structure, R.layout.section_grade_structure, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GradeStructureSection item) {
        bindItem(helper,item);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, GradeStructureSection item) {
        bindHeader(helper,item);
    }

    protected void bindHeader(BaseViewHolder holder, GradeStructureSection item){
        // Writes only when the header passes allPresent; otherwise the label keeps whatever text
        // the view already had.
        if(UrlStringUtils.allPresent(item.header)){
            holder.setText(R.id.tv_type,item.header);
        }
    }

    protected void bindItem(BaseViewHolder helper,GradeStructureSection section){
        GradeStructureBean item = section.t;
        if(item!=null){
            // Joins name and score with a full-width colon and a trailing 分. For example, name "A"
            // and score 90 give "A：90分".
            helper.setText(R.id.tv_score,item.name + "："+item.score +"分");
            if(UrlStringUtils.allPresent(item.describe)){
                helper.setText(R.id.tv_percent,item.describe);
            }else{
                helper.setText(R.id.tv_percent,"");
            }
        }

        TextView tv_describe = (TextView) helper.getView(R.id.tv_percent);
        // The arrow drawable appears only for modifiable beans. Every other case, including a null
        // t, clears all four compound drawables, so a recycled row loses its arrow.
        if(item!=null && item.canModify){
            ViewHelper.setRightDrawable(mContext,tv_describe, R.mipmap.arrow_left_black,9);
        }else{
            tv_describe.setCompoundDrawables(null,null,null,null);
        }
    }
}
