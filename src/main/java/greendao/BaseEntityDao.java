/*
 * Maps BaseEntity objects to one SQLite row each through greenDAO's AbstractDao. createTable and
 * dropTable manage the table. bindValues writes an entity's fields into a statement in column
 * order, and readEntity reads them back from a cursor. The key is the primitive id stored in
 * "_id". Every field is accessed directly, so the Properties ordinals, the CREATE column order,
 * the bind indexes and the cursor offsets must all stay in step.
 */
package greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.melvovan.special.entity.greendao.BaseEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "BASE_ENTITY": the games of the home tabs, cached for use offline.
 */
public class BaseEntityDao extends AbstractDao<BaseEntity, Long> {

    public static final String TABLENAME = "BASE_ENTITY";

    /**
     * Each ordinal is the column's position: Player_num, ordinal 11, is bound at index 12 and read
     * at offset + 11. Adding a column means updating createTable, bindValues and readEntity to
     * match.
     */
    public static class Properties {
        /**
         * Primitive long, so every entity carries an id (0 if never set) and is always written as
         * the key.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property Game_id = new Property(1, long.class, "game_id", false, "GAME_ID");
        public final static Property Type = new Property(2, int.class, "type", false, "TYPE");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
        public final static Property Title = new Property(4, String.class, "title", false, "TITLE");
        public final static Property Pic = new Property(5, String.class, "pic", false, "PIC");
        public final static Property Img = new Property(6, String.class, "img", false, "IMG");
        public final static Property Difficulty = new Property(7, float.class, "difficulty", false, "DIFFICULTY");
        public final static Property Distince = new Property(8, float.class, "distince", false, "DISTINCE");
        public final static Property Area = new Property(9, String.class, "area", false, "AREA");
        public final static Property Address_short = new Property(10, String.class, "address_short", false, "ADDRESS_SHORT");
        public final static Property Player_num = new Property(11, int.class, "player_num", false, "PLAYER_NUM");
        public final static Property Play_status = new Property(12, int.class, "play_status", false, "PLAY_STATUS");
        public final static Property State = new Property(13, int.class, "state", false, "STATE");
        public final static Property States = new Property(14, int.class, "states", false, "STATES");
        public final static Property Tag = new Property(15, String.class, "tag", false, "TAG");
        public final static Property Record_id = new Property(16, int.class, "record_id", false, "RECORD_ID");
        public final static Property TotalTime = new Property(17, String.class, "totalTime", false, "TOTAL_TIME");
        public final static Property Progress = new Property(18, float.class, "progress", false, "PROGRESS");
        public final static Property IsRecommend = new Property(19, int.class, "isRecommend", false, "IS_RECOMMEND");
        public final static Property IsGameTabEntity = new Property(20, int.class, "isGameTabEntity", false, "IS_GAME_TAB_ENTITY");
        public final static Property SortCid = new Property(21, int.class, "sortCid", false, "SORT_CID");
    }

    public BaseEntityDao(DaoConfig config, AppDaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists, creating a table that already exists is a no-op instead of an error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Primitive fields get NOT NULL columns; String fields get nullable TEXT columns.
        db.execSQL("CREATE TABLE " + constraint + "\"BASE_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY NOT NULL," +
                "\"GAME_ID\" INTEGER NOT NULL," +
                "\"TYPE\" INTEGER NOT NULL," +
                "\"NAME\" TEXT," +
                "\"TITLE\" TEXT," +
                "\"PIC\" TEXT," +
                "\"IMG\" TEXT," +
                "\"DIFFICULTY\" REAL NOT NULL," +
                "\"DISTINCE\" REAL NOT NULL," +
                "\"AREA\" TEXT," +
                "\"ADDRESS_SHORT\" TEXT," +
                "\"PLAYER_NUM\" INTEGER NOT NULL," +
                "\"PLAY_STATUS\" INTEGER NOT NULL," +
                "\"STATE\" INTEGER NOT NULL," +
                "\"STATES\" INTEGER NOT NULL," +
                "\"TAG\" TEXT," +
                "\"RECORD_ID\" INTEGER NOT NULL," +
                "\"TOTAL_TIME\" TEXT," +
                "\"PROGRESS\" REAL NOT NULL," +
                "\"IS_RECOMMEND\" INTEGER NOT NULL," +
                "\"IS_GAME_TAB_ENTITY\" INTEGER NOT NULL," +
                "\"SORT_CID\" INTEGER NOT NULL);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BASE_ENTITY\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BaseEntity entity) {
        // A statement can be reused for several entities. Without clearing, a null field would
        // keep the value bound for the previous entity.
        stmt.clearBindings();
        // The id is always bound, so the row key equals entity.id, and inserting a second entity
        // with the same id conflicts on the primary key.
        stmt.bindLong(1, entity.id);
        stmt.bindLong(2, entity.game_id);
        stmt.bindLong(3, entity.type);
        String name = entity.name;
        // A null string is left unbound, which SQLite stores as NULL.
        if (name != null) {
            stmt.bindString(4, name);
        }
        String title = entity.title;
        if (title != null) {
            stmt.bindString(5, title);
        }
        String pic = entity.pic;
        if (pic != null) {
            stmt.bindString(6, pic);
        }
        String img = entity.img;
        if (img != null) {
            stmt.bindString(7, img);
        }
        // float fields are widened to double for the REAL column and narrowed back by getFloat in
        // readEntity.
        stmt.bindDouble(8, entity.difficulty);
        stmt.bindDouble(9, entity.distince);
        String area = entity.area;
        if (area != null) {
            stmt.bindString(10, area);
        }
        String address_short = entity.address_short;
        if (address_short != null) {
            stmt.bindString(11, address_short);
        }
        stmt.bindLong(12, entity.player_num);
        stmt.bindLong(13, entity.play_status);
        stmt.bindLong(14, entity.state);
        stmt.bindLong(15, entity.states);
        String tag = entity.tag;
        if (tag != null) {
            stmt.bindString(16, tag);
        }
        stmt.bindLong(17, entity.record_id);
        String totalTime = entity.totalTime;
        if (totalTime != null) {
            stmt.bindString(18, totalTime);
        }
        stmt.bindDouble(19, entity.progress);
        stmt.bindLong(20, entity.isRecommend);
        stmt.bindLong(21, entity.isGameTabEntity);
        stmt.bindLong(22, entity.sortCid);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BaseEntity entity) {
        // Wraps the Android statement so both overloads share one binding routine.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the entity's block in the cursor.
        return cursor.getLong(offset + 0);
    }

    @Override
    public BaseEntity readEntity(Cursor cursor, int offset) {
        // Fills a fresh entity through the overload below, so the column mapping lives in one
        // place.
        BaseEntity entity = new BaseEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, BaseEntity entity, int offset) {
        // offset is where this entity's columns start in the cursor row, which lets the columns
        // sit after other columns in a joined query.
        entity.id = cursor.getLong(offset + 0);
        entity.game_id = cursor.getLong(offset + 1);
        entity.type = cursor.getInt(offset + 2);
        // Text columns are checked with isNull so a NULL comes back as null; the NOT NULL numeric
        // columns are read directly.
        entity.name = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        entity.title = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
        entity.pic = cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5);
        entity.img = cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6);
        entity.difficulty = cursor.getFloat(offset + 7);
        entity.distince = cursor.getFloat(offset + 8);
        entity.area = cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9);
        entity.address_short = cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10);
        entity.player_num = cursor.getInt(offset + 11);
        entity.play_status = cursor.getInt(offset + 12);
        entity.state = cursor.getInt(offset + 13);
        entity.states = cursor.getInt(offset + 14);
        entity.tag = cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15);
        entity.record_id = cursor.getInt(offset + 16);
        entity.totalTime = cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17);
        entity.progress = cursor.getFloat(offset + 18);
        entity.isRecommend = cursor.getInt(offset + 19);
        entity.isGameTabEntity = cursor.getInt(offset + 20);
        entity.sortCid = cursor.getInt(offset + 21);
    }

    @Override
    protected final Long updateKeyAfterInsert(BaseEntity entity, long rowId) {
        // Writes SQLite's row id back into the entity; because the id is always bound, this is the
        // same value the entity already had.
        entity.id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(BaseEntity entity) {
        // Boxes the primitive id into a Long, and returns null only for a null entity.
        return entity != null ? (Long) (long) entity.id : null;
    }

    @Override
    public boolean hasKey(BaseEntity entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
