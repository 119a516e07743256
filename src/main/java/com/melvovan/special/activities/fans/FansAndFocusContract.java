/*
 * Pairs the fans/focus screen with its presenter. The view receives results from the first load,
 * refresh and load-more, plus failures through FailLoadView.
 */
package com.melvovan.special.activities.fans;

import com.melvovan.special.base.FailLoadView;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.response.FansAndFocus;

import java.util.List;

public class FansAndFocusContract {
    public interface View extends FailLoadView {
        void successLoadFanAndFocus(List<FansAndFocus> list);

        void successRefresh(List<FansAndFocus> list);

        void successloadMore(List<FansAndFocus> list);
    }

    public interface Presenter extends Releasable {

    }
}
