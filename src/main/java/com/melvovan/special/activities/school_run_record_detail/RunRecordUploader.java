/*
 * Uploads a finished run in three steps and reports each outcome to a view through
 * RunRecordStopContract callbacks. uploadTrack sends the track file and an optional photo through
 * OssUploadManager. The results come back as messages on a main-looper Handler, which passes the
 * stored keys, or nulls on failure, to view.successUpLoadRecord. uploadRecord builds the record
 * request, filling in zero or missing fields from saved preferences and computed values, and sends
 * it with PrivateRequest. uploadSensorFile stores a sensor file and then posts its key with
 * uploadSensorData. The record request and the storage tasks are kept in fields so cancelUploads
 * can stop them, and release clears the view so late callbacks are dropped.
 */
package com.melvovan.special.activities.school_run_record_detail;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.melvovan.lp_base.uitls.ToastUtils;
import com.melvovan.special.R;
import com.melvovan.special.application.RunApplication;
import com.melvovan.special.common.AppPrefs;
import com.melvovan.special.entity.LogReport;
import com.melvovan.special.entity.OssEntity;
import com.melvovan.special.entity.greendao.LocalDirectionRunRecord;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.entity.response.StepInfo;
import com.melvovan.special.entity.response.StopRun;
import com.melvovan.special.entity.response.UploadLogPointData;
import com.melvovan.special.log.LogReporter;
import com.melvovan.special.utils.LogUtils;
import com.melvovan.special.utils.UrlStringUtils;
import com.melvovan.special.utils.UserLocalStore;
import com.melvovan.special.utils.SignRegionPicker;
import com.melvovan.special.utils.GsonUtils;
import com.melvovan.special.utils.NumberFormatUtils;
import com.melvovan.special.utils.http.ApiUrls;
import com.melvovan.special.utils.http.PrivateRequest;
import com.melvovan.special.utils.http.RequestFactory;
import com.melvovan.special.utils.http.ResultCallback;
import com.melvovan.special.utils.image.OssUploadManager;
import com.melvovan.special.utils.oss.OssUploader;
import com.melvovan.special.utils.oss.UploadListener;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

/**
 * 跑步记录上传的 presenter, 通过接口把结果回调给 view 层
 **/

public class RunRecordUploader implements RunRecordStopContract.RunRecordStopPresenter {

    /**
     * Cleared by release; every asynchronous callback checks it for null before use, so replies
     * arriving after release are ignored.
     */
    private RunRecordStopContract.RunRecordStopView view;
    /**
     * Holds only the most recent uploadRecord request so cancelUploads can cancel it;
     * uploadSensorData's request is not stored here.
     */
    private Callback.Cancelable uploadRequest;
    /**
     * Tasks returned by the latest uploadTrack call; each call replaces the list, and
     * cancelUploads walks it.
     */
    private ArrayList<OssUploader> ossTasks;

    public RunRecordUploader(RunRecordStopContract.RunRecordStopView view) {
        this.view = view;
    }

