/*
 * Maps UserLocalInfo objects to rows of the SQLite table USER_LOCAL_INFO through greenDAO's
 * AbstractDao, with the long uid as the key in the _id column. Properties gives each field an
 * ordinal, and that ordinal is its column position in createTable. The two bindValues methods
 * write fields into insert or update statements at ordinal plus one, because statement parameters
 * count from 1. The readEntity methods read them back from a cursor at offset plus the ordinal.
 * Adding, removing or reordering a field means changing Properties, createTable, both bindValues
 * methods and both readEntity methods together, or values land in the wrong columns.
 */
package greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.melvovan.special.entity.greendao.UserLocalInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "USER_LOCAL_INFO".
 */
public class UserLocalInfoDao extends AbstractDao<UserLocalInfo, Long> {

    /**
     * Must match the quoted table name in createTable, because both are used to reach the same
     * table.
     */
    public static final String TABLENAME = "USER_LOCAL_INFO";

    /**
     * Properties of entity UserLocalInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the true flag make uid the primary key, stored in the _id column and read
         * by readKey at offset + 0.
         */
        public final static Property Uid = new Property(0, long.class, "uid", true, "_id");
        public final static Property StartCountTime = new Property(1, long.class, "startCountTime", false, "START_COUNT_TIME");
        /**
         * Boolean fields such as this one are stored as INTEGER 1 or 0, and any non-zero value
         * reads back as true.
         */
        public final static Property IsHaveDRData = new Property(2, boolean.class, "isHaveDRData", false, "IS_HAVE_DRDATA");
        public final static Property Exam_plan_id = new Property(3, String.class, "exam_plan_id", false, "EXAM_PLAN_ID");
        public final static Property Exam_paper_id = new Property(4, String.class, "exam_paper_id", false, "EXAM_PAPER_ID");
        public final static Property Exam_bank_id = new Property(5, String.class, "exam_bank_id", false, "EXAM_BANK_ID");
        public final static Property StartTime = new Property(6, long.class, "startTime", false, "START_TIME");
        public final static Property DayIndexForSignUp = new Property(7, int.class, "dayIndexForSignUp", false, "DAY_INDEX_FOR_SIGN_UP");
        public final static Property DayIndexForUpdate = new Property(8, int.class, "dayIndexForUpdate", false, "DAY_INDEX_FOR_UPDATE");
        public final static Property DayIndexForGameShare = new Property(9, int.class, "dayIndexForGameShare", false, "DAY_INDEX_FOR_GAME_SHARE");
        /**
         * Double fields map to REAL columns and are bound with bindDouble and read with getDouble,
         * so they keep full double precision.
         */
        public final static Property LatitudeWhenGetPoint = new Property(10, double.class, "latitudeWhenGetPoint", false, "LATITUDE_WHEN_GET_POINT");
        public final static Property LongitudeWhenGetPoint = new Property(11, double.class, "longitudeWhenGetPoint", false, "LONGITUDE_WHEN_GET_POINT");
        public final static Property Hx_uid = new Property(12, String.class, "hx_uid", false, "HX_UID");
        public final static Property Hx_pwd = new Property(13, String.class, "hx_pwd", false, "HX_PWD");
        public final static Property LastLoadSchoolMessageTimeStamp = new Property(14, long.class, "lastLoadSchoolMessageTimeStamp", false, "LAST_LOAD_SCHOOL_MESSAGE_TIME_STAMP");
        public final static Property LastShowSchoolAd = new Property(15, long.class, "lastShowSchoolAd", false, "LAST_SHOW_SCHOOL_AD");
        public final static Property LastRefreshMessageTime = new Property(16, long.class, "lastRefreshMessageTime", false, "LAST_REFRESH_MESSAGE_TIME");
        public final static Property LastLoadSchoolStatusTimeStamp = new Property(17, long.class, "lastLoadSchoolStatusTimeStamp", false, "LAST_LOAD_SCHOOL_STATUS_TIME_STAMP");
        public final static Property IsVibrateOpen = new Property(18, boolean.class, "isVibrateOpen", false, "IS_VIBRATE_OPEN");
        public final static Property IsScreenOn = new Property(19, boolean.class, "isScreenOn", false, "IS_SCREEN_ON");
        public final static Property IsStandardDialogShowed = new Property(20, boolean.class, "isStandardDialogShowed", false, "IS_STANDARD_DIALOG_SHOWED");
        public final static Property IsSetCabinetPasswordDialogShowed = new Property(21, boolean.class, "isSetCabinetPasswordDialogShowed", false, "IS_SET_CABINET_PASSWORD_DIALOG_SHOWED");
        public final static Property HasOpenRecoveryWhiteLet = new Property(22, boolean.class, "hasOpenRecoveryWhiteLet", false, "HAS_OPEN_RECOVERY_WHITE_LET");
        public final static Property HasOpenWhiteLet = new Property(23, boolean.class, "hasOpenWhiteLet", false, "HAS_OPEN_WHITE_LET");
        public final static Property Dev_mode = new Property(24, boolean.class, "dev_mode", false, "DEV_MODE");
        /**
         * Float fields also map to REAL columns; they are widened to double when bound and
         * narrowed by getFloat when read.
         */
        public final static Property TotalDistance = new Property(25, float.class, "totalDistance", false, "TOTAL_DISTANCE");
        public final static Property TotalRunNum = new Property(26, int.class, "totalRunNum", false, "TOTAL_RUN_NUM");
        public final static Property EntireNewDistance = new Property(27, float.class, "entireNewDistance", false, "ENTIRE_NEW_DISTANCE");
        public final static Property PreviousNewUserTime = new Property(28, long.class, "previousNewUserTime", false, "PREVIOUS_NEW_USER_TIME");
        public final static Property EntireDistance = new Property(29, float.class, "entireDistance", false, "ENTIRE_DISTANCE");
        public final static Property PreviousUserTime = new Property(30, long.class, "previousUserTime", false, "PREVIOUS_USER_TIME");
        public final static Property IsRunSoundPlay = new Property(31, boolean.class, "isRunSoundPlay", false, "IS_RUN_SOUND_PLAY");
        public final static Property RunSoundPlayFrequency = new Property(32, int.class, "runSoundPlayFrequency", false, "RUN_SOUND_PLAY_FREQUENCY");
        public final static Property IsNeedRedistributeLogPoints = new Property(33, boolean.class, "isNeedRedistributeLogPoints", false, "IS_NEED_REDISTRIBUTE_LOG_POINTS");
        public final static Property RunTipsId = new Property(34, long.class, "runTipsId", false, "RUN_TIPS_ID");
        public final static Property UserRankStr = new Property(35, String.class, "userRankStr", false, "USER_RANK_STR");
        public final static Property LoadCount = new Property(36, int.class, "loadCount", false, "LOAD_COUNT");
        public final static Property AdjustCount = new Property(37, int.class, "adjustCount", false, "ADJUST_COUNT");
        public final static Property CommentCount = new Property(38, int.class, "commentCount", false, "COMMENT_COUNT");
        public final static Property LqUrl = new Property(39, String.class, "lqUrl", false, "LQ_URL");
        public final static Property LqViceUrl = new Property(40, String.class, "lqViceUrl", false, "LQ_VICE_URL");
        public final static Property LqCode = new Property(41, int.class, "lqCode", false, "LQ_CODE");
        public final static Property IsIdentifyDialogShow = new Property(42, boolean.class, "isIdentifyDialogShow", false, "IS_IDENTIFY_DIALOG_SHOW");
        public final static Property RefreshLogCount = new Property(43, int.class, "refreshLogCount", false, "REFRESH_LOG_COUNT");
        public final static Property RunType = new Property(44, int.class, "runType", false, "RUN_TYPE");
        public final static Property Check_id = new Property(45, String.class, "check_id", false, "CHECK_ID");
        public final static Property Is_check_device = new Property(46, boolean.class, "is_check_device", false, "IS_CHECK_DEVICE");
        public final static Property Delay_time_str = new Property(47, String.class, "delay_time_str", false, "DELAY_TIME_STR");
        /**
         * Ordinal 48 is the last one, so a row has 49 columns, and bindValues uses parameter
         * positions 1 to 49.
         */
        public final static Property Record_str = new Property(48, String.class, "record_str", false, "RECORD_STR");
    }


    /**
     * The config carries the table and column details the base class uses, and the session is
     * handed to the base class unchanged.
     */
    public UserLocalInfoDao(DaoConfig config, AppDaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, a repeated call leaves an existing table alone. With false, the
        // plain CREATE TABLE fails if the table already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Columns appear in ordinal order. Every primitive field gets NOT NULL because bindValues
        // always binds it. String columns are left nullable because a null string is simply not
        // bound.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_LOCAL_INFO\" (" +
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: uid
                "\"START_COUNT_TIME\" INTEGER NOT NULL ," + // 1: startCountTime
                "\"IS_HAVE_DRDATA\" INTEGER NOT NULL ," + // 2: isHaveDRData
                "\"EXAM_PLAN_ID\" TEXT," + // 3: exam_plan_id
                "\"EXAM_PAPER_ID\" TEXT," + // 4: exam_paper_id
                "\"EXAM_BANK_ID\" TEXT," + // 5: exam_bank_id
                "\"START_TIME\" INTEGER NOT NULL ," + // 6: startTime
                "\"DAY_INDEX_FOR_SIGN_UP\" INTEGER NOT NULL ," + // 7: dayIndexForSignUp
                "\"DAY_INDEX_FOR_UPDATE\" INTEGER NOT NULL ," + // 8: dayIndexForUpdate
                "\"DAY_INDEX_FOR_GAME_SHARE\" INTEGER NOT NULL ," + // 9: dayIndexForGameShare
                "\"LATITUDE_WHEN_GET_POINT\" REAL NOT NULL ," + // 10: latitudeWhenGetPoint
                "\"LONGITUDE_WHEN_GET_POINT\" REAL NOT NULL ," + // 11: longitudeWhenGetPoint
                "\"HX_UID\" TEXT," + // 12: hx_uid
                "\"HX_PWD\" TEXT," + // 13: hx_pwd
                "\"LAST_LOAD_SCHOOL_MESSAGE_TIME_STAMP\" INTEGER NOT NULL ," + // 14: lastLoadSchoolMessageTimeStamp
                "\"LAST_SHOW_SCHOOL_AD\" INTEGER NOT NULL ," + // 15: lastShowSchoolAd
                "\"LAST_REFRESH_MESSAGE_TIME\" INTEGER NOT NULL ," + // 16: lastRefreshMessageTime
                "\"LAST_LOAD_SCHOOL_STATUS_TIME_STAMP\" INTEGER NOT NULL ," + // 17: lastLoadSchoolStatusTimeStamp
                "\"IS_VIBRATE_OPEN\" INTEGER NOT NULL ," + // 18: isVibrateOpen
                "\"IS_SCREEN_ON\" INTEGER NOT NULL ," + // 19: isScreenOn
                "\"IS_STANDARD_DIALOG_SHOWED\" INTEGER NOT NULL ," + // 20: isStandardDialogShowed
                "\"IS_SET_CABINET_PASSWORD_DIALOG_SHOWED\" INTEGER NOT NULL ," + // 21: isSetCabinetPasswordDialogShowed
                "\"HAS_OPEN_RECOVERY_WHITE_LET\" INTEGER NOT NULL ," + // 22: hasOpenRecoveryWhiteLet
                "\"HAS_OPEN_WHITE_LET\" INTEGER NOT NULL ," + // 23: hasOpenWhiteLet
                "\"DEV_MODE\" INTEGER NOT NULL ," + // 24: dev_mode
                "\"TOTAL_DISTANCE\" REAL NOT NULL ," + // 25: totalDistance
                "\"TOTAL_RUN_NUM\" INTEGER NOT NULL ," + // 26: totalRunNum
                "\"ENTIRE_NEW_DISTANCE\" REAL NOT NULL ," + // 27: entireNewDistance
                "\"PREVIOUS_NEW_USER_TIME\" INTEGER NOT NULL ," + // 28: previousNewUserTime
                "\"ENTIRE_DISTANCE\" REAL NOT NULL ," + // 29: entireDistance
                "\"PREVIOUS_USER_TIME\" INTEGER NOT NULL ," + // 30: previousUserTime
                "\"IS_RUN_SOUND_PLAY\" INTEGER NOT NULL ," + // 31: isRunSoundPlay
                "\"RUN_SOUND_PLAY_FREQUENCY\" INTEGER NOT NULL ," + // 32: runSoundPlayFrequency
                "\"IS_NEED_REDISTRIBUTE_LOG_POINTS\" INTEGER NOT NULL ," + // 33: isNeedRedistributeLogPoints
                "\"RUN_TIPS_ID\" INTEGER NOT NULL ," + // 34: runTipsId
                "\"USER_RANK_STR\" TEXT," + // 35: userRankStr
                "\"LOAD_COUNT\" INTEGER NOT NULL ," + // 36: loadCount
                "\"ADJUST_COUNT\" INTEGER NOT NULL ," + // 37: adjustCount
                "\"COMMENT_COUNT\" INTEGER NOT NULL ," + // 38: commentCount
                "\"LQ_URL\" TEXT," + // 39: lqUrl
                "\"LQ_VICE_URL\" TEXT," + // 40: lqViceUrl
                "\"LQ_CODE\" INTEGER NOT NULL ," + // 41: lqCode
                "\"IS_IDENTIFY_DIALOG_SHOW\" INTEGER NOT NULL ," + // 42: isIdentifyDialogShow
                "\"REFRESH_LOG_COUNT\" INTEGER NOT NULL ," + // 43: refreshLogCount
                "\"RUN_TYPE\" INTEGER NOT NULL ," + // 44: runType
                "\"CHECK_ID\" TEXT," + // 45: check_id
                "\"IS_CHECK_DEVICE\" INTEGER NOT NULL ," + // 46: is_check_device
                "\"DELAY_TIME_STR\" TEXT," + // 47: delay_time_str
                "\"RECORD_STR\" TEXT);"); // 48: record_str
    }

    /**
     * Fills a greenDAO DatabaseStatement from the entity, and it must stay identical to the
     * SQLiteStatement overload below. Parameter position is the Properties ordinal plus one; for
     * example, exam_plan_id has ordinal 3 and is bound at position 4.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, UserLocalInfo entity) {
        // Clearing first resets every parameter to NULL. That matters because statements are
        // reused: a string skipped below would otherwise keep the value bound for the previous
        // entity.
        stmt.clearBindings();
        // The uid is always bound, so the row is stored under the entity's own uid value,
        // including 0.
        stmt.bindLong(1, entity.getUid());
        stmt.bindLong(2, entity.getStartCountTime());
        // A boolean becomes 1L or 0L, which readEntity turns back into true or false with getShort
        // != 0.
        stmt.bindLong(3, entity.getIsHaveDRData() ? 1L : 0L);

        // A null string is skipped, and after clearBindings the column is stored as SQL NULL;
        // readEntity then turns that NULL back into null.
        String exam_plan_id = entity.getExam_plan_id();
        if (exam_plan_id != null) {
            stmt.bindString(4, exam_plan_id);
        }

        String exam_paper_id = entity.getExam_paper_id();
        if (exam_paper_id != null) {
            stmt.bindString(5, exam_paper_id);
        }

        String exam_bank_id = entity.getExam_bank_id();
        if (exam_bank_id != null) {
            stmt.bindString(6, exam_bank_id);
        }
        stmt.bindLong(7, entity.getStartTime());
        stmt.bindLong(8, entity.getDayIndexForSignUp());
        stmt.bindLong(9, entity.getDayIndexForUpdate());
        stmt.bindLong(10, entity.getDayIndexForGameShare());
        // Latitude and longitude go into REAL columns as doubles with no conversion.
        stmt.bindDouble(11, entity.getLatitudeWhenGetPoint());
        stmt.bindDouble(12, entity.getLongitudeWhenGetPoint());

        String hx_uid = entity.getHx_uid();
        if (hx_uid != null) {
            stmt.bindString(13, hx_uid);
        }

        String hx_pwd = entity.getHx_pwd();
        if (hx_pwd != null) {
            stmt.bindString(14, hx_pwd);
        }
        stmt.bindLong(15, entity.getLastLoadSchoolMessageTimeStamp());
        stmt.bindLong(16, entity.getLastShowSchoolAd());
        stmt.bindLong(17, entity.getLastRefreshMessageTime());
        stmt.bindLong(18, entity.getLastLoadSchoolStatusTimeStamp());
        stmt.bindLong(19, entity.getIsVibrateOpen() ? 1L : 0L);
        stmt.bindLong(20, entity.getIsScreenOn() ? 1L : 0L);
        stmt.bindLong(21, entity.getIsStandardDialogShowed() ? 1L : 0L);
        stmt.bindLong(22, entity.getIsSetCabinetPasswordDialogShowed() ? 1L : 0L);
        stmt.bindLong(23, entity.getHasOpenRecoveryWhiteLet() ? 1L : 0L);
        stmt.bindLong(24, entity.getHasOpenWhiteLet() ? 1L : 0L);
        stmt.bindLong(25, entity.getDev_mode() ? 1L : 0L);
        // The float is widened to double here. For example, 3.2f binds as about 3.2000000476837,
        // and getFloat in readEntity narrows it back to 3.2f.
        stmt.bindDouble(26, entity.getTotalDistance());
        stmt.bindLong(27, entity.getTotalRunNum());
        stmt.bindDouble(28, entity.getEntireNewDistance());
        stmt.bindLong(29, entity.getPreviousNewUserTime());
        stmt.bindDouble(30, entity.getEntireDistance());
        stmt.bindLong(31, entity.getPreviousUserTime());
        stmt.bindLong(32, entity.getIsRunSoundPlay() ? 1L : 0L);
        // Int fields are widened to long for binding and read back with getInt.
        stmt.bindLong(33, entity.getRunSoundPlayFrequency());
        stmt.bindLong(34, entity.getIsNeedRedistributeLogPoints() ? 1L : 0L);
        stmt.bindLong(35, entity.getRunTipsId());

        String userRankStr = entity.getUserRankStr();
        if (userRankStr != null) {
            stmt.bindString(36, userRankStr);
        }
        stmt.bindLong(37, entity.getLoadCount());
        stmt.bindLong(38, entity.getAdjustCount());
        stmt.bindLong(39, entity.getCommentCount());

        String lqUrl = entity.getLqUrl();
        if (lqUrl != null) {
            stmt.bindString(40, lqUrl);
        }

        String lqViceUrl = entity.getLqViceUrl();
        if (lqViceUrl != null) {
            stmt.bindString(41, lqViceUrl);
        }
        stmt.bindLong(42, entity.getLqCode());
        stmt.bindLong(43, entity.getIsIdentifyDialogShow() ? 1L : 0L);
        stmt.bindLong(44, entity.getRefreshLogCount());
        stmt.bindLong(45, entity.getRunType());

        String check_id = entity.getCheck_id();
        if (check_id != null) {
            stmt.bindString(46, check_id);
        }
        stmt.bindLong(47, entity.getIs_check_device() ? 1L : 0L);

        String delay_time_str = entity.getDelay_time_str();
        if (delay_time_str != null) {
            stmt.bindString(48, delay_time_str);
        }

        String record_str = entity.getRecord_str();
        if (record_str != null) {
            // Position 49 is the highest parameter, matching record_str's ordinal 48 plus one.
            stmt.bindString(49, record_str);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, but for a plain Android SQLiteStatement. Any
     * change to the position mapping must be made in both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, UserLocalInfo entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getUid());
        stmt.bindLong(2, entity.getStartCountTime());
        stmt.bindLong(3, entity.getIsHaveDRData() ? 1L : 0L);

        String exam_plan_id = entity.getExam_plan_id();
        if (exam_plan_id != null) {
            stmt.bindString(4, exam_plan_id);
        }

        String exam_paper_id = entity.getExam_paper_id();
        if (exam_paper_id != null) {
            stmt.bindString(5, exam_paper_id);
        }

        String exam_bank_id = entity.getExam_bank_id();
        if (exam_bank_id != null) {
            stmt.bindString(6, exam_bank_id);
        }
        stmt.bindLong(7, entity.getStartTime());
        stmt.bindLong(8, entity.getDayIndexForSignUp());
        stmt.bindLong(9, entity.getDayIndexForUpdate());
        stmt.bindLong(10, entity.getDayIndexForGameShare());
        stmt.bindDouble(11, entity.getLatitudeWhenGetPoint());
        stmt.bindDouble(12, entity.getLongitudeWhenGetPoint());

        String hx_uid = entity.getHx_uid();
        if (hx_uid != null) {
            stmt.bindString(13, hx_uid);
        }

        String hx_pwd = entity.getHx_pwd();
        if (hx_pwd != null) {
            stmt.bindString(14, hx_pwd);
        }
        stmt.bindLong(15, entity.getLastLoadSchoolMessageTimeStamp());
        stmt.bindLong(16, entity.getLastShowSchoolAd());
        stmt.bindLong(17, entity.getLastRefreshMessageTime());
        stmt.bindLong(18, entity.getLastLoadSchoolStatusTimeStamp());
        stmt.bindLong(19, entity.getIsVibrateOpen() ? 1L : 0L);
        stmt.bindLong(20, entity.getIsScreenOn() ? 1L : 0L);
        stmt.bindLong(21, entity.getIsStandardDialogShowed() ? 1L : 0L);
        stmt.bindLong(22, entity.getIsSetCabinetPasswordDialogShowed() ? 1L : 0L);
        stmt.bindLong(23, entity.getHasOpenRecoveryWhiteLet() ? 1L : 0L);
        stmt.bindLong(24, entity.getHasOpenWhiteLet() ? 1L : 0L);
        stmt.bindLong(25, entity.getDev_mode() ? 1L : 0L);
        stmt.bindDouble(26, entity.getTotalDistance());
        stmt.bindLong(27, entity.getTotalRunNum());
        stmt.bindDouble(28, entity.getEntireNewDistance());
        stmt.bindLong(29, entity.getPreviousNewUserTime());
        stmt.bindDouble(30, entity.getEntireDistance());
        stmt.bindLong(31, entity.getPreviousUserTime());
        stmt.bindLong(32, entity.getIsRunSoundPlay() ? 1L : 0L);
        stmt.bindLong(33, entity.getRunSoundPlayFrequency());
        stmt.bindLong(34, entity.getIsNeedRedistributeLogPoints() ? 1L : 0L);
        stmt.bindLong(35, entity.getRunTipsId());

        String userRankStr = entity.getUserRankStr();
        if (userRankStr != null) {
            stmt.bindString(36, userRankStr);
        }
        stmt.bindLong(37, entity.getLoadCount());
        stmt.bindLong(38, entity.getAdjustCount());
        stmt.bindLong(39, entity.getCommentCount());

        String lqUrl = entity.getLqUrl();
        if (lqUrl != null) {
            stmt.bindString(40, lqUrl);
        }

        String lqViceUrl = entity.getLqViceUrl();
        if (lqViceUrl != null) {
            stmt.bindString(41, lqViceUrl);
        }
        stmt.bindLong(42, entity.getLqCode());
        stmt.bindLong(43, entity.getIsIdentifyDialogShow() ? 1L : 0L);
        stmt.bindLong(44, entity.getRefreshLogCount());
        stmt.bindLong(45, entity.getRunType());

        String check_id = entity.getCheck_id();
        if (check_id != null) {
            stmt.bindString(46, check_id);
        }
        stmt.bindLong(47, entity.getIs_check_device() ? 1L : 0L);

        String delay_time_str = entity.getDelay_time_str();
        if (delay_time_str != null) {
            stmt.bindString(48, delay_time_str);
        }

        String record_str = entity.getRecord_str();
        if (record_str != null) {
            stmt.bindString(49, record_str);
        }
    }

    /**
     * Reads only the key column; offset is the index where this entity's columns begin in the
     * cursor, so with offset 0 the key is column 0.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.getLong(offset + 0);
    }

    /**
     * Builds a new entity from one cursor row, reading column offset + ordinal for each field and
     * passing the values in ordinal order. String columns go through isNull so that SQL NULL
     * becomes a null field rather than a value from getString.
     */
    @Override
    public UserLocalInfo readEntity(Cursor cursor, int offset) {
        // Booleans come back through getShort != 0, so a stored 1 gives true and 0 gives false.
        // Floats are narrowed from REAL through getFloat.
        UserLocalInfo entity = new UserLocalInfo( //
                cursor.getLong(offset + 0), // uid
                cursor.getLong(offset + 1), // startCountTime
                cursor.getShort(offset + 2) != 0, // isHaveDRData
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // exam_plan_id
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // exam_paper_id
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // exam_bank_id
                cursor.getLong(offset + 6), // startTime
                cursor.getInt(offset + 7), // dayIndexForSignUp
                cursor.getInt(offset + 8), // dayIndexForUpdate
                cursor.getInt(offset + 9), // dayIndexForGameShare
                cursor.getDouble(offset + 10), // latitudeWhenGetPoint
                cursor.getDouble(offset + 11), // longitudeWhenGetPoint
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // hx_uid
                cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // hx_pwd
                cursor.getLong(offset + 14), // lastLoadSchoolMessageTimeStamp
                cursor.getLong(offset + 15), // lastShowSchoolAd
                cursor.getLong(offset + 16), // lastRefreshMessageTime
                cursor.getLong(offset + 17), // lastLoadSchoolStatusTimeStamp
                cursor.getShort(offset + 18) != 0, // isVibrateOpen
                cursor.getShort(offset + 19) != 0, // isScreenOn
                cursor.getShort(offset + 20) != 0, // isStandardDialogShowed
                cursor.getShort(offset + 21) != 0, // isSetCabinetPasswordDialogShowed
                cursor.getShort(offset + 22) != 0, // hasOpenRecoveryWhiteLet
                cursor.getShort(offset + 23) != 0, // hasOpenWhiteLet
                cursor.getShort(offset + 24) != 0, // dev_mode
                cursor.getFloat(offset + 25), // totalDistance
                cursor.getInt(offset + 26), // totalRunNum
                cursor.getFloat(offset + 27), // entireNewDistance
                cursor.getLong(offset + 28), // previousNewUserTime
                cursor.getFloat(offset + 29), // entireDistance
                cursor.getLong(offset + 30), // previousUserTime
                cursor.getShort(offset + 31) != 0, // isRunSoundPlay
                cursor.getInt(offset + 32), // runSoundPlayFrequency
                cursor.getShort(offset + 33) != 0, // isNeedRedistributeLogPoints
                cursor.getLong(offset + 34), // runTipsId
                cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35), // userRankStr
                cursor.getInt(offset + 36), // loadCount
                cursor.getInt(offset + 37), // adjustCount
                cursor.getInt(offset + 38), // commentCount
                cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39), // lqUrl
                cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40), // lqViceUrl
                cursor.getInt(offset + 41), // lqCode
                cursor.getShort(offset + 42) != 0, // isIdentifyDialogShow
                cursor.getInt(offset + 43), // refreshLogCount
                cursor.getInt(offset + 44), // runType
                cursor.isNull(offset + 45) ? null : cursor.getString(offset + 45), // check_id
                cursor.getShort(offset + 46) != 0, // is_check_device
                cursor.isNull(offset + 47) ? null : cursor.getString(offset + 47), // delay_time_str
                cursor.isNull(offset + 48) ? null : cursor.getString(offset + 48) // record_str
        );
        // The caller receives a fresh object; nothing here ties it to the session or its identity
        // scope.
        return entity;
    }

    /**
     * Overwrites every field of an existing entity from the row, including uid, using the same
     * offset + ordinal mapping as the constructor-based readEntity above. A field left out here
     * would keep its old value after a refresh.
     */
    @Override
    public void readEntity(Cursor cursor, UserLocalInfo entity, int offset) {
        entity.setUid(cursor.getLong(offset + 0));
        entity.setStartCountTime(cursor.getLong(offset + 1));
        entity.setIsHaveDRData(cursor.getShort(offset + 2) != 0);
        entity.setExam_plan_id(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setExam_paper_id(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setExam_bank_id(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setStartTime(cursor.getLong(offset + 6));
        entity.setDayIndexForSignUp(cursor.getInt(offset + 7));
        entity.setDayIndexForUpdate(cursor.getInt(offset + 8));
        entity.setDayIndexForGameShare(cursor.getInt(offset + 9));
        entity.setLatitudeWhenGetPoint(cursor.getDouble(offset + 10));
        entity.setLongitudeWhenGetPoint(cursor.getDouble(offset + 11));
        entity.setHx_uid(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setHx_pwd(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setLastLoadSchoolMessageTimeStamp(cursor.getLong(offset + 14));
        entity.setLastShowSchoolAd(cursor.getLong(offset + 15));
        entity.setLastRefreshMessageTime(cursor.getLong(offset + 16));
        entity.setLastLoadSchoolStatusTimeStamp(cursor.getLong(offset + 17));
        entity.setIsVibrateOpen(cursor.getShort(offset + 18) != 0);
        entity.setIsScreenOn(cursor.getShort(offset + 19) != 0);
        entity.setIsStandardDialogShowed(cursor.getShort(offset + 20) != 0);
        entity.setIsSetCabinetPasswordDialogShowed(cursor.getShort(offset + 21) != 0);
        entity.setHasOpenRecoveryWhiteLet(cursor.getShort(offset + 22) != 0);
        entity.setHasOpenWhiteLet(cursor.getShort(offset + 23) != 0);
        entity.setDev_mode(cursor.getShort(offset + 24) != 0);
        entity.setTotalDistance(cursor.getFloat(offset + 25));
        entity.setTotalRunNum(cursor.getInt(offset + 26));
        entity.setEntireNewDistance(cursor.getFloat(offset + 27));
        entity.setPreviousNewUserTime(cursor.getLong(offset + 28));
        entity.setEntireDistance(cursor.getFloat(offset + 29));
        entity.setPreviousUserTime(cursor.getLong(offset + 30));
        entity.setIsRunSoundPlay(cursor.getShort(offset + 31) != 0);
        entity.setRunSoundPlayFrequency(cursor.getInt(offset + 32));
        entity.setIsNeedRedistributeLogPoints(cursor.getShort(offset + 33) != 0);
        entity.setRunTipsId(cursor.getLong(offset + 34));
        entity.setUserRankStr(cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35));
        entity.setLoadCount(cursor.getInt(offset + 36));
        entity.setAdjustCount(cursor.getInt(offset + 37));
        entity.setCommentCount(cursor.getInt(offset + 38));
        entity.setLqUrl(cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39));
        entity.setLqViceUrl(cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40));
        entity.setLqCode(cursor.getInt(offset + 41));
        entity.setIsIdentifyDialogShow(cursor.getShort(offset + 42) != 0);
        entity.setRefreshLogCount(cursor.getInt(offset + 43));
        entity.setRunType(cursor.getInt(offset + 44));
        entity.setCheck_id(cursor.isNull(offset + 45) ? null : cursor.getString(offset + 45));
        entity.setIs_check_device(cursor.getShort(offset + 46) != 0);
        entity.setDelay_time_str(cursor.isNull(offset + 47) ? null : cursor.getString(offset + 47));
        entity.setRecord_str(cursor.isNull(offset + 48) ? null : cursor.getString(offset + 48));
    }

    /**
     * The base class calls this after an insert with the SQLite row id of the new row. Since _id
     * is declared INTEGER PRIMARY KEY, that row id is the stored key, so the entity ends up
     * holding the key it was saved under.
     */
    @Override
    protected final Long updateKeyAfterInsert(UserLocalInfo entity, long rowId) {
        entity.setUid(rowId);
        return rowId;
    }

    /**
     * A null entity gives null; otherwise the primitive uid is boxed, so a non-null entity never
     * yields a null key.
     */
    @Override
    public Long getKey(UserLocalInfo entity) {
        if (entity != null) {
            return entity.getUid();
        } else {
            return null;
        }
    }

    /**
     * Throws for every entity, whatever its uid.
     */
    @Override
    public boolean hasKey(UserLocalInfo entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    /**
     * Returning true tells the base class that entities of this type are mutable objects, so keys
     * may be written back into them as updateKeyAfterInsert does.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
