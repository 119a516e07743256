/*
 * Sends the bind-phone screen's three server requests through PrivateRequest and turns each reply
 * into view callbacks. A reply with status 1 counts as success. Any other status, or a transport
 * failure, triggers failLoad plus the matching fail method, passing the server's info or the error
 * message. Each callback first checks view, so replies that arrive after release do nothing.
 * Request fields beyond the typed phone, password and code come from AppPrefs.
 */
package com.melvovan.special.activities.bindtel;

import com.google.gson.reflect.TypeToken;
import com.melvovan.special.common.AppPrefs;
import com.melvovan.special.entity.response.GetVerify;
import com.melvovan.special.entity.response.RegistSan;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.utils.http.ApiUrls;
import com.melvovan.special.utils.http.PrivateRequest;
import com.melvovan.special.utils.http.RequestFactory;
import com.melvovan.special.utils.http.ResultCallback;

import org.xutils.http.RequestParams;

public class BindTelPresenter implements BindTelContract.Presenter {

    private BindTelContract.View view;
    /**
     * Values of GetVerify.type in a code reply: 1 is routed to haveRegistedButNotBind, and 2 to
     * successGetVerifyCode.
     */
    private final int bindType = 1;
    private final int registerType = 2;

    public BindTelPresenter(BindTelContract.View view) {
        this.view = view;
    }

    /**
     * Entrance 1 uses the VERIFY_CODE_REGISTERED endpoint with only the phone; every other
     * entrance uses VERIFY_CODE and also sends status=1.
     */
    public void requestVerifyCode(String phone, int bindEntrance) {
        RequestParams requestParams;
        if (bindEntrance == 1) {
            requestParams = RequestFactory.create(ApiUrls.VERIFY_CODE_REGISTERED);
        } else {
            requestParams = RequestFactory.create(ApiUrls.VERIFY_CODE);
            requestParams.addBodyParameter("status", "1");
        }
        requestParams.addBodyParameter("phone", phone + "");
        PrivateRequest.getInstance().send(requestParams, new ResultCallback<Result<GetVerify>>() {
            @Override
            protected void onSuccess(Result<GetVerify> result) {
                if (view != null) {
                    if (result.status == 1) {
                        if (result.data != null) {
                            // Type 2 and any unknown type both end in successGetVerifyCode; only
                            // type 1 takes a different path.
                            if (result.data.type == bindType) {
                                view.haveRegistedButNotBind(result.data.tip);
                            } else if (result.data.type == registerType) {
                                //当成功点击获取验证码处理
                                view.successGetVerifyCode(result.data);
                            } else {
                                //其他类型当成点击获取验证码处理
                                view.successGetVerifyCode(result.data);
                            }
                        } else {
                            // A success reply with no data still counts as a sent code, so the
                            // countdown starts with a null argument.
                            view.successGetVerifyCode(null);
                        }
                    } else {
                        // failLoad receives the whole Result, and failGetCode then shows
                        // result.info and re-enables the buttons.
                        view.failLoad(result);
                        view.failGetCode(result.info);
                    }
                }
            }

            @Override
            protected void onFailure(String msg) {
                if (view != null) {
                    view.failLoad(msg);
                    view.failGetCode(msg);
                }
            }
        }, new TypeToken<Result<GetVerify>>() {
        }.getType());

    }

    /**
     * Binds the phone to the account identified by the stored openid. The password and code are
     * sent as typed; a reply with status 1 leads to successBindTel.
     */
    public void bindTel(String phone, String pwd, String verifyCode) {
        RequestParams requestParams = RequestFactory.create(ApiUrls.BIND_PHONE);
        requestParams.addBodyParameter("phone", phone);
        requestParams.addBodyParameter("pwd", pwd);
        requestParams.addBodyParameter("openid", AppPrefs.getUserOpenId());
        requestParams.addBodyParameter("code", verifyCode);
        PrivateRequest.getInstance().send(requestParams, new ResultCallback<Result>() {
            @Override
            protected void onSuccess(Result result) {
                if (view != null) {
                    if (result.status == 1) {
                        view.successBindTel(result);
                    } else {
                        view.failBindTel(result.info);
                        view.failLoad(result);
                    }
                }
            }

            @Override
            protected void onFailure(String msg) {
                if (view != null) {
                    view.failBindTel(msg);
                    view.failLoad(msg);
                }
            }
        }, new TypeToken<Result>() {
        }.getType());
    }

    /**
     * Sends the typed phone, password and code together with the third-party profile kept in
     * AppPrefs. A reply with status 1 passes its data to successRegistSan.
     */
    public void registerAndBind(String phone, String pwd, String verifyCode) {
        RequestParams requestParams = RequestFactory.create(ApiUrls.REGISTER_AND_BIND);
        requestParams.addBodyParameter("openid", AppPrefs.getUserOpenId());
        requestParams.addBodyParameter("phone", phone);
        requestParams.addBodyParameter("pwd", pwd);
        // The platform number is sent as text in the type field.
        requestParams.addBodyParameter("type", AppPrefs.getPlatform() + "");
        requestParams.addBodyParameter("code", verifyCode);
        requestParams.addBodyParameter("avatar_url", AppPrefs.getUserAvatarUrl());
        requestParams.addBodyParameter("nick_name", AppPrefs.getUserNickname());
        requestParams.addBodyParameter("jpush_id", AppPrefs.getRegistrationId());
        PrivateRequest.getInstance().send(requestParams, new ResultCallback<Result<RegistSan>>() {
            @Override
            protected void onSuccess(Result<RegistSan> result) {
                if (view != null) {
                    if (result.status == 1) {
                        view.successRegistSan(result.data);
                    } else {
                        view.failRegistSan(result.info);
                        view.failLoad(result);
                    }
                }
            }

            @Override
            protected void onFailure(String msg) {
                if (view != null) {
                    view.failLoad(msg);
                    view.failRegistSan(msg);
                }
            }
        }, new TypeToken<Result<RegistSan>>() {
        }.getType());
    }


    @Override
    public void release() {
        if (view != null) {
            view = null;
            System.gc();
        }
    }
}