    /**
     * 上传跑步数据 包含步频数据 到自己的服务器上
     *
     * @param localDirectionRunRecord 本地类
     */
    public void uploadRecord(LocalDirectionRunRecord localDirectionRunRecord, String objectKey, String photoKey) {
        // A record without a file name is rejected before any request is built, and the view gets
        // failStop with a null message.
        if (localDirectionRunRecord == null || TextUtils.isEmpty(localDirectionRunRecord.fileName)) {
            LogReporter.getInstance().report(new LogReport("record == null || TextUtils.isEmpty(record.fileName"));
            view.failStop(null);
            return;
        }
        RequestParams params = null;
        // Type 1 uses the school-run endpoint and adds school, term, zone, area-validity and
        // log-point fields; any other type uses UPLOAD_RUN_RECORD with only the common fields
        // below.
        if (localDirectionRunRecord.type == 1) {
            params = RequestFactory.create(ApiUrls.UPLOAD_SCHOOL_RUN_RECORD);

            // Zero or negative ids are replaced from AppPrefs by writing them back into the record
            // object itself, so the caller's record keeps the filled-in values.
            if (localDirectionRunRecord.schoolId <= 0) {
                LogReporter.getInstance().report(new LogReport("schoolId为空，从sp中取"));
                localDirectionRunRecord.schoolId = AppPrefs.getSchoolId();
            }
            if (localDirectionRunRecord.termId <= 0) {
                LogReporter.getInstance().report(new LogReport("termId为空，从sp中取"));
                localDirectionRunRecord.termId = AppPrefs.getTermId();
            }
            if (localDirectionRunRecord.runZoneId <= 0) {
                LogReporter.getInstance().report(new LogReport("runZoneId为空，从sp中取"));
                localDirectionRunRecord.runZoneId = AppPrefs.getRunZoneId();
            }

            // Removes any school_id already in the params before adding the record's own value, so
            // the body does not carry two school_id entries.
            params.removeParameter("school_id");
            params.addBodyParameter("school_id", localDirectionRunRecord.schoolId + "");
            params.addBodyParameter("term_id", localDirectionRunRecord.termId + "");
            params.addBodyParameter("game_id", localDirectionRunRecord.runZoneId + "");
            // The boolean is sent as the string "1" or "0".
            params.addBodyParameter("is_running_area_valid", localDirectionRunRecord.is_running_area_valid ? 1 + "" : 0 + "");
            if (!TextUtils.isEmpty(localDirectionRunRecord.logPoints)) {
                // An empty JSON array "[]" is exactly two characters, so this skips it and no
                // log_data is sent in that case.
                if (localDirectionRunRecord.logPoints.length() > 2) {
                    //纠正时间为<=0 的经纬度数据
                    Type type = new TypeToken<ArrayList<UploadLogPointData>>() {
                    }.getType();
                    // Parsed with Gson into a raw ArrayList of UploadLogPointData so each point
                    // can be edited in place.
                    ArrayList logPointsList = GsonUtils.getGson().fromJson(localDirectionRunRecord.logPoints, type);
                    if (!SignRegionPicker.isEmpty(logPointsList)) {
                        int size = logPointsList.size();
                        for (int i = 0; i < size; i++) {
                            UploadLogPointData data = (UploadLogPointData) logPointsList.get(i);
                            // A point with zero or negative time keeps its slot in the list, but
                            // its coordinates are set to 0.0 rather than being removed.
                            if (data.time <= 0) {
                                data.latitude = (float) 0.0;
                                data.longtitude = (float) 0.0;
                            }
                        }
                        //将校正过的数据重新赋值
                        localDirectionRunRecord.logPoints = GsonUtils.getGson().toJson(logPointsList);
                    }
                    // Sends the logPoints string as it stands after any correction; if the parsed
                    // list was empty, the original string is sent unchanged.
                    params.addBodyParameter("log_data", localDirectionRunRecord.logPoints + "");
                }
            }
        } else {
            params = RequestFactory.create(ApiUrls.UPLOAD_RUN_RECORD);
        }

        // Used time is resolved in order: the record's value if positive, otherwise endTime minus
        // startTime, otherwise an estimate from the distance.
        long usedTime = localDirectionRunRecord.usedTime;
        if (localDirectionRunRecord.usedTime <= 0) {
            LogReporter.getInstance().report(new LogReport("usedTime为0，通过计算获取"));
            //usedTime 未设置时用结束时间减开始时间
            usedTime = localDirectionRunRecord.endTime - localDirectionRunRecord.startTime;
            if (usedTime <= 0) {
                LogReporter.getInstance().report(new LogReport("计算的usedTime仍然为0，给固定值"));
                // The cast truncates before multiplying by 60: distance 2.37 gives 11.85, cast to
                // 11, so used_time is 660.
                usedTime = (long) (localDirectionRunRecord.distance * 5) * 60;
            }
            params.addBodyParameter("used_time", usedTime + "");
        } else {
            params.addBodyParameter("used_time", localDirectionRunRecord.usedTime + "");
        }
        // A start time of zero or less first falls back to the value saved in UserLocalStore; for
        // example, endTime 1000000 with a resolved usedTime of 900 gives 999100 if that is also
        // missing.
        if (localDirectionRunRecord.startTime <= 0) {
            LogReporter.getInstance().report(new LogReport("startTime为0，从UserInfo取"));
            long startTime = UserLocalStore.getStartTime();
            if (startTime <= 0) {
                LogReporter.getInstance().report(new LogReport("userInfo获取到的startTime仍然为0，通过计算获取"));
                // This uses the used time resolved above, which may differ from the record's own
                // usedTime.
                startTime = localDirectionRunRecord.endTime - usedTime;
            }
            params.addBodyParameter("start_time", startTime + "");
        } else {
            params.addBodyParameter("start_time", localDirectionRunRecord.startTime + "");
        }
        params.addBodyParameter("end_time", localDirectionRunRecord.endTime + "");
        // Distance is sent as a string formatted to two decimal places.
        params.addBodyParameter("distance", NumberFormatUtils.formatTwoDecimal(localDirectionRunRecord.distance));
        params.addBodyParameter("step_num", localDirectionRunRecord.step_num + "");

        // A missing record_file key leaves the parameter out entirely, while a missing photo key
        // is still sent as an empty record_img.
        if (UrlStringUtils.allPresent(objectKey)) {
            params.addBodyParameter("record_file", objectKey);
        } else {
            LogUtils.log("objectKey is null");
            LogReporter.getInstance().report(new LogReport("objectKey is null"));
        }
        if (UrlStringUtils.allPresent(photoKey)) {
            params.addBodyParameter("record_img", photoKey);
        } else {
            params.addBodyParameter("record_img", "");
            LogUtils.log("photoKey is null");
        }

        // The device check id is always sent, as an empty string when UserLocalStore has none.
        String checkId = UserLocalStore.getCheckId();
        if (UrlStringUtils.allPresent(checkId)) {
            params.addBodyParameter("newMobileDeviceId", checkId);
        } else {
            params.addBodyParameter("newMobileDeviceId", "");
            LogReporter.getInstance().report(new LogReport("获取checkId失败"));
            LogUtils.log("获取checkId失败");
        }


        // With no step data, an empty StepInfo with a 60 interval is serialized, so step_info is
        // always present in the body.
        if (TextUtils.isEmpty(localDirectionRunRecord.perStep)) {
            //perStep 为空时上传空的步频数据
            StepInfo info = new StepInfo();
            info.interval = 60;
            info.list = new CopyOnWriteArrayList<>();
            params.addBodyParameter("step_info", GsonUtils.getGson().toJson(info));
        } else {
            params.addBodyParameter("step_info", localDirectionRunRecord.perStep);
        }


        // record_str comes from the record first, then from UserLocalStore, and is sent as an
        // empty string only when both are missing.
        if (UrlStringUtils.allPresent(localDirectionRunRecord.record_str)) {
            params.addBodyParameter("record_str", localDirectionRunRecord.record_str);
        } else {
            LogUtils.log("record.record_str is null");
            LogReporter.getInstance().report(new LogReport("record.record_str is null"));
            String recordStr = UserLocalStore.getRecordStr();
            if (UrlStringUtils.hasEmptyValue(recordStr)) {
                LogUtils.log("getRecordStr is null");
                params.addBodyParameter("record_str", "");
                LogReporter.getInstance().report(new LogReport("getRecordStr is null"));
            } else {
                params.addBodyParameter("record_str", recordStr);
            }
        }

        // Status 1 passes result.data to successFinishRun; any other status calls both failStop
        // with the server's info text and failLoad with the whole result.
        uploadRequest = PrivateRequest.getInstance().request(params, new ResultCallback<Result<StopRun>>() {
            @Override
            protected void onSuccess(Result<StopRun> result) {
                if (view != null) {
                    if (result.status == 1) {
                        view.successFinishRun(result.data);
                    } else {
                        view.failStop(result.info);
                        view.failLoad(result);
                    }
                }
            }

            @Override
            protected void onFailure(String failureMessage) {
                if (view != null) {
                    // Network failures call the same two view methods as a non-1 status, but with
                    // the failure message instead of a Result.
                    view.failStop(failureMessage);
                    view.failLoad(failureMessage);
                }
            }
        }, new TypeToken<Result<StopRun>>() {
        }.getType());
    }

