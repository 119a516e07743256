/*
 * Fetches the school list through PublicRequest and passes it to the attached view. Status 1 hands
 * the data to successGetPrivateSchoolList, any other status hands the whole response to failLoad,
 * and a transport error hands over its message. release drops the view, so responses arriving
 * afterwards are ignored.
 */
package com.melvovan.special.activities.privateschool;

import com.google.gson.reflect.TypeToken;
import com.melvovan.special.entity.private_login.PrivateSchool;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.utils.http.ApiEndpoint;
import com.melvovan.special.utils.http.PublicRequest;
import com.melvovan.special.utils.http.RequestFactory;
import com.melvovan.special.utils.http.ResultCallback;

import java.util.List;

import org.xutils.http.RequestParams;

public class SchoolPresenterImpl implements SchoolContract.SchoolPresenter {

    /**
     * Null after release; both callbacks test it before reporting.
     */
    private SchoolContract.SchoolView view;

    public SchoolPresenterImpl(SchoolContract.SchoolView view) {
        this.view = view;
    }

    @Override
    public void release() {
        if (view != null) {
            view = null;
            System.gc();
        }
    }

    public void requestSchools() {
        //获取学校
        RequestParams params = RequestFactory.createParams(ApiEndpoint.SCHOOL_LIST);
        PublicRequest.getInstance().send(params, new ResultCallback<Result<List<PrivateSchool>>>() {
            @Override
            protected void onSuccess(Result<List<PrivateSchool>> response) {
                if (view != null) {
                    // Status 1 marks success. The data is passed on without checks, and the
                    // activity tests it for emptiness.
                    if (response.status == 1) {
                        view.successGetPrivateSchoolList(response.data);
                    } else {
                        view.failLoad(response);
                    }
                }

            }

            @Override
            protected void onFailure(String error) {
                if (view != null) {
                    view.failLoad(error);
                }
            }
        }, new TypeToken<Result<List<PrivateSchool>>>() {
        }.getType());
    }
}
