package com.melvovan.special.entity.response;

import java.util.List;

/**
 * Data of the academy list request.
 */
public class AcademyInfo {
    public List<Academy> academy_list;
}
