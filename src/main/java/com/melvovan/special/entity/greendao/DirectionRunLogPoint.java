/*
 * Holds one logged point with game, address and coordinate strings, a distance, status flags, a
 * timestamp and a latitude and longitude pair, and moves between Android components as a
 * Parcelable. Every construction path, including the parcel reader, first sets type to 2 and
 * isShow to true before assigning its inputs. Points are equal and hashed by id alone, while
 * compareTo orders them by distance, so sorting and set membership rely on different keys.
 */
package com.melvovan.special.entity.greendao;

import android.os.Parcel;
import android.os.Parcelable;

public class DirectionRunLogPoint implements Parcelable, Comparable<DirectionRunLogPoint> {
    /**
     * No-argument constructor; repeats the field defaults so type is 2 and isShow is true, with
     * every other field at its zero value or null.
     */
    public DirectionRunLogPoint(){
        this.type = 2;
        isShow = true;
    }
    public long id;
    public String game_id;
    public String index;
    public String address;
    public String jingwei;
    public String exp;
    public String cover_url;
    public boolean isSignUp;
    public long uid;
    /**
     * Sort key for compareTo; the constructor that takes no distance parameter leaves it at 0.
     */
    public float distance;
    /**
     * Defaults to 2 on every construction path; only the argument constructors and the parcel
     * reader replace it with a supplied value.
     */
    public int type = 2;
    //删除
    public int is_del;
    //管理员控制
    public int ctrl_status;
    public boolean isShow = true;

    public long timestamp; // 操作日期
    public double logLatitude; // 纬度
    public double logLongitude; // 经度

    /**
     * Sets all fields from arguments; the two opening assignments of type and isShow are
     * overwritten a few lines later by the arguments, so the passed values are what the point
     * keeps.
     */
    public DirectionRunLogPoint(long id, String game_id, String index, String address, String jingwei, String exp, String cover_url, boolean isSignUp, long uid, float distance, int type, int is_del, int ctrl_status, boolean isShow, long timestamp, double logLatitude, double logLongitude) {
        this.type = 2;
        this.isShow = true;
        this.id = id;
        this.game_id = game_id;
        this.index = index;
        this.address = address;
        this.jingwei = jingwei;
        this.exp = exp;
        this.cover_url = cover_url;
        this.isSignUp = isSignUp;
        this.uid = uid;
        this.distance = distance;
        this.type = type;
        this.is_del = is_del;
        this.ctrl_status = ctrl_status;
        this.isShow = isShow;
        this.timestamp = timestamp;
        this.logLatitude = logLatitude;
        this.logLongitude = logLongitude;
    }

    /**
     * Same as the full constructor but without distance, which therefore stays 0f; in a sort by
     * compareTo such points land before any point with a positive distance.
     */
    public DirectionRunLogPoint(long id, String game_id, String index, String address, String jingwei, String exp, String cover_url, boolean isSignUp, long uid, int type, int is_del, int ctrl_status, boolean isShow, long timestamp, double logLatitude, double logLongitude) {
        this.type = 2;
        this.isShow = true;
        this.id = id;
        this.game_id = game_id;
        this.index = index;
        this.address = address;
        this.jingwei = jingwei;
        this.exp = exp;
        this.cover_url = cover_url;
        this.isSignUp = isSignUp;
        this.uid = uid;
        this.type = type;
        this.is_del = is_del;
        this.ctrl_status = ctrl_status;
        this.isShow = isShow;
        this.timestamp = timestamp;
        this.logLatitude = logLatitude;
        this.logLongitude = logLongitude;
    }


    /**
     * Plain accessors over the public fields; reading or writing the field directly has the same
     * effect.
     */
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getGame_id() {
        return game_id;
    }

    public void setGame_id(String game_id) {
        this.game_id = game_id;
    }

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getJingwei() {
        return jingwei;
    }

    public void setJingwei(String jingwei) {
        this.jingwei = jingwei;
    }

    public String getExp() {
        return exp;
    }

    public void setExp(String exp) {
        this.exp = exp;
    }

