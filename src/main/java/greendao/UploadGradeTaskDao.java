/*
 * Maps UploadGradeTask objects to the UPLOAD_GRADE_TASK table for greenDAO's AbstractDao, with a
 * nullable Long id that SQLite fills in on insert. bindValues copies an entity into a prepared
 * statement and leaves the id NULL when unset so SQLite assigns it. updateKeyAfterInsert then puts
 * the chosen id back on the entity, and readEntity and readKey read rows back from a cursor. Six
 * numeric fields are NOT NULL and read without checks, and the two student strings are nullable
 * and checked both ways.
 */
package greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.melvovan.special.entity.upload.UploadGradeTask;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class UploadGradeTaskDao extends AbstractDao<UploadGradeTask, Long> {

    public static final String TABLENAME = "UPLOAD_GRADE_TASK";

    public static class Properties {
        /**
         * Boxed Long so a task not yet inserted has a null id; the other numeric properties are
         * primitives matching NOT NULL columns.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property uid = new Property(1, long.class, "uid", false, "UID");
        public final static Property roundNum = new Property(2, int.class, "roundNum", false, "ROUND_NUM");
        public final static Property rank = new Property(3, int.class, "rank", false, "RANK");
        public final static Property result = new Property(4, long.class, "result", false, "RESULT");
        public final static Property teacherId = new Property(5, long.class, "teacherId", false, "TEACHER_ID");
        public final static Property taskId = new Property(6, long.class, "taskId", false, "TASK_ID");
        public final static Property studentName = new Property(7, String.class, "studentName", false, "STUDENT_NAME");
        public final static Property studentNum = new Property(8, String.class, "studentNum", false, "STUDENT_NUM");
    }

    public UploadGradeTaskDao(DaoConfig config, AppDaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT makes SQLite hand out ids larger than any it has used in this table: with
        // ids 1 to 5 and row 5 deleted, the next insert gets 6, where a plain INTEGER PRIMARY KEY
        // could reuse 5.
        db.execSQL("CREATE TABLE " + constraint + "\"UPLOAD_GRADE_TASK\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"UID\" INTEGER NOT NULL ," + // 1: uid
                "\"ROUND_NUM\" INTEGER NOT NULL ," + // 2: roundNum
                "\"RANK\" INTEGER NOT NULL ," + // 3: rank
                "\"RESULT\" INTEGER NOT NULL ," + // 4: result
                "\"TEACHER_ID\" INTEGER NOT NULL ," + // 5: teacherId
                "\"TASK_ID\" INTEGER NOT NULL ," + // 6: taskId
                "\"STUDENT_NAME\" TEXT," + // 7: studentName
                "\"STUDENT_NUM\" TEXT);"); // 8: studentNum
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UploadGradeTask entity) {
        // Clearing the reused statement first makes any skipped id or string bind as SQL NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        // Leaving the id NULL triggers the AUTOINCREMENT assignment; a non-null id is stored as
        // given, and a plain insert fails if that id already exists.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getUid());
        // roundNum and rank are ints widened to long for binding, and readEntity narrows them back
        // with getInt.
        stmt.bindLong(3, entity.getRoundNum());
        stmt.bindLong(4, entity.getRank());
        stmt.bindLong(5, entity.getResult());
        stmt.bindLong(6, entity.getTeacherId());
        stmt.bindLong(7, entity.getTaskId());

        String studentName = entity.getStudentName();
        if (studentName != null) {
            stmt.bindString(8, studentName);
        }

        String studentNum = entity.getStudentNum();
        if (studentNum != null) {
            stmt.bindString(9, studentNum);
        }
    }

    /**
     * Mirror of the DatabaseStatement overload for a raw Android SQLiteStatement; both must bind
     * the same nine parameters in the same order.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, UploadGradeTask entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getUid());
        stmt.bindLong(3, entity.getRoundNum());
        stmt.bindLong(4, entity.getRank());
        stmt.bindLong(5, entity.getResult());
        stmt.bindLong(6, entity.getTeacherId());
        stmt.bindLong(7, entity.getTaskId());

        String studentName = entity.getStudentName();
        if (studentName != null) {
            stmt.bindString(8, studentName);
        }

        String studentNum = entity.getStudentNum();
        if (studentNum != null) {
            stmt.bindString(9, studentNum);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset is where this table's columns begin in the cursor row; a NULL id gives a null
        // key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public UploadGradeTask readEntity(Cursor cursor, int offset) {
        // Example: with offset 0, teacherId comes from column 5 and studentNum from column 8, and
        // both strings fall back to null on SQL NULL.
        UploadGradeTask entity = new UploadGradeTask(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getLong(offset + 1), // uid
                cursor.getInt(offset + 2), // roundNum
                cursor.getInt(offset + 3), // rank
                cursor.getLong(offset + 4), // result
                cursor.getLong(offset + 5), // teacherId
                cursor.getLong(offset + 6), // taskId
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // studentName
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // studentNum
        );
        return entity;
    }

    @Override
    protected final Long updateKeyAfterInsert(UploadGradeTask entity, long rowId) {
        // Puts SQLite's chosen id on the entity so later updates and deletes by key find the row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(UploadGradeTask entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public void readEntity(Cursor cursor, UploadGradeTask entity, int offset) {
        // Refreshes an existing instance in place using the same mapping as the constructor-based
        // readEntity.
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.uid = cursor.getLong(offset + 1);
        entity.roundNum = cursor.getInt(offset + 2);
        entity.rank = cursor.getInt(offset + 3);
        entity.result = cursor.getLong(offset + 4);
        entity.teacherId = cursor.getLong(offset + 5);
        entity.taskId = cursor.getLong(offset + 6);
        entity.studentName = cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7);
        entity.studentNum = cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8);
    }

    @Override
    public boolean hasKey(UploadGradeTask entity) {
        // True once the entity has been inserted or given an id by the caller.
        return entity.id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
