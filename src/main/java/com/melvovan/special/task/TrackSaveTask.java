/*
 * Exports stored track points to an encrypted file on the calling thread and reports the outcome
 * through handler messages when notifyEnabled is true: 5 for an empty track, 6 for a JSON error, 7
 * for an encryption error, 0 for success and 8 for a write error. Each LocationResult becomes a
 * JSON object that always has o, a and s, plus p, b, c, d and e only when non-zero. The JSON text
 * is encrypted through JNIUtils before writing. Failures are sent to LogReporter, and the stored
 * rows are left in the database.
 */
package com.melvovan.special.task;

import android.os.Handler;
import android.text.TextUtils;

import com.melvovan.special.common.AppContext;
import com.melvovan.special.common.AppPrefs;
import com.melvovan.special.entity.LogReport;
import com.melvovan.special.entity.greendao.LocationResult;
import com.melvovan.special.jni.JNIUtils;
import com.melvovan.special.log.LogReporter;
import com.melvovan.special.utils.FileUtils;
import com.melvovan.special.utils.GreenDaoManager;
import com.melvovan.special.utils.SignRegionPicker;

import java.io.IOException;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TrackSaveTask implements Runnable {
    private String filePath;
    private Handler handler;

    private boolean notifyEnabled;//是否发送消息给界面

    public TrackSaveTask(String filePath, Handler handler, boolean notifyEnabled) {
        this.filePath = filePath;
        this.handler = handler;
        this.notifyEnabled = notifyEnabled;
    }

    @Override
    public void run() {
        List<LocationResult> results = GreenDaoManager.getInstance().queryLocationList();
        if (SignRegionPicker.isEmpty(results)) {
            try {
                // With no points the file is overwritten with empty text, and message 5 is sent
                // even if that write failed.
                FileUtils.writeTextToFile(filePath, "");
            } catch (IOException e) {
                LogReporter.getInstance().report(new LogReport("生成轨迹文件失败1：" + e.toString()));
            }
            if (notifyEnabled && handler != null) {
                handler.sendEmptyMessage(5);
            }
            return;
        }
        JSONArray json = new JSONArray();
        String encodeJson = "";
        try {

            for (int i = 0; i < results.size(); i++) {
                LocationResult locationResult = results.get(i);
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("o", locationResult.o);
                jsonObject.put("a", locationResult.a);
                if (locationResult.p != 0) {
                    jsonObject.put("p", locationResult.p);
                }
                jsonObject.put("s", locationResult.s);
                if (locationResult.b != 0.0f) {
                    jsonObject.put("b", locationResult.b);
                }
                if (locationResult.c != 0.0f) {
                    jsonObject.put("c", locationResult.c);
                }
                if (locationResult.d != 0.0f) {
                    jsonObject.put("d", locationResult.d);
                }
                if (locationResult.e != 0.0f) {
                    jsonObject.put("e", locationResult.e);
                }
                json.put(jsonObject);
            }
            encodeJson = json.toString();
        } catch (JSONException e) {
            LogReporter.getInstance().report(new LogReport("json解析失败：" + e.toString()));
            if (notifyEnabled && handler != null) {
                handler.sendEmptyMessage(6);
            }
            e.printStackTrace();
            // A JSON failure returns before anything is written, so an earlier file at filePath is
            // left as it was.
            return;
        }
        if (!TextUtils.isEmpty(encodeJson)) {
            try {
                // The plain JSON is replaced by its encrypted form, keyed by the app signature;
                // the file never holds the plain text.
                encodeJson = JNIUtils.myEncrypt(AppContext.getAppSignature(), encodeJson, "PRIVATE", AppPrefs.getEmptyString());
            } catch (Exception e) {
                LogReporter.getInstance().report(new LogReport("轨迹文件加密失败：" + e.toString()));
                if (notifyEnabled && handler != null) {
                    handler.sendEmptyMessage(7);
                }
                // Returning here skips the write, so an encryption failure leaves the file
                // unchanged.
                return;
            }
            try {
                FileUtils.writeTextToFile(filePath, encodeJson);
                if (notifyEnabled && handler != null) {
                    handler.sendEmptyMessage(0);
                }
            } catch (IOException e) {
                LogReporter.getInstance().report(new LogReport("轨迹文件生成失败2：" + e.toString()));
                if (notifyEnabled && handler != null) {
                    handler.sendEmptyMessage(8);
                }
            }
        }
    }
}
