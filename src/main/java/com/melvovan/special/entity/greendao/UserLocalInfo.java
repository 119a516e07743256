/*
 * Keeps one user's device-side flags, counters, times and strings as a plain mutable record. Every
 * field is public and also has a getter and setter that only read or write it, so both ways of
 * access see the same value. The empty constructor leaves every field at its Java default (0, 0.0,
 * false or null). The long constructor fills every field except isRunZoneChangeRequired, in
 * declaration order. Nothing here checks ranges, nulls or agreement between fields, so each caller
 * must do that.
 */
package com.melvovan.special.entity.greendao;

/**
 * What the app keeps for the signed-in user on this device, one row per user in USER_LOCAL_INFO;
 * isRunZoneChangeRequired is kept in memory only.
 */
public class UserLocalInfo {
    /**
     * uid is a primitive long, so it can never be null; an instance from the empty constructor has
     * uid 0 until it is set.
     */
    public long uid;
    public long startCountTime;
    /**
     * Like every boolean here, isHaveDRData starts as false on a fresh instance, so a default of
     * true must be set by the caller.
     */
    public boolean isHaveDRData;
    /**
     * The three exam_ ids are kept as strings, not numbers, and start as null; code that compares
     * or parses them must handle null first.
     */
    public String exam_plan_id;
    public String exam_paper_id;
    public String exam_bank_id;
    public long startTime;
    /**
     * The three dayIndexFor values are plain ints with no bound, reset or link between them here;
     * anything that compares them with another day index does so outside this class.
     */
    public int dayIndexForSignUp;
    public int dayIndexForUpdate;
    public int dayIndexForGameShare;
    /**
     * Latitude and longitude are separate doubles, so a caller that records a new point must set
     * both, or the pair mixes two positions. Both start at 0.0, which is itself a valid
     * coordinate, so 0.0 here cannot be told apart from never set.
     */
    public double latitudeWhenGetPoint;
    public double longitudeWhenGetPoint;
    public String hx_uid;
    public String hx_pwd;
    /**
     * These four last values are longs that start at 0 on a fresh instance. A record that has
     * never been updated therefore reads as the smallest non-negative value, and each is set
     * independently of the others.
     */
    public long lastLoadSchoolMessageTimeStamp;
    public long lastShowSchoolAd;
    public long lastRefreshMessageTime;
    public long lastLoadSchoolStatusTimeStamp;
    /**
     * The screen, vibrate, dialog and white-list flags are independent booleans; setting one never
     * changes another.
     */
    public boolean isVibrateOpen;
    public boolean isScreenOn;
    public boolean isStandardDialogShowed;
    public boolean isSetCabinetPasswordDialogShowed;
    public boolean hasOpenRecoveryWhiteLet;
    public boolean hasOpenWhiteLet;
    public boolean dev_mode;
    /**
     * The distance totals are floats, which keep only about seven significant digits, so small
     * additions to a large total can vanish. For example, 100000.0f + 0.001f is still 100000.0f,
     * because the step between floats near 100000 is 0.0078125.
     */
    public float totalDistance;
    /**
     * totalRunNum is an int, so it holds counts up to 2147483647.
     */
    public int totalRunNum;
    /**
     * Each float total sits next to a long time value (entireNewDistance with previousNewUserTime,
     * entireDistance with previousUserTime). They are separate fields and nothing here keeps a
     * pair in step.
     */
    public float entireNewDistance;
    public long previousNewUserTime;
    public float entireDistance;
    public long previousUserTime;
    public boolean isRunSoundPlay;
    /**
     * runSoundPlayFrequency is taken as any int with no range check, and is 0 on a fresh instance.
     */
    public int runSoundPlayFrequency;
    public boolean isNeedRedistributeLogPoints;
    public long runTipsId;
    public String userRankStr;
    /**
     * Setters replace these counts rather than add to them, so raising a count takes a get
     * followed by a set, e.g. setLoadCount(getLoadCount() + 1).
     */
    public int loadCount;
    public int adjustCount;
    public int commentCount;
    public String lqUrl;
    public String lqViceUrl;
    public int lqCode;
    public boolean isIdentifyDialogShow;
    public int refreshLogCount;
    /**
     * runType is a bare int; the allowed values are not listed or checked in this class.
     */
    public int runType;
    public String check_id;
    public boolean is_check_device;
    public String delay_time_str;
    public String record_str;
    /**
     * isRunZoneChangeRequired is not a parameter of the long constructor and has no getter or
     * setter, so it is reached only through the field. Any instance built by the long constructor
     * starts with it false.
     */
    public boolean isRunZoneChangeRequired;

