/*
 * Defines the greenDAO schema, at version 1, for the app's entity tables. createAllTables asks
 * each DAO to create its own table. The constructor registers every DAO class, so the base class
 * keeps one config per class in daoConfigMap. newSession passes that map to an AppDaoSession,
 * which builds the working DAOs from it. CreateTablesOpenHelper runs table creation when the
 * database is first opened. A new DAO has to be added to createAllTables, to the constructor and
 * to AppDaoSession before it can be used.
 */
package greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class AppDaoMaster extends AbstractDaoMaster {

    /**
     * Creates underlying database table using DAOs.
     */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // Each call creates one table, and ifNotExists is passed unchanged to every DAO. The call
        // order only sets the order in which the tables are created.
        ArticleEntityDao.createTable(db, ifNotExists);
        BaseEntityDao.createTable(db, ifNotExists);
        DirectionRunLogPointDao.createTable(db, ifNotExists);
        GameRecordEntityDao.createTable(db, ifNotExists);
        LocalDirectionRunRecordDao.createTable(db, ifNotExists);
        LocationResultDao.createTable(db, ifNotExists);
        QuestionModelDao.createTable(db, ifNotExists);
        SchoolAdResponseDao.createTable(db, ifNotExists);
        SchoolMoreInfoDao.createTable(db, ifNotExists);
        SearchHistoryDao.createTable(db, ifNotExists);
        SensorInfoDao.createTable(db, ifNotExists);
        SportsTaskStudentDao.createTable(db, ifNotExists);
        StatusBeforeRunInfoDao.createTable(db, ifNotExists);
        UnitTestLogPointDao.createTable(db, ifNotExists);
        UserDetailsDao.createTable(db, ifNotExists);
        UserLocalInfoDao.createTable(db, ifNotExists);
        VideoCacheDao.createTable(db, ifNotExists);
        RegisterInfoDao.createTable(db, ifNotExists);
        DiscoverModelDao.createTable(db, ifNotExists);
        GradeInfoDao.createTable(db, ifNotExists);
        HomeSortDao.createTable(db, ifNotExists);
        RunRecordEntityDao.createTable(db, ifNotExists);
        SchoolListInfoDao.createTable(db, ifNotExists);
        SchoolMessageInfoDao.createTable(db, ifNotExists);
        TopicEntityDao.createTable(db, ifNotExists);
        StudentLogSignRegionDao.createTable(db, ifNotExists);
        UploadGradeTaskDao.createTable(db,ifNotExists);
    }

    public AppDaoMaster(Database db) {
        // The 1 is the schema version, and it must match the version CreateTablesOpenHelper passes
        // to its superclass. Android runs onCreate only for a new database. A table added later
        // therefore reaches an existing install only if this version is raised and an upgrade step
        // creates that table.
        super(db, 1);
        // Registration fills daoConfigMap, keyed by DAO class. AppDaoSession looks up every one of
        // these classes in that map, so leaving one out here makes session construction fail.
        registerDaoClass(ArticleEntityDao.class);
        registerDaoClass(BaseEntityDao.class);
        registerDaoClass(DirectionRunLogPointDao.class);
        registerDaoClass(GameRecordEntityDao.class);
        registerDaoClass(LocalDirectionRunRecordDao.class);
        registerDaoClass(LocationResultDao.class);
        registerDaoClass(QuestionModelDao.class);
        registerDaoClass(SchoolAdResponseDao.class);
        registerDaoClass(SchoolMoreInfoDao.class);
        registerDaoClass(SearchHistoryDao.class);
        registerDaoClass(SensorInfoDao.class);
        registerDaoClass(SportsTaskStudentDao.class);
        registerDaoClass(StatusBeforeRunInfoDao.class);
        registerDaoClass(UnitTestLogPointDao.class);
        registerDaoClass(UserDetailsDao.class);
        registerDaoClass(UserLocalInfoDao.class);
        registerDaoClass(VideoCacheDao.class);
        registerDaoClass(RegisterInfoDao.class);
        registerDaoClass(DiscoverModelDao.class);
        registerDaoClass(GradeInfoDao.class);
        registerDaoClass(HomeSortDao.class);
        registerDaoClass(RunRecordEntityDao.class);
        registerDaoClass(SchoolListInfoDao.class);
        registerDaoClass(SchoolMessageInfoDao.class);
        registerDaoClass(TopicEntityDao.class);
        registerDaoClass(StudentLogSignRegionDao.class);
        registerDaoClass(UploadGradeTaskDao.class);
    }

    @Override
    public AppDaoSession newSession() {
        // Uses the Session identity scope. Within the returned session, loading the same row key
        // twice gives back the same cached object instead of a second copy.
        return new AppDaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public AppDaoSession newSession(IdentityScopeType type) {
        // Lets the caller choose the caching mode, for example IdentityScopeType.None, where every
        // load builds a new entity object.
        return new AppDaoSession(db, type, daoConfigMap);
    }

    public static abstract class CreateTablesOpenHelper extends DatabaseOpenHelper {
        public CreateTablesOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, 1);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version 1");
            // Passes false because onCreate runs only when the database file has just been
            // created, so none of these tables can exist yet.
            createAllTables(db, false);
        }
    }

}
