/*
 * Hands record uploads to its base class; releasing clears this class's own view reference once
 * and asks the runtime for a garbage collection.
 */
package com.melvovan.special.activities.qrcode_task;

import com.melvovan.special.base.UploadRecordPresenter;

public class QRCodeTaskPresenter extends UploadRecordPresenter implements QRCodeTaskContract.Presenter {

    private QRCodeTaskContract.View view;

    public QRCodeTaskPresenter(QRCodeTaskContract.View view) {
        super(view);
        this.view = view;
    }


    @Override
    public void release() {
        if (this.view != null) {
            this.view = null;
            System.gc();
        }
    }
}
