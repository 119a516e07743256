/*
 * Maps DirectionRunLogPoint objects to and from the DIRECTION_RUN_LOG_POINT SQLite table for
 * greenDAO's AbstractDao, keyed by the long id in _id. createTable defines 17 columns. Both
 * bindValues overloads write the entity into 1-based parameters in that order, turning booleans
 * into 1 or 0 and widening the float distance to a double. The readEntity variants reverse this
 * from 0-based cursor columns starting at an offset. Properties, the table definition, the binders
 * and the readers must keep the same column order, and a changed column has to be edited in all of
 * them. After an insert, the row id is copied back into the entity.
 */
package greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.melvovan.special.entity.greendao.DirectionRunLogPoint;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class DirectionRunLogPointDao extends AbstractDao<DirectionRunLogPoint, Long> {

    public static final String TABLENAME = "DIRECTION_RUN_LOG_POINT";


    /**
     * Each Property holds the 0-based ordinal, Java type, field name, primary-key flag and column
     * name; each ordinal equals the offset readEntity reads that column from.
     */
    public static class Properties {
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property GameId = new Property(1, String.class, "game_id", false, "GAME_ID");
        /**
         * The field named index lives in a column named indexs, not INDEX. Raw SQL must use
         * indexs, while code that goes through this Property gets the right name.
         */
        public final static Property Index = new Property(2, String.class, "index", false, "indexs");
        public final static Property Address = new Property(3, String.class, "address", false, "ADDRESS");
        public final static Property Jingwei = new Property(4, String.class, "jingwei", false, "JINGWEI");
        public final static Property Exp = new Property(5, String.class, "exp", false, "EXP");
        public final static Property CoverUrl = new Property(6, String.class, "cover_url", false, "COVER_URL");
        /**
         * Boolean fields have no SQLite type of their own; they are stored in INTEGER NOT NULL
         * columns as 1 or 0.
         */
        public final static Property IsSignUp = new Property(7, boolean.class, "isSignUp", false, "IS_SIGN_UP");
        public final static Property Uid = new Property(8, long.class, "uid", false, "UID");
        /**
         * A float field stored in a REAL column: it is bound with bindDouble and read back with
         * getFloat.
         */
        public final static Property Distance = new Property(9, float.class, "distance", false, "DISTANCE");
        public final static Property Type = new Property(10, int.class, "type", false, "TYPE");
        public final static Property IsDel = new Property(11, int.class, "is_del", false, "IS_DEL");
        public final static Property CtrlStatus = new Property(12, int.class, "ctrl_status", false, "CTRL_STATUS");
        public final static Property IsShow = new Property(13, boolean.class, "isShow", false, "IS_SHOW");
        public final static Property Timestamp = new Property(14, long.class, "timestamp", false, "TIMESTAMP");
        public final static Property LogLatitude = new Property(15, double.class, "logLatitude", false, "LOG_LATITUDE");
        public final static Property LogLongitude = new Property(16, double.class, "logLongitude", false, "LOG_LONGITUDE");
    }


    public DirectionRunLogPointDao(DaoConfig config, AppDaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, an existing table is left alone; with false, CREATE TABLE fails
        // if the table already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Only the six String fields get nullable TEXT columns; every primitive or boolean field
        // is NOT NULL, matching the fields bindValues binds unconditionally.
        db.execSQL("CREATE TABLE " + constraint + "\"DIRECTION_RUN_LOG_POINT\" (" +
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"GAME_ID\" TEXT," + // 1: game_id
                "\"indexs\" TEXT," + // 2: index
                "\"ADDRESS\" TEXT," + // 3: address
                "\"JINGWEI\" TEXT," + // 4: jingwei
                "\"EXP\" TEXT," + // 5: exp
                "\"COVER_URL\" TEXT," + // 6: cover_url
                "\"IS_SIGN_UP\" INTEGER NOT NULL ," + // 7: isSignUp
                "\"UID\" INTEGER NOT NULL ," + // 8: uid
                "\"DISTANCE\" REAL NOT NULL ," + // 9: distance
                "\"TYPE\" INTEGER NOT NULL ," + // 10: type
                "\"IS_DEL\" INTEGER NOT NULL ," + // 11: is_del
                "\"CTRL_STATUS\" INTEGER NOT NULL ," + // 12: ctrl_status
                "\"IS_SHOW\" INTEGER NOT NULL ," + // 13: isShow
                "\"TIMESTAMP\" INTEGER NOT NULL ," + // 14: timestamp
                "\"LOG_LATITUDE\" REAL NOT NULL ," + // 15: logLatitude
                "\"LOG_LONGITUDE\" REAL NOT NULL );"); // 16: logLongitude
    }

    /**
     * Parameter indexes are 1-based, one more than the Property ordinal: Uid has ordinal 8 and
     * binds at 9, and LogLongitude has ordinal 16 and binds at 17.
     */
    protected final void bindValues(DatabaseStatement stmt, DirectionRunLogPoint entity) {
        // The statement is reused, and null Strings are skipped rather than bound. Clearing first
        // makes a skipped parameter NULL instead of the previous entity's value.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());

        String game_id = entity.getGame_id();
        if (game_id != null) {
            stmt.bindString(2, game_id);
        }

        String index = entity.getIndex();
        if (index != null) {
            stmt.bindString(3, index);
        }

        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(4, address);
        }

        String jingwei = entity.getJingwei();
        if (jingwei != null) {
            stmt.bindString(5, jingwei);
        }

        String exp = entity.getExp();
        if (exp != null) {
            stmt.bindString(6, exp);
        }

        String cover_url = entity.getCover_url();
        if (cover_url != null) {
            stmt.bindString(7, cover_url);
        }
        // true is stored as 1 and false as 0; readEntity treats any nonzero value as true.
        stmt.bindLong(8, entity.getIsSignUp() ? 1L : 0L);
        stmt.bindLong(9, entity.getUid());
        // The float is widened to double for binding. A float widened and then narrowed back by
        // getFloat returns the same value.
        stmt.bindDouble(10, entity.getDistance());
        stmt.bindLong(11, entity.getType());
        stmt.bindLong(12, entity.getIs_del());
        stmt.bindLong(13, entity.getCtrl_status());
        stmt.bindLong(14, entity.getIsShow() ? 1L : 0L);
        stmt.bindLong(15, entity.getTimestamp());
        stmt.bindDouble(16, entity.getLogLatitude());
        stmt.bindDouble(17, entity.getLogLongitude());
    }

    /**
     * Binds exactly as the DatabaseStatement overload does, but for a raw Android SQLiteStatement;
     * the two overloads must change together.
     */
    protected final void bindValues(SQLiteStatement stmt, DirectionRunLogPoint entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());

        String game_id = entity.getGame_id();
        if (game_id != null) {
            stmt.bindString(2, game_id);
        }

        String index = entity.getIndex();
        if (index != null) {
            stmt.bindString(3, index);
        }

        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(4, address);
        }

        String jingwei = entity.getJingwei();
        if (jingwei != null) {
            stmt.bindString(5, jingwei);
        }

        String exp = entity.getExp();
        if (exp != null) {
            stmt.bindString(6, exp);
        }

        String cover_url = entity.getCover_url();
        if (cover_url != null) {
            stmt.bindString(7, cover_url);
        }
        stmt.bindLong(8, entity.getIsSignUp() ? 1L : 0L);
        stmt.bindLong(9, entity.getUid());
        stmt.bindDouble(10, entity.getDistance());
        stmt.bindLong(11, entity.getType());
        stmt.bindLong(12, entity.getIs_del());
        stmt.bindLong(13, entity.getCtrl_status());
        stmt.bindLong(14, entity.getIsShow() ? 1L : 0L);
        stmt.bindLong(15, entity.getTimestamp());
        stmt.bindDouble(16, entity.getLogLatitude());
        stmt.bindDouble(17, entity.getLogLongitude());
    }

    /**
     * offset is where this entity's columns start in the cursor row, so the key is at offset + 0.
     */
    public Long readKey(Cursor cursor, int offset) {
        return cursor.getLong(offset + 0);
    }

    /**
     * Builds a new entity via the 17-argument constructor in column order. Only TEXT columns are
     * checked with isNull. Booleans come from getShort != 0, so a stored 1 gives true and 0 gives
     * false. With offset 2, for example, uid is read from cursor column 10.
     */
    public DirectionRunLogPoint readEntity(Cursor cursor, int offset) {
        DirectionRunLogPoint entity = new DirectionRunLogPoint(
                cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // game_id
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // index
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // address
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // jingwei
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // exp
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // cover_url
                cursor.getShort(offset + 7) != 0, // isSignUp
                cursor.getLong(offset + 8), // uid
                cursor.getFloat(offset + 9), // distance
                cursor.getInt(offset + 10), // type
                cursor.getInt(offset + 11), // is_del
                cursor.getInt(offset + 12), // ctrl_status
                cursor.getShort(offset + 13) != 0, // isShow
                cursor.getLong(offset + 14), // timestamp
                cursor.getDouble(offset + 15), // logLatitude
                cursor.getDouble(offset + 16) // logLongitude
        );
        return entity;
    }

    /**
     * Writes the rowid SQLite assigned on insert into the entity's id and returns it as the key.
     */
    protected final Long updateKeyAfterInsert(DirectionRunLogPoint entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /**
     * A null entity gives a null key; otherwise the primitive id is boxed, so id 0 is still a
     * non-null key.
     */
    public Long getKey(DirectionRunLogPoint entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Refreshes every field of an existing object from the row, with the same offsets, boolean
     * decoding and null handling as the constructor-based readEntity.
     */
    @Override
    public void readEntity(Cursor cursor, DirectionRunLogPoint entity, int offset) {
        entity.setId(cursor.getLong(offset + 0));
        entity.setGame_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setIndex(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAddress(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setJingwei(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setExp(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCover_url(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setIsSignUp(cursor.getShort(offset + 7) != 0);
        entity.setUid(cursor.getLong(offset + 8));
        entity.setDistance(cursor.getFloat(offset + 9));
        entity.setType(cursor.getInt(offset + 10));
        entity.setIs_del(cursor.getInt(offset + 11));
        entity.setCtrl_status(cursor.getInt(offset + 12));
        entity.setIsShow(cursor.getShort(offset + 13) != 0);
        entity.setTimestamp(cursor.getLong(offset + 14));
        entity.setLogLatitude(cursor.getDouble(offset + 15));
        entity.setLogLongitude(cursor.getDouble(offset + 16));
    }

    @Override
    public boolean hasKey(DirectionRunLogPoint entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
