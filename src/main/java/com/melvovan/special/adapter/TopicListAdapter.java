/*
 * Lists topics in two layouts: a compact choose row for type 1 and a full list row for type 2,
 * which adds an image and a bottom divider. convert casts each item to TopicEntity. bindTopic sets
 * the title and the post count for both types, then fills the image and divider for type 2 only.
 */
package com.melvovan.special.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvovan.special.R;
import com.melvovan.special.entity.response.TopicEntity;
import com.melvovan.special.utils.UrlStringUtils;
import com.melvovan.special.utils.image.ImageLoader;

import java.util.List;

public class TopicListAdapter extends BaseMultiItemQuickAdapter {
    private List<TopicEntity> topics;

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object item) {
        TopicEntity topic = (TopicEntity) item;
        bindTopic(baseViewHolder, topic);
    }


    public TopicListAdapter(List data) {
        super(data);
        this.topics = data;
        addItemType(1, R.layout.item_topic_choose_layout);
        addItemType(2, R.layout.item_topic_list_layout);
    }

    protected void bindTopic(BaseViewHolder helper, TopicEntity topic) {
        if (UrlStringUtils.allPresent(topic.name)) {
            helper.setText(R.id.topic_item_title, topic.name);
        } else {
            helper.setText(R.id.topic_item_title, "");
        }
        // The count is joined to a fixed suffix, so statuses_num 8 shows "8条动态".
        helper.setText(R.id.topic_circle_count, topic.statuses_num + "条动态");
        switch (helper.getItemViewType()) {
            case 2:
                ImageView imageView = helper.getView(R.id.topic_item_image);
                if (UrlStringUtils.allPresent(topic.pic_small)) {
                    ImageLoader.displayLongPicRounded(topic.pic_small, imageView);
                } else {
                    ImageLoader.displayResourceWithVisibility(R.drawable.default_grey_bg_round, imageView);
                }
                // Positions count from zero, so this matches a row only when one position comes
                // before the data; with 5 topics it fires at position 5.
                if (helper.getLayoutPosition() == topics.size()) {
                    //最底部分割线可见
                    helper.setVisible(R.id.divider_bottom, true);
                } else {
                    //最底部分割线不可见
                    helper.setVisible(R.id.divider_bottom, false);
                }
                break;

        }
    }
}
