/*
 * Builds a form request for a cheating report from the supplied fields and sends it through the
 * shared PrivateRequest instance, routing the parsed Result back to the bound view. Optional text
 * fields are added only when present, and the materials list travels as one JSON array string.
 * release() detaches the view, so callbacks that arrive afterwards change nothing.
 */
package com.melvovan.special.activities.reportcheating;

import com.google.gson.JsonArray;
import com.google.gson.reflect.TypeToken;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.utils.UrlStringUtils;
import com.melvovan.special.utils.http.ApiUrls;
import com.melvovan.special.utils.http.PrivateRequest;
import com.melvovan.special.utils.http.RequestFactory;
import com.melvovan.special.utils.http.ResultCallback;

import java.util.List;

import org.xutils.http.RequestParams;

public class ReportPresenterImpl implements ReportCheatContract.ReportPresenter {

    private ReportCheatContract.ReportView view;

    public ReportPresenterImpl(ReportCheatContract.ReportView view) {
        this.view = view;
    }


    /**
     * Every argument may be absent; each one is checked separately, so a report can carry any
     * subset of the fields.
     */
    public void reportCheat(String cheat_desc, List<String> cheat_materials, String cheat_type, String cheat_time,
                            String lat, String lng) {
		RequestParams requestParams = RequestFactory.create(ApiUrls.REPORT_CHEATING);
        // UrlStringUtils.allPresent decides whether a value counts as present; a rejected value is
        // left out of the body entirely rather than sent empty.
        if (UrlStringUtils.allPresent(cheat_desc)) {
            requestParams.addBodyParameter("cheat_desc", cheat_desc);
        }
        // A null or empty list sends nothing; otherwise each entry is copied into a JsonArray
        // whose text form, such as ["a","b"], becomes a single body value.
        if (cheat_materials!=null&&cheat_materials.size()>0){
            JsonArray jsonArrayList = new JsonArray();
            for (int i = 0; i < cheat_materials.size(); i++) {
                jsonArrayList.add(cheat_materials.get(i));
            }
            requestParams.addBodyParameter("",jsonArrayList.toString());
        }
        if (UrlStringUtils.allPresent(cheat_type)) {
            requestParams.addBodyParameter("cheat_type", cheat_type);
        }
        if (UrlStringUtils.allPresent(cheat_time)) {
            requestParams.addBodyParameter("cheat_time", cheat_time + "");
        }
        if (UrlStringUtils.allPresent(lat)) {
            requestParams.addBodyParameter("lat", lat);
        }
        if (UrlStringUtils.allPresent(lng)) {
            requestParams.addBodyParameter("lng", lng);
        }
        PrivateRequest.getInstance().send(requestParams, new ResultCallback<Result>() {
            @Override
            protected void onSuccess(Result result) {
                // The view is null after release(), so a response landing after the screen is gone
                // is dropped.
                if (view != null) {
                    // Only status 1 counts as success; any other status is passed to failLoad
                    // together with the whole Result.
                    if (result.status == 1) {
                        view.successReport(result);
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
        }, new TypeToken<Result>() {
        }.getType());
    }
    @Override
    public void release() {
        if (view != null) {
            view = null;
            System.gc();
        }
    }

}
