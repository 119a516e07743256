/*
 * Fetches one student's test query grades from TEST_QUERY_GRADE_LIST for a given year and passes
 * the outcome to the view. Status 1 passes result.data to successLoadGradeList, any other status
 * passes the whole Result to failLoad, and a transport error passes its message. After release the
 * view is null, so responses that arrive later are ignored.
 */
package com.melvovan.special.activities.test_query_detail;

import com.google.gson.reflect.TypeToken;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.entity.response.TestQueryResponse;
import com.melvovan.special.utils.UrlStringUtils;
import com.melvovan.special.utils.http.ApiUrls;
import com.melvovan.special.utils.http.DeployRequest;
import com.melvovan.special.utils.http.RequestFactory;
import com.melvovan.special.utils.http.ResultCallback;

import org.xutils.http.RequestParams;

public class TestQueryPresenter implements TestQueryContract.TestQueryContractPresenter {

    private TestQueryContract.TestQueryContractView view;

    public TestQueryPresenter(TestQueryContract.TestQueryContractView view) {
        this.view = view;
    }

    public void loadGradeList(String year, String studentNum) {
        final RequestParams params = RequestFactory.create(ApiUrls.TEST_QUERY_GRADE_LIST);
        // year is already a String, so appending "" leaves it unchanged except that a null year
        // becomes the text "null".
        params.addBodyParameter("year_num", year + "");
        // student_num is sent only when it is present; otherwise the request goes out without it.
        if (UrlStringUtils.allPresent(studentNum)) {
            params.removeParameter("student_num"); // 防止有重复的同名参数
            params.addBodyParameter("student_num", studentNum + "");
        }
        DeployRequest.getInstance().send(params, new ResultCallback<Result<TestQueryResponse>>() {
            @Override
            protected void onSuccess(Result<TestQueryResponse> result) {
                if (view != null) {
                    if (result.status == 1) {
                        view.successLoadGradeList(result.data);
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
        }, new TypeToken<Result<TestQueryResponse>>() {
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
