/*
 * Singleton request client for public endpoints. It signs with publicKey, encrypts in PUBLIC mode
 * only for requests that the secondary URI filter picks, retries timeouts, and supplies no tips.
 */
package com.melvovan.special.utils.http;

import com.melvovan.special.common.AppContext;
import com.melvovan.special.utils.UrlStringUtils;

import org.xutils.http.RequestParams;

/**
 * 类描述: 公共请求
 */

public class PublicRequest extends BaseHttpRequest {
    private static volatile PublicRequest instance;

    private PublicRequest() {
    }

    public static PublicRequest getInstance() {
        if (instance == null) {
            synchronized (PublicRequest.class) {
                if (instance == null) {
                    instance = new PublicRequest();
                }
            }
        }
        return instance;
    }

    /**
     * Static cache of the signing key, shared by the whole class.
     */
    public static String publicKey = "";

    @Override
    protected String getSecretKey() {
        // Filled from AppContext.getAppKey() when hasEmptyValue accepts it, and kept in the static
        // field after that.
        if (UrlStringUtils.hasEmptyValue(publicKey)) {
            publicKey = AppContext.getAppKey();
        }
        return publicKey;
    }

    @Override
    protected String getEncryptMode() {
        return "PUBLIC";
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
        return UrlStringUtils.matchesSecondaryUriFilter(params);
    }
}
