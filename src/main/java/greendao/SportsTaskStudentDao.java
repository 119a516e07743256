/*
 * Maps SportsTaskStudent records to SPORTS_TASK_STUDENT rows for the greenDAO AbstractDao base.
 * Each row ties a student to a uid, a teacherId and a taskId, with text for the name, student
 * number and gradeTime, and numbers for rank, result, roundNum and status. The key is a nullable
 * Long id assigned by SQLite when it is left null, and updateKeyAfterInsert copies it back into
 * the entity. bindValues, readEntity and createTable share the eleven-column order fixed by
 * Properties.
 */
package greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.melvovan.special.entity.greendao.SportsTaskStudent;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SPORTS_TASK_STUDENT": the students of a teacher's sports test with their results.
 */
public class SportsTaskStudentDao extends AbstractDao<SportsTaskStudent, Long> {

    public static final String TABLENAME = "SPORTS_TASK_STUDENT";

    public static class Properties {
        /**
         * Only Id is the key; Uid, TeacherId and TaskId are plain columns, so they can repeat
         * across rows.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Uid = new Property(1, long.class, "uid", false, "UID");
        public final static Property TeacherId = new Property(2, long.class, "teacherId", false, "TEACHER_ID");
        /**
         * TaskId is an int while TeacherId and Result are longs; all of them are stored in INTEGER
         * columns.
         */
        public final static Property TaskId = new Property(3, int.class, "taskId", false, "TASK_ID");
        public final static Property Name = new Property(4, String.class, "name", false, "NAME");
        public final static Property Student_num = new Property(5, String.class, "student_num", false, "STUDENT_NUM");
        public final static Property Rank = new Property(6, int.class, "rank", false, "RANK");
        public final static Property GradeTime = new Property(7, String.class, "gradeTime", false, "GRADE_TIME");
        public final static Property Result = new Property(8, long.class, "result", false, "RESULT");
        public final static Property RoundNum = new Property(9, int.class, "roundNum", false, "ROUND_NUM");
        public final static Property Status = new Property(10, int.class, "status", false, "STATUS");
    }

    public SportsTaskStudentDao(DaoConfig config, AppDaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // NAME, STUDENT_NUM and GRADE_TIME accept NULL, while every column backed by a primitive
        // field is NOT NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"SPORTS_TASK_STUDENT\" (" +
                "\"_id\" INTEGER PRIMARY KEY," +
                "\"UID\" INTEGER NOT NULL," +
                "\"TEACHER_ID\" INTEGER NOT NULL," +
                "\"TASK_ID\" INTEGER NOT NULL," +
                "\"NAME\" TEXT," +
                "\"STUDENT_NUM\" TEXT," +
                "\"RANK\" INTEGER NOT NULL," +
                "\"GRADE_TIME\" TEXT," +
                "\"RESULT\" INTEGER NOT NULL," +
                "\"ROUND_NUM\" INTEGER NOT NULL," +
                "\"STATUS\" INTEGER NOT NULL);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SPORTS_TASK_STUDENT\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SportsTaskStudent entity) {
        // Clearing ensures that a skipped id or text field is stored as NULL, not as a value
        // carried over from the previous row.
        stmt.clearBindings();
        // A null id stays unbound, so SQLite assigns the rowid as the key.
        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.uid);
        stmt.bindLong(3, entity.teacherId);
        // bindLong widens the int fields taskId, rank, roundNum and status; readEntity narrows
        // them back with getInt.
        stmt.bindLong(4, entity.taskId);
        String name = entity.name;
        if (name != null) {
            stmt.bindString(5, name);
        }
        String student_num = entity.student_num;
        if (student_num != null) {
            stmt.bindString(6, student_num);
        }
        stmt.bindLong(7, entity.rank);
        // gradeTime is kept as text at bind index 8, since its Properties ordinal is 7.
        String gradeTime = entity.gradeTime;
        if (gradeTime != null) {
            stmt.bindString(8, gradeTime);
        }
        stmt.bindLong(9, entity.result);
        stmt.bindLong(10, entity.roundNum);
        stmt.bindLong(11, entity.status);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SportsTaskStudent entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL _id becomes a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public SportsTaskStudent readEntity(Cursor cursor, int offset) {
        SportsTaskStudent entity = new SportsTaskStudent();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SportsTaskStudent entity, int offset) {
        // Columns are read at offset+0 to offset+10 in Properties order, so RESULT is read as a
        // long at offset+8; each of the three TEXT columns keeps NULL as a null field.
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.uid = cursor.getLong(offset + 1);
        entity.teacherId = cursor.getLong(offset + 2);
        entity.taskId = cursor.getInt(offset + 3);
        entity.name = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
        entity.student_num = cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5);
        entity.rank = cursor.getInt(offset + 6);
        entity.gradeTime = cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7);
        entity.result = cursor.getLong(offset + 8);
        entity.roundNum = cursor.getInt(offset + 9);
        entity.status = cursor.getInt(offset + 10);
    }

    @Override
    protected final Long updateKeyAfterInsert(SportsTaskStudent entity, long rowId) {
        // The rowid returned by the insert becomes the id, so later updates reach this row.
        entity.id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(SportsTaskStudent entity) {
        // Returns null for a null entity or for one that has not been stored yet.
        return entity != null ? entity.id : null;
    }

    @Override
    public boolean hasKey(SportsTaskStudent entity) {
        // A null entity throws NullPointerException here, because id is read directly.
        return entity.id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
