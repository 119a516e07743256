package com.melvovan.special.entity.response;

/*
{
  "status": 1,
  "info": "success",
  "data": {
    "uid": 0,                     用户uid
    "nickname": "xxx",
    "name": "xxx",
    "student_num": "xxx",
    "avatar": "xxx",
    "qrcode_info": "xxxxx",       二维码信息
  }
}
 */

public class MyQRCode {
    public long uid;
    public String nickname;
    public String name;
    public String student_num; // 用于APP显示
    public String avatar;
    public String qrcode_info; // 手环二维码
    /**
     * auth_status is not in the sample payload. If never set it stays 0, which its note reads as
     * not verified.
     */
    public int auth_status; // 认证状态 0 未认证 1已认证
}
