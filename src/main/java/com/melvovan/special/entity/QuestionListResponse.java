/*
 * Holds one question set from the server: bank and paper ids, counts of wrong, right and part
 * results, timing, score, and the questions grouped into three lists by kind.
 */
package com.melvovan.special.entity;

import com.melvovan.special.entity.greendao.QuestionModel;

import java.util.List;

public class QuestionListResponse {


    /**
     * bank_id : 123
     * list : {"choice":[{"answer":"Asda","content":"Nihao","id":"123","name":"Jack"},{"answer":"Asda","content":"Nihao","id":"123","name":"Jack"}],"multiple_choice":[{"answer":"Asda","content":"Nihao","id":"123","name":"Jack"},{"answer":"Asda","content":"Nihao","id":"123","name":"Jack"}],"checking":[{"answer":"Asda","content":"Nihao","id":"123","name":"Jack"},{"answer":"Asda","content":"Nihao","id":"123","name":"Jack"}]}
     * paper_id : 123
     * error_num : 1
     * right_num : 2
     * part_num : 1
     * show_score_time : 123123
     * time : 123123
     * score : 88
     */

    public String bank_id;
    public ListBean list;
    public String paper_id;
    public int error_num;
    public int right_num;
    public int part_num;
    public String show_score_time;
    public long time;
    /**
     * score and show_score_time are strings while time is a long, so parse the strings before
     * doing any arithmetic.
     */
    public String score;
    public String current_id;

    /**
     * Each of the three groups holds QuestionModel items, and the list a question sits in tells
     * choice, multiple_choice and checking apart.
     */
    public static class ListBean {


        public List<QuestionModel> choice;
        public List<QuestionModel> multiple_choice;
        public List<QuestionModel> checking;

    }
}