    public String getCover_url() {
        return cover_url;
    }

    public void setCover_url(String cover_url) {
        this.cover_url = cover_url;
    }

    public boolean getIsSignUp() {
        return isSignUp;
    }

    public void setIsSignUp(boolean isSignUp) {
        this.isSignUp = isSignUp;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getIs_del() {
        return is_del;
    }

    public void setIs_del(int is_del) {
        this.is_del = is_del;
    }

    public int getCtrl_status() {
        return ctrl_status;
    }

    public void setCtrl_status(int ctrl_status) {
        this.ctrl_status = ctrl_status;
    }

    public boolean getIsShow() {
        return isShow;
    }

    public void setIsShow(boolean show) {
        isShow = show;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public double getLogLatitude() {
        return logLatitude;
    }

    public void setLogLatitude(double logLatitude) {
        this.logLatitude = logLatitude;
    }

    public double getLogLongitude() {
        return logLongitude;
    }

    public void setLogLongitude(double logLongitude) {
        this.logLongitude = logLongitude;
    }

    public float getDistance() {
        return distance;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    /**
     * Reads in the same order writeToParcel writes; the opening type and isShow defaults are
     * replaced by the parcelled values read further down.
     */
    protected DirectionRunLogPoint(Parcel in) {
        type = 2;
        isShow = true;
        id = in.readLong();
        game_id = in.readString();
        index = in.readString();
        address = in.readString();
        jingwei = in.readString();
        exp = in.readString();
        cover_url = in.readString();
        // Booleans travel as one byte, 1 for true and 0 for false; any nonzero byte reads back as
        // true.
        isSignUp = in.readByte() != 0;
        uid = in.readLong();
        distance = in.readFloat();
        type = in.readInt();
        is_del = in.readInt();
        ctrl_status = in.readInt();
        isShow = in.readByte() != 0;
        timestamp = in.readLong();
        logLatitude = in.readDouble();
        logLongitude = in.readDouble();
    }

    /**
     * Used by Android to rebuild points from a Parcel and to allocate typed arrays of them.
     */
    public static final Creator<DirectionRunLogPoint> CREATOR = new Creator<DirectionRunLogPoint>() {
        @Override
        public DirectionRunLogPoint createFromParcel(Parcel in) {
            return new DirectionRunLogPoint(in);
        }

        @Override
        public DirectionRunLogPoint[] newArray(int size) {
            return new DirectionRunLogPoint[size];
        }
    };

    /**
     * Requires the exact same runtime class, so a subclass instance never equals a base instance;
     * beyond that only id is compared, not coordinates or distance.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        DirectionRunLogPoint that = (DirectionRunLogPoint) o;
        return id == that.id;
    }

    @Override
    public int hashCode() {
        // Folds the high 32 bits of id into the low 32 bits, the same result Long.hashCode gives;
        // example: id 1 gives 1, and id 2^32 gives 1 as well, since 1 ^ 2^32 truncates to 1.
        return (int) (id ^ (id >>> 32));
    }

    @Override
    public int compareTo(DirectionRunLogPoint o) {
        // Ascending by distance using Float.compare, which places NaN above all values and -0.0
        // below 0.0; two points with different ids but equal distance compare as 0.
        return Float.compare(this.distance, o.distance);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Field order here is the wire format; it must match the reads in the Parcel constructor one
     * for one, including the single byte used for each boolean.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(game_id);
        dest.writeString(index);
        dest.writeString(address);
        dest.writeString(jingwei);
        dest.writeString(exp);
        dest.writeString(cover_url);
        dest.writeByte((byte) (isSignUp ? 1 : 0));
        dest.writeLong(uid);
        dest.writeFloat(distance);
        dest.writeInt(type);
        dest.writeInt(is_del);
        dest.writeInt(ctrl_status);
        dest.writeByte((byte) (isShow ? 1 : 0));
        dest.writeLong(timestamp);
        dest.writeDouble(logLatitude);
        dest.writeDouble(logLongitude);
    }
}
