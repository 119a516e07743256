/*
 * Static facade over the PrefsUtils key-value store for the signed-in user, the run in progress,
 * location, server addresses, update info and assorted flags. Most methods are a single get or put
 * on a fixed key with a default. The methods that save whole objects skip null input, stage
 * several keys with putValueNoCommit and write them with one commit. The user id and access token
 * are also mirrored in RequestFactory.uid and RequestFactory.accessToken, and the getters prefer
 * those in-memory values over the store. logout wipes the store and then restores a few identity
 * keys.
 */
package com.melvovan.special.common;

import android.text.TextUtils;

import cn.sharesdk.framework.PlatformDb;

import com.amap.api.location.AMapLocation;
import com.melvovan.special.entity.LogReport;
import com.melvovan.special.entity.greendao.UserLocalInfo;
import com.melvovan.special.entity.private_login.PrivateSchool;
import com.melvovan.special.entity.response.CheckUpdate;
import com.melvovan.special.entity.response.GetStatusBeforeRun141;
import com.melvovan.special.entity.response.Login;
import com.melvovan.special.entity.response.UserDataEntity;
import com.melvovan.special.location.SchoolState;
import com.melvovan.special.location.UserState;
import com.melvovan.special.log.LogReporter;
import com.melvovan.special.utils.GreenDaoManager;
import com.melvovan.special.utils.PrefsUtils;
import com.melvovan.special.utils.ThirdPartyLogin;
import com.melvovan.special.utils.UrlStringUtils;
import com.melvovan.special.utils.http.ApiEndpoint;
import com.melvovan.special.utils.http.ApiUrls;
import com.melvovan.special.utils.http.RequestFactory;

/**
 * 用户信息的SharePreference
 */

public class AppPrefs {
    /**
     * 0 means no cached role, so getRole reads the stored "role" key instead. getAdmin treats
     * adminCache the same way.
     */
    private static int roleCache = 0;
    private static int adminCache = 0;
    /**
     * Fallback coordinates, city, province and city code, returned by the location getters until
     * saveLocation or a setter has stored a value.
     */
    public static float defaultLatitude = 30.479948f;
    public static float defaultLongitude = 114.422066f;
    public static String defaultCity = "武汉市";
    public static String defaultProvince = "湖北省";
    public static String defaultCityCode = "027";
    /**
     * In-memory copy of the ad time. getAdTime treats 0 or less as unset and reads the store
     * instead, and logout resets it to -1.
     */
    public static int adTimeCache = -1;

    /**
     * 保存当前跑点位置
     * @param index
     */
    public static void setPointIndex(int index) {
        // Writes the same "point_index" key as setPointIndexAlt, so a write through either one
        // replaces the other.
        PrefsUtils.putValue("point_index", index);
    }

    /**
     * 保存当前的跑步类型
     * @param gameType
     */
    public static void setGameType(int gameType) {
        PrefsUtils.putValue("game_type", gameType);
    }

    /**
     * 获取当前的跑步类型
     */
    public static int getGameType() {
        // Returns -1 when no game type is stored. getRecordId, getEntrance and getGameId use the
        // same -1 default.
        return PrefsUtils.getInt("game_type", -1);
    }

    /**
     * 是否是跑完了点位的，
     * @return
     */
    public static boolean isPointOver() {
        return PrefsUtils.getBoolean("is_point_over", false);
    }

    /**
     * 设置是否是跑完了点位的，
     */
    public static void setPointOver(boolean isPointOver) {
        PrefsUtils.putValue("is_point_over", isPointOver);
    }

    /**
     * 获取是否是跑完了整个游戏
     * @return
     */
    public static boolean isGameOver() {
        return PrefsUtils.getBoolean("is_game_over", false);
    }

    /**
     * 设置是否是跑完了整个游戏
     */
    public static void setGameOver(boolean isGameOver) {
        PrefsUtils.putValue("is_game_over", isGameOver);
    }

