/*
 * Stores SchoolMoreInfo rows in SCHOOL_MORE_INFO for the greenDAO AbstractDao base, using the
 * primitive uid as the primary key, so each uid owns a single row. Each row holds a TEXT data
 * value and an api_name beside two numbers, timestamp and cache_time. bindValues, readEntity and
 * createTable all follow the column order given by the Properties ordinals, so a change to one of
 * them must be mirrored in the others.
 */
package greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.melvovan.special.entity.greendao.SchoolMoreInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SCHOOL_MORE_INFO".
 */
public class SchoolMoreInfoDao extends AbstractDao<SchoolMoreInfo, Long> {

    public static final String TABLENAME = "SCHOOL_MORE_INFO";

    public static class Properties {
        /**
         * Ordinals 0 to 4 give cursor offsets offset+0 to offset+4 and bind indexes 1 to 5; for
         * example, Timestamp has ordinal 3 and is bound at 4.
         */
        public final static Property Uid = new Property(0, long.class, "uid", true, "_id");
        public final static Property Data = new Property(1, String.class, "data", false, "DATA");
        public final static Property Api_name = new Property(2, String.class, "api_name", false, "API_NAME");
        public final static Property Timestamp = new Property(3, long.class, "timestamp", false, "TIMESTAMP");
        public final static Property Cache_time = new Property(4, long.class, "cache_time", false, "CACHE_TIME");
    }

    public SchoolMoreInfoDao(DaoConfig config, AppDaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // DATA and API_NAME accept NULL, while TIMESTAMP and CACHE_TIME are NOT NULL, matching
        // their primitive long fields.
        db.execSQL("CREATE TABLE " + constraint + "\"SCHOOL_MORE_INFO\" (" +
                "\"_id\" INTEGER PRIMARY KEY NOT NULL," +
                "\"DATA\" TEXT," +
                "\"API_NAME\" TEXT," +
                "\"TIMESTAMP\" INTEGER NOT NULL," +
                "\"CACHE_TIME\" INTEGER NOT NULL);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SCHOOL_MORE_INFO\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SchoolMoreInfo entity) {
        // Resets every parameter so that the two optional strings default to NULL when they are
        // skipped.
        stmt.clearBindings();
        stmt.bindLong(1, entity.uid);
        String data = entity.data;
        if (data != null) {
            stmt.bindString(2, data);
        }
        // api_name is bound at index 3 only when it is set; a null stays NULL in the row.
        String api_name = entity.api_name;
        if (api_name != null) {
            stmt.bindString(3, api_name);
        }
        // Both numbers are always written, including a value of 0, since a primitive has no absent
        // state.
        stmt.bindLong(4, entity.timestamp);
        stmt.bindLong(5, entity.cache_time);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SchoolMoreInfo entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // _id is NOT NULL, so the key is read without an isNull check.
        return cursor.getLong(offset + 0);
    }

    @Override
    public SchoolMoreInfo readEntity(Cursor cursor, int offset) {
        SchoolMoreInfo entity = new SchoolMoreInfo();
        readEntity(cursor, entity, offset);
        return entity;
    }

    /**
     * Fills a given entity from the cursor, starting at offset; the two TEXT columns keep NULL as
     * a null field, and the others are read directly.
     */
    @Override
    public void readEntity(Cursor cursor, SchoolMoreInfo entity, int offset) {
        entity.uid = cursor.getLong(offset + 0);
        entity.data = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.api_name = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.timestamp = cursor.getLong(offset + 3);
        entity.cache_time = cursor.getLong(offset + 4);
    }

    @Override
    protected final Long updateKeyAfterInsert(SchoolMoreInfo entity, long rowId) {
        // Because uid is bound as _id, the rowId passed here is that same uid.
        entity.uid = rowId;
        return rowId;
    }

    @Override
    public Long getKey(SchoolMoreInfo entity) {
        // Boxes uid; only a null entity yields a null key.
        return entity != null ? (Long) (long) entity.uid : null;
    }

    @Override
    public boolean hasKey(SchoolMoreInfo entity) {
        // Always throws, because a primitive uid is never unset.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
