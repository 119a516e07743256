/*
 * Maps UnitTestLogPoint objects to the UNIT_TEST_LOG_POINT table for greenDAO's AbstractDao, keyed
 * by a primitive long point_id stored in the _id column. Because the key is primitive, bindValues
 * always binds it, so the value on the entity becomes the stored row id and SQLite never picks
 * one. String fields may be null and are checked on write and read, while the four int fields map
 * to NOT NULL columns. Properties ordinals, bind indexes (ordinal + 1) and cursor columns (offset
 * + ordinal) follow the CREATE TABLE order.
 */
package greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.melvovan.special.entity.greendao.UnitTestLogPoint;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class UnitTestLogPointDao extends AbstractDao<UnitTestLogPoint, Long> {

    public static final String TABLENAME = "UNIT_TEST_LOG_POINT";

    public static class Properties {
        /**
         * The key is long.class rather than Long, so a point that has not been given an id carries
         * 0, not null.
         */
        public final static Property point_id = new Property(0, long.class, "point_id", true, "_id");
        public final static Property jingwei = new Property(1, String.class, "jingwei", false, "JINGWEI");
        public final static Property name = new Property(2, String.class, "name", false, "NAME");
        public final static Property detail = new Property(3, String.class, "detail", false, "DETAIL");
        public final static Property cover_url = new Property(4, String.class, "cover_url", false, "COVER_URL");
        public final static Property type = new Property(5, int.class, "type", false, "TYPE");
        public final static Property isSignUp = new Property(6, int.class, "isSignUp", false, "IS_SIGN_UP");
        public final static Property zoneId = new Property(7, int.class, "zoneId", false, "ZONE_ID");
        public final static Property status = new Property(8, int.class, "status", false, "STATUS");
    }

    public UnitTestLogPointDao(DaoConfig config, AppDaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id is INTEGER PRIMARY KEY NOT NULL and so serves as SQLite's row id; inserting a second
        // row with an id already present fails with a constraint error.
        db.execSQL("CREATE TABLE " + constraint + "\"UNIT_TEST_LOG_POINT\" (" +
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: point_id
                "\"JINGWEI\" TEXT," + // 1: jingwei
                "\"NAME\" TEXT," + // 2: name
                "\"DETAIL\" TEXT," + // 3: detail
                "\"COVER_URL\" TEXT," + // 4: cover_url
                "\"TYPE\" INTEGER NOT NULL ," + // 5: type
                "\"IS_SIGN_UP\" INTEGER NOT NULL ," + // 6: isSignUp
                "\"ZONE_ID\" INTEGER NOT NULL ," + // 7: zoneId
                "\"STATUS\" INTEGER NOT NULL );"); // 8: status
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UnitTestLogPoint entity) {
        // Clearing resets the reused statement, so each null string skipped below is written as
        // SQL NULL for this entity.
        stmt.clearBindings();
        // Bound unconditionally: an entity whose point_id is 0 is stored with row id 0 rather than
        // a fresh one.
        stmt.bindLong(1, entity.getPoint_id());

        String jingwei = entity.getJingwei();
        if (jingwei != null) {
            stmt.bindString(2, jingwei);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }

        String detail = entity.getDetail();
        if (detail != null) {
            stmt.bindString(4, detail);
        }

        String cover_url = entity.getCover_url();
        if (cover_url != null) {
            stmt.bindString(5, cover_url);
        }
        stmt.bindLong(6, entity.getType());
        stmt.bindLong(7, entity.getIsSignUp());
        stmt.bindLong(8, entity.getZoneId());
        stmt.bindLong(9, entity.getStatus());
    }

    /**
     * Same binding as the DatabaseStatement overload, for a raw Android SQLiteStatement; the two
     * must stay in step.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, UnitTestLogPoint entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getPoint_id());

        String jingwei = entity.getJingwei();
        if (jingwei != null) {
            stmt.bindString(2, jingwei);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }

        String detail = entity.getDetail();
        if (detail != null) {
            stmt.bindString(4, detail);
        }

        String cover_url = entity.getCover_url();
        if (cover_url != null) {
            stmt.bindString(5, cover_url);
        }
        stmt.bindLong(6, entity.getType());
        stmt.bindLong(7, entity.getIsSignUp());
        stmt.bindLong(8, entity.getZoneId());
        stmt.bindLong(9, entity.getStatus());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // No null check is needed because the key column is NOT NULL and the key type is
        // primitive.
        return cursor.getLong(offset + 0);
    }

    @Override
    public UnitTestLogPoint readEntity(Cursor cursor, int offset) {
        // Strings are null-checked and ints read directly. Example: with offset 2, jingwei comes
        // from cursor column 3 and status from column 10.
        UnitTestLogPoint entity = new UnitTestLogPoint(
                cursor.getLong(offset + 0), // point_id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // jingwei
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // detail
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // cover_url
                cursor.getInt(offset + 5), // type
                cursor.getInt(offset + 6), // isSignUp
                cursor.getInt(offset + 7), // zoneId
                cursor.getInt(offset + 8) // status
        );
        return entity;
    }

    @Override
    protected final Long updateKeyAfterInsert(UnitTestLogPoint entity, long rowId) {
        // For an INTEGER PRIMARY KEY the row id equals the bound point_id, so this writes back the
        // same value: a point bound with 42 gets rowId 42.
        entity.setPoint_id(rowId);
        return rowId;
    }

    @Override
    public Long getKey(UnitTestLogPoint entity) {
        if (entity != null) {
            // A null entity yields a null key; otherwise the primitive id is boxed.
            return entity.getPoint_id();
        } else {
            return null;
        }
    }

    @Override
    public void readEntity(Cursor cursor, UnitTestLogPoint entity, int offset) {
        // Refreshes an existing instance in place with the same column mapping as the
        // constructor-based readEntity.
        entity.point_id = cursor.getLong(offset + 0);
        entity.jingwei = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.name = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.detail = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        entity.cover_url = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
        entity.type = cursor.getInt(offset + 5);
        entity.isSignUp = cursor.getInt(offset + 6);
        entity.zoneId = cursor.getInt(offset + 7);
        entity.status = cursor.getInt(offset + 8);
    }

    @Override
    public boolean hasKey(UnitTestLogPoint entity) {
        // A primitive key has no null state to test, so this throws UnsupportedOperationException
        // instead of returning an answer.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao write into instances of this entity, such as setting
        // point_id after insert.
        return true;
    }

}
