/*
 * Carries one comment or reply, with its author, reply target, like state, school name and time,
 * and can be passed between Android components as a Parcelable. writeToParcel and the Parcel
 * constructor must handle the same fields in the same order, and CREATOR rebuilds each instance
 * through that constructor.
 */
package com.melvovan.special.entity.article;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class SocialCommentItem implements Parcelable {

    public Long id;
    public Long commentId;
    /**
     * 学校名
     */
    @SerializedName("school_name")
    public String schoolName;
    public String uid;
    public int laudNum;
    // 评论类型
    public short type;
    public short isLaud;
    public String replyUid;
    public String nickname;
    public String avatar;
    public String replyNickname;
    public String content;
    public String replyContent;
    //评论时间
    public String time;
    public short isMyComment;

    public SocialCommentItem(){

    }



    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue is used for the boxed ids so a null id survives the round trip, where
        // unboxing into writeLong would throw.
        dest.writeValue(this.id);
        dest.writeValue(this.commentId);
        dest.writeString(this.uid);
        dest.writeInt(this.laudNum);
        // The short fields are widened to int here and narrowed back with a cast on read.
        dest.writeInt(this.type);
        dest.writeInt(this.isLaud);
        dest.writeInt(this.isMyComment);
        dest.writeString(this.replyUid);
        dest.writeString(this.nickname);
        dest.writeString(this.avatar);
        dest.writeString(this.replyNickname);
        dest.writeString(this.content);
        dest.writeString(this.replyContent);
        dest.writeString(this.time);
        // schoolName is written last, so the reader must also read it last; a new field has to be
        // appended in both places.
        dest.writeString(schoolName);
    }

    protected SocialCommentItem(Parcel in) {
        // Reads follow the exact write order; reordering either side shifts every later field into
        // the wrong slot.
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.commentId = (Long) in.readValue(Long.class.getClassLoader());
        this.uid = in.readString();
        this.laudNum = in.readInt();
        this.type = (short) in.readInt();
        this.isLaud = (short) in.readInt();
        this.isMyComment = (short) in.readInt();
        this.replyUid = in.readString();
        this.nickname = in.readString();
        this.avatar = in.readString();
        this.replyNickname = in.readString();
        this.content = in.readString();
        this.replyContent = in.readString();
        this.time = in.readString();
        schoolName = in.readString();
    }

    public static final Creator<SocialCommentItem> CREATOR = new Creator<SocialCommentItem>() {
        @Override
        public SocialCommentItem createFromParcel(Parcel source) {
            return new SocialCommentItem(source);
        }

        @Override
        public SocialCommentItem[] newArray(int size) {
            return new SocialCommentItem[size];
        }
    };
}
