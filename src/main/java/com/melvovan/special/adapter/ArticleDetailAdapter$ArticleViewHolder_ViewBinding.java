/*
 * Connects an ArticleViewHolder to the views of its row. The constructor looks up four views by id
 * in source and stores them in the holder's public fields, and unbind clears them again;
 * ButterKnife.bind in the holder's constructor creates this binding.
 */
package com.melvovan.special.adapter;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvovan.special.R;

public class ArticleDetailAdapter$ArticleViewHolder_ViewBinding<T extends ArticleDetailAdapter.ArticleViewHolder> implements Unbinder {
  protected T target;

  public ArticleDetailAdapter$ArticleViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view is not of the
    // given class, and the quoted field name appears in that error.
    target.articleCommentTotalCount = Utils.findRequiredViewAsType(source, R.id.article_comment_total_count, "field 'articleCommentTotalCount'", TextView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.articleNoComment = Utils.findRequiredViewAsType(source, R.id.article_no_comment, "field 'articleNoComment'", TextView.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.articleCommentTotalCount = null;
    target.tabLayout = null;
    target.articleNoComment = null;
    target.llEmpty = null;

    this.target = null;
  }
}
