/*
 * Pairs a releasable interface, implemented by the presenter class, with an upload-record
 * interface passed to its constructor.
 */
package com.melvovan.special.activities.locationtask;

import com.melvovan.special.base.Releasable;
import com.melvovan.special.base.UploadRecordView;

public class LocationTaskContract {
   interface  LocationTaskView extends Releasable {

    }
    interface LocationTaskPresenter extends UploadRecordView {

    }
}
