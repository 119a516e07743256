/*
 * Keeps per-user settings, counters, flags and timestamps on a UserLocalInfo object, and caches
 * the school message and school list responses as JSON rows. The field getters and setters all go
 * through getUserLocalInfo, which takes the object from the SchoolState singleton. A setter
 * changes one or more fields in place and passes the same object back through
 * SchoolState.setUserLocalInfo. When no object is held, getters return fixed fallbacks and setters
 * do nothing. loadUserLocalInfo reads the current AppPrefs user's row from the greenDAO table,
 * creating and saving a default row on first use. The two cache methods choose insert or update by
 * comparing the cached row's uid with the current user.
 */
package com.melvovan.special.utils;

import android.database.SQLException;

import com.melvovan.special.common.AppPrefs;
import com.melvovan.special.entity.greendao.UserLocalInfo;
import com.melvovan.special.entity.response.Huanxin;
import com.melvovan.special.entity.response.SchoolListInfo;
import com.melvovan.special.entity.response.SchoolListResponse;
import com.melvovan.special.entity.response.SchoolMessageEntity;
import com.melvovan.special.entity.response.SchoolMessageInfo;
import com.melvovan.special.location.SchoolState;

import greendao.UserLocalInfoDao;

import java.util.List;

/**
 * 当前用户本地信息的读写, 以及学校消息与学校列表的缓存
 */
public class UserLocalStore {

    /**
     * Read from AppPrefs on every call rather than kept in a field, so each method uses whatever
     * id AppPrefs holds at the moment it runs.
     */
    private static long getCurrentUserId() {
        return AppPrefs.getUserId();
    }

    /**
     * Each setter follows this shape: fetch the object held by SchoolState, change the field in
     * place, then hand the same object back; with no object held, the value is dropped without
     * error.
     */
    public static void setDayIndexForSignUp(int dayIndexForSignUp) {
        UserLocalInfo info = getUserLocalInfo();
        if (info != null) {
            info.dayIndexForSignUp = dayIndexForSignUp;
            SchoolState.getInstance().setUserLocalInfo(info);
        }
    }

    public static void setRunTipsId(long runTipsId) {
        UserLocalInfo info = getUserLocalInfo();
        if (info != null) {
            info.runTipsId = runTipsId;
            SchoolState.getInstance().setUserLocalInfo(info);
        }
    }


    /**
     * Answers -1 without a held object; setRunTipsId accepts -1 too, so the two cases read the
     * same.
     */
    public static long getRunTipsId() {
        UserLocalInfo info = getUserLocalInfo();
        return info != null ? info.runTipsId : -1;
    }

    public static void setLoadCount(int loadCount) {
        UserLocalInfo info = getUserLocalInfo();
        if (info != null) {
            info.loadCount = loadCount;
            SchoolState.getInstance().setUserLocalInfo(info);
        }
    }

    public static int getLoadCount() {
        UserLocalInfo info = getUserLocalInfo();
        return info != null ? info.loadCount : 0;
    }


    public static void setRunType(int runType) {
        UserLocalInfo info = getUserLocalInfo();
        if (info != null) {
            info.runType = runType;
            SchoolState.getInstance().setUserLocalInfo(info);
        }
    }

    /**
     * Marks whether the user still has to pick a run zone; ChangeRunZoneActivity clears it once a
     * zone is set.
     */
    public static void setRunZoneChangeRequired(boolean isRunZoneChangeRequired) {
        UserLocalInfo info = getUserLocalInfo();
        if (info != null) {
            info.isRunZoneChangeRequired = isRunZoneChangeRequired;
            SchoolState.getInstance().setUserLocalInfo(info);
        }
    }

    /**
     * Falls back to 2, not 0, when no object is held.
     */
    public static int getRunType() {
        UserLocalInfo info = getUserLocalInfo();
        return info != null ? info.runType : 2;
    }


    /**
     * No setter for commentCount exists in this class; it answers 0 without a held object.
     */
    public static int getCommentCount() {
        UserLocalInfo info = getUserLocalInfo();
        return info != null ? info.commentCount : 0;
    }

    public static void setRefreshLogCount(int refreshLogCount) {
        UserLocalInfo info = getUserLocalInfo();
        if (info != null) {
            info.refreshLogCount = refreshLogCount;
            SchoolState.getInstance().setUserLocalInfo(info);
        }
    }


