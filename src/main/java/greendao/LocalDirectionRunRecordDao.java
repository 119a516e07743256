/*
 * Maps LocalDirectionRunRecord objects to and from rows of a 21-column SQLite table through
 * greenDAO's AbstractDao, with the long startTime field used as the row key. createTable and
 * dropTable manage the schema, bindValues copies an entity's fields into a prepared statement, and
 * readEntity copies them back from a cursor. The Properties ordinals, the column order in
 * createTable, the bind indexes (ordinal plus one) and the cursor offsets (offset plus ordinal)
 * all follow one sequence, so a column that is added or moved must change in all four places.
 * Because the key is a primitive, an entity always carries a key and hasKey is not supported.
 */
package greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.melvovan.special.entity.greendao.LocalDirectionRunRecord;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "LOCAL_DIRECTION_RUN_RECORD": runs kept on the device until they are uploaded,
 * keyed by their start time.
 */
public class LocalDirectionRunRecordDao extends AbstractDao<LocalDirectionRunRecord, Long> {

    /**
     * Table name used by queries built on this DAO; it must match the quoted name in createTable
     * and dropTable.
     */
    public static final String TABLENAME = "LOCAL_DIRECTION_RUN_RECORD";

    /**
     * Column descriptors for query building: each ordinal is the column's position in the table
     * and in a cursor row, and the last argument is the SQL column name. Only StartTime is flagged
     * as the primary key, and it maps to _id.
     */
    public static class Properties {
        /**
         * startTime is stored in _id, so two records with the same start time share one key and
         * cannot both be inserted as new rows.
         */
        public final static Property StartTime = new Property(0, long.class, "startTime", true, "_id");
        public final static Property SchoolId = new Property(1, long.class, "schoolId", false, "SCHOOL_ID");
        public final static Property RunZoneId = new Property(2, long.class, "runZoneId", false, "RUN_ZONE_ID");
        public final static Property EndTime = new Property(3, long.class, "endTime", false, "END_TIME");
        public final static Property Distance = new Property(4, float.class, "distance", false, "DISTANCE");
        public final static Property FileName = new Property(5, String.class, "fileName", false, "FILE_NAME");
        public final static Property TermId = new Property(6, long.class, "termId", false, "TERM_ID");
        public final static Property UsedTime = new Property(7, long.class, "usedTime", false, "USED_TIME");
        public final static Property LogPoints = new Property(8, String.class, "logPoints", false, "LOG_POINTS");
        public final static Property Uid = new Property(9, long.class, "uid", false, "UID");
        public final static Property IsUpload = new Property(10, int.class, "isUpload", false, "IS_UPLOAD");
        public final static Property RunZoneName = new Property(11, String.class, "runZoneName", false, "RUN_ZONE_NAME");
        public final static Property Step_num = new Property(12, int.class, "step_num", false, "STEP_NUM");
        public final static Property Type = new Property(13, int.class, "type", false, "TYPE");
        public final static Property PerStep = new Property(14, String.class, "perStep", false, "PER_STEP");
        public final static Property Is_running_area_valid = new Property(15, boolean.class, "is_running_area_valid", false, "IS_RUNNING_AREA_VALID");
        public final static Property ValidLatLngCount = new Property(16, int.class, "validLatLngCount", false, "VALID_LAT_LNG_COUNT");
        public final static Property TotalLatLngCount = new Property(17, int.class, "totalLatLngCount", false, "TOTAL_LAT_LNG_COUNT");
        public final static Property Path = new Property(18, String.class, "path", false, "PATH");
        public final static Property Sensor_path = new Property(19, String.class, "sensor_path", false, "SENSOR_PATH");
        public final static Property Record_str = new Property(20, String.class, "record_str", false, "RECORD_STR");
    }

    public LocalDirectionRunRecordDao(DaoConfig config, AppDaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Primitive fields get NOT NULL columns, String fields get nullable TEXT columns, and the
     * boolean is stored in an INTEGER column. With ifNotExists true the statement does nothing
     * when the table is already present; with false it fails in that case.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id is INTEGER PRIMARY KEY, so in SQLite it is the rowid itself, and the bound startTime
        // becomes the rowid.
        db.execSQL("CREATE TABLE " + constraint + "\"LOCAL_DIRECTION_RUN_RECORD\" (" +
                "\"_id\" INTEGER PRIMARY KEY NOT NULL," +
                "\"SCHOOL_ID\" INTEGER NOT NULL," +
                "\"RUN_ZONE_ID\" INTEGER NOT NULL," +
                "\"END_TIME\" INTEGER NOT NULL," +
                "\"DISTANCE\" REAL NOT NULL," +
                "\"FILE_NAME\" TEXT," +
                "\"TERM_ID\" INTEGER NOT NULL," +
                "\"USED_TIME\" INTEGER NOT NULL," +
                "\"LOG_POINTS\" TEXT," +
                "\"UID\" INTEGER NOT NULL," +
                "\"IS_UPLOAD\" INTEGER NOT NULL," +
                "\"RUN_ZONE_NAME\" TEXT," +
                "\"STEP_NUM\" INTEGER NOT NULL," +
                "\"TYPE\" INTEGER NOT NULL," +
                "\"PER_STEP\" TEXT," +
                "\"IS_RUNNING_AREA_VALID\" INTEGER NOT NULL," +
                "\"VALID_LAT_LNG_COUNT\" INTEGER NOT NULL," +
                "\"TOTAL_LAT_LNG_COUNT\" INTEGER NOT NULL," +
                "\"PATH\" TEXT," +
                "\"SENSOR_PATH\" TEXT," +
                "\"RECORD_STR\" TEXT);");
    }

