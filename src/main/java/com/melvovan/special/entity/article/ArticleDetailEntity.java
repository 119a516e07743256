/*
 * Groups one article's details with its paged comment list and two lists of report and ban
 * reasons. The nested bean holds the article fields, with view, comment and like counts kept as
 * strings, and isLaud kept as an int flag.
 */
package com.melvovan.special.entity.article;

import com.melvovan.special.entity.circle.ReportEntity;

import java.util.ArrayList;
import java.util.List;

public class ArticleDetailEntity {

    public ArticleDetailBean articleDetail;
    public List<SocialCommentItem> commentList;
    public ArrayList<ReportEntity> report_list;//举报原因 列表
    public ArrayList<ReportEntity> black_reason_list;//封号原因列表
    /**
     * Starts at 1 rather than 0 on construction.
     */
    public int page = 1;


    public static class ArticleDetailBean {

        public long id;
        public String title;
        public String content;
        public String cover;
        public String viewNum;
        public String commentNum;
        public String laudNum;
        public String url;
        public String shareUrl;//分享用url
        public int isLaud;


    }
}
