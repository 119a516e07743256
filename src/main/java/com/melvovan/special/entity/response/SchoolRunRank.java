/*
 * Holds one page of the natural ranking: the user's own rank entries, the ranked list and the
 * ranking rules. It parcels them as page, my_rank, rank_list and rank_rules in that order, and the
 * Parcel constructor reads them back the same way.
 */
package com.melvovan.special.entity.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 自然排名
 */

public class SchoolRunRank implements Parcelable {
    public int page ;
    /**
     * 用户的名次
     */
    public List<UserRank> my_rank;
    /**
     * 用户排名集合，大于100名，按照是否实名认证排序，先列所有已实名认证学生排名，再列未实名认证学生
     */
    public List<UserRank> rank_list;
    public RankRules rank_rules;

    /**
     * A fresh instance starts at page 1 rather than the int default of 0.
     */
    public SchoolRunRank(){
        this.page = 1;
    }

    protected SchoolRunRank(Parcel in) {
        this.page = in.readInt();
        // Both lists are created before readList fills them, so neither is null after unparceling;
        // elements are resolved with UserRank's class loader.
        this.my_rank = new ArrayList<UserRank>();
        in.readList(this.my_rank, UserRank.class.getClassLoader());
        this.rank_list = new ArrayList<UserRank>();
        in.readList(this.rank_list, UserRank.class.getClassLoader());
        // Written with writeParcelable, so RankRules must be Parcelable; it is read back with its
        // own class loader.
        this.rank_rules = in.readParcelable(RankRules.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.page);
        dest.writeList(this.my_rank);
        dest.writeList(this.rank_list);
        dest.writeParcelable(this.rank_rules, flags);
    }

    public static final Creator<SchoolRunRank> CREATOR = new Creator<SchoolRunRank>() {
        @Override
        public SchoolRunRank createFromParcel(Parcel in) {
            return new SchoolRunRank(in);
        }

        @Override
        public SchoolRunRank[] newArray(int size) {
            return new SchoolRunRank[size];
        }
    };

    @Override
    public String toString() {
        return "SchoolRunRank{" +
                "page=" + page +
                ", my_rank=" + my_rank +
                ", rank_list=" + rank_list +
                '}';
    }
}
