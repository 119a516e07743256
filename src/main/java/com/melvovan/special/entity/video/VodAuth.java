/*
 * Holds the upload address, upload auth, video id and request id strings for a video upload.
 */
package com.melvovan.special.entity.video;

public class VodAuth {
    public String UploadAddress;
    public String UploadAuth;
    public String VideoId;
    public String RequestId;

    @Override
    public String toString() {
        // Prints each field single-quoted; a null field prints as null.
        return "VodAuth{" +
                "UploadAddress='" + UploadAddress + '\'' +
                ", UploadAuth='" + UploadAuth + '\'' +
                ", VideoId='" + VideoId + '\'' +
                ", RequestId='" + RequestId + '\'' +
                '}';
    }
}