    /**
     * Used where an instance is created first and its fields are filled one by one afterwards.
     */
    public UserLocalInfo() {
    }

    /**
     * The 49 parameters follow the field declarations one for one, from uid to record_str. Many
     * neighbours share a type, so two swapped arguments still compile and store values in the
     * wrong fields. A field added, removed or moved must be changed here and at every call in the
     * same position.
     */
    public UserLocalInfo(long uid, long startCountTime, boolean isHaveDRData, String exam_plan_id, String exam_paper_id, String exam_bank_id, long startTime, int dayIndexForSignUp, int dayIndexForUpdate, int dayIndexForGameShare, double latitudeWhenGetPoint, double longitudeWhenGetPoint, String hx_uid, String hx_pwd, long lastLoadSchoolMessageTimeStamp, long lastShowSchoolAd, long lastRefreshMessageTime, long lastLoadSchoolStatusTimeStamp, boolean isVibrateOpen, boolean isScreenOn, boolean isStandardDialogShowed, boolean isSetCabinetPasswordDialogShowed, boolean hasOpenRecoveryWhiteLet, boolean hasOpenWhiteLet, boolean dev_mode, float totalDistance, int totalRunNum, float entireNewDistance, long previousNewUserTime, float entireDistance, long previousUserTime, boolean isRunSoundPlay, int runSoundPlayFrequency, boolean isNeedRedistributeLogPoints, long runTipsId, String userRankStr, int loadCount, int adjustCount, int commentCount, String lqUrl, String lqViceUrl, int lqCode, boolean isIdentifyDialogShow, int refreshLogCount, int runType, String check_id, boolean is_check_device, String delay_time_str, String record_str) {
        this.uid = uid;
        this.startCountTime = startCountTime;
        this.isHaveDRData = isHaveDRData;
        this.exam_plan_id = exam_plan_id;
        this.exam_paper_id = exam_paper_id;
        this.exam_bank_id = exam_bank_id;
        this.startTime = startTime;
        this.dayIndexForSignUp = dayIndexForSignUp;
        this.dayIndexForUpdate = dayIndexForUpdate;
        this.dayIndexForGameShare = dayIndexForGameShare;
        this.latitudeWhenGetPoint = latitudeWhenGetPoint;
        this.longitudeWhenGetPoint = longitudeWhenGetPoint;
        this.hx_uid = hx_uid;
        this.hx_pwd = hx_pwd;
        this.lastLoadSchoolMessageTimeStamp = lastLoadSchoolMessageTimeStamp;
        this.lastShowSchoolAd = lastShowSchoolAd;
        this.lastRefreshMessageTime = lastRefreshMessageTime;
        this.lastLoadSchoolStatusTimeStamp = lastLoadSchoolStatusTimeStamp;
        this.isVibrateOpen = isVibrateOpen;
        this.isScreenOn = isScreenOn;
        this.isStandardDialogShowed = isStandardDialogShowed;
        this.isSetCabinetPasswordDialogShowed = isSetCabinetPasswordDialogShowed;
        this.hasOpenRecoveryWhiteLet = hasOpenRecoveryWhiteLet;
        this.hasOpenWhiteLet = hasOpenWhiteLet;
        this.dev_mode = dev_mode;
        this.totalDistance = totalDistance;
        this.totalRunNum = totalRunNum;
        this.entireNewDistance = entireNewDistance;
        this.previousNewUserTime = previousNewUserTime;
        this.entireDistance = entireDistance;
        this.previousUserTime = previousUserTime;
        this.isRunSoundPlay = isRunSoundPlay;
        this.runSoundPlayFrequency = runSoundPlayFrequency;
        this.isNeedRedistributeLogPoints = isNeedRedistributeLogPoints;
        this.runTipsId = runTipsId;
        this.userRankStr = userRankStr;
        this.loadCount = loadCount;
        this.adjustCount = adjustCount;
        this.commentCount = commentCount;
        this.lqUrl = lqUrl;
        this.lqViceUrl = lqViceUrl;
        this.lqCode = lqCode;
        this.isIdentifyDialogShow = isIdentifyDialogShow;
        this.refreshLogCount = refreshLogCount;
        this.runType = runType;
        this.check_id = check_id;
        this.is_check_device = is_check_device;
        this.delay_time_str = delay_time_str;
        this.record_str = record_str;
    }

