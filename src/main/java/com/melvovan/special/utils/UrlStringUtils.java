package com.melvovan.special.utils;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.melvovan.special.common.AppContext;
import com.melvovan.special.common.AppPrefs;
import com.melvovan.special.common.RouteConfig;
import com.melvovan.special.entity.greendao.SchoolAdResponse;
import com.melvovan.special.jni.JNIUtils;
import com.melvovan.special.log.LogReporter;
import com.melvovan.special.utils.http.ApiUrls;
import com.melvovan.special.utils.http.CommonRequest;
import com.melvovan.special.utils.http.PrivateRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xutils.common.util.KeyValue;
import org.xutils.http.RequestParams;

public class UrlStringUtils {
    public static String addUrlPrefix(String SchoolId, String AppSchoolId) {
        if (TextUtils.equals(SchoolId, AppSchoolId)) {
            return ApiUrls.appSchoolUrlPrefix + SchoolId;
        } else {
            return ApiUrls.schoolUrlPrefix + SchoolId;
        }
    }

    public static boolean hasEmptyValue(String... strings) {
        boolean hasEmpty = false;
        for (String baseUrl : strings) {
            if (TextUtils.isEmpty(baseUrl) || "null".equalsIgnoreCase(baseUrl)) {
                hasEmpty = true;
                break;
            }
        }
        return hasEmpty;
    }

    public static boolean allPresent(String str) {
        return !hasEmptyValue(str);
    }


    public static String removeSpaces(String str) {
        if (!TextUtils.isEmpty(str))
            return str.replace(" ", "");
        return str;
    }

    public static String replaceSpacesWithUnderscore(String str) {
        if (!TextUtils.isEmpty(str))
            return str.replace(" ", "_");
        return str;
    }

