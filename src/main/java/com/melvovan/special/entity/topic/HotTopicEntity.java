/*
 * Describes a hot topic entry whose name, id, post count and small picture address are all
 * strings, and implements Parcelable so it can be written to and rebuilt from a Parcel.
 */
package com.melvovan.special.entity.topic;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 热点话题
 */

public class HotTopicEntity implements Parcelable {
    public String topic_name;
    public String topic_id;
    public String topic_statuses_num;
    public String topic_pic_small;

    public HotTopicEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.topic_name);
        dest.writeString(this.topic_id);
        dest.writeString(this.topic_statuses_num);
        dest.writeString(this.topic_pic_small);
    }

    /**
     * Reads the four strings in writeToParcel's order; swapping two writes would silently swap
     * values, for example putting the id into topic_name.
     */
    protected HotTopicEntity(Parcel in) {
        this.topic_name = in.readString();
        this.topic_id = in.readString();
        this.topic_statuses_num = in.readString();
        this.topic_pic_small = in.readString();
    }

    /**
     * Used to rebuild entries from a Parcel through the protected constructor.
     */
    public static final Parcelable.Creator<HotTopicEntity> CREATOR = new Parcelable.Creator<HotTopicEntity>() {
        @Override
        public HotTopicEntity createFromParcel(Parcel source) {
            return new HotTopicEntity(source);
        }

        @Override
        public HotTopicEntity[] newArray(int size) {
            return new HotTopicEntity[size];
        }
    };
}
