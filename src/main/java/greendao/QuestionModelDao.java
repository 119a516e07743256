/*
 * Maps QuestionModel objects to a 20-column table through greenDAO, keyed by the nullable Long
 * position stored in _id; the String id field is a separate, non-key ID column. bindValues copies
 * fields into a statement in Properties order, and readEntity copies them back from a cursor,
 * keeping null strings as SQL NULL in both directions. Status is the one value moved through
 * getStatus and setStatus instead of direct field access. When position is null on insert, SQLite
 * picks the key and updateKeyAfterInsert writes it back to the entity.
 */
package greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.melvovan.special.entity.greendao.QuestionModel;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "QUESTION_MODEL": the questions of the exam or practice in progress and the answers
 * given so far; mode tells the exam (2) from the practice (3).
 */
public class QuestionModelDao extends AbstractDao<QuestionModel, Long> {

    public static final String TABLENAME = "QUESTION_MODEL";

    /**
     * Ordinals give the column order shared by createTable, bindValues (ordinal plus one) and
     * readEntity (offset plus ordinal).
     */
    public static class Properties {
        /**
         * Only Position is the primary key; lookups by the question's own id go through Id, which
         * the table does not constrain to be unique.
         */
        public final static Property Position = new Property(0, Long.class, "position", true, "_id");
        public final static Property Id = new Property(1, String.class, "id", false, "ID");
        public final static Property Plan_id = new Property(2, String.class, "plan_id", false, "PLAN_ID");
        public final static Property Paper_id = new Property(3, String.class, "paper_id", false, "PAPER_ID");
        public final static Property Bank_id = new Property(4, String.class, "bank_id", false, "BANK_ID");
        public final static Property Current_id = new Property(5, String.class, "current_id", false, "CURRENT_ID");
        public final static Property Content = new Property(6, String.class, "content", false, "CONTENT");
        public final static Property Bank_name = new Property(7, String.class, "bank_name", false, "BANK_NAME");
        /**
         * The field is named index but its column is INDEXS, so raw SQL must use the column name,
         * while queries built from this Property pick it up from the descriptor.
         */
        public final static Property Index = new Property(8, int.class, "index", false, "INDEXS");
        public final static Property Status = new Property(9, int.class, "status", false, "STATUS");
        public final static Property Type = new Property(10, int.class, "type", false, "TYPE");
        public final static Property OptionsStr = new Property(11, String.class, "optionsStr", false, "OPTIONS_STR");
        public final static Property Answer_detail = new Property(12, String.class, "answer_detail", false, "ANSWER_DETAIL");
        public final static Property Right_answers = new Property(13, String.class, "right_answers", false, "RIGHT_ANSWERS");
        public final static Property Answer = new Property(14, String.class, "answer", false, "ANSWER");
        public final static Property IsCurrent = new Property(15, boolean.class, "isCurrent", false, "IS_CURRENT");
        public final static Property IsEnsure = new Property(16, boolean.class, "isEnsure", false, "IS_ENSURE");
        public final static Property Mode = new Property(17, int.class, "mode", false, "MODE");
        public final static Property File_type = new Property(18, int.class, "file_type", false, "FILE_TYPE");
        public final static Property File_detail = new Property(19, String.class, "file_detail", false, "FILE_DETAIL");
    }

    public QuestionModelDao(DaoConfig config, AppDaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Every String field maps to a nullable TEXT column, and the ints and booleans map to NOT
        // NULL INTEGER columns, with booleans stored as 1 or 0.
        db.execSQL("CREATE TABLE " + constraint + "\"QUESTION_MODEL\" (" +
                "\"_id\" INTEGER PRIMARY KEY," +
                "\"ID\" TEXT," +
                "\"PLAN_ID\" TEXT," +
                "\"PAPER_ID\" TEXT," +
                "\"BANK_ID\" TEXT," +
                "\"CURRENT_ID\" TEXT," +
                "\"CONTENT\" TEXT," +
                "\"BANK_NAME\" TEXT," +
                "\"INDEXS\" INTEGER NOT NULL," +
                "\"STATUS\" INTEGER NOT NULL," +
                "\"TYPE\" INTEGER NOT NULL," +
                "\"OPTIONS_STR\" TEXT," +
                "\"ANSWER_DETAIL\" TEXT," +
                "\"RIGHT_ANSWERS\" TEXT," +
                "\"ANSWER\" TEXT," +
                "\"IS_CURRENT\" INTEGER NOT NULL," +
                "\"IS_ENSURE\" INTEGER NOT NULL," +
                "\"MODE\" INTEGER NOT NULL," +
                "\"FILE_TYPE\" INTEGER NOT NULL," +
                "\"FILE_DETAIL\" TEXT);");
    }

