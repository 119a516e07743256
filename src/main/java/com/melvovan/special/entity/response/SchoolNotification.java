package com.melvovan.special.entity.response;

/**
 * 校园通知
 */
public class SchoolNotification {
    /**
     * 通知id
     */
    public long id;
    /**
     * 标题
     */
    public String title;
    /**
     * 通知描述
     */
    public String describe;
    /**
     * 通知链接地址
     */
    public String url;
    /**
     * 通知来源
     */
    public String from;
    /**
     * 通知时间
     */
    public String time;
    /**
     * 是否需要验证合法性
     * <p>
     * 1-需要验证，0-不需要验证
     */
    public int is_verify_url;
    /**
     * 是否可以评论
     * <p>
     * 1-显示评论，0-不显示评论
     */
    public int is_show_comment;
    /**
     * 创建时间
     */
    public String create_time;
}
