/*
 * Holds grade results as a list of terms, where each TermListBean pairs a TermInfo with its
 * ScoreInfo.
 */
package com.melvovan.special.entity.response;

import com.melvovan.special.entity.ScoreInfo;
import com.melvovan.special.entity.TermInfo;

import java.util.List;

/**
 * 学校通用成绩返回数据结构
 */
public class SchoolGradeResponse {

    public List<TermListBean> term_list;

    public static class TermListBean {

        public TermInfo term_info;
        public ScoreInfo score_info;

    }
}
