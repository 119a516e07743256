/*
 * Binding for CircleReplyAdapter.ArticleViewHolder. The constructor finds the avatar, name, date
 * and content views of a reply row by id and stores them on the holder; findRequiredViewAsType
 * fails if one is missing or of the wrong type. unbind sets all four fields to null and forgets
 * the holder.
 */
package com.melvovan.special.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvovan.special.R;

public class CircleReplyAdapter$ArticleViewHolder_ViewBinding<T extends CircleReplyAdapter.ArticleViewHolder> implements Unbinder {
    protected T target;

    public CircleReplyAdapter$ArticleViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.articleUserAvatar = Utils.findRequiredViewAsType(source, R.id.article_user_avatar, "field 'articleUserAvatar'", ImageView.class);
        target.articleUsername = Utils.findRequiredViewAsType(source, R.id.article_username, "field 'articleUsername'", TextView.class);
        target.articleDate = Utils.findRequiredViewAsType(source, R.id.article_date, "field 'articleDate'", TextView.class);
        target.articleContent = Utils.findRequiredViewAsType(source, R.id.article_content, "field 'articleContent'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // target is null after the first unbind, so calling it again throws instead of silently
        // doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.articleUserAvatar = null;
        target.articleUsername = null;
        target.articleDate = null;
        target.articleContent = null;

        this.target = null;
    }
}
