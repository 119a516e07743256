package com.melvovan.special.utils.http;

import org.xutils.http.RequestParams;

/**
 * 类描述: 请求参数工厂. Builds the params of a request to a path of ApiUrls or ApiEndpoint; the
 * callers know it under several names. Holds the logged-in user's id and token in memory
 * (AppPrefs fills and reads them).
 */
public class RequestFactory {

    public static long uid;
    public static String accessToken;

    public static RequestParams createParams(String path) {
        return CommonRequest.newParams(ApiUrls.url(path));
    }

    public static RequestParams create(String path) {
        return createParams(path);
    }

    public static RequestParams createRequest(String path) {
        return createParams(path);
    }

    public static RequestParams createRequestParams(String path) {
        return createParams(path);
    }

    public static RequestParams build(String path) {
        return createParams(path);
    }

    public static RequestParams buildParams(String path) {
        return createParams(path);
    }

    public static RequestParams newParams(String path) {
        return createParams(path);
    }

    public static RequestParams getAuthorizeRequestParams(String path) {
        return createParams(path);
    }
}
