/*
 * Keeps one SchoolListInfo per user in SCHOOL_LIST_INFO for the greenDAO AbstractDao base. The uid
 * itself is the primary key, so the table holds at most one row per uid. The list is stored as a
 * single TEXT value next to a cache_time number, and bindValues and readEntity move the three
 * columns in the order fixed by Properties.
 */
package greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.melvovan.special.entity.response.SchoolListInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SCHOOL_LIST_INFO": the cached school list of each user.
 */
public class SchoolListInfoDao extends AbstractDao<SchoolListInfo, Long> {

    public static final String TABLENAME = "SCHOOL_LIST_INFO";

    /**
     * Uid has ordinal 0 and is stored in _id; the ordinals 1 and 2 map to bind indexes 2 and 3.
     */
    public static class Properties {
        public final static Property Uid = new Property(0, long.class, "uid", true, "_id");
        public final static Property SchoolListInfo = new Property(1, String.class, "schoolListInfo", false, "SCHOOL_LIST_INFO");
        public final static Property Cache_time = new Property(2, long.class, "cache_time", false, "CACHE_TIME");
    }

    public SchoolListInfoDao(DaoConfig config, AppDaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id is NOT NULL and is the rowid, so every row carries a uid, and a second row with the
        // same uid collides with the first.
        db.execSQL("CREATE TABLE " + constraint + "\"SCHOOL_LIST_INFO\" (" +
                "\"_id\" INTEGER PRIMARY KEY NOT NULL," +
                "\"SCHOOL_LIST_INFO\" TEXT," +
                "\"CACHE_TIME\" INTEGER NOT NULL);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SCHOOL_LIST_INFO\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SchoolListInfo entity) {
        stmt.clearBindings();
        // uid is a primitive and is always bound, so SQLite never chooses the key for these rows.
        stmt.bindLong(1, entity.uid);
        String schoolListInfo = entity.schoolListInfo;
        if (schoolListInfo != null) {
            stmt.bindString(2, schoolListInfo);
        }
        stmt.bindLong(3, entity.cache_time);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SchoolListInfo entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // No isNull check is needed, because the key column is NOT NULL.
        return cursor.getLong(offset + 0);
    }

    @Override
    public SchoolListInfo readEntity(Cursor cursor, int offset) {
        SchoolListInfo entity = new SchoolListInfo();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SchoolListInfo entity, int offset) {
        entity.uid = cursor.getLong(offset + 0);
        entity.schoolListInfo = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.cache_time = cursor.getLong(offset + 2);
    }

    @Override
    protected final Long updateKeyAfterInsert(SchoolListInfo entity, long rowId) {
        // The rowid returned equals the uid that was bound as _id, so this assignment leaves uid
        // unchanged; for example, inserting uid 42 gives rowId 42.
        entity.uid = rowId;
        return rowId;
    }

    @Override
    public Long getKey(SchoolListInfo entity) {
        // Boxes the primitive uid, so any non-null entity has a key, even one whose uid is 0.
        return entity != null ? (Long) (long) entity.uid : null;
    }

    @Override
    public boolean hasKey(SchoolListInfo entity) {
        // Always throws, because a primitive key has no unset state to test.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
