/*
 * Response that adds a list of Classes entries to what Result carries.
 */
package com.melvovan.special.entity.response;

import java.util.List;

public  class ClassesResponse extends Result {
    public List<Classes> data;
}
