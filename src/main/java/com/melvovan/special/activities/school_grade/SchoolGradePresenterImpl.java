/*
 * Posts a term id to the grade list endpoint and routes the parsed reply to the view it was built
 * with. A reply with status 1 delivers its data to successLoadList; any other status passes the
 * whole result to failLoad, and transport failures pass the error message. After release the view
 * reference is null, so replies that arrive later are dropped.
 */
package com.melvovan.special.activities.school_grade;

import com.google.gson.reflect.TypeToken;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.entity.response.SchoolGradeResponse;
import com.melvovan.special.utils.http.ApiUrls;
import com.melvovan.special.utils.http.PrivateRequest;
import com.melvovan.special.utils.http.RequestFactory;
import com.melvovan.special.utils.http.ResultCallback;

import org.xutils.http.RequestParams;

public class SchoolGradePresenterImpl implements SchoolGradeContract.SchoolGradePresenter {
    private SchoolGradeContract.SchoolGradeView view;

    public SchoolGradePresenterImpl(SchoolGradeContract.SchoolGradeView view) {
        this.view = view;
    }

    public void loadGradeList(long term_id) {
        RequestParams params = RequestFactory.create(ApiUrls.SCHOOL_GRADE_LIST);
        // The id is sent as its decimal string, e.g. 42 becomes "42"; 0 is sent when the activity
        // had no term id.
        params.addBodyParameter("term_id", term_id + "");
        // The TypeToken passed as the last argument gives the callback the full generic type, so
        // the reply is parsed as Result<SchoolGradeResponse>.
        PrivateRequest.getInstance().send(params, new ResultCallback<Result<SchoolGradeResponse>>() {
            @Override
            protected void onSuccess(Result<SchoolGradeResponse> data) {
                if (view != null) {
                    if (data.status == 1) {
                        view.successLoadList(data.data);
                    } else {
                        view.failLoad(data);
                    }
                }
            }

            @Override
            protected void onFailure(String errorMsg) {
                if (view != null) {
                    view.failLoad(errorMsg);
                }
            }
        }, new TypeToken<Result<SchoolGradeResponse>>() {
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
