/*
 * Drives the splash screen's startup work for a SplashView: refreshing the stored token pair,
 * choosing an ad list from the network or the local database, and reporting ad status to two
 * endpoints. Each network call goes through PrivateRequest with a Gson TypeToken that describes
 * the Result shape, and its callback reports back to the view. The view field is the only shared
 * state. release() clears it, and after that each callback that checks it returns without touching
 * the screen.
 */
package com.melvovan.special.activities.splash;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.melvovan.lp_base.uitls.NetworkUtils;
import com.melvovan.special.common.AppContext;
import com.melvovan.special.common.AppPrefs;
import com.melvovan.special.entity.greendao.SchoolAdResponse;
import com.melvovan.special.entity.response.RefreshToken;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.utils.FileUtils;
import com.melvovan.special.utils.GreenDaoManager;
import com.melvovan.special.utils.LogUtils;
import com.melvovan.special.utils.SignRegionPicker;
import com.melvovan.special.utils.UrlStringUtils;
import com.melvovan.special.utils.http.ApiUrls;
import com.melvovan.special.utils.http.PrivateRequest;
import com.melvovan.special.utils.http.RequestFactory;
import com.melvovan.special.utils.http.ResultCallback;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

public class SplashPresenter implements SplashContract.ISplashPresenter {

    private SplashContract.SplashView view;

    public SplashPresenter(SplashContract.SplashView view) {
        this.view = view;
    }

    /**
     * Answers successRefreshToken(null) at once when there is no network or either stored token is
     * empty, so the view can carry on without waiting. Otherwise it posts both tokens, plus the
     * push registration id when one is stored, and answers later from the request callback.
     */
    public void refreshToken() {
        if (view == null) {
            return;
        }

        boolean networkAvailable = NetworkUtils.isNetworkAvailable(AppContext.getContext());

        if (!networkAvailable) {
            view.successRefreshToken(null);
            return;
        }

        String accessToken = AppPrefs.getAccessToken();
        String refreshToken = AppPrefs.getRefreshToken();
        if (TextUtils.isEmpty(accessToken) || TextUtils.isEmpty(refreshToken)) {
            view.successRefreshToken(null);
            return;
        }

        RequestParams params = RequestFactory.createRequest(ApiUrls.REFRESH_TOKEN_URL);
        params.addBodyParameter("access_token", "" + accessToken);
        params.addBodyParameter("refresh_token", "" + refreshToken);
        //添加推送id
        String jPushId = AppPrefs.getRegistrationId();
        if (!TextUtils.isEmpty(jPushId)) {
            params.addBodyParameter("jpush_id", "" + jPushId);
        }

        // The anonymous TypeToken subclass keeps the generic type Result<RefreshToken> at runtime
        // so the response can be parsed into it.
        TypeToken<Result<RefreshToken>> typeToken = new TypeToken<Result<RefreshToken>>() {
        };

        PrivateRequest.getInstance().send(params, new ResultCallback<Result<RefreshToken>>() {
            @Override
            protected void onSuccess(Result<RefreshToken> result) {
                if (view == null) {
                    return;
                }

                // Only status 1 counts as success and hands the new token data to the view. Any
                // other status goes to failRefreshToken, as a transport failure in onFailure does.
                if (result.status == 1) {

                    view.successRefreshToken(result.data);
                } else {
                    view.failRefreshToken();
                }
            }

            @Override
            protected void onFailure(String message) {
                if (view == null) {
                    return;
                }

                view.failRefreshToken();

            }
        }, typeToken.getType());
    }

    /**
     * 从数据库或者网络加载广告图
     */
    public void loadSchoolAd() {
        // Network availability is checked here and again inside loadSchoolAdFromNet. The second
        // check reports failLoadSchoolAd if connectivity is lost between the two.
        if (NetworkUtils.isNetworkAvailable(AppContext.getContext())) {
            LogUtils.log("getSchoolAd loadAdFromNet()");
            loadSchoolAdFromNet();
        } else {
            LogUtils.log("getSchoolAd loadAdFromDb()");
            loadSchoolAdFromDb();
        }
    }

    /**
     * 尝试从网络加载广告图
     */
    private void loadSchoolAdFromNet() {
        if (!NetworkUtils.isNetworkAvailable(AppContext.getContext())) {
            view.failLoadSchoolAd();
            return;
        }

        RequestParams params = RequestFactory.createRequest(ApiUrls.SCHOOL_AD_URL);
        // Any school_id already in the params is removed first, so one is sent only for a
        // logged-in user who does not need to log in again. Otherwise the request goes without a
        // school id.
        params.removeParameter("school_id");
        if (AppPrefs.isLoggedIn() && !AppPrefs.isNeedRelogin()) {
            LogUtils.log("isLogin ");
            params.addBodyParameter("school_id", "" + AppPrefs.getSchoolId());
        } else {
            LogUtils.log("isNotLogin ");
        }

        TypeToken<Result<List<SchoolAdResponse>>> typeToken = new TypeToken<Result<List<SchoolAdResponse>>>() {
        };

        PrivateRequest.getInstance().send(params, new ResultCallback<Result<List<SchoolAdResponse>>>() {
            @Override
            protected void onSuccess(Result<List<SchoolAdResponse>> result) {
                if (view == null)
                    return;
                if (result.status == 1) {
                    // With a non-empty list, the ads already stored for today are shown first, and
                    // the new list is then filtered and downloaded for later. An empty list
                    // reports failure and deletes the stored ads for this user id.
                    if (result != null && !SignRegionPicker.isEmpty(result.data)) {
                        LogUtils.log("loadAdFromNet()" + result.data + "");
                        loadSchoolAdFromDb();
                        //下载储存学校广告图片
                        saveValidAds(result.data);
                    } else {
                        view.failLoadSchoolAd();
                        GreenDaoManager.getInstance().deleteSchoolAds(AppPrefs.getUserId());
                    }

                } else {
                    // A status other than 1, or a failed request, falls back to whatever ads the
                    // database holds for the current time.
                    loadSchoolAdFromDb();
                }
            }

            @Override
            protected void onFailure(String message) {
                if (view == null)
                    return;
                loadSchoolAdFromDb();
            }
        }, typeToken.getType());
    }

