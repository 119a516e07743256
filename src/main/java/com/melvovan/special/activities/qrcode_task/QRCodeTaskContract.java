/*
 * Declares the scan-task view, which takes upload-record callbacks, and a presenter that can be
 * released.
 */
package com.melvovan.special.activities.qrcode_task;

import com.melvovan.special.base.Releasable;
import com.melvovan.special.base.UploadRecordView;

public class QRCodeTaskContract {
    public interface View extends UploadRecordView {
    }

    public interface Presenter extends Releasable {
    }
}
