/*
 * Fills each club row from a ClubEntity. A row shows the club name, introduction and rounded cover
 * image. Rows of view type 1 also show or hide a status label. BaseMultiItemQuickAdapter takes
 * each item's view type from the entity, so the entity decides which of the two layouts a row
 * gets.
 */
package com.melvovan.special.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvovan.special.R;
import com.melvovan.special.entity.ClubEntity;
import com.melvovan.special.utils.UrlStringUtils;

import java.util.List;

/**
 * 社团列表类
 */

public class ClubListAdapter extends BaseMultiItemQuickAdapter<ClubEntity, BaseViewHolder> {

    /**
     * View type 0 inflates item_club_list_layout and view type 1 inflates item_my_club_layout.
     */
    public ClubListAdapter(List<ClubEntity> list) {
        super(list);
        addItemType(0, R.layout.item_club_list_layout);
        addItemType(1, R.layout.item_my_club_layout);

    }

    @Override
    protected void convert(BaseViewHolder helper, ClubEntity item) {
        bindItem(helper, item);
    }


    /**
     * Rows are recycled, so every text view is written on each bind; a value that fails the
     * allPresent check is replaced by "" so the old club's text does not remain.
     */
    protected void bindItem(BaseViewHolder helper, ClubEntity item) {

        if (UrlStringUtils.allPresent(item.club_name)) {
            helper.setText(R.id.tv_club_name, item.club_name);
        } else {
            helper.setText(R.id.tv_club_name, "");
        }

        if (UrlStringUtils.allPresent(item.club_introduction)) {
            helper.setText(R.id.tv_club_content, item.club_introduction);
        } else {
            helper.setText(R.id.tv_club_content, "");
        }

        com.melvovan.special.utils.image.ImageLoader.displayLongPicRounded(item.club_cover, (ImageView) helper.getView(R.id.iv_club_img));

        // Only type 1 rows have the status label to update; type 0 rows never touch it.
        switch (helper.getItemViewType()) {
            case 1:
                // Status 2 shows the label and any other status hides it, so a row moving from
                // status 2 to 1 loses the label again.
                if(item.status == 1){
                    helper.setVisible(R.id.tv_club_status,false);
                }else if(item.status == 2){
                    helper.setVisible(R.id.tv_club_status,true);
                }else {
                    helper.setVisible(R.id.tv_club_status,false);
                }
                break;
        }
    }
}
