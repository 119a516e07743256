/*
 * Declares the view callbacks a sign-in task list screen receives for first page, refresh and next
 * page results, and a presenter type that can be released.
 */
package com.melvovan.special.activities.log_sign;

import com.melvovan.special.base.FailLoadView;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.response.LogSignEntity;

import java.util.List;

public class LogSignContract {

    interface View extends FailLoadView {
        void successLoadList(List<LogSignEntity> response);

        void successRefresh(List<LogSignEntity> response);

        void successLoadMore(List<LogSignEntity> response);
    }

    interface Presenter extends Releasable {
    }
}
