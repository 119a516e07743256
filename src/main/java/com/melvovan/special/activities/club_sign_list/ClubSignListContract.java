/*
 * Pairs the three success callbacks the presenter drives on the list screen with a presenter type
 * that only adds Releasable; failures reach the view through the FailLoadView methods.
 */
package com.melvovan.special.activities.club_sign_list;

import com.melvovan.special.base.FailLoadView;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.ClubSignListEntity;

import java.util.List;

public class ClubSignListContract {

    interface View extends FailLoadView {

        void successLoadList(List<ClubSignListEntity> signTasks);

        void successRefresh(List<ClubSignListEntity> signTasks);

        void successLoadMore(List<ClubSignListEntity> signTasks);

    }

    interface Presenter extends Releasable {

    }

}