    /**
     * With ifExists false, dropping a table that is absent makes execSQL raise an SQL error.
     */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LOCAL_DIRECTION_RUN_RECORD\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LocalDirectionRunRecord entity) {
        // Clearing first resets every parameter to NULL, so a String field that is null and
        // skipped below is stored as NULL instead of keeping the value bound for the previous
        // entity.
        stmt.clearBindings();
        // Bind indexes are 1-based and equal the Properties ordinal plus one; startTime goes to
        // _id.
        stmt.bindLong(1, entity.startTime);
        stmt.bindLong(2, entity.schoolId);
        stmt.bindLong(3, entity.runZoneId);
        stmt.bindLong(4, entity.endTime);
        // The float distance is widened to double for the REAL column; readEntity narrows it back
        // with getFloat.
        stmt.bindDouble(5, entity.distance);
        String fileName = entity.fileName;
        // Left unbound when null, which the clearBindings call above turns into SQL NULL in the
        // nullable FILE_NAME column.
        if (fileName != null) {
            stmt.bindString(6, fileName);
        }
        stmt.bindLong(7, entity.termId);
        stmt.bindLong(8, entity.usedTime);
        String logPoints = entity.logPoints;
        if (logPoints != null) {
            stmt.bindString(9, logPoints);
        }
        stmt.bindLong(10, entity.uid);
        stmt.bindLong(11, entity.isUpload);
        String runZoneName = entity.runZoneName;
        if (runZoneName != null) {
            stmt.bindString(12, runZoneName);
        }
        stmt.bindLong(13, entity.step_num);
        stmt.bindLong(14, entity.type);
        String perStep = entity.perStep;
        if (perStep != null) {
            stmt.bindString(15, perStep);
        }
        // The boolean is stored as 1 or 0 in an INTEGER column.
        stmt.bindLong(16, entity.is_running_area_valid ? 1L : 0L);
        stmt.bindLong(17, entity.validLatLngCount);
        stmt.bindLong(18, entity.totalLatLngCount);
        String path = entity.path;
        if (path != null) {
            stmt.bindString(19, path);
        }
        String sensor_path = entity.sensor_path;
        if (sensor_path != null) {
            stmt.bindString(20, sensor_path);
        }
        String record_str = entity.record_str;
        if (record_str != null) {
            stmt.bindString(21, record_str);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, LocalDirectionRunRecord entity) {
        // The platform SQLiteStatement overload wraps the statement and reuses the
        // DatabaseStatement version, so the binding logic lives in one place.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key column is NOT NULL, so the value at offset is read directly, with no isNull
        // check.
        return cursor.getLong(offset + 0);
    }

    @Override
    public LocalDirectionRunRecord readEntity(Cursor cursor, int offset) {
        // Creates a new entity and fills it through the overload that takes an entity, so both
        // readEntity forms read the same columns.
        LocalDirectionRunRecord entity = new LocalDirectionRunRecord();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, LocalDirectionRunRecord entity, int offset) {
        // Each column is read at offset plus its ordinal, so the caller can place this entity's
        // columns anywhere in a wider cursor row; with offset 0, startTime is column 0 and
        // record_str is column 20.
        entity.startTime = cursor.getLong(offset + 0);
        entity.schoolId = cursor.getLong(offset + 1);
        entity.runZoneId = cursor.getLong(offset + 2);
        entity.endTime = cursor.getLong(offset + 3);
        entity.distance = cursor.getFloat(offset + 4);
        // Nullable TEXT columns are checked with isNull so that a stored NULL comes back as a null
        // String.
        entity.fileName = cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5);
        entity.termId = cursor.getLong(offset + 6);
        entity.usedTime = cursor.getLong(offset + 7);
        entity.logPoints = cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8);
        entity.uid = cursor.getLong(offset + 9);
        entity.isUpload = cursor.getInt(offset + 10);
        entity.runZoneName = cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11);
        entity.step_num = cursor.getInt(offset + 12);
        entity.type = cursor.getInt(offset + 13);
        entity.perStep = cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14);
        // Any non-zero stored value counts as true, matching the 1 or 0 written by bindValues.
        entity.is_running_area_valid = cursor.getShort(offset + 15) != 0;
        entity.validLatLngCount = cursor.getInt(offset + 16);
        entity.totalLatLngCount = cursor.getInt(offset + 17);
        entity.path = cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18);
        entity.sensor_path = cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19);
        entity.record_str = cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20);
    }

    @Override
    protected final Long updateKeyAfterInsert(LocalDirectionRunRecord entity, long rowId) {
        // Writes the rowid back into startTime. Because _id is INTEGER PRIMARY KEY, the rowid
        // equals the bound startTime: an insert with startTime 1000 yields rowid 1000, and the
        // field is left unchanged.
        entity.startTime = rowId;
        return rowId;
    }

    @Override
    public Long getKey(LocalDirectionRunRecord entity) {
        // The primitive key is boxed into a Long; only a null entity yields null.
        return entity != null ? (Long) (long) entity.startTime : null;
    }

    @Override
    public boolean hasKey(LocalDirectionRunRecord entity) {
        // Every call throws, whatever the entity, because a primitive key can never be absent.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Fixed answer for every entity of this type, not decided per instance.
        return true;
    }
}
