/*
 * Pairs the logout presenter, which can be released, with the view it reports to through
 * successLoginOut() or the inherited failure methods.
 */
package com.melvovan.special.activities.setting;

import com.melvovan.special.base.Releasable;
import com.melvovan.special.base.FailLoadView;

public class SettingContract {
    public interface LogoutPresenter extends Releasable {

    }

    public interface LogoutView extends FailLoadView {
        void successLoginOut();
    }
}
