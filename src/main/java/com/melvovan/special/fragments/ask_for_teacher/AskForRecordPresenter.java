/*
 * Fetches pages of AskForItem records for a course and status from the record-list endpoint and
 * passes them to the view. Each loader posts the page, course_id and status as body parameters.
 * loadFirstPage and refreshData reset page to 1, and loadNextPage increments it before sending. A
 * response with status 1 goes to the matching show method, and any other status or a transport
 * failure goes to failLoad. After release() the view is null and responses that arrive later are
 * dropped.
 */
package com.melvovan.special.fragments.ask_for_teacher;

import com.google.gson.reflect.TypeToken;
import com.melvovan.special.entity.AskForItem;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.utils.http.ApiUrls;
import com.melvovan.special.utils.http.DeployRequest;
import com.melvovan.special.utils.http.RequestFactory;
import com.melvovan.special.utils.http.ResultCallback;

import java.util.List;

import org.xutils.http.RequestParams;

public class AskForRecordPresenter implements AskForContract.AskForPresenter {

    private AskForContract.AskForView view;
    /**
     * The last page number requested; it starts at 1, and loadNextPage moves it to 2 for the first
     * extra page.
     */
    private int page = 1;

    public AskForRecordPresenter(AskForContract.AskForView view){
        this.view = view;
    }

    public void loadFirstPage(int status,String course_id){

        page = 1;

        RequestParams params = RequestFactory.create(ApiUrls.ASK_FOR_RECORD_LIST);
        params.addBodyParameter("page",""+page);
        // String concatenation sends a null course id as the text "null".
        params.addBodyParameter("course_id",""+course_id);
        params.addBodyParameter("status",""+status);//0待审批，2拒绝，1通过

        DeployRequest.getInstance().post(params, new ResultCallback<Result<List<AskForItem>>>(){
            @Override
            protected void onSuccess(Result<List<AskForItem>> result) {
                if (view != null){
                    if (result.status == 1){
                        view.showInitialData(result.data);
                    }else {
                        view.failLoad(result);
                    }
                }
            }

            @Override
            protected void onFailure(String error) {
                if (view != null){
                    view.failLoad(error);
                }
            }
        },new TypeToken<Result<List<AskForItem>>>() {}.getType());
    }

    public void refreshData(int status,String course_id) {
        // Builds the same request as loadFirstPage; the only difference is that success goes to
        // showRefreshData.
        page = 1;

        RequestParams params = RequestFactory.create(ApiUrls.ASK_FOR_RECORD_LIST);
        params.addBodyParameter("page",""+page);
        params.addBodyParameter("course_id",""+course_id);
        params.addBodyParameter("status",""+status);//0待审批，2拒绝，1通过

        DeployRequest.getInstance().post(params, new ResultCallback<Result<List<AskForItem>>>(){
            @Override
            protected void onSuccess(Result<List<AskForItem>> result) {
                if (view != null){
                    if (result.status == 1){
                        view.showRefreshData(result.data);
                    }else {
                        view.failLoad(result);
                    }
                }
            }
            @Override
            protected void onFailure(String error) {
                if (view != null){
                    view.failLoad(error);
                }
            }
        },new TypeToken<Result<List<AskForItem>>>() {}.getType());

    }

    public void loadNextPage(int status,String course_id) {
        RequestParams params = RequestFactory.create(ApiUrls.ASK_FOR_RECORD_LIST);
        // The increment happens before the request is sent: with page 1 this sends 2 and leaves
        // page at 2.
        params.addBodyParameter("page",""+(++page));
        params.addBodyParameter("course_id",""+course_id);
        params.addBodyParameter("status",""+status);//0待审批，2拒绝，1通过

        DeployRequest.getInstance().post(params, new ResultCallback<Result<List<AskForItem>>>(){
                @Override
                protected void onSuccess(Result<List<AskForItem>> result) {
                    if (view != null){
                        if (result.status == 1){
                            view.showMoreData(result.data);
                        }else {
                            // A rejected page is rolled back so the next pull-up asks for it
                            // again: after page 3 fails, page returns to 2 and the next call sends
                            // 3.
                            if (page > 1) page--;
                            view.failLoad(result);
                        }
                    }
                }
            @Override
            protected void onFailure(String error) {
                // On a transport failure the rollback happens even after release, while the view
                // is notified only if it is still set.
                if (page > 1) page--;
                if (view != null){
                    view.failLoad(error);
                }
            }
        },new TypeToken<Result<List<AskForItem>>>() {}.getType());
    }

    @Override
    public void release() {
        if (view != null) {
            // Nulling view makes the null checks in every pending callback drop their results.
            view = null;
            System.gc();
        }
    }
}
