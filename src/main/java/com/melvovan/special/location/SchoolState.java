/*
 * Holds the current school and the user's local info, each cached in memory and persisted.
 * setSchool points the request setup at the school's server, stores the school in the MMKV parcel
 * store, and writes it as JSON to system.txt on a background task. getSchool looks in memory
 * first, then in MMKV, then in that file.
 */
package com.melvovan.special.location;

import com.melvovan.special.common.AppPrefs;
import com.melvovan.special.entity.LogReport;
import com.melvovan.special.entity.greendao.UserLocalInfo;
import com.melvovan.special.entity.private_login.PrivateSchool;
import com.melvovan.special.log.LogReporter;
import com.melvovan.special.utils.AsyncExecutor;
import com.melvovan.special.utils.FileUtils;
import com.melvovan.special.utils.GsonUtils;
import com.melvovan.special.utils.LogUtils;
import com.melvovan.special.utils.MmkvParcelStore;
import com.melvovan.special.utils.StorageUtils;
import com.melvovan.special.utils.UrlStringUtils;
import com.melvovan.special.utils.UserLocalStore;
import com.melvovan.special.utils.http.ApiUrls;
import com.melvovan.special.utils.http.DeployRequest;
import com.melvovan.special.utils.http.PrivateRequest;

import java.io.File;
import java.io.IOException;

/**
 * 学校状态
 */

public class SchoolState {
    /**
     * Filled lazily by getUserLocalInfo from UserLocalStore.
     */
    public UserLocalInfo userLocalInfo;
    private PrivateSchool school;

    public PrivateSchool getSchool() {
        // The MMKV copy is tried first and, when found, kept in the field.
        if (school == null) {
            school = MmkvParcelStore.INSTANCE.getParcelable("current_school", PrivateSchool.class);
        }
        // 缓存中没有时从本地文件读取
        if (school == null) {
            // The school parsed from the file is returned without being kept in the field or
            // applied, so each call reads the file again until memory or MMKV holds a value. A
            // missing directory, path or content gives null.
            File file = StorageUtils.getCurrentSchoolDir();
            if (file == null) {
                LogUtils.log("文件目录不存在");
                return null;
            } else {
                String path = file.getAbsolutePath();
                if (UrlStringUtils.hasEmptyValue(path)) {
                    LogUtils.log("文件路径不存在");
                    return null;
                } else {
                    // The same path that setSchool writes to.
                    String fileName = path + File.separator + "system.txt";
                    LogUtils.log("fileName" + fileName);
                    String content = FileUtils.readFile(fileName);
                    if (UrlStringUtils.hasEmptyValue(content)) {
                        LogUtils.log("文件字符串不存在");
                        return null;
                    }
                    PrivateSchool schoolFile = GsonUtils.getGson().fromJson(content, PrivateSchool.class);
                    if (schoolFile == null) {
                        LogUtils.log("文件对象为空");
                        return null;
                    }
                    return schoolFile;
                }

            }
        } else {
            return school;
        }

    }

    public void setSchool(PrivateSchool school) {
        // Null is ignored, so the current school stays.
        if (school != null) {
            this.school = school;
            // Applied before persisting, so requests use the new server settings at once.
            applySchool(school);
            MmkvParcelStore.INSTANCE.putParcelable("current_school", school);

            // The file write runs off the calling thread. An IOException is reported through
            // LogReporter, not thrown. Because compute returns null on every path, onResult logs
            // success even when the directory is missing or the write failed.
            new AsyncExecutor().execute(new AsyncExecutor.TaskCallback<Object>() {
                @Override
                protected Object compute() {
                    File file = StorageUtils.getCurrentSchoolDir();
                    if (file == null) {
                        LogUtils.log("文件目录不存在");
                    } else {
                        String path = file.getAbsolutePath();
                        if (UrlStringUtils.hasEmptyValue(path)) {
                            LogUtils.log("文件路径不存在");
                        } else {
                            String json = GsonUtils.getGson().toJson(school);
                            String fileName = path + File.separator + "system.txt";
                            try {
                                FileUtils.writeTextToFile(fileName, json);
                            } catch (IOException e) {
                                LogReporter.getInstance().report(new LogReport("保存学校信息文件失败：" + e.toString()));
                            }
                        }
                    }
                    return null;
                }

                @Override
                protected void onError() {
                    super.onError();
                    LogUtils.log("保存学校信息文件取消");
                }

                @Override
                protected void onResult(Object o) {
                    super.onResult(o);
                    LogUtils.log("保存学校信息文件成功");
                }
            });
        }
    }

    /**
     * The school must be non-null, since its fields are read. Nothing changes unless private_url
     * is present. Otherwise the IP and both request keys are set, and the service type comes from
     * prefs, or is 1 when the stored value is zero or less: a stored 0 gives 1.
     */
    public static void applySchool(PrivateSchool school) {
        if (UrlStringUtils.allPresent(school.private_url)) {
            AppPrefs.setIp(school.private_url);
            PrivateRequest.customKey = school.private_key;
            DeployRequest.customKey = school.private_key;
            int serviceType = AppPrefs.getServiceType();
            if (serviceType > 0) {
                ApiUrls.setServiceType(serviceType);
            } else {
                ApiUrls.setServiceType(1);
            }
        }
    }

    private SchoolState() {

    }

    public static SchoolState getInstance() {
        if (instance == null) {
            synchronized (UserState.class) {
                if (instance == null) {
                    instance = new SchoolState();
                }
            }
        }
        return instance;
    }

    public static SchoolState instance;

    public UserLocalInfo getUserLocalInfo() {
        // Loaded lazily. A null result is not cached, so the next call loads again.
        if (userLocalInfo == null) {
            userLocalInfo = UserLocalStore.loadUserLocalInfo();
        }
        return userLocalInfo;
    }

    public void setUserLocalInfo(UserLocalInfo userLocalInfo) {
        // The new value is persisted through UserLocalStore as well as kept in memory.
        this.userLocalInfo = userLocalInfo;
        UserLocalStore.saveUserLocalInfo(userLocalInfo);
    }

}
