/*
 * Binds finished games to item_game_finished rows. Each row shows a cached image, the name, a
 * rating bar set from difficulty, and the total time shown as 用时 followed by the result of
 * DateUtils.formatSecondsText.
 */
package com.melvovan.special.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvovan.special.R;
import com.melvovan.special.entity.response.FinishedGameEntity;
import com.melvovan.special.utils.DateUtils;
import com.melvovan.special.utils.UrlStringUtils;
import com.melvovan.special.utils.image.ImageLoader;

import java.util.List;

public class FinishedGameAdapter extends BaseQuickAdapter<FinishedGameEntity, BaseViewHolder> {
    public FinishedGameAdapter(List<FinishedGameEntity> data) {
        super(R.layout.item_game_finished, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FinishedGameEntity item) {
        bindGame(helper, item);
    }

    protected void bindGame(BaseViewHolder helper, FinishedGameEntity item) {
        ImageView imageView = (ImageView) helper.getView(R.id.image_view);

        ImageLoader.displayAvatarWithCache(item.img, imageView);
        if (UrlStringUtils.allPresent(item.name))
            helper.setText(R.id.item_finished_title, item.name);
        else
            helper.setText(R.id.item_finished_title, "");
        // Rating and time have no fallback branch, so each bind overwrites them directly with the
        // current item's values.
        helper.setRating(R.id.game_ratingBar, item.difficulty);
        // totalTime is a string parsed with Long.parseLong, which throws NumberFormatException for
        // null or non-numeric text, so every item must carry a number there.
        helper.setText(R.id.item_finished_consuming_time, "用时" + DateUtils.formatSecondsText(Long.parseLong(item.totalTime)));
    }
}
