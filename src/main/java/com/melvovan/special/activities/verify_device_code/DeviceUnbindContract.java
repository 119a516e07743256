/*
 * Pairs the device-unbind presenter, which only adds release handling, with a view that adds a
 * callback for a successful unbind to the shared failure callbacks.
 */
package com.melvovan.special.activities.verify_device_code;

import com.melvovan.special.base.FailLoadView;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.response.Result;

/**
 * 设备解绑
 */
public class DeviceUnbindContract {

    public interface DeviceUnbindPresenter extends Releasable {
    }

    public interface DeviceUnbindView extends FailLoadView {

        /**
         * 解绑成功
         */
        void successUnbind(Result result);

    }


}
