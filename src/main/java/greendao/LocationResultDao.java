/*
 * Maps LocationResult objects to rows of a nine-column table through greenDAO, keyed by a nullable
 * Long id so that the database can assign it. The single-letter fields a, o, p, s, b, c, d and e
 * are bound and read by position against the LATITUDE through HUNDRED_SPEED columns, in the order
 * the Properties ordinals give. After an insert, updateKeyAfterInsert stores the new rowid in id,
 * which getKey and hasKey then report.
 */
package greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.melvovan.special.entity.greendao.LocationResult;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "LOCATION_RESULT": the track points of the run in progress.
 */
public class LocationResultDao extends AbstractDao<LocationResult, Long> {

    public static final String TABLENAME = "LOCATION_RESULT";

    /**
     * Property names are the entity's field names rather than the column names, while the last
     * argument of each descriptor gives the SQL column used in queries.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Latitude = new Property(1, double.class, "a", false, "LATITUDE");
        public final static Property Longitude = new Property(2, double.class, "o", false, "LONGITUDE");
        public final static Property PauseFlag = new Property(3, int.class, "p", false, "PAUSE_FLAG");
        public final static Property Speed = new Property(4, float.class, "s", false, "SPEED");
        public final static Property KmDistance = new Property(5, float.class, "b", false, "KM_DISTANCE");
        public final static Property KmSpeed = new Property(6, float.class, "c", false, "KM_SPEED");
        public final static Property HundredDistance = new Property(7, float.class, "d", false, "HUNDRED_DISTANCE");
        public final static Property HundredSpeed = new Property(8, float.class, "e", false, "HUNDRED_SPEED");
    }

    public LocationResultDao(DaoConfig config, AppDaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id carries no NOT NULL, so an insert with a null id lets SQLite choose the rowid; every
        // other column is NOT NULL, matching the primitive fields.
        db.execSQL("CREATE TABLE " + constraint + "\"LOCATION_RESULT\" (" +
                "\"_id\" INTEGER PRIMARY KEY," +
                "\"LATITUDE\" REAL NOT NULL," +
                "\"LONGITUDE\" REAL NOT NULL," +
                "\"PAUSE_FLAG\" INTEGER NOT NULL," +
                "\"SPEED\" REAL NOT NULL," +
                "\"KM_DISTANCE\" REAL NOT NULL," +
                "\"KM_SPEED\" REAL NOT NULL," +
                "\"HUNDRED_DISTANCE\" REAL NOT NULL," +
                "\"HUNDRED_SPEED\" REAL NOT NULL);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LOCATION_RESULT\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LocationResult entity) {
        // Clearing first leaves parameter 1 as NULL whenever id is null.
        stmt.clearBindings();
        Long id = entity.id;
        // Binding only a non-null id means a new entity is inserted with a key assigned by SQLite,
        // while an entity that has an id addresses that row.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Fields a through e follow the Properties ordinals; the float fields are widened to
        // double for the REAL columns.
        stmt.bindDouble(2, entity.a);
        stmt.bindDouble(3, entity.o);
        stmt.bindLong(4, entity.p);
        stmt.bindDouble(5, entity.s);
        stmt.bindDouble(6, entity.b);
        stmt.bindDouble(7, entity.c);
        stmt.bindDouble(8, entity.d);
        stmt.bindDouble(9, entity.e);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, LocationResult entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is nullable here, so a NULL _id is returned as null instead of being read as a
        // number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public LocationResult readEntity(Cursor cursor, int offset) {
        LocationResult entity = new LocationResult();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, LocationResult entity, int offset) {
        // Each column is read at offset plus its ordinal; the float fields are narrowed back from
        // REAL with getFloat.
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.a = cursor.getDouble(offset + 1);
        entity.o = cursor.getDouble(offset + 2);
        entity.p = cursor.getInt(offset + 3);
        entity.s = cursor.getFloat(offset + 4);
        entity.b = cursor.getFloat(offset + 5);
        entity.c = cursor.getFloat(offset + 6);
        entity.d = cursor.getFloat(offset + 7);
        entity.e = cursor.getFloat(offset + 8);
    }

    @Override
    protected final Long updateKeyAfterInsert(LocationResult entity, long rowId) {
        // Stores the rowid that SQLite assigned. For example, if an entity with a null id is
        // inserted when the largest key is 41, it typically gets id 42 here.
        entity.id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(LocationResult entity) {
        return entity != null ? entity.id : null;
    }

    @Override
    public boolean hasKey(LocationResult entity) {
        // True once the entity has been inserted, loaded or given an id; false for a new entity
        // whose id is still null.
        return entity.id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
