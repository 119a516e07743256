/*
 * Maps StudentLogSignRegion objects to rows of the STUDENT_LOG_SIGN_REGION SQLite table for
 * greenDAO's AbstractDao, which routes every read and write through the overrides here.
 * createTable builds the table and a five-column unique index. bindValues copies an entity into a
 * prepared insert or update statement, and readEntity and readKey copy a cursor row back. The
 * Properties ordinals, the bind indexes (ordinal + 1) and the cursor columns (offset + ordinal)
 * must keep the CREATE TABLE column order, so adding or moving a field means editing all of them
 * together.
 */
package greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.melvovan.special.entity.StudentLogSignRegion;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class StudentLogSignRegionDao extends AbstractDao<StudentLogSignRegion, Long> {

    public static final String TABLENAME = "STUDENT_LOG_SIGN_REGION";

    /**
     * Column descriptors for building queries: the first argument is the column position, the
     * boolean marks the primary key and the last string is the SQL column name. The id is a boxed
     * Long so it can be null before the first insert, while the other numeric fields are
     * primitives matching NOT NULL columns.
     */
    public static class Properties {
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property site_id = new Property(1, long.class, "site_id", false, "SITE_ID");
        public final static Property game_id = new Property(2, long.class, "game_id", false, "GAME_ID");
        public final static Property uid = new Property(3, long.class, "uid", false, "UID");
        public final static Property sign_id = new Property(4, long.class, "sign_id", false, "SIGN_ID");
        public final static Property signin_site = new Property(5, String.class, "signin_site", false, "SIGNIN_SITE");
        public final static Property signin_range = new Property(6, int.class, "signin_range", false, "SIGNIN_RANGE");
        public final static Property signin_latitude = new Property(7, float.class, "signin_latitude", false, "SIGNIN_LATITUDE");
        public final static Property signin_longitude = new Property(8, float.class, "signin_longitude", false, "SIGNIN_LONGITUDE");
        public final static Property is_logged = new Property(9, int.class, "is_logged", false, "IS_LOGGED");
        public final static Property date = new Property(10, String.class, "date", false, "DATE");
        public final static Property is_school_site = new Property(11, int.class, "is_school_site", false, "IS_SCHOOL_SITE");
        public final static Property signin_time = new Property(12, String.class, "signin_time", false, "SIGNIN_TIME");
        public final static Property distance = new Property(13, float.class, "distance", false, "DISTANCE");
    }

    public StudentLogSignRegionDao(DaoConfig config, AppDaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true both statements gain IF NOT EXISTS, so running them on a database
        // that already has the table and index does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"STUDENT_LOG_SIGN_REGION\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"SITE_ID\" INTEGER NOT NULL ," + // 1: site_id
                "\"GAME_ID\" INTEGER NOT NULL ," + // 2: game_id
                "\"UID\" INTEGER NOT NULL ," + // 3: uid
                "\"SIGN_ID\" INTEGER NOT NULL ," + // 4: sign_id
                "\"SIGNIN_SITE\" TEXT," + // 5: signin_site
                "\"SIGNIN_RANGE\" INTEGER NOT NULL ," + // 6: signin_range
                "\"SIGNIN_LATITUDE\" REAL NOT NULL ," + // 7: signin_latitude
                "\"SIGNIN_LONGITUDE\" REAL NOT NULL ," + // 8: signin_longitude
                "\"IS_LOGGED\" INTEGER NOT NULL ," + // 9: is_logged
                "\"DATE\" TEXT," + // 10: date
                "\"IS_SCHOOL_SITE\" INTEGER NOT NULL ," + // 11: is_school_site
                "\"SIGNIN_TIME\" TEXT," + // 12: signin_time
                "\"DISTANCE\" REAL NOT NULL );"); // 13: distance
        // Rows must be unique on site, sign, user, sign-in site and school-site flag together.
        // SQLite treats NULLs as distinct in a unique index, so two rows alike in all five except
        // that both have a null SIGNIN_SITE are both accepted, while the same text in SIGNIN_SITE
        // makes the second insert fail with a constraint error.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_STUDENT_LOG_SIGN_REGION_SITE_ID_SIGN_ID_UID_SIGNIN_SITE_IS_SCHOOL_SITE ON STUDENT_LOG_SIGN_REGION" +
                " (\"SITE_ID\" ASC,\"SIGN_ID\" ASC,\"UID\" ASC,\"SIGNIN_SITE\" ASC,\"IS_SCHOOL_SITE\" ASC);");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, StudentLogSignRegion entity) {
        // The statement is reused between calls; clearing first makes each parameter skipped below
        // (a null id or string) bind as SQL NULL instead of keeping the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves parameter 1 as NULL, and SQLite then picks the row id for the INTEGER
        // PRIMARY KEY column, normally one more than the largest id present.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getSite_id());
        stmt.bindLong(3, entity.getGame_id());
        stmt.bindLong(4, entity.getUid());
        stmt.bindLong(5, entity.getSign_id());

        String signin_site = entity.getSignin_site();
        if (signin_site != null) {
            stmt.bindString(6, signin_site);
        }
        stmt.bindLong(7, entity.getSignin_range());
        // The float coordinates are widened to double for the REAL column, and readEntity narrows
        // them back with getFloat, so each value comes back as the same float.
        stmt.bindDouble(8, entity.getSignin_latitude());
        stmt.bindDouble(9, entity.getSignin_longitude());
        stmt.bindLong(10, entity.getIs_logged());

        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(11, date);
        }
        stmt.bindLong(12, entity.getIs_school_site());

        String signin_time = entity.getSignin_time();
        if (signin_time != null) {
            stmt.bindString(13, signin_time);
        }
        stmt.bindDouble(14, entity.getDistance());
    }

    /**
     * Same binding as the DatabaseStatement overload, for a raw Android SQLiteStatement; both must
     * list the same parameters in the same order.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, StudentLogSignRegion entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getSite_id());
        stmt.bindLong(3, entity.getGame_id());
        stmt.bindLong(4, entity.getUid());
        stmt.bindLong(5, entity.getSign_id());

        String signin_site = entity.getSignin_site();
        if (signin_site != null) {
            stmt.bindString(6, signin_site);
        }
        stmt.bindLong(7, entity.getSignin_range());
        stmt.bindDouble(8, entity.getSignin_latitude());
        stmt.bindDouble(9, entity.getSignin_longitude());
        stmt.bindLong(10, entity.getIs_logged());

        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(11, date);
        }
        stmt.bindLong(12, entity.getIs_school_site());

        String signin_time = entity.getSignin_time();
        if (signin_time != null) {
            stmt.bindString(13, signin_time);
        }
        stmt.bindDouble(14, entity.getDistance());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset lets this DAO read its columns from the middle of a wider row, as in a join,
        // where this table's columns start at position offset.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public StudentLogSignRegion readEntity(Cursor cursor, int offset) {
        // Nullable columns (id and the three strings) are checked with isNull first; NOT NULL
        // numeric columns are read directly. Example: with offset 3, signin_range comes from
        // cursor column 9.
        StudentLogSignRegion entity = new StudentLogSignRegion(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getLong(offset + 1), // site_id
                cursor.getLong(offset + 2), // game_id
                cursor.getLong(offset + 3), // uid
                cursor.getLong(offset + 4), // sign_id
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // signin_site
                cursor.getInt(offset + 6), // signin_range
                cursor.getFloat(offset + 7), // signin_latitude
                cursor.getFloat(offset + 8), // signin_longitude
                cursor.getInt(offset + 9), // is_logged
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // date
                cursor.getInt(offset + 11), // is_school_site
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // signin_time
                cursor.getFloat(offset + 13) // distance
        );
        return entity;
    }

    @Override
    protected final Long updateKeyAfterInsert(StudentLogSignRegion entity, long rowId) {
        // Puts the SQLite row id on the entity as its key: an entity inserted with a null id that
        // SQLite stores as row 7 ends with id 7, and 7 is returned to AbstractDao.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(StudentLogSignRegion entity) {
        // A null entity yields a null key rather than an exception.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public void readEntity(Cursor cursor, StudentLogSignRegion entity, int offset) {
        // Refreshes an existing instance in place with the same column mapping and null checks as
        // the constructor-based readEntity; the two must change together.
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.site_id = cursor.getLong(offset + 1);
        entity.game_id = cursor.getLong(offset + 2);
        entity.uid = cursor.getLong(offset + 3);
        entity.sign_id = cursor.getLong(offset + 4);
        entity.signin_site = cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5);
        entity.signin_range = cursor.getInt(offset + 6);
        entity.signin_latitude = cursor.getFloat(offset + 7);
        entity.signin_longitude = cursor.getFloat(offset + 8);
        entity.is_logged = cursor.getInt(offset + 9);
        entity.date = cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10);
        entity.is_school_site = cursor.getInt(offset + 11);
        entity.signin_time = cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12);
        entity.distance = cursor.getFloat(offset + 13);
    }

    @Override
    public boolean hasKey(StudentLogSignRegion entity) {
        return entity.id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao write into instances of this entity, such as the key set
        // in updateKeyAfterInsert.
        return true;
    }

}
