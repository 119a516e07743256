/*
 * Wraps an image URL for Glide and derives the part starting at "/Public" for use as its cache id.
 */
package com.melvovan.special.utils.oss;

import android.text.TextUtils;

public class OssUrl {

    private final String url;

    public OssUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Example: "a/123/Public/x.png" gives "/Public/x.png"; an empty url, or one without "/Public",
     * comes back unchanged.
     */
    public String getPublicPath() {
        if (!TextUtils.isEmpty(url) && url.contains("/Public")) {
            return url.substring(url.indexOf("/Public"), url.length());
        }
        return url;
    }
}
