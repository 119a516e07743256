/*
 * Uploads one local file to the OSS bucket "example-private" and reports the outcome to an
 * UploadListener on the main thread. Building an instance creates the OSS client and starts the
 * upload at once. The SDK asks the custom credential provider to sign each request, and that
 * provider calls fetchSign, which posts the content synchronously to the signing API. Started
 * tasks are kept in pendingTasks under the instance lock. Any signing or upload failure cancels
 * every pending task and sends an error message to the listener.
 */
package com.melvovan.special.utils.oss;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCustomSignerCredentialProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.OSSResult;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.google.gson.reflect.TypeToken;
import com.melvovan.lp_base.uitls.NetworkUtils;
import com.melvovan.lp_base.uitls.ToastUtils;
import com.melvovan.special.application.RunApplication;
import com.melvovan.special.common.AppContext;
import com.melvovan.special.entity.LogReport;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.log.LogReporter;
import com.melvovan.special.utils.LogUtils;
import com.melvovan.special.utils.UrlStringUtils;
import com.melvovan.special.utils.http.ApiUrls;
import com.melvovan.special.utils.http.PrivateRequest;
import com.melvovan.special.utils.http.RequestFactory;
import com.melvovan.special.utils.http.ResultCallback;

import java.net.SocketTimeoutException;
import java.util.LinkedList;
import java.util.concurrent.atomic.AtomicReference;

import org.xutils.http.RequestParams;

/**
 * 阿里云OSS上传工具类
 *
 */
public class OssUploader {
    /**
     * The OSS service that uploads go to; a run against a stand-in points it at that machine.
     */
    public static String endpoint = "https://oss-cn-hangzhou.aliyuncs.com";

    /**
     * type, listener and filePath are copied from the Builder and are used only by the initial
     * upload in initClient.
     */
    private final int type;
    /**
     * Shared between fetchSign and the postSync callback: the callback writes it and fetchSign
     * reads it after postSync returns.
     */
    public String signature;
    public OSSClient client;
    /**
     * Every listener call is posted through this main-looper handler, so UI code in listeners runs
     * on the main thread.
     */
    private Handler handler;
    private OSSCustomSignerCredentialProvider credentialProvider;
    private final UploadListener listener;
    private final String filePath;
    /**
     * Created lazily and guarded by this instance's lock; cancelTasks sets it back to null when it
     * is found empty.
     */
    private LinkedList<OSSAsyncTask<PutObjectResult>> pendingTasks;

    /**
     * A default Builder leaves filePath and listener null and type 0, so this constructor creates
     * a client but upload returns at its parameter check.
     */
    public OssUploader() {
        this(new Builder());
    }

    private OssUploader(Builder builder) {
        filePath = builder.filePath;
        listener = builder.listener;
        type = builder.type;

        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        // initClient both builds the client and starts the upload, so construction alone triggers
        // network work.
        initClient();
    }

    private void initClient() {
        // The SDK passes the string to be signed; fetchSign blocks the calling thread on a network
        // request before returning the signature.
        credentialProvider = new OSSCustomSignerCredentialProvider() {
            @Override
            public String signContent(String content) {
                LogUtils.log("signContent = " + content);
                return fetchSign(content);
            }
        };

        if (client == null) {
            ClientConfiguration conf = new ClientConfiguration();
            conf.setConnectionTimeout(10 * 1000); // 连接超时
            conf.setSocketTimeout(15 * 1000); // socket超时
            conf.setMaxConcurrentRequest(6); // 最大并发请求数
            conf.setMaxErrorRetry(1); // 失败后最大重试次数

            // Uses the application context from RunApplication rather than a caller's context.
            client = new OSSClient(RunApplication.getInstance(),
                    endpoint, credentialProvider, conf);
        } else {
            client.updateCredentialProvider(credentialProvider);
        }
        upload(filePath, type, listener);
    }

