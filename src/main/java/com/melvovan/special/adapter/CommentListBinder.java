/*
 * Holds a single ReplyListView, set through a setter that rejects null with an
 * IllegalArgumentException.
 */
package com.melvovan.special.adapter;

import com.melvovan.special.widget.ReplyListView;

public class CommentListBinder {

    private ReplyListView commentListView;
    public void setCommentListView(ReplyListView commentListView) {
        if (commentListView==null){
            throw new IllegalArgumentException("CommentListView is null....");
        }
        this.commentListView = commentListView;
    }


}
