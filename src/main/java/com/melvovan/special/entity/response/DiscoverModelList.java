/*
 * Holds an ArrayList of DiscoverModel entries under the field userNode.
 */
package com.melvovan.special.entity.response;

import java.util.ArrayList;

public class DiscoverModelList {
    public ArrayList<DiscoverModel> userNode;
}
