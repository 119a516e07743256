/*
 * Models a video play-info response: a request id, base metadata for the video, and a wrapper
 * whose list holds PlayInfoBean entries, each with its play address, size, format and status
 * details. The inner types are static nested classes, so they can be created without an outer
 * instance.
 */
package com.melvovan.special.entity.video;

import java.util.List;

public class ResponseVideoInfo {
    public PlayInfoListBean PlayInfoList;
    public String RequestId;
    /**
     * Typed as the VideoBaseBean nested inside PlayInfoListBean, even though this field sits
     * beside PlayInfoList rather than inside it.
     */
    public PlayInfoListBean.VideoBaseBean VideoBase;

    public static class PlayInfoListBean {
        public List<PlayInfoBean> PlayInfo;

        public static class VideoBaseBean {
            public String CreationTime;
            public String OutputType;
            public String MediaType;
            public String Duration;
            public String CoverURL;
            public String TranscodeMode;
            public String Status;
            public String VideoId;
            public String Title;
        }

        /**
         * Width, Height, Size and Encrypt are ints; every other field, including Duration, Fps and
         * Bitrate, stays a string.
         */
        public static class PlayInfoBean {
            public int Width;
            public String PlayURL;
            public String CreationTime;
            public String Duration;
            public String Fps;
            public String Format;
            public int Encrypt;
            public String Definition;
            public String PreprocessStatus;
            public String ModificationTime;
            public String StreamType;
            public int Size;
            public String NarrowBandType;
            public String JobId;
            public String Bitrate;
            public String Status;
            public int Height;
        }
    }
}
