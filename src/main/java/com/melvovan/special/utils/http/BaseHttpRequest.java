/*
 * Signs, optionally encrypts and posts form requests through xUtils, turns the JSON replies into
 * typed beans for a ResultCallback, and downloads files. send signs the params with signParams and
 * passes them to postSigned. For requests that needsEncrypt selects, postSigned posts only the
 * encrypted "key" field, and it decrypts replies marked is_encrypt 1 before Gson parses them.
 * Request failures go to handleError, which maps the exception type to a message. Timeouts go on
 * to handleFailure and retry, which rebuild the params with a new timestamp and nonce and call
 * send again. retryCount and maxRetryCount are instance fields, so every request made through one
 * subclass instance shares them.
 */
package com.melvovan.special.utils.http;

import android.net.Uri;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.google.gson.JsonParseException;
import com.melvovan.lp_base.uitls.NetworkUtils;
import com.melvovan.special.common.AppContext;
import com.melvovan.special.common.AppPrefs;
import com.melvovan.special.jni.JNIUtils;
import com.melvovan.special.log.LogReporter;
import com.melvovan.special.utils.GsonUtils;
import com.melvovan.special.utils.LogUtils;
import com.melvovan.special.utils.RandomUtils;
import com.melvovan.special.utils.StorageUtils;
import com.melvovan.special.utils.FileUtils;
import com.melvovan.special.utils.UrlStringUtils;
import com.melvovan.special.utils.SignUtils;

import java.io.EOFException;
import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.util.KeyValue;
import org.xutils.ex.HttpException;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;
import org.xutils.x;

public abstract class BaseHttpRequest {

    /**
     * Message that notifyFailure shows when UrlStringUtils.allPresent accepts it; otherwise a
     * fixed fallback message is used.
     */
    protected abstract String getTips();

    /**
     * Decides per request whether signParams packs every field into one encrypted "key" field
     * instead of adding a plain "sign". It also decides whether postSigned sends only that field
     * and whether retry drops "key" before re-signing.
     */
    protected abstract boolean needsEncrypt(RequestParams params);

    /**
     * Appended after the sorted key/value string before SignUtils.sign; it enters the signature
     * but is never added as a field.
     */
    protected abstract String getSecretKey();

    /**
     * Mode passed to JNIUtils.myEncrypt in signParams and to JNIUtils.myDecrypt in postSync.
     */
    protected abstract String getEncryptMode();

    /**
     * Retries already made in the current failure chain. retry increments it, and resetRetryCount
     * zeroes it after a parsed reply or when the retries run out.
     */
    protected int retryCount = 0;

    /**
     * When true, handleFailure never retries System/getIp and retries other timeouts under
     * whatever maxRetryCount holds. When false, isRetryEnabled decides.
     */
    protected abstract boolean canRetryIp();

    /**
     * Consulted by handleFailure only when canRetryIp is false, and in that case it also resets
     * maxRetryCount per endpoint before the retry.
     */
    protected abstract boolean isRetryEnabled();

    protected BaseHttpRequest() {
    }

