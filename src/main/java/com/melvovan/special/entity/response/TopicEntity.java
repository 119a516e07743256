/*
 * Describes one discussion topic (id, name, pictures, description and status count). It serves
 * both as a Parcelable for passing between Android components and as a MultiItemEntity, whose type
 * picks the list item layout in a multi-type adapter. The public fields and their getter and
 * setter pairs reach the same storage, so either can be used.
 */
package com.melvovan.special.entity.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * "id": 43718,
 * "name": "#我是唱的毕业歌，哭得却是自己的青春#",
 * "topic_desc": "",
 * "statuses_num": "508"
 */
public class TopicEntity implements Parcelable, MultiItemEntity {

    public String id;
    public String name;

    public String pic_small;
    public String pic_large;
    public String topic_desc;
    /**
     * A string, matching the quoted count in the sample above, so it is not usable as a number
     * without parsing.
     */
    public String statuses_num;
    /**
     * The item view type returned by getItemType; it stays the default 0 unless set by the
     * seven-argument constructor or setType.
     */
    public int type;

    @Override
    public int getItemType() {
        return this.type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes id, name, pic_small, pic_large, topic_desc, statuses_num, then type; the Parcel
        // constructor reads in this same order.
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.pic_small);
        dest.writeString(this.pic_large);
        dest.writeString(this.topic_desc);
        dest.writeString(this.statuses_num);
        dest.writeInt(this.type);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPic_small() {
        return pic_small;
    }

    public void setPic_small(String pic_small) {
        this.pic_small = pic_small;
    }

    public String getPic_large() {
        return pic_large;
    }

    public void setPic_large(String pic_large) {
        this.pic_large = pic_large;
    }

    public String getTopic_desc() {
        return topic_desc;
    }

    public void setTopic_desc(String topic_desc) {
        this.topic_desc = topic_desc;
    }

    public String getStatuses_num() {
        return statuses_num;
    }

    public void setStatuses_num(String statuses_num) {
        this.statuses_num = statuses_num;
    }


    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public TopicEntity() {
    }

    protected TopicEntity(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.pic_small = in.readString();
        this.pic_large = in.readString();
        this.topic_desc = in.readString();
        this.statuses_num = in.readString();
        this.type = in.readInt();
    }

    /**
     * The last argument is stored in type, so it is what getItemType later returns.
     */
    public TopicEntity(String id, String name, String pic_small, String pic_large, String topic_desc, String statuses_num, int itemType) {
        this.id = id;
        this.name = name;
        this.pic_small = pic_small;
        this.pic_large = pic_large;
        this.topic_desc = topic_desc;
        this.statuses_num = statuses_num;
        this.type = itemType;
    }

    public static final Parcelable.Creator<TopicEntity> CREATOR = new Parcelable.Creator<TopicEntity>() {
        @Override
        public TopicEntity createFromParcel(Parcel source) {
            return new TopicEntity(source);
        }

        @Override
        public TopicEntity[] newArray(int size) {
            return new TopicEntity[size];
        }
    };
}
