/*
 * Wraps the category list of HomeSort items in a single response object.
 */
package com.melvovan.special.entity.response;

import java.util.List;

public class HomeSortList {
    public List<HomeSort> category;
}
