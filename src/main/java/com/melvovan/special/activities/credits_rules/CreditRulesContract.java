/*
 * Declares the pair of interfaces that link the credit-rules screen and its presenter: the
 * presenter only needs to be releasable, and the view adds one callback for the first load and one
 * for a pull refresh.
 */
package com.melvovan.special.activities.credits_rules;

import com.melvovan.special.base.FailLoadView;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.response.CreditRuleEntity;

public class CreditRulesContract {
    interface CreditRulesPresenter extends Releasable{

    }

    interface CreditRulesView extends FailLoadView{
        void successLoad(CreditRuleEntity data);
        void successRefresh(CreditRuleEntity data);
    }
}