    public static int getRefreshLogCount() {
        UserLocalInfo info = getUserLocalInfo();
        return info != null ? info.refreshLogCount : 0;
    }

    public static void setDayIndexForUpdate(int dayIndexForUpdate) {
        UserLocalInfo info = getUserLocalInfo();
        if (info != null) {
            info.dayIndexForUpdate = dayIndexForUpdate;
            SchoolState.getInstance().setUserLocalInfo(info);
        }
    }

    public static void setDayIndexForGameShare(int dayIndexForGameShare) {
        UserLocalInfo info = getUserLocalInfo();
        if (info != null) {
            info.dayIndexForGameShare = dayIndexForGameShare;
            SchoolState.getInstance().setUserLocalInfo(info);
        }
    }

    public static void setRunSoundPlayFrequency(int runSoundPlayFrequency) {
        UserLocalInfo info = getUserLocalInfo();
        if (info != null) {
            info.runSoundPlayFrequency = runSoundPlayFrequency;
            SchoolState.getInstance().setUserLocalInfo(info);
        }
    }

    /**
     * Both coordinates are set before the single hand-back, so the stored pair comes from one
     * call.
     */
    public static void setGetPointCoordinates(double longitudeWhenGetPoint, double latitudeWhenGetPoint) {
        UserLocalInfo info = getUserLocalInfo();
        if (info != null) {
            info.longitudeWhenGetPoint = longitudeWhenGetPoint;
            info.latitudeWhenGetPoint = latitudeWhenGetPoint;
            SchoolState.getInstance().setUserLocalInfo(info);
        }
    }

    /**
     * Answers -1 without a held object; getLatitudeWhenGetPoint below uses the same -1.
     */
    public static double getLongitudeWhenGetPoint() {
        UserLocalInfo info = getUserLocalInfo();
        return info != null ? info.longitudeWhenGetPoint : -1;
    }

    public static double getLatitudeWhenGetPoint() {
        UserLocalInfo info = getUserLocalInfo();
        return info != null ? info.latitudeWhenGetPoint : -1;
    }

    public static int getRunSoundPlayFrequency() {
        UserLocalInfo info = getUserLocalInfo();
        return info != null ? info.runSoundPlayFrequency : 0;
    }


    /**
     * The three day index getters answer -1 without a held object, not 0.
     */
    public static int getDayIndexForGameShare() {
        UserLocalInfo info = getUserLocalInfo();
        return info != null ? info.dayIndexForGameShare : -1;
    }

    public static int getDayIndexForSignUp() {
        UserLocalInfo info = getUserLocalInfo();
        return info != null ? info.dayIndexForSignUp : -1;
    }

    public static int getDayIndexForUpdate() {
        UserLocalInfo info = getUserLocalInfo();
        return info != null ? info.dayIndexForUpdate : -1;
    }


    public static void setCabinetPasswordDialogShowed(boolean isSetCabinetPasswordDialogShowed) {
        UserLocalInfo info = getUserLocalInfo();
        if (info != null) {
            info.isSetCabinetPasswordDialogShowed = isSetCabinetPasswordDialogShowed;
            SchoolState.getInstance().setUserLocalInfo(info);
        }
    }

    public static boolean isCabinetPasswordDialogShowed() {
        UserLocalInfo info = getUserLocalInfo();
        // False without a held object, so the dialog counts as not yet shown.
        return (info != null && info.isSetCabinetPasswordDialogShowed);
    }

    /**
     * Sets startTime and isHaveDRData in one hand-back; setStartTime and setHaveDRData each change
     * only one of them.
     */
    public static void setStartTimeAndHaveDRData(long startTime, boolean isHaveDRData) {
        UserLocalInfo info = getUserLocalInfo();
        if (info != null) {
            info.startTime = startTime;
            info.isHaveDRData = isHaveDRData;
            SchoolState.getInstance().setUserLocalInfo(info);
        }
    }

    public static void setHaveDRData(boolean isHaveDRData) {
        UserLocalInfo info = getUserLocalInfo();
        if (info != null) {
            info.isHaveDRData = isHaveDRData;
            SchoolState.getInstance().setUserLocalInfo(info);
        }
    }

    public static boolean isHaveDRData() {
        UserLocalInfo info = getUserLocalInfo();
        return (info != null && info.isHaveDRData);
    }

