/*
 * Sends the publish-circle and authorization requests for the publish screen and forwards each
 * outcome to the view given at construction. Both publish methods turn their arguments into body
 * parameters for the same PUBLISH_CIRCLE endpoint, and the video one adds videoId and coverUrl.
 * getAuth queries GET_AUTH with ten-second timeouts. Replies come back through ResultCallback:
 * status 1 counts as success, and any other status or a transport failure goes to the failure
 * callbacks. After release() drops the view, every callback returns without doing anything, so
 * replies arriving after that are ignored.
 */
package com.melvovan.special.activities.publishcircle;

import com.google.gson.JsonArray;
import com.google.gson.reflect.TypeToken;
import com.melvovan.special.entity.circle.NewCircleBean;
import com.melvovan.special.entity.response.AuthResponse;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.utils.UrlStringUtils;
import com.melvovan.special.utils.http.ApiUrls;
import com.melvovan.special.utils.http.PrivateRequest;
import com.melvovan.special.utils.http.RequestFactory;
import com.melvovan.special.utils.http.ResultCallback;

import java.util.List;

import org.xutils.http.RequestParams;

public class NewCirclePresenter implements PublishCircleContract.PublishCirclePresenter{

    /**
     * Set in the constructor and nulled only by release(); every callback checks it before use.
     */
    private PublishCircleContract.PublishCircleView mView;

    public NewCirclePresenter(PublishCircleContract.PublishCircleView view){
        this.mView = view;
    }

    //发布图文圈子
    public void publishCircle(String content, List<String> urls, String topicId,
                              String location, String latitude, String longitude, String circleType,
                              String sourceId, String sloganId, String runDays, String recordId) {
        // Optional fields are added only when allPresent accepts them, while type, pic_id,
        // slogan_id, run_days and running_record_id are always sent, falling back to a fixed
        // value.
        RequestParams params = RequestFactory.createParams(ApiUrls.PUBLISH_CIRCLE);
        // Images go as one picUrl field holding a JSON array string: urls a.jpg and b.jpg become
        // the text ["a.jpg","b.jpg"]. A null or empty list leaves picUrl out entirely.
        if (urls != null && urls.size() > 0) {
            JsonArray array = new JsonArray();
            for (int i = 0; i < urls.size(); i++) {
                array.add(urls.get(i));
            }
            params.addBodyParameter("picUrl", array.toString());
        }

        // topic_id and the fields down to lng have no fallback, so an absent value leaves the key
        // out of the request instead of sending it empty.
        if (UrlStringUtils.allPresent(topicId)) {//如果选择了话题id
            params.addBodyParameter("topic_id", "" + topicId);
        }
        if (UrlStringUtils.allPresent(content)) {//如果输入了文字
            params.addBodyParameter("content", content);
        }
        if (UrlStringUtils.allPresent(location)) {//带定位位置
            params.addBodyParameter("location", location);
        }
        if (UrlStringUtils.allPresent(latitude)) {//带定位位置纬度
            params.addBodyParameter("lat", latitude);
        }
        if (UrlStringUtils.allPresent(longitude)) {//带定位位置经度
            params.addBodyParameter("lng", longitude);
        }
        if (UrlStringUtils.allPresent(circleType)) {//圈子类型
            params.addBodyParameter("type", "" + circleType);
        } else {  //未传值时默认为1
            params.addBodyParameter("type", "1");
        }
        //圈子来源id，默认值为0
        if (UrlStringUtils.allPresent(sourceId)) {
            params.addBodyParameter("pic_id", "" + sourceId);
        } else {
            params.addBodyParameter("pic_id", "0");
        }
        //文案ID,默认值为0
        if (UrlStringUtils.allPresent(sloganId)) {
            params.addBodyParameter("slogan_id", "" + sloganId);
        } else {
            params.addBodyParameter("slogan_id", "0");
        }
        //跑步进行的天数，默认值为0
        if (UrlStringUtils.allPresent(runDays)) {
            params.addBodyParameter("run_days", "" + runDays);
        } else {
            params.addBodyParameter("run_days", "0");
        }
        //跑步记录表id，默认值为0
        if (UrlStringUtils.allPresent(recordId)) {
            params.addBodyParameter("running_record_id", "" + recordId);
        } else {
            params.addBodyParameter("running_record_id", "0");
        }

        // The anonymous TypeToken subclass keeps the full generic type Result<NewCircleBean>,
        // which a Class object cannot carry, and that type is passed along with the callback.
        PrivateRequest.getInstance().send(params, new ResultCallback<Result<NewCircleBean>>() {
            @Override
            protected void onSuccess(Result<NewCircleBean> result) {
                if (mView == null) {
                    return;
                }

                // Only status 1 is success. Any other status hands the whole Result to failLoad,
                // whereas a transport failure below passes only the message string.
                if (result.status == 1) {
                    mView.successPublishCircle(result.data);
                } else {
                    mView.failLoad(result);
                }
            }

            @Override
            protected void onFailure(String msg) {
                if (mView == null) {
                    return;
                }

                mView.failLoad(msg);
            }
        }, new TypeToken<Result<NewCircleBean>>() {
        }.getType());
    }

