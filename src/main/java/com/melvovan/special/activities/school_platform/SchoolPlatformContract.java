/*
 * Declares the presenter and view for the school platform discover page. The view gets the
 * discover list or a load failure, and separately the cabinet result or a cabinet error string.
 */
package com.melvovan.special.activities.school_platform;

import com.melvovan.special.base.FailLoadView;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.SchoolDiscoverMore;
import com.melvovan.special.entity.response.BudaoCabinet;

import java.util.List;

/**
 * 描述:学校信息化平台
 */

public class SchoolPlatformContract {
    public interface Presenter extends Releasable {
    }

    public interface View extends FailLoadView {
        void successLoad(List<SchoolDiscoverMore> discoverList);

        void successGetCabinet(BudaoCabinet budaoCabinet);

        /**
         * Cabinet errors arrive here as plain text, separate from the list's failLoad path.
         */
        void failGetCabinet(String errorInfo);
    }
}