    public static long getStartTime() {
        UserLocalInfo info = getUserLocalInfo();
        return info != null ? info.startTime : 0L;
    }

    /**
     * Answers null without a held object, unlike getCheckId and getRecordStr, which answer an
     * empty string.
     */
    public static String getExamPlanId() {
        UserLocalInfo info = getUserLocalInfo();
        return info != null ? info.exam_plan_id : null;
    }


    public static String getExamPaperId() {
        UserLocalInfo info = getUserLocalInfo();
        return info != null ? info.exam_paper_id : null;
    }


    public static String getDelayTimeStr() {
        UserLocalInfo info = getUserLocalInfo();
        if (info != null) {
            return info.delay_time_str;
        }
        return null;
    }

    /**
     * Takes any string, null included, unlike setCheckId, which filters its input first.
     */
    public static void setDelayTimeStr(String delay_time) {
        UserLocalInfo info = getUserLocalInfo();
        if (info != null) {
            info.delay_time_str = delay_time;
            SchoolState.getInstance().setUserLocalInfo(info);
        }
    }

    public static String getCheckId() {
        UserLocalInfo info = getUserLocalInfo();
        return info != null ? info.check_id : "";
    }

    /**
     * Values that UrlStringUtils.hasEmptyValue flags are dropped before the object is fetched, so
     * such a value cannot overwrite a stored check id; what counts as empty is decided there.
     */
    public static void setCheckId(String check_id) {
        boolean hasEmptyValue = UrlStringUtils.hasEmptyValue(check_id);
        if (hasEmptyValue) {
            return;
        }
        UserLocalInfo info = getUserLocalInfo();
        if (info != null) {
            info.check_id = check_id;
            SchoolState.getInstance().setUserLocalInfo(info);
        }
    }

    public static boolean isCheckDevice() {
        UserLocalInfo info = getUserLocalInfo();
        return info != null ? info.is_check_device : false;
    }

    public static void setCheckDevice(boolean isCheckDevice) {
        UserLocalInfo info = getUserLocalInfo();
        if (info != null) {
            info.is_check_device = isCheckDevice;
            SchoolState.getInstance().setUserLocalInfo(info);
        }
    }

    /**
     * Answers 0 without a held object; setStartCountTime is the only writer of this field in this
     * class.
     */
    public static long getStartCountTime() {
        UserLocalInfo info = getUserLocalInfo();
        return info != null ? info.startCountTime : 0L;
    }


    public static void setVibrateOpen(boolean isVibrateOpen) {
        UserLocalInfo info = getUserLocalInfo();
        if (info != null) {
            info.isVibrateOpen = isVibrateOpen;
            SchoolState.getInstance().setUserLocalInfo(info);
        }
    }

    public static void setScreenOn(boolean isScreenOn) {
        UserLocalInfo info = getUserLocalInfo();
        if (info != null) {
            info.isScreenOn = isScreenOn;
            SchoolState.getInstance().setUserLocalInfo(info);
        }
    }

    public static void setRunSoundPlay(boolean isRunSoundPlay) {
        UserLocalInfo info = getUserLocalInfo();
        if (info != null) {
            info.isRunSoundPlay = isRunSoundPlay;
            SchoolState.getInstance().setUserLocalInfo(info);
        }

    }


    /**
     * Changes only startTime and leaves isHaveDRData as it is.
     */
    public static void setStartTime(long startTime) {
        UserLocalInfo info = getUserLocalInfo();
        if (info != null) {
            info.startTime = startTime;
            SchoolState.getInstance().setUserLocalInfo(info);
        }
    }


    public static void setRecordStr(String record_str) {
        UserLocalInfo info = getUserLocalInfo();
        if (info != null) {
            info.record_str = record_str;
            SchoolState.getInstance().setUserLocalInfo(info);
        }
    }

    /**
     * Answers an empty string, not null, when no object is held.
     */
    public static String getRecordStr() {
        UserLocalInfo info = getUserLocalInfo();
        return info != null ? info.record_str : "";
    }

    /**
     * Sets both exam ids in one hand-back; setExamPlanId and setExamPaperId each change only one.
     */
    public static void setExamPlanAndPaperId(String exam_plan_id, String exam_paper_id) {
        UserLocalInfo info = getUserLocalInfo();
        if (info != null) {
            info.exam_plan_id = exam_plan_id;
            info.exam_paper_id = exam_paper_id;
            SchoolState.getInstance().setUserLocalInfo(info);
        }
    }

