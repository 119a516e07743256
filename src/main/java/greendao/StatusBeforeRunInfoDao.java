/*
 * Maps StatusBeforeRunInfo entities to rows of a three-column SQLite table keyed by user id, for
 * greenDAO's AbstractDao. createTable and dropTable manage the schema. bindValues writes an entity
 * into a prepared statement in bind indexes 1 to 3, and readEntity reads it back from cursor
 * offsets 0 to 2. Those indexes, the column order and the Property ordinals must stay aligned.
 * Because uid is a primitive long, every entity carries a key, and the row id of an insert is
 * written back into it.
 */
package greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.melvovan.special.entity.greendao.StatusBeforeRunInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "STATUS_BEFORE_RUN_INFO": the cached pre-run status of each user.
 */
public class StatusBeforeRunInfoDao extends AbstractDao<StatusBeforeRunInfo, Long> {

    public static final String TABLENAME = "STATUS_BEFORE_RUN_INFO";

    public static class Properties {
        /**
         * Ordinal 0 and the true flag make uid the primary key stored in "_id"; each ordinal must
         * equal the cursor offset that readEntity uses for that column.
         */
        public final static Property Uid = new Property(0, long.class, "uid", true, "_id");
        public final static Property StatusBeforeRun = new Property(1, String.class, "statusBeforeRun", false, "STATUS_BEFORE_RUN");
        public final static Property Timestamp = new Property(2, long.class, "timestamp", false, "TIMESTAMP");
    }

    public StatusBeforeRunInfoDao(DaoConfig config, AppDaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * With ifNotExists true the statement does nothing on an existing table instead of failing.
     * "_id INTEGER PRIMARY KEY" makes the column SQLite's rowid, which updateKeyAfterInsert relies
     * on. Only STATUS_BEFORE_RUN may hold NULL.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"STATUS_BEFORE_RUN_INFO\" (" +
                "\"_id\" INTEGER PRIMARY KEY NOT NULL," +
                "\"STATUS_BEFORE_RUN\" TEXT," +
                "\"TIMESTAMP\" INTEGER NOT NULL);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"STATUS_BEFORE_RUN_INFO\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, StatusBeforeRunInfo entity) {
        // Clearing first matters when the statement is reused: a null status leaves index 2
        // unbound, and without this it would keep the previous entity's string instead of becoming
        // NULL.
        stmt.clearBindings();
        stmt.bindLong(1, entity.uid);
        String statusBeforeRun = entity.statusBeforeRun;
        if (statusBeforeRun != null) {
            stmt.bindString(2, statusBeforeRun);
        }
        stmt.bindLong(3, entity.timestamp);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, StatusBeforeRunInfo entity) {
        // Wraps the raw Android statement so both overloads bind through the one method above.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset lets the same reader work when this table's columns start partway through a
        // wider cursor row.
        return cursor.getLong(offset + 0);
    }

    @Override
    public StatusBeforeRunInfo readEntity(Cursor cursor, int offset) {
        StatusBeforeRunInfo entity = new StatusBeforeRunInfo();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, StatusBeforeRunInfo entity, int offset) {
        entity.uid = cursor.getLong(offset + 0);
        // The isNull check turns a NULL column back into a null field, mirroring the unbound index
        // 2 in bindValues.
        entity.statusBeforeRun = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.timestamp = cursor.getLong(offset + 2);
    }

    @Override
    protected final Long updateKeyAfterInsert(StatusBeforeRunInfo entity, long rowId) {
        // Since "_id" is the rowid, the insert's row id is the key. If uid was set before the
        // insert, SQLite stores that value as the rowid, so rowId equals it and this write-back
        // changes nothing.
        entity.uid = rowId;
        return rowId;
    }

    @Override
    public Long getKey(StatusBeforeRunInfo entity) {
        // The long cast followed by the Long cast boxes the primitive uid; a null entity gives a
        // null key.
        return entity != null ? (Long) (long) entity.uid : null;
    }

    @Override
    public boolean hasKey(StatusBeforeRunInfo entity) {
        // Calling this throws for every entity. The key is a primitive long, so there is no "no
        // key yet" state to report.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