    /**
     * With ifExists false, execSQL raises an error when the table does not exist.
     */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"QUESTION_MODEL\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, QuestionModel entity) {
        // Resets all 20 parameters to NULL, so any null field skipped below is written as NULL
        // rather than as the previous entity's value.
        stmt.clearBindings();
        Long position = entity.position;
        // A null position is left unbound, so an insert gets a new rowid from SQLite.
        if (position != null) {
            stmt.bindLong(1, position);
        }
        String id = entity.id;
        if (id != null) {
            stmt.bindString(2, id);
        }
        String plan_id = entity.plan_id;
        if (plan_id != null) {
            stmt.bindString(3, plan_id);
        }
        String paper_id = entity.paper_id;
        if (paper_id != null) {
            stmt.bindString(4, paper_id);
        }
        String bank_id = entity.bank_id;
        if (bank_id != null) {
            stmt.bindString(5, bank_id);
        }
        String current_id = entity.current_id;
        if (current_id != null) {
            stmt.bindString(6, current_id);
        }
        String content = entity.content;
        if (content != null) {
            stmt.bindString(7, content);
        }
        String bank_name = entity.bank_name;
        if (bank_name != null) {
            stmt.bindString(8, bank_name);
        }
        // Parameter 9 fills the INDEXS column from the index field.
        stmt.bindLong(9, entity.index);
        // Status is read through the getter, so whatever getStatus returns is what is stored.
        stmt.bindLong(10, entity.getStatus());
        stmt.bindLong(11, entity.type);
        String optionsStr = entity.optionsStr;
        if (optionsStr != null) {
            stmt.bindString(12, optionsStr);
        }
        String answer_detail = entity.answer_detail;
        if (answer_detail != null) {
            stmt.bindString(13, answer_detail);
        }
        String right_answers = entity.right_answers;
        if (right_answers != null) {
            stmt.bindString(14, right_answers);
        }
        String answer = entity.answer;
        if (answer != null) {
            stmt.bindString(15, answer);
        }
        // isCurrent and isEnsure are stored as 1 for true and 0 for false.
        stmt.bindLong(16, entity.isCurrent ? 1L : 0L);
        stmt.bindLong(17, entity.isEnsure ? 1L : 0L);
        stmt.bindLong(18, entity.mode);
        stmt.bindLong(19, entity.file_type);
        String file_detail = entity.file_detail;
        if (file_detail != null) {
            stmt.bindString(20, file_detail);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, QuestionModel entity) {
        // Wraps the platform statement so that both overloads share the same binding code.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // position is a nullable key, so a NULL _id comes back as null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public QuestionModel readEntity(Cursor cursor, int offset) {
        QuestionModel entity = new QuestionModel();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, QuestionModel entity, int offset) {
        // Columns are read at offset plus ordinal; with offset 0, position is column 0 and
        // file_detail is column 19.
        entity.position = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.id = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.plan_id = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.paper_id = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        entity.bank_id = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
        entity.current_id = cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5);
        entity.content = cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6);
        entity.bank_name = cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7);
        entity.index = cursor.getInt(offset + 8);
        // Status is restored through setStatus, the counterpart of the getStatus call in
        // bindValues.
        entity.setStatus(cursor.getInt(offset + 9));
        entity.type = cursor.getInt(offset + 10);
        entity.optionsStr = cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11);
        entity.answer_detail = cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12);
        entity.right_answers = cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13);
        entity.answer = cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14);
        // Any non-zero stored value reads as true.
        entity.isCurrent = cursor.getShort(offset + 15) != 0;
        entity.isEnsure = cursor.getShort(offset + 16) != 0;
        entity.mode = cursor.getInt(offset + 17);
        entity.file_type = cursor.getInt(offset + 18);
        entity.file_detail = cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19);
    }

    @Override
    protected final Long updateKeyAfterInsert(QuestionModel entity, long rowId) {
        // Copies the rowid into position. For example, if a question is inserted with position
        // null into a table whose largest key is 7, SQLite typically assigns 8, and getKey then
        // returns 8.
        entity.position = rowId;
        return rowId;
    }

    @Override
    public Long getKey(QuestionModel entity) {
        return entity != null ? entity.position : null;
    }

    @Override
    public boolean hasKey(QuestionModel entity) {
        // False only for a question that has not been stored and has no position set.
        return entity.position != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
