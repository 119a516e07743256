/*
 * Stores GradeInfo objects in GRADE_INFO through greenDAO's AbstractDao. Unlike a primitive key,
 * the nullable Long id lets SQLite choose the key. bindValues and readEntity must follow the
 * column order of Properties and createTable.
 */
package greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.melvovan.special.entity.response.GradeInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "GRADE_INFO": the times taken with the stopwatch in a sports test.
 */
public class GradeInfoDao extends AbstractDao<GradeInfo, Long> {

    public static final String TABLENAME = "GRADE_INFO";

    public static class Properties {
        /**
         * Boxed Long: null means the entity has not been inserted yet.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property TaskId = new Property(1, int.class, "taskId", false, "TASK_ID");
        public final static Property Position = new Property(2, int.class, "position", false, "POSITION");
        public final static Property Grade = new Property(3, String.class, "grade", false, "GRADE");
        public final static Property Time = new Property(4, long.class, "time", false, "TIME");
    }

    public GradeInfoDao(DaoConfig config, AppDaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // "_id" has no NOT NULL, so an insert with a NULL key gets the next row id from SQLite.
        db.execSQL("CREATE TABLE " + constraint + "\"GRADE_INFO\" (" +
                "\"_id\" INTEGER PRIMARY KEY," +
                "\"TASK_ID\" INTEGER NOT NULL," +
                "\"POSITION\" INTEGER NOT NULL," +
                "\"GRADE\" TEXT," +
                "\"TIME\" INTEGER NOT NULL);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GRADE_INFO\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GradeInfo entity) {
        stmt.clearBindings();
        Long id = entity.id;
        // A null id is left unbound. The row then receives a new id, which updateKeyAfterInsert
        // copies back.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Indexes are ordinal + 1: TaskId (ordinal 1) goes to index 2.
        stmt.bindLong(2, entity.taskId);
        stmt.bindLong(3, entity.position);
        String grade = entity.grade;
        if (grade != null) {
            stmt.bindString(4, grade);
        }
        stmt.bindLong(5, entity.time);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, GradeInfo entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null when the key column holds NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public GradeInfo readEntity(Cursor cursor, int offset) {
        GradeInfo entity = new GradeInfo();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, GradeInfo entity, int offset) {
        // Cursor position offset + n matches Properties ordinal n.
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.taskId = cursor.getInt(offset + 1);
        entity.position = cursor.getInt(offset + 2);
        entity.grade = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        entity.time = cursor.getLong(offset + 4);
    }

    @Override
    protected final Long updateKeyAfterInsert(GradeInfo entity, long rowId) {
        // After an insert with a null id this gives the entity its new key, so later updates and
        // deletes find the row.
        entity.id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(GradeInfo entity) {
        // Null for a null entity or for one not yet inserted.
        return entity != null ? entity.id : null;
    }

    @Override
    public boolean hasKey(GradeInfo entity) {
        // True only once an id exists, whether assigned by the caller or by an insert.
        return entity.id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
