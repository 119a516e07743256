/*
 * Declares the two sides of the sign-in member list screen: the view callbacks that the presenter
 * invokes after a first load, a pull-to-refresh, a load-more or a finish-sign request, and a
 * presenter type that only has to be releasable.
 */
package com.melvovan.special.activities.signup_member;

import com.melvovan.special.base.FailLoadView;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.entity.response.SignMemberListResponse;

public class SignUpMemberContract {
    interface IView extends FailLoadView {
        void successLoadList(SignMemberListResponse entity);
        void successRefresh(SignMemberListResponse entity);
        void successLoadMore(SignMemberListResponse entity);
        void successFinish(Result entity);
        void failFinish(String info);
    }

    interface Presenter extends Releasable {
    }
}
