/*
 * Fetches the credit rules from the server and hands the parsed result to the view. Both public
 * methods send the same authorized request for page 1 and differ only in which success callback
 * they call. A non-success status and a transport failure both go to the view's failLoad
 * overloads. Each callback checks the view first, so responses that arrive after release are
 * dropped.
 */
package com.melvovan.special.activities.credits_rules;

import com.google.gson.reflect.TypeToken;
import com.melvovan.special.entity.response.CreditRuleEntity;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.utils.http.ApiUrls;
import com.melvovan.special.utils.http.PrivateRequest;
import com.melvovan.special.utils.http.RequestFactory;
import com.melvovan.special.utils.http.ResultCallback;

import org.xutils.http.RequestParams;

public class CreditRulesPresenterImpl implements CreditRulesContract.CreditRulesPresenter {
    private CreditRulesContract.CreditRulesView view;
    /**
     * Reset to 1 before each request and never advanced here.
     */
    private int page = 1;
    public CreditRulesPresenterImpl(CreditRulesContract.CreditRulesView view) {
        this.view = view;
    }

    public void loadRules(){
        page = 1;
        RequestParams params =
                RequestFactory.getAuthorizeRequestParams(ApiUrls.CREDIT_RULES);
        params.addBodyParameter("page",page+"");
        // The TypeToken passed as the last argument supplies the full generic type, so the body
        // can be parsed into Result<CreditRuleEntity> despite type erasure.
        PrivateRequest.getInstance().send(params, new ResultCallback<Result<CreditRuleEntity>>() {
            @Override
            protected void onSuccess(Result<CreditRuleEntity> result) {
                if(view != null){
                    // status 1 marks a successful response
                    if(result.status == 1){
                        view.successLoad(result.data);
                    }else{
                        view.failLoad(result);
                    }
                }
            }

            @Override
            protected void onFailure(String msg) {
                if(view != null){
                    view.failLoad(msg);
                }
            }
        }, new TypeToken<Result<CreditRuleEntity>>(){}.getType());
    }

    /**
     * Sends the same request as loadRules but reports to successRefresh, so the view replaces its
     * list instead of appending to it.
     */
    public void refreshRules() {
        page = 1;
        RequestParams params =
                RequestFactory.getAuthorizeRequestParams(ApiUrls.CREDIT_RULES);
        params.addBodyParameter("page",page+"");
        PrivateRequest.getInstance().send(params, new ResultCallback<Result<CreditRuleEntity>>() {
            @Override
            protected void onSuccess(Result<CreditRuleEntity> result) {
                if(view != null){
                    if(result.status == 1){
                        view.successRefresh(result.data);
                    }else{
                        view.failLoad(result);
                    }
                }
            }

            @Override
            protected void onFailure(String msg) {
                if(view != null){
                    view.failLoad(msg);
                }
            }
        }, new TypeToken<Result<CreditRuleEntity>>(){}.getType());
    }
    @Override
    public void release() {
        if(view != null){
            view = null;
            System.gc();
        }
    }
}
