/*
 * Drives an article detail screen in a RecyclerView whose three row types are chosen by position
 * alone. newItemViewHolder builds one of three rows: a web view that loads url with title, a
 * comment header whose tabs report to the TabSelectListener, or a comment row. bindItem lets the
 * superclass bind first, then fills either the header's hint and count or the comment for that
 * position. The adapter keeps the web view and tab layout it last created, so the owning screen
 * can reach them through the getters.
 */
package com.melvovan.special.adapter;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvovan.special.R;
import com.melvovan.special.base.BaseWebView;
import com.melvovan.special.entity.article.SocialCommentItem;
import com.melvovan.special.utils.SignRegionPicker;

import java.util.List;

/**
 * Rows are the web page first, then the comment header with tabs, then one row per comment in
 * items.
 */
public class ArticleDetailAdapter extends NewSocialDetailAdapter {

    private String url;
    /**
     * Stays null until setTabSelectListener is called, and tab selections that arrive before then
     * are dropped.
     */
    private TabSelectListener tabSelectListener;
    /**
     * Set whenever a type-0 holder is created, so it refers to the most recent web view; it is
     * null before the first one.
     */
    private BaseWebView webView;
    private TabLayout tabLayout;
    private String title;

    public ArticleDetailAdapter(List<SocialCommentItem> socialCommentItems, Context context, String url, String title) {
        super(socialCommentItems, context);
        this.url = url;
        this.title = title;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((DetailViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return newItemViewHolder(parent, viewType);
    }

    @Override
    public DetailViewHolder newItemViewHolder(ViewGroup parent, int viewType) {
        // The superclass holder is created first and kept only for view types other than 0, 1 and
        // 2; those three types replace it.
        DetailViewHolder viewHolder = super.newItemViewHolder(parent, viewType);
        switch (viewType) {
            case 0:
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                webView = new BaseWebView(parent.getContext());
                viewHolder = new DetailViewHolder(webView);
                webView.setLayoutParams(layoutParams);
                // The page loads once when the holder is created, not on each bind, because this
                // class's bindItem adds nothing for type 0.
                webView.loadPage(url, title);
                break;
            case 1:
                View empty = LayoutInflater.from(parent.getContext()).inflate(R.layout.article_detail_head_view, parent, false);
                viewHolder = new ArticleViewHolder(empty);
                // Kept in a field so that getTabLayout can hand the header's tabs to the caller.
                tabLayout = ((ArticleViewHolder) viewHolder).tabLayout;
                // Forwards only onTabSelected to the listener, passing the tab's position; the other two do
                // nothing.
                tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {
                        if (tabSelectListener != null) {
                            tabSelectListener.onTabSelected(tab.getPosition());
                        }
                    }

                    @Override
                    public void onTabUnselected(TabLayout.Tab tab) {
                    }

                    @Override
                    public void onTabReselected(TabLayout.Tab tab) {
                    }
                });
                break;
            case 2:
                View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_article_detail_layout, parent, false);
                viewHolder = new SocialViewHolder(item);
                break;
            default:
                break;
        }
        return viewHolder;
    }

    // 0: 网页头部, 1: 评论标题栏, 2: 评论条目
    @Override
    public int getItemViewType(int position) {
        // Only positions 0 and 1 are special; every later position, such as 5, is a comment row of
        // type 2.
        return position == 0 ? 0 : (position == 1 ? 1 : 2);
    }

    @Override
    public void bindItem(DetailViewHolder holder, int position) {
        super.bindItem(holder, position);
        switch (getItemViewType(position)) {
            case 1:
                ArticleViewHolder viewHolder = (ArticleViewHolder) holder;
                // The no-comment hint shows only when items has no comments.
                if (SignRegionPicker.isEmpty(items)) {
                    viewHolder.articleNoComment.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.articleNoComment.setVisibility(View.GONE);
                }
                // Shows commentCount directly followed by the unit string resource, so a count of
                // 12 reads as 12 and then that text.
                viewHolder.articleCommentTotalCount.setText(commentCount + context.getString(R.string.total_comment_with_unit));
                break;
            case 2:
                // Converts the adapter position to a comment index. With a header count of 2,
                // position 2 reads items entry 0.
                int commentIndex = position - getHeaderCount();
                SocialCommentItem socialCommentItem = items.get(commentIndex);
                // The computed index is passed along with the comment, so bindCommentItem knows
                // where the comment sits in items.
                bindCommentItem((SocialViewHolder) holder, socialCommentItem, commentIndex);
                break;
            default:
                break;
        }
    }

    /**
     * Returns null until the web view row has been created.
     */
    public BaseWebView getWebView() {
        return webView;
    }

    public TabLayout getTabLayout() {
        return tabLayout;
    }

    /**
     * May be set or replaced at any time, since the tab listener reads this field on each
     * selection.
     */
    public void setTabSelectListener(TabSelectListener listener) {
        this.tabSelectListener = listener;
    }


    /**
     * Receives the zero-based position of the tab that became selected.
     */
    public interface TabSelectListener {
        void onTabSelected(int position);
    }


    /**
     * Header holder whose four view fields are filled by ButterKnife.bind in its constructor and
     * cleared by the matching ViewBinding's unbind.
     */
    static class ArticleViewHolder extends DetailViewHolder {

        @BindView(R.id.article_comment_total_count)
        public TextView articleCommentTotalCount;

        @BindView(R.id.tabLayout)
        public TabLayout tabLayout;
        @BindView(R.id.article_no_comment)
        public TextView articleNoComment;
        @BindView(R.id.ll_empty)
        public LinearLayout llEmpty;

        ArticleViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
