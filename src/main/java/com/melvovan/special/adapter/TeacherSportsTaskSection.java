/*
 * Section-list entry that is either a header carrying title text or a row wrapping one
 * TeacherSportsTask, letting both share one list.
 */
package com.melvovan.special.adapter;

import com.chad.library.adapter.base.entity.SectionEntity;
import com.melvovan.special.entity.response.TeacherSportsTask;

public class TeacherSportsTaskSection extends SectionEntity<TeacherSportsTask> {
    public TeacherSportsTaskSection(boolean isHeader, String header) {
        super(isHeader, header);

    }

    public TeacherSportsTaskSection(TeacherSportsTask gradeStructureBean) {
        super(gradeStructureBean);
    }

}
