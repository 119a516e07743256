/*
 * Checks the server for a newer build and asks the user to update through one reusable dialog.
 * checkUpdate first requires network access and a download directory. requestUpdateInfo then
 * compares the remote versionCode with the installed one. Below the remote min_version the update
 * is mandatory. Otherwise the optional prompt appears only when at least two days have passed
 * since the last decline or forceCheck is set. Confirming downloads a .apk URL or opens any other
 * URL. Declining records the day and exits the app for a mandatory update. Outcomes reach
 * UpdateListener.isUpdate, which is true only after confirming.
 */
package com.melvovan.special.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.melvovan.lp_base.uitls.NetworkUtils;
import com.melvovan.lp_base.uitls.ToastUtils;
import com.melvovan.lp_base.uitls.dialog.DialogConfig;
import com.melvovan.lp_base.uitls.dialog.HoloDialogFragment;
import com.melvovan.special.R;
import com.melvovan.special.application.ActivityStack;
import com.melvovan.special.base.BaseActivity;
import com.melvovan.special.common.AppContext;
import com.melvovan.special.common.AppPrefs;
import com.melvovan.special.entity.response.CheckUpdate;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.utils.http.ApiEndpoint;
import com.melvovan.special.utils.http.ApkDownloader;
import com.melvovan.special.utils.http.PublicRequest;
import com.melvovan.special.utils.http.RequestFactory;
import com.melvovan.special.utils.http.ResultCallback;

import java.util.Calendar;

import org.xutils.common.util.LogUtil;

/**
 * 检查版本更新类
 */
public class UpdateChecker {
    private int versionCodeRemote;
    private Context context;
    private DialogConfig updateDialog;
    private String versionNameRemote;
    private UpdateListener listener;
    private boolean forceCheck = false; //强制检查版本更新
    private boolean mustUpdate = false; //设置是否必须更新
    private ApkDownloader apkDownloader;
    /**
     * The confirm listener reads this field, so it holds the last response whose data was not
     * null.
     */
    private CheckUpdate updateInfo;

    public void setForceCheck(boolean forceCheck) {
        this.forceCheck = forceCheck;
    }

    public UpdateChecker(Context context) {
        this.context = context;
        // The dialog is built once here, and later prompts only change its subtitle.
        initDialog();
    }

    public void checkUpdate() {
        // Without network access or an apk directory, the request is skipped and false is
        // reported.
        if (!NetworkUtils.isNetworkAvailable(AppContext.getContext())) {
            if (listener != null) {
                listener.isUpdate(false);
            }
            return;
        }
        if (StorageUtils.getApkDir() == null) {
            if (listener != null) {
                listener.isUpdate(false);
            }
            return;
        }
        requestUpdateInfo();
    }

    private void requestUpdateInfo() {

        PublicRequest.getInstance().send(RequestFactory.createParams(ApiEndpoint.CHECK_UPDATE), new ResultCallback<Result<CheckUpdate>>() {
            @Override
            protected void onSuccess(Result<CheckUpdate> result) {
                // A status other than 1, or a missing data object, ends with false.
                if (result.status != 1) {
                    if (listener != null) {
                        listener.isUpdate(false);
                    }
                    return;
                }
                updateInfo = result.data;
                if (updateInfo == null) {
                    if (listener != null) {
                        listener.isUpdate(false);
                    }
                    return;
                }
                versionCodeRemote = updateInfo.versionCode;
                versionNameRemote = updateInfo.versionName;
                int minVersionCode = updateInfo.min_version;
                // The info is saved before the version comparison, so it is stored even when no
                // update follows.
                AppPrefs.saveUpdateInfo(updateInfo);

                // For example, with remote 12 and min_version 11, an installed 10 gets the
                // mandatory prompt and an installed 11 takes the optional path.
                if (versionCodeRemote > AppContext.getVersionCode()) {
                    if (AppContext.getVersionCode() < minVersionCode) {
                        showMustUpdate();
                    } else {
                        // Both values are days of the year. When today's index is smaller, the
                        // stored day is taken to be in the previous year and that year's length is
                        // added. For example, stored 364 and today 1 after a 365-day year gives 1
                        // - 364 + 365 = 2.
                        int updateDayIndex = UserLocalStore.getDayIndexForUpdate();
                        int currentDayIndex = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
                        LogUtil.i("updateDayIndex=" + updateDayIndex + ", currentDayIndex=" + currentDayIndex);

                        int dayDiff = currentDayIndex - updateDayIndex;
                        if (dayDiff < 0) {
                            Calendar lastYear = Calendar.getInstance();
                            lastYear.add(Calendar.YEAR, -1);
                            dayDiff += lastYear.getActualMaximum(Calendar.DAY_OF_YEAR);
                        }
                        // A threshold of 2 means a decline suppresses the optional prompt for the
                        // rest of that day and all of the next.
                        if (dayDiff >= 2 || forceCheck) {
                            showOptionalUpdate(versionNameRemote);
                        } else {
                            if (listener != null) {
                                listener.isUpdate(false);
                            }
                        }
                    }
                } else {
                    if (listener != null) {
                        listener.isUpdate(false);
                    }
                }
            }

            @Override
            protected void onFailure(String msg) {
                if (listener != null) {
                    listener.isUpdate(false);
                }
            }
        }, new TypeToken<Result<CheckUpdate>>() {
        }.getType());
    }

