/*
 * Declares the contract between the cabinet status screen and its presenter: the presenter need
 * only be releasable, while the view receives each request's result plus the FailLoadView failure
 * calls.
 */
package com.melvovan.special.activities.cabinet_status;

import com.melvovan.special.base.FailLoadView;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.response.OpenCabinet;
import com.melvovan.special.entity.response.RefreshCabinetState;
import com.melvovan.special.entity.response.StopUseCabinet;

public class CabinetStatusContract {

      public interface Presenter extends Releasable {

      }

      public interface View extends FailLoadView {
            void successRefreshCabinetStatus(RefreshCabinetState state);

            void successOpenCabinet(OpenCabinet openCabinet);

            void failOpen();

            /**
             * type is the value the presenter sent with the request, handed back so the view knows
             * which action this result answers.
             */
            void successTempOpenAndStopUseCabinet(StopUseCabinet cabinet,int type);
      }

}
