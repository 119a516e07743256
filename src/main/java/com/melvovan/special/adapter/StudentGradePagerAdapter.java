/*
 * Pager with one StudentGradeModifyFragment page per student in the list. Each page gets the
 * student record, the course id, the list size and its own position through its argument Bundle.
 */
package com.melvovan.special.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.melvovan.special.activities.student_grade_modify.StudentGradeModifyFragment;
import com.melvovan.special.entity.CourseOrSignMemberEntity;

import java.util.List;

public class StudentGradePagerAdapter extends FragmentListPagerAdapter {

    private List<CourseOrSignMemberEntity> students;
    private String courseId;

    public StudentGradePagerAdapter(android.support.v4.app.FragmentManager fm, List<CourseOrSignMemberEntity> students, String courseId) {
        super(fm);
        this.students = students;
        this.courseId = courseId;
    }

    @Override
    public Fragment getItem(int position) {
        // A new fragment is built on every call; nothing here caches it.
        StudentGradeModifyFragment fragment = new StudentGradeModifyFragment();
        Bundle bundle = new Bundle();
        // Bundle keys are stu, course_id, size and position, and any code reading them must use
        // the same strings. The student entity is stored as a Parcelable.
        bundle.putParcelable("stu", students.get(position));
        bundle.putString("course_id", courseId);
        bundle.putInt("size", students.size());
        bundle.putInt("position",position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getCount() {
        // A null student list gives zero pages.
        return students == null? 0 : students.size();
    }
}