    /**
     * 获取正在进行的成绩的主键id
     *
     * @return
     */
    public static int getRecordId() {
        return PrefsUtils.getInt("record_id", -1);
    }

    /**
     * 保存正在进行的成绩的主键id
     */
    public static void setRecordId(int recordId) {
        PrefsUtils.putValue("record_id", recordId);
    }

    /**
     * 获取进入app的入口
     *
     * @return
     */
    public static int getEntrance() {
        return PrefsUtils.getInt("entrance", -1);
    }

    /**
     * 保存进入app的入口
     */
    public static void setEntrance(int entrance) {
        PrefsUtils.putValue("entrance", entrance);
    }

    /**
     * 保存当前跑点位置
     * @param index
     */
    public static void setPointIndexAlt(int index) {
        PrefsUtils.putValue("point_index", index);
    }

    /**
     * 获取当跑步id
     * @return runId
     */
    public static long getGameId() {
        return PrefsUtils.getLong("game_id", -1);
    }

    /**
     * 保存正在跑步id
     * @param gameId
     */
    public static void setGameId(long gameId) {
        PrefsUtils.putValue("game_id", gameId);
    }

    /**
     * 设置崩溃日志是否存在
     *
     * @param exist
     */
    public static void setCrashLogExist(boolean exist) {
        PrefsUtils.putValue("is_crash_log_exist", exist);
    }

    /**
     * 设置用户绑定的手机号码或学号
     */
    public static void setUserPhone(String phone) {
        PrefsUtils.putValue("user_phone", phone);
    }

    /**
     * 获取用户绑定的手机号码（或学号）
     */
    public static String getUserPhone() {
        return PrefsUtils.getString("user_phone", getEmptyString());
    }

    /**
     * 设置反馈的次数
     */
    public static void setFeedBackCount(int feedBackCount) {
        PrefsUtils.putValue("feedBackCount", feedBackCount);
    }

    /**
     * 获取是否同意了协议
     */
    public static boolean isCheckProtocol() {
        return PrefsUtils.getBoolean("is_check_protocol", false);
    }

    /**
     * 设置是否同意协议
     */
    public static void setCheckProtocol(boolean isCheckProtocol) {
        PrefsUtils.putValue("is_check_protocol", isCheckProtocol);
    }

    /**
     * 获取反馈的次数
     */
    public static int getFeedBackCount() {
        return PrefsUtils.getInt("feedBackCount", 0);
    }

    public static long getUserId() {
        // A positive RequestFactory.uid wins. Zero or a negative value falls back to the stored
        // "user_id", which is 0 when absent, so isLoggedIn is false when no user is stored.
        return RequestFactory.uid <= 0 ? PrefsUtils.getLong("user_id", 0) : RequestFactory.uid;
    }

    public static int getRole() {
        return roleCache == 0 ? PrefsUtils.getInt("role", 0) : roleCache;
    }

    public static int getAdmin() {
        return adminCache == 0 ? PrefsUtils.getInt("admin", 0) : adminCache;
    }

    public static boolean isResume() {
        return PrefsUtils.getBoolean("is_resume", false);
    }

    public static void saveThirdPartyUser(PlatformDb platformDb) {
        if (platformDb != null) {
            // Nickname and avatar share keys with saveUserData, so whichever saver runs last
            // decides them. The single commit below writes all three keys together.
            PrefsUtils.putValueNoCommit("user_openId", platformDb.getUserId());
            PrefsUtils.putValueNoCommit("user_nickname", platformDb.getUserName());
            PrefsUtils.putValueNoCommit("user_avatar_url", platformDb.getUserIcon());

            PrefsUtils.commit();
        }
    }

    public static void saveUpdateInfo(CheckUpdate update) {
        if (update != null) {
            // Stores the server's versionCode and versionNumber under the keys that
            // getNewVersionCode and getNewVersionName read back.
            PrefsUtils.putValueNoCommit("new_version_code", update.versionCode);
            PrefsUtils.putValueNoCommit("new_version_name", update.versionNumber);

            PrefsUtils.commit();
        }
    }

