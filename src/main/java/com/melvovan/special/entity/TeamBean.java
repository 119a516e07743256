/*
 * Holds one team's entry in a match, with ids, score, waiver flag, name and image, and passes
 * between Android components as a Parcelable. writeToParcel and the Parcel constructor handle the
 * six fields in the same order, which lets CREATOR rebuild the object.
 */
package com.melvovan.special.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class TeamBean implements Parcelable {
    /**
     * match_info_id : 1
     * team_id : 3
     * score : 100
     * is_waiver : 0
     * team_name : 匹配测试1
     */
    public int match_info_id;
    public String team_id;
    public int score;
    public int is_waiver;
    public String team_name;
    public String team_img;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes int, string, int, int, string, string; team_img goes last even though the sample
     * above does not list it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.match_info_id);
        dest.writeString(this.team_id);
        dest.writeInt(this.score);
        dest.writeInt(this.is_waiver);
        dest.writeString(this.team_name);
        dest.writeString(this.team_img);
    }

    public TeamBean() {
    }

    /**
     * Reads back exactly the type sequence writeToParcel wrote; a change to either side must be
     * matched on the other.
     */
    protected TeamBean(Parcel in) {
        this.match_info_id = in.readInt();
        this.team_id = in.readString();
        this.score = in.readInt();
        this.is_waiver = in.readInt();
        this.team_name = in.readString();
        this.team_img = in.readString();
    }

    /**
     * Android looks up this field by name to create TeamBean objects and arrays from a Parcel.
     */
    public static final Creator<TeamBean> CREATOR = new Creator<TeamBean>() {
        @Override
        public TeamBean createFromParcel(Parcel source) {
            return new TeamBean(source);
        }

        @Override
        public TeamBean[] newArray(int size) {
            return new TeamBean[size];
        }
    };
}
