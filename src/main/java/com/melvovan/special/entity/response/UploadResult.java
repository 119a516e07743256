/*
 * Wraps the num value an upload returns and is Parcelable, so the result can be passed between
 * Android components.
 */
package com.melvovan.special.entity.response;

import android.os.Parcel;
import android.os.Parcelable;

public class UploadResult implements Parcelable {


    /**
     * num : 4
     */

    public int num;//正整数 0 上传失败, >0 成功


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A single int is the whole parcel; the Parcel constructor reads it back with readInt.
        dest.writeInt(this.num);
    }

    public UploadResult() {
    }

    protected UploadResult(Parcel in) {
        this.num = in.readInt();
    }

    public static final Parcelable.Creator<UploadResult> CREATOR = new Parcelable.Creator<UploadResult>() {
        @Override
        public UploadResult createFromParcel(Parcel source) {
            return new UploadResult(source);
        }

        @Override
        public UploadResult[] newArray(int size) {
            return new UploadResult[size];
        }
    };
}
