/*
 * One chat message row for a multi-type list adapter. getItemType returns type, so TYPE_SEND and
 * TYPE_RECEIVE pick the row layout.
 */
package com.melvovan.special.entity.response;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class Letter implements MultiItemEntity {

    /**
     * id : 52
     * time : 23:29
     * chat_content : 怎么样
     */

    public static final int TYPE_SEND = 1;
    public static final int TYPE_RECEIVE = 2;

    /**
     * Defaults to TYPE_SEND (1) unless set to TYPE_RECEIVE.
     */
    public int type = TYPE_SEND;

    public long id;
    public String name;
    public String avatar;
    public String time;
    public String chat_content;
    public long from_uid;

    @Override
    public int getItemType() {
        return type;
    }
}
