/*
 * Plain holder for a player's record in one game: the game detail, ids, play status and times,
 * counts of finished and total points, and lists of zone points, point records and team members.
 */
package com.melvovan.special.entity.response;

import java.util.ArrayList;

public class GameRecord {

    public ThemeLine game_detail;//游戏详情

    public long game_id;//": "6",
    public long ranks_id;//": "",
    public long line_id;//": "1",
    public long team_id;//": "540310",
    public String last_task_ftime;//": "",
    public int play_statu;//": "0",
    public String start_time;//": "2018-10-21 18:59:21",
    public String join_time;//": "2018-10-21 18:59:21",

    //    是完成任务的数量  比如折扇是 1 2 3 4 5 然后根据完成的点数 显示 12/54  包括 打卡  可以刷新的数量
    public int game_finish_point;//": 3,
    /**
     * With game_finish_point 3 and game_point_num 5, the progress reads 3/5.
     */
    public int game_point_num;//": 5,

    public ArrayList<Jingwei> game_zone;// 主要在上传详情是强制放入 去做判断
    public ArrayList<PointRecord> record_text;// 陷阱无需上传
    public ArrayList<TeamMember> team_member;// 团队成员

}
