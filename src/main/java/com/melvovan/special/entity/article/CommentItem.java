/*
 * Subclass that adds no fields or methods to SocialCommentItem.
 */
package com.melvovan.special.entity.article;

public class CommentItem extends SocialCommentItem{
}
