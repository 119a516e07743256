/*
 * Declares the use-record screen's contract: the view receives record pages from a first load, a
 * load-more and a refresh, and the presenter need only be releasable. Both interfaces are
 * package-private.
 */
package com.melvovan.special.activities.cabinet_use_record;

import com.melvovan.special.base.FailLoadView;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.response.CabinetUseRecord;

import java.util.List;

public class CabinetUseRecordContract {

      interface View extends FailLoadView {

            void successLoadList(List<CabinetUseRecord> cabinetUseRecords);

            void successLoadMore(List<CabinetUseRecord> cabinetUseRecords);

            void successRefresh(List<CabinetUseRecord> cabinetUseRecords);

      }

      interface Presenter extends Releasable {

      }

}
