/*
 * Callbacks for SocialPresenter: a success and a failure method per follow or blacklist change,
 * and success methods for likes, which fail through failLoad.
 */
package com.melvovan.special.base;

import com.melvovan.special.entity.response.Result;

public interface SocialView extends FailLoadView {
     void successFocus();

     void failFocus();

     void successCancelFocus();

     void failCancelFocus();

     void successAddBlackList();

     void failAddBlackList();

     void successCancelAddBlackList();

     void failCancelBlackList();

     void successAddLike(Result result, int position);

     void successCancelLike(Result result, int position);


}
