/*
 * Sends a leave request to the server for a view. submit builds form-body parameters from the
 * given fields, posts them through the shared DeployRequest instance and hands the parsed Result
 * back to the view. Responses reach the view only while it is attached, and release() detaches it.
 */
package com.melvovan.special.activities.ask_for;

import com.google.gson.JsonArray;
import com.google.gson.reflect.TypeToken;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.utils.UrlStringUtils;
import com.melvovan.special.utils.http.ApiUrls;
import com.melvovan.special.utils.http.DeployRequest;
import com.melvovan.special.utils.http.RequestFactory;
import com.melvovan.special.utils.http.ResultCallback;

import java.util.List;

import org.xutils.http.RequestParams;

public class AskForSubmitPresenter implements AskForContract.AskForActions {

    private AskForContract.AskForView view;
    public AskForSubmitPresenter(AskForContract.AskForView view) {
        this.view = view;
    }

    /**
     * 提交请假
     */
    public void submit(String course_id, List<String> picUrl, String type,
                       String reason, String start_time, String end_time) {
        RequestParams params = RequestFactory.create(ApiUrls.ASK_FOR_LEAVE);

        // Each text field is added only when UrlStringUtils.allPresent accepts it, so an absent
        // value is left out of the body rather than sent empty.
        if (UrlStringUtils.allPresent(course_id)) {
            params.addBodyParameter("course_id", course_id);
        }
        if (UrlStringUtils.allPresent(reason)) {
            params.addBodyParameter("reason", reason);
        }

        // A null or empty list sends no picUrl field. Otherwise the URLs go as one JSON array
        // string, so a list of a.jpg and b.jpg becomes the single value ["a.jpg","b.jpg"].
        if (picUrl != null && picUrl.size() > 0) {
            JsonArray pics = new JsonArray();
            for (int i = 0; i < picUrl.size(); i++) {
                pics.add(picUrl.get(i));
            }
            params.addBodyParameter("picUrl", pics.toString());
        }

        if (UrlStringUtils.allPresent(type)) {
            params.addBodyParameter("type", type);
        }
        if (UrlStringUtils.allPresent(start_time)) {
            params.addBodyParameter("start_time", start_time + "");
        }
        if (UrlStringUtils.allPresent(end_time)) {
            params.addBodyParameter("end_time", end_time + "");
        }
        // The body is parsed as a plain Result. Status 1 counts as success, and any other status
        // passes the whole result to failLoad.
        DeployRequest.getInstance().send(params, new ResultCallback<Result>() {
            @Override
            protected void onSuccess(Result result) {
                if (view != null) {
                    if (result.status == 1) {
                        view.successAskFor(result);
                    } else {
                        view.failLoad(result);
                    }
                }
            }

            @Override
            protected void onFailure(String message) {
                if (view != null) {
                    view.failLoad(message);
                }
            }
        }, new TypeToken<Result>() {}.getType());
    }


    @Override
    public void release() {
        // Clearing the view silences the callbacks above, since each one checks view for null. A
        // second call does nothing.
        if (view != null) {
            view = null;
            System.gc();
        }
    }
}
