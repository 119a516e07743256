/*
 * Public fields for one running article entry: id, cover, publish time, title, link and two
 * integer flags.
 */
package com.melvovan.special.entity.response;

public class DiscoverRunNew {
    public long id;
    public String cover;
    public String publishtime;
    public String title;
    public String url;
    public int isShowComment;
    public int isVerifyUrl;
}
