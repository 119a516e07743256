/*
 * Runs a social login through ShareSDK. authorize looks up the platform by name, may remove a
 * stored authorization, registers this object as its listener and starts the user request. The SDK
 * answers through onComplete, onError or onCancel. Each stores the platform in the static
 * lastPlatform and posts the event to the LoginCallback through a Handler. onComplete also saves
 * the platform user and, when login is enabled, sends the openid, avatar and nickname to the
 * server, whose reply arrives through onLoginResult or onLoginError. Events that arrive while no
 * listener is set are dropped.
 */
package com.melvovan.special.utils;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.google.gson.reflect.TypeToken;
import com.melvovan.special.common.AppPrefs;
import com.melvovan.special.entity.response.Login;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.utils.http.ApiUrls;
import com.melvovan.special.utils.http.PrivateRequest;
import com.melvovan.special.utils.http.RequestFactory;
import com.melvovan.special.utils.http.ResultCallback;

import java.util.HashMap;

import org.xutils.http.RequestParams;

/**
 * 第三方登录类
 */
public class ThirdPartyLogin implements PlatformActionListener {
    /**
     * A Handler built without a Looper binds to the thread that creates this object, and the
     * callbacks are posted there.
     */
    private Handler handler = new Handler();
    public static final String qqName = QQ.NAME;
    public static final String wechatName = Wechat.NAME;
    /**
     * This field is static, so it is shared by every instance and holds the platform that most
     * recently reported any outcome.
     */
    public static Platform lastPlatform;
    /**
     * When this is false, authorization still completes and onAuthComplete is still posted, but no
     * server login is sent.
     */
    private boolean loginEnabled = true;
    /**
     * When true, a still-valid stored account is removed before each authorize.
     */
    private boolean removeAuth = true;

    public void setRemoveAuth(boolean removeAuth) {
        this.removeAuth = removeAuth;
    }

    public interface LoginCallback {
        void onCancelled(Platform platform, int action);

        void onFailed(Platform platform, int action, Throwable throwable);

        void onAuthComplete(Platform platform, int action, HashMap<String, Object> hashMap);

        void onLoginResult(Result<Login> result, int playerType);

        void onLoginError(String msg);
    }

    public ThirdPartyLogin() {
    }

    public ThirdPartyLogin(boolean loginEnabled) {
        this();
        this.loginEnabled = loginEnabled;
    }

    private LoginCallback listener;

    public void authorize(String platformName) {
        Platform platform = ShareSDK.getPlatform(platformName);
        // An unknown platform name makes the call do nothing.
        if (platform != null) {
            if (platform.isAuthValid() && removeAuth) {
                platform.removeAccount(true); //移除已授权登录过的账户
            }
            platform.setPlatformActionListener(this);
            // WeChat gets SSOSetting(true); every other platform, including QQ, gets false.
            if (!wechatName.equals(platformName)) {
                platform.SSOSetting(false);
            } else {
                platform.SSOSetting(true);
            }
            // Starts the platform request. Its outcome comes back through this object's
            // PlatformActionListener methods.
            platform.showUser(null);
        }
    }

    /**
     * 调访问服务器的登录接口
     */
    public void loginToServer(String openid, final int playerType, String userIcon, String nickName) {
        RequestParams params = RequestFactory.createParams(ApiUrls.THIRD_PARTY_LOGIN);
        // Concatenating with "" turns a null openid or nickname into the text "null"; avatar_url
        // is passed as it is.
        params.addBodyParameter("openid", openid + "");
        params.addBodyParameter("type", playerType + ""); // 登录类型（2-QQ,3-微信）
        params.addBodyParameter("avatar_url", userIcon);
        params.addBodyParameter("nick_name", nickName + "");
        String registrationId = AppPrefs.getRegistrationId();
        // jpush_id is sent only when a registration id is stored.
        if (!TextUtils.isEmpty(registrationId)) {
            params.addBodyParameter("jpush_id", registrationId + "");
        }
        // The server result goes straight to the listener, without the Handler, on whichever
        // thread the request callback runs.
        PrivateRequest.getInstance().send(params, new ResultCallback<Result<Login>>() {
            @Override
            protected void onSuccess(Result<Login> result) {
                if (listener != null) {
                    listener.onLoginResult(result, playerType);
                }
            }

            @Override
            protected void onFailure(String reason) {
                if (listener != null) {
                    listener.onLoginError(reason);
                }
            }
        }, new TypeToken<Result<Login>>() {
        }.getType());
    }

    @Override
    public void onComplete(final Platform platform, final int action, final HashMap<String, Object> hashMap) {
        // Identity and profile are read from the platform's local db, not from the hashMap.
        PlatformDb db = platform.getDb();
        String openId = db.getUserId();
        Log.i("ThirdPartyLogin", "onComplete()执行了");
        Log.i("ThirdPartyLogin", "platform:" + platform.toString());
        Log.i("ThirdPartyLogin", "action:" + action);
        Log.i("ThirdPartyLogin", "hashMap:" + hashMap.toString());
        Log.i("ThirdPartyLogin", "openid:" + openId);
        String nickName = db.getUserName(); // 昵称
        String userIcon = db.getUserIcon(); // 头像
        // The user is saved before any server call, so it is stored even when login is disabled or
        // fails.
        AppPrefs.saveThirdPartyUser(db);

        lastPlatform = platform;
        // 通过微信或QQ查询在我们库里有没有该用户，$openId第三方平台的openid
        if (platform.getName().equals(qqName)) {
            if (loginEnabled) {
                Analytics.onEvent("QQ");
                loginToServer(openId, 2, userIcon, nickName);
            }
        } else if (platform.getName().equals(wechatName)) {
            if (loginEnabled) {
                Analytics.onEvent("WX");
                loginToServer(openId, 3, userIcon, nickName);
            }
        }

        // onAuthComplete is posted independently of the server request, so this code does not fix
        // its order relative to onLoginResult.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAuthComplete(platform, action, hashMap);
                }
            }
        });
    }

    @Override
    public void onError(final Platform platform, final int action, final Throwable throwable) {
        lastPlatform = platform;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onFailed(platform, action, throwable);
                }
            }
        });
    }

    @Override
    public void onCancel(final Platform platform, final int action) {
        lastPlatform = platform;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onCancelled(platform, action);
                }
            }
        });
    }

    /**
     * The posted runnables read this field when they run, so a listener replaced in between
     * receives the event.
     */
    public void setListener(LoginCallback listener) {
        this.listener = listener;
    }
}