    /**
     * 提示可选更新
     */
    private void showOptionalUpdate(String version) {
        String subTitle;
        // The flag is cleared so that declining an optional prompt does not exit the app.
        mustUpdate = false;
        subTitle = String.format(context.getString(R.string.choose_update_type), version);
        // The constructor's context must be a BaseActivity, because showing the dialog casts it.
        updateDialog.setSubTitle(subTitle);
        ((BaseActivity) context).showDialogFragment(updateDialog);
    }

    /**
     * 提示必须更新
     */
    private void showMustUpdate() {
        mustUpdate = true;
        String subTitle = context.getString(R.string.must_update_type);
        updateDialog.setSubTitle(subTitle);
        ((BaseActivity) context).showDialogFragment(updateDialog);
    }

    /**
     * 默认显示内容的提示对话框
     */
    private void initDialog() {
        if (updateDialog == null) {
            updateDialog = new DialogConfig("update_app");
            // Not cancelable, so the dialog closes through one of its two buttons.
            updateDialog.setCancelable(false);
            updateDialog.setTitle(context.getString(R.string.find_new_version));
            updateDialog.setConfirmText(context.getString(R.string.update_now));
            updateDialog.setCancelText(context.getString(R.string.do_it_next_time));

            updateDialog.setConfirmListener(new DialogConfig.ConfirmListener() {
                @Override
                public void onAction(HoloDialogFragment fragment) {
                    if (updateInfo != null) {
                        if (!TextUtils.isEmpty(updateInfo.url)) {
                            // A URL ending in .apk goes to ApkDownloader, which is kept so
                            // cancelDownload can stop it; any other URL is opened by
                            // openDownloadUrl.
                            if (updateInfo.url.endsWith(".apk")) {
                                apkDownloader = new ApkDownloader(context, updateInfo);
                            } else {
                                openDownloadUrl();
                            }
                        } else {
                            ToastUtils.showTextToast(context, context.getString(R.string.fail_update));
                        }
                    } else {
                        ToastUtils.showTextToast(context, context.getString(R.string.fail_update));
                    }
                    // isUpdate(true) is reported after any confirm, including when a failure toast
                    // was shown.
                    if (listener != null) {
                        listener.isUpdate(true);
                    }
                    if (updateInfo != null) {
                        // The remote versionCode is stored once the user confirms.
                        AppPrefs.setVersionCode(updateInfo.versionCode);
                    }
                }
            });

            updateDialog.setCancelListener(new DialogConfig.CancelListener() {
                @Override
                public void onAction(HoloDialogFragment dialogFragment) {
                    // Today's day of the year is stored for the two-day comparison in
                    // requestUpdateInfo.
                    UserLocalStore.setDayIndexForUpdate(Calendar.getInstance().get(Calendar.DAY_OF_YEAR));
                    if (mustUpdate) {
                        // For a mandatory update, declining exits the app, and the listener is
                        // still told false afterwards.
                        ActivityStack.getInstance().exitApp();
                    }
                    if (listener != null) {
                        listener.isUpdate(false);
                    }
                }
            });
        }
    }

    private void openDownloadUrl() {
        if (updateInfo != null) {
            // ACTION_VIEW on the URL lets the system choose an app to open it.
            Intent intent = new Intent();
            intent.setData(Uri.parse(updateInfo.url));//Url 就是你要打开的网址
            intent.setAction(Intent.ACTION_VIEW);
            context.startActivity(intent); //启动浏览器
        }
    }

    public void setListener(UpdateListener listener) {
        this.listener = listener;
    }

    public interface UpdateListener {
        void isUpdate(boolean isUpdate);
    }

    /**
     * 取消apk下载任务
     */
    public void cancelDownload() {
        // Only a download started from a .apk URL can be cancelled; otherwise this does nothing.
        if(apkDownloader != null)
            apkDownloader.cancel();
    }
}
