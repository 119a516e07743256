/*
 * Wraps the list of school platform entries from one response.
 */
package com.melvovan.special.entity.response;

import java.util.List;

public class SchoolPlatformList {
    public List<SchoolPlatformModel> list;
}
