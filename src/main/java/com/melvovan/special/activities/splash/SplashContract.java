/*
 * Declares the callbacks the splash presenter uses to report token-refresh and ad-loading results
 * to the view; the presenter interface adds nothing beyond Releasable.
 */
package com.melvovan.special.activities.splash;

import com.melvovan.special.base.FailLoadView;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.greendao.SchoolAdResponse;
import com.melvovan.special.entity.response.RefreshToken;

import java.util.List;

public class SplashContract {


    interface SplashView extends FailLoadView {

        void successRefreshToken(RefreshToken refreshToken);

        void failRefreshToken();

        void successLoadSchoolAd(List<SchoolAdResponse> mList);

        void failLoadSchoolAd();


    }

    interface ISplashPresenter extends Releasable {

    }
}
