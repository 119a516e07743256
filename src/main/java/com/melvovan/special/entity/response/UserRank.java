/*
 * One leaderboard row for a user; toString prints only uid, distance and rank.
 */
package com.melvovan.special.entity.response;

/**
 * 主要功能:用户等级
 */

public class UserRank{

    /**
     * uid : 9
     * rank : 1
     * distance : 11
     */


    public long uid;
    public String name;
    public String avatar;
    public int rank;
    public String distance;
    public String score_num;
    public String school_name;

    @Override
    public String toString() {
        // Omits name, avatar, score_num and school_name.
        return "UserRank{" +
                "uid=" + uid +
                "distance" + distance +
                ", rank=" + rank +
                '}';
    }
}
