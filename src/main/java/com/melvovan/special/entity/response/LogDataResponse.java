/*
 * Two lists of pieces from which a check-in share picture is built.
 */
package com.melvovan.special.entity.response;

import java.util.List;

/**
 * The pictures and slogans that a check-in share picture is made from.
 */
public class LogDataResponse {
    public List<ImgBean> img_list;
    public List<SloganBean> slogan_list;

    /**
     * Picture and slogan entries have private fields with getters only and no setters or
     * constructors, so the code shown reads them but never sets them.
     */
    public static class ImgBean {
        private String id;
        private String url;

        public String getId() {
            return id;
        }

        public String getUrl() {
            return url;
        }
    }

    public static class SloganBean {
        private String id;
        private String content;

        public String getId() {
            return id;
        }

        public String getContent() {
            return content;
        }
    }
}
