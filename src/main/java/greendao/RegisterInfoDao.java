/*
 * Stores RegisterInfo objects in a nine-column table through greenDAO, keyed by a nullable Long id
 * that SQLite assigns when it is null at insert. bindValues and readEntity move the numeric role,
 * uid and academy_id values and the five String fields between entity and row, in the column order
 * set by Properties. Apart from _id, the table enforces no uniqueness, so nothing here stops two
 * rows from sharing a role or uid.
 */
package greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.melvovan.special.entity.private_register.RegisterInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "REGISTER_INFO": registration drafts, one per role.
 */
public class RegisterInfoDao extends AbstractDao<RegisterInfo, Long> {

    public static final String TABLENAME = "REGISTER_INFO";

    /**
     * Ordinals are shared by the column order, the bind indexes (ordinal plus one) and the cursor
     * offsets.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Role = new Property(1, int.class, "role", false, "ROLE");
        public final static Property Uid = new Property(2, long.class, "uid", false, "UID");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
        public final static Property Sex = new Property(4, String.class, "sex", false, "SEX");
        public final static Property Student_num = new Property(5, String.class, "student_num", false, "STUDENT_NUM");
        public final static Property Academy_id = new Property(6, long.class, "academy_id", false, "ACADEMY_ID");
        public final static Property Academy_name = new Property(7, String.class, "academy_name", false, "ACADEMY_NAME");
        public final static Property Grade = new Property(8, String.class, "grade", false, "GRADE");
    }

    public RegisterInfoDao(DaoConfig config, AppDaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // role, uid and academy_id are primitives and get NOT NULL columns; the text fields may be
        // NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"REGISTER_INFO\" (" +
                "\"_id\" INTEGER PRIMARY KEY," +
                "\"ROLE\" INTEGER NOT NULL," +
                "\"UID\" INTEGER NOT NULL," +
                "\"NAME\" TEXT," +
                "\"SEX\" TEXT," +
                "\"STUDENT_NUM\" TEXT," +
                "\"ACADEMY_ID\" INTEGER NOT NULL," +
                "\"ACADEMY_NAME\" TEXT," +
                "\"GRADE\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"REGISTER_INFO\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, RegisterInfo entity) {
        // Clearing first makes a null id and every skipped null String bind as SQL NULL.
        stmt.clearBindings();
        Long id = entity.id;
        if (id != null) {
            // Without an id, the insert gets a rowid assigned by SQLite, which
            // updateKeyAfterInsert then copies into the entity.
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.role);
        stmt.bindLong(3, entity.uid);
        String name = entity.name;
        if (name != null) {
            stmt.bindString(4, name);
        }
        String sex = entity.sex;
        if (sex != null) {
            stmt.bindString(5, sex);
        }
        String student_num = entity.student_num;
        if (student_num != null) {
            stmt.bindString(6, student_num);
        }
        // academy_id is a primitive long, so it is always bound; a value never set is stored as 0.
        stmt.bindLong(7, entity.academy_id);
        String academy_name = entity.academy_name;
        if (academy_name != null) {
            stmt.bindString(8, academy_name);
        }
        String grade = entity.grade;
        if (grade != null) {
            stmt.bindString(9, grade);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, RegisterInfo entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The nullable key column is checked so that a NULL _id becomes a null Long.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public RegisterInfo readEntity(Cursor cursor, int offset) {
        RegisterInfo entity = new RegisterInfo();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, RegisterInfo entity, int offset) {
        // Each value is read at offset plus its ordinal, so with offset 0 grade comes from column
        // 8.
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.role = cursor.getInt(offset + 1);
        entity.uid = cursor.getLong(offset + 2);
        entity.name = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        entity.sex = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
        entity.student_num = cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5);
        entity.academy_id = cursor.getLong(offset + 6);
        entity.academy_name = cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7);
        entity.grade = cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8);
    }

    @Override
    protected final Long updateKeyAfterInsert(RegisterInfo entity, long rowId) {
        // For example, after a record with a null id is inserted into an empty table, SQLite
        // typically assigns rowid 1, and this sets id to 1.
        entity.id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(RegisterInfo entity) {
        return entity != null ? entity.id : null;
    }

    @Override
    public boolean hasKey(RegisterInfo entity) {
        // True for records already stored or given an id directly.
        return entity.id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
