/*
 * Describes one user who liked a post, with identity reduced to uid alone.
 */
package com.melvovan.special.entity.circle;

public class LaudListBean {
    public String nick_name;
    public String time;
    public String uid;
    public String user_avatar;


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        LaudListBean that = (LaudListBean) o;

        // Two beans with null uid are equal; names, avatars and times are ignored.
        return uid != null ? uid.equals(that.uid) : that.uid == null;
    }


    @Override
    public int hashCode() {
        return uid != null ? uid.hashCode() : 0;
    }
}
