package com.melvovan.special.utils.http;

import com.melvovan.special.common.AppPrefs;
import com.melvovan.special.utils.RandomUtils;

import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;

/**
 * 类描述: 公共请求参数. A POST to the given address, with the fields that every request carries:
 * the user, the token, the school and its numbers, and the time and nonce that the signature
 * covers (BaseHttpRequest.retry renews those two).
 */
public class CommonRequest {

    public static RequestParams newParams(String url) {
        RequestParams params = new RequestParams(url);
        params.setMethod(HttpMethod.POST);
        params.setCancelFast(true);
        params.addHeader("Connection", "close");
        params.setConnectTimeout(10000);
        params.setReadTimeout(15000);
        BaseHttpRequest.enableTls(params);
        params.addBodyParameter("uid", AppPrefs.getUserId() + "");
        params.addBodyParameter("token", AppPrefs.getAccessToken());
        params.addBodyParameter("school_id", AppPrefs.getSchoolId() + "");
        params.addBodyParameter("student_num", AppPrefs.getUserNum());
        params.addBodyParameter("card_id", AppPrefs.getCardId());
        params.addBodyParameter("timestamp", (System.currentTimeMillis() / 1000) + "");
        params.addBodyParameter("nonce", RandomUtils.randomCode());
        return params;
    }
}
