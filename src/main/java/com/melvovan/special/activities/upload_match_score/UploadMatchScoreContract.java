/*
 * Pairs the upload screen's success callback and inherited failure callbacks with a presenter that
 * only needs to be releasable.
 */
package com.melvovan.special.activities.upload_match_score;

import com.melvovan.special.base.FailLoadView;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.response.Result;

public class UploadMatchScoreContract {
    interface View extends FailLoadView{
        void successUploadMatchScore(Result result);
    }

    interface Presenter extends Releasable{
    }
}
