package com.melvovan.special.entity.response;

import java.util.List;

public class CreditRankEntity {

    /**
     * rank : 2
     * num : 159
     * avatar : （null字符串）
     * uid : 1169
     */

    public List<RankBean> my_rank;
    /**
     * rank : 1
     * num : 273
     * avatar : (null字符串）
     * uid : 2
     */

    public List<RankBean> rank_list;

    /**
     * All fields are Strings, so rank and num compare as text unless parsed first.
     */
    public static class RankBean {
        public String rank;
        public String num;
        public String name;
        public String avatar;
        public String uid;
    }
}
