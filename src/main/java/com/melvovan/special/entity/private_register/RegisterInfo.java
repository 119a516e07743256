package com.melvovan.special.entity.private_register;

/**
 * A registration form kept as a draft, one per role, so that it can be filled in later.
 * GreenDaoManager stores it in REGISTER_INFO; the column order is the field order.
 */
public class RegisterInfo {
    public Long id;
    public int role;
    public long uid;
    public String name;
    public String sex;
    public String student_num;
    public long academy_id;
    public String academy_name;
    public String grade;
}
