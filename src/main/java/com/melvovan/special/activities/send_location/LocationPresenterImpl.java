/*
 * Supplies the address picker's data. It gets one location fix through LocationHelper, searches
 * for points of interest around a location, turns each hit into a LocationInfo and reports to the
 * view. Searches run asynchronously and share one page counter: searchNearby and refresh requests
 * restart at page 1, while load-more requests advance it. Results reach the view only while it is
 * attached, and release detaches it. Location error codes are also turned into toast messages
 * here.
 */
package com.melvovan.special.activities.send_location;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.melvovan.lp_base.uitls.NetworkUtils;
import com.melvovan.lp_base.uitls.ToastUtils;
import com.melvovan.special.R;
import com.melvovan.special.entity.LocationInfo;
import com.melvovan.special.location.LocationState;
import com.melvovan.special.utils.LocationHelper;
import com.melvovan.special.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class LocationPresenterImpl implements SendLocationContract.SendLocationPresenter {

    /**
     * The view passed in must be a SendLocationActivity, or the cast fails; this reference
     * supplies the Context for searches, toasts and LocationHelper.
     */
    private final SendLocationActivity activity;
    private LocationHelper locationHelper;
    /**
     * A 1-based page index shared by both search methods.
     */
    private int pageNum = 1;
    private SendLocationContract.SendLocationView view;
    public LocationPresenterImpl(SendLocationContract.SendLocationView view) {
        this.view = view;
        activity = ((SendLocationActivity) view);
    }

    public void startLocation() {
        // An existing helper is reused rather than replaced.
        if (locationHelper == null) {
            locationHelper = new LocationHelper(activity, new LocationHelper.LocationCallback() {
                @Override
                public void onLocation(AMapLocation aMapLocation) {
                    //关闭定位
                    stopLocation();
                    if (view != null) {
                        view.successLocationResult(aMapLocation);
                    }
                }
            });
        }
        // Asks for a single fix; the 1000 ms interval is set as well.
        locationHelper.setOnceLocation(true);
        locationHelper.setInterval(1000L);
        locationHelper.start();
    }


    public void stopLocation() {
        if (locationHelper != null) {
            locationHelper.stop();
            // Setting the field to null is how startLocation knows it must create a new helper.
            locationHelper = null;
        }
    }

    public void refreshNearby() {
        LocationInfo locationInfo = LocationState.getInstance().getLocation();
        if (locationInfo != null) {
            searchNearbyPage(locationInfo, true);
        } else if (view != null) {
            view.successRefreshLocation(null);
        }
    }

    public void loadMoreNearby() {
        LocationInfo locationInfo = LocationState.getInstance().getLocation();
        if (locationInfo != null) {
            searchNearbyPage(locationInfo, false);
        } else if (view != null) {
            view.successLoadMoreLocation(null);
        }
    }

    public void searchNearby(LocationInfo locationInfo) {
        pageNum = 1;
        // Asks for pages of 10 results tied to the city code; the bound below is a circle of 100 *
        // 1000 = 100000 metres around the given point.
        PoiSearch.Query query = new PoiSearch.Query("", "", locationInfo.cityCode);
        query.setPageSize(10);
        query.setPageNum(pageNum);
        PoiSearch poiSearch = new PoiSearch(activity, query);
        poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(locationInfo.lat, locationInfo.lng), 100 * 1000));
        poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult poiResult, int resultCode) {
                if (view != null) {
                    // Only result code 1000 is converted; any other code delivers null, which the
                    // view treats as having no more data.
                    List<LocationInfo> locations = resultCode == 1000 ? toLocationInfos(poiResult) : null;
                    view.successLoadLocation(locations);
                }
            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int resultCode) {

            }
        });
        poiSearch.searchPOIAsyn();
    }

    /**
     * Maps each POI to a LocationInfo using the snippet as the address, plus the POI's
     * coordinates, its city code and type 1, the same type successLocationResult gives the
     * device's own fix. Each snippet is also logged.
     */
    private List<LocationInfo> toLocationInfos(PoiResult poiResult) {
        List<LocationInfo> locations = new ArrayList<>();
        List<PoiItem> poiItems = poiResult.getPois();
        for (PoiItem item : poiItems) {
            item.getCityName();
            String snippet = item.getSnippet();
            LocationInfo info = new LocationInfo();
            LatLonPoint point = item.getLatLonPoint();
            info.address = snippet;
            info.lat = point.getLatitude();
            info.lng = point.getLongitude();
            info.cityCode = item.getCityCode();
            info.type = 1;
            locations.add(info);
            LogUtils.log("onPoiSearched", "" + snippet);
        }
        return locations;
    }

    /**
     * Paging example: a refresh sets pageNum to 1, and two later load-more calls ask for pages 2
     * and 3. searchNearby also resets it to 1, so the first load-more after it asks for page 2.
     * The radius here is 10 * 1000 = 10000 metres, a tenth of the one in searchNearby.
     */
    public void searchNearbyPage(LocationInfo locationInfo, final boolean refresh) {
        if (refresh) {
            pageNum = 1;
        } else {
            pageNum++;
        }
        PoiSearch.Query query = new PoiSearch.Query("", "", locationInfo.cityCode);
        query.setPageSize(10);
        query.setPageNum(pageNum);
        PoiSearch poiSearch = new PoiSearch(activity, query);
        poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(locationInfo.lat, locationInfo.lng), 10 * 1000));
        poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult poiResult, int resultCode) {
                if (view != null) {
                    List<LocationInfo> locations = resultCode == 1000 ? toLocationInfos(poiResult) : null;
                    // The refresh flag captured when the request was made decides which view
                    // callback gets the page.
                    if (refresh) {
                        view.successRefreshLocation(locations);
                    } else {
                        view.successLoadMoreLocation(locations);
                    }
                }
            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int resultCode) {

            }
        });
        poiSearch.searchPOIAsyn();
    }

    /**
     * @description 供外部调用，显示定位错误码
     */
    public void showLocateError(int errorCode) {
        // Without a network connection, the no-network message is shown whatever the error code.
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            ToastUtils.showTextToast(activity, activity.getString(R.string.unconnect_net));
        } else {
            // Codes 3 and 5 share a message, as do 12 and 13; code 4 reuses the no-network text.
            switch (errorCode) {
                case 2:
                    ToastUtils.showTextToast(activity, activity.getString(R.string.single_wifi_and_no_cell));
                    break;
                case 3:
                    ToastUtils.showTextToast(activity, activity.getString(R.string.exception_parameter));
                    break;
                case 4:
                    ToastUtils.showTextToast(activity, activity.getString(R.string.unconnect_net));
                    break;
                case 5:
                    ToastUtils.showTextToast(activity, activity.getString(R.string.exception_parameter));
                    break;
                case 6:
                    ToastUtils.showTextToast(activity, activity.getString(R.string.fail_location));
                    break;
                case 7:
                    ToastUtils.showTextToast(activity, activity.getString(R.string.invalid_key));
                    break;
                case 9:
                    ToastUtils.showTextToast(activity, activity.getString(R.string.fail_init_location_client));
                    break;
                case 11:
                    ToastUtils.showTextToast(activity, activity.getString(R.string.no_sim_card));
                    break;
                case 12:
                    ToastUtils.showTextToast(activity, activity.getString(R.string.no_permission));
                    break;
                case 13:
                    ToastUtils.showTextToast(activity, activity.getString(R.string.no_permission));
                    break;
                case 14:
                    ToastUtils.showTextToast(activity, activity.getString(R.string.no_enough_satellites));
                    break;
                // Unlisted codes add the number to the general failure text; for example, code 8
                // shows that text followed by "8".
                default:
                    ToastUtils.showTextToast(activity, activity.getString(R.string.fail_location) + errorCode + "");
                    break;
            }
        }
    }

    /**
     * Once view is null, any pending search or location callback skips its view call, because each
     * one checks for null first.
     */
    @Override
    public void release() {
        if (view != null) {
            view = null;
            System.gc();
        }
    }

}
