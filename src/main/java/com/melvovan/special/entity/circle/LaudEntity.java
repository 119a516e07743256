/*
 * Wraps the list of users who liked a post.
 */
package com.melvovan.special.entity.circle;

import java.util.List;

public class LaudEntity {

    public List<LaudListBean> laud_list;
}
