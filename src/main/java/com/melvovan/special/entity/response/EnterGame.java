package com.melvovan.special.entity.response;

public class EnterGame {
    public String game_zip;//下载的12 位 地址
    /**
     * zip_size is a String, so it needs parsing before any size arithmetic.
     */
    public String zip_size;
    public ThemeLine game_detail;//游戏详情
}
