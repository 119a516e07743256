/*
 * Groups two callback interfaces for the social detail screen: one adds nothing to SocialActions,
 * the other extends SocialView with two result hooks.
 */
package com.melvovan.special.activities.socialdetail;

import com.melvovan.special.base.SocialActions;
import com.melvovan.special.base.SocialView;
import com.melvovan.special.entity.response.Result;

public class SocialCallbacks {

    public interface SocialListener extends SocialActions {
    }
    public interface ResultCallback extends SocialView {
        void onResult(Result result);
        void onResultWithCode(Result result, int which, int position, String mid);
    }
}
