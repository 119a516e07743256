/*
 * Talks to the server about the log points of one zone, keeps a local greenDAO copy in step, and
 * reports each outcome to the bound view. Each request is built with RequestFactory, sent through
 * PrivateRequest and parsed into a Result by the TypeToken passed alongside it. Status 1 counts as
 * success, and any other status or a transport error goes to failLoad. A successful add, modify or
 * deletion updates the local database before the view hears of it. Loading merges remote points
 * with stored ones so the local sign-up flag survives. After release the shared view field is null
 * and the callbacks return without acting.
 */
package com.melvovan.special.activities.unittest;

import android.graphics.Color;
import android.text.TextUtils;

import com.amap.api.maps.AMap;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.MyLocationStyle;
import com.google.gson.reflect.TypeToken;
import com.melvovan.special.R;
import com.melvovan.special.entity.greendao.UnitTestLogPoint;
import com.melvovan.special.entity.response.AddNewLogPoint;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.entity.response.UnitTestLogPointEntity;
import com.melvovan.special.utils.GreenDaoManager;
import com.melvovan.special.utils.SignRegionPicker;
import com.melvovan.special.utils.http.ApiUrls;
import com.melvovan.special.utils.http.PrivateRequest;
import com.melvovan.special.utils.http.RequestFactory;
import com.melvovan.special.utils.http.ResultCallback;

import java.util.List;

import org.xutils.http.RequestParams;

public class LogPointPresenterImpl implements LogPointContract.LogPointPresenter {

    /**
     * Set in the constructor and cleared by release; every network callback checks it first,
     * because a reply can arrive after the screen has gone.
     */
    private LogPointContract.LogPointView view;

    public LogPointPresenterImpl(LogPointContract.LogPointView view) {
        this.view = view;
    }

    /**
     * Drops the view so pending callbacks stop reaching it, then asks the JVM for a collection; a
     * second call does nothing because the view is already null.
     */
    @Override
    public void release() {
        if (view != null) {
            view = null;
            System.gc();
        }
    }

    /**
     * Fetches all points of a zone; on success with data the list is merged into the local
     * database before the view gets it, so the view sees remote points carrying local sign-up
     * flags.
     */
    public void loadLogPoints(int zone_id) {

        RequestParams params = RequestFactory.create(ApiUrls.UNIT_TEST_LOG_POINT_LIST);
        params.addBodyParameter("zone_id", "" + zone_id);
        PrivateRequest.getInstance().send(params, new ResultCallback<Result<UnitTestLogPointEntity>>() {
            @Override
            protected void onSuccess(Result<UnitTestLogPointEntity> result) {
                if (view == null)
                    return;
                if (result.status == 1) {
                    if (result.data != null) {
                        List<UnitTestLogPoint> mergeResult = mergeLogPoints(result.data.zone_id, result.data.point_list);
                        view.successLoadAllPoints(result.data.zone_id, mergeResult);
                    } else {
                        // A successful reply without data is passed on as zone 0 and a null list,
                        // so the view must cope with both.
                        view.successLoadAllPoints(0, null);
                    }
                } else {
                    view.failLoad(result);
                }
            }

            @Override
            protected void onFailure(String message) {
                if (view == null)
                    return;
                view.failLoad(message);
            }
        }, new TypeToken<Result<UnitTestLogPointEntity>>() {
        }.getType());
    }

