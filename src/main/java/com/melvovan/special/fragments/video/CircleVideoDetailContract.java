/*
 * Declares the callbacks a circle video detail screen receives for a first load, a refresh and a
 * next page, plus a releasable presenter role; failures arrive through FailLoadView.
 */
package com.melvovan.special.fragments.video;

import com.melvovan.special.base.FailLoadView;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.response.CircleVideoDetailResponse;

public class CircleVideoDetailContract {
    public interface View extends FailLoadView{
        void showDetail(CircleVideoDetailResponse data);

        void showRefreshedDetail(CircleVideoDetailResponse data);

        void showMoreDetail(CircleVideoDetailResponse data);
    }

    public interface Presenter extends Releasable{
    }
}
