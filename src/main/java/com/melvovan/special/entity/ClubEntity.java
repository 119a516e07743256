/*
 * One club in a list, with cover, name, introduction, category and status; getItemType hands
 * category to the multi-type adapter, so category picks the row layout.
 */
package com.melvovan.special.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * Describe:
 */

public class ClubEntity implements MultiItemEntity {

    /**
     * club_cover : http://192.168.31.22/melvovan/public/static/img/XQJT20181024095252.jpg
     * category : 1
     * status : 1
     * club_id : 2fed
     * club_name : 排球社
     * club_introduction : 第一段简介内容第一段简介内容第一段简介内容第一段简介内容第一段简介内容第一段简介内容第一段简介内容第一段简介内容第一段简介内容第一段简介内容第一段简介内容第一段简介内容
     */

    public String club_cover;
    public int category;
    public int status;
    public String club_id;
    public String club_name;
    public String club_introduction;

    @Override
    public int getItemType() {
        // Returned unchanged, so category 1 selects the layout registered for type 1.
        return category;
    }
}
