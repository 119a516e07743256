/*
 * Carries one reply under a circle comment, with sender, receiver, text and display fields, and
 * can cross Android component boundaries as a Parcelable. All ten fields are strings and are
 * written and read in one fixed order. CREATOR rebuilds each instance through the Parcel
 * constructor.
 */
package com.melvovan.special.entity.circle_comment;

import android.os.Parcel;
import android.os.Parcelable;

public class CircleReplyItem implements Parcelable{

    public String id;
    public String statusesId;
    public String uid;
    public String toUid;
    public String content;
    public String time;
    public String nickname;
    public String avatar;
    public String school_name;
    public String replyNickname;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here defines the parcel layout and must match the constructor below exactly.
        dest.writeString(this.id);
        dest.writeString(this.statusesId);
        dest.writeString(this.uid);
        dest.writeString(this.toUid);
        dest.writeString(this.content);
        dest.writeString(this.time);
        dest.writeString(this.nickname);
        dest.writeString(this.avatar);
        dest.writeString(this.school_name);
        dest.writeString(this.replyNickname);
    }

    /**
     * Lets code create an empty reply outside of parceling; every field starts null.
     */
    public CircleReplyItem() {
    }

    protected CircleReplyItem(Parcel in) {
        this.id = in.readString();
        this.statusesId = in.readString();
        this.uid = in.readString();
        this.toUid = in.readString();
        this.content = in.readString();
        this.time = in.readString();
        this.nickname = in.readString();
        this.avatar = in.readString();
        this.school_name = in.readString();
        this.replyNickname = in.readString();
    }

    public static final Parcelable.Creator<CircleReplyItem> CREATOR = new Parcelable.Creator<CircleReplyItem>() {
        @Override
        public CircleReplyItem createFromParcel(Parcel source) {
            return new CircleReplyItem(source);
        }

        @Override
        public CircleReplyItem[] newArray(int size) {
            // Returns an array of nulls of the requested size for the caller to fill.
            return new CircleReplyItem[size];
        }
    };
}