    /**
     * 计算字符串的显示宽度，半角字符计1，其余字符计2
     */
    public static int getDisplayWidth(String text) {
        int width = 0;
        if (null == text || text.length() == 0) {
            return width;
        }
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if ((c >= '\u0001' && c <= '~') || (c >= '\uff60' && c <= '\uff9f')) {
                width += 1;
            } else {
                width += 2;
            }
        }
        return width;
    }

    public static String truncateToWidth(String text, int width) {
        StringBuilder sb = new StringBuilder();
        if (null == text || text.length() == 0) {
            return "";
        }
        int w = 0;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if ((c >= '\u0001' && c <= '~') || (c >= '\uff60' && c <= '\uff9f')) {
                w += 1;
            } else {
                w += 2;
            }
            if (w <= width) {
                sb.append(c);
            } else {
                break;
            }
        }
        return sb.toString();
    }

    /**
     * 判断是否为纯数字
     */
    public static boolean isDigits(String str) {
        boolean result = false;
        if (!TextUtils.isEmpty(str)) {
            result = Pattern.compile("[0-9]+").matcher(str).matches();
        }
        return result;
    }

    /**
     * 判断字符串中是否包含中文
     */
    public static boolean containsChinese(String s) {
        if (s.isEmpty()) {
            return false;
        }
        Pattern p = Pattern.compile("[\u4e00-\u9fa5]");
        return p.matcher(s).find();
    }

    /**
     * 解码
     */
    public static String decryptValue(String encryptStr) {
        String result;
        String isFlag = "";
        try {
            isFlag = JNIUtils.myDecrypt(AppContext.getAppSignature(), encryptStr, "PUBLIC", AppPrefs.getEmptyString());
        } catch (Exception e) {
            // 解密失败时使用默认值
        }
        if (UrlStringUtils.allPresent(isFlag)) {
            result = isFlag.substring(1, isFlag.length() - 1);
            if (!UrlStringUtils.allPresent(result)) {
                result = AppContext.getAppKey();
            }
        } else {
            result = AppContext.getAppKey();
        }
        return result;
    }

    public static int indexOfNthMatch(String oriStr, String destStr, int n) {
        Pattern pattern = Pattern.compile(destStr);
        Matcher match = pattern.matcher(oriStr);
        int number = 0;
        int start = -1;
        while (match.find()) {
            number++;
            if (number == n) {
                break;
            }
        }
        try {
            start = (number < n) ? -1 : match.start();
        } catch (IllegalStateException e) {
            // 没有匹配时返回 -1
        }
        return start;
    }

    public static ArrayMap<String, String> parseUrlParams(String url, boolean hasSignParams) {
        ArrayMap<String, String> params;
        params = new ArrayMap<>();
        if (!UrlStringUtils.hasEmptyValue(url)) {
            if (!url.contains("index.php")) {
                params.put("url", url);
            } else {
                if (url.contains("?")) {//Restful请求参数已带上参数列表
                    String base_url;
                    int pos = url.indexOf("?");
                    base_url = url.substring(0, pos);//0 -pos
                    params.put("url", base_url);
                    String ori_paramsNVP = url.substring(pos + 1);
                    String[] paramsNVP_array = ori_paramsNVP.split("&");
                    for (String str : paramsNVP_array) {
                        String[] kv = str.split("=", 2);
                        if (kv != null) {
                            if (kv.length >= 2) {
                                params.put(kv[0], kv[1]);
                            } else {
                                LogReporter.getInstance().reportMessage("kv长度不足：");
                            }
                        } else {
                            LogReporter.getInstance().reportMessage("kv为空");
                        }
                    }
                } else {
                    //Restful请求
                    String[] splits = url.split("index.php");
                    if (splits != null && splits.length > 1) {
                        String ori_paramsNVP = "";
                        String base_url = "";
                        int pos = UrlStringUtils.indexOfNthMatch(splits[1], "/", 3);
                        if (pos == -1) {
                            params.put("url", url);
                        } else {
                            String key = "", value = "";
                            base_url = splits[0] + "index.php" + splits[1].substring(0, pos);//0 -pos
                            params.put("url", base_url);
                            ori_paramsNVP = splits[1].substring(pos + 1);
                            String[] paramsNVP_array = ori_paramsNVP.split("/");
                            for (int i = 0, length = paramsNVP_array.length; i < length; i++) {
                                String param = paramsNVP_array[i];
                                boolean isValue = false;

                                if (i % 2 == 0) {
                                    key = param;
                                    isValue = false;
                                } else {
                                    value = param;
                                    isValue = true;
                                }

                                if (hasSignParams) {
                                    boolean hasFilter = (key.contains("sign")
                                            || key.contains("timestamp")
                                            || key.contains("nonce"));
                                    if (isValue && !hasFilter) {
                                        params.put(key, value);
                                    }
                                } else {
                                    if (isValue) {
                                        params.put(key, value);
                                    }
                                }
                            }
                        }
                    } else {
                        params.put("url", url);
                    }
                }
            }
        }
        return params;
    }

    public static boolean matchesPrimaryUriFilter(RequestParams requestParams) {
        boolean uriContainsFilter = false;
        String[] filters = RouteConfig.loginWhitePaths;
        String uri = requestParams.getUri();
        if (!UrlStringUtils.hasEmptyValue(uri)) {
            for (String uriFilter : filters) {
                if (uri.contains(uriFilter)) {
                    uriContainsFilter = true;
                    break;
                }
            }
        }
        return uriContainsFilter;
    }

    public static boolean matchesSecondaryUriFilter(RequestParams requestParams) {
        boolean uriContainsFilter = false;
        String[] filters = RouteConfig.schoolWhitePaths;
        String uri = requestParams.getUri();
        if (!UrlStringUtils.hasEmptyValue(uri)) {
            for (String uriFilter : filters) {
                if (uri.contains(uriFilter)) {
                    uriContainsFilter = true;
                    break;
                }
            }
        }
        return uriContainsFilter;
    }

    public static String buildSignedUrl(String url, boolean needSignatures) {
        ArrayMap<String, String> params = UrlStringUtils.parseUrlParams(url, false);
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        if (url.contains("sign"))
            return url;
        String baseUrl = params.get("url");
        StringBuilder sb = new StringBuilder(baseUrl);
        RequestParams requestParams = CommonRequest.newParams(baseUrl);
        List<KeyValue> currentParams = requestParams.getBodyParams();
        List<String> createParams = new ArrayList<>(currentParams.size());
        for (int i = 0; i < currentParams.size(); i++) {
            createParams.add(currentParams.get(i).key);
        }
        for (int i = 0; i < params.size(); i++) {
            String key = params.keyAt(i);
            if (!"url".equals(key) && !createParams.contains(key)) {
                requestParams.addBodyParameter(key, params.get(key));
            }
        }
        if (needSignatures) {
            try {
                requestParams = PrivateRequest.getInstance().signParams(requestParams, true);
            } catch (NullPointerException e) {
                e.printStackTrace();
                requestParams = null;
            }
        }

        if (params.size() != 1 && !url.contains("?")) {
            if (requestParams != null) {
                List<KeyValue> newParams = requestParams.getStringParams();
                for (int i = 0; i < newParams.size(); i++) {
                    KeyValue keyValue = newParams.get(i);
                    sb.append("/").append(keyValue.key).append("/").append(keyValue.getValueStr());
                }
                String signedUrl = sb.toString();
                signedUrl = signedUrl.replaceAll(" +", "");
                return signedUrl;
            }
        } else if (requestParams != null) {
            String requestUrl = requestParams.toString();
            requestUrl = requestUrl.replace("<", "");
            requestUrl = requestUrl.replace(">", "");
            requestUrl = requestUrl.replaceAll(" +", "");
            return requestUrl;
        }
        return null;
    }

    public static String buildSignedUrlWithParams(String url, boolean needSignatures, boolean hasSign) {
        ArrayMap<String, String> params = UrlStringUtils.parseUrlParams(url, hasSign);
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String baseUrl = params.get("url");
        StringBuilder sb = new StringBuilder(baseUrl);
        RequestParams requestParams = CommonRequest.newParams(baseUrl);

        List<KeyValue> currentParams = requestParams.getBodyParams();
        List<String> createParams = new ArrayList<>(currentParams.size());
        for (int i = 0; i < currentParams.size(); i++) {
            createParams.add(currentParams.get(i).key);
        }
        for (int i = 0; i < params.size(); i++) {
            String key = params.keyAt(i);
            if (!"url".equals(key) && !createParams.contains(key)) {
                requestParams.addBodyParameter(key, params.get(key));
            }
        }

        if (needSignatures) {
            try {
                requestParams = PrivateRequest.getInstance().signParams(requestParams, true);
            } catch (NullPointerException e) {
                e.printStackTrace();
                requestParams = null;
            }
        }

        if (params.size() != 1 && !url.contains("?")) {
            if (requestParams != null) {
                List<KeyValue> newParams = requestParams.getStringParams();
                for (int i = 0; i < newParams.size(); i++) {
                    KeyValue keyValue = newParams.get(i);
                    sb.append("/").append(keyValue.key).append("/").append(keyValue.getValueStr());
                }
                String signedUrl = sb.toString();
                signedUrl = signedUrl.replaceAll(" +", "");
                return signedUrl;
            }
        } else {
            if (requestParams != null) {
                String removedUrl = requestParams.toString();
                removedUrl = removedUrl.replace("<", "");
                removedUrl = removedUrl.replace(">", "");
                removedUrl = removedUrl.replaceAll(" +", "");
                return removedUrl;
            }
        }
        return null;
    }

    @Deprecated
    public static String signUrl(String url) {
        return buildSignedUrl(url, true);
    }

    public static int pickWeightedIndex(List<SchoolAdResponse> adResponses) {
        try {
            double total = 0.00;
            for (SchoolAdResponse item : adResponses) {
                Double w_double = 0.00;
                try {
                    w_double = Double.valueOf(item.weight);
                } catch (Exception ex) {
                    // 权重无法解析时按0计算
                }
                total += w_double;
            }

            double randomSeed = Math.random();

            double min = 0;
            double max = 0;

            for (int i = 0; i < adResponses.size(); i++) {

                Double w_double = 0.00;
                try {
                    w_double = Double.valueOf(adResponses.get(i).weight);
                } catch (Exception ex) {
                    // 权重无法解析时按0计算
                }

                max += (w_double / total);

                if (i == 0) {
                    min = 0;
                } else {
                    Double prev_double = 0.00;
                    try {
                        prev_double = Double.valueOf(adResponses.get(i - 1).weight);
                    } catch (Exception ex) {
                        // 权重无法解析时按0计算
                    }
                    min = min + prev_double / total;
                }

                if (min <= randomSeed && randomSeed <= max) {
                    return i;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return 0;
    }


    /**
     * 分秒时间格式
     *
     * @param timeTotalSeconds 总秒数
     * @return 返回 分:秒
     */
    public static String formatMinutesSeconds(int timeTotalSeconds) {
        String minute;
        if (timeTotalSeconds / 60 > 9) {
            minute = "" + timeTotalSeconds / 60;
        } else {
            minute = "0" + timeTotalSeconds / 60;
        }
        String seconds;
        if ((timeTotalSeconds % 3600) % 60 > 9) {
            seconds = "" + (timeTotalSeconds % 3600) % 60;
        } else {
            seconds = "0" + (timeTotalSeconds % 3600) % 60;
        }
        return minute + ":" + seconds;
    }

}
