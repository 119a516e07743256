/*
 * Maps TopicEntity objects to the TOPIC_ENTITY table for greenDAO's AbstractDao, keyed by a text
 * id that the caller supplies rather than a row id chosen by SQLite. bindValues writes an entity's
 * seven fields into a prepared statement; readEntity and readKey read them back from a cursor.
 * createTable defines the columns in the same order as the Properties ordinals. Every column
 * except TYPE is nullable text, so each string is checked for null on both write and read.
 */
package greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.melvovan.special.entity.response.TopicEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class TopicEntityDao extends AbstractDao<TopicEntity, String> {

    public static final String TABLENAME = "TOPIC_ENTITY";

    /**
     * Column descriptors for queries; id is the primary key and maps to a text ID column, not to
     * an integer _id column.
     */
    public static class Properties {
        public final static Property id = new Property(0, String.class, "id", true, "ID");
        public final static Property name = new Property(1, String.class, "name", false, "NAME");
        public final static Property pic_small = new Property(2, String.class, "pic_small", false, "PIC_SMALL");
        public final static Property pic_large = new Property(3, String.class, "pic_large", false, "PIC_LARGE");
        public final static Property topic_desc = new Property(4, String.class, "topic_desc", false, "TOPIC_DESC");
        public final static Property statuses_num = new Property(5, String.class, "statuses_num", false, "STATUSES_NUM");
        public final static Property type = new Property(6, int.class, "type", false, "TYPE");
    }

    public TopicEntityDao(DaoConfig config, AppDaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // ID is TEXT PRIMARY KEY NOT NULL, so SQLite rejects a row without an id; STATUSES_NUM is
        // stored as text, and TYPE is the only required integer.
        db.execSQL("CREATE TABLE " + constraint + "\"TOPIC_ENTITY\" (" +
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"PIC_SMALL\" TEXT," + // 2: pic_small
                "\"PIC_LARGE\" TEXT," + // 3: pic_large
                "\"TOPIC_DESC\" TEXT," + // 4: topic_desc
                "\"STATUSES_NUM\" TEXT," + // 5: statuses_num
                "\"TYPE\" INTEGER NOT NULL );"); // 6: type
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TopicEntity entity) {
        // Clearing first turns each string skipped below into SQL NULL for this call, instead of
        // leaving the last entity's value bound on the reused statement.
        stmt.clearBindings();

        String id = entity.getId();
        // A null id stays unbound and is written as NULL, and the NOT NULL primary key then makes
        // the insert fail, so the id must be set before saving.
        if (id != null) {
            stmt.bindString(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String pic_small = entity.getPic_small();
        if (pic_small != null) {
            stmt.bindString(3, pic_small);
        }

        String pic_large = entity.getPic_large();
        if (pic_large != null) {
            stmt.bindString(4, pic_large);
        }

        String topic_desc = entity.getTopic_desc();
        if (topic_desc != null) {
            stmt.bindString(5, topic_desc);
        }

        String statuses_num = entity.getStatuses_num();
        if (statuses_num != null) {
            stmt.bindString(6, statuses_num);
        }
        stmt.bindLong(7, entity.getType());
    }

    /**
     * Mirror of the DatabaseStatement overload for a raw Android SQLiteStatement; keep the two
     * identical.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, TopicEntity entity) {
        stmt.clearBindings();

        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String pic_small = entity.getPic_small();
        if (pic_small != null) {
            stmt.bindString(3, pic_small);
        }

        String pic_large = entity.getPic_large();
        if (pic_large != null) {
            stmt.bindString(4, pic_large);
        }

        String topic_desc = entity.getTopic_desc();
        if (topic_desc != null) {
            stmt.bindString(5, topic_desc);
        }

        String statuses_num = entity.getStatuses_num();
        if (statuses_num != null) {
            stmt.bindString(6, statuses_num);
        }
        stmt.bindLong(7, entity.getType());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads the text key from column offset, where this table's columns begin within the
        // cursor row.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public TopicEntity readEntity(Cursor cursor, int offset) {
        // Each string column is null-checked before reading. Example: with offset 0, the name
        // comes from column 1 and the required type integer from column 6.
        TopicEntity entity = new TopicEntity(
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // pic_small
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // pic_large
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // topic_desc
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // statuses_num
                cursor.getInt(offset + 6) // type
        );
        return entity;
    }

    /**
     * The key is the text id, not SQLite's internal row id, so rowId is ignored and the id already
     * on the entity is returned unchanged.
     */
    @Override
    protected final String updateKeyAfterInsert(TopicEntity entity, long rowId) {
        // Unknown key is used for this entity
        return entity.getId();
    }

    @Override
    public String getKey(TopicEntity entity) {
        if (entity != null) {
            // A null entity yields a null key rather than an exception.
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public void readEntity(Cursor cursor, TopicEntity entity, int offset) {
        // Overwrites an existing instance's fields from the cursor, using the same column mapping
        // as the constructor-based readEntity.
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
        entity.name = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.pic_small = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.pic_large = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        entity.topic_desc = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
        entity.statuses_num = cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5);
        entity.type = cursor.getInt(offset + 6);
    }

    @Override
    public boolean hasKey(TopicEntity entity) {
        // A topic has a key only when its string id is non-null.
        return entity.id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao write into instances of this entity.
        return true;
    }

}
