/*
 * Gets the pre-run status for a StatusBeforeRunView, preferring a copy cached in GreenDao while it
 * is fresh. loadStatus parses the cached JSON and hands it over if its age, taken from the time
 * kept in UserLocalStore, is within the copy's cache_time or the device is offline; otherwise
 * fetchStatusFromNet asks the server. A good reply goes to the view and then into the cache with a
 * new time, while a bad reply or failure gives the view the cached copy, or null, before failLoad.
 * sendFeedback posts a text and does nothing with the reply.
 */
package com.melvovan.special.base;

import com.google.gson.reflect.TypeToken;
import com.melvovan.lp_base.uitls.NetworkUtils;
import com.melvovan.special.common.AppContext;
import com.melvovan.special.common.AppPrefs;
import com.melvovan.special.entity.greendao.StatusBeforeRunInfo;
import com.melvovan.special.entity.response.Feedback;
import com.melvovan.special.entity.response.GetStatusBeforeRun141;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.utils.GreenDaoManager;
import com.melvovan.special.utils.GsonUtils;
import com.melvovan.special.utils.LogUtils;
import com.melvovan.special.utils.UserLocalStore;
import com.melvovan.special.utils.http.ApiUrls;
import com.melvovan.special.utils.http.PrivateRequest;
import com.melvovan.special.utils.http.RequestFactory;
import com.melvovan.special.utils.http.ResultCallback;

import org.xutils.http.RequestParams;

public class StatusBeforeRunPresenter {

    private StatusBeforeRunView view;

    public StatusBeforeRunPresenter(StatusBeforeRunView view) {
        this.view = view;
    }

    /**
     * 更新跑前状态
     */
    public void loadStatus() {
        StatusBeforeRunInfo statusBeforeRunInfo = GreenDaoManager.getInstance().queryStatusBeforeRun();
        if (statusBeforeRunInfo == null) {
            LogUtils.log("statusBeforeRunInfo is null");
            fetchStatusFromNet();
        } else {
            LogUtils.log("statusBeforeRunInfo is null");
            // Gson gives null for a null string, which falls to the network fetch in the else
            // branch below.
            GetStatusBeforeRun141 statusBeforeRun141 = GsonUtils.getGson().fromJson(statusBeforeRunInfo.statusBeforeRun, GetStatusBeforeRun141.class);
            if (statusBeforeRun141 != null) {
                LogUtils.log("statusBeforeRun141 is not null");
                // cache_time is in seconds and is scaled to milliseconds: with cache_time 600 and
                // a last load 11 minutes ago, 660000 > 600000 and the copy is stale. The long
                // literal keeps the product in long arithmetic.
                if (System.currentTimeMillis() - UserLocalStore.getLastLoadSchoolStatusTimeStamp() > statusBeforeRun141.cache_time * 1000L) {
                    LogUtils.log("getLastLoadSchoolStatusTimeStamp 缓存已经过期");
                    if (NetworkUtils.isNetworkAvailable(AppContext.getContext())) {
                        LogUtils.log("getStatusBeforeRunFromNet 联网");
                        fetchStatusFromNet();
                    } else {
                        // Offline, a stale copy is still shown rather than nothing.
                        LogUtils.log("getStatusBeforeRunFromNet 断网");
                        view.successGetStatus(statusBeforeRun141);
                    }
                } else {
                    LogUtils.log("getLastLoadSchoolStatusTimeStamp 缓存未过期");
                    view.successGetStatus(statusBeforeRun141);
                }
            } else {
                LogUtils.log("statusBeforeRun141 is null");
                fetchStatusFromNet();
            }

        }
    }


    /**
     * Calling this directly skips the freshness check in loadStatus.
     */
    public void fetchStatusFromNet() {
        LogUtils.log("getStatusBeforeRunFromNet（）");
        RequestParams params = RequestFactory.createParams(ApiUrls.statusBeforeRun);
        PrivateRequest.getInstance().send(params, new ResultCallback<Result<GetStatusBeforeRun141>>() {
            @Override
            protected void onSuccess(Result<GetStatusBeforeRun141> response) {
                if (response.status == 1) {
                    GetStatusBeforeRun141 data = response.data;
                    // The view gets the data before it is cached, and if data is null only the
                    // load time moves.
                    view.successGetStatus(data);
                    cacheStatus(data);
                } else {
                    // On a bad status the view first gets the cached copy, then failLoad, so it
                    // sees two callbacks in a row.
                    loadCachedStatus();
                    view.failLoad(response);
                }
            }

            @Override
            protected void onFailure(String error) {
                loadCachedStatus();
                view.failLoad(error);
            }
        }, new TypeToken<Result<GetStatusBeforeRun141>>() {
        }.getType());
    }

    /**
     * With nothing cached, successGetStatus receives null.
     */
    private void loadCachedStatus() {
        StatusBeforeRunInfo statusBeforeRunInfo = GreenDaoManager.getInstance().queryStatusBeforeRun();
        if (statusBeforeRunInfo == null) {
            view.successGetStatus(null);
        } else {
            GetStatusBeforeRun141 statusBeforeRun141 = GsonUtils.getGson().fromJson(statusBeforeRunInfo.statusBeforeRun, GetStatusBeforeRun141.class);
            view.successGetStatus(statusBeforeRun141);
        }
    }


    /**
     * The load time is stored even when data is null, which restarts the freshness clock for
     * whatever copy is already cached.
     */
    private void cacheStatus(GetStatusBeforeRun141 data) {
        LogUtils.log("insertStatus 更新上一次的缓存时间");
        //更新缓存时间
        UserLocalStore.setLastLoadSchoolStatusTimeStamp(System.currentTimeMillis());
        if (data != null) {
            LogUtils.log("insertStatus 更新缓存");
            StatusBeforeRunInfo bean = new StatusBeforeRunInfo();
            bean.statusBeforeRun = GsonUtils.getGson().toJson(data);
            // loadStatus does not compare this row timestamp; its age check reads the time in
            // UserLocalStore.
            bean.timestamp = System.currentTimeMillis();
            bean.uid = AppPrefs.getUserId();

            GreenDaoManager.getInstance().insertStatusBeforeRun(bean);
        }
    }

    /**
     * The text gets a fixed prefix and a trailing newline, so "slow GPS" is sent as " goRun ! slow
     * GPS\n"; type and phone are fixed values.
     */
    public void sendFeedback(String feedback) {
        RequestParams params = RequestFactory.createParams(ApiUrls.feedback);
        params.addBodyParameter("type", "1");
        params.addBodyParameter("phone", "10000000000");
        params.addBodyParameter("content", " goRun ! " + feedback + "\n");
        PrivateRequest.getInstance().send(params, new ResultCallback<Result<Feedback>>() {

            @Override
            protected void onSuccess(Result<Feedback> response) {
            }

            @Override
            protected void onFailure(String error) {
            }
        }, new TypeToken<Result<Feedback>>() {
        }.getType());
    }

}
