// Stand-in for Matisse's MimeType (com.zhihu.matisse), which the registry does not serve: the kinds
// of media that the picker may offer.
package com.zhihu.matisse;

import java.util.EnumSet;
import java.util.Set;

public enum MimeType {
    JPEG("image/jpeg"),
    PNG("image/png"),
    BMP("image/bmp"),
    WEBP("image/webp"),
    MP4("video/mp4"),
    THREEGPP("video/3gpp"),
    MKV("video/x-matroska"),
    WEBM("video/webm");

    final String mimeType;

    MimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    /** Still pictures. */
    public static Set<MimeType> ofImageNormal() {
        return EnumSet.of(JPEG, PNG, BMP, WEBP);
    }

    /** Still pictures and videos. */
    public static Set<MimeType> ofImageVideoNormal() {
        return EnumSet.of(JPEG, PNG, BMP, WEBP, MP4, THREEGPP, MKV, WEBM);
    }
}
