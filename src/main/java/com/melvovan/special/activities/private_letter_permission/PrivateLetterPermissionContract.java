/*
 * Declares both sides of the permission screen. The view gets one callback for a successful fetch
 * and one for a successful update, with failures arriving through methods it inherits. The
 * presenter type adds nothing beyond Releasable.
 */
package com.melvovan.special.activities.private_letter_permission;

import com.melvovan.special.base.FailLoadView;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.response.PrivateLetterPermission;

import java.util.List;

/**
 * 私信权限
 */

public class PrivateLetterPermissionContract {

    public interface PrivateLetterPermissionView extends FailLoadView {
        void successGetPrivateLetterPermission(List<PrivateLetterPermission> list);

        void successSetPrivateLetterPermission();
    }

    public interface PrivateLetterPermissionPresenter extends Releasable {
    }

}