    /**
     * @param filePath 本地文件的绝对路径。如 /storage/emulated/0/Pictures/00029-3157032795.png
     * @param type     上传对象所属的类型 用来区分上传文件到服务器的存储位置，见 {@link OssObjectKeys#objectKeyForType(int)}
     * @param listener 上传结果回调
     */
    public void upload(final String filePath, final int type, final UploadListener listener) {
        // Only -1 counts as a missing type; other unmapped codes still upload, under a key with no
        // folder prefix or extension.
        if (filePath == null || type == -1 || listener == null) {
            LogUtils.log("parameters may be null");
            return;
        }
        String objectKey = OssObjectKeys.objectKeyForType(type);
        LogUtils.log("parameters [ path ] = " + filePath + "[ objectName ]=  " + objectKey);
        PutObjectRequest put = new PutObjectRequest("example-private", objectKey, filePath);
        // 异步上传时可以设置进度回调
        put.setProgressCallback(new OSSProgressCallback() {
            @Override
            public void onProgress(Object o, long currentSize, long totalSize) {
                // Progress is only logged; the listener receives no progress updates.
                logProgress((PutObjectRequest) o, currentSize, totalSize);
            }

            public void logProgress(PutObjectRequest request, long currentSize, long totalSize) {
                LogUtils.logWithTag("PutObject", "currentSize: " + currentSize + " totalSize: " + totalSize);
            }
        });

        // The completion callbacks reach their own task through this reference, which is filled in
        // under the lock only after asyncPutObject returns the task.
        final AtomicReference<OSSAsyncTask<PutObjectResult>> taskRef = new AtomicReference<>();
        OSSAsyncTask<PutObjectResult> task = client.asyncPutObject(put, new OSSCompletedCallback() {
            @Override
            public void onSuccess(OSSRequest oosRequest, OSSResult oosResult) {
                handleSuccess((PutObjectRequest) oosRequest, (PutObjectResult) oosResult);
            }

            @Override
            public void onFailure(OSSRequest oosRequest, ClientException clientException, ServiceException serviceException) {
                handleFailure((PutObjectRequest) oosRequest, clientException, serviceException);
            }

            public void handleSuccess(final PutObjectRequest request, PutObjectResult result) {
                LogUtils.log("PutObjectUploadSuccess");
                LogUtils.log("ETag" + result.getETag());
                LogUtils.log("RequestId" + result.getRequestId());
                LogUtils.log("ObjectKey" + request.getObjectKey());
                // Uses the same lock as cancelTasks and the registration block below, so list
                // changes don't interleave.
                synchronized (OssUploader.this) {
                    if (pendingTasks != null) {
                        pendingTasks.remove(taskRef.get());
                    }
                }
                if (request != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            String objectKey = request.getObjectKey();
                            LogUtils.log(" objectKey = " + objectKey);
                            //去掉objectKey中第一个"/"及其之前的部分
                            if (UrlStringUtils.allPresent(objectKey)) {
                                int chPos = UrlStringUtils.indexOfNthMatch(objectKey, "/", 1);
                                LogUtils.log(" chPos = " + chPos);
                                objectKey = objectKey.substring(chPos + 1);
                                LogUtils.log(" objectKey = " + objectKey);
                            }
                            // The listener gets the local path passed to upload and the key after
                            // trimming up to the first "/".
                            listener.onUploaded(filePath, objectKey);
                        }
                    });
                }
            }

