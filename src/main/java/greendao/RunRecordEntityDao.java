/*
 * Maps RunRecordEntity objects to a 13-column table through greenDAO, using the primitive long id
 * as the _id key, so every entity carries its own key and the table never assigns one. bindValues
 * always binds the id and numeric fields but binds the four String fields only when they are
 * non-null, and readEntity reads them back at matching offsets. Because _id is an INTEGER PRIMARY
 * KEY, a plain insert of an id that is already present violates the primary key instead of adding
 * a row. hasKey is unsupported.
 */
package greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.melvovan.special.entity.response.RunRecordEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "RUN_RECORD_ENTITY": the user's uploaded runs, cached for use offline.
 */
public class RunRecordEntityDao extends AbstractDao<RunRecordEntity, Long> {

    public static final String TABLENAME = "RUN_RECORD_ENTITY";

    /**
     * Ordinals fix the column order used by createTable, the bind indexes and the cursor offsets.
     */
    public static class Properties {
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property Game_id = new Property(1, long.class, "game_id", false, "GAME_ID");
        public final static Property Type = new Property(2, int.class, "type", false, "TYPE");
        public final static Property Start_time = new Property(3, long.class, "start_time", false, "START_TIME");
        public final static Property End_time = new Property(4, long.class, "end_time", false, "END_TIME");
        public final static Property Time_type = new Property(5, int.class, "time_type", false, "TIME_TYPE");
        public final static Property Distance = new Property(6, float.class, "distance", false, "DISTANCE");
        public final static Property Original_distance = new Property(7, String.class, "original_distance", false, "ORIGINAL_DISTANCE");
        public final static Property Title = new Property(8, String.class, "title", false, "TITLE");
        public final static Property Cover = new Property(9, String.class, "cover", false, "COVER");
        public final static Property Tag = new Property(10, String.class, "tag", false, "TAG");
        public final static Property Record_status = new Property(11, int.class, "record_status", false, "RECORD_STATUS");
        public final static Property Uid = new Property(12, long.class, "uid", false, "UID");
    }

    public RunRecordEntityDao(DaoConfig config, AppDaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id is INTEGER PRIMARY KEY NOT NULL, which in SQLite is the rowid, and it receives the
        // entity's id unchanged.
        db.execSQL("CREATE TABLE " + constraint + "\"RUN_RECORD_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY NOT NULL," +
                "\"GAME_ID\" INTEGER NOT NULL," +
                "\"TYPE\" INTEGER NOT NULL," +
                "\"START_TIME\" INTEGER NOT NULL," +
                "\"END_TIME\" INTEGER NOT NULL," +
                "\"TIME_TYPE\" INTEGER NOT NULL," +
                "\"DISTANCE\" REAL NOT NULL," +
                "\"ORIGINAL_DISTANCE\" TEXT," +
                "\"TITLE\" TEXT," +
                "\"COVER\" TEXT," +
                "\"TAG\" TEXT," +
                "\"RECORD_STATUS\" INTEGER NOT NULL," +
                "\"UID\" INTEGER NOT NULL);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RUN_RECORD_ENTITY\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, RunRecordEntity entity) {
        // Clearing first makes each skipped null String bind as NULL instead of a stale value.
        stmt.clearBindings();
        // The id is bound even when it is 0, so an entity whose id was never set is inserted with
        // key 0.
        stmt.bindLong(1, entity.id);
        stmt.bindLong(2, entity.game_id);
        stmt.bindLong(3, entity.type);
        stmt.bindLong(4, entity.start_time);
        stmt.bindLong(5, entity.end_time);
        stmt.bindLong(6, entity.time_type);
        // The float distance is widened to double for the REAL column; original_distance is kept
        // separately as TEXT.
        stmt.bindDouble(7, entity.distance);
        String original_distance = entity.original_distance;
        if (original_distance != null) {
            stmt.bindString(8, original_distance);
        }
        String title = entity.title;
        if (title != null) {
            stmt.bindString(9, title);
        }
        String cover = entity.cover;
        if (cover != null) {
            stmt.bindString(10, cover);
        }
        String tag = entity.tag;
        if (tag != null) {
            stmt.bindString(11, tag);
        }
        stmt.bindLong(12, entity.record_status);
        stmt.bindLong(13, entity.uid);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, RunRecordEntity entity) {
        // Wraps the platform statement so that both overloads share the same binding code.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key column is NOT NULL, so it is read without an isNull check.
        return cursor.getLong(offset + 0);
    }

    @Override
    public RunRecordEntity readEntity(Cursor cursor, int offset) {
        RunRecordEntity entity = new RunRecordEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, RunRecordEntity entity, int offset) {
        // Values come from offset plus ordinal; with offset 0, uid is column 12.
        entity.id = cursor.getLong(offset + 0);
        entity.game_id = cursor.getLong(offset + 1);
        entity.type = cursor.getInt(offset + 2);
        entity.start_time = cursor.getLong(offset + 3);
        entity.end_time = cursor.getLong(offset + 4);
        entity.time_type = cursor.getInt(offset + 5);
        // getFloat narrows the REAL value back to the float field.
        entity.distance = cursor.getFloat(offset + 6);
        entity.original_distance = cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7);
        entity.title = cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8);
        entity.cover = cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9);
        entity.tag = cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10);
        entity.record_status = cursor.getInt(offset + 11);
        entity.uid = cursor.getLong(offset + 12);
    }

    @Override
    protected final Long updateKeyAfterInsert(RunRecordEntity entity, long rowId) {
        // The rowid equals the id that was bound to _id, so an entity inserted with id 55 keeps
        // 55.
        entity.id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(RunRecordEntity entity) {
        // Boxes the primitive id into a Long; a null entity gives null.
        return entity != null ? (Long) (long) entity.id : null;
    }

    @Override
    public boolean hasKey(RunRecordEntity entity) {
        // Throws for every entity, because a primitive id is never absent.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
