/*
 * Pairs a local path with an optional remote url. isVideo judges only from url through
 * UrlStringUtils.allPresent and never looks at path.
 */
package com.melvovan.special.entity.circle;

import com.melvovan.special.utils.UrlStringUtils;

public class ImageEntity {

    //本地路径
    public String path;

    //网络路径
    public String url;

    //判断是否是视频
    public boolean isVideo() {
        return UrlStringUtils.allPresent(url);
    }

    public ImageEntity(String path) {
        this.path = path;
    }

    public ImageEntity(String path, String url) {
        this.path = path;
        this.url = url;
    }
}
