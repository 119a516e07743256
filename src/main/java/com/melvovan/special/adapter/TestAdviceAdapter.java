/*
 * Binds one fitness test advice row: the test item name, the result and the advice tips. convert
 * casts the element to TestReservationAdvice. bindAdvice maps the numeric type to an item name and
 * fills the three text views, writing empty text for anything missing.
 */
package com.melvovan.special.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvovan.special.R;
import com.melvovan.special.entity.TestReservationAdvice;
import com.melvovan.special.utils.UrlStringUtils;

import java.util.List;

/**
 * @描述 测试分析adapter
 */
public class TestAdviceAdapter extends BaseQuickAdapter {
    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindAdvice(helper, (TestReservationAdvice) item);
    }

    public TestAdviceAdapter(List data) {
        super(R.layout.item_test_adivce, data);
    }

    protected void bindAdvice(BaseViewHolder helper, TestReservationAdvice item) {
        String itemName = "";
        // Types 1 to 9 map to fixed names, e.g. type 7 gives "50m" and type 9 gives "1000m". Any
        // other type leaves itemName empty, and the else branch below then sets empty text.
        switch (item.type) {
            case 1:
                itemName = "身高体重BMI";
                break;
            case 2:
                itemName = "肺活量";
                break;
            case 3:
                itemName = "跳远";
                break;
            case 4:
                itemName = "坐位体前屈";
                break;
            case 5:
                itemName = "引体向上";
                break;
            case 6:
                itemName = "仰卧起坐";
                break;
            case 7:
                itemName = "50m";
                break;
            case 8:
                itemName = "800m";
                break;
            case 9:
                itemName = "1000m";
                break;
        }
        if (UrlStringUtils.allPresent(itemName)) {
            helper.setText(R.id.tv_item_name, itemName);
        } else {
            helper.setText(R.id.tv_item_name, "");
        }
        // result and tips are shown as received. When either fails the allPresent check, its view
        // is set to empty text, so a recycled row shows no stale content.
        if (UrlStringUtils.allPresent(item.result)) {
            helper.setText(R.id.tv_item_grade, item.result);
        } else {
            helper.setText(R.id.tv_item_grade, "");
        }
        if (UrlStringUtils.allPresent(item.tips)) {
            helper.setText(R.id.tv_item_advice, item.tips);
        } else {
            helper.setText(R.id.tv_item_advice, "");
        }
    }
}
