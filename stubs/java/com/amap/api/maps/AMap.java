// Stand-in for the AMap map SDK (com.amap.api.maps, not served). The map is a renderer and is
// not rebuilt: this map keeps its overlays and camera, shows info windows as child views of the
// map view, turns taps into marker and map clicks and drags into camera moves, and feeds the own
// position from the LocationSource. It draws no tiles.
package com.amap.api.maps;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.location.Location;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.maps.model.Text;
import com.amap.api.maps.model.TextOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The map keeps its markers, shapes and camera in memory and works out screen positions with a
 * Projection built from the view's size, since nothing is rendered. Taps become marker or map
 * clicks, drags recentre the camera, and info windows are plain child views translated to sit
 * above their markers. Polylines, polygons, circles and texts are only held in a list here, while
 * the SDK draws them on the map.
 */
public class AMap implements Marker.Host {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    public interface OnMapScreenShotListener {
        void onMapScreenShot(Bitmap bitmap);

        /** status 1: the map was fully drawn. */
        void onMapScreenShot(Bitmap bitmap, int status);
    }

    public interface OnMapTouchListener {
        void onTouch(MotionEvent event);
    }

    public interface OnMarkerClickListener {
        /** True when the click is handled; else the marker's info window opens. */
        boolean onMarkerClick(Marker marker);
    }

    public interface CancelableCallback {
        void onFinish();
    }

    private final ViewGroup view;
    private final List<Marker> markers = new ArrayList<>();
    private final List<Object> shapes = new ArrayList<>();
    private final Map<Marker, View> infoWindows = new HashMap<>();
    private final UiSettings uiSettings = new UiSettings();
    private CameraPosition camera = new CameraPosition(new LatLng(39.90923, 116.397428), 10f, 0f, 0f);
    private InfoWindowAdapter infoWindowAdapter;
    private OnCameraChangeListener cameraChangeListener;
    private OnInfoWindowClickListener infoWindowClickListener;
    private OnMapClickListener mapClickListener;
    private OnMapTouchListener mapTouchListener;
    private OnMarkerClickListener markerClickListener;
    private LocationSource locationSource;
    private boolean myLocationEnabled;
    private MyLocationStyle myLocationStyle = new MyLocationStyle();
    private Location myLocation;
    private float downX, downY, lastX, lastY;
    private boolean dragging;

    AMap(ViewGroup view) {
        this.view = view;
        setMapType(MAP_TYPE_NORMAL);
    }

    public Marker addMarker(MarkerOptions options) {
        if (options == null) return null;
        Marker marker = new Marker(options, this);
        markers.add(marker);
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        return options == null ? null : add(new Polyline(options, shapes));
    }

    public Polygon addPolygon(PolygonOptions options) {
        return options == null ? null : add(new Polygon(options, shapes));
    }

    public Circle addCircle(CircleOptions options) {
        return options == null ? null : add(new Circle(options, shapes));
    }

    public Text addText(TextOptions options) {
        return options == null ? null : add(new Text(options, shapes));
    }

    private <T> T add(T shape) {
        shapes.add(shape);
        return shape;
    }

