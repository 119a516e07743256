package com.melvovan.special.entity.greendao;

/**
 * What the user has entered on the identify form, kept while it is edited.
 */
public class StudentIdentifyInfo {
    public long uid;
    public int role;
    public int authType;
    public long schooId;
    public String schoolName;
    public long academyId;
    public String academyName;
    public String name;
    public String studentNum;
    public String sex;
    public String grade;
    public int grade_id;
    public String avatar;
    public String avatar_db;
    public String authPhoto;
    public String school_password;
}
