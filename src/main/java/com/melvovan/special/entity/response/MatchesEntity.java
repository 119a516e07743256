/*
 * Holds one news or match listing item and lets Android carry it between components through a
 * Parcel. writeToParcel writes every field in declaration order, and the Parcel constructor reads
 * them back in that same order. CREATOR is the entry point the platform calls to rebuild single
 * instances and arrays from that stream.
 */
package com.melvovan.special.entity.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 资讯实体类
 */
public class MatchesEntity implements Parcelable {
    /*
            "id": "1",
            "category": " 1",
                "type": "普通类型",
                "title": "特奥会闭幕式欢欣开启",
                "cover": "http://w.news.sina.com.cn/search/q/has_video/1/1.shtml?kind=video&atyp=1",
                "url": "http://sports.sina.com.cn/o7olympics/beijing2008/2008-08-24/121216008104.shtml",
                "isStick": "1",
                "publishTime": "1535960239",
                "matchType": "体育竞技",
                "viewNum": "256",
                "matchStatus": "报名中",
                "isVerifyUrl": "1",
                "isShowComment": "1"
     */
    public long id;
    public String category;

    public String type;
    public String title;
    public String cover;
    public String url;
    public String isStick;
    public String publishTime;
    public String matchType;
    public String viewNum;
    public String matchStatus;
    public int isVerifyUrl;
    public int isShowComment;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write sequence is a format shared with the Parcel constructor: one long, ten
        // strings, then two ints. Adding, removing or reordering a field on one side without the
        // other shifts every later read.
        dest.writeLong(this.id);
        // Null strings are allowed here; Parcel records them so that readString returns null on
        // the other side.
        dest.writeString(this.category);

        dest.writeString(this.type);
        dest.writeString(this.title);
        dest.writeString(this.cover);
        dest.writeString(this.url);
        dest.writeString(this.isStick);
        dest.writeString(this.publishTime);
        dest.writeString(this.matchType);
        dest.writeString(this.viewNum);
        dest.writeString(this.matchStatus);
        // These two flags travel as ints, unlike the string flags above, so their matching reads
        // must use readInt.
        dest.writeInt(this.isVerifyUrl);
        dest.writeInt(this.isShowComment);
    }

    public MatchesEntity() {
    }

    protected MatchesEntity(Parcel in) {
        this.id = in.readLong();
        this.category = in.readString();

        this.type = in.readString();
        this.title = in.readString();
        this.cover = in.readString();
        this.url = in.readString();
        this.isStick = in.readString();
        this.publishTime = in.readString();
        this.matchType = in.readString();
        this.viewNum = in.readString();
        this.matchStatus = in.readString();
        this.isVerifyUrl = in.readInt();
        this.isShowComment = in.readInt();
    }

    public static final Creator<MatchesEntity> CREATOR = new Creator<MatchesEntity>() {
        @Override
        public MatchesEntity createFromParcel(Parcel source) {
            return new MatchesEntity(source);
        }

        @Override
        public MatchesEntity[] newArray(int size) {
            return new MatchesEntity[size];
        }
    };
}
