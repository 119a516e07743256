/*
 * Interfaces for the web-content page: the view receives data or, through FailLoadView, failures,
 * and the presenter only needs release.
 */
package com.melvovan.special.activities.userprotocol;

import com.melvovan.special.base.FailLoadView;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.response.WebViewEntity;

public class UserProtocolContract {

    interface ViewContract extends FailLoadView{
        void successGetWebContent(WebViewEntity data);
    }

    interface PresenterContract extends Releasable{

    }
}
