/*
 * Section-list entry holding either a header title or one GradeStructureBean row, so
 * grade-structure data and its headers can share one list.
 */
package com.melvovan.special.adapter;

import com.chad.library.adapter.base.entity.SectionEntity;
import com.melvovan.special.entity.GradeStructureBean;

public class GradeStructureSection extends SectionEntity<GradeStructureBean> {
    public GradeStructureSection(boolean isHeader, String header) {
        super(isHeader, header);

    }

    public GradeStructureSection(GradeStructureBean gradeStructureBean) {
        super(gradeStructureBean);
    }

}
