/*
 * Writes SensorInfo samples to SENSOR_INFO and reads them back for the greenDAO AbstractDao base.
 * Each row holds a time, a lat and lng pair, and two sets of three readings, ax to az and gx to
 * gz. All of these are primitives stored as NOT NULL columns, and the key is a nullable Long id
 * that SQLite assigns when it is left null. The float fields go through REAL columns: they are
 * widened to double on bind and narrowed back with getFloat on read.
 */
package greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.melvovan.special.entity.greendao.SensorInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SENSOR_INFO": the motion samples of the run in progress.
 */
public class SensorInfoDao extends AbstractDao<SensorInfo, Long> {

    public static final String TABLENAME = "SENSOR_INFO";

    public static class Properties {
        /**
         * Id is the only nullable property; every other field is a primitive.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Time = new Property(1, long.class, "time", false, "TIME");
        public final static Property Lat = new Property(2, float.class, "lat", false, "LAT");
        public final static Property Lng = new Property(3, float.class, "lng", false, "LNG");
        public final static Property Ax = new Property(4, float.class, "ax", false, "AX");
        public final static Property Ay = new Property(5, float.class, "ay", false, "AY");
        public final static Property Az = new Property(6, float.class, "az", false, "AZ");
        public final static Property Gx = new Property(7, float.class, "gx", false, "GX");
        public final static Property Gy = new Property(8, float.class, "gy", false, "GY");
        public final static Property Gz = new Property(9, float.class, "gz", false, "GZ");
    }

    public SensorInfoDao(DaoConfig config, AppDaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The float fields use REAL columns, and all of them are NOT NULL, so every sample must
        // carry all nine values.
        db.execSQL("CREATE TABLE " + constraint + "\"SENSOR_INFO\" (" +
                "\"_id\" INTEGER PRIMARY KEY," +
                "\"TIME\" INTEGER NOT NULL," +
                "\"LAT\" REAL NOT NULL," +
                "\"LNG\" REAL NOT NULL," +
                "\"AX\" REAL NOT NULL," +
                "\"AY\" REAL NOT NULL," +
                "\"AZ\" REAL NOT NULL," +
                "\"GX\" REAL NOT NULL," +
                "\"GY\" REAL NOT NULL," +
                "\"GZ\" REAL NOT NULL);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SENSOR_INFO\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SensorInfo entity) {
        // Clearing matters only for id, which is the one parameter that can be skipped.
        stmt.clearBindings();
        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.time);
        // bindDouble widens each float exactly, for example 0.1f becomes 0.10000000149011612, and
        // getFloat in readEntity narrows it back to 0.1f, so values survive a round trip
        // unchanged.
        stmt.bindDouble(3, entity.lat);
        stmt.bindDouble(4, entity.lng);
        stmt.bindDouble(5, entity.ax);
        stmt.bindDouble(6, entity.ay);
        stmt.bindDouble(7, entity.az);
        stmt.bindDouble(8, entity.gx);
        stmt.bindDouble(9, entity.gy);
        stmt.bindDouble(10, entity.gz);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SensorInfo entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // NULL in _id is returned as a null key rather than as 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public SensorInfo readEntity(Cursor cursor, int offset) {
        SensorInfo entity = new SensorInfo();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SensorInfo entity, int offset) {
        // The ten columns are read at offset+0 to offset+9 in Properties order; LAT at offset+2
        // comes back as a float.
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.time = cursor.getLong(offset + 1);
        entity.lat = cursor.getFloat(offset + 2);
        entity.lng = cursor.getFloat(offset + 3);
        entity.ax = cursor.getFloat(offset + 4);
        entity.ay = cursor.getFloat(offset + 5);
        entity.az = cursor.getFloat(offset + 6);
        entity.gx = cursor.getFloat(offset + 7);
        entity.gy = cursor.getFloat(offset + 8);
        entity.gz = cursor.getFloat(offset + 9);
    }

    @Override
    protected final Long updateKeyAfterInsert(SensorInfo entity, long rowId) {
        // Stores the rowid of the insert, which becomes the key of a sample inserted with a null
        // id.
        entity.id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(SensorInfo entity) {
        // Null for a null entity, and also null for a sample that has not yet been stored.
        return entity != null ? entity.id : null;
    }

    @Override
    public boolean hasKey(SensorInfo entity) {
        // Dereferences the entity, so a null argument throws NullPointerException.
        return entity.id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
