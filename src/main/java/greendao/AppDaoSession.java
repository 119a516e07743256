/*
 * Holds the working DAOs of one greenDAO session over the tables that AppDaoMaster registers. The
 * constructor takes the master's per-class configs and clones each one. It gives each clone an
 * identity scope of the requested type, builds a DAO on it, and registers that DAO under its
 * entity class so the base session's generic calls can reach it. Each session caches objects in
 * its own config clones, so two sessions from the same master never share cached entities.
 * clearDaoCaches empties those caches, and the getters return the DAOs built once in the
 * constructor.
 */
package greendao;

import com.melvovan.special.entity.StudentLogSignRegion;
import com.melvovan.special.entity.article.ArticleEntity;
import com.melvovan.special.entity.greendao.BaseEntity;
import com.melvovan.special.entity.greendao.DirectionRunLogPoint;
import com.melvovan.special.entity.greendao.GameRecordEntity;
import com.melvovan.special.entity.greendao.LocalDirectionRunRecord;
import com.melvovan.special.entity.greendao.LocationResult;
import com.melvovan.special.entity.greendao.QuestionModel;
import com.melvovan.special.entity.greendao.SchoolAdResponse;
import com.melvovan.special.entity.greendao.SchoolMoreInfo;
import com.melvovan.special.entity.greendao.SearchHistory;
import com.melvovan.special.entity.greendao.SensorInfo;
import com.melvovan.special.entity.greendao.SportsTaskStudent;
import com.melvovan.special.entity.greendao.StatusBeforeRunInfo;
import com.melvovan.special.entity.greendao.UnitTestLogPoint;
import com.melvovan.special.entity.greendao.UserDetails;
import com.melvovan.special.entity.greendao.UserLocalInfo;
import com.melvovan.special.entity.greendao.VideoCache;
import com.melvovan.special.entity.private_register.RegisterInfo;
import com.melvovan.special.entity.response.DiscoverModel;
import com.melvovan.special.entity.response.GradeInfo;
import com.melvovan.special.entity.response.HomeSort;
import com.melvovan.special.entity.response.RunRecordEntity;
import com.melvovan.special.entity.response.SchoolListInfo;
import com.melvovan.special.entity.response.SchoolMessageInfo;
import com.melvovan.special.entity.response.TopicEntity;
import com.melvovan.special.entity.upload.UploadGradeTask;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class AppDaoSession extends AbstractDaoSession {

    /**
     * One config per table, each cloned for this session alone. It holds the identity scope, the
     * key-to-object cache that clearDaoCaches empties.
     */
    private final DaoConfig articleConfig;
    private final DaoConfig baseEntityConfig;
    private final DaoConfig directionRunLogPointConfig;
    private final DaoConfig gameRecordEntityConfig;
    private final DaoConfig localDirectionRunRecordConfig;
    private final DaoConfig locationResultConfig;
    private final DaoConfig questionModelConfig;
    private final DaoConfig schoolAdResponseConfig;
    private final DaoConfig schoolMoreInfoConfig;
    private final DaoConfig searchHistoryConfig;
    private final DaoConfig sensorInfoConfig;
    private final DaoConfig sportsTaskStudentConfig;
    private final DaoConfig statusBeforeRunInfoConfig;
    private final DaoConfig unitTestLogPointConfig;
    private final DaoConfig userDetailsConfig;
    private final DaoConfig userLocalInfoConfig;
    private final DaoConfig videoCacheConfig;
    private final DaoConfig registerInfoConfig;
    private final DaoConfig discoverModelConfig;
    private final DaoConfig gradeInfoConfig;
    private final DaoConfig homeSortConfig;
    private final DaoConfig runRecordEntityConfig;
    private final DaoConfig schoolListInfoConfig;
    private final DaoConfig schoolMessageInfoConfig;
    private final DaoConfig topicEntityConfig;
    private final DaoConfig studentLogSignRegionConfig;
    private final DaoConfig uploadGradeTaskConfig;

    /**
     * Every DAO is assigned once in the constructor and never replaced. All code that gets a DAO
     * from one session therefore shares the same instance and the same cache.
     */
    private final ArticleEntityDao articleEntityDao;
    private final BaseEntityDao baseEntityDao;
    private final DirectionRunLogPointDao directionRunLogPointDao;
    private final GameRecordEntityDao gameRecordEntityDao;
    private final LocalDirectionRunRecordDao localDirectionRunRecordDao;
    private final LocationResultDao locationResultDao;
    private final QuestionModelDao questionModelDao;
    private final SchoolAdResponseDao schoolAdResponseDao;
    private final SchoolMoreInfoDao schoolMoreInfoDao;
    private final SearchHistoryDao searchHistoryDao;
    private final SensorInfoDao sensorInfoDao;
    private final SportsTaskStudentDao sportsTaskStudentDao;
    private final StatusBeforeRunInfoDao statusBeforeRunInfoDao;
    private final UnitTestLogPointDao unitTestLogPointDao;
    private final UserDetailsDao userDetailsDao;
    private final UserLocalInfoDao userLocalInfoDao;
    private final VideoCacheDao videoCacheDao;
    private final RegisterInfoDao registerInfoDao;
    private final DiscoverModelDao discoverModelDao;
    private  final GradeInfoDao gradeInfoDao;
    private  final HomeSortDao homeSortDao;
    private final RunRecordEntityDao runRecordEntityDao;
    private final SchoolListInfoDao schoolListInfoDao;
    private final SchoolMessageInfoDao schoolMessageInfoDao;
    private final TopicEntityDao topicEntityDao;
    private final StudentLogSignRegionDao studentLogSignRegionDao;
    private final UploadGradeTaskDao uploadGradeTaskDao;

    /**
     * daoConfigMap must hold an entry for every DAO class named below, which AppDaoMaster's
     * constructor provides. A missing key makes get return null, and the clone call on it then
     * throws a NullPointerException. The map belongs to the master and is shared by all its
     * sessions, so it is only read here and never written.
     */
    public AppDaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // Works on a clone so the master's entry stays as it was. initIdentityScope then builds
        // the cache on the clone only, so type sets the caching for this session alone. Every
        // config must be prepared this way before its DAO is built below.
        articleConfig = daoConfigMap.get(ArticleEntityDao.class).clone();
        articleConfig.initIdentityScope(type);

        baseEntityConfig = daoConfigMap.get(BaseEntityDao.class).clone();
        baseEntityConfig.initIdentityScope(type);

        directionRunLogPointConfig = daoConfigMap.get(DirectionRunLogPointDao.class).clone();
        directionRunLogPointConfig.initIdentityScope(type);

        gameRecordEntityConfig = daoConfigMap.get(GameRecordEntityDao.class).clone();
        gameRecordEntityConfig.initIdentityScope(type);

        localDirectionRunRecordConfig = daoConfigMap.get(LocalDirectionRunRecordDao.class).clone();
        localDirectionRunRecordConfig.initIdentityScope(type);

        locationResultConfig = daoConfigMap.get(LocationResultDao.class).clone();
        locationResultConfig.initIdentityScope(type);

        questionModelConfig = daoConfigMap.get(QuestionModelDao.class).clone();
        questionModelConfig.initIdentityScope(type);

        schoolAdResponseConfig = daoConfigMap.get(SchoolAdResponseDao.class).clone();
        schoolAdResponseConfig.initIdentityScope(type);

        schoolMoreInfoConfig = daoConfigMap.get(SchoolMoreInfoDao.class).clone();
        schoolMoreInfoConfig.initIdentityScope(type);

        searchHistoryConfig = daoConfigMap.get(SearchHistoryDao.class).clone();
        searchHistoryConfig.initIdentityScope(type);

        sensorInfoConfig = daoConfigMap.get(SensorInfoDao.class).clone();
        sensorInfoConfig.initIdentityScope(type);

        sportsTaskStudentConfig = daoConfigMap.get(SportsTaskStudentDao.class).clone();
        sportsTaskStudentConfig.initIdentityScope(type);

        statusBeforeRunInfoConfig = daoConfigMap.get(StatusBeforeRunInfoDao.class).clone();
        statusBeforeRunInfoConfig.initIdentityScope(type);

        unitTestLogPointConfig = daoConfigMap.get(UnitTestLogPointDao.class).clone();
        unitTestLogPointConfig.initIdentityScope(type);

        userDetailsConfig = daoConfigMap.get(UserDetailsDao.class).clone();
        userDetailsConfig.initIdentityScope(type);

        userLocalInfoConfig = daoConfigMap.get(UserLocalInfoDao.class).clone();
        userLocalInfoConfig.initIdentityScope(type);

        videoCacheConfig = daoConfigMap.get(VideoCacheDao.class).clone();
        videoCacheConfig.initIdentityScope(type);

        registerInfoConfig = daoConfigMap.get(RegisterInfoDao.class).clone();
        registerInfoConfig.initIdentityScope(type);

        discoverModelConfig = daoConfigMap.get(DiscoverModelDao.class).clone();
        discoverModelConfig.initIdentityScope(type);

        gradeInfoConfig = daoConfigMap.get(GradeInfoDao.class).clone();
        gradeInfoConfig.initIdentityScope(type);

        homeSortConfig = daoConfigMap.get(HomeSortDao.class).clone();
        homeSortConfig.initIdentityScope(type);

        runRecordEntityConfig = daoConfigMap.get(RunRecordEntityDao.class).clone();
        runRecordEntityConfig.initIdentityScope(type);

        schoolListInfoConfig = daoConfigMap.get(SchoolListInfoDao.class).clone();
        schoolListInfoConfig.initIdentityScope(type);

        schoolMessageInfoConfig = daoConfigMap.get(SchoolMessageInfoDao.class).clone();
        schoolMessageInfoConfig.initIdentityScope(type);

        topicEntityConfig = daoConfigMap.get(TopicEntityDao.class).clone();
        topicEntityConfig.initIdentityScope(type);

        studentLogSignRegionConfig = daoConfigMap.get(StudentLogSignRegionDao.class).clone();
        studentLogSignRegionConfig.initIdentityScope(type);

        uploadGradeTaskConfig = daoConfigMap.get(UploadGradeTaskDao.class).clone();
        uploadGradeTaskConfig.initIdentityScope(type);

        // DAOs are created only after all configs are ready. Each is bound to its own config clone
        // and to this session, so it reads and caches through that clone rather than the master's
        // shared entry.
        articleEntityDao = new ArticleEntityDao(articleConfig, this);
        baseEntityDao = new BaseEntityDao(baseEntityConfig, this);
        directionRunLogPointDao = new DirectionRunLogPointDao(directionRunLogPointConfig, this);
        gameRecordEntityDao = new GameRecordEntityDao(gameRecordEntityConfig, this);
        localDirectionRunRecordDao = new LocalDirectionRunRecordDao(localDirectionRunRecordConfig, this);
        locationResultDao = new LocationResultDao(locationResultConfig, this);
        questionModelDao = new QuestionModelDao(questionModelConfig, this);
        schoolAdResponseDao = new SchoolAdResponseDao(schoolAdResponseConfig, this);
        schoolMoreInfoDao = new SchoolMoreInfoDao(schoolMoreInfoConfig, this);
        searchHistoryDao = new SearchHistoryDao(searchHistoryConfig, this);
        sensorInfoDao = new SensorInfoDao(sensorInfoConfig, this);
        sportsTaskStudentDao = new SportsTaskStudentDao(sportsTaskStudentConfig, this);
        statusBeforeRunInfoDao = new StatusBeforeRunInfoDao(statusBeforeRunInfoConfig, this);
        unitTestLogPointDao = new UnitTestLogPointDao(unitTestLogPointConfig, this);
        userDetailsDao = new UserDetailsDao(userDetailsConfig, this);
        userLocalInfoDao = new UserLocalInfoDao(userLocalInfoConfig, this);
        videoCacheDao = new VideoCacheDao(videoCacheConfig, this);
        registerInfoDao = new RegisterInfoDao(registerInfoConfig, this);
        discoverModelDao = new DiscoverModelDao(discoverModelConfig, this);
        gradeInfoDao = new GradeInfoDao(gradeInfoConfig, this);
        homeSortDao = new HomeSortDao(homeSortConfig, this);
        runRecordEntityDao = new RunRecordEntityDao(runRecordEntityConfig, this);
        schoolListInfoDao = new SchoolListInfoDao(schoolListInfoConfig, this);
        schoolMessageInfoDao = new SchoolMessageInfoDao(schoolMessageInfoConfig, this);
        topicEntityDao = new TopicEntityDao(topicEntityConfig, this);
        studentLogSignRegionDao = new StudentLogSignRegionDao(studentLogSignRegionConfig, this);
        uploadGradeTaskDao = new UploadGradeTaskDao(uploadGradeTaskConfig, this);

        // Maps each entity class to its DAO inside the base session. Generic calls that take an
        // entity or an entity class can then find the right DAO by type. An entity class missing
        // here cannot go through those generic calls, though its DAO still works when called
        // directly.
        registerDao(ArticleEntity.class, articleEntityDao);
        registerDao(BaseEntity.class, baseEntityDao);
        registerDao(DirectionRunLogPoint.class, directionRunLogPointDao);
        registerDao(GameRecordEntity.class, gameRecordEntityDao);
        registerDao(LocalDirectionRunRecord.class, localDirectionRunRecordDao);
        registerDao(LocationResult.class, locationResultDao);
        registerDao(QuestionModel.class, questionModelDao);
        registerDao(SchoolAdResponse.class, schoolAdResponseDao);
        registerDao(SchoolMoreInfo.class, schoolMoreInfoDao);
        registerDao(SearchHistory.class, searchHistoryDao);
        registerDao(SensorInfo.class, sensorInfoDao);
        registerDao(SportsTaskStudent.class, sportsTaskStudentDao);
        registerDao(StatusBeforeRunInfo.class, statusBeforeRunInfoDao);
        registerDao(UnitTestLogPoint.class, unitTestLogPointDao);
        registerDao(UserDetails.class, userDetailsDao);
        registerDao(UserLocalInfo.class, userLocalInfoDao);
        registerDao(VideoCache.class, videoCacheDao);
        registerDao(RegisterInfo.class, registerInfoDao);
        registerDao(DiscoverModel.class, discoverModelDao);
        registerDao(GradeInfo.class, gradeInfoDao);
        registerDao(HomeSort.class, homeSortDao);
        registerDao(RunRecordEntity.class, runRecordEntityDao);
        registerDao(SchoolListInfo.class, schoolListInfoDao);
        registerDao(SchoolMessageInfo.class, schoolMessageInfoDao);
        registerDao(TopicEntity.class, topicEntityDao);
        registerDao(StudentLogSignRegion.class, studentLogSignRegionDao);
        // Registration order has no effect on lookups: the master's config map and this session's
        // entity map are both keyed by class.
        registerDao(UploadGradeTask.class, uploadGradeTaskDao);
    }
    
    /** Clears the identity scope of every DAO config. */
    public void clearDaoCaches(){
        articleConfig.clearIdentityScope();
        baseEntityConfig.clearIdentityScope();
        directionRunLogPointConfig.clearIdentityScope();
        gameRecordEntityConfig.clearIdentityScope();
        localDirectionRunRecordConfig.clearIdentityScope();
        locationResultConfig.clearIdentityScope();
        questionModelConfig.clearIdentityScope();
        schoolAdResponseConfig.clearIdentityScope();
        schoolMoreInfoConfig.clearIdentityScope();
        searchHistoryConfig.clearIdentityScope();
        sensorInfoConfig.clearIdentityScope();
        sportsTaskStudentConfig.clearIdentityScope();
        statusBeforeRunInfoConfig.clearIdentityScope();
        unitTestLogPointConfig.clearIdentityScope();
        userDetailsConfig.clearIdentityScope();
        userLocalInfoConfig.clearIdentityScope();
        videoCacheConfig.clearIdentityScope();
        registerInfoConfig.clearIdentityScope();
        discoverModelConfig.clearIdentityScope();
        gradeInfoConfig.clearIdentityScope();
        homeSortConfig.clearIdentityScope();
        runRecordEntityConfig.clearIdentityScope();
        schoolListInfoConfig.clearIdentityScope();
        schoolMessageInfoConfig.clearIdentityScope();
        topicEntityConfig.clearIdentityScope();
        studentLogSignRegionConfig.clearIdentityScope();
        uploadGradeTaskConfig.clearIdentityScope();
    }

    /**
     * The getters return the fields as they are, with no lazy creation. Repeated calls on one
     * session therefore return the same DAO, bound to that session's config clone.
     */
    public ArticleEntityDao getArticleEntityDao() {
        return articleEntityDao;
    }

    public BaseEntityDao getBaseEntityDao() {
        return baseEntityDao;
    }

    public DirectionRunLogPointDao getDirectionRunLogPointDao() {
        return directionRunLogPointDao;
    }

    public GameRecordEntityDao getGameRecordEntityDao() {
        return gameRecordEntityDao;
    }

    public LocalDirectionRunRecordDao getLocalDirectionRunRecordDao() {
        return localDirectionRunRecordDao;
    }

    public LocationResultDao getLocationResultDao() {
        return locationResultDao;
    }

    public QuestionModelDao getQuestionModelDao() {
        return questionModelDao;
    }

    /**
     * Each DAO's cache lasts as long as this session. Getting the DAO from a new session gives a
     * separate cache that does not see objects loaded here.
     */
    public SchoolAdResponseDao getSchoolAdResponseDao() {
        return schoolAdResponseDao;
    }


    public SearchHistoryDao getSearchHistoryDao() {
        return searchHistoryDao;
    }

    public SensorInfoDao getSensorInfoDao() {
        return sensorInfoDao;
    }

    public SportsTaskStudentDao getSportsTaskStudentDao() {
        return sportsTaskStudentDao;
    }

    public StatusBeforeRunInfoDao getStatusBeforeRunInfoDao() {
        return statusBeforeRunInfoDao;
    }

    public UnitTestLogPointDao getUnitTestLogPointDao() {
        return unitTestLogPointDao;
    }

    public UserDetailsDao getUserDetailsDao() {
        return userDetailsDao;
    }

    public UserLocalInfoDao getUserLocalInfoDao() {
        return userLocalInfoDao;
    }

    public VideoCacheDao getVideoCacheDao() {
        return videoCacheDao;
    }

    public RegisterInfoDao getRegisterInfoDao() {
        return registerInfoDao;
    }

    /**
     * gradeInfoDao caches through gradeInfoConfig, which clearDaoCaches empties along with the
     * rest.
     */
    public GradeInfoDao getGradeInfoDao() {
        return gradeInfoDao;
    }



    /**
     * homeSortDao was built and registered under HomeSort in the constructor, so generic session
     * calls on a HomeSort reach this same instance.
     */
    public HomeSortDao getHomeSortDao() {
        return homeSortDao;
    }
    public RunRecordEntityDao getRunRecordEntityDao() {
        return runRecordEntityDao;
    }
    public SchoolListInfoDao getSchoolListInfoDao() {
        return schoolListInfoDao;
    }
    public SchoolMessageInfoDao getSchoolMessageInfoDao() {
        return schoolMessageInfoDao;
    }
    /**
     * StudentLogSignRegion is registered in the constructor like the others, so this DAO and the
     * generic session calls for that entity share one cache.
     */
    public StudentLogSignRegionDao getStudentLogSignRegionDao() {
        return studentLogSignRegionDao;
    }

    /**
     * Returns the DAO for UploadGradeTask, the last of the tables registered. Its cache is cleared
     * by clearDaoCaches together with all the others.
     */
    public UploadGradeTaskDao getUploadGradeTaskDao() {
        return uploadGradeTaskDao;
    }
}
