/*
 * Singleton request client for private deployments that has no deployment entity. It looks up keys
 * like DeployRequest: its own customKey first, then the current school's private key, each passed
 * through decryptValue. It encrypts in PRIVATE mode for requests that the primary URI filter
 * picks, retries timeouts, and supplies no tips of its own.
 */
package com.melvovan.special.utils.http;

import com.melvovan.special.entity.private_login.PrivateSchool;
import com.melvovan.special.location.SchoolState;
import com.melvovan.special.utils.UrlStringUtils;

import org.xutils.http.RequestParams;

/**
 * 类描述: 私有部署接口
 */

public class PrivateRequest extends BaseHttpRequest {
    private static volatile PrivateRequest instance;

    private PrivateRequest() {
    }

    public static PrivateRequest getInstance() {
        // Double-checked locking on the volatile field, so only one instance is ever created.
        if (instance == null) {
            synchronized (PrivateRequest.class) {
                if (instance == null) {
                    instance = new PrivateRequest();
                }
            }
        }
        return instance;
    }

    @Override
    protected String getSecretKey() {
        //默认是自定义的安全码，如果没有则使用学校的私有部署码，再没有则为空
        String privateKey = "";
        if (UrlStringUtils.allPresent(customKey)) {
            privateKey = UrlStringUtils.decryptValue(customKey);
        } else {
            PrivateSchool privateSchool = SchoolState.getInstance().getSchool();
            if (privateSchool != null && UrlStringUtils.allPresent(privateSchool.private_key)) {
                privateKey = UrlStringUtils.decryptValue(privateSchool.private_key);
            }
        }
        return privateKey;
    }


    @Override
    protected String getEncryptMode() {
        return "PRIVATE";
    }

    @Override
    protected boolean canRetryIp() {
        return false;
    }

    @Override
    protected boolean isRetryEnabled() {
        return true;
    }

    @Override
    protected String getTips() {
        return "";
    }

    @Override
    protected boolean needsEncrypt(RequestParams params) {
        return  UrlStringUtils.matchesPrimaryUriFilter(params);
    }

    //自定义密钥
    public static String customKey = "";

}