    public static void setExamPlanId(String exam_plan_id) {
        UserLocalInfo info = getUserLocalInfo();
        if (info != null) {
            info.exam_plan_id = exam_plan_id;
            SchoolState.getInstance().setUserLocalInfo(info);
        }
    }

    public static void setExamPaperId(String exam_paper_id) {
        UserLocalInfo info = getUserLocalInfo();
        if (info != null) {
            info.exam_paper_id = exam_paper_id;
            SchoolState.getInstance().setUserLocalInfo(info);
        }
    }

    /**
     * This class has no getter for exam_bank_id.
     */
    public static void setExamBankId(String exam_bank_id) {
        UserLocalInfo info = getUserLocalInfo();
        if (info != null) {
            info.exam_bank_id = exam_bank_id;
            SchoolState.getInstance().setUserLocalInfo(info);
        }
    }

    public static void setStartCountTime(long startCountTime) {
        UserLocalInfo info = getUserLocalInfo();
        if (info != null) {
            info.startCountTime = startCountTime;
            SchoolState.getInstance().setUserLocalInfo(info);
        }
    }

    /**
     * Answers 0 without a held object; the 0L literal widens to float.
     */
    public static float getTotalDistance() {
        UserLocalInfo info = getUserLocalInfo();
        return info != null ? info.totalDistance : 0L;
    }

    public static int getTotalRunNum() {
        UserLocalInfo info = getUserLocalInfo();
        return info != null ? info.totalRunNum : 0;
    }

    /**
     * Distance and run count are written together, so they stay from the same call.
     */
    public static void setTotalDistanceAndRunNum(float totalDistance, int totalRunNum) {
        UserLocalInfo info = getUserLocalInfo();
        if (info != null) {
            info.totalDistance = totalDistance;
            info.totalRunNum = totalRunNum;
            SchoolState.getInstance().setUserLocalInfo(info);
        }
    }

    /**
     * Fetches the DAO from GreenDaoManager's session on each call; in this class only
     * saveUserLocalInfo and loadUserLocalInfo reach the table through it.
     */
    private static UserLocalInfoDao getUserLocalInfoDao() {
        return GreenDaoManager.getInstance().getDaoSession().getUserLocalInfoDao();
    }

    public static float getEntireDistance() {
        UserLocalInfo info = getUserLocalInfo();
        return info != null ? info.entireDistance : 0L;
    }

    public static long getPreviousUserTime() {
        UserLocalInfo info = getUserLocalInfo();
        return info != null ? info.previousUserTime : 0L;
    }

    /**
     * Writes previousUserTime and entireDistance in one hand-back; the getters above read them one
     * at a time.
     */
    public static void setPreviousUserTimeAndEntireDistance(long previousUserTime, float entireDistance) {
        UserLocalInfo info = getUserLocalInfo();
        if (info != null) {
            info.previousUserTime = previousUserTime;
            info.entireDistance = entireDistance;
            SchoolState.getInstance().setUserLocalInfo(info);
        }
    }

    /**
     * Stores lqUrl, lqViceUrl and lqCode in one hand-back; this class reads none of them back.
     */
    public static void setLqInfo(String lqUrl, String lqViceUrl, int lqCode) {
        UserLocalInfo info = getUserLocalInfo();
        if (info != null) {
            info.lqUrl = lqUrl;
            info.lqViceUrl = lqViceUrl;
            info.lqCode = lqCode;
            SchoolState.getInstance().setUserLocalInfo(info);
        }
    }

    /**
     * Answers true when no object is held, so vibration counts as on; VibrationHelper depends on
     * this answer.
     */
    public static boolean isVibrateOpen() {
        UserLocalInfo info = getUserLocalInfo();
        return info == null || info.isVibrateOpen;
    }

    /**
     * Same rule as isVibrateOpen: true without a held object, unlike isCabinetPasswordDialogShowed
     * and isHaveDRData, which answer false.
     */
    public static boolean isScreenOn() {
        UserLocalInfo info = getUserLocalInfo();
        return info == null || info.isScreenOn;
    }

    /**
     * Also true without a held object.
     */
    public static boolean isRunSoundPlay() {
        UserLocalInfo info = getUserLocalInfo();
        return info == null || info.isRunSoundPlay;
    }