            public void handleFailure(final PutObjectRequest request, ClientException clientException, final ServiceException serviceException) {
                // A failure cancels every task this uploader still tracks, not just the one that
                // failed.
                cancelTasks();
                // The client and service branches are independent, so if both exceptions are
                // non-null the listener receives two onError calls.
                if (clientException != null) { // 客户端连接
                    final Throwable cause = clientException.getCause();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Only a SocketTimeoutException cause gets the timeout message; any
                            // other client error gets the generic client-error message.
                            if (cause instanceof SocketTimeoutException) {
                                listener.onError("网络超时");
                            } else {
                                listener.onError("上传时客户端错误");
                            }
                        }
                    });
                    // 客户端异常
                    clientException.printStackTrace();

                    LogReporter.getInstance().report(new LogReport(" clientException " + clientException.getMessage()));
                }
                if (serviceException != null) {
                    // 服务异常
                    LogUtils.logError("ErrorCode" + serviceException.getErrorCode());
                    LogUtils.logError("RequestId" + serviceException.getRequestId());
                    LogUtils.logError("HostId" + serviceException.getHostId());
                    LogUtils.logError("RawMessage" + serviceException.getRawMessage());

                    LogReporter.getInstance().report(new LogReport(" serviceException " + serviceException.getRawMessage()));

                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // For service errors, the OSS error code itself is what the listener
                            // receives as the message.
                            listener.onError(serviceException.getErrorCode());
                        }
                    });
                }
            }
        });

        // Registers the task after asyncPutObject returns; the list is created on first use.
        synchronized (this) {
            taskRef.set(task);
            if (pendingTasks == null) {
                pendingTasks = new LinkedList<>();
            }
            pendingTasks.add(task);
        }
    }


    /**
     * 加密
     *
     * @return sign 加密后的内容
     */
    private String fetchSign(String content) {
        RequestParams params = RequestFactory.createParams(ApiUrls.OSS_SIGN);
        // Empty content cancels the tasks and returns an empty signature without notifying the
        // listener.
        if (UrlStringUtils.hasEmptyValue(content)) {
            cancelTasks();
            LogUtils.log("content is null 获取加密sign失败");
            LogReporter.getInstance().report(new LogReport(" content is null 获取加密sign失败 "));
            return "";
        }
        // When offline, no signing request is sent; the listener is told the network is down and
        // an empty signature is returned.
        if (!NetworkUtils.isNetworkAvailable(AppContext.getContext())) {
            cancelTasks();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onError("网络已断开");
                }
            });
            return "";
        }
        params.addBodyParameter("content", content);
        // Cleared first so a signature left from an earlier call cannot be returned if this
        // request yields none.
        signature = null;

        // The signature is read right after this call returns. The code relies on postSync having
        // run the callback by then.
        PrivateRequest.getInstance().postSync(params, new ResultCallback<Result<OssSign>>() {


            @Override
            protected void onSuccess(Result<OssSign> result) {
                // A status of 1 means the server signed the content; any other status may show the
                // server's info text as a toast and then fails signing.
                if (result.status == 1) {
                    // If data is null, signature stays null here and the empty check after
                    // postSync reports the failure.
                    if (result != null && result.data != null) {
                        signature = result.data.sign;//加密后的签名
                        if (UrlStringUtils.allPresent(signature)) {
                            LogUtils.log("sign is = " + signature);
                        } else {
                            onSignFailed();
                        }
                    }
                } else {//请求失败
                    if (UrlStringUtils.allPresent(result.info)) {
                        ToastUtils.showTextToast(AppContext.getContext(), result.info);
                    }
                    onSignFailed();
                }

            }

            @Override
            protected void onFailure(String errorMsg) {
                if (UrlStringUtils.allPresent(errorMsg)) {
                    LogUtils.log(errorMsg);
                    LogReporter.getInstance().report(new LogReport(errorMsg));
                }
                onSignFailed();
            }
        }, new TypeToken<Result<OssSign>>() {
        }.getType());

        // An empty signature is reported, fails the upload through onSignFailed, and returns "".
        String sign = signature;
        if (UrlStringUtils.hasEmptyValue(sign)) {
            LogReporter.getInstance().report(new LogReport("sign is null"));
            onSignFailed();
            return "";
        }
        // The SDK uses this returned string as the request's signature.
        return sign;
    }

    /**
     * Shared failure path: cancels tracked tasks and posts the generic client-error message to the
     * listener.
     */
    private void onSignFailed() {
        cancelTasks();
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onError("上传时客户端错误");
            }
        });
    }

    /**
     * An empty list is dropped to null. A non-empty one has each task cancelled and is then
     * cleared, so the next call nulls it.
     */
    public synchronized void cancelTasks() {
        if (pendingTasks != null) {
            if (pendingTasks.size() == 0) {
                pendingTasks = null;
                return;
            }
            for (OSSAsyncTask<PutObjectResult> task : pendingTasks) {
                if (task != null) {
                    task.cancel();
                }
            }
            pendingTasks.clear();
        }
    }


    /**
     * A builder for {@link OssUploader}
     */
    public static final class Builder {
        private String filePath;
        private UploadListener listener;
        private int type;

        public Builder setFilePath(String path) {
            this.filePath = path;
            return this;
        }

        public Builder setListener(UploadListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setType(int type) {
            this.type = type;
            return this;
        }

        /**
         * Building starts the upload immediately, so all setters must be called before build.
         */
        public OssUploader build() {
            return new OssUploader(this);
        }
    }
}
