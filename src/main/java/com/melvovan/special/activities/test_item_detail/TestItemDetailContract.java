/*
 * Pairs a releasable presenter type with the view callbacks for the first page, a refreshed first
 * page and each further page; failures arrive through FailLoadView.
 */
package com.melvovan.special.activities.test_item_detail;

import com.melvovan.special.base.FailLoadView;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.response.TestItemDetailResponse;

public class TestItemDetailContract {
    interface Presenter extends Releasable {

    }

    interface View extends FailLoadView {
        void successLoadList(TestItemDetailResponse data);

        void successLoadMore(TestItemDetailResponse data);

        void successRefresh(TestItemDetailResponse response);
    }
}