    /**
     * False without a held object.
     */
    public static boolean hasOpenRecoveryWhiteLet() {
        UserLocalInfo info = getUserLocalInfo();
        return (info != null && info.hasOpenRecoveryWhiteLet);
    }

    public static void setHasOpenRecoveryWhiteLet(boolean hasOpenRecoveryWhiteLet) {
        UserLocalInfo info = getUserLocalInfo();
        if (info != null) {
            info.hasOpenRecoveryWhiteLet = hasOpenRecoveryWhiteLet;
            SchoolState.getInstance().setUserLocalInfo(info);
        }
    }

    public static boolean hasOpenWhiteLet() {
        UserLocalInfo info = getUserLocalInfo();
        return (info != null && info.hasOpenWhiteLet);
    }

    public static void setHasOpenWhiteLet(boolean hasOpenWhiteLet) {
        UserLocalInfo info = getUserLocalInfo();
        if (info != null) {
            info.hasOpenWhiteLet = hasOpenWhiteLet;
            SchoolState.getInstance().setUserLocalInfo(info);
        }
    }


    public static void setStandardDialogShowed(boolean isStandardDialogShowed) {
        UserLocalInfo info = getUserLocalInfo();
        if (info != null) {
            info.isStandardDialogShowed = isStandardDialogShowed;
            SchoolState.getInstance().setUserLocalInfo(info);
        }
    }

    public static boolean isStandardDialogShowed() {
        UserLocalInfo info = getUserLocalInfo();
        return (info != null && info.isStandardDialogShowed);
    }

    /**
     * Logs the stored value before returning it; the 0 answered without a held object reads as
     * earlier than any real timestamp.
     */
    public static long getLastLoadSchoolMessageTimeStamp() {
        UserLocalInfo info = getUserLocalInfo();
        if (info != null) {
            LogUtils.log("getLastLoadSchoolMessageTimeStamp " + info.lastLoadSchoolMessageTimeStamp);
            return info.lastLoadSchoolMessageTimeStamp;
        }
        return 0L;
    }

    public static long getLastShowSchoolAd() {
        UserLocalInfo info = getUserLocalInfo();
        if (info != null) {
            LogUtils.log("getLastShowSchoolAdTimeStamp " + info.lastShowSchoolAd);
            return info.lastShowSchoolAd;
        }
        return 0L;
    }

    public static long getLastRefreshMessageTime() {
        UserLocalInfo info = getUserLocalInfo();
        if (info != null) {
            LogUtils.log("getLastRefreshMessageTime " + info.lastRefreshMessageTime);
            return info.lastRefreshMessageTime;
        }
        return 0L;
    }

    /**
     * cacheSchoolMessage calls this with the current time each time it receives a non-null entity.
     */
    public static void setLastLoadSchoolMessageTimeStamp(long timeStamp) {
        UserLocalInfo info = getUserLocalInfo();
        if (info != null) {
            info.lastLoadSchoolMessageTimeStamp = timeStamp;
            SchoolState.getInstance().setUserLocalInfo(info);
        }
    }

    public static void setLastShowSchoolAd(long lastShowAd) {
        UserLocalInfo info = getUserLocalInfo();
        if (info != null) {
            info.lastShowSchoolAd = lastShowAd;
            SchoolState.getInstance().setUserLocalInfo(info);
        }
    }

    public static void setLastRefreshMessageTime(long RefreshMessageTime) {
        UserLocalInfo info = getUserLocalInfo();
        if (info != null) {
            info.lastRefreshMessageTime = RefreshMessageTime;
            SchoolState.getInstance().setUserLocalInfo(info);
        }
    }

    /**
     * Unlike the other timestamp getters above, this one does not log.
     */
    public static long getLastLoadSchoolStatusTimeStamp() {
        UserLocalInfo info = getUserLocalInfo();
        return info != null ? info.lastLoadSchoolStatusTimeStamp : 0L;
    }

    public static void setLastLoadSchoolStatusTimeStamp(long timeStamp) {
        UserLocalInfo info = getUserLocalInfo();
        if (info != null) {
            info.lastLoadSchoolStatusTimeStamp = timeStamp;
            SchoolState.getInstance().setUserLocalInfo(info);
        }
    }

    /**
     * Answers true without a held object, the opposite of isStandardDialogShowed and
     * isCabinetPasswordDialogShowed.
     */
    public static boolean isIdentifyDialogShow() {
        UserLocalInfo info = getUserLocalInfo();
        return info != null ? info.isIdentifyDialogShow : true;
    }

