/*
 * Plain holder for one article row, with public fields and getters and setters that only read or
 * write that field. The full constructor takes one value per field, in field order. The empty
 * constructor leaves the Java defaults in place.
 */
package com.melvovan.special.entity.article;

/**
 * A pushed article of the reading list, kept in ARTICLE_ENTITY for reading offline.
 */
public class ArticleEntity {
    public long id;
    public int type;
    public String category;
    public String title;
    public String cover;
    public String url;
    public String shareUrl;
    /**
     * publishTime is kept as text while createTime is a long; they are separate fields, and
     * nothing here converts one to the other.
     */
    public String publishTime;
    public long createTime;
    /**
     * isStick, isVerifyUrl and isShowComment are ints rather than booleans; this class gives their
     * values no meaning and does no range check.
     */
    public int isStick;
    /**
     * viewNum is a String, so a view count is stored as the text received and is not parsed here.
     */
    public String viewNum;
    public int isVerifyUrl;
    public int isShowComment;

    /**
     * Leaves id and createTime 0, the int flags 0 and the strings null.
     */
    public ArticleEntity() {
    }

    /**
     * Argument order matches field order; swapping two arguments of the same type, such as url and
     * shareUrl, still compiles but stores each value in the other's field.
     */
    public ArticleEntity(long id, int type, String category, String title, String cover, String url, String shareUrl, String publishTime, long createTime, int isStick, String viewNum, int isVerifyUrl, int isShowComment) {
        this.id = id;
        this.type = type;
        this.category = category;
        this.title = title;
        this.cover = cover;
        this.url = url;
        this.shareUrl = shareUrl;
        this.publishTime = publishTime;
        this.createTime = createTime;
        this.isStick = isStick;
        this.viewNum = viewNum;
        this.isVerifyUrl = isVerifyUrl;
        this.isShowComment = isShowComment;
    }

    public long getId() {
        return this.id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getCategory() {
        return this.category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCover() {
        return this.cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getUrl() {
        return this.url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getShareUrl() {
        return this.shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getPublishTime() {
        return this.publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public long getCreateTime() {
        return this.createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getIsStick() {
        return this.isStick;
    }

    public void setIsStick(int isStick) {
        this.isStick = isStick;
    }

    public String getViewNum() {
        return this.viewNum;
    }

    public void setViewNum(String viewNum) {
        this.viewNum = viewNum;
    }

    public int getIsVerifyUrl() {
        return this.isVerifyUrl;
    }

    public void setIsVerifyUrl(int isVerifyUrl) {
        this.isVerifyUrl = isVerifyUrl;
    }

    public int getIsShowComment() {
        return this.isShowComment;
    }

    public void setIsShowComment(int isShowComment) {
        this.isShowComment = isShowComment;
    }
}
