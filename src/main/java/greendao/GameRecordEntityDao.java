/*
 * Maps GameRecordEntity objects to a two-column SQLite table for greenDAO's AbstractDao: a long id
 * in _id and a nullable TEXT data column. The binders write id and data into parameters 1 and 2,
 * and the readers take them from cursor columns offset and offset + 1. After an insert, the row id
 * is written back into the entity.
 */
package greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.melvovan.special.entity.greendao.GameRecordEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class GameRecordEntityDao extends AbstractDao<GameRecordEntity, Long> {

    public static final String TABLENAME = "GAME_RECORD_ENTITY";


    public static class Properties {
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property Data = new Property(1, String.class, "data", false, "DATA");
    }


    public GameRecordEntityDao(DaoConfig config, AppDaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, an existing table is left alone; with false, CREATE TABLE fails
        // on one.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"GAME_RECORD_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"DATA\" TEXT);"); // 1: data
    }

    protected final void bindValues(DatabaseStatement stmt, GameRecordEntity entity) {
        // Clearing matters because a null data value is skipped; without the clear, a reused
        // statement would keep the last entity's data instead of NULL.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());

        String data = entity.getData();
        if (data != null) {
            stmt.bindString(2, data);
        }
    }

    /**
     * Binds exactly as the DatabaseStatement overload does, for a raw Android SQLiteStatement.
     */
    protected final void bindValues(SQLiteStatement stmt, GameRecordEntity entity) {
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
     * data is checked with isNull so that SQL NULL becomes a null String; with offset 0, id is
     * column 0 and data is column 1.
     */
    public GameRecordEntity readEntity(Cursor cursor, int offset) {
        GameRecordEntity entity = new GameRecordEntity(
                cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // data
        );
        return entity;
    }

    /**
     * Stores the rowid assigned on insert as the entity's id and returns it as the key.
     */
    protected final Long updateKeyAfterInsert(GameRecordEntity entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /**
     * A null entity gives a null key; otherwise the primitive id is boxed, so id 0 is still a
     * valid key.
     */
    public Long getKey(GameRecordEntity entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public void readEntity(Cursor cursor, GameRecordEntity entity, int offset) {
        entity.setId(cursor.getLong(offset + 0));
        entity.setData(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    @Override
    public boolean hasKey(GameRecordEntity entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
