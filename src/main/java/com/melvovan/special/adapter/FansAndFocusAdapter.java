/*
 * Lists users in item_fans_and_focus rows, showing each nickname and loading the avatar through
 * ImageLoader.displayAvatar. Avatar taps are not handled here. They pass through
 * BaseQuickAdapter's child-click mechanism to whatever listener the screen registers.
 */
package com.melvovan.special.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvovan.special.R;
import com.melvovan.special.entity.response.FansAndFocus;
import com.melvovan.special.utils.UrlStringUtils;
import com.melvovan.special.utils.image.ImageLoader;

import java.util.List;

public class FansAndFocusAdapter extends BaseQuickAdapter<FansAndFocus, BaseViewHolder> {
    public FansAndFocusAdapter(List<FansAndFocus> data) {
        super(R.layout.item_fans_and_focus, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FansAndFocus item) {
        bindFans(helper, item);
    }

    protected void bindFans(BaseViewHolder helper, FansAndFocus item) {
        if (UrlStringUtils.allPresent(item.nick_name)) {
            helper.setText(R.id.tv_username, item.nick_name);
        } else {
            helper.setText(R.id.tv_username, "");
        }
        // Registering R.id.imgAvatar lets the adapter's item-child click listener receive avatar
        // taps along with the row position.
        helper.addOnClickListener(R.id.imgAvatar);
        ImageView imgAvatar = (ImageView) helper.getView(R.id.imgAvatar);
        ImageLoader.displayAvatar(item.user_avatar, imgAvatar);
    }
}
