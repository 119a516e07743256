package com.melvovan.special.activities.modifyuserinfo;

import com.melvovan.special.base.FailLoadView;

/**
 * 修改用户的信息 的类
 */

public class UserInfoContract {

    /**
     * The avatar change takes two steps: successUploadUserAvatar after the file upload, then
     * successModifyUserAvatar after the url is saved.
     */
    interface UserInfoView extends FailLoadView {

        void successModifyInfo();

        /**
         * 用户头像上传成功
         *
         * @param avatarUrl 头像地址
         */
        void successUploadUserAvatar(String avatarUrl);

        /**
         * 用户头像修改成功
         *
         * @param url 用户头像地址
         */
        void successModifyUserAvatar(String url);
    }

}
