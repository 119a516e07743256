/*
 * Plain holder for the user record. The full constructor takes the thirty-two stored columns in
 * field order, and each of their getters and setters only reads or writes one field. The five
 * fields from teacherAuthority to lingqi_map, plus phone and points, have no constructor argument
 * and no accessor. They are filled only by direct assignment.
 */
package com.melvovan.special.entity.greendao;

import com.melvovan.special.entity.response.CheatType;
import com.melvovan.special.entity.response.LQMap;
import com.melvovan.special.entity.response.UserRankEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The signed-in user's details, kept in USER_DETAILS. The lists that the server sends are stored
 * as JSON in the *Str columns (UserState does that); the transient fields are not stored.
 */
public class UserDetails {
    /**
     * uid is a primitive long, so a uid that was never set reads as 0 rather than null.
     */
    public long uid;
    public String name;
    public String img;
    public String sex;
    /**
     * num and finish_num are separate ints; nothing here keeps finish_num at or below num.
     */
    public int num;
    public int finish_num;
    public int level;
    public int task_count;
    public int student_status;
    public int run_record_num;
    public String school_name;
    /**
     * teacherAuthorityStr is the stored text form of teacherAuthority. This class never converts
     * between them, so changing one leaves the other stale until UserState converts it.
     */
    public String teacherAuthorityStr;
    /**
     * role, type and student_status are plain ints; this class gives them no named values and does
     * no range check.
     */
    public int role;
    public int pointManage;
    public String bootImg;
    public String bootLogo;
    public String UserLevelStr;
    public int appAdmin;
    public String signature;
    public int type;
    public int new_fans_num;
    /**
     * cheatTypeStr pairs with cheat_type in the same way, and nothing here parses it, so text that
     * does not match the list goes unnoticed.
     */
    public String cheatTypeStr;
    /**
     * run_days and log_num are Strings, unlike counts such as num and finish_num. They are stored
     * as the text received and are not summed or compared as numbers here.
     */
    public String run_days;
    public String log_num;
    /**
     * appAdminV273Str is the text form of appAdminV273, a list of Integers, which sits next to the
     * single int appAdmin; the two admin fields are independent here.
     */
    public String appAdminV273Str;
    public String check_id;
    public String school_academy;
    public String school_student_name;
    public String school_sex;
    public String school_student_num;
    public String school_grade;
    public String school_card_id;
    /**
     * teacherAuthority is declared as ArrayList rather than List, so whatever fills it must supply
     * that exact type.
     */
    public ArrayList<Integer> teacherAuthority;
    /**
     * user_rank, cheat_type and lingqi_map use response classes. Neither constructor sets them, so
     * they stay null until assigned.
     */
    public UserRankEntity.UserRankBean user_rank;
    public List<CheatType> cheat_type;
    public List<Integer> appAdminV273;
    public LQMap lingqi_map;
    /**
     * phone and points are not in the full constructor and have no getter or setter, so they are
     * read and written only as public fields.
     */
    public String phone;
    public String points;

    /**
     * Leaves every int and long 0 and every reference null, including the lists.
     */
    public UserDetails() {
    }

    /**
     * Takes values in field order from uid to school_card_id. Many neighbours share a type, such
     * as the six school_* Strings at the end, so a swapped pair compiles and lands in the wrong
     * column. The lists, phone and points are left null.
     */
    public UserDetails(long uid, String name, String img, String sex, int num, int finish_num, int level, int task_count, int student_status, int run_record_num, String school_name, String teacherAuthorityStr, int role, int pointManage, String bootImg, String bootLogo, String UserLevelStr, int appAdmin, String signature, int type, int new_fans_num, String cheatTypeStr, String run_days, String log_num, String appAdminV273Str, String check_id, String school_academy, String school_student_name, String school_sex, String school_student_num, String school_grade, String school_card_id) {
        this.uid = uid;
        this.name = name;
        this.img = img;
        this.sex = sex;
        this.num = num;
        this.finish_num = finish_num;
        this.level = level;
        this.task_count = task_count;
        this.student_status = student_status;
        this.run_record_num = run_record_num;
        this.school_name = school_name;
        this.teacherAuthorityStr = teacherAuthorityStr;
        this.role = role;
        this.pointManage = pointManage;
        this.bootImg = bootImg;
        this.bootLogo = bootLogo;
        this.UserLevelStr = UserLevelStr;
        this.appAdmin = appAdmin;
        this.signature = signature;
        this.type = type;
        this.new_fans_num = new_fans_num;
        this.cheatTypeStr = cheatTypeStr;
        this.run_days = run_days;
        this.log_num = log_num;
        this.appAdminV273Str = appAdminV273Str;
        this.check_id = check_id;
        this.school_academy = school_academy;
        this.school_student_name = school_student_name;
        this.school_sex = school_sex;
        this.school_student_num = school_student_num;
        this.school_grade = school_grade;
        this.school_card_id = school_card_id;
    }

