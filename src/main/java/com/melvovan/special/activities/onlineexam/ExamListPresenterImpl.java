/*
 * Fetches the exam list from EXAM_LIST with no body parameters. When status is 1, it hands the
 * parsed ExamItemStatus list to the view. Any other status passes the whole Result to failLoad,
 * and a transport failure passes its message to failLoad. release() clears the view, so later
 * replies are ignored.
 */
package com.melvovan.special.activities.onlineexam;

import com.google.gson.reflect.TypeToken;
import com.melvovan.special.entity.ExamItemStatus;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.utils.http.ApiUrls;
import com.melvovan.special.utils.http.DeployRequest;
import com.melvovan.special.utils.http.RequestFactory;
import com.melvovan.special.utils.http.ResultCallback;

import java.util.List;

import org.xutils.http.RequestParams;

public class ExamListPresenterImpl implements ExamListContract.ExamListPresenter{

    private ExamListContract.ExamListView view;

    public ExamListPresenterImpl(ExamListContract.ExamListView view){
        this.view = view;
    }

    public void loadExamList(){
        RequestParams params = RequestFactory.createParams(ApiUrls.EXAM_LIST);
        // The TypeToken carries the nested List<ExamItemStatus> type, so Gson builds typed list
        // items and not untyped maps.
        DeployRequest.getInstance().send(params, new ResultCallback<Result<List<ExamItemStatus>>>() {
            @Override
            protected void onSuccess(Result<List<ExamItemStatus>> result) {
                if(view != null){
                    if(result.status == 1){
                        view.successLoadList(result.data);
                    }else{
                        view.failLoad(result);
                    }
                }
            }


            @Override
            protected void onFailure(String errMsg) {
                if(view != null)
                    view.failLoad(errMsg);
            }
        }, new TypeToken<Result<List<ExamItemStatus>>>(){}.getType());
    }

    @Override
    public void release() {
        if(view!=null) {
            view = null;
            System.gc();
        }
    }
}
