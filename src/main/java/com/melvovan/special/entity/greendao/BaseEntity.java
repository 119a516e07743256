/*
 * Carries a game's fields through a Parcel. writeToParcel and the protected Parcel constructor
 * handle the fields one by one in the same order, and CREATOR builds instances through that
 * constructor. Because the constructor is protected, subclasses can reuse it with super(in).
 */
package com.melvovan.special.entity.greendao;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A game of the home tabs. The lists are kept in BASE_ENTITY for use offline: isRecommend marks the
 * recommended ones, isGameTabEntity with sortCid the ones of a category tab. GameDetail and the
 * user's playing and finished games extend it; each writes this part of the parcel first.
 */
public class BaseEntity implements Parcelable {
    public long id;
    public long game_id;
    public int type;
    public String name;
    public String title;
    public String pic;
    public String img;
    /**
     * difficulty, distince and progress are floats, and the parcel writes and reads them as
     * floats, so their values come back unchanged.
     */
    public float difficulty;
    public float distince;
    public String area;
    public String address_short;
    public int player_num;
    public int play_status;
    public int state;
    public int states;
    public String tag;
    public int record_id;
    public String totalTime;
    public float progress;
    public int isRecommend;
    public int isGameTabEntity;
    public int sortCid;

    public BaseEntity() {
    }

    /**
     * Reads must follow the exact order and types of writeToParcel. One field out of place shifts
     * every later read, which gives wrong values or a read error.
     */
    protected BaseEntity(Parcel in) {
        this.id = in.readLong();
        this.game_id = in.readLong();
        this.type = in.readInt();
        this.name = in.readString();
        this.title = in.readString();
        this.pic = in.readString();
        this.img = in.readString();
        this.difficulty = in.readFloat();
        this.distince = in.readFloat();
        this.area = in.readString();
        this.address_short = in.readString();
        this.player_num = in.readInt();
        this.play_status = in.readInt();
        this.state = in.readInt();
        this.states = in.readInt();
        this.tag = in.readString();
        this.record_id = in.readInt();
        this.totalTime = in.readString();
        this.progress = in.readFloat();
        this.isRecommend = in.readInt();
        this.isGameTabEntity = in.readInt();
        this.sortCid = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A new field must go at the same position here and in the Parcel constructor, after sortCid,
     * because subclass data follows this part of the parcel.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeLong(this.game_id);
        dest.writeInt(this.type);
        dest.writeString(this.name);
        dest.writeString(this.title);
        dest.writeString(this.pic);
        dest.writeString(this.img);
        dest.writeFloat(this.difficulty);
        dest.writeFloat(this.distince);
        dest.writeString(this.area);
        dest.writeString(this.address_short);
        dest.writeInt(this.player_num);
        dest.writeInt(this.play_status);
        dest.writeInt(this.state);
        dest.writeInt(this.states);
        dest.writeString(this.tag);
        dest.writeInt(this.record_id);
        dest.writeString(this.totalTime);
        dest.writeFloat(this.progress);
        dest.writeInt(this.isRecommend);
        dest.writeInt(this.isGameTabEntity);
        dest.writeInt(this.sortCid);
    }

    /**
     * CREATOR always builds a plain BaseEntity, so a subclass needs its own CREATOR to be read
     * back as itself.
     */
    public static final Creator<BaseEntity> CREATOR = new Creator<BaseEntity>() {
        @Override
        public BaseEntity createFromParcel(Parcel source) {
            return new BaseEntity(source);
        }

        @Override
        public BaseEntity[] newArray(int size) {
            return new BaseEntity[size];
        }
    };
}
