/*
 * Holds a topic's full details, with name, large picture address and description as strings and id
 * and post count as ints, and implements Parcelable so it can be written to and rebuilt from a
 * Parcel.
 */
package com.melvovan.special.entity.topic;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 话题详情实体
 */

public class TopicDetail implements Parcelable {

    public String topic_name;
    /**
     * Unlike the hot topic entry, id and post count are ints here, so values moving between the
     * two types need converting.
     */
    public int topic_id;
    public int topic_statuses_num;
    public String topic_pic_large;
    public String topic_desc;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.topic_name);
        dest.writeInt(this.topic_id);
        dest.writeInt(this.topic_statuses_num);
        dest.writeString(this.topic_pic_large);
        dest.writeString(this.topic_desc);
    }

    public TopicDetail() {
    }

    /**
     * Reads in writeToParcel's order: string, int, int, string, string.
     */
    protected TopicDetail(Parcel in) {
        this.topic_name = in.readString();
        this.topic_id = in.readInt();
        this.topic_statuses_num = in.readInt();
        this.topic_pic_large = in.readString();
        this.topic_desc = in.readString();
    }

    public static final Parcelable.Creator<TopicDetail> CREATOR = new Parcelable.Creator<TopicDetail>() {
        @Override
        public TopicDetail createFromParcel(Parcel source) {
            return new TopicDetail(source);
        }

        @Override
        public TopicDetail[] newArray(int size) {
            return new TopicDetail[size];
        }
    };
}
