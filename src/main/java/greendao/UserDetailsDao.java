/*
 * Maps UserDetails objects to rows of the SQLite table USER_DETAILS and back, on top of greenDAO's
 * AbstractDao with a Long key. One fixed column order runs through every part: the Properties
 * descriptors by ordinal, the column list in createTable, the 1-based parameter indexes in both
 * bindValues methods, and the 0-based cursor offsets in both readEntity methods. Writing goes
 * entity to bindValues to an insert or update statement. Reading goes cursor to readEntity to
 * entity. The key is uid, stored in column _id, and after an insert the new row id is copied back
 * into the entity. Adding, removing or reordering a column means changing all of these places the
 * same way, or values land in the wrong columns.
 */
package greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.melvovan.special.entity.greendao.UserDetails;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;

/**
 * DAO for table "USER_DETAILS".
*/
public class UserDetailsDao extends org.greenrobot.greendao.AbstractDao<UserDetails, Long> {

    /**
     * Table name used by the DAO; it must match the quoted name in the CREATE TABLE statement
     * below, or lookups and the created table will disagree.
     */
    public static final String TABLENAME = "USER_DETAILS";

    /**
     * Properties of entity UserDetails.
    */
    public static class Properties {
        /**
         * Property arguments are ordinal, Java type, entity field name, primary-key flag and SQL
         * column name. uid is the only primary key and lives in column _id, the column name
         * Android's cursor-based adapters expect.
         */
        public final static Property Uid = new Property(0, long.class, "uid", true, "_id");
        /**
         * Each ordinal equals the cursor offset used in readEntity and is one less than the bind
         * index in bindValues. For example, Name has ordinal 1, is read at offset + 1 and is bound
         * at index 2.
         */
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Img = new Property(2, String.class, "img", false, "IMG");
        public final static Property Sex = new Property(3, String.class, "sex", false, "SEX");
        /**
         * Properties with int.class map to INTEGER NOT NULL columns, and properties with
         * String.class map to nullable TEXT columns. This split decides which fields get null
         * checks on write and isNull checks on read.
         */
        public final static Property Num = new Property(4, int.class, "num", false, "NUM");
        public final static Property Finish_num = new Property(5, int.class, "finish_num", false, "FINISH_NUM");
        public final static Property Level = new Property(6, int.class, "level", false, "LEVEL");
        public final static Property Task_count = new Property(7, int.class, "task_count", false, "TASK_COUNT");
        public final static Property Student_status = new Property(8, int.class, "student_status", false, "STUDENT_STATUS");
        public final static Property Run_record_num = new Property(9, int.class, "run_record_num", false, "RUN_RECORD_NUM");
        public final static Property School_name = new Property(10, String.class, "school_name", false, "SCHOOL_NAME");
        public final static Property TeacherAuthorityStr = new Property(11, String.class, "teacherAuthorityStr", false, "TEACHER_AUTHORITY_STR");
        public final static Property Role = new Property(12, int.class, "role", false, "ROLE");
        public final static Property PointManage = new Property(13, int.class, "pointManage", false, "POINT_MANAGE");
        public final static Property BootImg = new Property(14, String.class, "bootImg", false, "BOOT_IMG");
        public final static Property BootLogo = new Property(15, String.class, "bootLogo", false, "BOOT_LOGO");
        /**
         * This property name starts with an upper-case letter and must be kept exactly as is,
         * because it matches the entity field UserLevelStr that readEntity assigns directly.
         */
        public final static Property UserLevelStr = new Property(16, String.class, "UserLevelStr", false, "USER_LEVEL_STR");
        public final static Property AppAdmin = new Property(17, int.class, "appAdmin", false, "APP_ADMIN");
        public final static Property Signature = new Property(18, String.class, "signature", false, "SIGNATURE");
        public final static Property Type = new Property(19, int.class, "type", false, "TYPE");
        public final static Property New_fans_num = new Property(20, int.class, "new_fans_num", false, "NEW_FANS_NUM");
        public final static Property CheatTypeStr = new Property(21, String.class, "cheatTypeStr", false, "CHEAT_TYPE_STR");
        public final static Property Run_days = new Property(22, String.class, "run_days", false, "RUN_DAYS");
        public final static Property Log_num = new Property(23, String.class, "log_num", false, "LOG_NUM");
        public final static Property AppAdminV273Str = new Property(24, String.class, "appAdminV273Str", false, "APP_ADMIN_V273_STR");
        public final static Property Check_id = new Property(25, String.class, "check_id", false, "CHECK_ID");
        public final static Property School_academy = new Property(26, String.class, "school_academy", false, "SCHOOL_ACADEMY");
        public final static Property School_student_name = new Property(27, String.class, "school_student_name", false, "SCHOOL_STUDENT_NAME");
        public final static Property School_sex = new Property(28, String.class, "school_sex", false, "SCHOOL_SEX");
        public final static Property School_student_num = new Property(29, String.class, "school_student_num", false, "SCHOOL_STUDENT_NUM");
        public final static Property School_grade = new Property(30, String.class, "school_grade", false, "SCHOOL_GRADE");
        /**
         * The last ordinal is 31, so the table has 32 columns and the highest bind index is 32.
         */
        public final static Property School_card_id = new Property(31, String.class, "school_card_id", false, "SCHOOL_CARD_ID");
    }


