/*
 * Plain field holder for a club detail reply: a header object, a member list stored in img, and
 * integer flags and strings that callers read directly.
 */
package com.melvovan.special.entity.response;

import com.melvovan.special.entity.ClubDetailHeader;
import com.melvovan.special.entity.ClubMember;

import java.util.List;

public class ClubDetailResponse {
    public ClubDetailHeader club;
    public List<ClubMember> img;
    public int button;
    /**
     * 值为1和2是正式会员,用于判断拉伸
     *
     */
    public int formal_num;
    /**
     * 运动会标签
     */
    public String match_img;
    /**
     * 对应的上面的四个签到按钮
     */
    public int signin_type;
    public String team_id;
}
