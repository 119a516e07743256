/*
 * Connects the views of one article row to the fields of an ArticleViewHolder and later releases
 * them. The constructor looks up each view in the inflated row by id and assigns it, already
 * typed, to the matching holder field. unbind clears those fields and the stored holder, and may
 * be called only once.
 */
package com.melvovan.special.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvovan.special.R;

public class SocialDetailAdapter$ArticleViewHolder_ViewBinding<T extends SocialDetailAdapter.ArticleViewHolder> implements Unbinder {
    protected T target;

    public SocialDetailAdapter$ArticleViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Utils.findRequiredViewAsType throws an exception naming the field when the id is not
        // found in the row, so every view listed here must exist in that layout.
        target.articleUserAvatar = Utils.findRequiredViewAsType(source, R.id.article_user_avatar, "field 'articleUserAvatar'", ImageView.class);
        target.articleUsername = Utils.findRequiredViewAsType(source, R.id.article_username, "field 'articleUsername'", TextView.class);
        target.articleDate = Utils.findRequiredViewAsType(source, R.id.article_date, "field 'articleDate'", TextView.class);
        target.articleSchool = Utils.findRequiredViewAsType(source, R.id.article_school, "field 'articleSchool'", TextView.class);
        target.articleLikeCount = Utils.findRequiredViewAsType(source, R.id.article_like_count, "field 'articleLikeCount'", TextView.class);
        target.rl_like_layout = Utils.findRequiredViewAsType(source, R.id.rl_like_layout, "field 'rl_like_layout'", RelativeLayout.class);
        target.articleContent = Utils.findRequiredViewAsType(source, R.id.article_content, "field 'articleContent'", TextView.class);
        target.mIvIdentity = Utils.findRequiredViewAsType(source, R.id.iv_identity, "field 'mIvIdentity'", ImageView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws, rather than silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.articleUserAvatar = null;
        target.articleUsername = null;
        target.articleDate = null;
        target.articleSchool = null;
        target.articleLikeCount = null;
        target.rl_like_layout = null;
        target.articleContent = null;
        target.mIvIdentity = null;

        // Clearing the reference is what the guard above checks to detect an earlier unbind.
        this.target = null;
    }
}