    /**
     * Returns the same list it was given after setting each point's zoneId and copying isSignUp
     * from a stored point with the same point_id; the zone's local rows are then replaced by the
     * remote ones. For example, remote ids 5 and 7 against a stored id 5 that is signed up give 5
     * signed up and 7 with its own flag, and the old stored 5 is deleted before both are inserted.
     * An empty remote list leaves the database untouched and is returned as is.
     */
    private List<UnitTestLogPoint> mergeLogPoints(int zone_id, List<UnitTestLogPoint> toMerge) {

        //给每个remoteItem设置zoneId
        if (!SignRegionPicker.isEmpty(toMerge)) {
            List<UnitTestLogPoint> localPoints = GreenDaoManager.getInstance().queryUnitTestLogPoints(zone_id);
            //如果ZoneId在本地数据库不存在,则直接insert remoteData
            if (SignRegionPicker.isEmpty(localPoints)) {
                int remotePointsSize = toMerge.size();
                for (int i = 0; i < remotePointsSize; i++) {
                    UnitTestLogPoint itemRemote = toMerge.get(i);
                    itemRemote.zoneId = zone_id;
                }
                GreenDaoManager.getInstance().insertUnitTestLogPoints(toMerge);
            }
            //存在，则保留本地的签到状态，再用remote数据替换本地数据
            else {
                int remotePointsSize = toMerge.size();
                for (int i = 0; i < remotePointsSize; i++) {
                    UnitTestLogPoint itemRemote = toMerge.get(i);
                    itemRemote.zoneId = zone_id;

                    int localPointsSize = localPoints.size();
                    // Linear scan for each remote point; the first stored point with a matching id
                    // wins, so any later stored point with the same id is ignored.
                    for (int j = 0; j < localPointsSize; j++) {
                        UnitTestLogPoint itemLocal = localPoints.get(j);
                        if (itemRemote.point_id == itemLocal.point_id) {
                            itemRemote.isSignUp = itemLocal.isSignUp;
                            break;
                        }
                    }
                }
                // Delete runs before insert so the zone ends up holding the remote set; stored
                // points the server no longer returns are dropped along with their sign-up state.
                GreenDaoManager.getInstance().deleteUnitTestLogPoints(localPoints);
                GreenDaoManager.getInstance().insertUnitTestLogPoints(toMerge);
            }
        }

        return toMerge;
    }

    /**
     * Sends the new point's zone, name, detail and jingwei; because of the string concatenation, a
     * null field is sent as the text "null".
     */
    public void addLogPoint(final UnitTestLogPoint point) {

        if (point == null) {
            if (view != null) {
                view.failLoad("新增打卡点对象为空");
            }
            return;
        }

        RequestParams params = RequestFactory.create(ApiUrls.UNIT_TEST_ADD_LOG_POINT);
        params.addBodyParameter("zone_id", "" + point.zoneId);
        params.addBodyParameter("name", "" + point.name);
        params.addBodyParameter("detail", "" + point.detail);
        params.addBodyParameter("jingwei", "" + point.jingwei);
        PrivateRequest.getInstance().send(params, new ResultCallback<Result<AddNewLogPoint>>() {
            @Override
            protected void onSuccess(Result<AddNewLogPoint> result) {
                if (view == null)
                    return;
                if (result.status == 1) {
                    // The server assigns the id, which is written onto the caller's object before
                    // it is stored locally and handed back, so the view receives the same instance
                    // it passed in.
                    point.point_id = result.data.point_id;
                    GreenDaoManager.getInstance().insertUnitTestLogPoint(point);
                    view.successAddNewLogPoint(point);
                } else {
                    view.failLoad(result);
                }
            }

            @Override
            protected void onFailure(String message) {
                if (view == null)
                    return;
                view.failLoad(message);
            }
        }, new TypeToken<Result<AddNewLogPoint>>() {
        }.getType());
    }

    /**
     * Deletes on the server first and removes the local row only once the server reports status 1,
     * so a failed request leaves the local copy as it was.
     */
    public void deleteLogPoint(final long point_id) {
        RequestParams params = RequestFactory.create(ApiUrls.UNIT_TEST_DELETE_LOG_POINT);
        params.addBodyParameter("point_id", "" + point_id);
        PrivateRequest.getInstance().send(params, new ResultCallback<Result>() {
            @Override
            protected void onSuccess(Result result) {
                if (view == null)
                    return;
                if (result.status == 1) {
                    GreenDaoManager.getInstance().deleteUnitTestLogPoint(point_id);
                    view.successDeleteLogPoint();
                } else {
                    view.failLoad(result);
                }
            }

            @Override
            protected void onFailure(String message) {
                if (view == null)
                    return;
                view.failLoad(message);
            }
        }, new TypeToken<Result>() {
        }.getType());
    }

