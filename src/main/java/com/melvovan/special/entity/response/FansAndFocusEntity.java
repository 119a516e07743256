/*
 * Wraps the list of fan or follow entries under relation_list.
 */
package com.melvovan.special.entity.response;

import java.util.ArrayList;

public class FansAndFocusEntity {
    public ArrayList<FansAndFocus> relation_list;
}
