/*
 * Static helpers for the AMap map view that add markers, text labels, polylines and polygons, and
 * that move the camera to fit sets of points. Track files are read, decrypted and parsed (JSON
 * array or '|'-separated text) into LocationResult lists, then smoothed with LocationFilter and
 * returned in an ArrayMap. Those lists feed the drawing helpers, which split a route into
 * speed-coloured gradient segments joined by dotted lines. Pace helpers turn speed or distance and
 * time into numbers that pick colours and format text. Every member is static, and the only shared
 * state is the colour fields read once when the class loads.
 */
package com.melvovan.special.utils;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.maps.model.Text;
import com.amap.api.maps.model.TextOptions;
import com.google.gson.reflect.TypeToken;
import com.melvovan.special.R;
import com.melvovan.special.common.AppContext;
import com.melvovan.special.common.AppPrefs;
import com.melvovan.special.entity.greendao.DirectionRunLogPoint;
import com.melvovan.special.entity.greendao.LocationResult;
import com.melvovan.special.entity.greendao.UnitTestLogPoint;
import com.melvovan.special.entity.response.Cabinet;
import com.melvovan.special.entity.response.LogPoint;
import com.melvovan.special.entity.response.RunSpeed;
import com.melvovan.special.jni.JNIUtils;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class MapUtils {

    /**
     * Read from AppContext when the class is first loaded, so AppContext must already hold a
     * context by then. Used as the solid colour of the live track drawn by appendTrackPolyline.
     */
    public static int runLineColor = ContextCompat.getColor(AppContext.getContext(), R.color.run_line_trace);

    /**
     * Colour of the dotted connector lines drawn by drawDottedLine and drawGradientTrack.
     */
    public static int black999Color = ContextCompat.getColor(AppContext.getContext(), R.color.black999);

    /**
     * Colours for pace bands, picked by index in addSpeedColor. Index 4 is used for pace 0 (no
     * speed), and indexes 0 to 3 are used for rising pace bands.
     */
    private static Integer[] speedColors = new Integer[]{
            0xffff0d0d,
            0xffff7e0d,
            0xfffffb0d,
            0xff0dff4d,
            0xff00ff00,
    };

    /**
     * Builds a non-draggable marker centred on latlng at zIndex 1, with sub as snippet and title
     * as title. Returns null and adds nothing when aMap is null, so callers that dereference the
     * result need a map.
     */
    public static Marker createInfoMarker(AMap aMap, LatLng latlng, int resId, String sub, String title) {

        MarkerOptions options = new MarkerOptionsBuilder()
                .createMarker(resId)
                .snippet(sub)
                .title(title)
                .position(latlng).zIndex(1.0f)
                .draggable(false)
                .anchor(0.5f, 0.5f);

        if (aMap != null) {
            return aMap.addMarker(options);
        }
        return null;
    }

    /**
     * Same as createInfoMarker with no snippet or title.
     */
    public static Marker createIconMarker(AMap aMap, LatLng latlng, int resId) {
        return createInfoMarker(aMap, latlng, resId, null, null);
    }


    /**
     * One marker per cabinet, placed at its latitude/longitude and showing cup_name and cup_area.
     * The result is keyed by cup_code. If two cabinets share a code, both markers are drawn but
     * only the later one stays in the map. Returns null when SignRegionPicker.isEmpty reports the
     * list.
     */
    public static ArrayMap<Integer, Marker> addCabinetMarkers(AMap aMap, List<Cabinet> cabinets, int resId) {
        if (SignRegionPicker.isEmpty(cabinets)) return null;

        ArrayMap<Integer, Marker> cabinetMarkers = new ArrayMap<>();

        int size = cabinets.size();
        for (int i = 0; i < size; i++) {
            Cabinet cab = cabinets.get(i);
            LatLng pos = new LatLng(cab.latitude, cab.longitude);
            Marker infoMarker = createInfoMarker(aMap, pos, resId, cab.cup_name, cab.cup_area);
            cabinetMarkers.put(cab.cup_code, infoMarker);
        }

        return cabinetMarkers;
    }

    /**
     * Like createInfoMarker but with a caller-chosen zIndex and no text. markStartAndEnd passes
     * 2.0 so start and end icons sit above zIndex-1 tracks and markers.
     */
    public static Marker createZIndexMarker(AMap aMap, LatLng latlng, int resId, float zIndex) {
        Marker marker = null;

        MarkerOptions options = new MarkerOptionsBuilder()
                .createMarker(resId)
                .position(latlng).zIndex(zIndex)
                .draggable(false)
                .anchor(0.5f, 0.5f);
        if (aMap != null) {
            marker = aMap.addMarker(options);
        }
        return marker;
    }

    /**
     * Adds a text label at position with the given font size in pixels and a transparent
     * background. Returns null when map is null. drawUnitTestPoints recolours the returned Text
     * afterwards.
     */
    public static Text createTextLabel(AMap map, LatLng position, String name, int fontSize) {
        TextOptions textOptions = new MapTextOptionsBuilder().buildAt(position).text(name).fontColor(0xffff0000)
                .fontSize(fontSize).backgroundColor(Color.TRANSPARENT).align(1, 32);

        if (map != null) {
            return map.addText(textOptions);
        }

        return null;
    }

    /**
     * Same label as createTextLabel with a fixed size of 12sp, converted to pixels.
     */
    public static Text createDefaultTextLabel(AMap map, LatLng position, String name) {
        TextOptions textOptions = new MapTextOptionsBuilder().buildAt(position).text(name).fontColor(0xffff0000)
                .fontSize(DisplayUtils2.spToPx(12)).backgroundColor(Color.TRANSPARENT).align(1, 32);

        if (map != null) {
            return map.addText(textOptions);
        }

        return null;
    }

    /**
     * 解析经纬度
     *
     * @param latlngStr "lat,lng"
     * @return
     */
    public static LatLng parseLatLng(String latlngStr) {
        // Requires exactly two comma-separated parts, latitude first. "30.5,120.1" gives
        // LatLng(30.5, 120.1), "30.5,120.1,0" gives null, and a non-numeric part makes
        // Double.parseDouble throw.
        String[] latlngs = latlngStr.split(",");

        if (latlngs != null && latlngs.length == 2) {
            return new LatLng(Double.parseDouble(latlngs[0]), Double.parseDouble(latlngs[1]));
        }
        return null;
    }

    /**
     * 解析经纬度
     *
     * @param lnglatStr "lng,lat"
     * @return
     */
    public static LatLng parseLngLat(String lnglatStr) {
        String[] latlngs = lnglatStr.split(",");

        if (latlngs != null && latlngs.length == 2) {
            // Same split as parseLatLng, but the parts are swapped: "120.1,30.5" gives
            // LatLng(30.5, 120.1).
            return new LatLng(Double.parseDouble(latlngs[1]), Double.parseDouble(latlngs[0]));
        }
        return null;
    }

    /**
     * 将镜头移动到地图包含所有给定点
     *
     * @param aMap
     * @param pts
     */
    public static void fitCameraToPoints(AMap aMap, List<LatLng> pts) {
        // Fixed padding of 50dp, converted to pixels, around the bounds.
        moveCameraToBounds(aMap, pts, DisplayUtils2.dpToPx(50));
    }


    /**
     * Treats each LocationResult's a and o, in that order, as latitude and longitude, the same
     * order loadTrackFile fills them.
     */
    public static void fitCameraToLocations(AMap aMap, List<LocationResult> locations) {
        if (SignRegionPicker.isEmpty(locations)) return;

        List<LatLng> pts = new ArrayList<>();

        int size = locations.size();
        for (int i = 0; i < size; i++) {
            LocationResult point = locations.get(i);
            LatLng latlng = new LatLng(point.a, point.o);
            pts.add(latlng);
        }

        fitCameraToPoints(aMap, pts);
    }

    /**
     * 将镜头移动到地图包含所有给定点
     *
     * @param aMap
     * @param locations
     * @param padding
     */
    public static void fitCameraToLocationsWithPadding(AMap aMap, List<LocationResult> locations,
                                                       int padding) {
        // Same as fitCameraToLocations but with caller-chosen padding in pixels and without the
        // fixed 50dp.
        if (SignRegionPicker.isEmpty(locations)) {
            return;
        }

        List<LatLng> pts = new ArrayList<>();

        int size = locations.size();
        for (int i = 0; i < size; i++) {
            LocationResult point = locations.get(i);
            LatLng latlng = new LatLng(point.a, point.o);
            pts.add(latlng);
        }

        moveCameraToBounds(aMap, pts, padding);
    }


    /**
     * Collects each cabinet's latitude/longitude and fits the camera with the default 50dp
     * padding.
     */
    public static void fitCameraToCabinets(AMap aMap, List<Cabinet> cabinets) {
        if (SignRegionPicker.isEmpty(cabinets)) {
            return;
        }

        List<LatLng> pts = new ArrayList<>();

        int size = cabinets.size();
        for (int i = 0; i < size; i++) {
            Cabinet cab = cabinets.get(i);
            LatLng latlng = new LatLng(cab.latitude, cab.longitude);
            pts.add(latlng);
        }

        fitCameraToPoints(aMap, pts);
    }

    /**
     * 将镜头移动到可以看到list中所有点的位置
     *
     * @param aMap
     * @param list
     * @param padding
     */
    public static void moveCameraToBounds(AMap aMap, List<LatLng> list, int padding) {
        // An empty or null list leaves the camera unchanged. The bounds are built before the null
        // check on aMap, but nothing is moved without a map.
        if (list == null || list.size() <= 0) {
            return;
        }

        LatLngBounds.Builder builder = LatLngBounds.builder();

        for (LatLng position : list) {
            builder.include(position);
        }
        LatLngBounds bounds = builder.build();
        if (aMap != null) {
            aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, padding));
        }
    }

    /**
     * 画虚线
     *
     * @param aMap
     * @param start
     * @param end
     */
    public static void drawDottedLine(AMap aMap, LatLng start, LatLng end) {
        // Draws a single dashed segment 5dp wide at zIndex 1 in black999Color. Nothing happens
        // when the map or either end is null.
        if (aMap == null) {
            return;
        }

        if (start == null || end == null) {
            return;
        }

        PolylineOptions polyOptions = new PolylineOptions();
        polyOptions.width(DisplayUtils2.dpToPx(5)).zIndex(1.0f).setDottedLine(true).color(black999Color);
        polyOptions.add(start).add(end);
        aMap.addPolyline(polyOptions);
    }

    /**
     * Appends live points to the newest polyline in runTraceList, which the caller owns and this
     * method extends. Null LocationResult entries are skipped.
     */
    public static void appendTrackPolyline(AMap aMap, List<Polyline> runTraceList, List<LocationResult> results) {
        if (aMap == null) {
            return;
        }

        if (SignRegionPicker.isEmpty(results)) {
            return;
        }

        if (runTraceList == null) {
            return;
        }

        // Cap on points per polyline. Once the newest one holds more than this, a fresh polyline
        // is started instead of rewriting an ever-growing point list.
        int drawDynamicPtsMax = 200;

        int pointSize = results.size();
        List<LatLng> newPts = new ArrayList<>();
        for (int i = 0; i < pointSize; i++) {

            LocationResult r = results.get(i);
            if (r != null) {
                newPts.add(new LatLng(r.a, r.o));
            }
        }


        Polyline inUsePolyline = null;
        int listSize = runTraceList.size();
        if (listSize >= 1) {
            inUsePolyline = runTraceList.get(listSize - 1);
        }

        List<LatLng> pts = null;
        if (inUsePolyline != null) {
            pts = inUsePolyline.getPoints();
        }

        if (pts == null) {
            pts = new ArrayList<>();
        }
        pointSize = pts.size();


        // Strictly greater: with exactly 200 points the polyline still takes more, and with 201 a
        // new one begins.
        boolean inUsePolylineFull = pointSize > drawDynamicPtsMax;

        // 超过最大点数时新增Polyline
        if (inUsePolyline == null || inUsePolylineFull) {
            PolylineOptions polyOptions = new PolylineOptions();
            polyOptions.width(DisplayUtils2.dpToPx(5)).zIndex(1.0f).color(runLineColor);

            if (pts != null && pts.size() > 0) {
                // Seeds the new polyline with the previous polyline's last point, so the trace has
                // no gap where segments meet. For example, the old line ends at point 201 and the
                // new line starts at that same point, followed by newPts.
                polyOptions.add(pts.get(pointSize - 1));
            }
            polyOptions.addAll(newPts);
            Polyline poly = aMap.addPolyline(polyOptions);
            runTraceList.add(poly);
        }
        // 在当前Polyline中添加点
        else {
            // Adds to the list returned by getPoints and hands it back with setPoints, so the
            // existing polyline is redrawn with all its points.
            pts.addAll(newPts);
            inUsePolyline.setPoints(pts);
        }

        newPts.clear();
    }

    /**
     * Draws a recorded track as gradient polylines. Each point adds one vertex and one pace
     * colour. A point whose p equals 1 ends the current segment, and a dotted grey line then
     * bridges to the next point. At least two points are needed.
     */
    public static void drawGradientTrack(AMap aMap, List<LocationResult> locationPointList) {
        if (aMap == null) {
            return;
        }

        if (locationPointList == null || locationPointList.size() <= 1) {
            return;
        }

        LatLng currentLatLng;
        ArrayList<Integer> colorList = new ArrayList<Integer>();

        PolylineOptions options = null;

        int plSize = locationPointList.size();

        for (int i = 0; i < plSize; i++) {
            LocationResult point = locationPointList.get(i);

            // Points with p other than 1 only extend the open segment. A new PolylineOptions is
            // created lazily on the first such point after a flush.
            if (point.p != 1) {

                if (options == null) {
                    options = new PolylineOptions();
                    options.width(DisplayUtils2.dpToPx(5));
                    options.zIndex(1.0f);
                    options.useGradient(true);
                }

                currentLatLng = new LatLng(point.a, point.o);
                options.add(currentLatLng);

                addSpeedColor(colorList, MapUtils.speedToPace(point.s));
                // The colour list runs in step with the vertices, one entry per added point, so
                // colour i belongs to vertex i.
                options.colorValues(colorList);

                continue;
            }

            currentLatLng = new LatLng(point.a, point.o);

            if (options == null) {
                options = new PolylineOptions();
                options.width(DisplayUtils2.dpToPx(5));
                options.zIndex(1.0f);
                options.useGradient(true);
            }

            options.add(currentLatLng);
            // The break point itself is the last vertex of the segment it closes, coloured by its
            // own pace.
            addSpeedColor(colorList, speedToPace(point.s));
            options.colorValues(colorList);

            aMap.addPolyline(options);
            // Clearing options and starting a new colour list makes the next point begin a fresh
            // segment instead of extending the one already drawn.
            options = null;
            colorList = new ArrayList<Integer>();

            //画虚线
            if (i < plSize - 1) {
                PolylineOptions polyOptions = new PolylineOptions();
                polyOptions.width(DisplayUtils2.dpToPx(5)).zIndex(1.0f).setDottedLine(true).color(black999Color);
                polyOptions.add(currentLatLng);
                LocationResult nextPoint = locationPointList.get(i + 1);
                LatLng nextLatLng = new LatLng(nextPoint.a, nextPoint.o);
                polyOptions.add(nextLatLng);
                aMap.addPolyline(polyOptions);
            }

        }

        // Draws the segment still open after the loop, that is, the points after the last p == 1
        // point.
        aMap.addPolyline(options);
    }

    /**
     * 根据配速以不同颜色绘制运动轨迹
     *
     * @param colorList
     * @param pace
     */
    public static void addSpeedColor(List<Integer> colorList, float pace) {
        // Bands on pace as returned by speedToPace (minutes per km). For example, 4 m/s gives
        // 1000/4 = 250 s per km, about 4.17 min, so pace < 6 and index 1 is chosen. A pace of 3 or
        // more but below 6 also gives index 1, 6 to 9 gives index 2, 9 or more gives index 3, and
        // exactly 0 gives index 4.
        if (pace == 0) {
            colorList.add(speedColors[4]);
        } else if (pace > 0 && pace < 3) {
            colorList.add(speedColors[0]);
        } else if (pace < 6) {
            colorList.add(speedColors[1]);
        } else if (pace < 9) {
            colorList.add(speedColors[2]);
        } else {
            colorList.add(speedColors[3]);
        }
    }

    /**
     * 标记起始位置和结束位置
     *
     * @param aMap
     * @param pointList
     */
    public static void markStartAndEnd(AMap aMap, List<LatLng> pointList) {
        // Uses the first and last list entries. With a single point, both icons land on the same
        // spot.
        if (pointList == null || pointList.size() <= 0) {
            return;
        }

        //------------标记起点--------------
        LatLng start = pointList.get(0);
        createZIndexMarker(aMap, start, R.drawable.start, 2.0f);

        //------------标记终点--------------
        LatLng end = pointList.get(pointList.size() - 1);
        createZIndexMarker(aMap, end, R.drawable.end, 2.0f);
    }

    /**
     * 绘制多边形
     *
     * @param aMap
     * @return 绘制的多边形，点为空时返回null
     */
    public static Polygon drawPolygon(AMap aMap, List<LatLng> pts) {

        // Returns null, without touching aMap, when pts is null or empty. The polygon is drawn at
        // zIndex 0, below the zIndex-1 tracks and markers, with a 1-pixel stroke.
        Polygon polygon = null;

        if (pts != null && pts.size() > 0) {

            PolygonOptions polygonOptions = new PolygonOptions().addAll(pts);
            polygonOptions.fillColor(ContextCompat.getColor(AppContext
                    .getContext(), R.color.transparent_8)).strokeWidth(1)
                    .strokeColor(0xff000000).zIndex(0);

            polygon = aMap.addPolygon(polygonOptions);
        }

        return polygon;
    }

    /**
     * 加载轨迹文件
     */
    public static ArrayMap<String, Object> loadTrackFile(final File locationFile) {
        // Returns null for an empty file. The result map holds "is_new_version" (Boolean),
        // "latlngs_for_amap" (List<LatLng>), "speed_list" (List<RunSpeed>) and
        // "location_result_list" (List<LocationResult>). Any exception during parsing also yields
        // null.
        String trackString = FileUtils.readFile(locationFile);


        if (TextUtils.isEmpty(trackString)) {

            return null;
        }

        try {
            // Decrypts with "PRIVATE" first. If that throws, the "GAME" variant is tried on the
            // same file text. If both throw, the text is left as read and goes on to parsing.
            trackString = JNIUtils.myDecrypt(AppContext.getAppSignature(), trackString, "PRIVATE",
                    AppPrefs.getEmptyString());

        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.log("version is lower 56");

            try {
                trackString = JNIUtils.myDecrypt(AppContext.getAppSignature(), trackString, "GAME",
                        AppPrefs.getEmptyString());
            } catch (Exception we) {
                we.printStackTrace();
            }
        }

        if (TextUtils.isEmpty(trackString)) {

            return null;
        }

        // "inf" 解析前替换为最大值
        final String infString = "inf";
        // Every "inf" is replaced with 21474, the same value calculatePace returns for an infinite
        // pace, so the number parsers meet only digits.
        if (trackString.contains(infString)) {
            trackString = trackString.replace(infString, "21474");
        }
        try {
            ArrayMap<String, Object> resultMap = new ArrayMap<>();


            List<LatLng> latlngList = new ArrayList<>();
            List<RunSpeed> speedList = new ArrayList<>();

            List<LocationResult> locationPointList;

            // A leading '[' marks a JSON array of LocationResult. If the JSON fails to parse, an
            // empty list is used and parsing continues.
            if (trackString.startsWith("[")) {
                resultMap.put("is_new_version", true);
                try {

                    Type type = new TypeToken<ArrayList<LocationResult>>() {
                    }.getType();

                    locationPointList = GsonUtils.getGson().fromJson(trackString, type);
                } catch (Exception e) {
                    locationPointList = new ArrayList<>();
                }

                // This loop only collects log output and per-kilometre splits. The break at a
                // point near (0,0) ends split collection, but the JSON list keeps all its points.
                int size = locationPointList.size();
                for (int i = 0; i < size; i++) {
                    LocationResult point = locationPointList.get(i);
                    //--------------
                    if (point.d > 0) {
                        LogUtils.log(" 分段100m d = " + point.d + " 分段100m速度 e= " + point.e + " 分段100m配速 s= " + DateUtils
                                .formatMinuteSecond((int) point.e));
                    }
                    //--------------
                    if (point.a > -0.01 && point.a < 0.01 && point.o > -0.01 && point.o < 0.01) {
                        break;
                    }


                    if (point.c > 0) {
                        LogUtils.log(" 分段公里 b = " + point.b + " 分段速度 c= " + point.c + " 分段配速 s= " + DateUtils
                                .formatMinuteSecond((int) point.c));

                        //------------------------
                        RunSpeed speed = new RunSpeed();
                        // The split's c is truncated to int, and b is rounded to two decimals for
                        // the distance.
                        speed.speed = (int) point.c;
                        speed.distance = NumberFormatUtils.roundFloat(point.b, 2);
                        speedList.add(speed);
                        //------------------------
                    }
                }
            } else {
                resultMap.put("is_new_version", false);

                // Legacy text format: records separated by '|', each with comma-separated fields.
                // Empty records and records with fewer than two fields are skipped.
                String[] separated = trackString.split("\\|");
                locationPointList = new ArrayList<>();
                int size = separated.length;
                for (int i = 0; i < size; i++) {
                    String pointString = separated[i];

                    if (TextUtils.isEmpty(pointString)) {
                        continue;
                    }

                    String[] pointInfo = pointString.split(",");

                    if (pointInfo == null || pointInfo.length < 2) {
                        continue;
                    }

                    LocationResult point = new LocationResult();

                    point.a = Float.parseFloat(pointInfo[0]);
                    point.o = Float.parseFloat(pointInfo[1]);

                    // Unlike the JSON branch, here a point near (0,0) ends the whole list: it and
                    // every later record are dropped.
                    if (point.a > -0.01 && point.a < 0.01 && point.o > -0.01 && point.o < 0.01) {

                        break;
                    }

                    // Four fields mean a, o, then an ignored third field, then s taken from the
                    // fourth. Three fields mean the third is p, the segment-break flag that
                    // drawGradientTrack checks for 1. Two fields, or five or more, set only a and
                    // o. For example, "30.1,120.2,1" gives p = 1.
                    if (pointInfo.length >= 4) {
                        if (pointInfo.length == 4) {
                            point.s = Float.parseFloat(pointInfo[3]);
                        }
                    } else if (pointInfo.length >= 2) {
                        if (pointInfo.length == 3) {
                            point.p = Integer.parseInt(pointInfo[2]);
                        }
                    }

                    locationPointList.add(point);
                }
            }

            // Both formats are smoothed by LocationFilter with 4 iterations before the coordinate
            // list is built. The filtered list replaces the parsed one in the result.
            LocationFilter kalmanFilter = new LocationFilter();
            kalmanFilter.setIterations(4);

            locationPointList = kalmanFilter.filter(locationPointList);

            latlngList.clear();

            int size = locationPointList.size();

            for (int i = 0; i < size; i++) {
                LocationResult point = locationPointList.get(i);

                LatLng currentLatLng = new LatLng(point.a, point.o);
                latlngList.add(currentLatLng);
            }

            resultMap.put("latlngs_for_amap", latlngList);
            resultMap.put("speed_list", speedList);
            resultMap.put("location_result_list", locationPointList);

            return resultMap;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }


    /**
     * Draws drawPolygon's shape through four fixed corner points.
     */
    public static Polygon drawDefaultPolygon(AMap aMap) {
        List<LatLng> pts = new ArrayList<>();
        pts.add(new LatLng(54.559869, 68.287830));
        pts.add(new LatLng(54.047042, 140.006580));
        pts.add(new LatLng(1.560808, 141.061267));
        pts.add(new LatLng(1.033601, 69.342517));
        return drawPolygon(aMap, pts);
    }

    /**
     * 绘制签到点的标点
     *
     * @param aMap
     * @param mLogPointList
     */
    public static void drawCheckInMarkers(AMap aMap, List<LogPoint> mLogPointList) {
        // Draws one marker per LogPoint. Visited points (status true) take the numbered icons in
        // order, so the third visited point gets the third icon. Points after the ninth visited
        // one, and all unvisited points, use lepao_weidaka. For example, statuses true, false,
        // true give daka_one, lepao_weidaka, daka_two.
        if (SignRegionPicker.isEmpty(mLogPointList)) {
            return;
        }

        int currentShowIndex = 0;
        int[] location = new int[]{R.drawable.daka_one, R.drawable.daka_two, R.drawable.daka_three, R.drawable
                .daka_four, R.drawable.daka_five, R.drawable.daka_six, R.drawable.daka_seven, R.drawable
                .daka_eight, R.drawable.daka_nine};

        if (mLogPointList != null && mLogPointList.size() > 0) {

            int records = mLogPointList.size();
            for (int i = 0; i < records; i++) {
                LogPoint status = mLogPointList.get(i);
                LatLng pos = new LatLng(status.latitude, status.longtitude);

                // A point at exactly (0,0) stops the method, so it and every later point get no
                // marker.
                if (status.latitude == 0.0d && status.longtitude == 0.0d) {
                    return;
                }
                if (status.status) {
                    if (currentShowIndex < location.length) {
                        MapUtils.createIconMarker(aMap, pos, location[currentShowIndex]);
                        ++currentShowIndex;
                    } else {
                        MapUtils.createIconMarker(aMap, pos, R.drawable.lepao_weidaka);
                    }
                } else {
                    MapUtils.createIconMarker(aMap, pos, R.drawable.lepao_weidaka);
                }
            }
        }
    }

    /**
     * Fits with a fixed 30dp padding.
     */
    public static void fitCameraToPath(AMap aMap, LatLng startPos, List<LatLng> pathLatLngs) {
        fitCameraToPathWithPadding(aMap, startPos, pathLatLngs, DisplayUtils2.dpToPx(30));
    }

    /**
     * Includes startPos in the bounds when it is given. Nothing moves if the path is null or
     * empty, even when startPos is set.
     */
    public static void fitCameraToPathWithPadding(AMap aMap, LatLng startPos, List<LatLng> pathLatLngs,
                                                  int padding) {
        //---------------画中心点包含的地图-------------------
        if (aMap != null && pathLatLngs != null && pathLatLngs.size() > 0) {

            LatLngBounds.Builder builder = LatLngBounds.builder();
            for (LatLng latLng : pathLatLngs) {
                builder.include(latLng);
            }
            if (startPos != null) {
                builder.include(startPos);
            }

            LatLngBounds bounds = builder.build();
            aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, padding));
        }
    }

    public static void moveCameraTo(AMap aMap, LatLng latlng) {
        if (aMap != null) {
            // A zoom between 9.9 and 10.1 is replaced with 18, so the camera zooms in close on
            // latlng. Any other zoom is kept as it is.
            float zoom = aMap.getCameraPosition().zoom;

            if (zoom > 9.9f && zoom < 10.1f) {
                zoom = 18f;
            }

            animateCameraTo(aMap, latlng, zoom);
        }
    }

    /**
     * Animates over 1000 ms with tilt and bearing reset to 0. A zoom of 0 or below means keep the
     * current zoom.
     */
    public static void animateCameraTo(AMap aMap, LatLng latlng, float zoom) {
        if (aMap != null) {

            if (zoom <= 0) {
                zoom = aMap.getCameraPosition().zoom;
            }

            aMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(latlng, zoom, 0.0f, 0.0f)),
                    1000, null);
        }
    }

    /**
     * 计算配速并格式化为分秒
     *
     * @return
     */
    public static String formatPace(float distance, long runTime) {
        // Formats the whole-number result of calculatePace with DateUtils.formatMinuteSecond.
        return DateUtils.formatMinuteSecond(calculatePace(distance, runTime));
    }

    /**
     * Divides runTime by distance and truncates to int. For example, runTime 600 and distance 2
     * give 300. A distance of 0 or below gives 0. A distance of 0.00001 or below is divided as if
     * it were exactly 0.00001, and an infinite quotient is capped at 21474.
     */
    public static int calculatePace(float distance, long runTime) {
        // 运动总时长和总路程，默认为0

        float time = runTime;            // 运动总时长
        int totalTime = 0;                // 运动总时长

        if (distance <= 0) {
            // 运动总时长和总路程，默认为0
        } else if (distance > 0 && distance <= 0.00001f) {
            totalTime = (int) (time / 0.00001f);
        } else {                            // 只要有路程，才进行配速计算
            float p = time / distance;     // 用运动总时长除以总路程(配速:spm)
            if (isInfinite(p)) {
                totalTime = 21474;
            } else {
                totalTime = (int) p;
            }
        }
        return totalTime;
    }

    /**
     * True only for the two infinities, and false for NaN.
     */
    public static boolean isInfinite(float f) {
        return f == Float.POSITIVE_INFINITY || f == Float.NEGATIVE_INFINITY;
    }

    /**
     * 速度转配速 单位 米/秒
     *
     * @param speed
     * @return
     */
    public static float speedToPace(float speed) {
        // A speed of 0 or below returns 0, which addSpeedColor treats as its own band (index 4).
        if (speed <= 0.0f) {
            return 0.0f;
        }

        // Converts metres per second into seconds per kilometre, then into minutes per kilometre.
        // For example, 5 m/s gives 200 s, which is 3.33 min.
        float p = 1000.0f / speed;

        p = p / 60.0f;

        return Math.abs(p);
    }

    /**
     * Adds one marker per point. The position comes from parsing jingwei as "lat,lng", and points
     * that fail to parse are skipped. Markers are stored in the caller's map under the id as a
     * string, and their visibility follows isShow. The camera then fits all placed points plus
     * myPos with 120dp padding.
     */
    public static void drawRunLogPoints(AMap aMap, LatLng myPos, List<? extends DirectionRunLogPoint> runLogPoints,
                                        ArrayMap<String, Marker> markers, int eType) {
        if (markers == null || runLogPoints == null || runLogPoints.size() <= 0) {
            return;
        }

        List<LatLng> pathLatLngs = new ArrayList<>();


        int size = runLogPoints.size();
        for (int i = 0; i < size; i++) {
            DirectionRunLogPoint p = runLogPoints.get(i);

            LatLng pos = MapUtils.parseLatLng(p.jingwei);

            if (pos == null) {
                continue;
            }

            Marker marker = null;
            // isSignUp chooses the "after" or "before" icon. eType 2 switches to the zjm_ icon
            // set, and any other value uses the lepao_ set.
            if (p.isSignUp) {
                int resId = R.drawable.lepao_big_after;
                if (eType == 2)
                    resId = R.drawable.zjm_big_after;

                marker = createInfoMarker(aMap, pos, resId, p.cover_url, "" + p.address);
            } else {
                int resId = R.drawable.lepao_big_before;
                if (eType == 2)
                    resId = R.drawable.zjm_big_before;

                marker = createInfoMarker(aMap, pos, resId, p.cover_url, "" + p.address);
            }

            markers.put(p.id + "", marker);

            pathLatLngs.add(pos);

            marker.setVisible(p.isShow);
        }


        fitCameraToPathWithPadding(aMap, myPos, pathLatLngs, DisplayUtils2.dpToPx(120));
    }


    /**
     * For each point that parses as "lat,lng", adds a 12sp text label and a marker, both stored
     * under point_id as a string in textMap and markerMap. The camera then fits all placed points
     * with 30dp padding.
     */
    public static void drawUnitTestPoints(AMap aMap, List<UnitTestLogPoint> mLogPointList,
                                          ArrayMap<String, Marker> markerMap, ArrayMap<String, Text> textMap) {
        if (markerMap == null || mLogPointList == null || mLogPointList.size() <= 0) {
            return;
        }


        List<LatLng> pathLatLngs = new ArrayList<>();

        int size = mLogPointList.size();
        for (int i = 0; i < size; i++) {
            UnitTestLogPoint p = mLogPointList.get(i);

            LatLng pos = MapUtils.parseLatLng(p.jingwei);

            if (pos == null) {
                continue;
            }

            Text text = createTextLabel(aMap, pos, p.name, DisplayUtils2.spToPx(12));

            Marker marker;

            // For type 1, status 3 colours the label with R.color.orange and uses ic_gif whatever
            // isSignUp is. Any other status picks dkh when isSignUp is 1 and dkq otherwise.
            if (p.type == 1) {
                if (p.status == 3) {
                    text.setFontColor(ContextCompat.getColor(AppContext.getContext().getApplicationContext(),
                            R.color.orange));

                    if (p.isSignUp == 1) {
                        marker = createInfoMarker(aMap, pos, R.drawable.ic_gif, p.cover_url, "" + p
                                .name);
                    } else {
                        marker = createInfoMarker(aMap, pos, R.drawable.ic_gif, p.cover_url, "" + p.name);
                    }

                } else if (p.status == 1) {
                    if (p.isSignUp == 1) {
                        marker = createInfoMarker(aMap, pos, R.drawable.dkh, p.cover_url, "" + p.name);
                    } else {
                        marker = createInfoMarker(aMap, pos, R.drawable.dkq, p.cover_url, "" + p.name);
                    }
                } else {
                    if (p.isSignUp == 1) {
                        marker = createInfoMarker(aMap, pos, R.drawable.dkh, p.cover_url, "" + p.name);
                    } else {
                        marker = createInfoMarker(aMap, pos, R.drawable.dkq, p.cover_url, "" + p.name);
                    }
                }
            } else {

                // For any other type, status 2 uses the little after/before icons by isSignUp with
                // black333 text, status 4 uses glsb with black999 text, and the rest use ic_gif
                // with the label's default colour.
                if (p.status == 2) {
                    text.setFontColor(ContextCompat.getColor(AppContext.getContext().getApplicationContext(),
                            R.color.black333));

                    if (p.isSignUp == 1) {
                        marker = createInfoMarker(aMap, pos, R.drawable.lepao_little_after, p.cover_url, "" + p
                                .name);
                    } else {
                        marker = createInfoMarker(aMap, pos, R.drawable.lepao_little_before, p.cover_url, "" + p
                                .name);
                    }
                } else if (p.status == 4) {

                    text.setFontColor(ContextCompat.getColor(AppContext.getContext().getApplicationContext(),
                            R.color.black999));

                    marker = createInfoMarker(aMap, pos, R.drawable.glsb, p.cover_url, "" + p
                            .name);
                } else {
                    marker = createInfoMarker(aMap, pos, R.drawable.ic_gif, p.cover_url, "" + p
                            .name);
                }
            }

            markerMap.put(p.point_id + "", marker);

            pathLatLngs.add(pos);

            //------------------添加文字标点--------------------
            textMap.put("" + p.point_id, text);
        }

        fitCameraToPath(aMap, null, pathLatLngs);
    }


    /**
     * The custom style is turned on only when UrlStringUtils.allPresent accepts the prepared path.
     * Otherwise the map style is left unchanged.
     */
    public static void applyCustomMapStyle(Context context, AMap aMap, String styleName) {
        if (aMap == null) return;

        String filePath = prepareMapStyleFile(context, styleName);
        if (UrlStringUtils.allPresent(filePath)) {
            aMap.setMapCustomEnable(true);
            aMap.setCustomMapStylePath(filePath);
        }
    }

    /**
     * Builds the path as <map style dir>/<styleName>.data and, when no file exists there yet,
     * copies /assets/map_style/<styleName>.data into it. Exceptions are printed, not thrown, and
     * the path is returned whether or not the copy succeeded.
     */
    public static String prepareMapStyleFile(Context context, String styleName) {
        String filePath = "";
        File dir;
        try {
            dir = StorageUtils.getMapStyleDir();
            if (dir != null) {
                filePath = dir.getAbsolutePath() + File.separator + styleName + ".data";
            } else {
                filePath = "";
            }
            File file = new File(filePath);

            // An existing file is reused as it is and is never overwritten from assets.
            if (file != null && file.isFile() && file.exists()) {
                LogUtils.log("exit()");
            } else {
                LogUtils.log("copyFilesAssets()");
                String resource = "/assets/map_style/" + styleName + ".data";
                FileUtils.copyResourceToFile(context, resource, filePath);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return filePath;
    }
}
