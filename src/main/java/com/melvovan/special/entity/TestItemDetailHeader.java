package com.melvovan.special.entity;

import com.google.gson.annotations.SerializedName;

public class TestItemDetailHeader {

    /**
     * class : string,
     * grade : string,
     * photo_url : string, 用户头像链接地址(需拼接域名)
     * value_1: str, 关联体测项目1
     * value_2: str, 关联体测项目2(不存在时传 ¬Û 字符)
     */
    @SerializedName("class")
    public String classX;
    public String grade;
    public String photo_url;
    public String value_1;
    public String value_2;

    /**
     * 最优成绩
     */
    public String score;

}
