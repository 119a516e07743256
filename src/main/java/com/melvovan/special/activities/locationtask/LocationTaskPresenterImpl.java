/*
 * Presenter for the location task. It passes the given upload-record view to
 * UploadRecordPresenter, keeps its own reference to it, and clears that reference in release().
 */
package com.melvovan.special.activities.locationtask;

import com.melvovan.special.base.UploadRecordPresenter;

public class LocationTaskPresenterImpl extends UploadRecordPresenter implements LocationTaskContract.LocationTaskView{

    private LocationTaskContract.LocationTaskPresenter presenter;

    public LocationTaskPresenterImpl(LocationTaskContract.LocationTaskPresenter view) {
        super(view);
        presenter = view;

    }

    @Override
    public void release() {//Presenter P层 view下 引用置空
        // The null check means a second release() call does nothing.
        if (presenter != null) {
            presenter = null;
            // System.gc() only asks the JVM for a collection, which it may ignore.
            System.gc();
        }
    }


}
