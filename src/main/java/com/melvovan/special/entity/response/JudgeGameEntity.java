/*
 * Plain holder of one game's title, id, picture, name, content, address and coordinates, passed to
 * the game detail page.
 */
package com.melvovan.special.entity.response;

import com.google.gson.annotations.SerializedName;

/**
 * Describe：发起游戏传递给 游戏详情页
 */

public class JudgeGameEntity {

    /**
     * title : 报名
     * id : 50
     * pic :
     * name : 活动参赛类
     * content : {}
     */

    public String title;
    public long id;
    public String pic;
    public String name;
    public String content;
    public String address;
    public String latitude;
    public String longtitude;
    @SerializedName("img")
    public String qrcode;


}
