/*
 * Builds item_article_list rows from ArticleEntity entries: view count, publish time, a title that
 * carries a pin icon for stuck articles, a rounded cover, and a bottom divider on one row. convert
 * forwards each row to bindArticle, which also reads the adapter's own list reference to decide on
 * the divider.
 */
package com.melvovan.special.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvovan.special.R;
import com.melvovan.special.entity.article.ArticleEntity;
import com.melvovan.special.utils.UrlStringUtils;
import com.melvovan.special.utils.image.ImageLoader;

import java.util.List;

/**
 * 文章列表页Adapter
 */
public class ArticleListAdapter extends BaseQuickAdapter<ArticleEntity, BaseViewHolder> {

    /**
     * Used only to load the pin drawable for stuck titles.
     */
    private Context context;
    /**
     * The same list object that is given to the superclass, kept so bindArticle can read its size.
     */
    private List<ArticleEntity> articles;

    public ArticleListAdapter(Context context, List<ArticleEntity> list) {
        super(R.layout.item_article_list, list);
        this.context = context;
        this.articles = list;
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, ArticleEntity item) {
        bindArticle(viewHolder, item);
    }

    protected void bindArticle(BaseViewHolder holder, ArticleEntity entity) {
        if (UrlStringUtils.allPresent(entity.viewNum)) {
            holder.setText(R.id.article_item_count,entity.viewNum);
        } else {
            holder.setText(R.id.article_item_count, "");
        }
        if (UrlStringUtils.allPresent(entity.publishTime)) {
            holder.setText(R.id.article_item_time,entity.publishTime);
        } else {
            holder.setText(R.id.article_item_time, "");
        }
        String articleTitle = entity.title;
        if (UrlStringUtils.allPresent(articleTitle)) {
            if (entity.isStick == 1) {
                // Three leading spaces make room for the icon. The span covers chars 0–1 and
                // replaces them with the drawable, which leaves the third space as a gap before
                // the title.
                SpannableString spanableInfo = new SpannableString("   " + articleTitle);
                Drawable drawable = context.getResources().getDrawable(R.drawable.found_top);
                // Setting the bounds to the drawable's intrinsic width and height gives the span
                // its size; without this the drawable keeps empty bounds.
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                ImageSpan span = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
                spanableInfo.setSpan(span, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.setText(R.id.article_item_title,spanableInfo);
            } else {
                holder.setText(R.id.article_item_title,articleTitle);
            }
        } else {
            holder.setText(R.id.article_item_title, "");
        }
        ImageView ivCover = holder.getView(R.id.article_item_image);
        ImageLoader.displayLongPicRounded(entity.cover,ivCover);

        // The divider shows only on the row whose layout position equals the list size, such as
        // position 5 when the list holds 5 articles; every other row hides it.
        if (holder.getLayoutPosition()==articles.size()){
            holder.setVisible(R.id.divider_bottom,true);
        } else {
            holder.setVisible(R.id.divider_bottom,false);
        }
    }
}
