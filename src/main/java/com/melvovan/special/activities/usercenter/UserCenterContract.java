/*
 * Pairs the user center screen's view and presenter contracts. The view interface receives the
 * results of loading a profile and of the two-step background upload, first to OSS and then to the
 * server. The presenter interface adds nothing beyond SocialActions.
 */
package com.melvovan.special.activities.usercenter;

import com.melvovan.special.base.SocialActions;
import com.melvovan.special.base.SocialView;
import com.melvovan.special.entity.response.UserCenter;

public class UserCenterContract {

    public interface UserCenterView extends SocialView {

        /**
         * 加载个人信息成功
         */
        void successGetUserCenter(UserCenter response);

        /**
         * 加载个人信息失败
         */
        void failGetUserCenter();

        /**
         * 上传背景图片到oss 成功
         *
         * @param imageUrl 上传后的imageurl
         */
        void successUploadUserHomePageBg(String imageUrl);

        /**
         * 上传背景图片到服务器 成功
         *
         * @param imageUrl 上传后的imageurl
         */
        void successUploadUserHomePageBgServer(String imageUrl);

        /**
         * 上传背景图片到服务器 失败
         *
         */
        void failUploadUserHomePageBgToServer();
    }

    public interface UserCenterPresenter extends SocialActions {

    }
}