    /**
     * Only point_id, name and detail are sent; once the server accepts, the local row is updated
     * from the whole object.
     */
    public void modifyLogPoint(final UnitTestLogPoint point) {

        if (point == null) {
            view.failLoad("修改打卡点对象为空");
            return;
        }

        RequestParams params = RequestFactory.create(ApiUrls.UNIT_TEST_MODIFY_LOG_POINT);
        params.addBodyParameter("point_id", "" + point.point_id);
        params.addBodyParameter("name", "" + point.name);
        params.addBodyParameter("detail", "" + point.detail);
        PrivateRequest.getInstance().send(params, new ResultCallback<Result>() {
            @Override
            protected void onSuccess(Result result) {
                if (view == null)
                    return;
                if (result.status == 1) {
                    GreenDaoManager.getInstance().updateUnitTestLogPoint(point);
                    view.successModifyLogPoint(point);
                } else {
                    view.failLoad(result);
                }
            }

            @Override
            protected void onFailure(String message) {
                if (view == null)
                    return;
                view.failLoad(message);
            }
        }, new TypeToken<Result>() {
        }.getType());
    }

    /**
     * The cause is sent only when it is non-empty. An accepted suggestion to delete removes the
     * point from the local database at once, unlike suggestRemainPoint, which changes nothing
     * locally.
     */
    public void suggestDeletePoint(final long point_id, String cause) {
        RequestParams params = RequestFactory.create(ApiUrls.UNIT_TEST_SUGGEST_DELETE_POINT);
        params.addBodyParameter("point_id", "" + point_id);
        if (!TextUtils.isEmpty(cause)) {
            params.addBodyParameter("cause", "" + cause);
        }
        PrivateRequest.getInstance().send(params, new ResultCallback<Result>() {
            @Override
            protected void onSuccess(Result result) {
                if (view == null)
                    return;
                if (result.status == 1) {
                    GreenDaoManager.getInstance().deleteUnitTestLogPoint(point_id);
                    view.successSuggestToDeletePoint();
                } else {
                    view.failLoad(result);
                }
            }

            @Override
            protected void onFailure(String message) {
                if (view == null)
                    return;
                view.failLoad(message);
            }
        }, new TypeToken<Result>() {
        }.getType());
    }

    public void suggestRemainPoint(final long point_id, String cause) {
        RequestParams params = RequestFactory.create(ApiUrls.UNIT_TEST_SUGGEST_REMAIN_POINT);
        params.addBodyParameter("point_id", "" + point_id);
        if (!TextUtils.isEmpty(cause)) {
            params.addBodyParameter("cause", "" + cause);
        }
        PrivateRequest.getInstance().send(params, new ResultCallback<Result>() {
            @Override
            protected void onSuccess(Result result) {
                if (view == null)
                    return;
                if (result.status == 1) {
                    // Nothing stored locally changes for a suggestion to keep the point.
                    view.successSuggestToRemainPoint();
                } else {
                    view.failLoad(result);
                }
            }

            @Override
            protected void onFailure(String message) {
                if (view == null)
                    return;
                view.failLoad(message);
            }
        }, new TypeToken<Result>() {
        }.getType());
    }

    /**
     * Wires an AMap instance. It enables the zoom buttons, compass, gestures and scale bar, and
     * hides the built-in locate button while still showing the location dot fed by the given
     * source. It then styles that dot and installs the caller's marker, info window and map click
     * listeners.
     */
    public void setupMap(AMap aMap,
                         LocationSource source,
                         AMap.OnMarkerClickListener markerClickListener,
                         AMap.InfoWindowAdapter infoWindowAdapter,
                         AMap.OnInfoWindowClickListener infoWindowClickListener,
                         AMap.OnMapClickListener mapClickListener) {

        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(true);
        uiSettings.setCompassEnabled(true);
        uiSettings.setAllGesturesEnabled(true);
        uiSettings.setScaleControlsEnabled(true);

        aMap.setLocationSource(source);// 设置定位监听
        uiSettings.setMyLocationButtonEnabled(false); // 设置默认定位按钮是否显示，非必需设置。
        aMap.setMyLocationEnabled(true);// 设置为true表示启动显示定位蓝点，false表示隐藏定位蓝点并不进行定位，默认是false。
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.strokeWidth(1.0f);// 设置圆形的边框粗细
        myLocationStyle.strokeColor(Color.parseColor("#297DDF"));// 设置圆形的边框颜色
        myLocationStyle.radiusFillColor(Color.parseColor("#336495ED"));
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.spot));
        myLocationStyle.myLocationType(0);
        aMap.setMyLocationStyle(myLocationStyle);

        aMap.setOnMarkerClickListener(markerClickListener);
        aMap.setInfoWindowAdapter(infoWindowAdapter);
        aMap.setOnInfoWindowClickListener(infoWindowClickListener);
        aMap.setOnMapClickListener(mapClickListener);
    }
}
