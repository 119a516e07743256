/*
 * Holds one check-in site for range-based sign-in: its ids, name, allowed radius, coordinates,
 * check-in state and times, plus a distance used for sorting. Instances move between Android
 * components as a Parcelable, and writeToParcel and the Parcel constructor handle all fourteen
 * fields in one shared order. compareTo sorts by distance alone. equals and hashCode identify a
 * site by its ids and name and ignore every other field.
 */
package com.melvovan.special.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 范围签到实体
 */
public class StudentLogSignRegion implements Parcelable, Comparable<StudentLogSignRegion> {

    /**
     * Boxed Long, so it can be null; writeToParcel uses writeValue, which can carry null, and the
     * Parcel constructor reads it back with readValue and a cast.
     */
    public Long id;
    /**
     * 站点id
     */
    public long site_id;

    /**
     * game_id is checked in equals but left out of hashCode, which still keeps equal objects
     * hashing alike.
     */
    public long game_id;

    /**
     * 用户id
     */
    public long uid;

    /**
     * One of the identity keys read by both equals and hashCode.
     */
    public long sign_id;


    /**
     * 签到站点名称
     */
    public String signin_site;

    /**
     * 允许签到范围（单位m）
     */
    public int signin_range;

    /**
     * 签到纬度
     */
    public float signin_latitude;

    /**
     * 签到经度
     */
    public float signin_longitude;

    /**
     * 是否已签到
     */
    public int is_logged;

    /**
     * 可签到时间
     */
    public String date;

    /**
     * 是否为学校所在地（0否，1是）
     */
    public int is_school_site;

    /**
     * 签到时间
     */
    public String signin_time;

    /**
     * The only key compareTo reads; it must be set on every element before sorting, and it plays
     * no part in equals or hashCode.
     */
    public float distance;

    /**
     * Two regions are equal when site_id, sign_id, game_id and signin_site all match; is_logged,
     * coordinates, times and distance are ignored.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses getClass rather than instanceof, so an instance of a subclass never equals a plain
        // StudentLogSignRegion.
        if (o == null || getClass() != o.getClass()) return false;

        StudentLogSignRegion that = (StudentLogSignRegion) o;
        if (site_id != that.site_id) return false;
        if (sign_id != that.sign_id) return false;
        if (game_id != that.game_id) return false;
        return signin_site.equals(that.signin_site);
    }

    /**
     * Float.compare gives a total order, including NaN and -0.0; for distances 120.5 and 80.0 it
     * returns a positive value, so the 80.0 region sorts first.
     */
    @Override
    public int compareTo(StudentLogSignRegion o) {
        //根据距离升序排列
        return Float.compare(distance, o.distance);
    }

