/*
 * Defines how the QR code screen and its presenter talk: the view receives a success callback plus
 * the failure callbacks it inherits, and the presenter only has to be releasable.
 */
package com.melvovan.special.activities.my_qrcode;

import com.melvovan.special.base.FailLoadView;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.response.MyQRCode;

public class MyQRCodeContract {

    public interface View extends FailLoadView {
        /**
         * Called with the response body on success, and the body may be null.
         */
        void successGetQRCode(MyQRCode qrCode);

    }

    public interface Presenter extends Releasable{

    }
}
