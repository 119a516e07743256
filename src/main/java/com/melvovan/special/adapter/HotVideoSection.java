/*
 * Section entry for a grouped hot-video list: either a header carrying a title string or a row
 * wrapping one HotVideoItem.
 */
package com.melvovan.special.adapter;

import com.chad.library.adapter.base.entity.SectionEntity;
import com.melvovan.special.entity.video.HotVideoItem;

public class HotVideoSection extends SectionEntity<HotVideoItem> {
    /**
     * Public tag that callers fill in; nothing here reads or sets it.
     */
    public String groupId;

    public HotVideoSection(boolean isHeader, String header) {
        super(isHeader, header);
    }
    public HotVideoSection(HotVideoItem t) {
        super(t);
    }
}