    public static void saveRunStatus(GetStatusBeforeRun141 status) {
        if (status != null) {
            // Run zone, term and school from the pre-run status. getRunZoneId, getTermId,
            // getSchoolId and getSchoolName read these keys back.
            PrefsUtils.putValueNoCommit("run_zone_id", status.run_zone_id);
            PrefsUtils.putValueNoCommit("term_id", status.term_id);
            PrefsUtils.putValueNoCommit("school_id", status.school_id);
            PrefsUtils.putValueNoCommit("school_name", status.school_name);

            PrefsUtils.commit();
        }
    }

    public static void saveUserData(UserDataEntity user) {
        if (user != null) {
            // The in-memory uid and access token are updated along with the store, and getUserId
            // and getAccessToken read those in-memory values first.
            RequestFactory.uid = user.uid;
            PrefsUtils.putValueNoCommit("user_id", user.uid);
            PrefsUtils.putValueNoCommit("role", user.role);
            PrefsUtils.putValueNoCommit("admin", user.is_admin);
            PrefsUtils.putValueNoCommit("user_phone", user.phone);
            PrefsUtils.putValueNoCommit("user_nickname", user.name);
            PrefsUtils.putValueNoCommit("user_avatar_url", user.img);
            RequestFactory.accessToken = user.access_token;
            PrefsUtils.putValueNoCommit("access_token", user.access_token);
            PrefsUtils.putValueNoCommit("refresh_token", user.refresh_token);
            PrefsUtils.putValueNoCommit("refresh_expire", user.refresh_expire);

            PrefsUtils.commit();
        }
    }

    /**
     * Saves the logged-in user like saveUserData, and the login time in seconds, which the splash
     * screen reads to ask for a new login after 29 days.
     */
    public static void saveLogin(Login login) {
        // A Login goes through saveUserData, and then a separate putValue writes the timestamp. A
        // null login stores no user data but still writes the timestamp.
        saveUserData(login);
        // Stored as whole seconds in a decimal string: 5,123 ms since the epoch would be stored as
        // "5".
        PrefsUtils.putValue("login_timestamp", String.valueOf(System.currentTimeMillis() / 1000));
    }

    public static String getLoginTimestamp() {
        return PrefsUtils.getString("login_timestamp", getEmptyString());
    }

    /**
     * The local time, in milliseconds, at which it last agreed with the server's time.
     */
    public static void saveLocalTime(long localTime) {
        PrefsUtils.putValue("local_time", localTime);
    }

    public static void saveLocation(AMapLocation location) {
        if (location != null) {
            PrefsUtils.putValueNoCommit("city_code", location.getCityCode());
            PrefsUtils.putValueNoCommit("city_name", location.getCity());
            PrefsUtils.putValueNoCommit("lat", (float) location.getLatitude());
            // Coordinates are narrowed to float before storing. The longitude key is spelled
            // "longtitude" and must stay identical in setLongitude and getLongitude.
            PrefsUtils.putValueNoCommit("longtitude", (float) location.getLongitude());
            PrefsUtils.putValueNoCommit("address", location.getAddress());

            // When UrlStringUtils.hasEmptyValue reports no province, the city name is saved as the
            // province, so getProvince then returns the city.
            if (UrlStringUtils.hasEmptyValue(location.getProvince())) {
                PrefsUtils.putValueNoCommit("province", location.getCity());
            } else {
                PrefsUtils.putValueNoCommit("province", location.getProvince());
            }

            PrefsUtils.commit();
        }
    }

    public static String getIp() {
        // A stored "ip" always wins. The default is devIp for environment 4 and prodIp for every
        // other environment.
        return ApiEndpoint.environment == 4 ?
        PrefsUtils.getString("ip", ApiUrls.devIp) :
                PrefsUtils.getString("ip", ApiUrls.prodIp);
    }

