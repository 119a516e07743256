/*
 * Holds a sub-category's id, name, icon address, item count and play count.
 */
package com.melvovan.special.entity.video;

public class SubVideoItem {
    public String category_id;
    public String name;
    public String icon;
    public int count;
    public int play_count;
}