    //发布视频圈子
    public void publishVideoCircle(String content, List<String> urls, String topicId,
                                   String location, String latitude, String longitude, String circleType,
                                   String sourceId, String sloganId, String runDays, String recordId, String videoId, String coverUrl) {
        // This method builds the same body as publishCircle, so a change to a shared field must be
        // made in both methods.
        RequestParams params = RequestFactory.createParams(ApiUrls.PUBLISH_CIRCLE);
        if (urls != null && urls.size() > 0) {
            JsonArray array = new JsonArray();
            for (int i = 0; i < urls.size(); i++) {
                array.add(urls.get(i));
            }
            params.addBodyParameter("picUrl", array.toString());
        }

        if (UrlStringUtils.allPresent(topicId)) {//如果选择了话题id
            params.addBodyParameter("topic_id", "" + topicId);
        }
        if (UrlStringUtils.allPresent(content)) {//如果输入了文字
            params.addBodyParameter("content", content);
        }
        if (UrlStringUtils.allPresent(location)) {//带定位位置
            params.addBodyParameter("location", location);
        }
        if (UrlStringUtils.allPresent(latitude)) {//带定位位置纬度
            params.addBodyParameter("lat", latitude);
        }
        if (UrlStringUtils.allPresent(longitude)) {//带定位位置经度
            params.addBodyParameter("lng", longitude);
        }
        if (UrlStringUtils.allPresent(circleType)) {//圈子类型
            params.addBodyParameter("type", "" + circleType);
        } else {  //未传值时默认为1
            params.addBodyParameter("type", "1");
        }
        //圈子来源id，默认值为0
        if (UrlStringUtils.allPresent(sourceId)) {
            params.addBodyParameter("pic_id", "" + sourceId);
        } else {
            params.addBodyParameter("pic_id", "0");
        }
        //文案ID,默认值为0
        if (UrlStringUtils.allPresent(sloganId)) {
            params.addBodyParameter("slogan_id", "" + sloganId);
        } else {
            params.addBodyParameter("slogan_id", "0");
        }
        //跑步进行的天数，默认值为0
        if (UrlStringUtils.allPresent(runDays)) {
            params.addBodyParameter("run_days", "" + runDays);
        } else {
            params.addBodyParameter("run_days", "0");
        }
        //跑步记录表id，默认值为0
        if (UrlStringUtils.allPresent(recordId)) {
            params.addBodyParameter("running_record_id", "" + recordId);
        } else {
            params.addBodyParameter("running_record_id", "0");
        }
        //添加视频id
        if (UrlStringUtils.allPresent(videoId)) {
            params.addBodyParameter("videoId", "" + videoId);
        } else {
            params.addBodyParameter("videoId", "0");
        }
        //添加视频封面
        if (UrlStringUtils.allPresent(coverUrl)) {
            params.addBodyParameter("coverUrl", "" + coverUrl);
        } else {
            params.addBodyParameter("coverUrl", "");
        }

        // Replies are handled exactly as in publishCircle, so a video publish also reports through
        // successPublishCircle and failLoad.
        PrivateRequest.getInstance().send(params, new ResultCallback<Result<NewCircleBean>>() {
            @Override
            protected void onSuccess(Result<NewCircleBean> result) {
                if (mView == null) {
                    return;
                }

                if (result.status == 1) {
                    mView.successPublishCircle(result.data);
                } else {
                    mView.failLoad(result);
                }
            }

            @Override
            protected void onFailure(String msg) {
                if (mView == null) {
                    return;
                }

                mView.failLoad(msg);
            }
        }, new TypeToken<Result<NewCircleBean>>() {
        }.getType());
    }

    /**
     * 获取授权
     */
    public void getAuth() {
        RequestParams mParams = RequestFactory.createParams(ApiUrls.GET_AUTH);
        // Both timeouts are in milliseconds, so connecting and reading may each take up to ten
        // seconds.
        mParams.setReadTimeout(10000);
        mParams.setConnectTimeout(10000);
        PrivateRequest.getInstance().send(mParams, new ResultCallback<Result<AuthResponse>>() {
            @Override
            protected void onSuccess(Result<AuthResponse> result) {
                if (mView == null) {
                    return;
                }
                // On status 1 only the auth number from the AuthResponse is passed on. Otherwise
                // the server's info text goes to failGetAuth, and on a transport failure the
                // failure message does.
                if (result.status == 1) {
                    mView.successGetAuth(result.data.auth);
                } else {
                    mView.failGetAuth(result.info);
                }
            }

            @Override
            protected void onFailure(String msg) {
                if (mView == null) {
                    return;
                }
                mView.failGetAuth(msg);
            }
        }, new TypeToken<Result<AuthResponse>>() {
        }.getType());
    }

    @Override
    public void release() {
        // The null check makes a repeated call do nothing and means System.gc() is requested only
        // on the first release.
        if(mView != null){
            mView = null;
            System.gc();
        }
    }
}
