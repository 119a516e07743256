/*
 * Drives the run screen: it configures the AMap, runs continuous location through LocationHelper,
 * and sends three server requests whose results it hands back to the view. The view passed in must
 * be a DirectionRunActivity, because the same object serves as location source, map listener and
 * context. Each request callback passes null to the view on failure or on any status other than 1,
 * and skips the view once release() has cleared it.
 */
package com.melvovan.special.activities.school_run;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.UiSettings;
import com.google.gson.reflect.TypeToken;
import com.melvovan.lp_base.uitls.ToastUtils;
import com.melvovan.special.R;
import com.melvovan.special.entity.LogReport;
import com.melvovan.special.entity.RealLogPoint;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.entity.response.ServerTimeStamp;
import com.melvovan.special.log.LogReporter;
import com.melvovan.special.utils.LocationHelper;
import com.melvovan.special.utils.http.ApiUrls;
import com.melvovan.special.utils.http.PrivateRequest;
import com.melvovan.special.utils.http.RequestFactory;
import com.melvovan.special.utils.http.ResultCallback;

import java.util.List;

import org.xutils.http.RequestParams;

public class RunPresenter implements RunContract.Presenter {

    private DirectionRunActivity activity;
    private RunContract.View view;
    private LocationHelper locationHelper;


    public RunPresenter(RunContract.View view) {
        this.view = view;
        // The cast throws ClassCastException for any other RunContract.View implementation.
        activity = (DirectionRunActivity) view;
    }

    /**
     * 初始化地图属性
     */
    public void setupMap(AMap aMap) {
        if (aMap != null) {
            UiSettings uiSettings = aMap.getUiSettings();
            // Negative margins of -200 shift the map logo beyond its default bottom-left position.
            uiSettings.setLogoBottomMargin(-200);
            uiSettings.setLogoLeftMargin(-200);
            uiSettings.setZoomControlsEnabled(false);
            uiSettings.setCompassEnabled(false);
            uiSettings.setScaleControlsEnabled(true);
            uiSettings.setMyLocationButtonEnabled(false);//不使用高德自带的
            //设置位置资源管理器，处理位置管理器的各种事件
            aMap.setLocationSource(activity);//实现接口
            //使能定位层处于可见状态，这个才是让蓝色的点显示出来，即显示当前位置
            aMap.setMyLocationEnabled(true);
            // Every map listener below is the activity itself, so DirectionRunActivity must
            // implement each of these interfaces. The location source was set before
            // setMyLocationEnabled(true), so the location layer has a source when it is enabled.
            aMap.setOnMarkerClickListener(activity);
            aMap.setInfoWindowAdapter(activity);
            aMap.setOnInfoWindowClickListener(activity);
            aMap.setOnMapTouchListener(activity);
            aMap.setOnMapClickListener(activity);
            //设置缩放级别
            aMap.moveCamera(CameraUpdateFactory.zoomTo(18));
        }
    }

    /**
     * 开始定位
     */
    public void startLocation() {
        // The helper is built only on the first call, in continuous mode with a 2000 ms interval;
        // later calls just start it again. Each fix goes to view.successLocationResult.
        if (locationHelper == null) {
            locationHelper = new LocationHelper(activity, new LocationHelper.LocationCallback() {
                @Override
                public void onLocation(AMapLocation location) {
                    view.successLocationResult(location);
                }
            });
            locationHelper.setOnceLocation(false);
            locationHelper.setInterval(2000L);
        }
        locationHelper.start();
    }

    /**
     * 停止定位
     */
    public void stopLocation() {
        if (locationHelper != null) {
            // destroy() is called, but the field keeps the helper, so a later startLocation reuses
            // this same instance instead of building a new one.
            locationHelper.destroy();
        }
    }

    /**
     * pauseLocation and resumeLocation only toggle LocationHelper's background mode, and both do
     * nothing before startLocation has created the helper.
     */
    public void pauseLocation() {
        if (locationHelper != null) {
            locationHelper.enableBackground();
        }
    }

    public void resumeLocation() {
        if (locationHelper != null) {
            locationHelper.disableBackground();
        }
    }

