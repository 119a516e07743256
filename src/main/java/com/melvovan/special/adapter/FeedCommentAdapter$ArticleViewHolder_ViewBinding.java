/*
 * Connects the views of an inflated feed comment row to the fields of
 * FeedCommentAdapter.ArticleViewHolder, and later releases them. The constructor fills the five
 * fields once. unbind may run only once after that, because it clears target and a second call
 * throws.
 */
package com.melvovan.special.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvovan.special.R;

public class FeedCommentAdapter$ArticleViewHolder_ViewBinding<T extends FeedCommentAdapter.ArticleViewHolder> implements Unbinder {
    protected T target;

    public FeedCommentAdapter$ArticleViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType looks up each id in source and casts the view to the given type.
        // If the view is absent or of another type, it throws, and the quoted field name appears
        // in the error message.
        target.articleUserAvatar = Utils.findRequiredViewAsType(source, R.id.article_user_avatar, "field 'articleUserAvatar'", ImageView.class);
        target.articleUsername = Utils.findRequiredViewAsType(source, R.id.article_username, "field 'articleUsername'", TextView.class);
        target.articleDate = Utils.findRequiredViewAsType(source, R.id.article_date, "field 'articleDate'", TextView.class);
        target.article_reply_count = Utils.findRequiredViewAsType(source, R.id.article_reply_count, "field 'article_reply_count'", TextView.class);
        target.articleContent = Utils.findRequiredViewAsType(source, R.id.article_content, "field 'articleContent'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A cleared target means unbind already ran, so this call fails instead of clearing the
        // fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.articleUserAvatar = null;
        target.articleUsername = null;
        target.articleDate = null;
        target.article_reply_count = null;
        target.articleContent = null;

        this.target = null;
    }
}
