/*
 * Holds a game's status code together with its zip address and size as strings.
 */
package com.melvovan.special.entity.response;

public class GetGameStatus {

    /**
     * 1:未打包,0:打包中,2:资源更新(审核完成),3:图片失效,4:已下线,5:未开始,-1:网络异常,2021:审核中,2022:审核失败(驳回),8已结束,23:未准备好(游戏等待审核)
     */
    public int play_statu;
    public String game_zip;//下载的12 位 地址
    public String zip_size;
}
