package greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.melvovan.special.entity.greendao.DirectionRunLogPoint;

import org.greenrobot.greendao.a.c;
import org.greenrobot.greendao.f;

/**
 * Maps DirectionRunLogPoint to DIRECTION_RUN_LOG_POINT. Ordinals, createTable column order, bind
 * indexes (ordinal + 1) and cursor offsets must change together.
 */
public class DirectionRunLogPointDao extends org.greenrobot.greendao.a_2 {

    public static final String TABLENAME = "DIRECTION_RUN_LOG_POINT";


    public static class Properties {
        public final static f Id = new f(0, long.class, "id", true, "_id");
        public final static f GameId = new f(1, String.class, "game_id", false, "GAME_ID");
        /**
         * Unlike the other properties, this column name is the lowercase "indexs" rather than the
         * upper-cased property name. Queries and raw SQL must use that spelling.
         */
        public final static f Index = new f(2, String.class, "index", false, "indexs");
        public final static f Address = new f(3, String.class, "address", false, "ADDRESS");
        public final static f Jingwei = new f(4, String.class, "jingwei", false, "JINGWEI");
        public final static f Exp = new f(5, String.class, "exp", false, "EXP");
        public final static f CoverUrl = new f(6, String.class, "cover_url", false, "COVER_URL");
        /**
         * SQLite has no boolean type, so this flag is stored as INTEGER 1 or 0, as is IsShow.
         */
        public final static f IsSignUp = new f(7, boolean.class, "isSignUp", false, "IS_SIGN_UP");
        public final static f Uid = new f(8, long.class, "uid", false, "UID");
        /**
         * The entity holds a float, but the column is REAL and is bound with bindDouble. Widening
         * float to double is exact, and getFloat restores the float on read.
         */
        public final static f Distance = new f(9, float.class, "distance", false, "DISTANCE");
        public final static f Type = new f(10, int.class, "type", false, "TYPE");
        public final static f IsDel = new f(11, int.class, "is_del", false, "IS_DEL");
        public final static f CtrlStatus = new f(12, int.class, "ctrl_status", false, "CTRL_STATUS");
        public final static f IsShow = new f(13, boolean.class, "isShow", false, "IS_SHOW");
        public final static f Timestamp = new f(14, long.class, "timestamp", false, "TIMESTAMP");
        public final static f LogLatitude = new f(15, double.class, "logLatitude", false, "LOG_LATITUDE");
        public final static f LogLongitude = new f(16, double.class, "logLongitude", false, "LOG_LONGITUDE");
    }


    public DirectionRunLogPointDao(org.greenrobot.greendao.b.a_2 config, AppDaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(org.greenrobot.greendao.a.a_2 db, boolean ifNotExists) {
        // Without the IF NOT EXISTS prefix, creating a table that already exists raises an SQLite
        // error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.a("CREATE TABLE " + constraint + "\"DIRECTION_RUN_LOG_POINT\" (" +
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
     * Binds the same values at the same indexes as the SQLiteStatement overload below, so keep the
     * two in step.
     */
    protected final void bindValues(c stmt, DirectionRunLogPoint entity) {
        stmt.c();
        stmt.a(1, entity.getId());

        String game_id = entity.getGame_id();
        if (game_id != null) {
            stmt.a(2, game_id);
        }

        String index = entity.getIndex();
        if (index != null) {
            stmt.a(3, index);
        }

        String address = entity.getAddress();
        if (address != null) {
            stmt.a(4, address);
        }

        String jingwei = entity.getJingwei();
        if (jingwei != null) {
            stmt.a(5, jingwei);
        }

        String exp = entity.getExp();
        if (exp != null) {
            stmt.a(6, exp);
        }

        String cover_url = entity.getCover_url();
        if (cover_url != null) {
            stmt.a(7, cover_url);
        }
        // true binds 1 and false binds 0, which matches the nonzero check in readEntity.
        stmt.a(8, entity.getIsSignUp() ? 1L : 0L);
        stmt.a(9, entity.getUid());
        stmt.a(10, entity.getDistance());
        stmt.a(11, entity.getType());
        stmt.a(12, entity.getIs_del());
        stmt.a(13, entity.getCtrl_status());
        stmt.a(14, entity.getIsShow() ? 1L : 0L);
        stmt.a(15, entity.getTimestamp());
        stmt.a(16, entity.getLogLatitude());
        stmt.a(17, entity.getLogLongitude());
    }

    protected final void bindValues(SQLiteStatement stmt, DirectionRunLogPoint entity) {
        // Clearing first resets every parameter to NULL. Skipped null strings are then stored as
        // NULL instead of a value left from the previous entity.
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
        // This illustrates the index rule: IsSignUp has ordinal 7 and binds at 8, and
        // LogLongitude, ordinal 16, binds at 17.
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

    public Long readKey(Cursor cursor, int offset) {
        return cursor.getLong(offset + 0);
    }

    /**
     * Column k is read at offset + k, and only TEXT columns are checked for NULL. The boolean
     * columns read as true for any nonzero value, not just 1.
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
     * Writes the rowid back into the entity. Since "_id" is an INTEGER PRIMARY KEY, it equals the
     * stored key.
     */
    protected final Long updateKeyAfterInsert(DirectionRunLogPoint entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /**
     * Returns null only for a null entity.
     */
    public Long getKey(DirectionRunLogPoint entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    // Untyped overrides that forward to the typed methods above.
    @Override
    public Object a(Object entity) {
        // An argument that is not a DirectionRunLogPoint throws ClassCastException here and in the
        // casts below.
        return getKey((DirectionRunLogPoint) entity);
    }

    @Override
    protected Object a(Object entity, long rowId) {
        return updateKeyAfterInsert((DirectionRunLogPoint) entity, rowId);
    }

    @Override
    protected void a(SQLiteStatement stmt, Object entity) {
        bindValues(stmt, (DirectionRunLogPoint) entity);
    }

    @Override
    protected void a(c stmt, Object entity) {
        bindValues(stmt, (DirectionRunLogPoint) entity);
    }

    @Override
    public Object c(Cursor cursor, int offset) {
        return readKey(cursor, offset);
    }

    @Override
    public Object d(Cursor cursor, int offset) {
        return readEntity(cursor, offset);
    }

    @Override
    protected final boolean a() {
        return true;
    }

}
