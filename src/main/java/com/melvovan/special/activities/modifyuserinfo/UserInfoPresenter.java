/*
 * Sends the profile-edit network calls for the activity and reports each outcome through
 * UserInfoView. modifyInfo posts a type and its new text. A status of 1 calls successModifyInfo,
 * and anything else goes to failLoad. The avatar takes two steps: uploadAvatar sends the local
 * file through OssUploadManager and hands the resulting URL to the view. The view then calls
 * modifyAvatar, which records that URL with the server and returns the stored avatar address.
 * release clears view, and every callback checks it first, so responses that arrive after release
 * do nothing.
 */
package com.melvovan.special.activities.modifyuserinfo;

import com.google.gson.reflect.TypeToken;
import com.melvovan.special.entity.UserAvatar;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.utils.LogUtils;
import com.melvovan.special.utils.UrlStringUtils;
import com.melvovan.special.utils.http.PrivateRequest;
import com.melvovan.special.utils.http.RequestFactory;
import com.melvovan.special.utils.http.ResultCallback;
import com.melvovan.special.utils.http.ApiUrls;
import com.melvovan.special.utils.image.OssUploadManager;
import com.melvovan.special.utils.oss.UploadListener;

import org.xutils.http.RequestParams;

/**
 * 用户的修改
 */

public class UserInfoPresenter implements UserInfoPresenterContract {


    /**
     * Set to null by release. Every callback checks it before use.
     */
    private UserInfoContract.UserInfoView view;


    public UserInfoPresenter(UserInfoContract.UserInfoView view) {
        this.view = view;
    }

    public void modifyInfo(final int type, String body) {
        RequestParams requestParams = RequestFactory.createParams(ApiUrls.modifyUserInfo);
        //添加请求的参数
        requestParams.addBodyParameter("type", "" + type);
        requestParams.addBodyParameter("content", body);
        //发送网络请求
        PrivateRequest.getInstance().send(requestParams, new ResultCallback<Result>() {
            @Override
            protected void onFailure(String msg) {
                if (view != null) {
                    view.failLoad(msg);
                }
            }

            @Override
            protected void onSuccess(Result result) {
                if (view != null) {
                    // A status of 1 means success, and the view then applies the value it stored
                    // itself. Any other status passes the whole Result to failLoad.
                    if (result.status == 1) {//成功
                        view.successModifyInfo();
                    } else//结果错误
                    {
                        view.failLoad(result);
                    }
                }
            }
        }, new TypeToken<Result>() {
        }.getType());

    }

    /**
     * 上传数据到服务器
     *
     * @param avatarUrl
     */
    public void modifyAvatar(String avatarUrl) {
        RequestParams requestParams = RequestFactory.createParams(ApiUrls.modifyUserAvatar);
        requestParams.addBodyParameter("head_img", avatarUrl);
        //发送请求
        PrivateRequest.getInstance().send(requestParams, new ResultCallback<Result<UserAvatar>>() {
            @Override
            protected void onSuccess(Result<UserAvatar> result) {
                if (result != null && view != null) {
                    if (result.status == 1) {
                        // A status of 1 with no data calls neither success nor failLoad.
                        if (result.data != null) {//修改用户头像成功
                            view.successModifyUserAvatar(result.data.user_avatar);
                        }
                    } else {
                        view.failLoad(result);
                    }
                }
            }

            @Override
            protected void onFailure(String msg) {
                if (view != null) {
                    view.failLoad(msg);
                }
            }
        }, new TypeToken<Result<UserAvatar>>() {
        }.getType());
    }

    /**
     * 上传头像文件
     *
     * @param avatarPath 头像
     */
    public void uploadAvatar(String avatarPath) {
        // An empty path returns silently, with no callback to the view.
        if (UrlStringUtils.hasEmptyValue(avatarPath))
            return;
        OssUploadManager.getInstance().createTask(avatarPath, 2, new UploadListener() {
            @Override
            public void onUploaded(String path, String url) {
                // Only a non-empty URL is reported, and it is passed on unchanged for the view to
                // send to modifyAvatar.
                if (UrlStringUtils.allPresent(url)) {
                    LogUtils.log(url.toString());
                    if (view != null) {
                        view.successUploadUserAvatar(url);
                    }
                }
            }

            @Override
            public void onError(String error) {
                // An error is reported only when it has text. It arrives as a null URL, which the
                // view shows as an upload failure.
                if (UrlStringUtils.allPresent(error)) {
                    LogUtils.log(error);
                    if (view != null) {
                        view.successUploadUserAvatar(null);
                    }
                }
            }
        });
    }

    @Override
    public void release() {
        // Clearing view turns every pending callback into a no-op. It also asks the runtime for a
        // garbage collection.
        if (view != null) {
            view = null;
            System.gc();
        }
    }
}
