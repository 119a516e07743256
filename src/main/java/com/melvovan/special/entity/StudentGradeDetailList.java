/*
 * A header string with the grade entries listed under it.
 */
package com.melvovan.special.entity;

import com.melvovan.special.entity.response.GradeInfoBean;

import java.util.ArrayList;

public class StudentGradeDetailList {

    public ArrayList<GradeInfoBean> gradeInfoBeans;
    public String header;
}
