package greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.melvovan.special.entity.greendao.GameRecordEntity;

import org.greenrobot.greendao.a.c;
import org.greenrobot.greendao.f;

/**
 * Maps GameRecordEntity to GAME_RECORD_ENTITY, which holds an id key and one nullable TEXT column,
 * DATA.
 */
public class GameRecordEntityDao extends org.greenrobot.greendao.a_2 {

    public static final String TABLENAME = "GAME_RECORD_ENTITY";


    public static class Properties {
        public final static f Id = new f(0, long.class, "id", true, "_id");
        public final static f Data = new f(1, String.class, "data", false, "DATA");
    }


    public GameRecordEntityDao(org.greenrobot.greendao.b.a_2 config, AppDaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(org.greenrobot.greendao.a.a_2 db, boolean ifNotExists) {
        // Without the IF NOT EXISTS prefix, creating a table that already exists raises an SQLite
        // error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.a("CREATE TABLE " + constraint + "\"GAME_RECORD_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"DATA\" TEXT);"); // 1: data
    }

    protected final void bindValues(c stmt, GameRecordEntity entity) {
        stmt.c();
        // Bind indexes start at 1, so the ordinal-0 id binds at 1 and data at 2.
        stmt.a(1, entity.getId());

        String data = entity.getData();
        if (data != null) {
            stmt.a(2, data);
        }
    }

    protected final void bindValues(SQLiteStatement stmt, GameRecordEntity entity) {
        // Clearing first means a null data is stored as NULL, not the previous entity's value.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());

        String data = entity.getData();
        if (data != null) {
            stmt.bindString(2, data);
        }
    }

    public Long readKey(Cursor cursor, int offset) {
        return cursor.getLong(offset + 0);
    }

    /**
     * data is checked with isNull, so a stored NULL comes back as null.
     */
    public GameRecordEntity readEntity(Cursor cursor, int offset) {
        GameRecordEntity entity = new GameRecordEntity(
                cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // data
        );
        return entity;
    }

    /**
     * Because "_id" aliases the SQLite rowid, rowId equals the id that was bound.
     */
    protected final Long updateKeyAfterInsert(GameRecordEntity entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    public Long getKey(GameRecordEntity entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    // Untyped overrides that forward to the typed methods above.
    @Override
    public Object a(Object entity) {
        return getKey((GameRecordEntity) entity);
    }

    @Override
    protected Object a(Object entity, long rowId) {
        return updateKeyAfterInsert((GameRecordEntity) entity, rowId);
    }

    @Override
    protected void a(SQLiteStatement stmt, Object entity) {
        bindValues(stmt, (GameRecordEntity) entity);
    }

    @Override
    protected void a(c stmt, Object entity) {
        bindValues(stmt, (GameRecordEntity) entity);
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
