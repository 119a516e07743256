/*
 * Extends the status presenter with form submission and image upload. The same UploadView object
 * goes to the base class and is also kept here for the upload callbacks. submitIdentify builds
 * request parameters, which differ for role 1, then sends them and reports through
 * showUploadResult or failLoad. uploadImage hands the file to OssUploadManager and reports through
 * showUploadedImage. release here clears only this class's view field; the callbacks of
 * loadIdentifyStatus read the base class's own field.
 */
package com.melvovan.special.fragments.identify;

import com.google.gson.reflect.TypeToken;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.entity.response.UploadInfo;
import com.melvovan.special.utils.LogUtils;
import com.melvovan.special.utils.UrlStringUtils;
import com.melvovan.special.utils.http.ApiUrls;
import com.melvovan.special.utils.http.PrivateRequest;
import com.melvovan.special.utils.http.RequestFactory;
import com.melvovan.special.utils.http.ResultCallback;
import com.melvovan.special.utils.image.OssUploadManager;
import com.melvovan.special.utils.oss.UploadListener;

import org.xutils.http.RequestParams;

public class UploadPresenter extends IdentifyStatusPresenter implements IdentifyContract.IdentifyBaseView {

    private IdentifyContract.UploadView view;

    public UploadPresenter(IdentifyContract.UploadView view) {
        super(view);
        this.view = view;
    }

    /**
     * 提交实名认证
     */
    public void submitIdentify(int role, String studentNum, String name, int sex, String avatarPath, long schoolId, long academyId, String authPassword, long authType, int grade_id) {
        RequestParams params;
        // Role 1 uses the student endpoint and its auth fields. Any other role uses the teacher
        // endpoint without auth_type, grade_id, avatar or password.
        if (role == 1) {
            params = RequestFactory.createParams(ApiUrls.STUDENT_IDENTIFY);
            // 鉴定方式
            params.addBodyParameter("auth_type", "" + authType);
            // 入学年份
            params.addBodyParameter("grade_id", "" + grade_id);
            // authType 1 with an empty avatarPath reports failLoad and returns before any request
            // is sent. authType 3 adds neither an avatar nor a password.
            if (authType == 1) { // 上传认证图片
                if (UrlStringUtils.hasEmptyValue(new String[]{avatarPath})){
                    view.failLoad("请上传认证图片哦~");
                    return;
                }
                params.addBodyParameter("avatar", "" + avatarPath);
            } else if (authType == 2) { //学校密码
                // String concatenation turns a null password into the text "null", and the same
                // holds for the other string fields below.
                params.addBodyParameter("auth_password", "" + authPassword);
            }
        } else {
            params = RequestFactory.createParams(ApiUrls.TEACHER_IDENTIFY);
        }

        // Drops any earlier value under this name in params before adding the new one.
        params.removeParameter("student_num");
        params.addBodyParameter("student_num", "" + studentNum);
        params.addBodyParameter("name", "" + name);
        params.addBodyParameter("sex", "" + sex);
        params.removeParameter("school_id");
        params.addBodyParameter("school_id", "" + schoolId);
        params.addBodyParameter("academy_id", "" + academyId);

        PrivateRequest.getInstance().request(params, new ResultCallback<Result<UploadInfo>>() {
            @Override
            protected void onSuccess(Result<UploadInfo> data) {
                if (view != null) {
                    // Only status is checked here, so data.data may be null when it reaches
                    // showUploadResult.
                    if (data.status == 1) {
                        view.showUploadResult(data.data);
                    } else {
                        view.failLoad(data);
                    }
                }
            }

            @Override
            protected void onFailure(String msg) {
                if (view != null) {
                    view.failLoad(msg);
                }
            }
        }, new TypeToken<Result<UploadInfo>>() {
        }.getType());
    }

    /**
     * 上传图片
     */
    public void uploadImage(final String filePath) {
        // An empty path does nothing and produces no callback at all.
        if (!UrlStringUtils.hasEmptyValue(new String[]{filePath})) {
            OssUploadManager.getInstance().createTask(filePath, 3, new UploadListener() {
                @Override
                public void onUploaded(String result, String url) {
                    if (view != null && UrlStringUtils.allPresent(url)) {
                        LogUtils.log(url.toString());
                        // The listener's result goes into the filePath slot of showUploadedImage
                        // and url into the result slot; the callback fires only when url is
                        // present.
                        view.showUploadedImage(result, url);
                    }
                }

                @Override
                public void onError(String msg) {
                    // An error is reported only when it has a message. It passes back the original
                    // path with a null result, which marks the upload as failed.
                    if (view != null && UrlStringUtils.allPresent(msg)) {
                        LogUtils.log(msg);
                        view.showUploadedImage(filePath, null);
                    }
                }
            });
        }
    }

    @Override
    public void release() {
        // Clears only this class's view reference, so later upload and submit callbacks find null
        // and do nothing.
        if (view != null) {
            view = null;
            System.gc();
        }
    }
}