    public long getUid() {
        return this.uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImg() {
        return this.img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getSex() {
        return this.sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public int getNum() {
        return this.num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getFinish_num() {
        return this.finish_num;
    }

    public void setFinish_num(int finish_num) {
        this.finish_num = finish_num;
    }

    public int getLevel() {
        return this.level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getTask_count() {
        return this.task_count;
    }

    public void setTask_count(int task_count) {
        this.task_count = task_count;
    }

    public int getStudent_status() {
        return this.student_status;
    }

    public void setStudent_status(int student_status) {
        this.student_status = student_status;
    }

    public int getRun_record_num() {
        return this.run_record_num;
    }

    public void setRun_record_num(int run_record_num) {
        this.run_record_num = run_record_num;
    }

    public String getSchool_name() {
        return this.school_name;
    }

    public void setSchool_name(String school_name) {
        this.school_name = school_name;
    }

    /**
     * Returns only the text form; teacherAuthority is not filled or read by this getter.
     */
    public String getTeacherAuthorityStr() {
        return this.teacherAuthorityStr;
    }

    public void setTeacherAuthorityStr(String teacherAuthorityStr) {
        this.teacherAuthorityStr = teacherAuthorityStr;
    }

    public int getRole() {
        return this.role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public int getPointManage() {
        return this.pointManage;
    }

    public void setPointManage(int pointManage) {
        this.pointManage = pointManage;
    }

    public String getBootImg() {
        return this.bootImg;
    }

    public void setBootImg(String bootImg) {
        this.bootImg = bootImg;
    }

    public String getBootLogo() {
        return this.bootLogo;
    }

    public void setBootLogo(String bootLogo) {
        this.bootLogo = bootLogo;
    }

    public String getUserLevelStr() {
        return this.UserLevelStr;
    }

    /**
     * The parameter shares the field's capitalised name, so this.UserLevelStr is needed to reach
     * the field.
     */
    public void setUserLevelStr(String UserLevelStr) {
        this.UserLevelStr = UserLevelStr;
    }

    public int getAppAdmin() {
        return this.appAdmin;
    }

    public void setAppAdmin(int appAdmin) {
        this.appAdmin = appAdmin;
    }

    public String getSignature() {
        return this.signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getNew_fans_num() {
        return this.new_fans_num;
    }

    public void setNew_fans_num(int new_fans_num) {
        this.new_fans_num = new_fans_num;
    }

    public String getCheatTypeStr() {
        return this.cheatTypeStr;
    }

    public void setCheatTypeStr(String cheatTypeStr) {
        this.cheatTypeStr = cheatTypeStr;
    }

    public String getRun_days() {
        return this.run_days;
    }

    public void setRun_days(String run_days) {
        this.run_days = run_days;
    }

    public String getLog_num() {
        return this.log_num;
    }

    public void setLog_num(String log_num) {
        this.log_num = log_num;
    }

    public String getAppAdminV273Str() {
        return this.appAdminV273Str;
    }

    public void setAppAdminV273Str(String appAdminV273Str) {
        this.appAdminV273Str = appAdminV273Str;
    }

    public String getCheck_id() {
        return this.check_id;
    }

    public void setCheck_id(String check_id) {
        this.check_id = check_id;
    }

    public String getSchool_academy() {
        return this.school_academy;
    }

    public void setSchool_academy(String school_academy) {
        this.school_academy = school_academy;
    }

    public String getSchool_student_name() {
        return this.school_student_name;
    }

    public void setSchool_student_name(String school_student_name) {
        this.school_student_name = school_student_name;
    }

    public String getSchool_sex() {
        return this.school_sex;
    }

    public void setSchool_sex(String school_sex) {
        this.school_sex = school_sex;
    }

    public String getSchool_student_num() {
        return this.school_student_num;
    }

    public void setSchool_student_num(String school_student_num) {
        this.school_student_num = school_student_num;
    }

    public String getSchool_grade() {
        return this.school_grade;
    }

    public void setSchool_grade(String school_grade) {
        this.school_grade = school_grade;
    }

    public String getSchool_card_id() {
        return this.school_card_id;
    }

    public void setSchool_card_id(String school_card_id) {
        this.school_card_id = school_card_id;
    }
}
