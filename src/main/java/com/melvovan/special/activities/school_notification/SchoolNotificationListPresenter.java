/*
 * Fetches the school notification list one page at a time from the SCHOOL_NOTIFICATION_LIST
 * endpoint and reports each outcome to a view. load and refresh both reset page to 1 and send the
 * same request. loadMore advances page before sending and rolls it back if that request fails. A
 * status of 1 is success, and any other status passes the whole Result to failLoad. Every callback
 * checks view first, so once release clears it, late responses do nothing.
 */
package com.melvovan.special.activities.school_notification;

import com.google.gson.reflect.TypeToken;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.entity.response.SchoolNotificationEntity;
import com.melvovan.special.utils.http.ApiUrls;
import com.melvovan.special.utils.http.PrivateRequest;
import com.melvovan.special.utils.http.RequestFactory;
import com.melvovan.special.utils.http.ResultCallback;

import org.xutils.http.RequestParams;

/**
 * 描述:全校通知列表
 */

public class SchoolNotificationListPresenter implements SchoolNotificationContract.SchoolNotificationPresenter {

    /**
     * release sets this to null; every callback tests it before use, so responses that arrive
     * after release are dropped.
     */
    private SchoolNotificationContract.SchoolNotificationView view;
    /**
     * One-based page number. Only load and refresh reset it to 1.
     */
    private  int page =1;
    public SchoolNotificationListPresenter(SchoolNotificationContract.SchoolNotificationView view) {
        this.view = view;
    }

    /**
     * Requests page 1 and hands the list to successLoad. refresh sends the same request and
     * differs only in reporting through successRefresh.
     */
    public void load() {
        page=1;
        RequestParams params = RequestFactory.createParams(ApiUrls.SCHOOL_NOTIFICATION_LIST);
        //参数根据实际需求
        params.addBodyParameter("page",""+page);
        // The anonymous Gson TypeToken captures the full generic type
        // Result<SchoolNotificationEntity>, which a plain Class object cannot carry, so the
        // response can be parsed into it.
        PrivateRequest.getInstance().send(params, new ResultCallback<Result<SchoolNotificationEntity>>() {
            @Override
            protected void onSuccess(Result<SchoolNotificationEntity> result) {
                if (view != null) {
                    // A status of 1 hands only data.list to the view. Any other status passes the
                    // whole Result to failLoad, not just a message.
                    if (result.status == 1) {
                        view.successLoad(result.data.list);

                    } else {
                        view.failLoad(result);
                    }
                }
            }

            @Override
            protected void onFailure(String errorMsg) {
                if (view != null) {
                    view.failLoad(errorMsg);
                }

            }
        },new TypeToken<Result<SchoolNotificationEntity>>(){}.getType());
    }

    public void refresh() {
        // The reset matters because an earlier loadMore may have left page above 1.
        page=1;
        RequestParams params = RequestFactory.createParams(ApiUrls.SCHOOL_NOTIFICATION_LIST);
        //参数根据实际需求
        params.addBodyParameter("page",""+page);
        PrivateRequest.getInstance().send(params, new ResultCallback<Result<SchoolNotificationEntity>>() {
            @Override
            protected void onSuccess(Result<SchoolNotificationEntity> result) {
                if (view != null) {
                    if (result.status == 1) {
                        view.successRefresh(result.data.list);

                    } else {
                        view.failLoad(result);
                    }
                }
            }

            @Override
            protected void onFailure(String errorMsg) {
                if (view != null) {
                    view.failLoad(errorMsg);
                }

            }
        },new TypeToken<Result<SchoolNotificationEntity>>(){}.getType());
    }

    public void loadMore() {
        RequestParams params = RequestFactory.createParams(ApiUrls.SCHOOL_NOTIFICATION_LIST);
        //参数根据实际需求
        final int requestedPage = ++page;
        params.addBodyParameter("page",""+requestedPage);
        PrivateRequest.getInstance().send(params, new ResultCallback<Result<SchoolNotificationEntity>>() {
            @Override
            protected void onSuccess(Result<SchoolNotificationEntity> result) {
                if (view != null) {
                    if (result.status == 1) {
                        view.successLoadMore(result.data.list);

                    } else {
                        // Roll back only if page still equals the value sent. Suppose loadMore
                        // sent 2 and a refresh then reset page to 1; a late failure sees 1 ≠ 2 and
                        // leaves page alone instead of pushing it to 0.
                        if (page == requestedPage) page--;
                        view.failLoad(result);
                    }
                }
            }

            @Override
            protected void onFailure(String errorMsg) {
                // Unlike the onSuccess path, this rollback happens even when view is already null.
                if (page == requestedPage) page--;
                if (view != null) {
                    view.failLoad(errorMsg);
                }

            }
        },new TypeToken<Result<SchoolNotificationEntity>>(){}.getType());
    }

    @Override
    public void release() {
        // Dropping the view makes pending callbacks no-ops. System.gc only suggests a collection
        // run.
        if (view!=null){
            view=null;
            System.gc();
        }
    }

}