    public long getUid() {
        return this.uid;
    }

    /**
     * Setters store the argument as given, with no check; any value is accepted, including null
     * for the String fields.
     */
    public void setUid(long uid) {
        this.uid = uid;
    }

    public long getStartCountTime() {
        return this.startCountTime;
    }

    public void setStartCountTime(long startCountTime) {
        this.startCountTime = startCountTime;
    }

    /**
     * Boolean getters use the get prefix, as getIsHaveDRData, and not the isX form; code that
     * looks up accessors by the isX name will not find them.
     */
    public boolean getIsHaveDRData() {
        return this.isHaveDRData;
    }

    public void setIsHaveDRData(boolean isHaveDRData) {
        this.isHaveDRData = isHaveDRData;
    }

    public String getExam_plan_id() {
        return this.exam_plan_id;
    }

    public void setExam_plan_id(String exam_plan_id) {
        this.exam_plan_id = exam_plan_id;
    }

    public String getExam_paper_id() {
        return this.exam_paper_id;
    }

    public void setExam_paper_id(String exam_paper_id) {
        this.exam_paper_id = exam_paper_id;
    }

    public String getExam_bank_id() {
        return this.exam_bank_id;
    }

    public void setExam_bank_id(String exam_bank_id) {
        this.exam_bank_id = exam_bank_id;
    }

