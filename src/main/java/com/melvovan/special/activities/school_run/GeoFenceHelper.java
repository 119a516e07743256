/*
 * Sets up an AMap geofence for a run and draws the matching shape on the map: a polygon built from
 * fencePoints, or a circle at center with radius when there are no points. It turns the client's
 * fence broadcasts into FenceEventListener callbacks. setFencePoints starts the whole chain, so
 * setAMap, setCenter, setRadius and setCustomId must be called before it for their values to be
 * used. The receiver stores the fence reported by each event, and that stored fence is what
 * removeCurrentFence removes.
 */
package com.melvovan.special.activities.school_run;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;

import com.amap.api.fence.GeoFence;
import com.amap.api.fence.GeoFenceClient;
import com.amap.api.fence.GeoFenceListener;
import com.amap.api.location.DPoint;
import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.PolygonOptions;
import com.melvovan.special.R;
import com.melvovan.special.common.AppContext;
import com.melvovan.special.utils.LogUtils;
import com.melvovan.special.utils.SignRegionPicker;

import java.util.ArrayList;
import java.util.List;

/**
 * 围栏的创建，移除，销毁，接受围栏回调
 */
public class GeoFenceHelper {

    /**
     * Both colours are resolved once, when the class loads, through AppContext, so AppContext must
     * already hold a context before GeoFenceHelper is first used. Only drawCircle uses them; the
     * polygon sets its own colours.
     */
    public static int fenceFillColor = ContextCompat.getColor(AppContext.getContext(), R.color.theme_color_light);
    public static int fenceStrokeColor = ContextCompat.getColor(AppContext.getContext(), R.color.theme_color);

    private AMap aMap;
    private Context context;
    private GeoFence geoFence;
    private GeoFenceHelper.FenceEventListener listener;
    private GeoFenceClient geoFenceClient;
    private Circle circle;
    private float radius;//单位米
    private LatLng center;
    private String customId;
    private List<LatLng> fencePoints;

    /**
     * Set only by the polygon branch of createFence. addPolygonToMap adds it again, which matters
     * when setAMap came after setFencePoints and createFence therefore drew nothing; each call
     * adds another polygon.
     */
    private PolygonOptions polygonOptions;

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public void setCenter(LatLng center) {
        this.center = center;
    }

    public void setCustomId(String customId) {
        this.customId = customId;
    }

    public void addPolygonToMap() {
        if (aMap != null && polygonOptions != null) {
            aMap.addPolygon(polygonOptions);
        }
    }

    public void setAMap(AMap aMap) {
        this.aMap = aMap;
    }

    /**
     * Because the fence is created here, the other setters only take effect if called first. When
     * SignRegionPicker.isEmpty reports no points, a circle fence at center is made, and center
     * must then be non-null.
     */
    public void setFencePoints(List<LatLng> fencePoints) {
        this.fencePoints = fencePoints;
        //围栏
        createFence();
    }

    //为false时，新添加一个圆形围栏会自动移除之前的
    private boolean singleFenceMode;

    public GeoFenceHelper(Context context) {
        this.context = context;
    }

    private void createFence() {
        // The client is created once and reused, so later addCircleFence calls can still register
        // fences after the first createFence.
        if (geoFenceClient == null) {
            geoFenceClient = new GeoFenceClient(context);
        }
        if (SignRegionPicker.isEmpty(fencePoints)) {
            addCircleFence(center);
        } else {
            //画面
            polygonOptions = new PolygonOptions();
            List<DPoint> dPointList = new ArrayList<>();
            int size = fencePoints.size();
            // Each point goes both into the DPoint list for the fence and into the polygon
            // outline, so the drawn area and the fenced area share the same vertices in the same
            // order.
            for (int i = 0; i < size; i++) {
                LatLng point = fencePoints.get(i);
                dPointList.add(new DPoint(point.latitude, point.longitude));
                polygonOptions.add(point);
            }
            //规划的区域
            geoFenceClient.addGeoFence(dPointList, "");
            // An alpha of 50 out of 255 keeps the blue fill translucent, so the map shows through
            // it.
            polygonOptions.fillColor(Color.argb(50, 9, 129, 240));
            polygonOptions.strokeWidth(1);
            polygonOptions.strokeColor(Color.RED);
            if (aMap != null)
                aMap.addPolygon(polygonOptions);
        }

        // This listener only logs the creation result and error code; a failed creation is not
        // passed to FenceEventListener.
        geoFenceClient.setGeoFenceListener(new GeoFenceListener() {
            @Override
            public void onGeoFenceCreateFinished(List<GeoFence> list, int errorCode, String s) {
                LogUtils.log("errorCode:" + errorCode + ",msg:" + s);
            }
        });

        //初始化围栏broadcast信息
        geoFenceClient.createPendingIntent("com.location.apis.geofencedemo.broadcast");
        //进入、离开、停留时均触发
        geoFenceClient.setActivateAction(7);
        //注册围栏广播监听
        registerFenceReceiver();
    }

