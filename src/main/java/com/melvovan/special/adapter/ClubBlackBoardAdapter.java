/*
 * Shows club notices as rows of time, title and content taken from ClubAffiche entries.
 */
package com.melvovan.special.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvovan.special.R;
import com.melvovan.special.entity.ClubAffiche;
import com.melvovan.special.utils.UrlStringUtils;

import java.util.List;

public class ClubBlackBoardAdapter extends BaseQuickAdapter<ClubAffiche, BaseViewHolder> {

    public ClubBlackBoardAdapter(List<ClubAffiche> data) {
        super(R.layout.item_club_blackboard, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClubAffiche item) {
        bindAffiche(helper, item);
    }

    /**
     * Each field is checked with UrlStringUtils.allPresent on its own. A field that fails the
     * check is set to empty text, so a recycled row never keeps the previous notice's value.
     * Because the fields are independent, a notice can show a title with no time or content.
     */
    protected void bindAffiche(BaseViewHolder helper, ClubAffiche item) {
        String show_time = item.show_time;
        if (UrlStringUtils.allPresent(show_time)) {
            helper.setText(R.id.tv_time, show_time);
        } else {
            helper.setText(R.id.tv_time, "");
        }

        String content = item.content;
        if (UrlStringUtils.allPresent(content)) {
            helper.setText(R.id.tv_content, content);
        } else {
            helper.setText(R.id.tv_content, "");
        }

        String title = item.title;
        if (UrlStringUtils.allPresent(title)) {
            helper.setText(R.id.tv_title, title);
        } else {
            helper.setText(R.id.tv_title, "");
        }
    }
}
