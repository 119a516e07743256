/*
 * Fills each item_game_playing row from a PlayingGameEntity: the title, the image, a difficulty
 * rating, and a progress bar with a percentage label. The list is raw, so each item must be a
 * PlayingGameEntity or convert throws ClassCastException.
 */
package com.melvovan.special.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvovan.special.R;
import com.melvovan.special.entity.response.PlayingGameEntity;
import com.melvovan.special.utils.UrlStringUtils;
import com.melvovan.special.utils.image.ImageLoader;
import com.melvovan.special.widget.GradientProgressBar;

import java.util.List;

public class PlayingGameAdapter extends BaseQuickAdapter {


    public PlayingGameAdapter(List data) {
        super(R.layout.item_game_playing, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindPlayingGame(helper, (PlayingGameEntity) item);
    }


    protected void bindPlayingGame(BaseViewHolder helper, PlayingGameEntity item) {

        // When UrlStringUtils.allPresent rejects the name, an empty title is written so a reused
        // row shows no stale text.
        if (UrlStringUtils.allPresent(item.name)) {
            helper.setText(R.id.title, item.name);

        } else {
            helper.setText(R.id.title, "");
        }


        ImageView gameImg = (ImageView) helper.getView(R.id.image_view);
        ImageLoader.displayAvatarWithCache(item.img, gameImg);
        helper.setRating(R.id.game_ratingBar, item.difficulty);
        GradientProgressBar gradientProgressBar = (GradientProgressBar) helper.getView(R.id.tv_progress_bar);
        gradientProgressBar.setProgress(item.progress);
        // The progress is scaled by 100 and floored, and Math.floor returns a double, so a
        // progress of 0.456 shows as "45.0%".
        helper.setText(R.id.tv_game_progress, (Math.floor(item.progress * 100)) + "%");
    }


}
