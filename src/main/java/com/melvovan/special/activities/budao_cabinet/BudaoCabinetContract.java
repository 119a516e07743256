/*
 * Pairs the cabinet screen's view, which gets the advertisement or a failure, with a presenter
 * that can be released.
 */
package com.melvovan.special.activities.budao_cabinet;

import com.melvovan.special.base.FailLoadView;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.response.CabinetAdvertisement;

public class BudaoCabinetContract{

    public interface View extends FailLoadView{
        /**
         * data can be null when the status is 1 but the body has no data.
         */
        void successLoadCabinetAdvertisement(CabinetAdvertisement data);
    }

    public interface Presenter extends Releasable{

    }
}
