/*
 * Defines the two sides of the share-card load: the view receives loaded data or a failure
 * message, and the presenter is Releasable.
 */
package com.melvovan.special.fragments.share.logdata;

import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.response.LogDataResponse;

public class LogDataContract {



     interface View {

        void onLogDataLoaded(LogDataResponse logDataResponse);

        void onLoadFailed(String info);

    }

     interface Presenter extends Releasable {

    }
}
