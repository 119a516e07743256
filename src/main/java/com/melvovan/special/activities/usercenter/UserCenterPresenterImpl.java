/*
 * Presenter for the user center screen: it posts requests through PrivateRequest and reports each
 * outcome to the view given at construction. loadUserCenter fetches one user's profile. Changing
 * the cover takes two calls that the view drives in order: uploadHomePageBg sends the local image
 * to OSS, then uploadBgToServer saves the resulting path. Every callback checks view for null, so
 * results that arrive after release() are dropped.
 */
package com.melvovan.special.activities.usercenter;

import com.google.gson.reflect.TypeToken;
import com.melvovan.special.base.SocialPresenter;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.entity.response.UserCenter;
import com.melvovan.special.entity.response.UserCenterCover;
import com.melvovan.special.utils.LogUtils;
import com.melvovan.special.utils.UrlStringUtils;
import com.melvovan.special.utils.http.ApiUrls;
import com.melvovan.special.utils.http.PrivateRequest;
import com.melvovan.special.utils.http.RequestFactory;
import com.melvovan.special.utils.http.ResultCallback;
import com.melvovan.special.utils.image.OssUploadManager;
import com.melvovan.special.utils.oss.UploadListener;

import org.xutils.http.RequestParams;

public class UserCenterPresenterImpl extends SocialPresenter implements UserCenterContract.UserCenterPresenter {

    private UserCenterContract.UserCenterView view;

    public UserCenterPresenterImpl(UserCenterContract.UserCenterView view) {
        super(view);
        this.view = view;
    }

    /**
     * pid is sent as the decimal string visit_uid, so 42 becomes "42". A status of 1 counts as
     * success. Any other status, or a transport failure, calls failLoad and then
     * failGetUserCenter.
     */
    public void loadUserCenter(long pid) {
        RequestParams requestParams = RequestFactory.createParams(ApiUrls.USER_CENTER);
        requestParams.addBodyParameter("visit_uid", pid + "");
        // The anonymous TypeToken subclass passed below keeps the generic argument, so the
        // response is parsed as Result<UserCenter> rather than a raw Result.
        PrivateRequest.getInstance().post(requestParams, new ResultCallback<Result<UserCenter>>() {

            @Override
            protected void onSuccess(Result<UserCenter> result) {
                if (view != null) {
                    if (result.status == 1) {
                        view.successGetUserCenter(result.data);
                    } else {
                        view.failLoad(result);
                        view.failGetUserCenter();
                    }
                }
            }

            @Override
            protected void onFailure(String result) {
                if (view != null) {
                    view.failLoad(result);
                    view.failGetUserCenter();
                }
            }
        }, new TypeToken<Result<UserCenter>>() {
        }.getType());
    }

    @Override
    public void release() {
        if (view != null) {
            view = null;
            System.gc();
        }
    }


    /**
     * Does nothing if backgroundImage is empty according to UrlStringUtils.hasEmptyValue. After an
     * upload, the OSS path, when present, goes to successUploadUserHomePageBg. On an error with a
     * non-empty url, the same callback receives null, so the view must treat null as the failed
     * case. If the path or url is empty, neither callback reaches the view.
     */
    public void uploadHomePageBg(String backgroundImage) {
        if (!UrlStringUtils.hasEmptyValue(new String[]{backgroundImage})) {
            OssUploadManager.getInstance().createTask(backgroundImage, 5, new UploadListener() {
                @Override
                public void onUploaded(String url, String ossFullPath) {
                    if (UrlStringUtils.allPresent(ossFullPath)) {
                        LogUtils.log(ossFullPath.toString());
                        if (view != null) {
                            view.successUploadUserHomePageBg(ossFullPath);
                        }
                    }
                }

                @Override
                public void onError(String url) {
                    if (UrlStringUtils.allPresent(url)) {
                        LogUtils.log(url);
                        if (view != null) {
                            view.successUploadUserHomePageBg(null);
                        }
                    }
                }
            });
        }
    }

    /**
     * Saves the uploaded path as bgImg. On status 1 the view gets the bgImg from the response
     * data, not the url passed in. Other statuses call failUploadUserHomePageBgToServer before
     * failLoad, the reverse of the order in the transport-failure branch.
     */
    public void uploadBgToServer(String url) {
        RequestParams requestParams = RequestFactory.createParams(ApiUrls.UPLOAD_HOME_PAGE_BG);
        requestParams.addBodyParameter("bgImg", url);
        PrivateRequest.getInstance().post(requestParams, new ResultCallback<Result<UserCenterCover>>() {
            @Override
            protected void onSuccess(Result<UserCenterCover> result) {
                if (view != null) {
                    if (result.status == 1) {
                        view.successUploadUserHomePageBgServer(result.data.bgImg);
                    } else {
                        view.failUploadUserHomePageBgToServer();
                        view.failLoad(result);
                    }
                }
            }

            @Override
            protected void onFailure(String result) {
                if (view != null) {
                    view.failLoad(result);
                    view.failUploadUserHomePageBgToServer();
                }
            }
        }, new TypeToken<Result<UserCenterCover>>() {
        }.getType());
    }
}
