/*
 * Pairs the image-distinguish presenter role, which is Releasable, with a view role built on
 * UploadRecordView.
 */
package com.melvovan.special.activities.imagedistinguish;

import com.melvovan.special.base.Releasable;
import com.melvovan.special.base.UploadRecordView;

public class ImageDistinguishContract {

    interface Presenter extends Releasable {
    }

    interface View extends UploadRecordView {
    }
}
