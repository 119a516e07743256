package com.melvovan.special.entity;

public class TeacherClubMemberListEntity {
    /**
     * "uid":"12345",           用户id
     * "nick_name":"测试用户",     用户昵称
     * "user_avatar":"http://.../abc.jpg"，   用户头像
     */
    public long uid;
    public String nick_name;
    public String user_avatar;
    /**
     * ‘0’-普通成员，‘1’-社团长
     */
    public int admin;
}
