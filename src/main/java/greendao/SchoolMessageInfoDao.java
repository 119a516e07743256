/*
 * Caches one SchoolMessageInfo per user in SCHOOL_MESSAGE_INFO, keyed by uid, for the greenDAO
 * AbstractDao base. The messages are held as one nullable TEXT value, and cache_time is stored
 * beside them. bindValues writes the three columns in the order set by Properties, and readEntity
 * reads them back at the same positions relative to the cursor offset.
 */
package greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.melvovan.special.entity.response.SchoolMessageInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SCHOOL_MESSAGE_INFO": the cached school messages of each user.
 */
public class SchoolMessageInfoDao extends AbstractDao<SchoolMessageInfo, Long> {

    public static final String TABLENAME = "SCHOOL_MESSAGE_INFO";

    public static class Properties {
        /**
         * The key property is the primitive uid in column _id, so a user maps to exactly one row.
         */
        public final static Property Uid = new Property(0, long.class, "uid", true, "_id");
        public final static Property SchoolMessage = new Property(1, String.class, "schoolMessage", false, "SCHOOL_MESSAGE");
        public final static Property Cache_time = new Property(2, long.class, "cache_time", false, "CACHE_TIME");
    }

    public SchoolMessageInfoDao(DaoConfig config, AppDaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The INTEGER PRIMARY KEY NOT NULL key makes uid the rowid itself; CACHE_TIME is also NOT
        // NULL because its field is a primitive.
        db.execSQL("CREATE TABLE " + constraint + "\"SCHOOL_MESSAGE_INFO\" (" +
                "\"_id\" INTEGER PRIMARY KEY NOT NULL," +
                "\"SCHOOL_MESSAGE\" TEXT," +
                "\"CACHE_TIME\" INTEGER NOT NULL);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SCHOOL_MESSAGE_INFO\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SchoolMessageInfo entity) {
        // Clearing first makes a null schoolMessage, which is skipped below, land as NULL rather
        // than as a value left over from an earlier row.
        stmt.clearBindings();
        stmt.bindLong(1, entity.uid);
        String schoolMessage = entity.schoolMessage;
        if (schoolMessage != null) {
            stmt.bindString(2, schoolMessage);
        }
        stmt.bindLong(3, entity.cache_time);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SchoolMessageInfo entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key without a null check, which relies on the NOT NULL constraint on _id.
        return cursor.getLong(offset + 0);
    }

    @Override
    public SchoolMessageInfo readEntity(Cursor cursor, int offset) {
        SchoolMessageInfo entity = new SchoolMessageInfo();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SchoolMessageInfo entity, int offset) {
        entity.uid = cursor.getLong(offset + 0);
        // A NULL SCHOOL_MESSAGE becomes a null field, and the primitive columns around it are read
        // directly.
        entity.schoolMessage = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.cache_time = cursor.getLong(offset + 2);
    }

    @Override
    protected final Long updateKeyAfterInsert(SchoolMessageInfo entity, long rowId) {
        // The rowid reported after an insert is the bound uid, so uid keeps the same value.
        entity.uid = rowId;
        return rowId;
    }

    @Override
    public Long getKey(SchoolMessageInfo entity) {
        // Boxes uid for the base class; the result is null only when the entity itself is null.
        return entity != null ? (Long) (long) entity.uid : null;
    }

    @Override
    public boolean hasKey(SchoolMessageInfo entity) {
        // Always throws; getKey is the way to read this entity's key.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
