/*
 * Stores HomeSort objects in HOME_SORT through greenDAO's AbstractDao, using the int category id
 * as the row's primary key. The key is always written on insert, so each category keeps its own id
 * rather than getting one from SQLite. Both columns are read and written in Properties order.
 */
package greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.melvovan.special.entity.response.HomeSort;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "HOME_SORT": the game categories, keyed by category id.
 */
public class HomeSortDao extends AbstractDao<HomeSort, Long> {

    public static final String TABLENAME = "HOME_SORT";

    public static class Properties {
        /**
         * An int key stored in "_id", so the row id is the category id itself.
         */
        public final static Property Cid = new Property(0, int.class, "cid", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
    }

    public HomeSortDao(DaoConfig config, AppDaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"HOME_SORT\" (" +
                "\"_id\" INTEGER PRIMARY KEY NOT NULL," +
                "\"NAME\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HOME_SORT\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, HomeSort entity) {
        stmt.clearBindings();
        // Always bound, so inserting a second category with the same cid conflicts on the primary
        // key.
        stmt.bindLong(1, entity.cid);
        String name = entity.name;
        if (name != null) {
            stmt.bindString(2, name);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, HomeSort entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Read as a long because the DAO's key type is Long, even though the entity holds an int.
        return cursor.getLong(offset + 0);
    }

    @Override
    public HomeSort readEntity(Cursor cursor, int offset) {
        HomeSort entity = new HomeSort();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, HomeSort entity, int offset) {
        // Narrowed to int to fit the entity's field.
        entity.cid = cursor.getInt(offset + 0);
        entity.name = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
    }

    @Override
    protected final Long updateKeyAfterInsert(HomeSort entity, long rowId) {
        // rowId equals the cid that was bound, so casting it back to int loses nothing for keys
        // written by bindValues.
        entity.cid = (int) rowId;
        return rowId;
    }

    @Override
    public Long getKey(HomeSort entity) {
        // Widens the int to long before boxing, because an int cannot be cast straight to Long.
        return entity != null ? (Long) (long) entity.cid : null;
    }

    @Override
    public boolean hasKey(HomeSort entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
