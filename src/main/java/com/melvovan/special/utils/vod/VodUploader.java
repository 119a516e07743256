/*
 * Uploads a video with a cover image through one chain that construction starts: compress the
 * cover image, upload it to get a cover URL, request upload credentials synchronously on an
 * executor thread, then hand the file to a VOD upload client. A failed compression falls back to
 * the original image, and a failed cover upload still goes on to the video with an empty cover
 * URL. The credentials in vodAuth are shared by the start, success and token-expiry callbacks, and
 * a refresh replaces them before the upload resumes. Errors reach the listener as messages, most
 * of them posted to the main thread.
 */
package com.melvovan.special.utils.vod;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.vod.upload.VODUploadCallback;
import com.google.gson.reflect.TypeToken;
import com.melvovan.camera.util.CameraLog;
import com.melvovan.lp_base.uitls.NetworkUtils;
import com.melvovan.lp_base.uitls.ToastUtils;
import com.melvovan.special.common.AppContext;
import com.melvovan.special.entity.LogReport;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.entity.video.VodAuth;
import com.melvovan.special.log.LogReporter;
import com.melvovan.special.utils.AsyncExecutor;
import com.melvovan.special.utils.FileUtils;
import com.melvovan.special.utils.LogUtils;
import com.melvovan.special.utils.UrlStringUtils;
import com.melvovan.special.utils.http.ApiUrls;
import com.melvovan.special.utils.http.PrivateRequest;
import com.melvovan.special.utils.http.RequestFactory;
import com.melvovan.special.utils.http.ResultCallback;
import com.melvovan.special.utils.image.ImageCallback;
import com.melvovan.special.utils.image.ImageCompressManager;
import com.melvovan.special.utils.image.OssUploadManager;
import com.melvovan.special.utils.oss.UploadListener;

import java.io.File;

import org.xutils.http.RequestParams;

/**
 * 上传视频
 */

public class VodUploader {

    /**
     * Path of the cover image that is compressed and uploaded before the video.
     */
    private String sourceUrl;

    /**
     * Set once the cover upload succeeds; it stays empty when the cover is skipped or fails, and
     * it is sent as cover_url and passed to onSuccess.
     */
    private String coverUrl = "";

    /**
     * Upload credentials from the last successful auth or refresh request; the upload client
     * callbacks read them, and they are replaced when the token expires.
     */
    private VodAuth vodAuth;
    /**
     * Set by notifyAuthError and cleared before each auth request, so the code after the
     * synchronous request knows whether an error was already posted to the callback and avoids
     * posting a second one.
     */
    private volatile boolean authErrorPosted;
    /**
     * Local video file to upload; its base name is sent as file_name.
     */
    private String filePath;

    /**
     * Main-thread handler; most error callbacks and the step after compression are posted through
     * it.
     */
    private Handler mainHandler;

    private VodUploadListener callback;

    /**
     * Uses an empty builder, so the source path, file path and callback are all null when
     * compression starts.
     */
    public VodUploader() {
        this(new Builder());
    }

    /**
     * Construction starts the whole chain: compress the cover, upload it, fetch auth, then upload
     * the video.
     */
    private VodUploader(Builder builder) {
        this.sourceUrl = builder.sourceUrl;
        this.filePath = builder.filePath;
        this.callback = builder.callback;

        // The handler must exist before compressSource runs, because its callbacks post through
        // it.
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }

        compressSource(sourceUrl);
    }

    /**
     * An upload follows in either case: the compressed file on success, or the original path when
     * compression fails.
     */
    private void compressSource(final String sourceUrl) {
        ImageCompressManager.create(AppContext.getContext()).compressImage(sourceUrl, new ImageCallback() {
            @Override
            public void onSuccess(final File file) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        upload(file.getAbsolutePath());
                    }
                });
            }

            @Override
            public void onError(String error) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        upload(sourceUrl);
                    }
                });
            }
        });
    }

    /**
     * An empty path skips the cover upload and goes straight to the auth request. Otherwise the
     * image is uploaded first, and the auth request starts once a cover URL comes back.
     */
    public void upload(final String absolutePath) {
        if (UrlStringUtils.hasEmptyValue(absolutePath)) {
            startUploadTask();
        } else {
            OssUploadManager.getInstance().createTask(absolutePath, 4, new UploadListener() {
                @Override
                public void onUploaded(String source, String url) {
                    if (UrlStringUtils.allPresent(url)) {
                        coverUrl = url;
                        startUploadTask();
                    }
                }

                @Override
                public void onError(final String error) {
                    if (UrlStringUtils.allPresent(error)) {
                        LogUtils.log(error);
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (UrlStringUtils.allPresent(error)) {
                                    ToastUtils.showTextToast(AppContext.getContext(), error);
                                }
                                if (callback != null) {
                                    callback.onError(error);
                                }

                                // The video upload goes ahead even after the cover failed, with an
                                // empty cover_url, so the listener may get onError and later
                                // onSuccess.
                                startUploadTask();
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Runs on the executor thread from startUploadTask and uses a synchronous request. It returns
     * null after posting an error when the network is down or filePath is empty; otherwise it
     * returns the new credentials, or null when the request gave none.
     */
    public VodAuth fetchUploadAuth() {
        if (!NetworkUtils.isNetworkAvailable(AppContext.getContext())) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onError("网络已断开");
                    }
                }
            });
            return null;
        }
        // 获取视频上传地址和凭证
        RequestParams paramsAuth = RequestFactory.create(ApiUrls.VOD_UPLOAD_AUTH);
        paramsAuth.addBodyParameter("title", "青禾运动");
        if (UrlStringUtils.hasEmptyValue(filePath)) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onError("上传时客户端错误");
                    }
                }
            });
            return null;
        }
        // file_name and cover_url are always sent, as empty strings when no value is present.
        String fileName = FileUtils.baseName(filePath);
        if (UrlStringUtils.allPresent(fileName)) {
            paramsAuth.addBodyParameter("file_name", fileName);
        } else {
            paramsAuth.addBodyParameter("file_name", "");
        }
        if (UrlStringUtils.allPresent(coverUrl)) {
            paramsAuth.addBodyParameter("cover_url", coverUrl);
        } else {
            paramsAuth.addBodyParameter("cover_url", "");
        }
        // Cleared before the request so that only an error posted during this call counts in the
        // checks below.
        authErrorPosted = false;
        PrivateRequest.getInstance().postSync(paramsAuth, new ResultCallback<Result<VodAuth>>() {
            @Override
            protected void onSuccess(Result<VodAuth> result) {
                if (result.status == 1) {
                    if (result != null && result.data != null) {

                        vodAuth = result.data;

                        if (vodAuth != null) {
                            LogUtils.log("vodAuth is = " + vodAuth.toString());
                        } else {
                            notifyAuthError();
                        }
                    }
                } else {
                    if (UrlStringUtils.allPresent(result.info)) {
                        ToastUtils.showTextToast(AppContext.getContext(), result.info);
                    }
                    notifyAuthError();
                }
            }

            @Override
            protected void onFailure(String error) {
                if (UrlStringUtils.allPresent(error)) {
                    LogUtils.log(error);
                    LogReporter.getInstance().report(new LogReport(error));
                }
                notifyAuthError();
            }
        }, new TypeToken<Result<VodAuth>>() {
        }.getType());

        // vodAuth is read right after postSync returns, so the value set in onSuccess decides the
        // result.
        if (vodAuth == null && authErrorPosted) {
            return null;
        }
        // Reached when no error was posted but vodAuth is still null. For example, a status of 1
        // with no data makes onSuccess neither set vodAuth nor post an error, so a generic error
        // is posted here instead.
        if (vodAuth == null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onError("上传时客户端错误");
                    }
                }
            });
            return null;
        }
        return vodAuth;
    }


    /**
     * Called after the upload token expires. It sends the current video id and takes the new
     * credentials from the response. It returns null after posting an error when the network is
     * down, when no credentials exist yet, or when the request produced none.
     */
    public VodAuth refreshUploadAuth() {
        if (!NetworkUtils.isNetworkAvailable(AppContext.getContext())) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onError("网络已断开");
                    }
                }
            });
            return null;
        }
        if (vodAuth == null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onError("上传时客户端错误");
                    }
                }
            });
            return null;
        }
        // 获取视频上传地址和凭证
        RequestParams paramsAuth = RequestFactory.create(ApiUrls.VOD_REFRESH_UPLOAD_AUTH);
        if (vodAuth != null && UrlStringUtils.allPresent(vodAuth.VideoId)) {
            paramsAuth.addBodyParameter("video_id", vodAuth.VideoId);
        }
        // The previous credentials are kept so that a reference check can tell whether the request
        // replaced vodAuth.
        final VodAuth oldAuth = vodAuth;
        authErrorPosted = false;
        PrivateRequest.getInstance().postSync(paramsAuth, new ResultCallback<Result<VodAuth>>() {
            @Override
            protected void onSuccess(Result<VodAuth> result) {
                if (result.status == 1) {
                    if (result != null && result.data != null) {

                        vodAuth = result.data;

                        if (vodAuth != null) {
                            LogUtils.log("vodAuth is = " + vodAuth.toString());
                        } else {
                            notifyAuthError();
                        }
                    }
                } else {
                    if (UrlStringUtils.allPresent(result.info)) {
                        ToastUtils.showTextToast(AppContext.getContext(), result.info);
                    }
                    notifyAuthError();
                }
            }

            @Override
            protected void onFailure(String error) {
                if (UrlStringUtils.allPresent(error)) {
                    LogUtils.log(error);
                    LogReporter.getInstance().report(new LogReport(error));
                }
                notifyAuthError();
            }
        }, new TypeToken<Result<VodAuth>>() {
        }.getType());

        // An unchanged reference means onSuccess stored no new data, for example on failure or a
        // status other than 1. An error is posted here only if the callbacks did not already post
        // one.
        if (vodAuth == oldAuth) {
            if (!authErrorPosted) {
                notifyAuthError();
            }
            return null;
        }
        if (vodAuth == null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onError("上传时客户端错误");
                    }
                }
            });
            return null;
        }
        return vodAuth;
    }

    /**
     * Fetches credentials in the background and starts the video upload when they arrive. A null
     * result means an error was already posted, so nothing more happens.
     */
    public void startUploadTask() {
        new AsyncExecutor().execute(new AsyncExecutor.TaskCallback<VodAuth>() {

            @Override
            protected VodAuth compute() {
                return fetchUploadAuth();
            }

            @Override
            protected void onError() {
                super.onError();
                // An exception in the background step is reported as a generic error.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onError("上传时客户端错误");
                        }
                    }
                });
            }

            @Override
            protected void onResult(VodAuth result) {
                super.onResult(result);

                if (result == null) {
                    return;
                }
                // Uses the stored filePath; the upload client callbacks read the credentials from
                // vodAuth later.
                uploadFile(filePath);
            }
        });
    }

    /**
     * Creates a new upload client on each call, splits the file into 1 MiB parts, registers the
     * callbacks and starts. The client asks for credentials in onUploadStarted and reports token
     * expiry, which triggers a refresh and a resume.
     */
    private void uploadFile(final String filePath) {
        // 生成上传客户端实例
        final com.alibaba.sdk.android.vod.upload.VODUploadClient uploader = new com.alibaba.sdk.android.vod.upload.VODUploadClientImpl(AppContext.getContext().getApplicationContext());
        uploader.setPartSize(1024 * 1024L); //单位是byte
        com.alibaba.sdk.android.vod.upload.model.VodInfo uploadInfo = new com.alibaba.sdk.android.vod.upload.model.VodInfo();
        uploadInfo.setIsProcess(true);
        uploader.addFile(filePath, uploadInfo);
        // 设置上传状态回调
        uploader.init(new VODUploadCallback() {
            @Override
            public void onUploadSucceed(com.alibaba.sdk.android.vod.upload.model.UploadFileInfo info) {
                // 上传成功的回调。
                CameraLog.log("onUploadSucceed " + info.getStatus());
                CameraLog.log("onUploadSucceed " + info.getFilePath());
                CameraLog.log("onUploadSucceed " + info.getEndpoint());
                CameraLog.log("onUploadSucceed " + info.getBucket());
                CameraLog.log("onUploadSucceed " + info.getObject());
                // Only info.getStatus() equal to 1 reaches onSuccess. Every other value is just logged.
                switch (info.getStatus()) {
                    case 1:
                        if (callback != null) {
                            // Reads vodAuth when the upload completes, so after a refresh the
                            // video id comes from the refreshed credentials.
                            callback.onSuccess(coverUrl, vodAuth.VideoId);
                        }
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onUploadFailed(com.alibaba.sdk.android.vod.upload.model.UploadFileInfo info, String code, String message) {
                // 上传失败的回调。
                CameraLog.log("onUploadFailed info.getFilePath()" + info.getFilePath() + " " + code + " " + message);
                if (callback != null) {
                    callback.onError(code + " " + message);
                }
            }

            @Override
            public void onUploadProgress(com.alibaba.sdk.android.vod.upload.model.UploadFileInfo info, long uploadedSize, long totalSize) {
                // 返回当前上传进度的回调。
                CameraLog.log("onUploadProgress " + info.getFilePath() + " uploadedSize = " + uploadedSize + " totalSize = " + totalSize);
            }

            @Override
            public void onUploadTokenExpired() {
                // 上传凭证过期的回调。
                CameraLog.log("onUploadTokenExpired");
                // The refresh blocks on a network request, so it runs through the executor instead
                // of inside this callback.
                new AsyncExecutor().execute(new AsyncExecutor.TaskCallback<VodAuth>() {

                    @Override
                    protected VodAuth compute() {
                        return refreshUploadAuth();
                    }

                    @Override
                    protected void onError() {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (callback != null) {
                                    callback.onError("上传时客户端错误");
                                }
                            }
                        });
                        super.onError();
                    }

                    @Override
                    protected void onResult(VodAuth result) {
                        super.onResult(result);

                        if (result == null) {
                            return;
                        }
                        // result is the same object just stored in vodAuth, so its new UploadAuth
                        // resumes the paused upload.
                        String auth = vodAuth.UploadAuth;
                        uploader.resumeWithAuth(auth);
                    }
                });

            }

            // Both the auth and the address come from the credentials fetched before the upload
            // began.
            @Override
            public void onUploadStarted(com.alibaba.sdk.android.vod.upload.model.UploadFileInfo info) {
                // 开始上传文件时的回调
                CameraLog.log("onUploadStarted");
                // 设置视频上传地址和凭证。
                uploader.setUploadAuthAndAddress(info, vodAuth.UploadAuth, vodAuth.UploadAddress);
            }
        });
        uploader.start(); //开始上传
    }

    /**
     * Marks that an error was posted, so fetchUploadAuth and refreshUploadAuth skip posting a
     * second one for the same request.
     */
    private void notifyAuthError() {
        authErrorPosted = true;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onError("上传时客户端错误");
                }
            }
        });
    }

    /**
     * Collects the source path, file path and callback; build constructs the uploader, which at
     * once begins compression and the rest of the upload chain.
     */
    public static final class Builder {
        private String sourceUrl;
        private String filePath;
        private VodUploadListener callback;

        public Builder() {
        }

        public Builder setSourceUrl(String sourceUrl) {
            this.sourceUrl = sourceUrl;
            return this;
        }

        public Builder setFilePath(String filePath) {
            this.filePath = filePath;
            return this;
        }

        public Builder setCallback(VodUploadListener callback) {
            this.callback = callback;
            return this;
        }

        public VodUploader build() {
            return new VodUploader(this);
        }
    }
}