    public List<Marker> getMapScreenMarkers() {
        return new ArrayList<>(markers);
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public Projection getProjection() {
        return new Projection(camera, view.getWidth(), view.getHeight());
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void moveCamera(CameraUpdate update) {
        int width = view.getWidth() > 0 ? view.getWidth() : view.getResources().getDisplayMetrics().widthPixels;
        int height = view.getHeight() > 0 ? view.getHeight() : view.getResources().getDisplayMetrics().heightPixels;
        camera = update.apply(camera, width, height);
        final CameraPosition moved = camera;
        // As the map's render thread does, the move is reported after the call returns.
        view.post(new Runnable() {
            @Override
            public void run() {
                if (cameraChangeListener != null) {
                    cameraChangeListener.onCameraChange(moved);
                    cameraChangeListener.onCameraChangeFinish(moved);
                }
            }
        });
        placeInfoWindows();
    }

    /** Moves at once: the stand-in does not animate. */
    public void animateCamera(CameraUpdate update, long durationMs, CancelableCallback callback) {
        moveCamera(update);
        if (callback != null) callback.onFinish();
    }

    /** Normal maps show a light ground, satellite maps a dark one. */
    public void setMapType(int type) {
        // Only the background colour changes here, while the SDK switches the map's tiles to the
        // chosen layer.
        view.setBackgroundColor(type == MAP_TYPE_SATELLITE ? Color.rgb(46, 74, 52) : Color.rgb(236, 232, 223));
    }

    /**
     * This setter and the two custom-style setters below have empty bodies here, while the SDK
     * applies the text layer order and a custom style file to the drawn map.
     */
    public void setMapTextZIndex(int zIndex) {
    }

    public void setMapCustomEnable(boolean enabled) {
    }

    public void setCustomMapStylePath(String path) {
    }

    public void getMapScreenShot(OnMapScreenShotListener listener) {
        // The shot is the view drawn at once, including any info windows, and is reported with
        // status 1 on every call, while the SDK captures the rendered map.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        listener.onMapScreenShot(bitmap, 1);
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        infoWindowClickListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    /** The map counts as loaded once its view is attached and laid out. */
    public void setOnMapLoadedListener(final OnMapLoadedListener listener) {
        if (listener != null) {
            view.post(new Runnable() {
                @Override
                public void run() {
                    listener.onMapLoaded();
                }
            });
        }
    }

    public void setOnMapTouchListener(OnMapTouchListener listener) {
        mapTouchListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setLocationSource(LocationSource source) {
        locationSource = source;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        myLocationStyle = style;
    }

    /** Enabling activates the location source, which then reports fixes; disabling deactivates it. */
    public void setMyLocationEnabled(boolean enabled) {
        if (enabled == myLocationEnabled || locationSource == null) {
            myLocationEnabled = enabled;
            return;
        }
        myLocationEnabled = enabled;
        if (enabled) {
            locationSource.activate(new LocationSource.OnLocationChangedListener() {
                @Override
                public void onLocationChanged(Location location) {
                    onMyLocation(location);
                }
            });
        } else {
            locationSource.deactivate();
        }
    }

    private void onMyLocation(Location location) {
        if (!myLocationEnabled || location == null) return;
        int type = myLocationStyle.getMyLocationType();
        boolean first = myLocation == null;
        myLocation = location;
        if (type > 1 || (type == 1 && first)) {
            moveCamera(CameraUpdateFactory.newLatLngZoom(
                    new LatLng(location.getLatitude(), location.getLongitude()), camera.zoom));
        }
    }

    @Override
    public void remove(Marker marker) {
        markers.remove(marker);
    }

    /** One info window at a time, from the adapter, else the marker's title and snippet. */
    @Override
    public void showInfoWindow(final Marker marker, boolean show) {
        View shown = infoWindows.remove(marker);
        if (shown != null) view.removeView(shown);
        if (!show) return;
        for (Marker other : new ArrayList<>(infoWindows.keySet())) other.hideInfoWindow();
        View window = infoWindowAdapter == null ? null : infoWindowAdapter.getInfoWindow(marker);
        if (window == null && infoWindowAdapter != null) window = infoWindowAdapter.getInfoContents(marker);
        if (window == null) {
            TextView text = new TextView(view.getContext());
            text.setBackgroundColor(Color.WHITE);
            text.setTextColor(Color.BLACK);
            text.setText(marker.getSnippet() == null ? marker.getTitle() : marker.getTitle() + "\n" + marker.getSnippet());
            window = text;
        }
        window.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (infoWindowClickListener != null) infoWindowClickListener.onInfoWindowClick(marker);
            }
        });
        infoWindows.put(marker, window);
        view.addView(window, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        placeInfoWindows();
    }

    /** Puts each info window just above its marker. */
    private void placeInfoWindows() {
        Projection projection = getProjection();
        for (Map.Entry<Marker, View> entry : infoWindows.entrySet()) {
            View window = entry.getValue();
            window.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            Point at = projection.toScreenLocation(entry.getKey().getPosition());
            window.setTranslationX(at.x - window.getMeasuredWidth() / 2f);
            window.setTranslationY(at.y - window.getMeasuredHeight());
        }
    }

    /** Called by the map view: drags move the camera, taps click a marker or the map. */
    boolean onTouch(MotionEvent event) {
        if (mapTouchListener != null) mapTouchListener.onTouch(event);
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = x;
                downY = lastY = y;
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                int slop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
                dragging |= Math.hypot(x - downX, y - downY) > slop;
                if (dragging) {
                    LatLng target = getProjection().fromScreenLocation(new Point(
                            Math.round(view.getWidth() / 2f - (x - lastX)), Math.round(view.getHeight() / 2f - (y - lastY))));
                    camera = new CameraPosition(target, camera.zoom, camera.tilt, camera.bearing);
                    placeInfoWindows();
                    if (cameraChangeListener != null) cameraChangeListener.onCameraChange(camera);
                    lastX = x;
                    lastY = y;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    if (cameraChangeListener != null) cameraChangeListener.onCameraChangeFinish(camera);
                } else {
                    onTap(Math.round(x), Math.round(y));
                }
                break;
            default:
                break;
        }
        return true;
    }

    private void onTap(int x, int y) {
        Projection projection = getProjection();
        Marker hit = null;
        double best = 24 * view.getResources().getDisplayMetrics().density;
        for (Marker marker : markers) {
            if (!marker.isVisible() || marker.getPosition() == null) continue;
            Point at = projection.toScreenLocation(marker.getPosition());
            double distance = Math.hypot(at.x - x, at.y - y);
            if (distance <= best) {
                best = distance;
                hit = marker;
            }
        }
        if (hit != null) {
            if (markerClickListener == null || !markerClickListener.onMarkerClick(hit)) hit.showInfoWindow();
        } else if (mapClickListener != null) {
            mapClickListener.onMapClick(projection.fromScreenLocation(new Point(x, y)));
        }
    }
}
