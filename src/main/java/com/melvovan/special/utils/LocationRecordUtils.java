/*
 * Turns AMap LatLng fixes into LocationResult records, stores them through GreenDaoManager, and
 * prunes the locally stored direction-run records. Each builder drops a point whose latitude and
 * longitude both lie strictly within 0.01 of zero, and rounds speed to two decimals with
 * NumberFormatUtils. saveLocation builds the full record through buildLocationResult and inserts
 * it, while createLocationResult builds a lighter record that it returns without storing.
 */
package com.melvovan.special.utils;

import android.text.TextUtils;

import com.amap.api.maps.model.LatLng;
import com.melvovan.special.entity.greendao.LocalDirectionRunRecord;
import com.melvovan.special.entity.greendao.LocationResult;

import java.util.List;

public class LocationRecordUtils {

    /**
     * 保存位置
     *
     * @param latLng
     * @param altitude
     * @param bearing
     * @param locationType
     */
    public static void saveLocation(LatLng latLng, float altitude, float bearing, int locationType, int satellite, float speed) {
        if (latLng != null) {
            double latitude = latLng.latitude;
            double longitude = latLng.longitude;

            // Both axes must be near zero for a point to be dropped: (0.005, 0.003) is skipped,
            // while (0.005, 116.4) is stored.
            boolean nearOrigin = latitude < 0.01 && latitude > -0.01 && longitude < 0.01 && longitude > -0.01;
            if (!nearOrigin) {
                try{
                    // If rounding throws, the raw speed is kept here, but buildLocationResult
                    // rounds it again outside any try.
                    speed = NumberFormatUtils.roundFloat(speed,2);
                }catch (Exception e){
                    // 格式化失败时保留原始速度
                }
                // The checks above match those in buildLocationResult, so the record passed on
                // here is not null.
                LocationResult locationResult = buildLocationResult(latLng, altitude, bearing, locationType, satellite, speed);
                GreenDaoManager.getInstance().insertLocation(locationResult);
            }
        }
    }

    public static void saveLocations(List<LocationResult> locationResultList) {
        // A null or empty list is skipped before reaching the database.
        if (locationResultList != null && locationResultList.size() > 0) {
            GreenDaoManager.getInstance().insertLocations(locationResultList);
        }
    }

    public static LocationResult createLocationResult(LatLng latLng, int satellite, float speed) {
        if (latLng != null) {
            double latitude = latLng.latitude;
            double longitude = latLng.longitude;

            boolean nearOrigin = latitude < 0.01 && latitude > -0.01 && longitude < 0.01 && longitude > -0.01;
            if (!nearOrigin) {
                // Sets only position, satellite count and speed; type, altitude and bearing stay
                // at LocationResult defaults, and the satellite value goes through
                // setSatelliteCount rather than setSatellites.
                LocationResult locationResult = new LocationResult();
                locationResult.setLatitude((float) latitude);
                locationResult.setLongitude((float) longitude);
                locationResult.setSatelliteCount(satellite);
                locationResult.setSpeed(NumberFormatUtils.roundFloat(speed,2));
                return locationResult;
            }
        }
        return null;
    }


    /**
     * @param latLng
     * @param altitude
     * @param bearing
     * @param locationType
     */
    public static LocationResult buildLocationResult(LatLng latLng, float altitude, float bearing, int locationType, int satellite, float speed) {
        if (latLng != null) {
            double latitude = latLng.latitude;
            double longitude = latLng.longitude;

            boolean nearOrigin = latitude < 0.01 && latitude > -0.01 && longitude < 0.01 && longitude > -0.01;
            if (!nearOrigin) {
                LocationResult locationResult = new LocationResult();
                locationResult.setLatitude((float) latitude);
                locationResult.setLongitude((float) longitude);
                locationResult.setLocationType(locationType);
                locationResult.setAltitude(altitude);
                locationResult.setBearing(bearing);
                locationResult.setSatellites(satellite);
                locationResult.setSpeed(NumberFormatUtils.roundFloat(speed,2));
                return locationResult;
            }
        }
        return null;
    }

    // 先删除无效的本地方向跑记录，再判断是否已缓存3条以上记录
    public static boolean hasEnoughRunRecords(){
        List<LocalDirectionRunRecord> localDirectionRunRecords = GreenDaoManager.getInstance().queryLocalRunRecords();
        if (!SignRegionPicker.isEmpty(localDirectionRunRecords)) {
            int size = localDirectionRunRecords.size();
            for (int i = 0; i < size; i++) {
                LocalDirectionRunRecord localDirectionRunRecord = localDirectionRunRecords.get(i);
                // Records are deleted by their startTime, and a distance of exactly 0.2 is kept.
                if (localDirectionRunRecord.distance < 0.2 || TextUtils.isEmpty(localDirectionRunRecord.fileName)) {
                    GreenDaoManager.getInstance().deleteLocalRunRecord(localDirectionRunRecord.startTime); // 删除距离过短或没有文件的记录
                }
            }
        }
        // Queries again so the count reflects the deletions: four records with one at distance 0.1
        // leave three and return true.
        localDirectionRunRecords = GreenDaoManager.getInstance().queryLocalRunRecords();
        return !SignRegionPicker.isEmpty(localDirectionRunRecords) && localDirectionRunRecords.size() >= 3;
    }

}
