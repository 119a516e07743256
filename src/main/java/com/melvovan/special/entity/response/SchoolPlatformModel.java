package com.melvovan.special.entity.response;

public class SchoolPlatformModel {
/**
 "name": "乐跑微信公众号",
 "url": "",
 "desc": "公众号描述",
 "icon": "icon地址"
 */
    public String name,url,desc,icon;
    /**
     * Only 1 and 2 carry a meaning. The four strings default to null.
     */
    public int node_id;   // 1-微信公众号，2-官方媒体平台
}
