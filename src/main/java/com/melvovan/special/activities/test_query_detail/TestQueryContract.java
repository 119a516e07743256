/*
 * Declares the contract for the test query screen: a releasable presenter, and a view that takes
 * either one grade-list response or a failure.
 */
package com.melvovan.special.activities.test_query_detail;

import com.melvovan.special.base.FailLoadView;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.response.TestQueryResponse;

public class TestQueryContract {
    interface TestQueryContractPresenter extends Releasable {
    }

    interface TestQueryContractView extends FailLoadView {

        void successLoadGradeList(TestQueryResponse response);
    }
}