    /**
     * Posts params that signParams has already signed. Errors hand the original params to
     * handleError, so a retry can rebuild from every field.
     */
    public <T> Callback.Cancelable postSigned(RequestParams params, final ResultCallback<T> callback, final Type type) {
        RequestParams requestParams;
        requestParams = params;

        if (needsEncrypt(requestParams)) {
            // A new POST with the same URI and the settings retry uses: 10 s connect, 15 s read,
            // and the connection closed after each reply. Only "key" is added to it, so the
            // caller's other fields are not posted.
            RequestParams keyOnlyParams = new RequestParams(params.getUri());
            keyOnlyParams.setMethod(HttpMethod.POST);
            keyOnlyParams.setCancelFast(true);
            keyOnlyParams.addHeader("Connection", "close");
            keyOnlyParams.setConnectTimeout(10000);
            keyOnlyParams.setReadTimeout(15000);
            // The encrypted JSON that signParams has just added to params.
            keyOnlyParams.addBodyParameter("key", params.getStringParameter("key"));
            // Carried over so the key-only request uses the same socket factory that enableTls set
            // on the original.
            SSLSocketFactory sslSocketFactory = params.getSslSocketFactory();
            if (sslSocketFactory != null) {
                keyOnlyParams.setSslSocketFactory(sslSocketFactory);
            }
            requestParams = keyOnlyParams;
        }

        /*
        网络请求
         */
        return x.http().post(requestParams, new Callback.CommonCallback<String>() {
            public void onSuccess(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    // optInt yields 0 when is_encrypt is missing, so such replies take the plain
                    // branch.
                    if (object.optInt("is_encrypt") == 1) {
                        String encryptResult = object.optString("data");
                        String decryptResult = JNIUtils.myDecrypt(AppContext.getAppSignature(), encryptResult, "PRIVATE", AppPrefs.getEmptyString());

                        JSONObject decryptedResponse = new JSONObject();
                        decryptedResponse.put("status", object.optString("status"));
                        decryptedResponse.put("info", object.optString("info"));
                        // Only an object or array payload becomes "data". Any other decrypted text
                        // leaves "data" out of the rebuilt JSON, so the bean gets only status and
                        // info.
                        if (decryptResult.startsWith("{")) {
                            decryptedResponse.put("data", new JSONObject(decryptResult));
                        } else if (decryptResult.startsWith("[")) {
                            decryptedResponse.put("data", new JSONArray(decryptResult));
                        }

                        T resultBean = GsonUtils.getGson().fromJson(decryptedResponse.toString(), type);
                        if (callback != null) {
                            callback.onSuccess(resultBean);
                        }
                        // Runs after the callback, so an exception thrown by onSuccess reaches the
                        // catch and handleError instead, and the count is not reset.
                        resetRetryCount();
                    } else {
                        T resultBean = GsonUtils.getGson().fromJson(result, type);
                        if (callback != null) {
                            callback.onSuccess(resultBean);
                        }
                        resetRetryCount();
                    }
                } catch (Exception e) {
                    // Catches JSON, Gson and decryption errors, and anything thrown by
                    // callback.onSuccess.
                    handleError(callback, e, params, type);
                }
            }

            // Receives the original signed params, not the key-only copy, so retry sees all the
            // fields.
            public void onError(Throwable ex, boolean isOnCallback) {
                handleError(callback, ex, params, type);
            }

            // Cancellation reports nothing to the callback.
            public void onCancelled(Callback.CancelledException cex) {

            }

            public void onFinished() {

            }
        });
    }


    /**
     * Resends a timed-out request with a fresh timestamp and nonce. The check runs before the
     * increment, so with maxRetryCount 2 the counts 0 and 1 pass. That allows up to two
     * retries after the first attempt before the failure message.
     */
    @SuppressWarnings("unchecked")
    protected <T> Callback.Cancelable retry(Throwable ex, RequestParams params, ResultCallback<T> callback, Type type) {
        //重试
        if (params == null || retryCount++ >= maxRetryCount) {
            // Zeroed so that the next request on this shared instance starts with a full retry
            // budget.
            resetRetryCount();
            // Timeouts get their own timeout message. Any other cause, and null params, get
            // notifyFailure's message.
            if (ex instanceof SocketTimeoutException) {
                if (callback != null) {
                    callback.onFailure("网络超时,请稍后重试");
                }
            } else {
                notifyFailure(callback);
            }
            return null;
        }

        // A fresh POST is built because params already carry a sign or an encrypted key from the
        // previous signParams call.
        RequestParams newParams = new RequestParams(params.getUri());
        newParams.setMethod(HttpMethod.POST);
        newParams.setCancelFast(true);
        newParams.addHeader("Connection", "close");
        newParams.setConnectTimeout(10000);
        newParams.setReadTimeout(15000);
        SSLSocketFactory sslSocketFactory = params.getSslSocketFactory();
        if (sslSocketFactory != null) {
            newParams.setSslSocketFactory(sslSocketFactory);
        }

        // Copies the string fields in their current order, renews timestamp and nonce, and drops
        // the old signature.
        List<KeyValue> oldParams = params.getStringParams();
        int size = oldParams.size();
        for (int i = 0; i < size; i++) {
            KeyValue kV = oldParams.get(i);
            // timestamp and nonce are renewed only if the old request had them; neither is ever
            // added.
            if (TextUtils.equals(kV.key, "timestamp")) {
                // Whole seconds since the epoch; for example, 12345678 ms becomes "12345".
                newParams.addBodyParameter("timestamp", (System.currentTimeMillis() / 1000) + "");
            } else if (TextUtils.equals(kV.key, "nonce")) {
                newParams.addBodyParameter("nonce", RandomUtils.randomCode());
            } else if (!TextUtils.equals(kV.key, "sign")
                    && !(TextUtils.equals(kV.key, "key") && needsEncrypt(params))) {
                // sign is always dropped, and so is key for encrypted requests, because send signs
                // again and rebuilds the encrypted key from these fields.
                newParams.addBodyParameter(kV.key, kV.getValueStr());
            }
        }
        return send(newParams, callback, type);
    }

    /**
     * Signs and then posts asynchronously. When no field is left to sign, signParams throws
     * NullPointerException; that goes to handleError, and send returns null without posting.
     */
    public <T> Callback.Cancelable send(RequestParams params, final ResultCallback<T> callback, final Type type) {
        RequestParams signedParams;
        try {
            signedParams = signParams(params, false);
        } catch (NullPointerException npe) {
            handleError(callback, npe, params, type);
            return null;
        }
        return postSigned(signedParams, callback, type);
    }

    /**
     * The names under which callers send: each signs and posts like send.
     */
    public <T> Callback.Cancelable post(RequestParams params, ResultCallback<T> callback, Type type) {
        return send(params, callback, type);
    }

    public <T> Callback.Cancelable request(RequestParams params, ResultCallback<T> callback, Type type) {
        return send(params, callback, type);
    }

    public <T> Callback.Cancelable sendRequest(RequestParams params, ResultCallback<T> callback, Type type) {
        return send(params, callback, type);
    }

    /**
     * Concatenates each key and value in ascending key order and appends getSecretKey() before
     * SignUtils.sign. For example, fields b=2 and a=1 give "a1b2" followed by the secret key.
     * Plain requests then get a "sign" field. Encrypted requests instead collect the same pairs
     * plus sign into JSON, which is encrypted into a "key" field. params is changed in place and
     * returned.
     */
    public RequestParams signParams(RequestParams params, boolean removeBlank) throws NullPointerException {
        if (params != null) {
            List<KeyValue> stringParams = params.getStringParams();
            // A missing list is treated as empty, which ends in the NullPointerException below.
            if(stringParams == null){
                stringParams = new ArrayList<>();
            }
            // One entry per key: a later value replaces an earlier one, so a=1 followed by a=2
            // leaves a=2.
            ArrayMap paramsMap = new ArrayMap<>();
            for (int i = 0; i < stringParams.size(); i++) {
                KeyValue kv = stringParams.get(i);
                paramsMap.put(kv.key, kv.value);
            }
            // Cleared and refilled with the deduplicated entries.
            stringParams.clear();
            for (int i = 0; i < paramsMap.size(); i++) {
                stringParams.add(new KeyValue((String) paramsMap.keyAt(i), paramsMap.valueAt(i)));
            }

            if (stringParams != null) {
                StringBuilder sb = new StringBuilder();
                String[] values = new String[stringParams.size()];
                int count = 0;
                for (int i = 0; i < values.length; i++) {
                    KeyValue kv = stringParams.get(i);
                    // File values and a field named "file" are kept out of both the signature and
                    // the encrypted JSON.
                    if (!(kv.value instanceof File) && !(TextUtils.equals(kv.key, "file"))) {
                        values[count++] = kv.key;
                    }
                }
                values = Arrays.copyOf(values, count);
                boolean needsEncrypt = needsEncrypt(params);
                JSONObject jsonObject = null;
                if (needsEncrypt) {
                    jsonObject = new JSONObject();
                }
                // With no signable field this throws, and send turns that into a handleError call.
                if (values != null && values.length > 0) {
                    Arrays.sort(values);
                    for (String value : values) {
                        for (KeyValue kv : stringParams) {
                            if (!TextUtils.equals(value, kv.key)) {
                                continue;
                            }
                            // StringBuilder appends String.valueOf of the value, so a null value
                            // appears as "null" in the signed string.
                            sb.append(kv.key).append(kv.value);
                            if (needsEncrypt) {
                                try {
                                    // A pair that JSONObject rejects is left out of the JSON but
                                    // still counts in the signature.
                                    jsonObject.put(kv.key, kv.value);
                                } catch (JSONException jsone) {
                                }
                            }
                        }
                    }
                } else {
                    throw new NullPointerException("the keyArray can not be null");
                }

                sb.append(getSecretKey());
                String signResult;
                if (removeBlank) {
                    // " +" removes runs of spaces only; tabs and newlines stay in the signed
                    // string.
                    signResult = SignUtils.sign(sb.toString().replaceAll(" +", ""));
                } else {
                    signResult = SignUtils.sign(sb.toString());
                }

                if (needsEncrypt) {
                    try {
                        jsonObject.put("sign", signResult);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The encrypted JSON travels as the single "key" field, and postSigned sends only
                    // that field.
                    params.addBodyParameter("key", JNIUtils.myEncrypt(AppContext.getAppSignature(), jsonObject.toString(), getEncryptMode(), AppPrefs.getEmptyString()));
                } else {
                    params.addBodyParameter("sign", signResult);
                }
            }
        } else {
            // Null params are only reported, and the caller gets null.
            LogReporter.getInstance().reportMessage("params is null");
            return null;
        }
        return params;
    }


    /**
     * Called after a parsed reply and when retries run out.
     */
    protected void resetRetryCount() {
        retryCount = 0;
    }

    /**
     * The number of retries allowed after the first attempt. When isRetryEnabled, handleFailure sets
     * it to 1 for getIp and 2 for other endpoints.
     */
    private int maxRetryCount = 2;

    /**
     * Maps an exception to a user message. Only timeouts go on to handleFailure and may be retried;
     * every other type fails at once.
     */
    public void handleError(final ResultCallback callback, Throwable ex, final RequestParams params, final Type type) {
        // HTTP status errors are never retried; they show the getTips message or the fallback
        // message.
        if (ex instanceof HttpException) {
            ((HttpException) ex).getCode();
            notifyFailure(callback);
        } else if (ex instanceof JSONException || ex instanceof JsonParseException) {
            // Covers both org.json and Gson parse failures.
            if (callback != null) {
                callback.onFailure("数据解析失败,请稍后重试");
            }
        } else if (ex instanceof SocketTimeoutException) {

            LogUtils.log("custom_request_retry","超时重试");
            // The only branch that can lead to a retry.
            handleFailure(callback, ex, params, type);
        } else if (ex instanceof EOFException) {
            if (callback != null) {
                callback.onFailure("数据处理错误,请稍后重试");
            }
        } else if (ex instanceof NullPointerException || ex instanceof NumberFormatException
                || ex instanceof IllegalArgumentException) {
            // Includes the NullPointerException that signParams throws when no field can be
            // signed.
            if (callback != null) {
                callback.onFailure("程序数据异常，请稍后重试");
            }
        } else if (ex instanceof NoSuchPaddingException || ex instanceof NoSuchAlgorithmException
                || ex instanceof InvalidAlgorithmParameterException || ex instanceof InvalidKeyException
                || ex instanceof BadPaddingException || ex instanceof IllegalBlockSizeException
                || ex instanceof UnsupportedEncodingException) {
            // Failures from encryption or decryption.
            if (callback != null) {
                callback.onFailure("数据解析异常，请稍后重试");
            }
        } else if (ex instanceof UnknownHostException) {
            if (callback != null) {
                callback.onFailure("网络异常，请检查网络");
            }
        } else {
            // Any other type, such as a refused connection, gets notifyFailure's message.
            notifyFailure(callback);
        }
    }

    /**
     * Chooses between retrying a timeout and failing at once. Every subclass shown returns false
     * from canRetryIp and true from isRetryEnabled, so their timeouts take the second branch.
     */
    protected void handleFailure(ResultCallback callback, Throwable ex, RequestParams params, Type type) {
        if (canRetryIp()) {
            // 判断是否是获取ip的接口，如果是获取ip接口不走下面代码段
            if (params.getUri().contains("System/getIp")) {
                LogUtils.log(" 重新获取ip失败不重试 ");
                notifyFailure(callback);
                return;
            }
            //重试
            retry(ex, params, callback, type);
        } else {
            if (isRetryEnabled()) {
                // Written to the shared field, so this value holds for the retry until the next
                // handleFailure call changes it.
                if (params.getUri().contains("System/getIp")) {
                    // Stored on the shared instance, so it holds for the retry until the next
                    // handleFailure call changes it.
                    maxRetryCount = 1;
                } else {
                    maxRetryCount = 2;
                }
                retry(ex, params, callback, type);
            } else {
                // Retries are disabled, so the timeout is reported right away.
                notifyFailure(callback);
            }
        }
    }

    /**
     * Does nothing when callback is null; otherwise the subclass tips take priority over the fixed
     * fallback message.
     */
    private void notifyFailure(ResultCallback callback) {
        if (callback != null) {
            String msg = getTips();
            if (UrlStringUtils.allPresent(msg)) {
                callback.onFailure(msg);
            } else {
                callback.onFailure("服务器开了点小差，请稍后再试");
            }
        }
    }

    /**
     * Does nothing and returns null when listener is null. Without a path, the file goes to
     * StorageUtils.getApkDir(), and a null dir is reported through onError.
     */
    public Callback.Cancelable download(String url, String file_name, String path, final DownloadListener
            listener) {
        if (listener != null) {
            // The network check runs before the URL is examined, so a missing URL while offline is
            // reported as a network error.
            if (!NetworkUtils.isNetworkAvailable(AppContext.getContext())) {
                listener.onError("网络已断开");
                return null;
            }

            if (TextUtils.isEmpty(url)) {
                listener.onError("文件链接不存在!");
                return null;
            }

            RequestParams params = new RequestParams(url);
            // Adds the TLS socket factory for any scheme other than http.
            enableTls(params);
            // setAutoResume lets xUtils continue a partly downloaded file, and
            // setAutoRename(false) below keeps file_name exactly as given.
            params.setAutoResume(true);
            if (TextUtils.isEmpty(path)) {
                File dir = StorageUtils.getApkDir();
                if (dir != null) {
                    // For example, a directory of /x/apk and the name a.apk give /x/apk/a.apk.
                    params.setSaveFilePath(dir + "/" + file_name);
                } else {
                    listener.onError("文件路径不存在!");
                    return null;
                }
            } else {
                // An explicit path is joined without any existence check.
                params.setSaveFilePath(path + "/" + file_name);
            }
            params.setAutoRename(false);
            // Only the connect timeout is set, to 30 s; the read timeout keeps the library
            // default.
            params.setConnectTimeout(30000);
            return x.http().get(params, new Callback.ProgressCallback<File>() {
                @Override
                public void onSuccess(File result) {
                    if (listener != null) {
                        listener.onSuccess(result);
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    if (listener != null) {
                        // Only the message reaches the listener, and it is null when the exception
                        // carries none.
                        listener.onError(ex.getMessage());
                    }
                }

                @Override
                public void onCancelled(CancelledException cex) {

                }

                @Override
                public void onFinished() {
                    if (listener != null) {
                        listener.onFinished();
                    }
                }

                @Override
                public void onWaiting() {

                }

                @Override
                public void onStarted() {

                }

                @Override
                public void onLoading(long total, long current, boolean isDownloading) {
                    if (listener != null) {
                        // total and current are passed through unchanged.
                        listener.onLoading(total, current, isDownloading);
                    }
                }

            });
        }
        return null;
    }

    /**
     * Every scheme except plain "http", including https and a URI with no scheme (getScheme gives
     * null), gets a TlsSocketFactory over a TLSv1.2 context. Passing nulls to init makes the
     * context use the platform's default key and trust managers.
     */
    public static void enableTls(RequestParams params) {
        Uri uri = Uri.parse(params.getUri());
        if (!TextUtils.equals(uri.getScheme(), "http")) {

            SSLContext sslContext = null;
            try {
                sslContext = SSLContext.getInstance("TLSv1.2");
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
            if (sslContext != null) {
                try {
                    sslContext.init(null, null, null);
                } catch (KeyManagementException e) {
                    e.printStackTrace();
                }
            }

            TlsSocketFactory tlsSocketFactory = new TlsSocketFactory(sslContext.getSocketFactory());
            if (tlsSocketFactory != null) {
                params.setSslSocketFactory(tlsSocketFactory);
            }
        }
    }

    /**
     * Derives the file name from the URL with FileUtils.getFileName.
     */
    public Callback.Cancelable download(String url, String path, final DownloadListener listener) {
        return download(url, FileUtils.getFileName(url), path, listener);
    }

    /**
     * isAddA prefixes the derived name with "a", so a name of app.apk becomes aapp.apk.
     */
    public Callback.Cancelable download(String url, String path, final DownloadListener listener, boolean isAddA) {
        String filename = FileUtils.getFileName(url);
        if (isAddA) {
            filename = "a" + filename;
        }
        return download(url, filename, path, listener);
    }

    /**
     * Blocking variant that signs and posts on the calling thread and delivers the result before
     * returning. It posts the signed params whole, without the key-only copy that postSigned
     * makes, and decrypts with getEncryptMode(). It always returns null. A timeout retry goes
     * through send, so that retry completes asynchronously after this method has returned.
     */
    public <T> Callback.Cancelable postSync(RequestParams params, final ResultCallback<T> callback, final
    Type
            type) {
        try {
            RequestParams requestParams = signParams(params, false);
            String result = x.http().postSync(requestParams, String.class);

            JSONObject object = new JSONObject(result);
            if (object.optInt("is_encrypt") == 1) {
                String encryptResult = object.optString("data");
                String decryptResult = JNIUtils.myDecrypt(AppContext.getAppSignature(), encryptResult, getEncryptMode(), AppPrefs.getEmptyString());

                JSONObject decryptedResponse = new JSONObject();
                decryptedResponse.put("status", object.optString("status"));
                decryptedResponse.put("info", object.optString("info"));
                if (decryptResult.startsWith("{")) {
                    decryptedResponse.put("data", new JSONObject(decryptResult));
                } else if (decryptResult.startsWith("[")) {
                    decryptedResponse.put("data", new JSONArray(decryptResult));
                }

                T resultBean = GsonUtils.getGson().fromJson(decryptedResponse.toString(), type);
                if (callback != null) {
                    callback.onSuccess(resultBean);
                }
            } else {
                T resultBean = GsonUtils.getGson().fromJson(result, type);
                if (callback != null) {
                    callback.onSuccess(resultBean);
                }
            }
            // Reset after the callback, so an exception thrown by onSuccess skips the reset and
            // goes to handleError.
            resetRetryCount();
        } catch (Throwable ex) {
            // Catches Throwable, so errors from the callback are mapped by handleError too.
            handleError(callback, ex, params, type);
        }
        return null;
    }

    /**
     * Download events, forwarded from the xUtils callback; onFinished follows both success and
     * error.
     */
    public interface DownloadListener {
        /**
         * Receives only a message, never the exception itself.
         */
        void onError(String errMsg);

        void onSuccess(File file);

        void onFinished();

        void onLoading(long total, long current, boolean isDownloading);
    }
}