    public static String getIpForEnv() {
        // Uses the same "ip" key as getIp and setIp, but with a per-environment default: 4 gives
        // devIpAlt, 1 gives testIp, 3 gives preIp, and 2 or any other value gives apiIp.
        if (ApiEndpoint.environment == 4) {
            return PrefsUtils.getString("ip", ApiUrls.devIpAlt);
        } else if(ApiEndpoint.environment == 1) {
            return PrefsUtils.getString("ip", ApiUrls.testIp);
        } else if(ApiEndpoint.environment == 3) {
            return PrefsUtils.getString("ip", ApiUrls.preIp);
        } else if(ApiEndpoint.environment == 2) {
            return PrefsUtils.getString("ip", ApiUrls.apiIp);
        } else {
            return PrefsUtils.getString("ip", ApiUrls.apiIp);
        }
    }

    public static String getCommonIp() {
        // Besides returning a value, this overwrites ApiEndpoint.baseUrl for environments 1 to 4
        // and leaves it unchanged for other values. It returns the stored "common_ip" when
        // present, otherwise the new baseUrl.
        if(ApiEndpoint.environment == 1) {
            ApiEndpoint.baseUrl = "https://test.campusrun.example";
        } else if(ApiEndpoint.environment == 2) {
            ApiEndpoint.baseUrl = "https://api2.campusrun.example";
        } else if(ApiEndpoint.environment == 3) {
            ApiEndpoint.baseUrl = "https://pre-api.campusrun.example";
        } else if(ApiEndpoint.environment == 4) {
            ApiEndpoint.baseUrl = "https://dev.campusrun.example";
        }
        return PrefsUtils.getString("common_ip", ApiEndpoint.baseUrl);
    }

    public static void setIp(String ip) {
        PrefsUtils.putValue("ip", ip);
    }

    public static void setServiceType(int serviceType) {
        PrefsUtils.putValue("service_type", serviceType);
    }

    public static int getServiceType() {
        return PrefsUtils.getInt("service_type", -1);
    }

    public static String getRegistrationId() {
        return PrefsUtils.getString("registrationID", getEmptyString());
    }

    public static void setRegistrationId(String registrationID) {
        PrefsUtils.putValue("registrationID", registrationID);
    }

    public static String getUserNickname() {
        return PrefsUtils.getString("user_nickname", getEmptyString());
    }

    public static void setUserNickname(String name) {
        PrefsUtils.putValue("user_nickname", name);
    }

    /**
     * 获取用户头像
     *
     * @return
     */
    public static String getUserAvatarUrl() {
        return PrefsUtils.getString("user_avatar_url", getEmptyString());
    }

    /**
     * 保存用户头像
     *
     * @param avatarUrl
     */
    public static void setUserAvatarUrl(String avatarUrl) {
        PrefsUtils.putValue("user_avatar_url", avatarUrl);
    }

    public static String getUserOpenId() {
        return PrefsUtils.getString("user_openId", getEmptyString());
    }

    public static int getPlatform() {
        return PrefsUtils.getInt("platform", -1);
    }

    public static void setPlatform(int platform) {
        PrefsUtils.putValue("platform", platform);
    }

    public static long getRunZoneId() {
        return PrefsUtils.getLong("run_zone_id", -1);
    }

    public static long getCheckTimestamp() {
        return PrefsUtils.getLong("check_timestamp", -1);
    }

    public static void setCheckTimestamp(long timestampt) {
        PrefsUtils.putValue("check_timestamp", timestampt);
    }

    public static long getTermId() {
        return PrefsUtils.getLong("term_id", -1);
    }

    public static void setSchoolId(long schoolId) {
        PrefsUtils.putValue("school_id", schoolId);
    }

    /**
     * 获取用户的学号
     *
     * @return
     */
    public static String getUserNum() {
        // Student number and card id default to the string "0", not to an empty string, when
        // absent.
        return PrefsUtils.getString("user_num", "0");
    }