    public static void setIdentifyDialogShow(boolean isIdentifyDialogShow) {
        UserLocalInfo info = getUserLocalInfo();
        if (info != null) {
            info.isIdentifyDialogShow = isIdentifyDialogShow;
            SchoolState.getInstance().setUserLocalInfo(info);
        }
    }

    /**
     * A null Huanxin leaves the stored account as it is; otherwise hx_uid and hx_pwd are copied
     * together.
     */
    public static void setHuanxinAccount(Huanxin huanxin) {
        if (huanxin != null) {
            UserLocalInfo info = getUserLocalInfo();
            if (info != null) {
                info.hx_uid = huanxin.hx_uid;
                info.hx_pwd = huanxin.hx_pwd;
                SchoolState.getInstance().setUserLocalInfo(info);
            }
        }
    }

    /**
     * Null input is skipped; insertOrReplace adds the row or overwrites the one with the same key,
     * so repeated saves do not duplicate it.
     */
    public static void saveUserLocalInfo(UserLocalInfo info) {
        if (info != null) {
            UserLocalInfoDao dao = getUserLocalInfoDao();
            dao.insertOrReplace(info);
        }
    }

    /**
     * Answers what SchoolState holds instead of querying the table, so the getters and setters
     * here see only an object that has been given to SchoolState, for example one from
     * loadUserLocalInfo.
     */
    public static UserLocalInfo getUserLocalInfo() {
        return SchoolState.getInstance().getUserLocalInfo();
    }

    /**
     * Queries the row whose uid equals the current user id; unique() gives null when none matches.
     */
    public static UserLocalInfo loadUserLocalInfo() {
        UserLocalInfo userLocalInfo = null;
        try {
            userLocalInfo = getUserLocalInfoDao().queryBuilder()
                    .where(UserLocalInfoDao.Properties.Uid.eq(getCurrentUserId())).build().unique();
        } catch (SQLException e) {
            // A SQLException is printed and treated like a missing row, so the creation branch
            // below can still run.
            e.printStackTrace();
        }
        // With a user id of 0 or less, no row is created and the method returns null.
        if (userLocalInfo == null && getCurrentUserId() > 0) {
            // The user's first use on this device gets its row, holding what the getters answer
            // without one, so that the setters have somewhere to keep their values.
            userLocalInfo = new UserLocalInfo();
            userLocalInfo.uid = getCurrentUserId();
            userLocalInfo.runTipsId = -1;
            userLocalInfo.runType = 2;
            userLocalInfo.latitudeWhenGetPoint = -1;
            userLocalInfo.longitudeWhenGetPoint = -1;
            userLocalInfo.dayIndexForGameShare = -1;
            userLocalInfo.dayIndexForSignUp = -1;
            userLocalInfo.dayIndexForUpdate = -1;
            userLocalInfo.isIdentifyDialogShow = true;
            userLocalInfo.isVibrateOpen = true;
            userLocalInfo.isScreenOn = true;
            userLocalInfo.isRunSoundPlay = true;
            userLocalInfo.check_id = "";
            userLocalInfo.record_str = "";
            // Saved at once, so the next load finds this row instead of building another default
            // one.
            saveUserLocalInfo(userLocalInfo);
        }
        return userLocalInfo;
    }

