/*
 * Binding for CircleDetailAdapter.CircleViewHolder. The constructor finds the total-count label,
 * the no-comment label and the empty layout by id in the header view; findRequiredViewAsType fails
 * when one is missing or of another type. unbind clears those three fields and drops the holder.
 */
package com.melvovan.special.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvovan.special.R;

public class CircleDetailAdapter$CircleViewHolder_ViewBinding<T extends CircleDetailAdapter.CircleViewHolder> implements Unbinder {
    protected T target;

    public CircleDetailAdapter$CircleViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.articleCommentTotalCount = Utils.findRequiredViewAsType(source, R.id.article_comment_total_count, "field 'articleCommentTotalCount'", TextView.class);
        target.articleNoComment = Utils.findRequiredViewAsType(source, R.id.article_no_comment, "field 'articleNoComment'", TextView.class);
        target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // The first unbind sets target to null, so unbinding twice throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.articleCommentTotalCount = null;
        target.articleNoComment = null;
        target.llEmpty = null;

        this.target = null;
    }
}
