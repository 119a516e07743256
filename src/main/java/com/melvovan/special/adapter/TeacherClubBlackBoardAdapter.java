/*
 * Binds one notice on a teacher club board: its display time and its text. convert casts each
 * element to TeacherClubAffiche, and bindAffiche writes show_time and content. Either view is set
 * to empty text when its value fails the allPresent check, so recycled rows do not keep old text.
 */
package com.melvovan.special.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvovan.special.R;
import com.melvovan.special.entity.TeacherClubAffiche;
import com.melvovan.special.utils.UrlStringUtils;

import java.util.List;

public class TeacherClubBlackBoardAdapter extends BaseQuickAdapter {

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindAffiche(helper, (TeacherClubAffiche) item);
    }

    public TeacherClubBlackBoardAdapter(List data) {
        super(R.layout.item_teacher_club_blackboard, data);
    }

    protected void bindAffiche(BaseViewHolder helper, TeacherClubAffiche item) {
        if (UrlStringUtils.allPresent(item.show_time)) {
            helper.setText(R.id.tv_time, item.show_time);
        } else {
            helper.setText(R.id.tv_time, "");
        }
        if (UrlStringUtils.allPresent(item.content)) {
            helper.setText(R.id.tv_content, item.content);
        } else {
            helper.setText(R.id.tv_content, "");
        }
    }
}
