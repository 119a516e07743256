/*
 * Maps a page type to request parameters and a sender: the public request for the protocol and
 * policy pages, and the private request for the cabinet pages. It sends the request and reports
 * the parsed Result back to the view. Only status 1 counts as success, and every other outcome
 * goes to failLoad. release drops the view, so callbacks that arrive later do nothing.
 */
package com.melvovan.special.activities.userprotocol;

import com.google.gson.reflect.TypeToken;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.entity.response.WebViewEntity;
import com.melvovan.special.utils.http.ApiEndpoint;
import com.melvovan.special.utils.http.ApiUrls;
import com.melvovan.special.utils.http.BaseHttpRequest;
import com.melvovan.special.utils.http.PrivateRequest;
import com.melvovan.special.utils.http.PublicRequest;
import com.melvovan.special.utils.http.RequestFactory;
import com.melvovan.special.utils.http.ResultCallback;

import org.xutils.http.RequestParams;

/*
 * 按页面类型请求网页内容
 * */
public class ProtocolPresenter implements UserProtocolContract.PresenterContract {

    /**
     * Set to null by release, which the callbacks check before use.
     */
    private UserProtocolContract.ViewContract view;

    public ProtocolPresenter(UserProtocolContract.ViewContract view) {
        this.view = view;
    }

    /*
    * 按类型加载网页内容
    * */
    public void loadWebContent(int type) {
        RequestParams params = null;
        BaseHttpRequest request = null;
        // An unknown type, such as 5, leaves params null, so failLoad("请求失败～") is called and
        // nothing is sent.
        switch (type){
            case LocalWebViewActivity.WEB_TYPE_USER_PROTOCOL:
                params = RequestFactory.buildParams(ApiEndpoint.USER_PROTOCOL);
                request = PublicRequest.getInstance();
                break;
            case LocalWebViewActivity.WEB_TYPE_USER_POLICY:
                params = RequestFactory.buildParams(ApiEndpoint.USER_POLICY);
                request = PublicRequest.getInstance();
                break;
            case LocalWebViewActivity.WEB_TYPE_CABINET_DESCRIPTION:
                params = RequestFactory.buildParams(ApiUrls.CABINET_DESCRIPTION);
                request = PrivateRequest.getInstance();
                break;
            case LocalWebViewActivity.WEB_TYPE_CABINET_ADVERTISEMENT:
                params = RequestFactory.buildParams(ApiUrls.CABINET_ADVERTISEMENT);
                request = PrivateRequest.getInstance();
                break;
            default:
                break;
        }
        if (params == null || request == null){
            view.failLoad("请求失败～");
            return;
        }
        request.send(params, new ResultCallback<Result<WebViewEntity>>() {
            @Override
            protected void onSuccess(Result<WebViewEntity> result) {
                // The response may arrive after release has cleared the view.
                if (view == null) {
                    return;
                }
                // result.data is passed on even if null; successGetWebContent ignores null data.
                if (result.status == 1) {
                    view.successGetWebContent(result.data);
                } else {
                    view.failLoad(result);
                }
            }

            @Override
            protected void onFailure(String error) {
                if (view == null) {
                    return;
                }
                view.failLoad(error);
            }
        },new TypeToken<Result<WebViewEntity>>() {}.getType());
    }


    @Override
    public void release() {
        if (view != null) {
            view = null;
            System.gc();
        }
    }
}