    /**
     * 设置用户的卡号
     */
    public static void setCardId(String cardId) {
        PrefsUtils.putValue("card_id", cardId);
    }

    public static void setRole(int role) {
        PrefsUtils.putValue("role", role);
    }

    public static String getCardId() {
        return PrefsUtils.getString("card_id", "0");
    }

    /**
     * 设置用户的学号
     *
     * @param userNum
     */
    public static void setUserNum(String userNum) {
        PrefsUtils.putValue("user_num", userNum);
    }

    /**
     * 获取学校的schoolId，本地没有时取当前学校的
     */
    public static long getSchoolId() {
        long schoolId1 = PrefsUtils.getLong("school_id", -1);
        // Stored ids of 0 or less count as unset. For example, -1 or 0 falls back to the school
        // held by SchoolState, and -1 is returned when that school is null too.
        if (schoolId1 <= 0) {
            PrivateSchool currentSchool = SchoolState.getInstance()
                    .getSchool();
            if (currentSchool != null) {
                return currentSchool.school_id;
            } else {
                return -1;
            }
        } else {
            return schoolId1;
        }
    }

    /**
     * 获取学校名
     *
     * @return
     */
    public static String getSchoolName() {
        return PrefsUtils.getString("school_name", getEmptyString());
    }

    public static boolean isLoggedIn() {
        // Relies on getUserId returning 0 when neither RequestFactory.uid nor the store holds a
        // user.
        return getUserId() != 0;
    }

    public static void setSignUp(boolean isSignUp) {
        PrefsUtils.putValue("is_sign_up", isSignUp);
    }

    public static boolean isSignUp() {
        return PrefsUtils.getBoolean("is_sign_up", false);
    }

    public static void setShareScoreGot(boolean isShareScoreGot) {
        PrefsUtils.putValue("is_share_score_got", isShareScoreGot);
    }

    public static boolean isShareScoreGot() {
        return PrefsUtils.getBoolean("is_share_score_got", false);
    }

    public static String getCityCode() {
        return PrefsUtils.getString("city_code", defaultCityCode);
    }

    public static String getCityName() {
        return PrefsUtils.getString("city_name", defaultCity);
    }

    public static String getProvince() {
        return PrefsUtils.getString("province", defaultProvince);
    }

    /**
     * 保存纬度
     */
    public static void setLatitude(float latitude) {
        PrefsUtils.putValue("lat", latitude);
    }

    public static void setAddress(String address) {
        PrefsUtils.putValue("address", address);
    }

    public static String getAddress() {
        return PrefsUtils.getString("address", defaultCity);
    }

    /**
     * 获取纬度
     *
     * @return
     */
    public static float getLatitude() {
        return PrefsUtils.getFloat("lat", defaultLatitude);
    }

    /**
     * 保存经度
     *
     * @param longitude
     */
    public static void setLongitude(float longitude) {
        PrefsUtils.putValue("longtitude", longitude);
    }

    /**
     * 获取经度
     *
     * @return
     */
    public static float getLongitude() {
        return PrefsUtils.getFloat("longtitude", defaultLongitude);
    }

    public static void clearUserPrefs() {
        PrefsUtils.clear();
    }

    public static boolean isNeedRelogin() {
        return PrefsUtils.getBoolean("is_need_relogin", true);
    }

    public static void setNeedRelogin(boolean isNeedRelogin) {
        PrefsUtils.putValue("is_need_relogin", isNeedRelogin);
    }

    public static String getAccessToken() {
        String result;

        // The in-memory token is preferred. The stored token is not copied back into
        // RequestFactory, so each call reads the store again while memory is empty. An empty
        // stored token is reported through LogReporter.
        if(TextUtils.isEmpty(RequestFactory.accessToken)) {
            result = PrefsUtils.getString("access_token", "");
            if(UrlStringUtils.hasEmptyValue(result)) {
                LogReporter.getInstance().report(new LogReport("access_token is null form sp"));
            }
        } else {
            result = RequestFactory.accessToken;
        }

        return result;
    }