    /**
     * The config and session are passed straight to AbstractDao, which holds the database handle
     * and statements used by the overrides below.
     */
    public UserDetailsDao(org.greenrobot.greendao.internal.DaoConfig config, AppDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // With ifNotExists true, running this against an existing table does nothing. With false,
        // SQLite raises an error if USER_DETAILS already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns are listed in ordinal order. Because _id is declared INTEGER PRIMARY KEY, SQLite
        // makes it an alias of the rowid, so the row id returned by an insert is the stored _id
        // value.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_DETAILS\" (" +
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: uid
                "\"NAME\" TEXT," + // 1: name
                "\"IMG\" TEXT," + // 2: img
                "\"SEX\" TEXT," + // 3: sex
                "\"NUM\" INTEGER NOT NULL ," + // 4: num
                "\"FINISH_NUM\" INTEGER NOT NULL ," + // 5: finish_num
                "\"LEVEL\" INTEGER NOT NULL ," + // 6: level
                "\"TASK_COUNT\" INTEGER NOT NULL ," + // 7: task_count
                "\"STUDENT_STATUS\" INTEGER NOT NULL ," + // 8: student_status
                "\"RUN_RECORD_NUM\" INTEGER NOT NULL ," + // 9: run_record_num
                "\"SCHOOL_NAME\" TEXT," + // 10: school_name
                "\"TEACHER_AUTHORITY_STR\" TEXT," + // 11: teacherAuthorityStr
                "\"ROLE\" INTEGER NOT NULL ," + // 12: role
                "\"POINT_MANAGE\" INTEGER NOT NULL ," + // 13: pointManage
                "\"BOOT_IMG\" TEXT," + // 14: bootImg
                "\"BOOT_LOGO\" TEXT," + // 15: bootLogo
                "\"USER_LEVEL_STR\" TEXT," + // 16: UserLevelStr
                "\"APP_ADMIN\" INTEGER NOT NULL ," + // 17: appAdmin
                "\"SIGNATURE\" TEXT," + // 18: signature
                "\"TYPE\" INTEGER NOT NULL ," + // 19: type
                "\"NEW_FANS_NUM\" INTEGER NOT NULL ," + // 20: new_fans_num
                "\"CHEAT_TYPE_STR\" TEXT," + // 21: cheatTypeStr
                "\"RUN_DAYS\" TEXT," + // 22: run_days
                "\"LOG_NUM\" TEXT," + // 23: log_num
                "\"APP_ADMIN_V273_STR\" TEXT," + // 24: appAdminV273Str
                "\"CHECK_ID\" TEXT," + // 25: check_id
                "\"SCHOOL_ACADEMY\" TEXT," + // 26: school_academy
                "\"SCHOOL_STUDENT_NAME\" TEXT," + // 27: school_student_name
                "\"SCHOOL_SEX\" TEXT," + // 28: school_sex
                "\"SCHOOL_STUDENT_NUM\" TEXT," + // 29: school_student_num
                "\"SCHOOL_GRADE\" TEXT," + // 30: school_grade
                "\"SCHOOL_CARD_ID\" TEXT);"); // 31: school_card_id
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserDetails entity) {
        // The statement is reused for many entities, and null strings below are skipped rather
        // than bound. Without clearing, a slot left unbound would keep the previous entity's
        // value. For example, if entity A had name "x" and entity B has a null name, B would be
        // saved with "x" instead of NULL.
        stmt.clearBindings();
        // uid is a primitive long, so it is always bound at index 1 and a value is always written
        // for the key column.
        stmt.bindLong(1, entity.getUid());
 
        // A null string is simply not bound, and after clearBindings an unbound parameter is NULL,
        // so the TEXT column stores SQL NULL.
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String img = entity.getImg();
        if (img != null) {
            stmt.bindString(3, img);
        }
 
        String sex = entity.getSex();
        if (sex != null) {
            stmt.bindString(4, sex);
        }
        // Int fields are widened to long for bindLong. They are never null, which matches their
        // NOT NULL columns.
        stmt.bindLong(5, entity.getNum());
        stmt.bindLong(6, entity.getFinish_num());
        stmt.bindLong(7, entity.getLevel());
        stmt.bindLong(8, entity.getTask_count());
        stmt.bindLong(9, entity.getStudent_status());
        stmt.bindLong(10, entity.getRun_record_num());
 
        String school_name = entity.getSchool_name();
        if (school_name != null) {
            stmt.bindString(11, school_name);
        }
 
        String teacherAuthorityStr = entity.getTeacherAuthorityStr();
        if (teacherAuthorityStr != null) {
            stmt.bindString(12, teacherAuthorityStr);
        }
        stmt.bindLong(13, entity.getRole());
        stmt.bindLong(14, entity.getPointManage());
 
        String bootImg = entity.getBootImg();
        if (bootImg != null) {
            stmt.bindString(15, bootImg);
        }
 
        String bootLogo = entity.getBootLogo();
        if (bootLogo != null) {
            stmt.bindString(16, bootLogo);
        }
 
        String UserLevelStr = entity.getUserLevelStr();
        if (UserLevelStr != null) {
            stmt.bindString(17, UserLevelStr);
        }
        stmt.bindLong(18, entity.getAppAdmin());
 
        String signature = entity.getSignature();
        if (signature != null) {
            stmt.bindString(19, signature);
        }
        stmt.bindLong(20, entity.getType());
        stmt.bindLong(21, entity.getNew_fans_num());
 
        String cheatTypeStr = entity.getCheatTypeStr();
        if (cheatTypeStr != null) {
            stmt.bindString(22, cheatTypeStr);
        }
 
        String run_days = entity.getRun_days();
        if (run_days != null) {
            stmt.bindString(23, run_days);
        }
 
        String log_num = entity.getLog_num();
        if (log_num != null) {
            stmt.bindString(24, log_num);
        }
 
        String appAdminV273Str = entity.getAppAdminV273Str();
        if (appAdminV273Str != null) {
            stmt.bindString(25, appAdminV273Str);
        }
 
        String check_id = entity.getCheck_id();
        if (check_id != null) {
            stmt.bindString(26, check_id);
        }
 
        String school_academy = entity.getSchool_academy();
        if (school_academy != null) {
            stmt.bindString(27, school_academy);
        }
 
        String school_student_name = entity.getSchool_student_name();
        if (school_student_name != null) {
            stmt.bindString(28, school_student_name);
        }
 
        String school_sex = entity.getSchool_sex();
        if (school_sex != null) {
            stmt.bindString(29, school_sex);
        }
 
        String school_student_num = entity.getSchool_student_num();
        if (school_student_num != null) {
            stmt.bindString(30, school_student_num);
        }
 
        String school_grade = entity.getSchool_grade();
        if (school_grade != null) {
            stmt.bindString(31, school_grade);
        }
 
        String school_card_id = entity.getSchool_card_id();
        if (school_card_id != null) {
            // Index 32 here is ordinal 31 plus one, the last column in the table.
            stmt.bindString(32, school_card_id);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserDetails entity) {
        // Repeats the DatabaseStatement version against Android's SQLiteStatement. Both methods
        // must bind the same fields at the same indexes, so any column change has to be made in
        // both places.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getUid());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String img = entity.getImg();
        if (img != null) {
            stmt.bindString(3, img);
        }
 
        String sex = entity.getSex();
        if (sex != null) {
            stmt.bindString(4, sex);
        }
        stmt.bindLong(5, entity.getNum());
        stmt.bindLong(6, entity.getFinish_num());
        stmt.bindLong(7, entity.getLevel());
        stmt.bindLong(8, entity.getTask_count());
        stmt.bindLong(9, entity.getStudent_status());
        stmt.bindLong(10, entity.getRun_record_num());
 
        String school_name = entity.getSchool_name();
        if (school_name != null) {
            stmt.bindString(11, school_name);
        }
 
        String teacherAuthorityStr = entity.getTeacherAuthorityStr();
        if (teacherAuthorityStr != null) {
            stmt.bindString(12, teacherAuthorityStr);
        }
        stmt.bindLong(13, entity.getRole());
        stmt.bindLong(14, entity.getPointManage());
 
        String bootImg = entity.getBootImg();
        if (bootImg != null) {
            stmt.bindString(15, bootImg);
        }
 
        String bootLogo = entity.getBootLogo();
        if (bootLogo != null) {
            stmt.bindString(16, bootLogo);
        }
 
        String UserLevelStr = entity.getUserLevelStr();
        if (UserLevelStr != null) {
            stmt.bindString(17, UserLevelStr);
        }
        stmt.bindLong(18, entity.getAppAdmin());
 
        String signature = entity.getSignature();
        if (signature != null) {
            stmt.bindString(19, signature);
        }
        stmt.bindLong(20, entity.getType());
        stmt.bindLong(21, entity.getNew_fans_num());
 
        String cheatTypeStr = entity.getCheatTypeStr();
        if (cheatTypeStr != null) {
            stmt.bindString(22, cheatTypeStr);
        }
 
        String run_days = entity.getRun_days();
        if (run_days != null) {
            stmt.bindString(23, run_days);
        }
 
        String log_num = entity.getLog_num();
        if (log_num != null) {
            stmt.bindString(24, log_num);
        }
 
        String appAdminV273Str = entity.getAppAdminV273Str();
        if (appAdminV273Str != null) {
            stmt.bindString(25, appAdminV273Str);
        }
 
        String check_id = entity.getCheck_id();
        if (check_id != null) {
            stmt.bindString(26, check_id);
        }
 
        String school_academy = entity.getSchool_academy();
        if (school_academy != null) {
            stmt.bindString(27, school_academy);
        }
 
        String school_student_name = entity.getSchool_student_name();
        if (school_student_name != null) {
            stmt.bindString(28, school_student_name);
        }
 
        String school_sex = entity.getSchool_sex();
        if (school_sex != null) {
            stmt.bindString(29, school_sex);
        }
 
        String school_student_num = entity.getSchool_student_num();
        if (school_student_num != null) {
            stmt.bindString(30, school_student_num);
        }
 
        String school_grade = entity.getSchool_grade();
        if (school_grade != null) {
            stmt.bindString(31, school_grade);
        }
 
        String school_card_id = entity.getSchool_card_id();
        if (school_card_id != null) {
            stmt.bindString(32, school_card_id);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset lets this table's columns start partway into a cursor row. For example, with
        // offset 5 the key is read from cursor column 5.
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public UserDetails readEntity(Cursor cursor, int offset) {
        // The constructor arguments must follow column order. TEXT columns go through isNull so
        // SQL NULL becomes Java null. INTEGER columns are read with getInt directly because their
        // NOT NULL constraint rules out NULL.
        UserDetails entity = new UserDetails(
            cursor.getLong(offset + 0), // uid
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // img
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // sex
            cursor.getInt(offset + 4), // num
            cursor.getInt(offset + 5), // finish_num
            cursor.getInt(offset + 6), // level
            cursor.getInt(offset + 7), // task_count
            cursor.getInt(offset + 8), // student_status
            cursor.getInt(offset + 9), // run_record_num
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // school_name
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // teacherAuthorityStr
            cursor.getInt(offset + 12), // role
            cursor.getInt(offset + 13), // pointManage
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // bootImg
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // bootLogo
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // UserLevelStr
            cursor.getInt(offset + 17), // appAdmin
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // signature
            cursor.getInt(offset + 19), // type
            cursor.getInt(offset + 20), // new_fans_num
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // cheatTypeStr
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // run_days
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // log_num
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // appAdminV273Str
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // check_id
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // school_academy
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // school_student_name
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // school_sex
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // school_student_num
            cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // school_grade
            cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31) // school_card_id
        );
        // Returns a new, separate object on every call; any identity caching is left to
        // AbstractDao.
        return entity;
    }
    
    @Override
    protected final Long updateKeyAfterInsert(UserDetails entity, long rowId) {
        // Since _id aliases the rowid, the rowId from the insert is the stored key. Writing it
        // into the entity lets later updates and deletes find the row. For example, an insert that
        // returns 7 sets uid to 7, and getKey then returns 7.
        entity.setUid(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(UserDetails entity) {
        // A null entity yields a null key. A non-null entity always yields a non-null Long,
        // because uid is a primitive autoboxed here.
        if(entity != null) {
            return entity.getUid();
        } else {
            return null;
        }
    }

    @Override
    public void readEntity(Cursor cursor, UserDetails entity, int offset) {
        // Fills an existing entity in place instead of building a new one. It uses the same
        // offsets and null handling as the constructor-based readEntity, and it overwrites every
        // field, including uid.
        entity.uid = cursor.getLong(offset + 0);
        entity.name = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.img = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.sex = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        entity.num = cursor.getInt(offset + 4);
        entity.finish_num = cursor.getInt(offset + 5);
        entity.level = cursor.getInt(offset + 6);
        entity.task_count = cursor.getInt(offset + 7);
        entity.student_status = cursor.getInt(offset + 8);
        entity.run_record_num = cursor.getInt(offset + 9);
        entity.school_name = cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10);
        entity.teacherAuthorityStr = cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11);
        entity.role = cursor.getInt(offset + 12);
        entity.pointManage = cursor.getInt(offset + 13);
        entity.bootImg = cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14);
        entity.bootLogo = cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15);
        entity.UserLevelStr = cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16);
        entity.appAdmin = cursor.getInt(offset + 17);
        entity.signature = cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18);
        entity.type = cursor.getInt(offset + 19);
        entity.new_fans_num = cursor.getInt(offset + 20);
        entity.cheatTypeStr = cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21);
        entity.run_days = cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22);
        entity.log_num = cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23);
        entity.appAdminV273Str = cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24);
        entity.check_id = cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25);
        entity.school_academy = cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26);
        entity.school_student_name = cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27);
        entity.school_sex = cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28);
        entity.school_student_num = cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29);
        entity.school_grade = cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30);
        entity.school_card_id = cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31);
    }

    @Override
    public boolean hasKey(UserDetails entity) {
        // Always throws for any entity. Because uid is a primitive long, an entity never lacks a
        // key value, so this method has no null case to report.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true marks UserDetails as changeable in place. updateKeyAfterInsert writing
        // uid and the in-place readEntity assigning fields both rely on that.
        return true;
    }
    
}