    /**
     * 上传轨迹和图片
     */
    public void uploadTrack(String objectTack, String photoKey) {
        // With no track key, the view gets successUpLoadRecord with null keys at once and no
        // storage upload starts.
        if (UrlStringUtils.hasEmptyValue(objectTack)) {
            view.successUpLoadRecord(null, null);
            LogReporter.getInstance().report(new LogReport("轨迹文件不存在"));
            LogUtils.log("轨迹文件不存在");
            return;
        }
        ArrayList<OssEntity> ossEntities = new ArrayList<>();
        // The track is added first and the photo second; the handler reads the first returned
        // entry as the record key and the second as the photo key.
        ossEntities.add(new OssEntity(1, objectTack));
        if (UrlStringUtils.allPresent(photoKey)) {
            ossEntities.add(new OssEntity(6, photoKey));
        } else {
            LogReporter.getInstance().report(new LogReport("照片不存在"));
        }

        // Results arrive later as messages to uiHandler, not as a return value.
        ossTasks = OssUploadManager.getInstance().uploadAll(ossEntities, uiHandler);
    }


    /**
     * 上传传感器数据
     */
    public void uploadSensorData(String record_id, String objectKey) {
        // Both values are concatenated with "" before being sent, so a null argument would be sent
        // as the text "null".
        RequestParams params = RequestFactory.create(ApiUrls.UPLOAD_GYROSCOPE_FILE);
        params.addBodyParameter("record_id", record_id + "");
        params.addBodyParameter("gyroscope_file", objectKey + "");
        PrivateRequest.getInstance().request(params, new ResultCallback<Result>() {
            @Override
            protected void onSuccess(Result result) {
                if (view != null) {
                    // Only status 1 counts as success; any other status passes the server's info
                    // text to failUploadSensor.
                    if (result.status == 1) {
                        view.successUploadSensor(result);
                    } else {
                        view.failUploadSensor(result.info);
                    }
                }
            }

            @Override
            protected void onFailure(String failureMessage) {
                if (view != null) {
                    view.failUploadSensor(failureMessage);
                }
            }
        }, new TypeToken<Result>() {
        }.getType());
    }