    public static void setAccessToken(String accessToken) {
        // Null or empty tokens are ignored, so this cannot clear the token; logout clears
        // RequestFactory.accessToken directly. setRefreshToken and setRefreshExpire skip empty
        // input the same way.
        if (!TextUtils.isEmpty(accessToken)) {
            RequestFactory.accessToken = accessToken;
            PrefsUtils.putValue("access_token", accessToken);
        }
    }

    public static String getRefreshToken() {
        return PrefsUtils.getString("refresh_token", "");
    }

    public static void setRefreshToken(String result) {
        if (!TextUtils.isEmpty(result)) {
            PrefsUtils.putValue("refresh_token", result);
        }
    }

    public static int getAdTime() {
        // A positive cache wins; otherwise this returns the stored "ad_time", or -1 when absent.
        // For example, setAdTime(0) stores 0 and the cache of 0 is ignored, so the next call
        // returns the stored 0.
        return adTimeCache <= 0 ? PrefsUtils.getInt("ad_time", -1) : adTimeCache;
    }

    public static void setAdTime(int timestampt) {
        adTimeCache = timestampt;

        PrefsUtils.putValue("ad_time", timestampt);
    }

    public static String getRefreshExpire() {
        return PrefsUtils.getString("refresh_expire", getEmptyString());
    }

    public static void setRefreshExpire(String result) {
        if (!TextUtils.isEmpty(result)) {
            PrefsUtils.putValue("refresh_expire", result);
        }
    }

    /**
     * 预留地图的皮肤
     *
     * @return
     */
    public static String getMapStyleName() {
        return PrefsUtils.getString("map_style_name", "maka_style");
    }

    public static void setMapStyleName(String mapStyleName) {
        PrefsUtils.putValue("map_style_name", mapStyleName);
    }

    public static int getVersionCode() {
        // The stored "version_code" defaults to 0 and is separate from AppContext.getVersionCode,
        // which reads the installed package. The server's new version saved by saveUpdateInfo
        // defaults to -1.
        return PrefsUtils.getInt("version_code", 0);
    }

    public static void setVersionCode(int verionCode) {
        PrefsUtils.putValue("version_code", verionCode);
    }

    public static int getNewVersionCode() {
        return PrefsUtils.getInt("new_version_code", -1);
    }

    public static String getNewVersionName() {
        return PrefsUtils.getString("new_version_name", "");
    }

    public static void logout() {
        // Removes the account of the last third-party sign-in, if any, before local state is
        // wiped.
        if (ThirdPartyLogin.lastPlatform != null) {
            ThirdPartyLogin.lastPlatform.removeAccount(true);
        }

        // These four values are read before clearUserPrefs so they survive logout. getRole may
        // return roleCache rather than the stored role.
        String phone = getUserPhone();
        String cardId = getCardId();
        String userNum = getUserNum();
        int role = getRole();

        clearUserPrefs();

        // Marks the app as already entered, so AppContext.checkFirstInApp returns false after a
        // logout.
        PrefsUtils.putValue("is_first_in_app", false);
        setUserPhone(phone);
        setCardId(cardId);
        setUserNum(userNum);
        setRole(role);

        // Saved locations in the GreenDao database are cleared, along with the in-memory user and
        // school state.
        GreenDaoManager.getInstance().clearLocations();

        UserState.getInstance().setUserDetails(null);
        SchoolState.getInstance().setUserLocalInfo((UserLocalInfo) null);
        // Resetting the in-memory token and uid makes getAccessToken and getUserId fall back to
        // the store.
        RequestFactory.accessToken = null;
        RequestFactory.uid = 0;
        adTimeCache = -1;
    }

    /**
     * Default for absent string keys throughout this class.
     */
    public static String getEmptyString() {
        return "";
    }
}
