/*
 * Fills each credit rule row with the rule name, its description and a progress figure of points
 * earned over maximum points. The name and description views are hidden when their text is
 * missing.
 */
package com.melvovan.special.adapter;

import android.text.Html;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvovan.special.R;
import com.melvovan.special.entity.response.CreditRuleEntity;
import com.melvovan.special.utils.UrlStringUtils;

import java.util.List;

/**
 * 学分卡规则类
 */

public class CreditsRulesAdapter extends BaseQuickAdapter<CreditRuleEntity.RuleBean, BaseViewHolder> {

    public CreditsRulesAdapter(List<CreditRuleEntity.RuleBean> list) {
        super(R.layout.item_credits_rules, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, CreditRuleEntity.RuleBean item) {
        bindItem(helper, item);
    }

    protected void bindItem(BaseViewHolder helper, CreditRuleEntity.RuleBean item) {

        // The view is hidden rather than cleared, and the true branch makes it visible again for
        // recycled rows.
        if (UrlStringUtils.allPresent(item.name)) {
            helper.setVisible(R.id.tv_credits_input, true);
            helper.setText(R.id.tv_credits_input, item.name);
        } else {
            helper.setVisible(R.id.tv_credits_input, false);
        }

        if (UrlStringUtils.allPresent(item.desc)) {
            helper.setText(R.id.tv_credits_des,item.desc);
            helper.setVisible(R.id.tv_credits_des, true);
        } else {
            helper.setVisible(R.id.tv_credits_des, false);
        }
        // Html.fromHtml renders the earned points in #0bad61 green and "/max" in #333333 grey, so
        // 3 of 10 shows a green "3" followed by a grey "/10".
        helper.setText(R.id.tv_credits_current_target, Html.fromHtml("<font color='#0bad61'>" + item.get_point + "</font><font color='#333333'>/" + item.max_point + "</font>"));

    }
}
