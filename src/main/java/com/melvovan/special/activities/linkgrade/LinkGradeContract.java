/*
 * Declares the package-private callbacks the grade-linking screen receives for upload success and
 * failure, with a presenter interface that adds nothing beyond Releasable.
 */
package com.melvovan.special.activities.linkgrade;

import com.melvovan.special.base.FailLoadView;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.entity.response.UploadSportsGrade;

public class LinkGradeContract {
    interface View extends FailLoadView {
        void successUpload(Result<UploadSportsGrade> result);

        void failUpload(String error);
    }

    interface Presenter extends Releasable {

    }
}
