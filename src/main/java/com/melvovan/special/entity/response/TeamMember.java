/*
 * One team member; uid and is_captain stay strings even though the sample shows numbers.
 */
package com.melvovan.special.entity.response;

public class TeamMember {

    /**
     * uid : 20
     * is_captain : 1
     */

    public String uid;
    public String is_captain;
    public String avatar;
}
