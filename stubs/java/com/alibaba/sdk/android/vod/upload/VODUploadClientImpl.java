// Stand-in for Aliyun's VOD upload SDK (com.alibaba.sdk.android.vod.upload, not served): the
// upload client. A VOD upload stores the file in the OSS bucket and object that its upload
// address names, with the STS keys of its upload auth; the served OSS SDK does that upload here.
package com.alibaba.sdk.android.vod.upload;

import android.content.Context;
import android.util.Base64;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;
import com.alibaba.sdk.android.vod.upload.model.VodInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Each added file is uploaded whole as one OSS PutObject on a background thread, in the order
 * added, and files already marked SUCCESS are skipped when start() is called again. The part size
 * is ignored here, while the SDK uploads in parts of that size.
 */
public class VODUploadClientImpl implements VODUploadClient {
    private final Context context;
    private final List<UploadFileInfo> files = new ArrayList<>();
    private VODUploadCallback callback;
    private UploadFileInfo expired;

    public VODUploadClientImpl(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public void setPartSize(long partSize) {
    }

    @Override
    public synchronized void addFile(String filePath, VodInfo vodInfo) {
        files.add(new UploadFileInfo(filePath));
    }

    @Override
    public void init(VODUploadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void start() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (UploadFileInfo info : new ArrayList<>(files)) {
                    if (info.getStatus() == UploadFileInfo.SUCCESS) continue;
                    callback.onUploadStarted(info);
                    if (!upload(info)) break;
                }
            }
        }, "vod-upload").start();
    }

    @Override
    public void setUploadAuthAndAddress(UploadFileInfo info, String uploadAuth, String uploadAddress) {
        try {
            JSONObject address = decode(uploadAddress);
            info.endpoint = address.getString("Endpoint");
            info.bucket = address.getString("Bucket");
            info.object = address.getString("FileName");
            info.auth = decode(uploadAuth);
        } catch (JSONException | IllegalArgumentException e) {
            info.auth = null;
        }
    }

    @Override
    public void resumeWithAuth(String uploadAuth) {
        final UploadFileInfo info = expired;
        if (info == null) return;
        expired = null;
        try {
            info.auth = decode(uploadAuth);
        } catch (JSONException | IllegalArgumentException e) {
            info.auth = null;
        }
        start();
    }

    private static JSONObject decode(String base64Json) throws JSONException {
        return new JSONObject(new String(Base64.decode(base64Json, Base64.DEFAULT)));
    }

    /** False when the queue has to wait for a new auth. */
    private boolean upload(final UploadFileInfo info) {
        if (info.auth == null) {
            fail(info, "InvalidUploadAuth", "no valid upload auth or address");
            return true;
        }
        try {
            OSSClient oss = new OSSClient(context, info.endpoint, new OSSStsTokenCredentialProvider(
                    info.auth.getString("AccessKeyId"), info.auth.getString("AccessKeySecret"),
                    info.auth.optString("SecurityToken")), new ClientConfiguration());
            PutObjectRequest request = new PutObjectRequest(info.bucket, info.object, info.getFilePath());
            request.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
                @Override
                public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                    callback.onUploadProgress(info, currentSize, totalSize);
                }
            });
            oss.putObject(request);
            info.status = UploadFileInfo.SUCCESS;
            callback.onUploadSucceed(info);
        } catch (ServiceException e) {
            if ("SecurityTokenExpired".equals(e.getErrorCode()) || "InvalidAccessKeyId".equals(e.getErrorCode())) {
                expired = info;
                callback.onUploadTokenExpired();
                return false;
            }
            fail(info, e.getErrorCode(), e.getRawMessage());
        } catch (ClientException | JSONException e) {
            fail(info, "ClientError", e.getMessage());
        }
        return true;
    }

    private void fail(UploadFileInfo info, String code, String message) {
        info.status = UploadFileInfo.FAIL;
        callback.onUploadFailed(info, code, message);
    }
}
