/*
 * Plain public-field holder for a club team's info: name, id, slogan, image, address, code, member
 * list, joined activities and member counts.
 */
package com.melvovan.special.entity.response;

import com.melvovan.special.entity.MatchInfoBean;
import com.melvovan.special.entity.MemberBean;

import java.util.List;

public class ClubTeamInfoResponse {
    public String team_name;
    public String team_id;

    public String slogan;

    public String team_img;
    /**
     * 非空的时候表示该队伍参加了活动
     */
    public List<MatchInfoBean> match_info;
    public int button;
    /**
     * 0 非普通用户  1 普通用户
     */
    public int is_captain;
    public int user_member_id;
    public String address;
    public String code;
    public List<MemberBean> member;
    /**
     * team_member_num_now and team_member_num_total are separate ints, and nothing here keeps the
     * first within the second.
     */
    public int team_member_num_now;
    public int team_member_num_total;
}
