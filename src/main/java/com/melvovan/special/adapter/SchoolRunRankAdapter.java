/*
 * Binds user ranking rows: name, optional school name, avatar, distance, valid run count, an
 * identity icon chosen by AccountWhitelist, and either a medal image or a rank number. The caller
 * supplies the layout, so it must hold every view id used here. showSchoolName is one setting for
 * all rows and is read on each bind.
 */
package com.melvovan.special.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvovan.special.R;
import com.melvovan.special.whitelist.AccountWhitelist;
import com.melvovan.special.entity.response.UserRank;
import com.melvovan.special.utils.UrlStringUtils;
import com.melvovan.special.utils.image.ImageLoader;

import java.util.List;

public class SchoolRunRankAdapter extends BaseQuickAdapter {

    /**
     * False until setShowSchoolName(true) is called. While false, the school-name view is neither
     * shown nor written.
     */
    private boolean showSchoolName;

    public SchoolRunRankAdapter(List<UserRank> data, int layoutResId) {
        super(layoutResId, data);
    }

    /**
     * Takes effect only for rows bound after the call.
     */
    public void setShowSchoolName(boolean show) {
        showSchoolName = show;
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindRank(helper, (UserRank) item);
    }

    protected void bindRank(BaseViewHolder helper, UserRank item) {
        // A null item leaves the row unbound.
        if (item != null) {
            if (UrlStringUtils.allPresent(item.name)) {
                helper.setText(R.id.tv_username, item.name);
            } else {
                helper.setText(R.id.tv_username, "");
            }

            if (showSchoolName) {
                helper.setVisible(R.id.tv_school_name, true);
                if (UrlStringUtils.allPresent(item.school_name)) {
                    helper.setText(R.id.tv_school_name, item.school_name);
                } else {
                    // A missing school name shows a fixed placeholder label instead.
                    helper.setText(R.id.tv_school_name, "暂未认证");
                }
            }

            View view = helper.getConvertView();

            ImageView cImg = (ImageView) view.findViewById(R.id.cImg);
            ImageView imgMedal = (ImageView) view.findViewById(R.id.img_medal);
            TextView tvRanks = (TextView) view.findViewById(R.id.tv_ranks);

            // Without an avatar URL the bundled default avatar is set directly.
            if (UrlStringUtils.allPresent(item.avatar)) {
                ImageLoader.displayAvatar(item.avatar, cImg);
            } else {
                cImg.setImageResource(R.mipmap.default_avatar);
            }

            // Appending an empty string turns the values into text before they reach setText.
            helper.setText(R.id.tv_distance, item.distance + "");
            helper.setText(R.id.tv_valid_run_count, item.score_num + "");

            // The user id is passed to the check as a string. A match shows the identity icon and
            // anything else hides it.
            if (AccountWhitelist.isWhitelistedPhone(item.uid + "")) {
                helper.setVisible(R.id.iv_identity, true);
            } else {
                helper.setVisible(R.id.iv_identity, false);
            }

            // Ranks 1 to 3 show a medal image and hide the number. Any other rank, such as 4,
            // hides the medal and shows "4". Each branch sets both views, so recycled rows switch
            // cleanly.
            int rank = item.rank;
            if (rank == 1) {
                imgMedal.setVisibility(View.VISIBLE);
                tvRanks.setVisibility(View.GONE);
                ImageLoader.displayResource(R.drawable.jinpai, imgMedal);
            } else if (rank == 2) {
                imgMedal.setVisibility(View.VISIBLE);
                tvRanks.setVisibility(View.GONE);
                ImageLoader.displayResource(R.drawable.yinpai, imgMedal);
            } else if (rank == 3) {
                imgMedal.setVisibility(View.VISIBLE);
                tvRanks.setVisibility(View.GONE);
                ImageLoader.displayResource(R.drawable.tongpai, imgMedal);
            } else {
                imgMedal.setVisibility(View.GONE);
                tvRanks.setVisibility(View.VISIBLE);
                tvRanks.setText(rank + "");
            }
        }
    }
}
