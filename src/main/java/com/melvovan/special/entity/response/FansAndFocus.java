/*
 * One fan or followed-user entry: avatar, nickname, relation_uid as a long, and a time string.
 */
package com.melvovan.special.entity.response;

public class FansAndFocus {

    /**
     * relation_uid : 187172651087933440
     * time : 2018-07-24 09:50:49
     */

    public String user_avatar;
    public String nick_name;
    public long relation_uid;
    public String time;
}
