/*
 * Defines the callbacks the screen must handle for list loads, load-more, refresh and upload
 * results, plus the presenter type, which only has to be releasable.
 */
package com.melvovan.special.activities.physicaltestrecord;

import com.melvovan.special.base.FailLoadView;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.response.PhysicalTestRecordEntity;
import com.melvovan.special.entity.response.UploadResult;

public  class PhysicalTestRecordContract {
    interface View extends FailLoadView {
        void successLoadList(PhysicalTestRecordEntity entity);

        void successLoadMore(PhysicalTestRecordEntity entity);

        void successRefresh(PhysicalTestRecordEntity entity);

        void successUpload(UploadResult result);

        void failUpload();
    }

    interface Presenter extends Releasable {

    }
}
