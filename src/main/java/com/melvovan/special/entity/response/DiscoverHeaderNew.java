/*
 * Public fields for a discover header item: id, cover, title, publish time, category, link and
 * integer flags including isStick.
 */
package com.melvovan.special.entity.response;

public class DiscoverHeaderNew {

    public long id;
    public String cover;
    public String title;
    public String publishtime;
    public String category;
    public int isShowComment;
    public int isVerifyUrl;
    public boolean name;
    public int isStick; //是否为置顶 1置顶
    public String url;

}
