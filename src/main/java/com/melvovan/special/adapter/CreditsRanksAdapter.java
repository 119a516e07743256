/*
 * Fills each credit ranking row with an avatar, a rank shown as a medal image or a number, a name
 * and a credit count. The rank arrives as text and is parsed before choosing how it is drawn.
 */
package com.melvovan.special.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvovan.special.R;
import com.melvovan.special.entity.response.CreditRankEntity;
import com.melvovan.special.utils.UrlStringUtils;

import java.util.List;

/**
 * 学分卡排行类
 */

public class CreditsRanksAdapter extends BaseQuickAdapter<CreditRankEntity.RankBean, BaseViewHolder> {

    public CreditsRanksAdapter(List<CreditRankEntity.RankBean> list) {
        super(R.layout.item_credits_rank, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, CreditRankEntity.RankBean item) {
        bindItem(helper, item);
    }

    protected void bindItem(BaseViewHolder helper, CreditRankEntity.RankBean item) {

        ImageView mImgAvatar = helper.getView(R.id.credits_cImg);
        ImageView mImgMadal = helper.getView(R.id.img_credits_medal);//奖牌

        // Without an avatar URL, the default_avatar mipmap is set directly instead of going
        // through the loader.
        if (UrlStringUtils.allPresent(item.avatar)) {
            com.melvovan.special.utils.image.ImageLoader.displayAvatar(item.avatar, mImgAvatar);
        } else {
            mImgAvatar.setImageResource(R.mipmap.default_avatar);
        }

        // Rank text that fails isDigits leaves rank at 0, which the next step shows as "--".
        int rank = 0;
        if (UrlStringUtils.isDigits(item.rank)) {
            rank = Integer.valueOf(item.rank);
        }

        // Ranks 1, 2 and 3 get the jinpai, yinpai and tongpai images, and ranks 4 to 99 show as
        // text. Ranks above 99 get the nineplus image, so "57" shows "57" and "120" shows the
        // image. Each branch sets both views' visibility so a recycled row keeps no state from its
        // previous rank.
        if (rank == 0) {
            helper.setVisible(R.id.img_credits_medal, false);
            helper.setVisible(R.id.tv_credits_ranks, true);
            helper.setText(R.id.tv_credits_ranks, "--");
        } else if (rank == 1) {
            helper.setVisible(R.id.img_credits_medal, true);
            helper.setVisible(R.id.tv_credits_ranks, false);
            com.melvovan.special.utils.image.ImageLoader.displayResource(R.drawable.jinpai, mImgMadal);
        } else if (rank == 2) {
            helper.setVisible(R.id.img_credits_medal, true);
            helper.setVisible(R.id.tv_credits_ranks, false);
            com.melvovan.special.utils.image.ImageLoader.displayResource(R.drawable.yinpai, mImgMadal);
        } else if (rank == 3) {
            helper.setVisible(R.id.img_credits_medal, true);
            helper.setVisible(R.id.tv_credits_ranks, false);
            com.melvovan.special.utils.image.ImageLoader.displayResource(R.drawable.tongpai, mImgMadal);
        } else if (rank <= 99) {
            helper.setVisible(R.id.img_credits_medal, false);
            helper.setVisible(R.id.tv_credits_ranks, true);
            helper.setText(R.id.tv_credits_ranks, rank + "");
        } else {
            helper.setVisible(R.id.img_credits_medal, true);
            helper.setVisible(R.id.tv_credits_ranks, false);
            com.melvovan.special.utils.image.ImageLoader.displayResource(R.drawable.nineplus, mImgMadal);
        }

        if (UrlStringUtils.allPresent(item.name)) {
            helper.setText(R.id.tv_username, item.name);
            helper.setVisible(R.id.tv_username, true);
        } else {
            helper.setVisible(R.id.tv_username, false);
        }

        // A missing count shows "0" rather than an empty view.
        if (UrlStringUtils.allPresent(item.num)) {
            helper.setText(R.id.tv_credits_count, item.num);
        } else {
            helper.setText(R.id.tv_credits_count, "0");
        }
    }
}
