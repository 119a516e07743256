/*
 * Response for a test item's detail: an info header plus a list of TestItemDetailList rows.
 */
package com.melvovan.special.entity.response;

import com.melvovan.special.entity.TestItemDetailHeader;
import com.melvovan.special.entity.upload.TestItemDetailList;

import java.util.List;

public class TestItemDetailResponse {

    //分数线部分
    public TestItemDetailHeader info;

    //每个班级的分数
    public List<TestItemDetailList> list;
}
