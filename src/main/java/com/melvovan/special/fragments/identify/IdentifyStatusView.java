/*
 * Receives the loaded identity status on success; failures come through the inherited FailLoadView
 * callbacks.
 */
package com.melvovan.special.fragments.identify;

import com.melvovan.special.base.FailLoadView;
import com.melvovan.special.entity.response.IdentifyStatus;

public interface IdentifyStatusView extends FailLoadView {

    /**
     * 成功获取信息的返回,可以回显实名认证信息
     */
    void successLoadIdentifyStatus(IdentifyStatus data);
}
