/*
 * Wraps one encrypted greenDAO database and offers insert, query, update and delete helpers for
 * the app's locally stored entities. getInstance creates the single manager lazily. Its
 * constructor opens the database through getDaoSession and getDaoMaster, using a key that JNIUtils
 * derives from the app signature, and keeps one AppDaoSession that the data methods read directly.
 * Many queries are limited to the signed-in user through AppPrefs.getUserId, so their results
 * follow whichever user id is stored when they run. Many methods catch errors and return -1, null,
 * false or an empty list, while others let exceptions reach the caller.
 */
package com.melvovan.special.utils;

import android.database.SQLException;
import android.database.sqlite.SQLiteException;
import android.text.TextUtils;

import com.melvovan.special.common.AppContext;
import com.melvovan.special.common.AppPrefs;
import com.melvovan.special.entity.LogReport;
import com.melvovan.special.entity.StudentLogSignRegion;
import com.melvovan.special.entity.article.ArticleEntity;
import com.melvovan.special.entity.greendao.BaseEntity;
import com.melvovan.special.entity.greendao.DirectionRunLogPoint;
import com.melvovan.special.entity.greendao.GameRecordEntity;
import com.melvovan.special.entity.greendao.LocalDirectionRunRecord;
import com.melvovan.special.entity.greendao.LocationResult;
import com.melvovan.special.entity.greendao.QuestionModel;
import com.melvovan.special.entity.greendao.SchoolAdResponse;
import com.melvovan.special.entity.greendao.SearchHistory;
import com.melvovan.special.entity.greendao.SensorInfo;
import com.melvovan.special.entity.greendao.SportsTaskStudent;
import com.melvovan.special.entity.greendao.StatusBeforeRunInfo;
import com.melvovan.special.entity.greendao.UnitTestLogPoint;
import com.melvovan.special.entity.greendao.UserDetails;
import com.melvovan.special.entity.greendao.VideoCache;
import com.melvovan.special.entity.private_register.RegisterInfo;
import com.melvovan.special.entity.response.GameRecord;
import com.melvovan.special.entity.response.GradeInfo;
import com.melvovan.special.entity.response.HomeSort;
import com.melvovan.special.entity.response.RunRecordEntity;
import com.melvovan.special.entity.response.SchoolListInfo;
import com.melvovan.special.entity.response.SchoolMessageInfo;
import com.melvovan.special.entity.upload.UploadGradeTask;
import com.melvovan.special.jni.JNIUtils;
import com.melvovan.special.log.LogReporter;

import greendao.AppDaoMaster;
import greendao.AppDaoSession;
import greendao.ArticleEntityDao;
import greendao.BaseEntityDao;
import greendao.DirectionRunLogPointDao;
import greendao.GameRecordEntityDao;
import greendao.GradeInfoDao;
import greendao.HomeSortDao;
import greendao.LocalDirectionRunRecordDao;
import greendao.LocationResultDao;
import greendao.QuestionModelDao;
import greendao.RegisterInfoDao;
import greendao.RunRecordEntityDao;
import greendao.SchoolAdResponseDao;
import greendao.SchoolListInfoDao;
import greendao.SchoolMessageInfoDao;
import greendao.SearchHistoryDao;
import greendao.SensorInfoDao;
import greendao.SportsTaskStudentDao;
import greendao.StatusBeforeRunInfoDao;
import greendao.StudentLogSignRegionDao;
import greendao.UnitTestLogPointDao;
import greendao.UploadGradeTaskDao;
import greendao.UserDetailsDao;
import greendao.VideoCacheDao;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.xutils.common.util.LogUtil;

/**
 * The constructor is private, so callers reach the manager only through getInstance. The data
 * methods read the daoSession field directly instead of calling getDaoSession, so they depend on
 * the constructor having obtained a session.
 */
public class GreenDaoManager {
    /**
     * Stays null until the first getInstance call, which creates it under the class lock.
     */
    private static GreenDaoManager instance;
    /**
     * Null until getDaoMaster succeeds; a failed open leaves it null, so the next call tries
     * again.
     */
    private AppDaoMaster daoMaster;
    /**
     * One session is shared by all data methods, so greenDAO's per-DAO entity caches are shared
     * too. querySignRegions clears them before reading so that it sees rows as they are stored.
     */
    private AppDaoSession daoSession;

    /**
     * Lazily opens the database file named private_db and wraps it in an AppDaoMaster. This method
     * takes no lock of its own; getDaoSession calls it inside its synchronized block. On
     * SQLiteException the error is logged and null is returned.
     */
    public AppDaoMaster getDaoMaster() {
        if (null == daoMaster) {
            try {
                DatabaseHelper devOpenHelper = new DatabaseHelper(AppContext.getContext(), "private_db", null);
                // The key comes from a native call given the app signature, so existing data opens
                // only when that call returns the same key as when the data was written.
                daoMaster = new AppDaoMaster(devOpenHelper.getEncryptedWritableDb(JNIUtils.myGetDbKey(AppContext.getAppSignature())));
            } catch (SQLiteException e) {
                // Only SQLiteException is handled here; any other runtime failure propagates
                // through getDaoSession to the constructor and getInstance.
                LogUtils.e("greenDao", e.toString());
                e.printStackTrace();
            }
        }
        return daoMaster;
    }

    /**
     * Double-checked: the unlocked test skips the lock once a session exists, and the locked block
     * builds the master if needed and then a session from it. If the master could not be opened,
     * the session stays null and null is returned.
     */
    public AppDaoSession getDaoSession() {
        if (daoSession == null) {
            synchronized (GreenDaoManager.class) {
                if (daoMaster == null) {
                    daoMaster = getDaoMaster();
                }
                // Guarding against a null master avoids dereferencing it when the database failed
                // to open; the next call repeats the attempt.
                if (daoMaster != null) {
                    daoSession = daoMaster.newSession();
                }
            }
        }
        return daoSession;
    }

    /**
     * Runs once from getInstance. getDaoSession already stores the session in the field, and this
     * assignment writes the same value back.
     */
    private GreenDaoManager() {
        daoSession = getDaoSession();
    }

    /**
     * Lazy singleton: the outer test avoids locking on later calls, and the inner test under the
     * class lock stops two threads from both constructing. Construction calls getDaoSession, which
     * locks the same class monitor again; Java monitors are reentrant, so the nested lock does not
     * block.
     */
    public static GreenDaoManager getInstance() {
        if (instance == null) {
            synchronized (GreenDaoManager.class) {
                if (instance == null) {
                    instance = new GreenDaoManager();
                }
            }
        }
        return instance;
    }

    /**
     * Read from AppPrefs on every call rather than cached, so the per-user filters below use
     * whichever user is stored at query time.
     */
    private long getCurrentUserId() {
        return AppPrefs.getUserId();
    }

