/*
 * Holds one comment's id, its text and a time string.
 */
package com.melvovan.special.entity.article;

public class CommentAddResult {
    public long commentId;

    public String content;

    public String time;

}
