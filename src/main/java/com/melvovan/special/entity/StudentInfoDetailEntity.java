/*
 * Bundles a student's user info, grouped grade lists and custom info sections into one object.
 */
package com.melvovan.special.entity;

import com.melvovan.special.adapter.CustomInfoSection;

import java.util.ArrayList;
import java.util.List;

public class StudentInfoDetailEntity {

    public StudentInfosDetailResponse.UserInfoBean userInfoBean;
    public ArrayList<StudentGradeDetailList> studentGradeDetailLists;
    public List<CustomInfoSection> list;

}
