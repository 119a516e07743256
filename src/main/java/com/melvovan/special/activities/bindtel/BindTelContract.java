/*
 * Pairs the bind-phone screen's callbacks with its presenter type. The presenter calls View
 * methods with server results, and FailLoadView adds the generic failure calls.
 */
package com.melvovan.special.activities.bindtel;

import com.melvovan.special.base.FailLoadView;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.response.GetVerify;
import com.melvovan.special.entity.response.RegistSan;
import com.melvovan.special.entity.response.Result;

public class BindTelContract {

    interface View extends FailLoadView {
        void successGetVerifyCode(GetVerify data);//成功获取验证码

        void failGetCode(String info);//获取验证码失败

        void successBindTel(Result result);//绑定成功回调

        void failBindTel(String info);//绑定失败回调

        void failRegistSan(String info);//app获取同三方唯一id和手机号绑定失败

        void haveRegistedButNotBind(String info);//t=1, 手机号已经注册，但是没有绑定，走绑定点击按钮走绑定验证环节

        /**
         * Called after register-and-bind succeeds, with the account data from the reply.
         */
        void successRegistSan(RegistSan data);
    }

    interface Presenter extends Releasable {

    }
}
