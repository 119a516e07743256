package com.melvovan.special.utils.http;

import org.xutils.http.RequestParams;

/**
 * 类描述: the request params under the short name that some callers use (see RequestFactory).
 */
public class http {

    public static RequestParams createParams(String path) {
        return RequestFactory.createParams(path);
    }

    public static RequestParams buildParams(String path) {
        return RequestFactory.createParams(path);
    }
}
