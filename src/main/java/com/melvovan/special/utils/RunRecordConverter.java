/*
 * Copies run data both ways between the locally stored directional-run record and the
 * response-side run record entity, field by field, and builds a log point from uploaded point
 * data. Each converter returns null for null input and otherwise a new object. The two directions
 * are not symmetric: the entity side also gets a fixed cover, tag and status and a text copy of
 * the distance, which the local record has no field for.
 */
package com.melvovan.special.utils;

import com.melvovan.special.entity.greendao.LocalDirectionRunRecord;
import com.melvovan.special.entity.response.LogPoint;
import com.melvovan.special.entity.response.RunRecordEntity;
import com.melvovan.special.entity.response.UploadLogPointData;

public class RunRecordConverter {

    public static RunRecordEntity toRunRecordEntity(LocalDirectionRunRecord directionRunRecord) {
        RunRecordEntity runRecord = null;
        if (directionRunRecord != null) {
            runRecord = new RunRecordEntity();
            // Cover, tag and record_status are fixed here and are not read back by
            // toLocalDirectionRunRecord, so they do not survive a round trip through the local
            // record.
            runRecord.cover = "";
            runRecord.tag = "定向乐跑";// 标签
            runRecord.record_status = 2;
            runRecord.distance = directionRunRecord.distance;
            // original_distance is the same distance turned into text by concatenation with an
            // empty string.
            runRecord.original_distance = directionRunRecord.distance + "";
            runRecord.end_time = directionRunRecord.endTime;
            runRecord.start_time = directionRunRecord.startTime;
            // Names differ across the two types: title pairs with runZoneName and game_id with
            // runZoneId, and both converters must keep these pairs in step.
            runRecord.title = directionRunRecord.runZoneName;
            runRecord.isUpload = directionRunRecord.isUpload;
            runRecord.logPoints = directionRunRecord.logPoints;
            runRecord.schoolId = directionRunRecord.schoolId;
            runRecord.termId = directionRunRecord.termId;
            runRecord.game_id = directionRunRecord.runZoneId;
            runRecord.usedTime = directionRunRecord.usedTime;
            runRecord.uid = directionRunRecord.uid;
            runRecord.fileName = directionRunRecord.fileName;
            runRecord.sensor_path = directionRunRecord.sensor_path;
            runRecord.step_num = directionRunRecord.step_num;
            runRecord.type = directionRunRecord.type;
            runRecord.perStep = directionRunRecord.perStep;
            runRecord.is_running_area_valid = directionRunRecord.is_running_area_valid;
            runRecord.path = directionRunRecord.path;
            runRecord.record_str = directionRunRecord.record_str;
        }

        return runRecord;
    }

    public static LocalDirectionRunRecord toLocalDirectionRunRecord(RunRecordEntity runRecord) {
        LocalDirectionRunRecord localDirectionRunRecord = null;
        if (runRecord != null) {
            localDirectionRunRecord = new LocalDirectionRunRecord();
            // Mirrors toRunRecordEntity for every field except cover, tag, record_status and
            // original_distance. A field added to one converter must be added to the other, or it
            // is dropped on a round trip.
            localDirectionRunRecord.distance = runRecord.distance;
            localDirectionRunRecord.endTime = runRecord.end_time;
            localDirectionRunRecord.startTime = runRecord.start_time;
            localDirectionRunRecord.runZoneName = runRecord.title;
            localDirectionRunRecord.isUpload = runRecord.isUpload;
            localDirectionRunRecord.logPoints = runRecord.logPoints;
            localDirectionRunRecord.schoolId = runRecord.schoolId;
            localDirectionRunRecord.termId = runRecord.termId;
            localDirectionRunRecord.runZoneId = runRecord.game_id;
            localDirectionRunRecord.usedTime = runRecord.usedTime;
            localDirectionRunRecord.uid = runRecord.uid;
            localDirectionRunRecord.fileName = runRecord.fileName;
            localDirectionRunRecord.sensor_path = runRecord.sensor_path;
            localDirectionRunRecord.step_num = runRecord.step_num;
            localDirectionRunRecord.type = runRecord.type;
            localDirectionRunRecord.perStep = runRecord.perStep;
            localDirectionRunRecord.is_running_area_valid = runRecord.is_running_area_valid;
            localDirectionRunRecord.path = runRecord.path;
            localDirectionRunRecord.record_str = runRecord.record_str;
        }

        return localDirectionRunRecord;
    }

    public static LogPoint toLogPoint(UploadLogPointData uploadLogPointData) {
        LogPoint logPoint = null;
        if (uploadLogPointData != null) {
            logPoint = new LogPoint();
            logPoint.latitude = uploadLogPointData.latitude;
            logPoint.longtitude = uploadLogPointData.longtitude;
            logPoint.point_id = uploadLogPointData.point_id;
            // status is derived, not copied: it is true only when time is strictly positive, so
            // time 15 gives true and time 0 or below gives false. The time value itself is not
            // carried over.
            logPoint.status = uploadLogPointData.time > 0;
        }

        return logPoint;
    }
}
