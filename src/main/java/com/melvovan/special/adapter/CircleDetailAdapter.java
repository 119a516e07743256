/*
 * Lays out a circle post detail screen as a list. Row 0 holds the post itself through a
 * CircleDetailLayout, row 1 holds a comment header with a total count and a no-comment label, and
 * every later row is one comment. The post data, laud list, view mode and listeners are stored
 * through setters and handed to the CircleDetailLayout when the first row-0 view is created.
 * Comments come from the inherited items list and commentCount. bindItem lets the parent bind
 * first and then fills the header or a comment row by view type.
 */
package com.melvovan.special.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvovan.special.R;
import com.melvovan.special.entity.article.SocialCommentItem;
import com.melvovan.special.entity.circle.CircleItem;
import com.melvovan.special.entity.circle.LaudListBean;
import com.melvovan.special.utils.CollectionUtils;
import com.melvovan.special.widget.CircleDetailLayout;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * @file CircleDetailAdapter.java
 * @brief 朋友圈详情
 */
public class CircleDetailAdapter extends NewSocialDetailAdapter {

    /**
     * Created once, on the first row-0 holder, and reused after that. getDetailLayout returns null
     * until then.
     */
    private CircleDetailLayout detailLayout;
    private CircleItem circleItem;
    private CopyOnWriteArrayList<LaudListBean> laudList;
    private int contentMode;
    private CircleDetailLayout.OnMenuClickListener commentListener;
    CircleDetailLayout.OnFavoriteClickListener detailListener;
    CircleDetailLayout.OnTitleLongClickListener actionListener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((DetailViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return newItemViewHolder(parent, viewType);
    }

    public CircleDetailLayout getDetailLayout() {
        return detailLayout;
    }

    /**
     * These values are only read when the CircleDetailLayout is built. setCircleItem, setLaudList,
     * setContentMode and the three listener setters take effect only if they are called before the
     * first row-0 view is created.
     */
    public void setCircleItem(CircleItem circleItem) {
        this.circleItem = circleItem;
    }

    public void setLaudList(CopyOnWriteArrayList<LaudListBean> laudList) {
        this.laudList = laudList;
    }

    public void setContentMode(int contentMode) {
        this.contentMode = contentMode;
    }

    /**
     * The type depends only on position: 0 for the post, 1 for the comment header, 2 for every
     * comment row. The value from super is discarded.
     */
    @Override
    public int getItemViewType(int position) {
        super.getItemViewType(position);
        if (position == 0)
            return 0;
        else if (position == 1)
            return 1;
        else
            return 2;
    }

    /**
     * Header holder for row 1. ButterKnife fills its three views through the matching binding
     * class.
     */
    static class CircleViewHolder extends DetailViewHolder {
        @BindView(R.id.ll_empty)
        public LinearLayout llEmpty;
        @BindView(R.id.article_comment_total_count)
        public TextView articleCommentTotalCount;
        @BindView(R.id.article_no_comment)
        public TextView articleNoComment;

        CircleViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public void setMenuClickListener(CircleDetailLayout.OnMenuClickListener listener) {
        this.commentListener = listener;
    }
    public void setDetailListener(CircleDetailLayout.OnFavoriteClickListener detailListener) {
        this.detailListener = detailListener;
    }

    public void setActionListener(CircleDetailLayout.OnTitleLongClickListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * items holds only the comments; the post and header rows are not in this list, which is why
     * comment rows subtract the header count.
     */
    public CircleDetailAdapter(List<SocialCommentItem> items, Context context) {
        super(items, context);
    }


    @Override
    public DetailViewHolder newItemViewHolder(ViewGroup parent, int viewType) {
        // The parent's holder is kept only for a view type outside 0 to 2. Each type this adapter
        // returns gets its own inflated layout.
        DetailViewHolder holder = super.newItemViewHolder(parent, viewType);
        View view;
        switch (viewType) {
            case 0:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.circle_detail_content_view, parent, false);
                // Because of the null check, later row-0 holders reuse the existing layout and its
                // settings. show() still runs for each new row-0 view.
                if (detailLayout == null) {
                    detailLayout = new CircleDetailLayout(view, circleItem, laudList, context);
                    detailLayout.setViewMode(contentMode);
                    detailLayout.setMenuClickListener(commentListener);
                    detailLayout.setFavoriteListener(detailListener);
                    detailLayout.setTitleLongClickListener(actionListener);
                }
                detailLayout.show();
                holder = new DetailViewHolder(view);
                break;

            case 1:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.article_circle_head_view, parent, false);
                holder = new CircleViewHolder(view);
                break;

            case 2:
                holder = new SocialViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_article_detail_layout, parent, false));
                break;

            default:
                break;
        }
        return holder;
    }


    @Override
    public void bindItem(DetailViewHolder holder, int position) {
        super.bindItem(holder, position);
        // Row 0 needs nothing beyond super.bindItem, so only types 1 and 2 are handled here.
        switch (getItemViewType(position)) {

            case 1:
                CircleViewHolder circleViewHolder = (CircleViewHolder) holder;
                // The "no comment" label shows only when items is empty.
                if (CollectionUtils.isEmpty(items)) {
                    circleViewHolder.articleNoComment.setVisibility(View.VISIBLE);
                } else {
                    circleViewHolder.articleNoComment.setVisibility(View.GONE);
                }
                // The unit string follows the number: a commentCount of 12 becomes "12" followed
                // by total_comment_with_unit.
                circleViewHolder.articleCommentTotalCount.setText(commentCount 
                        + context.getString(R.string.total_comment_with_unit)
                );
                break;

            case 2:
                // Rows after the headers map to items. For example, if getHeaderCount() is 2,
                // position 5 is comment index 3.
                int index = position - getHeaderCount();
                SocialCommentItem item = items.get(index);
                bindCommentItem((SocialViewHolder) holder, item, index);
                break;

            default:
                break;
        }

    }
}