    public long getStartTime() {
        return this.startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public int getDayIndexForSignUp() {
        return this.dayIndexForSignUp;
    }

    public void setDayIndexForSignUp(int dayIndexForSignUp) {
        this.dayIndexForSignUp = dayIndexForSignUp;
    }

    public int getDayIndexForUpdate() {
        return this.dayIndexForUpdate;
    }

    public void setDayIndexForUpdate(int dayIndexForUpdate) {
        this.dayIndexForUpdate = dayIndexForUpdate;
    }

    public int getDayIndexForGameShare() {
        return this.dayIndexForGameShare;
    }

    public void setDayIndexForGameShare(int dayIndexForGameShare) {
        this.dayIndexForGameShare = dayIndexForGameShare;
    }

    /**
     * getLatitudeWhenGetPoint and getLongitudeWhenGetPoint are read separately, so a reader
     * between the two setter calls can see half of an update.
     */
    public double getLatitudeWhenGetPoint() {
        return this.latitudeWhenGetPoint;
    }

    public void setLatitudeWhenGetPoint(double latitudeWhenGetPoint) {
        this.latitudeWhenGetPoint = latitudeWhenGetPoint;
    }

    public double getLongitudeWhenGetPoint() {
        return this.longitudeWhenGetPoint;
    }

    public void setLongitudeWhenGetPoint(double longitudeWhenGetPoint) {
        this.longitudeWhenGetPoint = longitudeWhenGetPoint;
    }

    public String getHx_uid() {
        return this.hx_uid;
    }

    public void setHx_uid(String hx_uid) {
        this.hx_uid = hx_uid;
    }

    public String getHx_pwd() {
        return this.hx_pwd;
    }

    public void setHx_pwd(String hx_pwd) {
        this.hx_pwd = hx_pwd;
    }

    public long getLastLoadSchoolMessageTimeStamp() {
        return this.lastLoadSchoolMessageTimeStamp;
    }

    public void setLastLoadSchoolMessageTimeStamp(long lastLoadSchoolMessageTimeStamp) {
        this.lastLoadSchoolMessageTimeStamp = lastLoadSchoolMessageTimeStamp;
    }

    public long getLastShowSchoolAd() {
        return this.lastShowSchoolAd;
    }

    public void setLastShowSchoolAd(long lastShowSchoolAd) {
        this.lastShowSchoolAd = lastShowSchoolAd;
    }

    public long getLastRefreshMessageTime() {
        return this.lastRefreshMessageTime;
    }

    public void setLastRefreshMessageTime(long lastRefreshMessageTime) {
        this.lastRefreshMessageTime = lastRefreshMessageTime;
    }

    public long getLastLoadSchoolStatusTimeStamp() {
        return this.lastLoadSchoolStatusTimeStamp;
    }

    public void setLastLoadSchoolStatusTimeStamp(long lastLoadSchoolStatusTimeStamp) {
        this.lastLoadSchoolStatusTimeStamp = lastLoadSchoolStatusTimeStamp;
    }

    public boolean getIsVibrateOpen() {
        return this.isVibrateOpen;
    }

    public void setIsVibrateOpen(boolean isVibrateOpen) {
        this.isVibrateOpen = isVibrateOpen;
    }

    public boolean getIsScreenOn() {
        return this.isScreenOn;
    }

    public void setIsScreenOn(boolean isScreenOn) {
        this.isScreenOn = isScreenOn;
    }

    public boolean getIsStandardDialogShowed() {
        return this.isStandardDialogShowed;
    }

    public void setIsStandardDialogShowed(boolean isStandardDialogShowed) {
        this.isStandardDialogShowed = isStandardDialogShowed;
    }

    public boolean getIsSetCabinetPasswordDialogShowed() {
        return this.isSetCabinetPasswordDialogShowed;
    }

    public void setIsSetCabinetPasswordDialogShowed(boolean isSetCabinetPasswordDialogShowed) {
        this.isSetCabinetPasswordDialogShowed = isSetCabinetPasswordDialogShowed;
    }

    public boolean getHasOpenRecoveryWhiteLet() {
        return this.hasOpenRecoveryWhiteLet;
    }

    public void setHasOpenRecoveryWhiteLet(boolean hasOpenRecoveryWhiteLet) {
        this.hasOpenRecoveryWhiteLet = hasOpenRecoveryWhiteLet;
    }

    public boolean getHasOpenWhiteLet() {
        return this.hasOpenWhiteLet;
    }

    public void setHasOpenWhiteLet(boolean hasOpenWhiteLet) {
        this.hasOpenWhiteLet = hasOpenWhiteLet;
    }

    public boolean getDev_mode() {
        return this.dev_mode;
    }

    public void setDev_mode(boolean dev_mode) {
        this.dev_mode = dev_mode;
    }

    public float getTotalDistance() {
        return this.totalDistance;
    }

    public void setTotalDistance(float totalDistance) {
        this.totalDistance = totalDistance;
    }

    public int getTotalRunNum() {
        return this.totalRunNum;
    }

    public void setTotalRunNum(int totalRunNum) {
        this.totalRunNum = totalRunNum;
    }

    public float getEntireNewDistance() {
        return this.entireNewDistance;
    }

    public void setEntireNewDistance(float entireNewDistance) {
        this.entireNewDistance = entireNewDistance;
    }

    public long getPreviousNewUserTime() {
        return this.previousNewUserTime;
    }

    public void setPreviousNewUserTime(long previousNewUserTime) {
        this.previousNewUserTime = previousNewUserTime;
    }

    public float getEntireDistance() {
        return this.entireDistance;
    }

    public void setEntireDistance(float entireDistance) {
        this.entireDistance = entireDistance;
    }

    public long getPreviousUserTime() {
        return this.previousUserTime;
    }

    public void setPreviousUserTime(long previousUserTime) {
        this.previousUserTime = previousUserTime;
    }

    public boolean getIsRunSoundPlay() {
        return this.isRunSoundPlay;
    }

    public void setIsRunSoundPlay(boolean isRunSoundPlay) {
        this.isRunSoundPlay = isRunSoundPlay;
    }

    public int getRunSoundPlayFrequency() {
        return this.runSoundPlayFrequency;
    }

    public void setRunSoundPlayFrequency(int runSoundPlayFrequency) {
        this.runSoundPlayFrequency = runSoundPlayFrequency;
    }

    public boolean getIsNeedRedistributeLogPoints() {
        return this.isNeedRedistributeLogPoints;
    }

    public void setIsNeedRedistributeLogPoints(boolean isNeedRedistributeLogPoints) {
        this.isNeedRedistributeLogPoints = isNeedRedistributeLogPoints;
    }

    public long getRunTipsId() {
        return this.runTipsId;
    }

    public void setRunTipsId(long runTipsId) {
        this.runTipsId = runTipsId;
    }

    public String getUserRankStr() {
        return this.userRankStr;
    }

    public void setUserRankStr(String userRankStr) {
        this.userRankStr = userRankStr;
    }

    public int getLoadCount() {
        return this.loadCount;
    }

    public void setLoadCount(int loadCount) {
        this.loadCount = loadCount;
    }

    public int getAdjustCount() {
        return this.adjustCount;
    }

    public void setAdjustCount(int adjustCount) {
        this.adjustCount = adjustCount;
    }

    public int getCommentCount() {
        return this.commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public String getLqUrl() {
        return this.lqUrl;
    }

    public void setLqUrl(String lqUrl) {
        this.lqUrl = lqUrl;
    }

    public String getLqViceUrl() {
        return this.lqViceUrl;
    }

    public void setLqViceUrl(String lqViceUrl) {
        this.lqViceUrl = lqViceUrl;
    }

    public int getLqCode() {
        return this.lqCode;
    }

    public void setLqCode(int lqCode) {
        this.lqCode = lqCode;
    }

    public boolean getIsIdentifyDialogShow() {
        return this.isIdentifyDialogShow;
    }

    public void setIsIdentifyDialogShow(boolean isIdentifyDialogShow) {
        this.isIdentifyDialogShow = isIdentifyDialogShow;
    }

    public int getRefreshLogCount() {
        return this.refreshLogCount;
    }

    public void setRefreshLogCount(int refreshLogCount) {
        this.refreshLogCount = refreshLogCount;
    }

    public int getRunType() {
        return this.runType;
    }

    public void setRunType(int runType) {
        this.runType = runType;
    }

    public String getCheck_id() {
        return this.check_id;
    }

    public void setCheck_id(String check_id) {
        this.check_id = check_id;
    }

    public boolean getIs_check_device() {
        return this.is_check_device;
    }

    public void setIs_check_device(boolean is_check_device) {
        this.is_check_device = is_check_device;
    }

    public String getDelay_time_str() {
        return this.delay_time_str;
    }

    public void setDelay_time_str(String delay_time_str) {
        this.delay_time_str = delay_time_str;
    }

    /**
     * record_str is the last constructor parameter; anything after it in the field list is set
     * only through the field.
     */
    public String getRecord_str() {
        return this.record_str;
    }

    public void setRecord_str(String record_str) {
        this.record_str = record_str;
    }
}