    /**
     * 定位失败提示
     */
    public void showLocationError(AMapLocation aMapLocation) {
        // aMapLocation must be non-null. The toast shows the fail_location text followed directly
        // by the error code, for example that text then 12 for code 12.
        ToastUtils.showTextToast(activity, activity.getString(R.string.fail_location) + "" + aMapLocation.getErrorCode());
    }

    /**
     * 请求同步服务器时间
     */
    public void requestServerTimeStamp() {
        RequestParams params = RequestFactory.createRequestParams(ApiUrls.GET_SERVER_TIME_STAMP);
        PrivateRequest.getInstance().send(params, new ResultCallback<com.melvovan.special.entity.response.Result<ServerTimeStamp>>() {
            @Override
            protected void onSuccess(com.melvovan.special.entity.response.Result<ServerTimeStamp> result) {
                // view is checked because release() may have cleared it before the response
                // arrives. Status 1 passes data on; any other status passes null and sends a log
                // report.
                if (view != null) {
                    if (result.status == 1) {
                        view.finishGetServerTimeStamp(result.data);
                    } else {
                        view.finishGetServerTimeStamp(null);
                        LogReporter.getInstance().report(new LogReport("getServerTimeStamp278  response is null"));
                    }
                }

            }

            // A request failure is handled like a bad status: null goes to the view, plus a report
            // carrying the error message.
            @Override
            protected void onFailure(String errorMessage) {
                if (view != null) {
                    view.finishGetServerTimeStamp(null);
                    LogReporter.getInstance().report(new LogReport("getServerTimeStamp278 " + errorMessage));
                }

            }
        }, new TypeToken<com.melvovan.special.entity.response.Result<ServerTimeStamp>>() {
        }.getType());
    }


    /**
     * 上传已获得的点
     *
     * @param info 待上传的点信息
     */
    public void requestVenaPoint(final String info) {
        RequestParams params = RequestFactory.createRequestParams(ApiUrls.GET_STUDENT_VENA_POINT);
        // The upload body carries info under point_info. On success the whole Result, not its
        // data, goes to successGetStudentVenaPoint; in every other case it gets null, so that
        // method must accept null.
        params.addBodyParameter("point_info", info);
        PrivateRequest.getInstance().send(params, new ResultCallback<com.melvovan.special.entity.response.Result>() {
            @Override
            protected void onSuccess(com.melvovan.special.entity.response.Result result) {
                if (view != null) {
                    if (result.status == 1) {
                        view.successGetStudentVenaPoint(result);
                    } else {
                        view.successGetStudentVenaPoint(null);
                    }
                }
            }

            @Override
            protected void onFailure(String errorMessage) {
                if (view != null) {
                    view.successGetStudentVenaPoint(null);
                }

            }
        }, new TypeToken<com.melvovan.special.entity.response.Result>() {
        }.getType());
    }

    /**
     * 请求已获得的点信息
     *
     * @param startTime 起始时间
     */
    public void requestVenaPointInfo(String startTime) {
        RequestParams params = RequestFactory.createRequestParams(ApiUrls.GET_VENA_POINT_INFO);
        // start_time is sent as given. successGetVenaPointInfo receives the list for status 1 and
        // null otherwise, so it must tell null apart from an empty list.
        params.addBodyParameter("start_time", startTime);
        PrivateRequest.getInstance().send(params, new ResultCallback<com.melvovan.special.entity.response.Result<List<RealLogPoint>>>() {
            @Override
            protected void onSuccess(com.melvovan.special.entity.response.Result<List<RealLogPoint>> listResult) {
                if (view != null) {
                    if (listResult.status == 1) {
                        view.successGetVenaPointInfo(listResult.data);
                    } else {
                        view.successGetVenaPointInfo(null);
                    }
                }
            }

            @Override
            protected void onFailure(String errorMessage) {
                if (view != null) {
                    view.successGetVenaPointInfo(null);
                }

            }
        }, new TypeToken<com.melvovan.special.entity.response.Result<List<RealLogPoint>>>() {
        }.getType());
    }


    @Override
    public void release() {
        // Clearing view makes the three request callbacks drop late responses. The activity field
        // still refers to the same object, and System.gc() only requests a collection.
        if (view != null) {
            view = null;
            System.gc();
        }
    }
}
