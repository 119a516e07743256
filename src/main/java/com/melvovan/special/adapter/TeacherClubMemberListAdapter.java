/*
 * Binds one club member row: the nickname, the avatar and an admin marker. convert casts the
 * element to TeacherClubMemberListEntity and passes it to bindMember.
 */
package com.melvovan.special.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvovan.special.R;
import com.melvovan.special.entity.TeacherClubMemberListEntity;
import com.melvovan.special.utils.UrlStringUtils;
import com.melvovan.special.utils.image.ImageLoader;

import java.util.List;

public class TeacherClubMemberListAdapter extends BaseQuickAdapter {
    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindMember(helper, (TeacherClubMemberListEntity) item);
    }

    public TeacherClubMemberListAdapter(List data) {
        super(R.layout.item_teacher_club_member_list, data);
    }

    protected void bindMember(BaseViewHolder helper, TeacherClubMemberListEntity item) {
        if (UrlStringUtils.allPresent(item.nick_name)) {
            helper.setText(R.id.tv_member_name, item.nick_name);
            helper.setVisible(R.id.tv_member_name, true);
        } else {
            // A missing nickname hides the name view rather than blanking it. Any older text stays
            // in the view but is not shown.
            helper.setVisible(R.id.tv_member_name, false);
        }
        ImageLoader.displayAvatar(item.user_avatar, (ImageView) helper.getView(R.id.iv_member_avatar));
        /*admin为1时显示管理员标识*/
        if (item.admin == 1) {
            // The role marker is shown only when admin is exactly 1. Every other value hides it,
            // which also resets a row reused from an admin.
            helper.setVisible(R.id.tv_member_role, true);
        } else {
            helper.setVisible(R.id.tv_member_role, false);
        }
    }
}
