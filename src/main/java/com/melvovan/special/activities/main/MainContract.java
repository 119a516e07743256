/*
 * Pairs the main screen's view contract, based on StatusBeforeRunView, with a presenter that only
 * needs release.
 */
package com.melvovan.special.activities.main;

import com.melvovan.special.base.Releasable;
import com.melvovan.special.base.StatusBeforeRunView;

public class MainContract {


    interface View extends StatusBeforeRunView {

    }

    interface Presenter extends Releasable {
    }
}
