/*
 * Draws one row per running level: a grey level icon, a dashed separator, the date the level was
 * reached if any, the minimum distance, and the share of users at that level. The text colour of
 * the distance shows whether the user has reached the level.
 */
package com.melvovan.special.adapter;

import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvovan.special.R;
import com.melvovan.special.common.AppContext;
import com.melvovan.special.entity.response.UserRankEntity;
import com.melvovan.special.utils.UrlStringUtils;
import com.melvovan.special.utils.image.ImageLoader;
import com.melvovan.special.widget.ImaginaryLineView;

import java.util.List;

public class RunLevelAdapter extends BaseQuickAdapter<UserRankEntity.RankListBean,BaseViewHolder> {


    public RunLevelAdapter(List<UserRankEntity.RankListBean> list) {
        super(R.layout.item_run_level, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserRankEntity.RankListBean item) {
        bindLevel(helper, item);
    }

    protected void bindLevel(BaseViewHolder helper, UserRankEntity.RankListBean item) {
        ImageView view = (ImageView) helper.getView(R.id.iv_level_icon);
        ImaginaryLineView lineView = (ImaginaryLineView) helper.getView(R.id.dash_line);
        // The dashed line is grey, 2 units wide, with 20-unit dashes and gaps.
        lineView.setLineAttribute("#ebebeb", 2, new float[]{20, 20, 20, 20});
        if (UrlStringUtils.allPresent(item.rank_icon)) {
            // Without an icon URL the bundled grey reward image is used instead.
            ImageLoader.displayRewardGrey(item.rank_icon, view);
        } else {
            ImageLoader.displayResource(R.drawable.reward1_grey, view);
        }
        // The date line is hidden when get_time is missing, so rows for levels not yet reached
        // show no date.
        if (UrlStringUtils.allPresent(item.get_time)) {
            helper.setText(R.id.tv_run_level_date, item.get_time + "达成");
            helper.setVisible(R.id.tv_run_level_date, true);
        } else {
            helper.setVisible(R.id.tv_run_level_date, false);
        }
        // is_get 1 colours the distance with the theme colour; any other value uses grey.
        if(item.is_get == 1){
            helper.setTextColor(R.id.run_level_distance, ContextCompat.getColor(AppContext.getContext(), R.color.theme_color));
        }else{
            helper.setTextColor(R.id.run_level_distance, ContextCompat.getColor(AppContext.getContext(), R.color.black666));

        }
        helper.setText(R.id.run_level_distance, item.min_distance + "");
        // The rate is wrapped in a grey font tag and parsed as HTML before the fixed suffix; a
        // missing rate shows "0%" with the same suffix.
        if (UrlStringUtils.allPresent(item.user_rate)) {
            helper.setText(R.id.tv_run_level_percent, Html.fromHtml("<font color='#666666'>"+item.user_rate + "</font>的人在此等级"));
        } else {
            helper.setText(R.id.tv_run_level_percent, "0%的人在此等级");
        }
    }
}
