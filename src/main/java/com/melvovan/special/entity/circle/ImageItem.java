/*
 * Lets a picture's link pair travel in a Parcel, with CREATOR rebuilding it through the protected
 * Parcel constructor.
 */
package com.melvovan.special.entity.circle;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A picture of a post: the full picture and its thumbnail.
 */
public class ImageItem implements Parcelable {
    public String picUrl;
    public String thumbPicUrl;

    public ImageItem() {
    }

    protected ImageItem(Parcel in) {
        this.picUrl = in.readString();
        this.thumbPicUrl = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match the reads in the Parcel constructor, full picture first;
        // writeString accepts null, so either link may be missing.
        dest.writeString(this.picUrl);
        dest.writeString(this.thumbPicUrl);
    }

    public static final Creator<ImageItem> CREATOR = new Creator<ImageItem>() {
        @Override
        public ImageItem createFromParcel(Parcel source) {
            return new ImageItem(source);
        }

        @Override
        public ImageItem[] newArray(int size) {
            return new ImageItem[size];
        }
    };
}