    /**
     * 插入定位
     *
     * @param locationResult
     * @return 插入的locationResult的id
     */
    public long insertLocation(LocationResult locationResult) {
        // Returns the row id from insertOrReplace, or -1 when the argument is null or the write
        // fails. Both failure paths also send a report through LogReporter, so callers can test
        // for -1.
        long insertId = -1;
        if (locationResult == null) {
            LogReporter.getInstance().report(new LogReport("insertLocation失败,locationResult为空"));
            return insertId;
        }
        LocationResultDao locationResultDao = daoSession.getLocationResultDao();
        try {
            // insertOrReplace overwrites a row with the same key instead of failing on it.
            insertId = locationResultDao.insertOrReplace(locationResult);
        } catch (Exception e) {
            LogReporter.getInstance().report(new LogReport("insertLocation失败:" + e.toString()));
            e.printStackTrace();
        }
        return insertId;
    }

    public void insertLocations(List<LocationResult> locationResults) {
        // A null or empty list does nothing. Otherwise all rows are written in one transaction, so
        // a failure part way leaves none of this batch stored, and the error is only printed.
        if (!CollectionUtils.isEmpty(locationResults)) {
            LocationResultDao locationResultDao = daoSession.getLocationResultDao();
            try {
                locationResultDao.insertOrReplaceInTx(locationResults);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same batch pattern as insertLocations, writing to the sensor table.
     */
    public void insertSensorInfos(List<SensorInfo> sensorInfos) {
        if (!CollectionUtils.isEmpty(sensorInfos)) {
            SensorInfoDao sensorInfoDao = daoSession.getSensorInfoDao();
            try {
                sensorInfoDao.insertOrReplaceInTx(sensorInfos);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Deletes every stored SensorInfo regardless of user; errors are printed, not rethrown.
     */
    public void clearSensorInfos() {
        SensorInfoDao sensorInfoDao = daoSession.getSensorInfoDao();
        try {
            sensorInfoDao.deleteAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public List<SensorInfo> querySensorInfos() {
        // Starts as the immutable empty list, and the empty catch block leaves it untouched, so a
        // failed query returns a list that callers cannot add to.
        List<SensorInfo> sensorInfos = Collections.emptyList();
        try {
            QueryBuilder<SensorInfo> queryBuilder = daoSession.getSensorInfoDao().queryBuilder();
            sensorInfos = queryBuilder.list();
        } catch (Exception e) {
        }
        return sensorInfos;
    }

    /**
     * Returns the row id, or -1 for a null argument or a failed write.
     */
    public long insertUserDetails(UserDetails userDetails) {
        long id = -1;
        if (userDetails != null) {
            UserDetailsDao userDetailsDao = daoSession.getUserDetailsDao();
            try {
                id = userDetailsDao.insertOrReplace(userDetails);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return id;
    }

    /**
     * update writes by the entity's key, so the object should come from an earlier insert or
     * query. A null argument is ignored.
     */
    public void updateUserDetails(UserDetails userDetails) {
        if (userDetails != null) {
            UserDetailsDao userDetailsDao = daoSession.getUserDetailsDao();
            try {
                userDetailsDao.update(userDetails);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public UserDetails queryUserDetails() {
        UserDetails userDetails = null;
        UserDetailsDao userDetailsDao = daoSession.getUserDetailsDao();
        QueryBuilder<UserDetails> queryBuilder = userDetailsDao.queryBuilder();
        try {
            // unique() expects at most one row per Uid. Only SQLException is caught, so other
            // failures reach the caller. Returns null when the current user has no row.
            userDetails = queryBuilder.where(UserDetailsDao.Properties.Uid.eq(getCurrentUserId())).build().unique();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return userDetails;
    }

    /**
     * Looks up the current user's row the same way as queryUserDetails and deletes that entity;
     * nothing happens when none exists.
     */
    public void deleteUserDetails() {
        UserDetailsDao userDetailsDao = daoSession.getUserDetailsDao();
        QueryBuilder<UserDetails> queryBuilder = userDetailsDao.queryBuilder();
        UserDetails userDetails;
        try {
            userDetails = queryBuilder.where(UserDetailsDao.Properties.Uid.eq(getCurrentUserId())).build().unique();
            if (userDetails != null) {
                userDetailsDao.delete(userDetails);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public List<LocationResult> queryLocationList() {
        // Returns stored locations of every user, since no filter is applied. On failure it
        // reports through LogReporter and returns the immutable empty list.
        List<LocationResult> list = null;
        try {
            QueryBuilder<LocationResult> queryBuilder = daoSession.getLocationResultDao().queryBuilder();
            list = queryBuilder.list();
        } catch (Exception e) {
            LogReporter.getInstance().report(new LogReport("queryLocationList失败:" + e.toString()));
            list = Collections.emptyList();
        }
        return list;
    }

    /**
     * 清空locationResultDao
     */
    public void clearLocations() {
        // There is no try block here, unlike clearSensorInfos, so a database error reaches the
        // caller.
        daoSession.getLocationResultDao().deleteAll();
    }

    /**
     * 插入定向跑数据list
     *
     * @param line
     * @return
     */
    public boolean insertDirectionRunLogPoints(List<DirectionRunLogPoint> line) {
        // Returns true only when a non-empty list was written in one transaction; null, empty or a
        // failed write returns false.
        boolean insertSuccess = false;
        if (!CollectionUtils.isEmpty(line)) {
            DirectionRunLogPointDao directionRunLogPointDao = daoSession.getDirectionRunLogPointDao();
            try {
                directionRunLogPointDao.insertOrReplaceInTx(line);
                insertSuccess = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return insertSuccess;
    }

    /**
     * 查询定向跑点数据
     *
     * @return
     */
    public List<DirectionRunLogPoint> queryDirectionRunLogPoints() {
        // Filters by the current user and by AppPrefs.getRunZoneId matched against GameId, so
        // points stored under another zone id stay hidden until that id is current again. Only
        // SQLException yields the empty list; other exceptions propagate, so the initial null is
        // never returned.
        List<DirectionRunLogPoint> directionRunLogPoints = null;
        QueryBuilder<DirectionRunLogPoint> queryBuilder = daoSession.getDirectionRunLogPointDao().queryBuilder();
        try {
            directionRunLogPoints = queryBuilder.where(DirectionRunLogPointDao.Properties.Uid.eq(getCurrentUserId()),
                    DirectionRunLogPointDao.Properties.GameId.eq(AppPrefs.getRunZoneId())).list();
        } catch (SQLException e) {
            e.printStackTrace();
            directionRunLogPoints = Collections.emptyList();
        }
        return directionRunLogPoints;
    }

    /**
     * 删除定向跑点数据
     *
     * @return 是否删除成功
     */
    public boolean deleteDirectionRunLogPoints() {
        // Uses the same user and zone filter as queryDirectionRunLogPoints, so a delete right
        // after a query removes exactly the rows that query returned, as long as neither id has
        // changed. Returns true also when nothing matched, and false only when an exception was
        // caught.
        boolean success = true;
        try {
            DirectionRunLogPointDao directionRunLogPointDao = daoSession.getDirectionRunLogPointDao();
            List<DirectionRunLogPoint> directionRunLogPoints = directionRunLogPointDao.queryBuilder().
                    where(DirectionRunLogPointDao.Properties.Uid.eq(getCurrentUserId()),
                            DirectionRunLogPointDao.Properties.GameId.eq(AppPrefs.getRunZoneId())).list();
            if (!CollectionUtils.isEmpty(directionRunLogPoints)) {
                directionRunLogPointDao.deleteInTx(directionRunLogPoints);
            }
        } catch (Exception e) {
            success = false;
            e.printStackTrace();
        }
        return success;
    }

    /**
     * 插入RegisterInfo
     *
     * @param registerInfo
     * @return 插入的id
     */
    public long insertRegisterInfo(RegisterInfo registerInfo) {
        // A null argument returns -1 before any query is built.
        if (registerInfo == null) {
            return -1;
        }
        long insertId = -1;
        RegisterInfoDao registerInfoDao = daoSession.getRegisterInfoDao();
        QueryBuilder<RegisterInfo> queryBuilder = registerInfoDao.queryBuilder();
        try {
            // The existing row is looked up by the current user and role, as in
            // queryRegisterInfo and deleteRegisterInfo. The match is passed to the same call
            // deleteRegisterInfo uses before the new row is written, so the two steps must stay in
            // this order.
            RegisterInfo info = queryBuilder.where(RegisterInfoDao.Properties.Uid.eq(getCurrentUserId()),
                    RegisterInfoDao.Properties.Role.eq(registerInfo.role)).build().unique();
            if (info != null) {
                registerInfoDao.delete(info);
            }
            insertId = registerInfoDao.insertOrReplace(registerInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return insertId;
    }

    /**
     * The row is chosen by the current user plus role, and unique() expects at most one. Only
     * SQLException is caught.
     */
    public void deleteRegisterInfo(int role) {
        RegisterInfoDao registerInfoDao = daoSession.getRegisterInfoDao();
        QueryBuilder<RegisterInfo> queryBuilder = registerInfoDao.queryBuilder();
        try {
            RegisterInfo registerInfo = queryBuilder.where(RegisterInfoDao.Properties.Uid.eq(getCurrentUserId())
                    , RegisterInfoDao.Properties.Role.eq(role)).build().unique();
            if (registerInfo != null) {
                registerInfoDao.delete(registerInfo);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }

    }

    /**
     * 查询RegisterInfo
     *
     * @return
     */
    public RegisterInfo queryRegisterInfo(int role) {
        // Returns the current user's row for the role, or null when it is absent or an
        // SQLException is caught.
        RegisterInfo registerInfo = null;
        RegisterInfoDao registerInfoDao = daoSession.getRegisterInfoDao();
        QueryBuilder<RegisterInfo> queryBuilder = registerInfoDao.queryBuilder();
        try {
            registerInfo = queryBuilder.where(RegisterInfoDao.Properties.Uid.eq(getCurrentUserId())
                    , RegisterInfoDao.Properties.Role.eq(role)).build().unique();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return registerInfo;
    }

    /**
     * 插入主页baseEntity
     *
     * @param entity
     * @return
     */
    public long insertBaseEntity(BaseEntity entity) {
        // Returns the row id or -1; insertOrReplace replaces an entity whose key already exists.
        long id = -1;
        if (entity != null) {
            BaseEntityDao baseEntityDao = daoSession.getBaseEntityDao();
            try {
                id = baseEntityDao.insertOrReplace(entity);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return id;
    }

    /**
     * 插入主页baseEntity
     *
     * @param entities
     */
    public void insertBaseEntities(List<BaseEntity> entities) {
        // A null or empty list is skipped; otherwise the list is written in one transaction.
        if (!CollectionUtils.isEmpty(entities)) {
            BaseEntityDao baseEntityDao = daoSession.getBaseEntityDao();
            try {
                baseEntityDao.insertOrReplaceInTx(entities);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 插入文章
     *
     * @param articles
     */
    public void insertArticles(List<ArticleEntity> articles) {
        // Articles are written in one transaction, replacing those with matching keys.
        if (!CollectionUtils.isEmpty(articles)) {
            ArticleEntityDao articleEntityDao = daoSession.getArticleEntityDao();
            try {
                articleEntityDao.insertOrReplaceInTx(articles);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 查询文章列表
     *
     * @return
     */
    public List<ArticleEntity> queryArticles() {
        // Newest first by CreateTime. The immutable empty list is returned if an SQLException is
        // caught.
        List<ArticleEntity> articles = Collections.emptyList();
        QueryBuilder<ArticleEntity> queryBuilder = daoSession.getArticleEntityDao().queryBuilder();
        try {
            articles = queryBuilder.orderDesc(ArticleEntityDao.Properties.CreateTime).list();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return articles;
    }

    /**
     * 查询主页baseEntity
     *
     * @return
     */
    public List<BaseEntity> queryBaseEntities() {
        // Only entities whose IsRecommend column equals 1 are returned, with no user filter and no
        // ordering clause.
        List<BaseEntity> baseEntities = Collections.emptyList();
        QueryBuilder<BaseEntity> queryBuilder = daoSession.getBaseEntityDao().queryBuilder();
        try {
            baseEntities = queryBuilder.where(BaseEntityDao.Properties.IsRecommend.eq(1)).list();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return baseEntities;
    }

    /**
     * 根据id查询baseEntity
     *
     * @param id entity的id
     * @return
     */
    public BaseEntity queryBaseEntity(long id) {
        // Looks up by the Id column; returns null when no row has that id.
        BaseEntity baseEntity = null;
        QueryBuilder<BaseEntity> queryBuilder = daoSession.getBaseEntityDao().queryBuilder();
        try {
            baseEntity = queryBuilder.where(BaseEntityDao.Properties.Id.eq(id)).build().unique();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return baseEntity;
    }

    /**
     * 获取某类型的基础数据
     *
     * @param type 数据类型
     * @return
     */
    public List<BaseEntity> queryBaseEntitiesByType(int type) {
        // Filters on IsGameTabEntity equal to 1 and SortCid equal to the type argument, sorted
        // ascending by Distince. For type 3, only game-tab rows whose SortCid is 3 come back,
        // smallest Distince first.
        List<BaseEntity> baseEntities = Collections.emptyList();
        QueryBuilder<BaseEntity> queryBuilder = daoSession.getBaseEntityDao().queryBuilder();
        try {
            baseEntities = queryBuilder.where(BaseEntityDao.Properties.IsGameTabEntity.eq(1), BaseEntityDao.Properties.SortCid.eq(type)).orderAsc(BaseEntityDao.Properties.Distince).list();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return baseEntities;
    }

    /**
     * 插入主页homeSort
     *
     * @param homeSorts
     */
    public void insertHomeSorts(List<HomeSort> homeSorts) {
        // A null or empty list is skipped; otherwise the list is written in one transaction.
        if (!CollectionUtils.isEmpty(homeSorts)) {
            HomeSortDao homeSortDao = daoSession.getHomeSortDao();
            try {
                homeSortDao.insertOrReplaceInTx(homeSorts);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 查询首页排序数据
     *
     * @return
     */
    public List<HomeSort> queryHomeSorts() {
        // Returns every stored HomeSort without an ordering clause, so rows come back in whatever
        // order the database yields.
        List<HomeSort> homeSorts = Collections.emptyList();
        QueryBuilder<HomeSort> queryBuilder = daoSession.getHomeSortDao().queryBuilder();
        try {
            homeSorts = queryBuilder.list();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return homeSorts;
    }

    /**
     * 插入statusBeforeRunInfo
     *
     * @param statusBeforeRunInfo
     * @return
     */
    public long insertStatusBeforeRun(StatusBeforeRunInfo statusBeforeRunInfo) {
        // Returns the row id, or -1 on a null argument or a failed write.
        long id = -1;
        if (statusBeforeRunInfo != null) {
            StatusBeforeRunInfoDao statusBeforeRunInfoDao = daoSession.getStatusBeforeRunInfoDao();
            try {
                id = statusBeforeRunInfoDao.insertOrReplace(statusBeforeRunInfo);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return id;
    }

    /**
     * One row per user is expected. Returns null if there is none or an SQLException is caught.
     */
    public StatusBeforeRunInfo queryStatusBeforeRun() {
        StatusBeforeRunInfo statusBeforeRunInfo = null;
        QueryBuilder<StatusBeforeRunInfo> queryBuilder = daoSession.getStatusBeforeRunInfoDao().queryBuilder();
        try {
            statusBeforeRunInfo = queryBuilder.where(StatusBeforeRunInfoDao.Properties.Uid.eq(getCurrentUserId())).build().unique();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return statusBeforeRunInfo;
    }

    /**
     * Deletes the current user's row, found the same way as in queryStatusBeforeRun.
     */
    public void deleteStatusBeforeRun() {
        StatusBeforeRunInfoDao statusBeforeRunInfoDao = daoSession.getStatusBeforeRunInfoDao();
        QueryBuilder<StatusBeforeRunInfo> queryBuilder = statusBeforeRunInfoDao.queryBuilder();
        StatusBeforeRunInfo statusBeforeRunInfo;
        try {
            statusBeforeRunInfo = queryBuilder.where(StatusBeforeRunInfoDao.Properties.Uid.eq(getCurrentUserId())).build().unique();
            if (statusBeforeRunInfo != null) {
                statusBeforeRunInfoDao.delete(statusBeforeRunInfo);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 插入首页信息
     *
     * @param schoolMessageInfo
     * @return
     */
    public long insertSchoolMessage(SchoolMessageInfo schoolMessageInfo) {
        // Returns the row id, or -1 on a null argument or a failed write.
        long id = -1;
        if (schoolMessageInfo != null) {
            SchoolMessageInfoDao schoolMessageInfoDao = daoSession.getSchoolMessageInfoDao();
            try {
                id = schoolMessageInfoDao.insertOrReplace(schoolMessageInfo);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return id;
    }

    /**
     * The outcome is logged through LogUtils in both branches; the caller gets no return value.
     */
    public void updateSchoolMessage(SchoolMessageInfo schoolMessageInfo) {
        if (schoolMessageInfo != null) {
            SchoolMessageInfoDao schoolMessageInfoDao = daoSession.getSchoolMessageInfoDao();
            try {
                schoolMessageInfoDao.update(schoolMessageInfo);
                LogUtils.d("updateSchoolMessage success");
            } catch (Exception e) {
                LogUtils.d("updateSchoolMessage " + e.getMessage());
                e.printStackTrace();
            }
        }
    }

    /**
     * Calls unique() on the QueryBuilder directly without build(). Any exception, including more
     * than one row for the user, is caught and yields null.
     */
    public SchoolMessageInfo querySchoolMessage() {
        SchoolMessageInfo schoolMessageInfo = null;
        SchoolMessageInfoDao schoolMessageInfoDao = daoSession.getSchoolMessageInfoDao();
        try {
            QueryBuilder<SchoolMessageInfo> queryBuilder = schoolMessageInfoDao.queryBuilder();
            schoolMessageInfo = queryBuilder.where(SchoolMessageInfoDao.Properties.Uid.eq(getCurrentUserId())).unique();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return schoolMessageInfo;
    }

    /**
     * 插入学校列表
     *
     * @param schoolListInfo
     * @return
     */
    public long insertSchoolList(SchoolListInfo schoolListInfo) {
        // Returns the row id, or -1 on a null argument or a failed write.
        long id = -1;
        if (schoolListInfo != null) {
            SchoolListInfoDao schoolListInfoDao = daoSession.getSchoolListInfoDao();
            try {
                id = schoolListInfoDao.insertOrReplace(schoolListInfo);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return id;
    }

    /**
     * Writes by key; a null argument is ignored and errors are printed.
     */
    public void updateSchoolList(SchoolListInfo schoolListInfo) {
        if (schoolListInfo != null) {
            SchoolListInfoDao schoolListInfoDao = daoSession.getSchoolListInfoDao();
            try {
                schoolListInfoDao.update(schoolListInfo);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same lookup as querySchoolMessage: one row per current user, with null on absence or any
     * exception.
     */
    public SchoolListInfo querySchoolList() {
        SchoolListInfo schoolListInfo = null;
        SchoolListInfoDao schoolListInfoDao = daoSession.getSchoolListInfoDao();
        try {
            QueryBuilder<SchoolListInfo> queryBuilder = schoolListInfoDao.queryBuilder();
            schoolListInfo = queryBuilder.where(SchoolListInfoDao.Properties.Uid.eq(getCurrentUserId())).unique();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return schoolListInfo;
    }

    /**
     * 插入本地跑步记录
     *
     * @param record
     */
    public long insertLocalRunRecord(LocalDirectionRunRecord record) {
        // Returns the row id or -1. A null record and a failed write are both reported through
        // LogReporter.
        long rowId = -1;
        if (record == null) {
            LogReporter.getInstance().report(new LogReport("跑步数据保存失败，entity为空"));
        } else {
            LocalDirectionRunRecordDao localRunRecordDao = daoSession.getLocalDirectionRunRecordDao();
            try {
                rowId = localRunRecordDao.insertOrReplace(record);
            } catch (Exception e) {
                e.printStackTrace();
                LogReporter.getInstance().report(new LogReport("跑步数据保存失败：" + e.getMessage()));
            }
        }
        return rowId;
    }

    /**
     * The argument is matched against StartTime, not a key column, so callers pass the run's start
     * time. There is no try block, so a database error or several rows with that start time
     * reaches the caller.
     */
    public void deleteLocalRunRecord(long id) {
        LocalDirectionRunRecordDao localRunRecordDao = daoSession.getLocalDirectionRunRecordDao();
        QueryBuilder<LocalDirectionRunRecord> queryBuilder = localRunRecordDao.queryBuilder();
        LocalDirectionRunRecord record = queryBuilder.where(LocalDirectionRunRecordDao.Properties.StartTime.eq(id)).build().unique();
        if (record != null) {
            localRunRecordDao.delete(record);
        }
    }

    /**
     * Returns the current user's records whose IsUpload column is 0, or the immutable empty list
     * on any failure.
     */
    public List<LocalDirectionRunRecord> queryLocalRunRecords() {
        LocalDirectionRunRecordDao localRunRecordDao = daoSession.getLocalDirectionRunRecordDao();
        List<LocalDirectionRunRecord> records;
        try {
            QueryBuilder<LocalDirectionRunRecord> queryBuilder = localRunRecordDao.queryBuilder();
            records = queryBuilder.where(LocalDirectionRunRecordDao.Properties.Uid.eq(getCurrentUserId()),
                    LocalDirectionRunRecordDao.Properties.IsUpload.eq(0)).list();
        } catch (Exception e) {
            e.printStackTrace();
            records = Collections.emptyList();
        }
        return records;
    }

    /**
     * When UserLocalStore.getStartTime returns 0, null is returned without querying.
     */
    public LocalDirectionRunRecord queryLatestLocalRunRecord() {
        long startTime = UserLocalStore.getStartTime();
        if (startTime == 0) {
            return null;
        }
        LocalDirectionRunRecordDao localRunRecordDao = daoSession.getLocalDirectionRunRecordDao();
        LocalDirectionRunRecord record = null;
        try {
            QueryBuilder<LocalDirectionRunRecord> queryBuilder = localRunRecordDao.queryBuilder();
            // Matched by StartTime alone, with no user filter.
            record = queryBuilder.where(LocalDirectionRunRecordDao.Properties.StartTime.eq(startTime)).unique();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return record;
    }

    /**
     * 插入学生任务（全量）
     *
     * @param students
     */
    public void insertSportsTaskStudents(List<SportsTaskStudent> students) {
        // Writes the full list in one transaction, replacing rows with matching keys.
        if (!CollectionUtils.isEmpty(students)) {
            try {
                SportsTaskStudentDao sportsTaskStudentDao = daoSession.getSportsTaskStudentDao();
                sportsTaskStudentDao.insertOrReplaceInTx(students);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 更新学生数据（增量）
     *
     * @param students
     */
    public void updateSportsTaskStudents(List<SportsTaskStudent> students) {
        // Merges incoming rows into stored ones instead of inserting. Only rows whose TeacherId is
        // the current user are loaded. Each incoming student is matched by uid, teacherId and
        // taskId, and the first match gets five fields copied onto it. Incoming students with no
        // match are dropped, and nothing happens when the teacher has no stored rows.
        if (!CollectionUtils.isEmpty(students)) {
            try {
                SportsTaskStudentDao sportsTaskStudentDao = daoSession.getSportsTaskStudentDao();
                List<SportsTaskStudent> sss = sportsTaskStudentDao.queryBuilder().
                        where(SportsTaskStudentDao.Properties.TeacherId.eq(getCurrentUserId())).list();
                if (!CollectionUtils.isEmpty(sss)) {
                    ArrayList<SportsTaskStudent> updateStudents = new ArrayList<>();
                    for (SportsTaskStudent student : students) {
                        // Example: with stored rows for tasks 7 and 8 and one incoming row for
                        // task 8 with the same uid and teacherId, only the task 8 row is updated
                        // and the task 7 row is left as it was.
                        for (SportsTaskStudent ss : sss) {
                            if (student.uid == ss.uid && student.teacherId == ss.teacherId &&
                                    student.taskId == ss.taskId) {
                                ss.rank = student.rank;
                                ss.gradeTime = student.gradeTime;
                                ss.result = student.result;
                                ss.roundNum = student.roundNum;
                                ss.status = student.status;
                                updateStudents.add(ss);
                                break;
                            }
                        }
                    }
                    // All matched rows are written in one transaction after the loops finish.
                    sportsTaskStudentDao.updateInTx(updateStudents);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Single-row version of updateSportsTaskStudents. The stored row is found by current teacher,
     * taskId and uid, the same five fields are copied onto it, and it is written back. A missing
     * row is only logged.
     */
    public void updateSportsTaskStudent(SportsTaskStudent student) {
        if (student == null) {
            return;
        }
        try {
            SportsTaskStudentDao sportsTaskStudentDao = daoSession.getSportsTaskStudentDao();
            SportsTaskStudent ss = sportsTaskStudentDao.queryBuilder().
                    where(SportsTaskStudentDao.Properties.TeacherId.eq(getCurrentUserId()),
                            SportsTaskStudentDao.Properties.TaskId.eq(student.taskId),
                            SportsTaskStudentDao.Properties.Uid.eq(student.uid)).build().unique();
            if (ss != null) {
                ss.rank = student.rank;
                ss.gradeTime = student.gradeTime;
                ss.result = student.result;
                ss.roundNum = student.roundNum;
                ss.status = student.status;
                sportsTaskStudentDao.update(ss);
            } else {
                LogUtil.i("updateStudentData失败");
            }

        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.i("updateStudentData失败");
        }
    }

    /**
     * On success this returns a new mutable ArrayList copied from the query, even when it is
     * empty. On failure it returns the immutable empty list, so callers that add to the result
     * must handle both cases.
     */
    public List<SportsTaskStudent> querySportsTaskStudents(int taskId, int videoStatus) {
        List<SportsTaskStudent> students;
        SportsTaskStudentDao sportsTaskStudentDao = daoSession.getSportsTaskStudentDao();
        try {
            QueryBuilder<SportsTaskStudent> queryBuilder = sportsTaskStudentDao.queryBuilder();
            List<SportsTaskStudent> ss = queryBuilder.where(SportsTaskStudentDao.Properties.TeacherId.eq(getCurrentUserId()),
                    SportsTaskStudentDao.Properties.TaskId.eq(taskId),
                    SportsTaskStudentDao.Properties.Status.eq(videoStatus)).list();
            students = new ArrayList<>();
            if (!CollectionUtils.isEmpty(ss)) {
                students.addAll(ss);
            }
        } catch (Exception e) {
            e.printStackTrace();
            students = Collections.emptyList();
        }
        return students;
    }

    /**
     * Removes all of the current teacher's rows for the task in one transaction. There is no try
     * block, so errors propagate.
     */
    public void deleteSportsTaskStudents(int taskId) {
        SportsTaskStudentDao sportsTaskStudentDao = daoSession.getSportsTaskStudentDao();
        List<SportsTaskStudent> sss = sportsTaskStudentDao.queryBuilder().
                where(SportsTaskStudentDao.Properties.TeacherId.eq(getCurrentUserId()),
                        SportsTaskStudentDao.Properties.TaskId.eq(taskId)).list();
        if (!CollectionUtils.isEmpty(sss)) {
            sportsTaskStudentDao.deleteInTx(sss);
        }
    }

    /**
     * Replaces by key; errors are printed.
     */
    public void insertGradeInfo(GradeInfo gradeInfo) {
        if (gradeInfo != null) {
            try {
                GradeInfoDao gradeInfoDao = daoSession.getGradeInfoDao();
                gradeInfoDao.insertOrReplace(gradeInfo);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * There is no user filter, so rows of any user with this taskId are returned.
     */
    public List<GradeInfo> queryGradeInfos(long taskId) {
        List<GradeInfo> gradeInfos;
        try {
            GradeInfoDao gradeInfoDao = daoSession.getGradeInfoDao();
            QueryBuilder<GradeInfo> queryBuilder = gradeInfoDao.queryBuilder();
            gradeInfos = queryBuilder.where(GradeInfoDao.Properties.TaskId.eq(taskId)).list();
        } catch (Exception e) {
            e.printStackTrace();
            gradeInfos = Collections.emptyList();
        }
        return gradeInfos;
    }

    /**
     * Deletes every GradeInfo for the task in one transaction; errors propagate.
     */
    public void deleteGradeInfos(long taskId) {
        GradeInfoDao gradeInfoDao = daoSession.getGradeInfoDao();
        List<GradeInfo> gradeInfos =
                gradeInfoDao.queryBuilder().where(GradeInfoDao.Properties.TaskId.eq(taskId)).list();
        if (!CollectionUtils.isEmpty(gradeInfos)) {
            gradeInfoDao.deleteInTx(gradeInfos);
        }
    }

    public void updateGradeInfo(GradeInfo gradeInfo) {
        if (gradeInfo != null) {
            GradeInfoDao gradeInfoDao = daoSession.getGradeInfoDao();
            // The stored row found by time and taskId is what gets passed on, not the argument
            // itself; of equal times, one row goes. With no match, nothing happens.
            GradeInfo info =
                    gradeInfoDao.queryBuilder().where(GradeInfoDao.Properties.Time.eq(gradeInfo.time),
                            GradeInfoDao.Properties.TaskId.eq(gradeInfo.taskId)).limit(1).unique();
            if (info != null) {
                gradeInfoDao.delete(info);
            }
        }
    }

    /**
     * 插入增量成绩
     *
     * @param gradeInfos
     */
    public void saveGradeInfos(List<GradeInfo> gradeInfos) {
        // Merges a delta. Every stored GradeInfo, across all tasks, is loaded. An incoming row
        // with the same taskId and time updates only the stored row's position, and any other
        // incoming row is inserted. Example: with stored (task 5, time 100, position 1) and
        // incoming (5, 100, position 2) and (5, 200), the stored row becomes position 2 and (5,
        // 200) is inserted. With no stored rows, everything is inserted.
        if (!CollectionUtils.isEmpty(gradeInfos)) {
            GradeInfoDao gradeInfoDao = daoSession.getGradeInfoDao();
            List<GradeInfo> infos = gradeInfoDao.queryBuilder().build().list();
            if (!CollectionUtils.isEmpty(infos)) {
                ArrayList<GradeInfo> updateGradeInfos = new ArrayList<>();
                ArrayList<GradeInfo> insertGradeInfos = new ArrayList<>();
                for (GradeInfo gradeInfo : gradeInfos) {
                    boolean isUpdated = false;
                    for (GradeInfo info : infos) {
                        if (gradeInfo.taskId == info.taskId && gradeInfo.time == info.time) {
                            info.position = gradeInfo.position;
                            updateGradeInfos.add(info);
                            isUpdated = true;
                            break;
                        }
                    }
                    if (!isUpdated) {
                        insertGradeInfos.add(gradeInfo);
                    }
                }
                // Updates are written before inserts, each in its own transaction.
                gradeInfoDao.updateInTx(updateGradeInfos);
                gradeInfoDao.insertOrReplaceInTx(insertGradeInfos);
            } else {
                gradeInfoDao.insertOrReplaceInTx(gradeInfos);
            }
        }
    }

    /**
     * 插入新的全量成绩
     *
     * @param gradeInfos
     */
    public void replaceGradeInfos(List<GradeInfo> gradeInfos) {
        // Clears the whole GradeInfo table, across every task, and then writes the new list. A
        // null or empty list leaves the table as it is. The delete and the insert run as two
        // separate steps.
        if (!CollectionUtils.isEmpty(gradeInfos)) {
            GradeInfoDao gradeInfoDao = daoSession.getGradeInfoDao();
            gradeInfoDao.deleteAll();
            gradeInfoDao.insertOrReplaceInTx(gradeInfos);
        }
    }

    /**
     * 删除成绩
     *
     * @param gradeInfos
     */
    public void deleteGradeInfoList(List<GradeInfo> gradeInfos) {
        // Only the first element's taskId is read, and stored rows of that task are matched by
        // time and deleted in one transaction. Example: incoming times 100 and 300 for task 5,
        // with stored times 100 and 200, deletes only the row at time 100.
        if (!CollectionUtils.isEmpty(gradeInfos)) {
            int taskId = gradeInfos.get(0).taskId;
            GradeInfoDao gradeInfoDao = daoSession.getGradeInfoDao();
            List<GradeInfo> infos = gradeInfoDao.queryBuilder().where(GradeInfoDao.Properties.TaskId.eq(taskId)).list();
            ArrayList<GradeInfo> array = new ArrayList<>();
            for (GradeInfo gradeInfo : gradeInfos) {
                for (GradeInfo info : infos) {
                    if (gradeInfo.time == info.time) {
                        array.add(info);
                        break;
                    }
                }
            }
            if (!CollectionUtils.isEmpty(array)) {
                gradeInfoDao.deleteInTx(array);
            }
        }
    }

    /**
     * 插入要上传的成绩
     *
     * @param uploadGradeTasks
     */
    public void insertUploadGradeTasks(List<UploadGradeTask> uploadGradeTasks) {
        // A null or empty list is skipped; otherwise the list is written in one transaction and
        // errors are printed.
        if (!CollectionUtils.isEmpty(uploadGradeTasks)) {
            try {
                UploadGradeTaskDao uploadGradeTaskDao = daoSession.getUploadGradeTaskDao();
                uploadGradeTaskDao.insertOrReplaceInTx(uploadGradeTasks);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 按状态查询要上传的成绩
     *
     * @param status
     * @return
     */
    public List<UploadGradeTask> queryUploadGradeTasks(int status) {
        // Filters on teacherId equal to the current user and taskId equal to the status argument.
        // Returns the immutable empty list on failure.
        List<UploadGradeTask> uploadGradeTasks;
        try {
            UploadGradeTaskDao uploadGradeTaskDao = daoSession.getUploadGradeTaskDao();
            QueryBuilder<UploadGradeTask> queryBuilder = uploadGradeTaskDao.queryBuilder();
            uploadGradeTasks =
                    queryBuilder.where(UploadGradeTaskDao.Properties.teacherId.eq(getCurrentUserId()),
                            UploadGradeTaskDao.Properties.taskId.eq(status)).list();

        } catch (Exception e) {
            e.printStackTrace();
            uploadGradeTasks = Collections.emptyList();
        }
        return uploadGradeTasks;
    }

    /**
     * Deletes the given entities in one transaction; the inner emptiness test repeats the outer
     * one.
     */
    public void deleteUploadGradeTasks(List<UploadGradeTask> uploadGradeTasks) {
        if (!CollectionUtils.isEmpty(uploadGradeTasks)) {
            UploadGradeTaskDao uploadGradeTaskDao = daoSession.getUploadGradeTaskDao();
            if (!CollectionUtils.isEmpty(uploadGradeTasks)) {
                uploadGradeTaskDao.deleteInTx(uploadGradeTasks);
            }
        }
    }

    /**
     * A null or empty list is skipped; otherwise the list is written in one transaction and errors
     * are printed.
     */
    public void insertUnitTestLogPoints(List<UnitTestLogPoint> unitTestLogPoints) {
        if (!CollectionUtils.isEmpty(unitTestLogPoints)) {
            try {
                UnitTestLogPointDao logPointDao = daoSession.getUnitTestLogPointDao();
                logPointDao.insertOrReplaceInTx(unitTestLogPoints);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A null argument is ignored; otherwise the point is written with insertOrReplace and errors
     * are printed.
     */
    public void insertUnitTestLogPoint(UnitTestLogPoint testLogPoint) {
        if (testLogPoint != null) {
            try {
                UnitTestLogPointDao logPointDao = daoSession.getUnitTestLogPointDao();
                logPointDao.insertOrReplace(testLogPoint);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * 查询某种类型的点记录
     *
     * @param type
     * @return
     */
    public List<UnitTestLogPoint> queryUnitTestLogPoints(int type) {
        // The type argument is compared with the zoneId column, and all users' rows match. Returns
        // the immutable empty list on failure.
        List<UnitTestLogPoint> logPoints;
        try {
            UnitTestLogPointDao logPointDao = daoSession.getUnitTestLogPointDao();
            QueryBuilder<UnitTestLogPoint> queryBuilder = logPointDao.queryBuilder();
            logPoints = queryBuilder.where(UnitTestLogPointDao.Properties.zoneId.eq(type)).list();
        } catch (Exception e) {
            e.printStackTrace();
            logPoints = Collections.emptyList();
        }
        return logPoints;
    }

    /**
     * This method and the next three have no try block, so database errors reach the caller.
     */
    public void deleteUnitTestLogPoints(List<UnitTestLogPoint> logPoints) {
        if (!CollectionUtils.isEmpty(logPoints)) {
            UnitTestLogPointDao logPointDao = daoSession.getUnitTestLogPointDao();
            logPointDao.deleteInTx(logPoints);
        }
    }

    /**
     * Deletes by primary key; a key with no row deletes nothing.
     */
    public void deleteUnitTestLogPoint(long id) {
        UnitTestLogPointDao logPointDao = daoSession.getUnitTestLogPointDao();
        logPointDao.deleteByKey(id);
    }

    /**
     * Writes by key; a null argument is ignored.
     */
    public void updateUnitTestLogPoint(UnitTestLogPoint testLogPoint) {
        if (testLogPoint != null) {
            UnitTestLogPointDao logPointDao = daoSession.getUnitTestLogPointDao();
            logPointDao.update(testLogPoint);
        }
    }

    /**
     * Writes every point in one transaction; a null or empty list is skipped.
     */
    public void updateUnitTestLogPoints(List<UnitTestLogPoint> logPoints) {
        if (!CollectionUtils.isEmpty(logPoints)) {
            UnitTestLogPointDao logPointDao = daoSession.getUnitTestLogPointDao();
            logPointDao.updateInTx(logPoints);
        }
    }

    /**
     * Game records are stored as a JSON string in GameRecordEntity.data, keyed by game id. This
     * method reads the row and rebuilds the object with Gson. Returns null when the row is missing
     * or reading or parsing throws.
     */
    public GameRecord queryGameRecord(long gameId) {
        GameRecord gameRecord = null;
        QueryBuilder<GameRecordEntity> queryBuilder = daoSession.getGameRecordEntityDao().queryBuilder();
        try {
            GameRecordEntity recordEntity = queryBuilder.where(GameRecordEntityDao.Properties.Id.eq(gameId)).build().unique();
            if (recordEntity != null) {
                gameRecord = GsonUtils.getGson().fromJson(recordEntity.data, GameRecord.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return gameRecord;
    }

    public long insertGameRecord(GameRecord gameRecord) {
        if (gameRecord == null) {
            return -1;
        }
        long id = -1;
        // The whole GameRecord is serialized into data, with game_id as the key, so writing the
        // same game again replaces the earlier JSON.
        GameRecordEntity entity = new GameRecordEntity();
        entity.id = gameRecord.game_id;
        entity.data = GsonUtils.getGson().toJson(gameRecord);
        GameRecordEntityDao recordEntityDao = daoSession.getGameRecordEntityDao();
        try {
            id = recordEntityDao.insertOrReplace(entity);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return id;
    }

    /**
     * A null or empty list is skipped; otherwise the list is written in one transaction and errors
     * are printed.
     */
    public void insertRunRecords(List<RunRecordEntity> recordEntities) {
        if (!CollectionUtils.isEmpty(recordEntities)) {
            RunRecordEntityDao entityDao = daoSession.getRunRecordEntityDao();
            try {
                entityDao.insertOrReplaceInTx(recordEntities);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 查询某一年的记录
     *
     * @return
     */
    public List<RunRecordEntity> queryRunRecordsByYear(String year) {
        // Builds a window from the start of the given year to the start of the next. For a year
        // string Y, start and end are the millisecond times DateHelper parses for Y and Y+1,
        // divided by 1000 to compare with Start_time in seconds. between is inclusive at both
        // ends, so a run starting exactly at the next year's first second also matches. A
        // non-numeric year throws inside the try and yields the immutable empty list.
        List<RunRecordEntity> runRecordEntities;
        try {
            RunRecordEntityDao entityDao = daoSession.getRunRecordEntityDao();
            long start = DateHelper.parseDate(year, "yyyy").getTimeInMillis();
            long end = DateHelper.parseDate("" + (Integer.parseInt(year) + 1), "yyyy").getTimeInMillis();
            QueryBuilder<RunRecordEntity> queryBuilder = entityDao.queryBuilder();
            runRecordEntities = queryBuilder.where(RunRecordEntityDao.Properties.Uid.eq(getCurrentUserId()),
                    RunRecordEntityDao.Properties.Start_time.between((start / 1000L), (end / 1000L))).build().list();
        } catch (Exception e) {
            e.printStackTrace();
            runRecordEntities = Collections.emptyList();
        }
        return runRecordEntities;
    }

    public long insertQuestionModel(QuestionModel model) {
        // Returns -1 for null, otherwise the row id; exceptions propagate.
        return (model == null) ? -1 : daoSession.getQuestionModelDao().insertOrReplace(model);
    }

    /**
     * Writes in one transaction; a null or empty list is skipped.
     */
    public void insertSchoolAds(List<SchoolAdResponse> ads) {
        if (!CollectionUtils.isEmpty(ads)) {
            daoSession.getSchoolAdResponseDao().insertOrReplaceInTx(ads);
        }
    }

    /**
     * Deletes all ads stored for the given uid in one transaction.
     */
    public void deleteSchoolAds(long uid) {
        SchoolAdResponseDao schoolAdResponseDao = daoSession.getSchoolAdResponseDao();
        List<SchoolAdResponse> ads =
                schoolAdResponseDao.queryBuilder().where(SchoolAdResponseDao.Properties.Uid.eq(uid)).list();
        schoolAdResponseDao.deleteInTx(ads);
    }

    /**
     * now arrives in milliseconds and is divided by 1000 to compare with the second-based
     * Start_time and End_time; for example, now = 1,500,000 becomes 1,500. An ad matches when
     * start ≤ now ≤ end, both inclusive, and its Uid is the current user.
     */
    public List<SchoolAdResponse> queryCurrentDayAds(long now) {
        long uid = AppPrefs.getUserId();
        LogUtils.d("getCurrentDayAds uid = " + uid);
        now = (now / 1000L);
        List<SchoolAdResponse> ads = daoSession.getSchoolAdResponseDao()
                .queryBuilder().where(SchoolAdResponseDao.Properties.Start_time.le(now),
                        SchoolAdResponseDao.Properties.End_time.ge(now),
                        SchoolAdResponseDao.Properties.Uid.eq(uid)).list();
        // A null or empty result is replaced by the immutable empty list.
        return CollectionUtils.isEmpty(ads) ? Collections.<SchoolAdResponse>emptyList() : ads;
    }

    /**
     * A null or empty list is skipped; otherwise the list is written in one transaction and
     * exceptions propagate.
     */
    public void insertQuestionModels(List<QuestionModel> models) {
        if (!CollectionUtils.isEmpty(models)) {
            daoSession.getQuestionModelDao().insertOrReplaceInTx(models);
        }
    }

    /**
     * Returns questions whose Mode equals type, ascending by Position, or the immutable empty
     * list.
     */
    public List<QuestionModel> queryQuestionModels(int type) {
        List<QuestionModel> questionModels = daoSession.getQuestionModelDao().queryBuilder()
                .where(QuestionModelDao.Properties.Mode.eq(type))
                .orderAsc(QuestionModelDao.Properties.Position)
                .list();
        return CollectionUtils.isEmpty(questionModels) ? Collections.<QuestionModel>emptyList() : questionModels;
    }

    /**
     * Deletes every stored question.
     */
    public void clearQuestionModels() {
        daoSession.getQuestionModelDao().deleteAll();
    }


    /**
     * A null or empty list is skipped; otherwise the list is written in one transaction and
     * exceptions propagate.
     */
    public void insertSignRegions(List<StudentLogSignRegion> signRegions) {
        if (!CollectionUtils.isEmpty(signRegions)) {
            daoSession.getStudentLogSignRegionDao().insertOrReplaceInTx(signRegions);
        }
    }

    /**
     * 查询签到区域列表
     *
     * @param locationId 位置
     * @param stageId    阶段编号
     * @param signType   类型
     * @return
     */
    public List<StudentLogSignRegion> querySignRegions(long locationId, long stageId, String signType) {

        // 先清除greendao的缓存，保证读到数据库中的最新数据
        daoSession.clearDaoCaches();
        // Matches the current user, locationId against sign_id, stageId against game_id and
        // signType against the date column. saveSignRegions passes the current date string as
        // signType.
        List<StudentLogSignRegion> regions = daoSession.getStudentLogSignRegionDao().queryBuilder().where(
                StudentLogSignRegionDao.Properties.uid.eq(AppPrefs.getUserId()),
                StudentLogSignRegionDao.Properties.sign_id.eq(locationId),
                StudentLogSignRegionDao.Properties.game_id.eq(stageId),
                StudentLogSignRegionDao.Properties.date.eq(signType)).list();

        return CollectionUtils.isEmpty(regions) ? Collections.<StudentLogSignRegion>emptyList() : regions;
    }

    /**
     * Writes by key; a null argument is ignored and errors are printed.
     */
    public void updateSignRegion(StudentLogSignRegion signRegion) {
        if (signRegion != null) {
            StudentLogSignRegionDao signRegionDao = daoSession.getStudentLogSignRegionDao();
            try {
                signRegionDao.update(signRegion);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Removes the current day's regions for the location and stage. It reads them through
     * querySignRegions, which clears the caches first, and deletes the result in one transaction.
     */
    public void saveSignRegions(long locationId, long stageId) {
        String currentDate = DateHelper.getCurrentDate();
        LogUtils.d("currentDate = " + currentDate);
        List<StudentLogSignRegion> regions =
                GreenDaoManager.getInstance().querySignRegions(locationId, stageId, currentDate);
        daoSession.getStudentLogSignRegionDao().deleteInTx(regions);
    }

    /**
     * Deletes the regions of every user.
     */
    public void clearSignRegions() {
        daoSession.getStudentLogSignRegionDao().deleteAll();
    }


    /**
     * Returns -1 for null, otherwise the row id.
     */
    public long insertSearchHistory(SearchHistory searchHistory) {
        return searchHistory == null ? -1 : daoSession.getSearchHistoryDao().insertOrReplace(searchHistory);
    }

    public long insertVideoCache(VideoCache videoCache) {
        return videoCache == null ? -1 : daoSession.getVideoCacheDao().insertOrReplace(videoCache);
    }

    /**
     * Returns null when UrlStringUtils.hasEmptyValue flags the id, when it is "0", or when
     * Long.valueOf cannot parse it. The catch block swallows that NumberFormatException and any
     * query error. Example: "42" queries Video_id 42.
     */
    public VideoCache queryVideoCache(String video_id) {

        try {
            if (!UrlStringUtils.hasEmptyValue(video_id) &&
                    !TextUtils.equals("0", video_id)) {
                long videoId = Long.valueOf(video_id);
                return daoSession.getVideoCacheDao().queryBuilder().where(VideoCacheDao.Properties.Video_id.eq(videoId)).unique();
            }
        } catch (Exception e) {

        }
        return null;
    }

    /**
     * Deletes the given entity; a null argument is ignored.
     */
    public void deleteVideoCache(VideoCache video_cache) {
        if (video_cache != null) {
            daoSession.getVideoCacheDao().delete(video_cache);
        }
    }

    /**
     * At most ten rows for the current user, newest first by Time, so limit(10) with offset(0)
     * yields the ten latest searches.
     */
    public List<SearchHistory> querySearchHistories() {
        List<SearchHistory> searchHistories = daoSession.getSearchHistoryDao().queryBuilder()
                .where(SearchHistoryDao.Properties.Uid.eq(AppPrefs.getUserId())).limit(10)
                .offset(0).orderDesc(SearchHistoryDao.Properties.Time).list();
        return CollectionUtils.isEmpty(searchHistories) ? Collections.<SearchHistory>emptyList() : searchHistories;
    }

    /**
     * Deletes every user's search history, not only the current user's.
     */
    public void clearSearchHistories() {
        daoSession.getSearchHistoryDao().deleteAll();
    }

}
