/*
 * Binds BaseEntity items to item_home_display cards showing a title, player count, image,
 * difficulty rating, distance and area. It then hides or blanks some of these views according to
 * the mode fixed at construction. The tag label is chosen from the item's state. convert delegates
 * to bindEntity.
 */
package com.melvovan.special.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvovan.special.R;
import com.melvovan.special.entity.greendao.BaseEntity;
import com.melvovan.special.utils.UrlStringUtils;
import com.melvovan.special.utils.image.ImageLoader;

import java.util.List;

public class HomeTabAdapter extends BaseQuickAdapter<BaseEntity,BaseViewHolder> {
    private int mode ;
    public HomeTabAdapter(List<BaseEntity> data, int mode) {
        super(R.layout.item_home_display, data);
        this.mode = mode;
    }

    @Override
    protected void convert(BaseViewHolder helper, BaseEntity item) {
        bindEntity(helper,item);
    }

    protected void bindEntity(BaseViewHolder helper, BaseEntity item) {

        if(UrlStringUtils.allPresent(item.title)){
            helper.setText(R.id.title,item.title);
        }else{
            helper.setText(R.id.title,"");
        }
        helper.setText(R.id.tv_player_count_online_playable,
                item.player_num + "人在玩");
        View v = helper.getConvertView();
        ImageView imageView = (ImageView) v.findViewById(R.id.image_view);
        ImageLoader.displayAvatarWithCache(item.pic,imageView);
        helper.setRating(R.id.ratingBar,item.difficulty);
        // A distince of 1 or more is printed with a km suffix, so 3 gives "3km"; anything below 1
        // shows the fixed text 500m.
        helper.setText(R.id.tv_distance,item.distince>=1?item.distince+"km":"500m");
        helper.setText(R.id.location,item.area);
        TextView tv_player_count = (TextView) v.findViewById(R.id.tv_player_count_online_playable);
        TextView location =(TextView) v.findViewById(R.id.location);
        TextView tv_distance = (TextView) v.findViewById(R.id.tv_distance);

        // Modes 0, 3 and 4 hide the player count. Mode 1 blanks the location and hides the
        // distance. Any other mode leaves the views as bound above.
        switch (mode){
            case 0:
                tv_player_count.setVisibility(View.GONE);
                break;
            case 1:
                location.setText("");
                tv_distance.setVisibility(View.GONE);
                break;
            case 3:
                tv_player_count.setVisibility(View.GONE);
                break;
            case 4:
                tv_player_count.setVisibility(View.GONE);
                break;
        }
        TextView tv_tag = (TextView) v.findViewById(R.id.tv_tag);
        // States 1, 2 and 3 always show the tag with a fixed label. For any other state, the
        // item's own tag text appears only in mode 0 and only when it is non-empty; otherwise the
        // tag is hidden.
        switch (item.state){
            case 1:
                tv_tag.setVisibility(View.VISIBLE);
                tv_tag.setText("内测");
                break;
            case 2:
                tv_tag.setVisibility(View.VISIBLE);
                tv_tag.setText("维护中");
                break;
            case 3:
                tv_tag.setVisibility(View.VISIBLE);
                tv_tag.setText("已下线");
                break;
            default:
                if(mode==0){
                    if(!TextUtils.isEmpty(item.tag)){
                        tv_tag.setVisibility(View.VISIBLE);
                        tv_tag.setText(item.tag);
                    }else{
                        tv_tag.setVisibility(View.GONE);
                    }

                }else{
                    tv_tag.setVisibility(View.GONE);
                }
                break;
        }
    }
}
