package com.melvovan.special.entity.response;

/*
{
    "status": "1",
    "data":
        {
            "uid": 12803,
            "nickname": "xxx",
            "access_token": "XXXXXXXXXXXXXXXXXXXXXX",
            "avatar": "",
            "first_login": "1",
            "mall_account": {
                "access_token":"XXXXXX",
                "account":"xxxxxx"
            },
            "login_account": "XXXXX"
        }
}
 */

public class RegistSan extends UserDataEntity {
}
