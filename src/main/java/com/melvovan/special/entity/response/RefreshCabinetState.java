package com.melvovan.special.entity.response;

/*
{
    "result": 0,
    "cup_code": 34470,
    "cup_table": 4,              //桌子编号
    "cup_name": "xxxx公司体育部取卡机",
    "cup_area": "A6",           //货道编号
    "type": 3,                  //柜式类型  0：取卡机  1：隧道式干手柜  2：隧道式洗手柜柜  3：风干酒精柜
    "used_time": 30              //剩余使用时间
}
 */

public class RefreshCabinetState {
    public int cup_code;
    public String cup_name;
    public String cup_area;
    public int cup_table;
    public int type;
    /**
     * used_time is the remaining time per the sample note, for example 30, held as a long.
     */
    public long used_time;
}
