/*
 * Declares the callbacks the bind-device presenter reports to: status loaded and bind succeeded,
 * plus the inherited failures. The presenter type only needs release.
 */
package com.melvovan.special.activities.bind_device;

import com.melvovan.special.base.FailLoadView;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.BindDeviceStatus;
import com.melvovan.special.entity.response.Result;

public class BindDeviceContract {
    public interface BindDeviceView extends FailLoadView {
        void successLoadStatus(BindDeviceStatus bindDeviceStatus);
        void successBind(Result result);
    }

    public interface BindDevicePresenter extends Releasable {

    }
}
