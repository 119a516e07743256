/*
 * Maps SchoolAdResponse objects to rows of the SCHOOL_AD_RESPONSE SQLite table and back for the
 * greenDAO AbstractDao base class, which calls these methods when it inserts, updates or loads
 * rows. The column order is fixed by the Properties ordinals. It must match the SQL in
 * createTable, the 1-based bind indexes in bindValues and the 0-based cursor offsets in
 * readEntity. The key is a nullable Long id: when it is null it is left unbound on insert, SQLite
 * assigns the rowid, and updateKeyAfterInsert copies that rowid back into the entity.
 */
package greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.melvovan.special.entity.greendao.SchoolAdResponse;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SCHOOL_AD_RESPONSE": the school's splash ads of each user.
 */
public class SchoolAdResponseDao extends AbstractDao<SchoolAdResponse, Long> {

    public static final String TABLENAME = "SCHOOL_AD_RESPONSE";

    /**
     * Column descriptors in table order. Ordinal n is read at cursor column offset+n and bound at
     * index n+1, so Url, with ordinal 3, is read at offset+3 and bound at 4. Only Id is flagged as
     * the key.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Uid = new Property(1, long.class, "uid", false, "UID");
        public final static Property Type = new Property(2, int.class, "type", false, "TYPE");
        public final static Property Url = new Property(3, String.class, "url", false, "URL");
        public final static Property Advert_url = new Property(4, String.class, "advert_url", false, "ADVERT_URL");
        public final static Property Carousel_type = new Property(5, int.class, "carousel_type", false, "CAROUSEL_TYPE");
        public final static Property Weight = new Property(6, String.class, "weight", false, "WEIGHT");
        public final static Property Jump_type = new Property(7, int.class, "jump_type", false, "JUMP_TYPE");
        public final static Property Mini_program_id = new Property(8, String.class, "mini_program_id", false, "MINI_PROGRAM_ID");
        public final static Property Start_time = new Property(9, long.class, "start_time", false, "START_TIME");
        public final static Property End_time = new Property(10, long.class, "end_time", false, "END_TIME");
        public final static Property Count_down = new Property(11, int.class, "count_down", false, "COUNT_DOWN");
        public final static Property Cycle = new Property(12, int.class, "cycle", false, "CYCLE");
        public final static Property Path = new Property(13, String.class, "path", false, "PATH");
    }

    public SchoolAdResponseDao(DaoConfig config, AppDaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * With ifNotExists false the statement fails if the table already exists. _id is INTEGER
     * PRIMARY KEY, which SQLite treats as the rowid. Columns backed by Java primitives are NOT
     * NULL, while the String-backed ones accept NULL.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"SCHOOL_AD_RESPONSE\" (" +
                "\"_id\" INTEGER PRIMARY KEY," +
                "\"UID\" INTEGER NOT NULL," +
                "\"TYPE\" INTEGER NOT NULL," +
                "\"URL\" TEXT," +
                "\"ADVERT_URL\" TEXT," +
                "\"CAROUSEL_TYPE\" INTEGER NOT NULL," +
                "\"WEIGHT\" TEXT," +
                "\"JUMP_TYPE\" INTEGER NOT NULL," +
                "\"MINI_PROGRAM_ID\" TEXT," +
                "\"START_TIME\" INTEGER NOT NULL," +
                "\"END_TIME\" INTEGER NOT NULL," +
                "\"COUNT_DOWN\" INTEGER NOT NULL," +
                "\"CYCLE\" INTEGER NOT NULL," +
                "\"PATH\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SCHOOL_AD_RESPONSE\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SchoolAdResponse entity) {
        // The statement may be reused between rows, so earlier values are cleared first; any
        // parameter skipped below then stays NULL instead of keeping the previous row's value.
        stmt.clearBindings();
        // A null id is left unbound, so it is inserted as NULL and SQLite picks the rowid itself.
        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Primitive fields have no null case and are always bound; int fields such as type are
        // widened to long by bindLong.
        stmt.bindLong(2, entity.uid);
        stmt.bindLong(3, entity.type);
        String url = entity.url;
        if (url != null) {
            stmt.bindString(4, url);
        }
        String advert_url = entity.advert_url;
        if (advert_url != null) {
            stmt.bindString(5, advert_url);
        }
        stmt.bindLong(6, entity.carousel_type);
        String weight = entity.weight;
        if (weight != null) {
            stmt.bindString(7, weight);
        }
        stmt.bindLong(8, entity.jump_type);
        String mini_program_id = entity.mini_program_id;
        if (mini_program_id != null) {
            stmt.bindString(9, mini_program_id);
        }
        stmt.bindLong(10, entity.start_time);
        stmt.bindLong(11, entity.end_time);
        stmt.bindLong(12, entity.count_down);
        stmt.bindLong(13, entity.cycle);
        String path = entity.path;
        if (path != null) {
            stmt.bindString(14, path);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SchoolAdResponse entity) {
        // Wraps the platform statement so both overloads share the one binding routine above.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public SchoolAdResponse readEntity(Cursor cursor, int offset) {
        SchoolAdResponse entity = new SchoolAdResponse();
        readEntity(cursor, entity, offset);
        return entity;
    }

    /**
     * Fills an existing entity in place; the two-argument overload passes it a new one. NOT NULL
     * columns are read directly, while each TEXT column is checked with isNull first so that a
     * stored NULL comes back as a null field.
     */
    @Override
    public void readEntity(Cursor cursor, SchoolAdResponse entity, int offset) {
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.uid = cursor.getLong(offset + 1);
        entity.type = cursor.getInt(offset + 2);
        entity.url = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        entity.advert_url = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
        entity.carousel_type = cursor.getInt(offset + 5);
        entity.weight = cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6);
        entity.jump_type = cursor.getInt(offset + 7);
        entity.mini_program_id = cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8);
        entity.start_time = cursor.getLong(offset + 9);
        entity.end_time = cursor.getLong(offset + 10);
        entity.count_down = cursor.getInt(offset + 11);
        entity.cycle = cursor.getInt(offset + 12);
        entity.path = cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13);
    }

    /**
     * Receives the rowid of the insert. Because _id is the rowid, this is the row's key, and
     * storing it in id lets a later update find the same row.
     */
    @Override
    protected final Long updateKeyAfterInsert(SchoolAdResponse entity, long rowId) {
        entity.id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(SchoolAdResponse entity) {
        return entity != null ? entity.id : null;
    }

    /**
     * Unlike getKey, this dereferences the entity, so a null argument throws NullPointerException.
     */
    @Override
    public boolean hasKey(SchoolAdResponse entity) {
        return entity.id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