    /**
     * 上传传感器文件, 成功后再上传传感器数据
     */
    public void uploadSensorFile(final String record_id, String path) {
        // An empty path only logs; the view is not notified.
        if (UrlStringUtils.hasEmptyValue(path)) {
            LogUtils.log("信息文件不存在");
            return;
        }
        // Business type 8 is passed to createTask; when the upload finishes, the sensor data
        // request is chained from onUploaded.
        OssUploadManager.getInstance().createTask(path, 8, new UploadListener() {
            @Override
            public void onUploaded(String businessName, String objectKey) {
                if (view != null) {
                    if (UrlStringUtils.allPresent(objectKey)) {
                        LogUtils.log(objectKey.toString());
                        // The view hears about the file key before the record_id check, so it is
                        // notified even when no sensor data request follows.
                        view.successUpLoadSensorFile(objectKey);

                        if (UrlStringUtils.hasEmptyValue(record_id, objectKey)) {
                            LogUtils.log("record_id or objectKey is null");
                            return;
                        }
                        if (!UrlStringUtils.hasEmptyValue(record_id, objectKey)) {
                            uploadSensorData(record_id, objectKey);
                        }
                    }
                }
            }

            @Override
            public void onError(String error) {
                // An error with empty text is ignored; otherwise the view gets
                // successUpLoadSensorFile with null to signal failure.
                if (UrlStringUtils.allPresent(error)) {
                    LogUtils.log(" onError " + error);
                    if (view != null) {
                        view.successUpLoadSensorFile(null);
                    }
                }
            }
        });
    }

    /**
     * 取消所有上传任务
     */
    public void cancelUploads() {
        // Cancels the stored record request and every task from the last uploadTrack; uploads
        // started after this call are not affected.
        if (uploadRequest != null) {
            uploadRequest.cancel();
        }
        if (ossTasks != null) {
            for (int i = 0; i < ossTasks.size(); i++) {
                OssUploader uploader = ossTasks.get(i);
                if (uploader != null) {
                    uploader.cancelTasks();
                }
            }
        }
    }

    /**
     * 释放目前持有的引用
     */
    @Override
    public void release() {
        // Drops the view reference only if one is set, so repeated calls do nothing.
        if (view != null) {
            view = null;
            //手动触发垃圾回收机制
            System.gc();
        }
    }

    /**
     * Bound to the main looper so every view and toast call made from upload results runs on the
     * UI thread.
     */
    private Handler uiHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (view != null) {
                // Message codes 172, 173 and 174 are handled the same way: a failure toast and
                // null keys to the view; any other code is ignored.
                switch (msg.what) {
                    case 171://上传文件成功
                        ArrayList<String> uploadImages = (ArrayList<String>) msg.obj;
                        // An empty result list is treated as a failure even though the message
                        // code reports success.
                        if (SignRegionPicker.isEmpty(uploadImages)) {
                            ToastUtils.showNormalImageToast(RunApplication.getInstance(), "上传失败", R.drawable.toast_falt);
                            view.successUpLoadRecord(null, null);
                            return;
                        }
                        String recordKey = "";
                        String photoKey = "";
                        // With one entry, the photo key stays "", which separates "no photo" from
                        // the null keys sent on failure.
                        if (uploadImages.size() > 0) {
                            recordKey = uploadImages.get(0);
                        }
                        if (uploadImages.size() > 1) {
                            photoKey = uploadImages.get(1);
                        }
                        view.successUpLoadRecord(recordKey, photoKey);
                        break;
                    case 172:
                        ToastUtils.showNormalImageToast(RunApplication.getInstance(), "上传失败,请重新发送", R.drawable.toast_falt);
                        view.successUpLoadRecord(null, null);
                        break;
                    case 173:
                        ToastUtils.showNormalImageToast(RunApplication.getInstance(), "上传失败,请重新发送", R.drawable.toast_falt);
                        view.successUpLoadRecord(null, null);
                        break;
                    case 174:
                        ToastUtils.showNormalImageToast(RunApplication.getInstance(), "上传失败,请重新发送", R.drawable.toast_falt);
                        view.successUpLoadRecord(null, null);
                        break;
                }
            }
        }
    };
}
