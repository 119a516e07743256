/*
 * Holds a single list of article entries, null until assigned.
 */
package com.melvovan.special.entity.article;

import java.util.ArrayList;

/**
 * 文章实体类
 */

public class ArticleBean {

    public ArrayList<ArticleEntity> articleList;//文章列表
}
