package com.melvovan.special.activities.qrcode_task;

import com.melvovan.special.base.UploadRecordPresenter;

public class QRCodeTaskPresenter extends UploadRecordPresenter implements QRCodeTaskContract.Presenter {

    private QRCodeTaskContract.View2 view;

    public QRCodeTaskPresenter(QRCodeTaskContract.View2 view) {
        super(view);
        this.view = view;
    }


    /**
     * Drops the view reference so the presenter no longer keeps the activity reachable. A second
     * call does nothing.
     */
    @Override
    public void release() {
        if (this.view != null) {
            this.view = null;
            System.gc();
        }
    }
}
