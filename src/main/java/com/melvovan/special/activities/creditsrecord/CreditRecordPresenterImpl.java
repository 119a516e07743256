/*
 * Fetches pages of the credit record and passes each page's record list to the view. The page
 * field holds the last page number requested: loadRecords and refreshRecords reset it to 1, and
 * loadMoreRecords increments it before sending and steps it back on failure. A response with
 * status 1 has result.data.points_record_list unwrapped for the view; other statuses and transport
 * failures go to failLoad. Each callback skips the view once release has cleared it.
 */
package com.melvovan.special.activities.creditsrecord;

import com.google.gson.reflect.TypeToken;
import com.melvovan.special.entity.response.CreditsRecordEntity;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.utils.http.ApiUrls;
import com.melvovan.special.utils.http.PrivateRequest;
import com.melvovan.special.utils.http.RequestFactory;
import com.melvovan.special.utils.http.ResultCallback;

import org.xutils.http.RequestParams;

public class CreditRecordPresenterImpl implements CreditRecordContract.CreditRecordPresenter {
    private CreditRecordContract.CreditRecordView view;
    /**
     * Always at least 1; the guarded decrements never take it below that.
     */
    private int page = 1;
    public CreditRecordPresenterImpl(CreditRecordContract.CreditRecordView view) {
        this.view = view;
    }

    public void loadRecords(){
        page = 1;
        RequestParams params = RequestFactory.getAuthorizeRequestParams(ApiUrls.CREDIT_RECORD);
        params.addBodyParameter("page",page+"");
        PrivateRequest.getInstance().send(params, new ResultCallback<Result<CreditsRecordEntity>>() {
            @Override
            protected void onSuccess(Result<CreditsRecordEntity> result) {
                if(view != null){
                    // status 1 marks a successful response
                    if(result.status == 1){
                        view.successLoad(result.data.points_record_list);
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
        }, new TypeToken<Result<CreditsRecordEntity>>(){}.getType());
    }

    public void loadMoreRecords() {
        RequestParams params = RequestFactory.getAuthorizeRequestParams(ApiUrls.CREDIT_RECORD);
        // Example: after the first load page is 1, so the first load-more sends 2; if that fails,
        // page returns to 1 and the retry sends 2 again.
        params.addBodyParameter("page",(++page)+"");
        PrivateRequest.getInstance().send(params, new ResultCallback<Result<CreditsRecordEntity>>() {
            @Override
            protected void onSuccess(Result<CreditsRecordEntity> result) {
                if(view != null){
                    if(result.status == 1){
                        view.successLoadMore(result.data.points_record_list);
                    }else{
                        // step back so the same page is requested again next time
                        if(page > 1){
                            page--;
                        }
                        view.failLoad(result);
                    }
                }
            }

            @Override
            protected void onFailure(String msg) {
                // The rollback runs before the view check, so the counter is corrected even after
                // release.
                if(page > 1){
                    page--;
                }
                if(view != null){
                    view.failLoad(msg);
                }
            }
        }, new TypeToken<Result<CreditsRecordEntity>>(){}.getType());
    }

    public void refreshRecords() {
        // Resetting here means a load-more after a refresh asks for page 2.
        page = 1;
        RequestParams params = RequestFactory.getAuthorizeRequestParams(ApiUrls.CREDIT_RECORD);
        params.addBodyParameter("page",page+"");
        PrivateRequest.getInstance().send(params, new ResultCallback<Result<CreditsRecordEntity>>() {
            @Override
            protected void onSuccess(Result<CreditsRecordEntity> result) {
                if(view != null){
                    if(result.status == 1){
                        view.successRefresh(result.data.points_record_list);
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
        }, new TypeToken<Result<CreditsRecordEntity>>(){}.getType());
    }
    @Override
    public void release() {
        // Dropping the view means callbacks still in flight skip the activity; System.gc only
        // requests a collection.
        if(view != null){
            view = null;
            System.gc();
        }
    }
}
