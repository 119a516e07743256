/*
 * Uploads the app's log files through OssUploadManager and then reports each uploaded file's
 * address to the server. The file lists are fetched once when the object is created. Each upload
 * call sends at most one file and advances its index, so a further call is needed for the next
 * file. Big logs go only over Wi-Fi, and a WifiState connect event from EventBus retries them.
 * Once the big list is exhausted or empty, the object unregisters from EventBus.
 */
package com.melvovan.special.utils;

import com.google.gson.reflect.TypeToken;
import com.melvovan.lp_base.uitls.NetworkUtils;
import com.melvovan.special.common.AppContext;
import com.melvovan.special.entity.eventbus.WifiState;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.log.LogReporter;
import com.melvovan.special.utils.http.ApiUrls;
import com.melvovan.special.utils.http.PrivateRequest;
import com.melvovan.special.utils.http.RequestFactory;
import com.melvovan.special.utils.http.ResultCallback;
import com.melvovan.special.utils.image.OssUploadManager;
import com.melvovan.special.utils.oss.UploadListener;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.http.RequestParams;

public class LogUploader {

    /**
     * Index of the next file in each list; it is advanced before the upload starts, so a failed
     * file is not retried by this instance.
     */
    private int smallLogIndex;
    private int bigLogIndex;
    private boolean bigLogsDone = false;

    private final List<File> smallLogFiles = LogReporter.getInstance().getSmallLogs();
    private final List<File> bigLogFiles = LogReporter.getInstance().getLargeLogs();

    public LogUploader() {
        EventBus.getDefault().register(this);
    }

    /**
     * Big logs first; on mobile data that call only logs and returns, and the small log still
     * goes.
     */
    public void uploadAll() {
        uploadBigLog();
        uploadSmallLog();
    }

    public void uploadSmallLog() {
        if(!SignRegionPicker.isEmpty(smallLogFiles)) {
            // Example: with two small files, calls one and two upload them and the third call only
            // logs that all are done.
            if(smallLogIndex >= smallLogFiles.size()) {
                LogUtils.log("小日志文件上传完毕");
            }else {
                int type = 1; //小日志
                String path = smallLogFiles.get(smallLogIndex++).getAbsolutePath();
                if(UrlStringUtils.hasEmptyValue(path)) {
                    LogUtils.log("未发现小日志文件");
                }else {
                    uploadFile(path, type);
                }
            }
        }else {
            LogUtils.log("未发现小日志文件");
        }
    }

    public void uploadBigLog() {
        if(!bigLogsDone && NetworkUtils.isWifiConnected(AppContext.getContext())) {
            if(!SignRegionPicker.isEmpty(bigLogFiles)) {
                // The done state is reached only on a call made after the last file, so with two
                // big files the third call sets bigLogsDone and unregisters.
                if(bigLogIndex >= bigLogFiles.size()) {
                    LogUtils.log("大日志文件上传完毕");
                    bigLogsDone = true;
                    unregister(); //所有的大日志上传完了，所以反注册事件
                }else {
                    int type = 0; //大日志
                    String path = bigLogFiles.get(bigLogIndex++).getAbsolutePath();
                    if(UrlStringUtils.hasEmptyValue(path)) {
                        LogUtils.log("未发现大日志文件");
                    }else {
                        uploadFile(path, type);
                    }
                }
            }else {
                LogUtils.log("未发现大日志文件");
                bigLogsDone = true;
                unregister(); //没有大日志，所以反注册事件
            }
        }else {
            LogUtils.log("大日志文件已经上传完毕或者wifi未连接");
        }
    }

    public void unregister() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(WifiState event) {
        if(event != null) {
            if(event.isConnect) { //wifi已连接
                LogUtils.log("wifi已连接，准备上传大日志文件");
                uploadBigLog();
            }
        }
    }

    public void uploadFile(final String path, final int type) {
        // With no network or an empty path, nothing happens and nothing is logged.
        if(NetworkUtils.isNetworkAvailable(AppContext.getContext()) && !UrlStringUtils.hasEmptyValue(path)) {
            OssUploadManager.getInstance().createTask(path, 0, new UploadListener() {
                @Override
                public void onUploaded(String path, String netPath) {
                    if(UrlStringUtils.allPresent(netPath)) {
                        // The server is told only when an address came back, but the local file is
                        // deleted whenever the path is non-empty.
                        notifyServer(netPath, type);
                        LogUtils.log(netPath);
                    }
                    //删掉本地文件
                    if(!UrlStringUtils.hasEmptyValue(path)) {
                        FileUtils.deleteFile(new File(path));
                    }
                }

                @Override
                public void onError(String msg) {
                    if(UrlStringUtils.allPresent(msg)) {
                        LogUtils.log(msg);
                    }
                }
            });
        }
    }

    public void notifyServer(String url, final int type) {
        // Sends the uploaded address as fileName to LOG_UPLOAD; type only picks the log message.
        RequestParams params = RequestFactory.createParams(ApiUrls.LOG_UPLOAD);
        params.addBodyParameter("fileName", url);
        PrivateRequest.getInstance().send(params, new ResultCallback<Result>() {
            @Override
            protected void onSuccess(Result result) {
                if(type == 0)
                    LogUtils.log("大日志文件上传成功");
                else if(type == 1)
                    LogUtils.log("小日志文件上传成功");
            }

            @Override
            protected void onFailure(String error) {
                if(type == 0)
                    LogUtils.log("大日志文件上传失败：" + error);
                else if(type == 1)
                    LogUtils.log("小日志文件上传失败：" + error);
            }
        }, new TypeToken<Result>(){}.getType());
    }
}
