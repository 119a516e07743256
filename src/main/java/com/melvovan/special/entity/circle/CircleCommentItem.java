package com.melvovan.special.entity.circle;

import com.melvovan.special.entity.article.SocialCommentItem;

/**
 * 圈子评论Bean
 */

public class CircleCommentItem extends SocialCommentItem{
}
