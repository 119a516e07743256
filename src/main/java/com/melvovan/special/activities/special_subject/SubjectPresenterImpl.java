/*
 * Requests one page of subjects from the server and passes the category list to the view, or
 * passes the failed result or message to failLoad. Each callback checks the view for null first,
 * so release makes replies that arrive later be ignored.
 */
package com.melvovan.special.activities.special_subject;

import com.google.gson.reflect.TypeToken;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.entity.response.SubjectResponse;
import com.melvovan.special.utils.http.ApiUrls;
import com.melvovan.special.utils.http.PrivateRequest;
import com.melvovan.special.utils.http.RequestFactory;
import com.melvovan.special.utils.http.ResultCallback;

import org.xutils.http.RequestParams;

/**
 * desc: 专题知识
 */

public class SubjectPresenterImpl implements SubjectContract.SubjectPresenter {


    private SubjectContract.SubjectView view;
    /**
     * loadSubjects sets this to 1 on every call, so each load asks for the first page.
     */
    private int pageNumber;

    public SubjectPresenterImpl(SubjectContract.SubjectView view) {
        this.view = view;
    }

    public void loadSubjects() {
        pageNumber = 1;
        RequestParams params = RequestFactory.create(ApiUrls.SUBJECT_LIST);
        params.addBodyParameter("page", pageNumber + "");
        PrivateRequest.getInstance().send(params, new ResultCallback<Result<SubjectResponse.SubjectEntity>>() {
            @Override
            protected void onSuccess(Result<SubjectResponse.SubjectEntity> result) {
                if (view != null) {
                    // Only status 1 counts as success; any other status passes the whole result to
                    // failLoad.
                    if (result.status == 1) {
                        // Passes categoryList as is; the view treats a null or empty list as the
                        // empty state.
                        view.successLoadList(result.data.categoryList);
                    } else {
                        view.failLoad(result);
                    }
                }
            }

            @Override
            protected void onFailure(String msg) {
                if (view != null) {
                    view.failLoad(msg);
                }
            }
        }, new TypeToken<Result<SubjectResponse.SubjectEntity>>() {
        }.getType());
    }

    /**
     * Nulling the view makes any pending reply skip the view; a second call does nothing.
     */
    @Override
    public void release() {
        if (view != null) {
            view = null;
            System.gc();
        }
    }
}
