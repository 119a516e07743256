/*
 * Holds a push message payload (id, type, URLs, title, redirect target and two int switches) and
 * parcels it field by field.
 */
package com.melvovan.special.entity.response;

import android.os.Parcel;
import android.os.Parcelable;

public class JPushContent implements Parcelable {

    /**
     * id : 1
     * type : 3
     * url : baidu.com
     * shareUrl : baidu1.com
     * title : 百度一下
     */

    /**
     * redirect_id : 1
     * redirect_type : 1
     */

    public long id;
    public int type;
    public String url;
    public String shareUrl;
    public String title;
    public long redirectId;
    public int redirectType;

    public int isVerifyUrl;

    public int isShowComment;


    public JPushContent() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeInt(this.type);
        dest.writeString(this.url);
        dest.writeString(this.shareUrl);
        // redirectId is written before title, out of declaration order. The Parcel constructor
        // reads it at the same position, so both must change together.
        dest.writeLong(this.redirectId);
        dest.writeString(this.title);
        dest.writeInt(this.redirectType);
        dest.writeInt(this.isVerifyUrl);
        dest.writeInt(this.isShowComment);
    }

    /**
     * Reads the nine values in exactly the order writeToParcel wrote them.
     */
    protected JPushContent(Parcel in) {
        this.id = in.readLong();
        this.type = in.readInt();
        this.url = in.readString();
        this.shareUrl = in.readString();
        this.redirectId = in.readLong();
        this.title = in.readString();
        this.redirectType = in.readInt();
        this.isVerifyUrl = in.readInt();
        this.isShowComment = in.readInt();
    }

    /**
     * The platform entry point for rebuilding JPushContent objects and arrays from a Parcel.
     */
    public static final Creator<JPushContent> CREATOR = new Creator<JPushContent>() {
        @Override
        public JPushContent createFromParcel(Parcel source) {
            return new JPushContent(source);
        }

        @Override
        public JPushContent[] newArray(int size) {
            return new JPushContent[size];
        }
    };
}
