/*
 * Public fields for one discover banner: image, share, program and web links, a jump type and two
 * integer display flags.
 */
package com.melvovan.special.entity.response;

public class DiscoverBanner {
    public String program_id;
    public String photo_name;
    public String photo_url;
    public String share_url;
    public int isShowComment;
    public int jump_type;
    public String program_url;
    public String html_url;//走H5 的的url
    public int isVerifyUrl;
}
