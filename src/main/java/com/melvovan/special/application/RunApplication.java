/*
 * Application entry point that sets each process up differently according to its name, read from
 * /proc. onCreate stores the singleton and calls initProcess. That runs screen adaptation plus
 * full library and network setup only in the main process (the one named after the package), JPush
 * setup only in the push processes, and just logs in the music and service processes. Memory
 * callbacks shrink the Glide cache, and onTerminate undoes the screen-adaptation registration made
 * at startup.
 */
package com.melvovan.special.application;

import android.content.Context;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;
import cn.shuzilm.core.Main;

import com.melvovan.special.R;
import com.melvovan.special.autostart.ContextHolder;
import com.melvovan.special.common.AppContext;
import com.melvovan.special.common.AppPrefs;
import com.melvovan.special.log.LogReporter;
import com.melvovan.special.utils.Analytics;
import com.melvovan.special.utils.LogUtils;
import com.melvovan.special.utils.StorageUtils;
import com.melvovan.special.utils.http.ApiUrls;
import com.melvovan.special.utils.init.AppInitializer;
import com.mob.MobSDK;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.tencent.mmkv.MMKV;
import com.tencent.smtt.sdk.QbSdk;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

import org.xutils.x;

public class RunApplication extends MultiDexApplication {

    /**
     * Pid recorded by the main-process branch of initProcess; it starts at 0, so the first
     * main-process start always logs the new pid.
     */
    private int lastPid;
    private static RunApplication instance;
    public static boolean isCheckedUpdate = false;
    private ScreenAdaptManager screenAdapter;//分辨率适配

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before any initialisation, so getInstance already returns this object while the
        // init methods run; it is null until onCreate.
        instance = this;
        initProcess();
    }

    private void initRefreshLayouts() {
        //设置全局的Header构建器
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> {
            layout.setPrimaryColorsId(R.color.windowBackground, R.color.black999);//全局设置主题颜色
            return new ClassicsHeader(context).setTextSizeTitle(12.0F).setTextSizeTime(10.0F);//指定为经典Header
        });
        //设置全局的Footer构建器
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> {
            ClassicsFooter footer = new ClassicsFooter(context).setTextSizeTitle(12.0F).setAccentColorId(R.color.black999).setDrawableProgressSize(12.0F);
            footer.setBackgroundColor(android.support.v4.content.ContextCompat.getColor(context, R.color.windowBackground));
            return footer;
        });
    }

    private void initProcess() {
        int myPid = android.os.Process.myPid();
        // Null when /proc cannot be read, and then the isEmpty check below skips every init
        // branch.
        String processName = getProcessName(myPid);
        String packageName = getPackageName();
        LogUtils.info("processName: " + processName);
        if (!TextUtils.isEmpty(processName)) {
            if (processName.equals(packageName)) { //主进程
                if (lastPid != myPid) {
                    LogUtils.info(" myPid : " + myPid + " myOldPid : " + lastPid);
                    lastPid = myPid;
                }
                // Screen adaptation is set up before the other main-process libraries;
                // screenAdapter stays null in every other process.
                initAutoSize();
                initMainProcess();
            } else if (processName.contains(":mult") || processName.contains(":pushcore")) { //推送进程
                initJPush();
            } else if (processName.contains(":music_service")) {
                LogUtils.info(":music_service");
            } else if (processName.contains(":service")) { //其它进程
                LogUtils.info(":service");
            }
        }
    }

    private void initAutoSize() {
        screenAdapter = new ScreenAdaptManager(this, 750, 1334);
        // Paired with the unregister call in onTerminate.
        screenAdapter.register();
    }


    private void initJPush() {
        LogUtils.info("initJpushProcess");
        JPushInterface.init(this);     		// 初始化 JPush
        JPushInterface.setDebugMode(false);
        JPushInterface.requestPermission(this);
        JPushInterface.resumePush(this); // 恢复推送
    }

    /**
     * 主进程初始化
     */
    private void initMainProcess() {
        LogUtils.info("initMainProcess");
        AppContext.setContext(this);
        x.Ext.init(this);
        x.Ext.setDebug(false);
        try {
            // A storage setup failure is only printed, so the remaining initialisation still runs.
            StorageUtils.init(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppInitializer.init(this);
        // A stored service type above zero wins; zero or a negative value falls back to type 2,
        // e.g. a stored 0 leads to setServiceType(2).
        int serviceType = AppPrefs.getServiceType();
        if (serviceType > 0) {
            ApiUrls.setServiceType(serviceType);
        } else {
            ApiUrls.setServiceType(2);
        }
        MMKV.a(this);
        Analytics.init(this, false);
        MobSDK.init(this, "YOUR_MOB_APP_KEY");
        ContextHolder.init(this);
        // 采集应用日志
        LogReporter.getInstance().collectLogFiles();

        initRefreshLayouts();

        // Both SDK inits share one try block. If the first throws, X5 init is skipped, but the
        // error is only logged and startup continues.
        try{
            Main.init(AppContext.getContext(), "YOUR_SHUZILM_API_KEY");
            QbSdk.initX5Environment(this, null);
        }catch (Exception e){
            LogUtils.debug("query: "+e.getMessage());
            e.printStackTrace();
        }

    }

    public static RunApplication getInstance() {
        return instance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs before onCreate, so secondary dex files are installed before any initialisation
        // code loads classes.
        MultiDex.install(this);
    }

    @Override
    public void onTerminate() {
        // Null outside the main process, where initAutoSize never ran.
        if (screenAdapter != null) {
            screenAdapter.unregister();
        }
        super.onTerminate();
    }

    public String getProcessName(int pid) {
        String processName = null;
        try {
            // cmdline ends with NUL bytes after the name; trim drops them because it strips every
            // character at or below a space.
            File file = new File("/proc/" + pid + "/cmdline");
            BufferedReader br = new BufferedReader(new FileReader(file));
            processName = br.readLine().trim();
            br.close();
        } catch (Exception e) {
            // Any read error leaves processName null.
            e.printStackTrace();
        }
        return processName;
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Drops Glide's whole in-memory cache when the system reports low memory.
        com.bumptech.glide.Glide.get(this).clearMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // When the UI is hidden the whole Glide memory cache is cleared; every other trim level is
        // passed on for Glide to decide how much to release.
        if (level == TRIM_MEMORY_UI_HIDDEN) {
            com.bumptech.glide.Glide.get(this).clearMemory();
        } else {
            com.bumptech.glide.Glide.get(this).trimMemory(level);
        }
    }

}
