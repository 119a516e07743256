/*
 * Persists SearchHistory rows in SEARCH_HISTORY through the greenDAO AbstractDao base. Each row
 * pairs a uid and a time with a nullable key string, and the primary key is a separate nullable
 * Long id. Leaving id null lets SQLite assign the rowid on insert, and updateKeyAfterInsert then
 * stores it back, so many rows can share one uid.
 */
package greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.melvovan.special.entity.greendao.SearchHistory;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SEARCH_HISTORY": the user's video search keywords.
 */
public class SearchHistoryDao extends AbstractDao<SearchHistory, Long> {

    public static final String TABLENAME = "SEARCH_HISTORY";

    public static class Properties {
        /**
         * Id is the key in _id; Uid here is an ordinary column, so it is not unique.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Uid = new Property(1, long.class, "uid", false, "UID");
        public final static Property Time = new Property(2, long.class, "time", false, "TIME");
        public final static Property Key = new Property(3, String.class, "key", false, "KEY");
    }

    public SearchHistoryDao(DaoConfig config, AppDaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Plain INTEGER PRIMARY KEY without NOT NULL lets an insert leave _id empty, and SQLite
        // then fills in the next rowid.
        db.execSQL("CREATE TABLE " + constraint + "\"SEARCH_HISTORY\" (" +
                "\"_id\" INTEGER PRIMARY KEY," +
                "\"UID\" INTEGER NOT NULL," +
                "\"TIME\" INTEGER NOT NULL," +
                "\"KEY\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SEARCH_HISTORY\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SearchHistory entity) {
        // Clears earlier values so that a null id or key, skipped below, is stored as NULL.
        stmt.clearBindings();
        // An unset id is left unbound, so SQLite chooses the key; a set id is written as given.
        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.uid);
        stmt.bindLong(3, entity.time);
        String key = entity.key;
        if (key != null) {
            stmt.bindString(4, key);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SearchHistory entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null when _id is NULL, which matches the nullable Long key type.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public SearchHistory readEntity(Cursor cursor, int offset) {
        SearchHistory entity = new SearchHistory();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SearchHistory entity, int offset) {
        // Column positions follow the ordinals, so KEY is read at offset+3 and maps NULL to a null
        // key.
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.uid = cursor.getLong(offset + 1);
        entity.time = cursor.getLong(offset + 2);
        entity.key = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
    }

    @Override
    protected final Long updateKeyAfterInsert(SearchHistory entity, long rowId) {
        // Records the rowid SQLite assigned; for example, a third insert into an empty table gives
        // id 3, assuming no explicit ids were written.
        entity.id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(SearchHistory entity) {
        // Yields null for a null entity and for an entity that has not been inserted yet.
        return entity != null ? entity.id : null;
    }

    @Override
    public boolean hasKey(SearchHistory entity) {
        // Throws NullPointerException for a null entity, since it reads entity.id directly.
        return entity.id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