    //广播监听
    private BroadcastReceiver fenceReceiver = new BroadcastReceiver() {
        // The filter also admits connectivity broadcasts, which fail the action check and are
        // ignored. For fence broadcasts, the event's fence replaces geoFence, and the customId
        // passed on comes from the broadcast, not from this object's field.
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("com.location.apis.geofencedemo.broadcast")) {
                Bundle bundle = intent.getExtras();
                if (bundle != null) {

                    int status = bundle.getInt("event");
                    String customId = bundle.getString("customId");
                    GeoFence fence = bundle.getParcelable("fence");
                    geoFence = fence;

                    // Only event values 1, 2 and 3 reach the listener; any other value is dropped,
                    // after geoFence has already been updated.
                    switch (status) {
                        case 1://进入围栏
                            if (listener != null)
                                listener.getInFence(customId);
                            break;
                        case 2://离开围栏
                            if (listener != null)
                                listener.getOutFence(customId);
                            break;
                        case 3://停留在围栏内
                            if (listener != null)
                                listener.stayInFence(customId);
                            break;
                    }
                }
            }
        }
    };

    /**
     * Set once the receiver is registered, so destroy() only unregisters after createFence has
     * run.
     */
    private boolean receiverRegistered = false;

    private void registerFenceReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // This action must equal the one given to createPendingIntent in createFence and checked
        // in onReceive, or fence events never reach the listener.
        filter.addAction("com.location.apis.geofencedemo.broadcast");
        context.registerReceiver(fenceReceiver, filter);
        receiverRegistered = true;
    }


    public void destroy() {
        if (receiverRegistered) {
            context.unregisterReceiver(fenceReceiver);
        }
        // In circle mode only the fence last reported into geoFence is removed; in polygon mode
        // removeGeoFence() clears every fence held by the client.
        if (SignRegionPicker.isEmpty(fencePoints)) {
            removeCurrentFence();
        } else if (geoFenceClient != null) {
            geoFenceClient.removeGeoFence();
        }

    }

    /**
     * Does nothing until the receiver has stored a fence from at least one broadcast.
     */
    public void removeCurrentFence() {
        if (geoFenceClient != null && geoFence != null) {
            geoFenceClient.removeGeoFence(geoFence);
        }
    }

    public void setSingleFenceMode(boolean singleFenceMode) {
        this.singleFenceMode = singleFenceMode;
    }

    /**
     * 添加一个圆形围栏
     *
     * @param center 圆心位置
     */
    public void addCircleFence(LatLng center) {
        if (!singleFenceMode) {
            //移除之前的围栏
            removeCurrentFence();
            removeCircle();
        }
        // center must be non-null here. If createFence has not yet created the client, no fence is
        // registered, but the circle is still drawn.
        DPoint centerPoint = new DPoint(center.latitude, center.longitude);
        if (geoFenceClient != null)
            geoFenceClient.addGeoFence(centerPoint, radius, customId);
        //在地图中画圆
        drawCircle(center, radius);
    }

    /**
     * 移除当前的圆
     */
    private void removeCircle() {
        if (circle != null)
            circle.remove();
    }

    /**
     * 在地图中根据圆心半径画一个圆
     */
    private void drawCircle(LatLng center, float radius) {
        // The circle is stored only when a map is present, so removeCircle can only remove circles
        // drawn after setAMap.
        CircleOptions options = new CircleOptions();
        options.center(center);
        options.radius(radius);
        options.fillColor(fenceFillColor);
        options.strokeWidth(1);
        options.strokeColor(fenceStrokeColor);
        if (aMap != null) {
            //区域范围（圆）
            circle = aMap.addCircle(options);
        }
    }


    public void setListener(GeoFenceHelper.FenceEventListener listener) {
        this.listener = listener;
    }

    /**
     * Called from the receiver's onReceive with the customId carried by the broadcast.
     */
    public interface FenceEventListener {

        void getInFence(String customId);

        void getOutFence(String customId);

        void stayInFence(String customId);

    }
}
