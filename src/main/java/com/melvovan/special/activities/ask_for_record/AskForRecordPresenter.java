/*
 * Requests pages of a course's records from one list endpoint, sending page and course_id, and
 * keeps one page counter shared by all three requests. loadFirstPage and refreshList both reset
 * the counter to 1 and differ only in answering through successLoadList or successRefresh.
 * loadMore raises the counter first and answers through successLoadMore. In every request, status
 * 1 delivers the data, any other status calls failLoad with the Result, and a transport failure
 * calls failLoad with its message. After release clears the view, late callbacks skip it.
 */
package com.melvovan.special.activities.ask_for_record;

import com.google.gson.reflect.TypeToken;
import com.melvovan.special.entity.AskForItem;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.utils.http.ApiUrls;
import com.melvovan.special.utils.http.DeployRequest;
import com.melvovan.special.utils.http.RequestFactory;
import com.melvovan.special.utils.http.ResultCallback;

import java.util.List;

import org.xutils.http.RequestParams;

public class AskForRecordPresenter implements AskForRecordContract.Presenter {
    private AskForRecordContract.View view;
    /**
     * Number of the last page asked for; it is reset to 1 by the first load and by refresh, and
     * raised by each loadMore.
     */
    private int page = 1;

    public AskForRecordPresenter(AskForRecordContract.View view) {
        this.view = view;
    }

    public void loadFirstPage(String course_id) {
        page = 1;
        RequestParams params = RequestFactory.createParams(ApiUrls.ASK_FOR_RECORD_LIST);
        // The page number is sent as a decimal string, for example "1" here.
        params.addBodyParameter("page", "" + page);
        params.addBodyParameter("course_id", "" + course_id);
        DeployRequest.getInstance().post(params, new ResultCallback<Result<List<AskForItem>>>() {
            @Override
            protected void onSuccess(Result<List<AskForItem>> result) {
                if (null == view) {
                    return;
                }
                if (result.status == 1) {
                    view.successLoadList(result.data);
                } else {
                    view.failLoad(result);
                }
            }

            @Override
            protected void onFailure(String result) {
                if (null == view) {
                    return;
                }
                view.failLoad(result);
            }
        }, new TypeToken<Result<List<AskForItem>>>() {
        }.getType());
    }

    public void refreshList(String course_id) {
        // Same request as loadFirstPage; only the success callback differs, so the activity can
        // close its refresh spinner.
        page = 1;
        RequestParams params = RequestFactory.createParams(ApiUrls.ASK_FOR_RECORD_LIST);
        params.addBodyParameter("page", "" + page);
        params.addBodyParameter("course_id", "" + course_id);
        DeployRequest.getInstance().post(params, new ResultCallback<Result<List<AskForItem>>>() {
            @Override
            protected void onSuccess(Result<List<AskForItem>> result) {
                if (null == view) {
                    return;
                }
                if (result.status == 1) {
                    view.successRefresh(result.data);
                } else {
                    view.failLoad(result);
                }
            }

            @Override
            protected void onFailure(String result) {
                if (null == view) {
                    return;
                }
                view.failLoad(result);
            }
        }, new TypeToken<Result<List<AskForItem>>>() {
        }.getType());
    }

    public void loadMore(String course_id) {
        RequestParams params = RequestFactory.createParams(ApiUrls.ASK_FOR_RECORD_LIST);
        // The page is raised before sending. After the first page, the first loadMore asks for
        // page 2. The counter goes back when the request fails.
        params.addBodyParameter("page", "" + (++page));
        params.addBodyParameter("course_id", "" + course_id);
        DeployRequest.getInstance().post(params, new ResultCallback<Result<List<AskForItem>>>() {
            @Override
            protected void onSuccess(Result<List<AskForItem>> result) {
                if (null == view) {
                    return;
                }
                if (result.status == 1) {
                    view.successLoadMore(result.data);
                } else {
                    // For example, a rejected request for page 3 drops the counter to 2, so the
                    // next loadMore asks for page 3 again; the guard keeps it at 1 or above.
                    if (page > 1) page--;
                    view.failLoad(result);
                }
            }

            @Override
            protected void onFailure(String result) {
                // The counter is restored before the view check, so it is corrected even when the
                // view has been released.
                if (page > 1) page--;
                if (null == view) {
                    return;
                }
                view.failLoad(result);
            }
        }, new TypeToken<Result<List<AskForItem>>>() {
        }.getType());
    }


    @Override
    public void release() {
        if (null != view) {
            // Dropping the view makes every callback of a running request return early.
            view = null;
            System.gc();
        }
    }
}
