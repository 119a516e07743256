/*
 * Exports buffered sensor rows to a file on the calling thread. All SensorInfo rows are read from
 * the database; if there are none, the task optionally sends message 9 and stops. Otherwise each
 * row becomes a JSON object with keys n and a for longitude and latitude, plus t, ax to az and gx
 * to gz only when non-zero. The array is written as plain text to filePath. Message 10 follows
 * when notification is enabled, and the rows are cleared unless the write failed.
 */
package com.melvovan.special.task;

import android.os.Handler;
import android.text.TextUtils;

import com.melvovan.special.entity.greendao.SensorInfo;
import com.melvovan.special.utils.FileUtils;
import com.melvovan.special.utils.GreenDaoManager;
import com.melvovan.special.utils.LogUtils;
import com.melvovan.special.utils.SignRegionPicker;

import java.io.IOException;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SensorSaveTask implements Runnable {
    private String filePath;
    private Handler handler;
    /**
     * Defaults to false, so the handler gets no messages unless setNotifyEnabled(true) is called
     * before run.
     */
    private boolean notifyEnabled;//是否发送消息给界面

    public void setNotifyEnabled(boolean notifyEnabled) {
        this.notifyEnabled = notifyEnabled;
    }

    public SensorSaveTask(String filePath, Handler handler) {
        this.filePath = filePath;
        this.handler = handler;
    }

    @Override
    public void run() {
        List<SensorInfo> sensorInfos = GreenDaoManager.getInstance().querySensorInfos();
        //集合为空
        if (SignRegionPicker.isEmpty(sensorInfos)) {
            LogUtils.log("没有需要保存的文件");
            if (notifyEnabled&&handler != null) {
                handler.sendEmptyMessage(9);
            }
            return;
        }

        JSONArray json = new JSONArray();
        String encodeJson = "";
        boolean written = true;
        try {
            for (int i = 0; i < sensorInfos.size(); i++) {
                SensorInfo sensorInfo = sensorInfos.get(i);
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("n", sensorInfo.lng);
                jsonObject.put("a", sensorInfo.lat);
                // Zero values are left out, so a reader of the file must treat a missing key as 0.
                if (sensorInfo.time != 0L) {
                    jsonObject.put("t", sensorInfo.time);
                }
                if (sensorInfo.ax != 0.0f) {
                    jsonObject.put("ax", sensorInfo.ax);
                }
                if (sensorInfo.ay != 0.0f) {
                    jsonObject.put("ay", sensorInfo.ay);
                }
                if (sensorInfo.az != 0.0f) {
                    jsonObject.put("az", sensorInfo.az);
                }
                if (sensorInfo.gx != 0.0f) {
                    jsonObject.put("gx", sensorInfo.gx);
                }
                if (sensorInfo.gy != 0.0f) {
                    jsonObject.put("gy", sensorInfo.gy);
                }
                if (sensorInfo.gz != 0.0f) {
                    jsonObject.put("gz", sensorInfo.gz);
                }
                json.put(jsonObject);
            }
            encodeJson = json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            // On a JSON failure nothing is written, but written stays true, so the rows are still
            // cleared below.
            encodeJson = "";
        }
        if (!TextUtils.isEmpty(encodeJson)) {
            try {
                FileUtils.writeTextToFile(filePath, encodeJson);
            } catch (IOException e) {
                e.printStackTrace();
                LogUtils.log("信息保存失败");
                written = false;
            }
        }
        if (notifyEnabled && handler != null) {
            // Message 10 is sent whether or not the write succeeded; only the clearing below
            // depends on the result.
            handler.sendEmptyMessage(10);
        }
        //清空数据库
        if (written) {
            GreenDaoManager.getInstance().clearSensorInfos();
        }
    }
}
