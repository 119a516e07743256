/*
 * Section row for the adapter library's sectioned lists: either a header carrying a title or a
 * content row wrapping one CustomInfo.
 */
package com.melvovan.special.adapter;

import com.chad.library.adapter.base.entity.SectionEntity;
import com.melvovan.special.entity.CustomInfo;

public class CustomInfoSection extends SectionEntity<CustomInfo> {
    public CustomInfoSection(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public CustomInfoSection(CustomInfo customInfo) {
        super(customInfo);
    }
}
