/*
 * Fills each club member row with the member's nickname and avatar.
 */
package com.melvovan.special.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvovan.special.R;
import com.melvovan.special.entity.ClubMemberListEntity;
import com.melvovan.special.utils.UrlStringUtils;

import java.util.List;

/**
 * 社团成员列表类
 */

public class ClubMemberListAdapter extends BaseQuickAdapter<ClubMemberListEntity, BaseViewHolder> {

    public ClubMemberListAdapter(List<ClubMemberListEntity> list) {
        super(R.layout.item_club_member_list, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClubMemberListEntity item) {
        bindItem(helper, item);
    }


    protected void bindItem(BaseViewHolder helper, ClubMemberListEntity item) {

        // The name view is hidden, not cleared, when the nickname fails the check. The true branch
        // must make it visible again because a recycled row may have been hidden.
        if (UrlStringUtils.allPresent(item.nick_name)) {
            helper.setText(R.id.tv_member_name, item.nick_name);
            helper.setVisible(R.id.tv_member_name, true);
        } else {
            helper.setVisible(R.id.tv_member_name, false);
        }

        // The avatar is loaded whether or not a name is shown.
        com.melvovan.special.utils.image.ImageLoader.displayAvatar(item.user_avatar, (ImageView) helper.getView(R.id.iv_member_avatar));

    }
}