    /**
     * 尝试从数据库加载广告图
     */
    private void loadSchoolAdFromDb() {
        if (view == null)
            return;
        // queryCurrentDayAds is given the current time in milliseconds. An empty result reports
        // failure, and anything else goes straight to successLoadSchoolAd.
        long currentTime = System.currentTimeMillis();
        List<SchoolAdResponse> currentDayAds = GreenDaoManager.getInstance().queryCurrentDayAds(currentTime);
        if (SignRegionPicker.isEmpty(currentDayAds)) {
            LogUtils.log("loadAdFromDb currentDayAds is null");
            view.failLoadSchoolAd();
        } else {
            view.successLoadSchoolAd(currentDayAds);
        }
    }

    /**
     * 存储广告资源
     *
     * @param schoolAdResponses
     */
    private void saveValidAds(List<SchoolAdResponse> schoolAdResponses) {
        // A null or empty list returns before any download is started.
        if (schoolAdResponses == null || schoolAdResponses.size() == 0) {
            LogUtils.log("schoolAdResponses == null || schoolAdResponses.size() == 0");
            return;
        }

        int size = schoolAdResponses.size();
        long millis = System.currentTimeMillis();
        ArrayList<SchoolAdResponse> adResponses = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            SchoolAdResponse schoolAdResponse = schoolAdResponses.get(i);
            // An ad is kept only if it is non-null, its advert_url passes
            // UrlStringUtils.allPresent, and the current time lies inside its window, inclusive at
            // both ends. The filtered list is handed to the downloader even when it is empty.
            if (schoolAdResponse != null && UrlStringUtils.allPresent(schoolAdResponse.advert_url)) {
                // start_time and end_time are in seconds and are multiplied by 1000L, so the
                // comparison with System.currentTimeMillis() is done in long milliseconds. For
                // example, start_time 1000 and end_time 2000 accept any millis from 1,000,000 to
                // 2,000,000.
                if (millis >= schoolAdResponse.start_time * 1000L && millis <= schoolAdResponse.end_time * 1000L) {
                    //在有效期内,则加入新的集合
                    adResponses.add(schoolAdResponse);
                }
            }
        }
        //下载储存学校广告图片
        FileUtils.downloadAdResources(AppContext.getContext(), adResponses);
    }

    /**
     * Sends nothing without a network. Otherwise it posts the same type, record_status and id to
     * both the record endpoint and its V2 endpoint, one after the other, without waiting for
     * either.
     */
    public void reportAdStatus(int adType, int recordStatus, String id) {
        if (NetworkUtils.isNetworkAvailable(AppContext.getContext())) {
            sendAdRecordStatus(adType, recordStatus, id);
            sendAdRecordStatusV2(adType, recordStatus, id);
        }
    }

    /**
     * The response is not passed back to the view, whatever the outcome.
     */
    private void sendAdRecordStatus(int adType, int recordStatus, final String id) {
        RequestParams params = RequestFactory.createRequest(ApiUrls.AD_RECORD_STATUS_URL);
        params.addBodyParameter("type", "" + adType);
        params.addBodyParameter("record_status", "" + recordStatus);
        params.addBodyParameter("id", "" + id);

        TypeToken<Result> typeToken = new TypeToken<Result>() {
        };

        PrivateRequest.getInstance().send(params, new ResultCallback<Result>() {
            @Override
            protected void onSuccess(Result result) {
                if (view == null)
                    return;
                if (result.status == 1) {

                }
            }

            @Override
            protected void onFailure(String message) {
                if (view == null)
                    return;
            }
        }, typeToken.getType());
    }

    /**
     * Uses the same request body as sendAdRecordStatus, sent to the V2 URL, and its outcome is
     * likewise kept from the view.
     */
    private void sendAdRecordStatusV2(int adType, int recordStatus, final String id) {
        RequestParams params = RequestFactory.createRequest(ApiUrls.AD_RECORD_STATUS_V2_URL);
        params.addBodyParameter("type", "" + adType);
        params.addBodyParameter("record_status", "" + recordStatus);
        params.addBodyParameter("id", "" + id);

        TypeToken<Result> typeToken = new TypeToken<Result>() {
        };

        PrivateRequest.getInstance().send(params, new ResultCallback<Result>() {
            @Override
            protected void onSuccess(Result result) {
                if (view == null)
                    return;
                if (result.status == 1) {
                }
            }

            @Override
            protected void onFailure(String message) {
                if (view == null)
                    return;
            }
        }, typeToken.getType());
    }

    @Override
    public void release() {
        if (view != null) {
            view = null;
            System.gc();
        }
    }
}
