/*
 * Links the credit-record screen and its presenter: the presenter only needs to be releasable, and
 * the view gets three callbacks, for the first page, for each page appended by load-more, and for
 * the list that replaces everything after a pull refresh. Each callback receives only the record
 * list taken from the response.
 */
package com.melvovan.special.activities.creditsrecord;

import com.melvovan.special.base.FailLoadView;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.response.CreditsRecordEntity;

import java.util.List;

public class CreditRecordContract {
    interface CreditRecordPresenter extends Releasable{

    }

    interface CreditRecordView extends FailLoadView{
        void successLoad(List<CreditsRecordEntity.CreditRecordListBean> list);
        void successLoadMore(List<CreditsRecordEntity.CreditRecordListBean> newRecords);
        void successRefresh(List<CreditsRecordEntity.CreditRecordListBean> list);
    }
}
