package com.melvovan.special.entity;

public class UploadMatchInfo {
    /**
     * match_info_id : int, 赛事比赛ID '',
     * team_id_one : int, ,
     * team_id_two : int'',
     * score_one : int''
     * score_two : int''
     * team_id : int,当前比赛胜利方ID （大于0才有效，否则不计算流程）
     * member_id : int,最佳球员ID （仅叶子请传统计项目时有效）
     */
    public String match_info_id;
    public String team_id_one, team_id_two;
    public String score_one, score_two;
    public String team_id;
    public String member_id;
}
