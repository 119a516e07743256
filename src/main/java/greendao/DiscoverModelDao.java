package greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.melvovan.special.entity.response.DiscoverModel;

import org.greenrobot.greendao.a.c;
import org.greenrobot.greendao.f;

/**
 * Maps DiscoverModel to DISCOVER_MODEL. Property ordinals, column order, bind indexes and cursor
 * offsets must stay aligned.
 */
public class DiscoverModelDao extends org.greenrobot.greendao.a_2 {

    public static final String TABLENAME = "DISCOVER_MODEL";


    public static class Properties {
        /**
         * The key is NodeId, stored in "_id", and no field named id exists. getKey and
         * updateKeyAfterInsert both go through NodeId.
         */
        public final static f NodeId = new f(0, long.class, "nodeId", true, "_id");
        public final static f Uid = new f(1, long.class, "uid", false, "UID");
        public final static f Name = new f(2, String.class, "name", false, "NAME");
        public final static f Desc = new f(3, String.class, "desc", false, "DESC");
        public final static f Icon = new f(4, String.class, "icon", false, "ICON");
        public final static f Url = new f(5, String.class, "url", false, "URL");
    }


    public DiscoverModelDao(org.greenrobot.greendao.b.a_2 config, AppDaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(org.greenrobot.greendao.a.a_2 db, boolean ifNotExists) {
        // Without the IF NOT EXISTS prefix, creating a table that already exists raises an SQLite
        // error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.a("CREATE TABLE " + constraint + "\"DISCOVER_MODEL\" (" +
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: nodeId
                "\"UID\" INTEGER NOT NULL ," + // 1: uid
                "\"NAME\" TEXT," + // 2: name
                "\"DESC\" TEXT," + // 3: desc
                "\"ICON\" TEXT," + // 4: icon
                "\"URL\" TEXT);"); // 5: url
    }

    protected final void bindValues(c stmt, DiscoverModel entity) {
        stmt.c();
        // NodeId is always bound, so it becomes the row's rowid.
        stmt.a(1, entity.getNodeId());
        stmt.a(2, entity.getUid());

        String name = entity.getName();
        if (name != null) {
            stmt.a(3, name);
        }

        String desc = entity.getDesc();
        if (desc != null) {
            stmt.a(4, desc);
        }

        String icon = entity.getIcon();
        if (icon != null) {
            stmt.a(5, icon);
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.a(6, url);
        }
    }

    protected final void bindValues(SQLiteStatement stmt, DiscoverModel entity) {
        // Clearing first means a null name, desc, icon or url is stored as NULL rather than a
        // leftover value from an earlier bind.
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
     * Column k is read at offset + k. For example, with offset 3, name is read from column 5.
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
     * Because "_id" aliases the SQLite rowid, rowId equals the NodeId that was bound.
     */
    protected final Long updateKeyAfterInsert(DiscoverModel entity, long rowId) {
        entity.setNodeId(rowId);
        return rowId;
    }

    public Long getKey(DiscoverModel entity) {
        if (entity != null) {
            return entity.getNodeId();
        } else {
            return null;
        }
    }

    // Untyped overrides that forward to the typed methods above.
    @Override
    public Object a(Object entity) {
        // An argument that is not a DiscoverModel throws ClassCastException here and in the casts
        // below.
        return getKey((DiscoverModel) entity);
    }

    @Override
    protected Object a(Object entity, long rowId) {
        return updateKeyAfterInsert((DiscoverModel) entity, rowId);
    }

    @Override
    protected void a(SQLiteStatement stmt, Object entity) {
        bindValues(stmt, (DiscoverModel) entity);
    }

    @Override
    protected void a(c stmt, Object entity) {
        bindValues(stmt, (DiscoverModel) entity);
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
