package com.melvovan.special.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.melvovan.special.application.RunApplication;
import com.melvovan.special.listener.ErrorListener;

public class ShareUtils2 {

    /**
     * 检测微信是否安装
     */
    public static boolean isWechatInstalled() {
        boolean installed = isPlatformValid(Wechat.NAME);
        return installed;
    }

    /**
     * 检测qq是否安装
     */
    public static boolean isQqInstalled() {
        boolean isValid = isPlatformValid(QQ.NAME);
        return isValid;
    }

    public static boolean isPlatformValid(String platformName) {
        boolean valid = false;
        if(UrlStringUtils.hasEmptyValue(platformName))return false;
        Platform platform = ShareSDK.getPlatform(platformName);
        if (platform != null) {
            // 判断指定平台是否可用
            valid = platform.isClientValid();
        }
        return valid;
    }


    public static boolean checkAppInstalled(String appPackageName, ErrorListener errorListener) {
        boolean isInstalled = false;
        if (!TextUtils.isEmpty(appPackageName)) {
            try {
                ApplicationInfo applicationInfo = RunApplication.getInstance().getPackageManager().getApplicationInfo(appPackageName, PackageManager.GET_UNINSTALLED_PACKAGES);
                if (applicationInfo != null) {
                    errorListener.onError(appPackageName);
                    isInstalled = true;
                }
            } catch (PackageManager.NameNotFoundException e) {
                // Ignore
            }
        }
        return isInstalled;
    }

    public static void uninstallApp(Context context, String packageName){
        Uri packageUri = Uri.fromParts("package", packageName, null);
        Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageUri);
        context.startActivity(uninstallIntent);
    }


}
