/*
 * Maps DiscoverModel objects to and from the DISCOVER_MODEL SQLite table for greenDAO's
 * AbstractDao. The key is the nodeId field, stored in _id; uid is a separate NOT NULL column.
 * createTable defines six columns. Both bindValues overloads write them into 1-based parameters,
 * and the readEntity variants read them back from 0-based cursor columns starting at an offset,
 * with the column order shared by all of them. After an insert, the row id becomes the entity's
 * nodeId.
 */
package greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.melvovan.special.entity.response.DiscoverModel;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class DiscoverModelDao extends AbstractDao<DiscoverModel, Long> {

    public static final String TABLENAME = "DISCOVER_MODEL";


    /**
     * The primary key Property is NodeId, not an id field, and it maps to column _id; ordinals
     * equal readEntity's cursor offsets.
     */
    public static class Properties {
        public final static Property NodeId = new Property(0, long.class, "nodeId", true, "_id");
        public final static Property Uid = new Property(1, long.class, "uid", false, "UID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Desc = new Property(3, String.class, "desc", false, "DESC");
        public final static Property Icon = new Property(4, String.class, "icon", false, "ICON");
        public final static Property Url = new Property(5, String.class, "url", false, "URL");
    }


    public DiscoverModelDao(DaoConfig config, AppDaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, an existing table is left alone; with false, CREATE TABLE fails
        // on one.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"DISCOVER_MODEL\" (" +
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: nodeId
                "\"UID\" INTEGER NOT NULL ," + // 1: uid
                "\"NAME\" TEXT," + // 2: name
                "\"DESC\" TEXT," + // 3: desc
                "\"ICON\" TEXT," + // 4: icon
                "\"URL\" TEXT);"); // 5: url
    }

    /**
     * Parameter indexes are one more than the Property ordinal: nodeId binds at 1 and url, with
     * ordinal 5, binds at 6.
     */
    protected final void bindValues(DatabaseStatement stmt, DiscoverModel entity) {
        // The statement is reused; clearing makes every skipped null String NULL rather than the
        // previous entity's value.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getNodeId());
        stmt.bindLong(2, entity.getUid());

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }

        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(4, desc);
        }

        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(5, icon);
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(6, url);
        }
    }

    /**
     * Binds exactly as the DatabaseStatement overload does, for a raw Android SQLiteStatement;
     * keep the two overloads in step.
     */
    protected final void bindValues(SQLiteStatement stmt, DiscoverModel entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getNodeId());
        stmt.bindLong(2, entity.getUid());

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }

        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(4, desc);
        }

        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(5, icon);
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(6, url);
        }
    }

    public Long readKey(Cursor cursor, int offset) {
        return cursor.getLong(offset + 0);
    }

    /**
     * nodeId and uid are read directly because their columns are NOT NULL; the four TEXT columns
     * become null when SQL NULL. With offset 3, name comes from cursor column 5.
     */
    public DiscoverModel readEntity(Cursor cursor, int offset) {
        DiscoverModel entity = new DiscoverModel(
                cursor.getLong(offset + 0), // nodeId
                cursor.getLong(offset + 1), // uid
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // desc
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // icon
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // url
        );
        return entity;
    }

    /**
     * The rowid assigned on insert is stored as nodeId, so the key lands in nodeId rather than in
     * uid.
     */
    protected final Long updateKeyAfterInsert(DiscoverModel entity, long rowId) {
        entity.setNodeId(rowId);
        return rowId;
    }

    /**
     * A null entity gives a null key; otherwise nodeId is boxed, so every entity has a non-null
     * key.
     */
    public Long getKey(DiscoverModel entity) {
        if (entity != null) {
            return entity.getNodeId();
        } else {
            return null;
        }
    }

    /**
     * Refreshes all six fields of an existing object from the row, using the same offsets as the
     * constructor-based readEntity.
     */
    @Override
    public void readEntity(Cursor cursor, DiscoverModel entity, int offset) {
        entity.setNodeId(cursor.getLong(offset + 0));
        entity.setUid(cursor.getLong(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDesc(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setIcon(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUrl(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
    }

    @Override
    public boolean hasKey(DiscoverModel entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
