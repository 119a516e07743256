/*
 * Fetches one year's run records for the fragment, page by page, from the records endpoint, and
 * caches each successful result in the local database along with the user's totals. loadRecords
 * uses the server when a network is available and otherwise builds a response from the cache.
 * refresh resets to page 1, and loadMore advances one page. All three request paths share one page
 * counter. Every callback checks view first, and release nulls it, so results arriving after
 * release are dropped.
 */
package com.melvovan.special.activities.school_run_record;

import com.google.gson.reflect.TypeToken;
import com.melvovan.lp_base.uitls.NetworkUtils;
import com.melvovan.special.common.AppContext;
import com.melvovan.special.common.AppPrefs;
import com.melvovan.special.entity.response.DRRecordWithTotalDistance;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.entity.response.RunRecordEntity;
import com.melvovan.special.utils.GreenDaoManager;
import com.melvovan.special.utils.SignRegionPicker;
import com.melvovan.special.utils.UserLocalStore;
import com.melvovan.special.utils.http.ApiUrls;
import com.melvovan.special.utils.http.PrivateRequest;
import com.melvovan.special.utils.http.RequestFactory;
import com.melvovan.special.utils.http.ResultCallback;

import java.util.Collections;
import java.util.List;

import org.xutils.http.RequestParams;

public class DirectionRunRecordPresenter implements DirectionRunRecordContract.Presenter {

    private DirectionRunRecordContract.View view;
    /**
     * The current server page, starting at 1. loadRecordsFromServer sends it unchanged, so a
     * reload after paging asks for the latest page, not the first.
     */
    private int page = 1;

    public DirectionRunRecordPresenter(DirectionRunRecordContract.View view) {
        this.view = view;
    }

    public void loadRecords(String year) {
        if (NetworkUtils.isNetworkAvailable(AppContext.getContext())) {
            loadRecordsFromServer(year);
        } else {
            loadLocalRecords(year);
        }
    }

    private void loadLocalRecords(String year) {
        if (view != null) {
            // Cached rows for the year are reversed before use. The totals come from values stored
            // by saveRecords, not from summing these rows.
            List<RunRecordEntity> records = GreenDaoManager.getInstance().queryRunRecordsByYear(year);
            if (!SignRegionPicker.isEmpty(records)) {
                Collections.reverse(records);
                float totalDistance = UserLocalStore.getTotalDistance();
                int totalRunNum = UserLocalStore.getTotalRunNum();
                DRRecordWithTotalDistance totalRecords = new DRRecordWithTotalDistance();
                totalRecords.total_distance = totalDistance;
                totalRecords.total_num = totalRunNum;
                totalRecords.list = records;
                view.onRecordsLoaded(totalRecords);
            } else {
                // null tells the view nothing is cached, so it shows its local records or the
                // empty state.
                view.onRecordsLoaded(null);
            }
        }
    }

    private void loadRecordsFromServer(String year) {

        RequestParams params = RequestFactory.create(ApiUrls.DIRECTION_RUN_RECORDS);
        params.addBodyParameter("page", "" + page);
        params.addBodyParameter("year", "" + year);

        PrivateRequest.getInstance().send(params, new ResultCallback<Result<DRRecordWithTotalDistance>>() {
            @Override
            protected void onSuccess(Result<DRRecordWithTotalDistance> result) {
                if (view != null) {
                    // Status 1 is success; any other status is passed to the view as a failure.
                    if (result.status == 1) {
                        view.onRecordsLoaded(result.data);
                        // The view is updated before the cache write, so the list is filled first.
                        saveRecords(result.data);
                    } else {
                        view.failLoad(result);
                    }
                }
            }

            @Override
            protected void onFailure(String message) {
                if (view != null)
                    view.failLoad(message);
            }
        }, new TypeToken<Result<DRRecordWithTotalDistance>>() {
        }.getType());
    }

    private void saveRecords(DRRecordWithTotalDistance records) {
        if (records != null) {
            if (!SignRegionPicker.isEmpty(records.list)) {
                int size = records.list.size();
                long userId = AppPrefs.getUserId();
                for (int i = 0; i < size; i++) {
                    // Each record is stamped with the signed-in user's id before insertion.
                    records.list.get(i).uid = userId;
                }
                GreenDaoManager.getInstance().insertRunRecords(records.list);
            }

            // Totals are stored even when the list is empty, so the offline path shows the latest
            // server totals.
            UserLocalStore.setTotalDistanceAndRunNum(records.total_distance, records.total_num);
        }
    }

    public void loadMore(String year) {
        RequestParams params = RequestFactory.create(ApiUrls.DIRECTION_RUN_RECORDS);
        // Pre-increment: page 1 becomes 2 and page 2 is requested.
        params.addBodyParameter("page", "" + (++page));
        params.addBodyParameter("year", "" + year);

        PrivateRequest.getInstance().send(params, new ResultCallback<Result<DRRecordWithTotalDistance>>() {
            @Override
            protected void onSuccess(Result<DRRecordWithTotalDistance> result) {
                if (view != null) {
                    if (result.status == 1) {
                        view.onMoreRecordsLoaded(result.data);
                        saveRecords(result.data);
                    } else {
                        // Rolls back the increment so a retried pull-up asks for the same page;
                        // the counter never drops below 1.
                        if (page > 1) page--;
                        view.failLoad(result);
                    }
                }
            }

            @Override
            protected void onFailure(String message) {
                // Uses the same rollback on a transport failure, done before the view check.
                if (page > 1) page--;
                if (view != null)
                    view.failLoad(message);
            }
        }, new TypeToken<Result<DRRecordWithTotalDistance>>() {
        }.getType());
    }

    public void refresh(String year) {
        // Resets paging so loadMore continues from page 2 after a refresh.
        page = 1;
        RequestParams params = RequestFactory.create(ApiUrls.DIRECTION_RUN_RECORDS);
        params.addBodyParameter("page", "" + page);
        params.addBodyParameter("year", "" + year);

        PrivateRequest.getInstance().send(params, new ResultCallback<Result<DRRecordWithTotalDistance>>() {
            @Override
            protected void onSuccess(Result<DRRecordWithTotalDistance> result) {
                if (view != null) {
                    if (result.status == 1) {
                        view.onRecordsRefreshed(result.data);
                        saveRecords(result.data);
                    } else {
                        view.failLoad(result);
                    }
                }
            }

            @Override
            protected void onFailure(String message) {
                if (view != null)
                    view.failLoad(message);
            }
        }, new TypeToken<Result<DRRecordWithTotalDistance>>() {
        }.getType());
    }

    @Override
    public void release() {
        if (view != null) {
            // Once view is null, every pending callback returns without touching the fragment.
            view = null;
            System.gc();
        }

    }
}
