/*
 * Binds one scored test item per row of item_test_query_teacher_layout, showing a name, a score
 * and a coloured grade badge. convert casts each item to ItemListBean and delegates to bindItem,
 * which writes the name and score on every pass so recycled rows are overwritten.
 */
package com.melvovan.special.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvovan.special.R;
import com.melvovan.special.entity.ItemListBean;
import com.melvovan.special.utils.UrlStringUtils;

import java.util.List;

public class TestQueryDetailAdapter extends BaseQuickAdapter {
    private Context context;

    @Override protected void convert(BaseViewHolder helper, Object item) {
        ItemListBean itemListBean = (ItemListBean) item;
        bindItem(helper, itemListBean);
    }

    public TestQueryDetailAdapter(Context context, List<ItemListBean> list) {
        super(R.layout.item_test_query_teacher_layout, list);
        this.context = context;
    }

    protected void bindItem(BaseViewHolder helper, ItemListBean itemListBean) {
        if (UrlStringUtils.allPresent(itemListBean.item_name)) {
            helper.setText(R.id.tv_item_name, itemListBean.item_name);
        } else {
            helper.setText(R.id.tv_item_name, "");
        }
        // A score that allPresent rejects shows "--" rather than an empty cell.
        if (UrlStringUtils.allPresent(itemListBean.item_score)) {
            helper.setText(R.id.tv_item_content, itemListBean.item_score);
        } else {
            helper.setText(R.id.tv_item_content, "--");
        }
        if(UrlStringUtils.allPresent(itemListBean.item_grade)){
            // A grade of "--" only hides the badge; its old text and background stay but cannot be
            // seen.
            if("--".equals(itemListBean.item_grade)){
                helper.setVisible(R.id.tv_item_rank,false);
            }else{
                // item_color 1 gives the red background and 2 the theme background. Any other
                // value keeps the background the recycled view already had.
                switch (itemListBean.item_color) {
                    case 1:
                        helper.setBackgroundRes(R.id.tv_item_rank, R.drawable.shape_bg_red_corner_2_all);
                        break;
                    case 2:
                        helper.setBackgroundRes(R.id.tv_item_rank, R.drawable.shape_bg_theme_corner_2_all);
                        break;
                }
                helper.setText(R.id.tv_item_rank, itemListBean.item_grade);
                helper.setVisible(R.id.tv_item_rank,true);
            }
        }else{
            // With no grade the badge is hidden and its background is removed, so a later row with
            // a grade gets a background back only through the item_color switch.
            helper.setText(R.id.tv_item_rank, "未知");
            helper.setVisible(R.id.tv_item_rank,false);
            helper.getView(R.id.tv_item_rank).setBackground(null);
        }
    }
}
