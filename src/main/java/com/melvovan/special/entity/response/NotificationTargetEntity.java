package com.melvovan.special.entity.response;

import java.util.List;

/*
{
  "authority": "通知班级、系、年级权限",
  "class_list": [
      { "id": 1,"name": "馨香班"},
      { "id": 2,"name": "美欧班"}
  ],
  "academy_list": [
      { "id": 1, "name": "计算机系"},
      {"id": 2, "name": "中文系"}
  ],
  "gymclass_list": [
      { "id": 1,"name": "游泳"},
      { "id": 2,"name": "跑步"}
  ]
}
 */

/**
 * Description: 实体内的属性来自 {@link NotificationTarget}
 */
public class NotificationTargetEntity {
    public List<NotificationTarget> class_list;// 班级list
    public List<NotificationTarget> academy_list;// 院系list
    public List<NotificationTarget> gymclass_list;// 体育班、院list
    public String authority;       // 通知班级、系、年级权限
    /**
     * adminclass_list does not appear in the sample payload. Like the other lists, it holds
     * NotificationTarget items.
     */
    public List<NotificationTarget> adminclass_list;
}
