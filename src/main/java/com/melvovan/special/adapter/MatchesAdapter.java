/*
 * Binds each match entry to a list row: its title, its cover image, a status badge and a
 * match-type badge. The adapter's item callback casts each untyped item to MatchesEntity and hands
 * it to bindMatch, which writes every view of the row. The context given to the constructor is
 * used only to resolve badge colors, so it must be set before rows are bound.
 */
package com.melvovan.special.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvovan.special.R;
import com.melvovan.special.entity.response.MatchesEntity;
import com.melvovan.special.utils.UrlStringUtils;
import com.melvovan.special.utils.image.ImageLoader;
import com.melvovan.special.widget.imageview.FixImageView;

import java.util.List;

/**
 * <p/>
 * <p>
 * <p> 部分赛事数据 </p>
 */
public class MatchesAdapter extends BaseQuickAdapter {

    private Context context;

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // The list is expected to hold only MatchesEntity objects; any other element fails here
        // with a ClassCastException.
        MatchesEntity matchesEntity = (MatchesEntity) item;
        bindMatch(helper, matchesEntity);
    }

    public MatchesAdapter(Context context, List<MatchesEntity> data) {
        super(R.layout.item_matches_activity, data);
        this.context = context;
    }

    protected void bindMatch(BaseViewHolder holder, MatchesEntity matchEntity) {

        // The text is cleared when the title fails the check, so a reused row does not keep the
        // previous match's title.
        if (UrlStringUtils.allPresent(matchEntity.title)) {
            holder.setText(R.id.tv_name, matchEntity.title);
        } else {
            holder.setText(R.id.tv_name, "");
        }

        ImageLoader.displayDefaultPic(matchEntity.cover, (FixImageView) holder.getView(R.id.img));

        // The status is turned into text so it can be matched against "1" to "5". For example,
        // status 3 becomes "3" and gets the red label and border. Any other value has no case, so
        // the badge keeps whatever text, color and background it already had.
        switch (String.valueOf(matchEntity.matchStatus)) {
            case "1":
                holder.setText(R.id.tv_status, "即将开始");
                holder.setTextColor(R.id.tv_status, ContextCompat.getColor(context, R.color.orange));
                holder.setBackgroundRes(R.id.tv_status, R.drawable.shape_boder_orange_with_corner);
                break;
            case "2":
                holder.setText(R.id.tv_status, "报名中");
                holder.setTextColor(R.id.tv_status, ContextCompat.getColor(context, R.color.theme_color));
                holder.setBackgroundRes(R.id.tv_status, R.drawable.shape_border_theme_with_corner);
                break;
            case "3":
                holder.setText(R.id.tv_status, "报名结束");
                holder.setTextColor(R.id.tv_status, ContextCompat.getColor(context, R.color.red_f13e3e));
                holder.setBackgroundRes(R.id.tv_status, R.drawable.shape_boder_red_with_corner);
                break;
            case "4":
                holder.setTextColor(R.id.tv_status, ContextCompat.getColor(context, R.color.theme_color));
                holder.setText(R.id.tv_status, "进行中");
                holder.setBackgroundRes(R.id.tv_status, R.drawable.shape_border_theme_with_corner);
                break;
            case "5":
                holder.setText(R.id.tv_status, "已结束");
                holder.setTextColor(R.id.tv_status, ContextCompat.getColor(context, R.color.red_f13e3e));
                holder.setBackgroundRes(R.id.tv_status, R.drawable.shape_boder_red_with_corner);
                break;
        }

        // matchType is switched on directly as a String, so a null value throws
        // NullPointerException. "1" and "2" show the badge in theme or orange styling, and any
        // other value hides it.
        switch (matchEntity.matchType) {
            case "1":
                holder.setText(R.id.tv_match_type, "线上");
                holder.setVisible(R.id.tv_match_type, true);
                holder.setTextColor(R.id.tv_match_type, ContextCompat.getColor(context, R.color.theme_color));
                holder.setBackgroundRes(R.id.tv_match_type, R.drawable.shape_border_theme_with_corner);

                break;
            case "2":
                holder.setText(R.id.tv_match_type, "线下");
                holder.setVisible(R.id.tv_match_type, true);
                holder.setTextColor(R.id.tv_match_type, ContextCompat.getColor(context, R.color.orange));
                holder.setBackgroundRes(R.id.tv_match_type, R.drawable.shape_boder_orange_with_corner);
                break;
            default:
                holder.setVisible(R.id.tv_match_type, false);
                break;
        }
    }
}
