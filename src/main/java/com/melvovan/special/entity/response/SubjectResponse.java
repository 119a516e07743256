/*
 * Result subclass whose data wraps the list of special subjects.
 */
package com.melvovan.special.entity.response;

import java.util.List;

/**
 * 运动课程专题
 */

public class SubjectResponse extends Result {

    public SubjectEntity data;

    public static class SubjectEntity {
        public List<SpecialSubject> categoryList;
    }
}