    /**
     * Folds each 64-bit id into 32 bits by XOR of its high and low halves, then combines the parts
     * with multiplier 31; a null signin_site adds 0.
     */
    @Override
    public int hashCode() {
        // For example, site_id 5 folds to 5, and with sign_id 7 the next step gives 31 * 5 + 7 =
        // 162 before signin_site is mixed in.
        int result = (int) (site_id ^ (site_id >>> 32));
        result = 31 * result + (int) (sign_id ^ (sign_id >>> 32));
        result = 31 * result + (signin_site != null ? signin_site.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Prints only signin_site, so two regions with the same name look the same in logs.
        return "StudentLogSignRegion{" +
                ", signin_site='" + signin_site + '\'' +
                '}';
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getSite_id() {
        return this.site_id;
    }

    public void setSite_id(long site_id) {
        this.site_id = site_id;
    }

    public long getUid() {
        return this.uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public long getSign_id() {
        return this.sign_id;
    }

    public void setSign_id(long sign_id) {
        this.sign_id = sign_id;
    }

    public String getSignin_site() {
        return this.signin_site;
    }

    public void setSignin_site(String signin_site) {
        this.signin_site = signin_site;
    }

    public int getSignin_range() {
        return this.signin_range;
    }

    public void setSignin_range(int signin_range) {
        this.signin_range = signin_range;
    }

    public float getSignin_latitude() {
        return this.signin_latitude;
    }

    public void setSignin_latitude(float signin_latitude) {
        this.signin_latitude = signin_latitude;
    }

    public float getSignin_longitude() {
        return this.signin_longitude;
    }

    public void setSignin_longitude(float signin_longitude) {
        this.signin_longitude = signin_longitude;
    }

    public int getIs_logged() {
        return this.is_logged;
    }

    public void setIs_logged(int is_logged) {
        this.is_logged = is_logged;
    }

    public String getDate() {
        return this.date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getIs_school_site() {
        return this.is_school_site;
    }

    public void setIs_school_site(int is_school_site) {
        this.is_school_site = is_school_site;
    }

    public String getSignin_time() {
        return this.signin_time;
    }

    public void setSignin_time(String signin_time) {
        this.signin_time = signin_time;
    }


    /**
     * Leaves id and every string null and every numeric field 0.
     */
    public StudentLogSignRegion() {
    }

    /**
     * Returns 0 because the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes fields in a fixed order with typed calls; the Parcel constructor must read the same
     * types in the same order, or every later field is misread.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.id);
        dest.writeLong(this.site_id);
        dest.writeLong(this.game_id);
        dest.writeLong(this.uid);
        dest.writeLong(this.sign_id);
        dest.writeString(this.signin_site);
        dest.writeInt(this.signin_range);
        dest.writeFloat(this.signin_latitude);
        dest.writeFloat(this.signin_longitude);
        dest.writeInt(this.is_logged);
        dest.writeString(this.date);
        dest.writeInt(this.is_school_site);
        dest.writeString(this.signin_time);
        dest.writeFloat(this.distance);
    }

    public long getGame_id() {
        return game_id;
    }

    public void setGame_id(long game_id) {
        this.game_id = game_id;
    }

    public float getDistance() {
        return distance;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    /**
     * Mirrors writeToParcel field for field; Long's class loader is passed to readValue to resolve
     * the boxed id.
     */
    protected StudentLogSignRegion(Parcel in) {
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.site_id = in.readLong();
        this.game_id = in.readLong();
        this.uid = in.readLong();
        this.sign_id = in.readLong();
        this.signin_site = in.readString();
        this.signin_range = in.readInt();
        this.signin_latitude = in.readFloat();
        this.signin_longitude = in.readFloat();
        this.is_logged = in.readInt();
        this.date = in.readString();
        this.is_school_site = in.readInt();
        this.signin_time = in.readString();
        this.distance = in.readFloat();
    }

    /**
     * Android finds this static field by name to rebuild instances from a Parcel and to make typed
     * arrays of them.
     */
    public static final Creator<StudentLogSignRegion> CREATOR = new Creator<StudentLogSignRegion>() {
        @Override
        public StudentLogSignRegion createFromParcel(Parcel source) {
            return new StudentLogSignRegion(source);
        }

        @Override
        public StudentLogSignRegion[] newArray(int size) {
            return new StudentLogSignRegion[size];
        }
    };

    /**
     * Assigns all fourteen fields in declaration order, with no checks.
     */
    public StudentLogSignRegion(Long id, long site_id, long game_id, long uid, long sign_id, String signin_site, int signin_range, float signin_latitude, float signin_longitude, int is_logged, String date, int is_school_site, String signin_time, float distance) {
        this.id = id;
        this.site_id = site_id;
        this.game_id = game_id;
        this.uid = uid;
        this.sign_id = sign_id;
        this.signin_site = signin_site;
        this.signin_range = signin_range;
        this.signin_latitude = signin_latitude;
        this.signin_longitude = signin_longitude;
        this.is_logged = is_logged;
        this.date = date;
        this.is_school_site = is_school_site;
        this.signin_time = signin_time;
        this.distance = distance;
    }
}
