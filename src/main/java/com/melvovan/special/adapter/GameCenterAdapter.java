/*
 * Binds each DiscoverGameEntity to an item_game_center row. The name and dec text go into two
 * TextViews, and the icon URL is loaded as a circular image. convert, which BaseQuickAdapter calls
 * for each visible row, hands straight off to bindGameItem.
 */
package com.melvovan.special.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvovan.special.R;
import com.melvovan.special.entity.DiscoverGameEntity;
import com.melvovan.special.utils.UrlStringUtils;
import com.melvovan.special.utils.image.ImageLoader;

import java.util.List;

public class GameCenterAdapter extends BaseQuickAdapter<DiscoverGameEntity,BaseViewHolder> {
    public GameCenterAdapter( List<DiscoverGameEntity> data) {
        super(R.layout.item_game_center, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DiscoverGameEntity item) {
        bindGameItem(helper,item);
    }

    protected void bindGameItem(BaseViewHolder helper, DiscoverGameEntity item){
        // Text is set to an empty string when allPresent rejects the value, so a recycled row
        // never keeps the previous game's name or tips.
        if(UrlStringUtils.allPresent(item.name)){
            helper.setText(R.id.tv_name,item.name);
        }else{
            helper.setText(R.id.tv_name,"");
        }

        if(UrlStringUtils.allPresent(item.dec)){
            helper.setText(R.id.tv_tips,item.dec);
        }else{
            helper.setText(R.id.tv_tips,"");
        }
        ImageLoader.displayCircleUrl(item.icon,(ImageView) helper.getView(R.id.image_icon));

    }
}
