/*
 * Sends a new feed post to the publish endpoint and reports the outcome to the view it was built
 * with. Parameters are assembled fresh on each call. The callback turns status 1 into
 * successPublishFeed, and any other status or a transport failure into failLoad. After release
 * drops the view, callbacks do nothing.
 */
package com.melvovan.special.activities.publishfeed;

import com.google.gson.JsonArray;
import com.google.gson.reflect.TypeToken;
import com.melvovan.special.entity.feed.NewFeedBean;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.utils.UrlStringUtils;
import com.melvovan.special.utils.http.RequestFactory;
import com.melvovan.special.utils.http.DeployRequest;
import com.melvovan.special.utils.http.ResultCallback;
import com.melvovan.special.utils.http.ApiUrls;

import java.util.List;

import org.xutils.http.RequestParams;

public class PublishFeedPresenterImpl implements PublishFeedContract.PublishFeedPresenter {
    private PublishFeedContract.PublishFeedView view;

    public PublishFeedPresenterImpl(PublishFeedContract.PublishFeedView view) {
        this.view = view;
    }

    public void publish(String feedContent, String courseId, List<String> imagePaths,int stick) {
        RequestParams params = RequestFactory.create(ApiUrls.PUBLISH_FEED);
        // Picture URLs go out as one field holding a JSON array string; for example, URLs a and b
        // become ["a","b"]. A null or empty list leaves pic out.
        if (imagePaths != null && imagePaths.size() > 0) {
            JsonArray jsonArray = new JsonArray();
            for (int i = 0; i < imagePaths.size(); i++) {
                jsonArray.add(imagePaths.get(i));
            }
            params.addBodyParameter("pic", jsonArray.toString());
        }
        // Content is sent only when allPresent accepts it, so an image-only post has no content
        // field.
        if (UrlStringUtils.allPresent(feedContent)) {
            params.addBodyParameter("content", feedContent);
        }
        params.addBodyParameter("course_id",courseId);
        // Sent as text, "0" or "1" as the activity sets it.
        params.addBodyParameter("stick",""+stick);
        DeployRequest.getInstance().post(params, new ResultCallback<Result<NewFeedBean>>() {
            @Override
            protected void onSuccess(Result<NewFeedBean> resultBean) {
                // Null after release, so a response that arrives later is ignored.
                if (view != null) {
                    if (resultBean.status == 1) {
                        view.successPublishFeed(resultBean.data);
                    } else {
                        view.failLoad(resultBean);
                    }
                }
            }

            @Override
            protected void onFailure(String errorMsg) {
                if (view != null) {
                    view.failLoad(errorMsg);
                }
            }
        }, new TypeToken<Result<NewFeedBean>>() {
        }.getType());
    }

    @Override
    public void release() {
        if (view!=null){
            view=null;
            System.gc();
        }
    }
}
