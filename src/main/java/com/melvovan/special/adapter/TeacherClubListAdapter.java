/*
 * Binds one teacher club row with a name, an introduction and a rounded cover image. convert casts
 * the element to TeacherClubEntity, and bindClub fills the views, using empty text when a string
 * fails the allPresent check.
 */
package com.melvovan.special.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvovan.special.R;
import com.melvovan.special.entity.TeacherClubEntity;
import com.melvovan.special.utils.UrlStringUtils;
import com.melvovan.special.utils.image.ImageLoader;

import java.util.List;

public class TeacherClubListAdapter extends BaseQuickAdapter {

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindClub(helper, (TeacherClubEntity) item);
    }

    public TeacherClubListAdapter(List data) {
        super(R.layout.item_teacher_club_layout, data);
    }

    protected void bindClub(BaseViewHolder helper, TeacherClubEntity item) {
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
        // Unlike the text fields, club_cover goes to ImageLoader as-is, with no allPresent check
        // before loading it rounded into iv_club_img.
        ImageLoader.displayLongPicRounded(item.club_cover, (ImageView) helper.getView(R.id.iv_club_img));
    }
}
