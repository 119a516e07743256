/*
 * Member summary for a club: a count and a list of ImagesBean avatar entries.
 */
package com.melvovan.special.entity;

import java.util.List;

public class TeacherClubMember {

    /**
     * count : 1
     * images : [{"user_avatar":"..."}]
     */

    public int count;
    public List<ImagesBean> images;

    public static class ImagesBean {
        public String user_avatar;
    }
}