    /**
     * Returns true when entity is null, when nothing is cached, or when the cache belongs to
     * another user; both update paths return false.
     */
    public static boolean cacheSchoolMessage(SchoolMessageEntity entity) {
        if (entity == null) {
            return true;
        }

        // The load time is recorded before any comparison, so it advances on every non-null
        // entity, whichever path follows.
        setLastLoadSchoolMessageTimeStamp(System.currentTimeMillis());

        SchoolMessageInfo schoolMessageInfo = new SchoolMessageInfo();
        schoolMessageInfo.uid = getCurrentUserId();
        schoolMessageInfo.cache_time = entity.cache_time;
        // The whole entity is stored as JSON; it is serialized again below if hasShow is carried
        // over.
        schoolMessageInfo.schoolMessage = GsonUtils.getGson().toJson(entity);
        // querySchoolMessage takes no user id, so the cached row may belong to someone else; the
        // uid check below decides between insert and update.
        SchoolMessageInfo cache = GreenDaoManager.getInstance().querySchoolMessage();
        if (cache == null) {
            GreenDaoManager.getInstance().insertSchoolMessage(schoolMessageInfo);
            return true;
        } else {
            // 如果是同一用户
            if (schoolMessageInfo.uid == cache.uid) {
                String cacheSchoolMessage = cache.schoolMessage;
                // The cached JSON is parsed back so its message list can be compared with the new
                // one.
                SchoolMessageEntity cacheEntity = GsonUtils.getGson().fromJson(cacheSchoolMessage, SchoolMessageEntity.class);
                List<SchoolMessageEntity.MessageListBean> cacheList = cacheEntity.message_list;

                // Each search stops at the first message of type 1, and later ones are not looked
                // at. Example: types [0, 1, 1] give index 1, and a list with no type 1 leaves -1.
                int cacheMessageIndex = -1;
                for (int i = 0; i < cacheList.size(); i++) {
                    if (cacheList.get(i).type == 1) {
                        cacheMessageIndex = i;
                        break;
                    }
                }

                List<SchoolMessageEntity.MessageListBean> entityList = entity.message_list;
                int newsMessageIndex = -1;
                for (int i = 0; i < entityList.size(); i++) {
                    if (entityList.get(i).type == 1) {
                        newsMessageIndex = i;
                        break;
                    }
                }

                // If either list lacks a type 1 message, nothing can be carried over, and the new
                // data replaces the cache as it is.
                if (cacheMessageIndex == -1 || newsMessageIndex == -1) {
                    GreenDaoManager.getInstance().updateSchoolMessage(schoolMessageInfo);
                    return false;
                }

                SchoolMessageEntity.MessageListBean cacheBean = cacheList.get(cacheMessageIndex);
                SchoolMessageEntity.MessageListBean entityBean = entityList.get(newsMessageIndex);
                // When the two type 1 messages are equal by MessageListBean.equals, the cached
                // hasShow is copied to the new one, so a refresh of the same message keeps its
                // shown state.
                if (cacheBean.equals(entityBean)) {
                    entityBean.hasShow = cacheBean.hasShow;
                    entity.message_list = entityList;
                    // Serializing again is needed because schoolMessage was built before hasShow
                    // was copied.
                    schoolMessageInfo.schoolMessage = GsonUtils.getGson().toJson(entity);
                }

                GreenDaoManager.getInstance().updateSchoolMessage(schoolMessageInfo);


            } else {
                // 是新用户
                GreenDaoManager.getInstance().insertSchoolMessage(schoolMessageInfo);
                return true;
            }
        }
        return false;
    }

    /**
     * Stores the response as the school list cache and returns the same object, possibly with
     * all_school_list taken from the cache; a null response is returned with nothing stored.
     */
    public static SchoolListResponse cacheSchoolList(SchoolListResponse response) {
        if (response != null) {
            SchoolListInfo cache = GreenDaoManager.getInstance().querySchoolList();
            SchoolListInfo newInfo = new SchoolListInfo();
            newInfo.uid = getCurrentUserId();

            // 新数据为空时沿用缓存中的学校列表
            if (cache != null && (response.all_school_list == null || CollectionUtils.isEmpty(response.all_school_list.list))) {
                // The cached list is reused whichever user wrote it; uid is compared only when
                // choosing between insert and update below.
                SchoolListResponse schoolListResponse = GsonUtils.getGson().fromJson(cache.schoolListInfo, SchoolListResponse.class);
                if (schoolListResponse != null) {
                    response.all_school_list = schoolListResponse.all_school_list;
                }
            }

            // cache_time follows the list timestamp, including one taken over from the cache; with
            // no list, it stays at the default of a new SchoolListInfo.
            if (response.all_school_list != null) {
                newInfo.cache_time = response.all_school_list.timestamp;
            }
            newInfo.schoolListInfo = GsonUtils.getGson().toJson(response);

            // Insert when there is no cache or it belongs to another uid; update when the cached
            // row has the same uid.
            if (cache == null) {
                GreenDaoManager.getInstance().insertSchoolList(newInfo);
            } else {
                // 是不同的用户
                if (newInfo.uid != cache.uid) {
                    GreenDaoManager.getInstance().insertSchoolList(newInfo);
                } else {
                    GreenDaoManager.getInstance().updateSchoolList(newInfo);
                }
            }
        }

        return response;
    }
}
