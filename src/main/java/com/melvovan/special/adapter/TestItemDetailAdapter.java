/*
 * Binds each recorded test result to a row of item_test_item_detail, showing a time, a primary
 * value and an optional second value, then labels the units by a test type fixed for the whole
 * adapter. The library calls convert for every visible row, which casts the item and hands it to
 * bindItem, so every list item must be a TestItemDetailList or the cast fails. Rows are recycled,
 * so each field is written on both branches and no text from an earlier row survives.
 */
package com.melvovan.special.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvovan.special.R;
import com.melvovan.special.entity.upload.TestItemDetailList;
import com.melvovan.special.utils.UrlStringUtils;

import java.util.List;

public class TestItemDetailAdapter extends BaseQuickAdapter {
    private Context context;
    private int testType;

    @Override protected void convert(BaseViewHolder helper, Object item) {
        TestItemDetailList testItem = (TestItemDetailList) item;
        bindItem(helper, testItem);
    }

    /**
     * testType is fixed here and sets the unit labels of every row; nothing shown changes it
     * later.
     */
    public TestItemDetailAdapter(Context context, List<TestItemDetailList> list, int testType) {
        super(R.layout.item_test_item_detail, list);
        this.context = context;
        this.testType = testType;
    }

    protected void bindItem(BaseViewHolder helper, TestItemDetailList itemListBean) {
        if (UrlStringUtils.allPresent(itemListBean.exam_time)) {
            helper.setText(R.id.tv_test_time, itemListBean.exam_time);
        } else {
            helper.setText(R.id.tv_test_time, "");
        }
        if (UrlStringUtils.allPresent(itemListBean.value_1)) {
            helper.setText(R.id.tv_test_value_1, itemListBean.value_1);
        } else {
            helper.setText(R.id.tv_test_value_1, "");
        }
        // The second value gets a leading slash so it reads after the first: value_1 "170" and
        // value_2 "60" show as "170" and "/60".
        if (UrlStringUtils.allPresent(itemListBean.value_2)) {
            helper.setText(R.id.tv_test_value_2, String.format("/%s", itemListBean.value_2));
        } else {
            helper.setText(R.id.tv_test_value_2, "");
        }
        // Only type 1 shows two values, labelled centimetres and kilograms. Types 2 to 7 hide the
        // second value and its unit and set a single unit: millilitres, centimetres, count or
        // seconds. Any other type leaves visibility and unit text as the layout has them.
        switch (testType) {
            case 1:
                helper.setVisible(R.id.tv_test_value_2, true);
                helper.setVisible(R.id.tv_test_unit_2, true);
                helper.setText(R.id.tv_test_unit_1, "厘米");
                helper.setText(R.id.tv_test_unit_2, "千克");
                break;
            case 2:
                helper.setVisible(R.id.tv_test_value_2, false);
                helper.setVisible(R.id.tv_test_unit_2, false);
                helper.setText(R.id.tv_test_unit_1,"毫升");
                break;
            case 3:
                helper.setVisible(R.id.tv_test_value_2, false);
                helper.setVisible(R.id.tv_test_unit_2, false);
                helper.setText(R.id.tv_test_unit_1,"厘米");
                break;
            case 4:
                helper.setVisible(R.id.tv_test_value_2, false);
                helper.setVisible(R.id.tv_test_unit_2, false);
                helper.setText(R.id.tv_test_unit_1,"厘米");
                break;
            case 5:
                helper.setVisible(R.id.tv_test_value_2, false);
                helper.setVisible(R.id.tv_test_unit_2, false);
                helper.setText(R.id.tv_test_unit_1,"次");
                break;
            case 6:
                helper.setVisible(R.id.tv_test_value_2, false);
                helper.setVisible(R.id.tv_test_unit_2, false);
                helper.setText(R.id.tv_test_unit_1,"秒");
                break;
            case 7:
                helper.setVisible(R.id.tv_test_value_2, false);
                helper.setVisible(R.id.tv_test_unit_2, false);
                helper.setText(R.id.tv_test_unit_1,"秒");
                break;
        }
    }
}
