/*
 * Loads the nearby-school list for the choose-school screen, from a local cache or from the
 * server. loadSchools first reads the cached record through GreenDaoManager. With no record, it
 * requests the list with a cache_time of 0. With a record and no network connection, it parses the
 * cached JSON. Otherwise it requests the list and sends the record's cache_time. Results go back
 * through the view field, which release clears, and every callback checks it first.
 */
package com.melvovan.special.activities.choose_school;

import com.google.gson.reflect.TypeToken;
import com.melvovan.lp_base.uitls.NetworkUtils;
import com.melvovan.special.common.AppContext;
import com.melvovan.special.common.AppPrefs;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.entity.response.SchoolListInfo;
import com.melvovan.special.entity.response.SchoolListResponse;
import com.melvovan.special.utils.GsonUtils;
import com.melvovan.special.utils.GreenDaoManager;
import com.melvovan.special.utils.UrlStringUtils;
import com.melvovan.special.utils.UserLocalStore;
import com.melvovan.special.utils.http.ApiUrls;
import com.melvovan.special.utils.http.PrivateRequest;
import com.melvovan.special.utils.http.RequestFactory;
import com.melvovan.special.utils.http.ResultCallback;

import org.xutils.http.RequestParams;

/**
 * 获取附近学校列表，无网络时读取缓存
 */

public class NearbySchoolPresenter implements ChooseSchoolContract.Presenter {

    /**
     * Set once in the constructor and nulled by release. A null view makes both the cache path and
     * the network callbacks drop their results silently.
     */
    private ChooseSchoolContract.IView view;

    public NearbySchoolPresenter(ChooseSchoolContract.IView view) {
        this.view = view;
    }

    @Override
    public void release() {
        // Only the first call does anything, because later calls find view already null.
        if (view != null) {
            view = null;
            System.gc();
        }
    }


    /**
     * Three outcomes. With no cached record, it fetches with cacheTime 0. With a cached record and
     * no network, it shows the cache and makes no request. With a cached record and a network, it
     * fetches and passes the record's cache_time.
     */
    public void loadSchools(String latitude, String longitude, String province, String city) {
        SchoolListInfo schoolListInfo = GreenDaoManager.getInstance().querySchoolList();
        if (schoolListInfo == null) {
            fetchNearbySchools(latitude, longitude, province, city, 0L);
        } else {
            long cacheTime = schoolListInfo.cache_time;
            if (!NetworkUtils.isNetworkConnected(AppContext.getContext())) {
                loadFromCache(schoolListInfo);
            } else {
                fetchNearbySchools(latitude, longitude, province, city, cacheTime);
            }
        }
    }

    private void loadFromCache(SchoolListInfo schoolListInfo) {
        if (view != null) {
            // The cached record stores the response as a JSON string in its schoolListInfo field,
            // so it is parsed back into a SchoolListResponse here.
            SchoolListResponse schoolListResponse = GsonUtils.getGson().fromJson(schoolListInfo.schoolListInfo, SchoolListResponse.class);
            view.successGetNearbySchool(schoolListResponse);
        }
    }


    /**
     * 获取附近学校
     */
    public void fetchNearbySchools(String latitude, String longitude, String province, String city, long cacheTime) {
        RequestParams params = RequestFactory.createParams(ApiUrls.NEARBY_SCHOOL_LIST);
        // Each of the four location parameters is checked on its own. If allPresent rejects a
        // value, the matching AppPrefs default is sent instead, so the request always carries lat,
        // lng, province and city.
        if (UrlStringUtils.allPresent(latitude)) {
            params.addBodyParameter("lat", latitude);
        } else {
            params.addBodyParameter("lat", AppPrefs.defaultLatitude + "");
        }

        if (UrlStringUtils.allPresent(longitude)) {
            params.addBodyParameter("lng", longitude);
        } else {
            params.addBodyParameter("lng", AppPrefs.defaultLongitude + "");
        }
        if (UrlStringUtils.allPresent(province)) {
            params.addBodyParameter("province", province);
        } else {
            params.addBodyParameter("province", AppPrefs.defaultProvince);
        }

        if (UrlStringUtils.allPresent(city)) {
            params.addBodyParameter("city", city);
        } else {
            params.addBodyParameter("city", AppPrefs.defaultCity);
        }

        // This is 0 when loadSchools found no cached record.
        params.addBodyParameter("cache_time", cacheTime + "");
        PrivateRequest.getInstance().send(params, new ResultCallback<Result<SchoolListResponse>>() {
            @Override
            protected void onSuccess(Result<SchoolListResponse> result) {
                if (view != null) {
                    SchoolListResponse response = result.data;
                    // Status 1 means success. The response is passed through
                    // UserLocalStore.cacheSchoolList, and the view gets the value that call
                    // returns. Any other status hands the whole Result to failLoad.
                    if (result.status == 1) {
                        response = UserLocalStore.cacheSchoolList(response);
                        view.successGetNearbySchool(response);
                    } else {
                        view.failLoad(result);
                    }
                }
            }

            @Override
            protected void onFailure(String errorMsg) {
                // Request-level failures give only a message string, unlike the status failure
                // above, which passes the Result object.
                if (view != null) {
                    view.failLoad(errorMsg);
                }
            }
        }, new TypeToken<Result<SchoolListResponse>>() {
        }.getType());
    }
}
