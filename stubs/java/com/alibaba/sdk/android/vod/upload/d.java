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
import com.alibaba.sdk.android.vod.upload.model.b;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class d implements c {
    private final Context context;
    private final List<b> files = new ArrayList<>();
    private b_2 callback;
    private b expired;

    public d(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public void a(long partSize) {
    }

    @Override
    public synchronized void a(String filePath, com.alibaba.sdk.android.vod.upload.model.d vodInfo) {
        files.add(new b(filePath));
    }

    @Override
    public void a(b_2 callback) {
        this.callback = callback;
    }

    @Override
    public void a() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (b info : new ArrayList<>(files)) {
                    if (info.a() == b.SUCCESS) continue;
                    callback.b(info);
                    if (!upload(info)) break;
                }
            }
        }, "vod-upload").start();
    }

    @Override
    public void a(b info, String uploadAuth, String uploadAddress) {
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
    public void a(String uploadAuth) {
        final b info = expired;
        if (info == null) return;
        expired = null;
        try {
            info.auth = decode(uploadAuth);
        } catch (JSONException | IllegalArgumentException e) {
            info.auth = null;
        }
        a();
    }

    private static JSONObject decode(String base64Json) throws JSONException {
        return new JSONObject(new String(Base64.decode(base64Json, Base64.DEFAULT)));
    }

    /** False when the queue has to wait for a new auth. */
    private boolean upload(final b info) {
        if (info.auth == null) {
            fail(info, "InvalidUploadAuth", "no valid upload auth or address");
            return true;
        }
        try {
            OSSClient oss = new OSSClient(context, info.endpoint, new OSSStsTokenCredentialProvider(
                    info.auth.getString("AccessKeyId"), info.auth.getString("AccessKeySecret"),
                    info.auth.optString("SecurityToken")), new ClientConfiguration());
            PutObjectRequest request = new PutObjectRequest(info.bucket, info.object, info.c());
            request.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
                @Override
                public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                    callback.a(info, currentSize, totalSize);
                }
            });
            oss.putObject(request);
            info.status = b.SUCCESS;
            callback.a(info);
        } catch (ServiceException e) {
            if ("SecurityTokenExpired".equals(e.getErrorCode()) || "InvalidAccessKeyId".equals(e.getErrorCode())) {
                expired = info;
                callback.a();
                return false;
            }
            fail(info, e.getErrorCode(), e.getRawMessage());
        } catch (ClientException | JSONException e) {
            fail(info, "ClientError", e.getMessage());
        }
        return true;
    }

    private void fail(b info, String code, String message) {
        info.status = b.FAIL;
        callback.a(info, code, message);
    }
}
