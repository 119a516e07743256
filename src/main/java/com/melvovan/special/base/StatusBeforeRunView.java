/*
 * Receives the pre-run status, which may be a cached copy or null, and load failures through
 * FailLoadView.
 */
package com.melvovan.special.base;

import com.melvovan.special.entity.response.GetStatusBeforeRun141;

/**
 * 加载状态信息接口
 */

public interface StatusBeforeRunView extends FailLoadView {

    void successGetStatus(GetStatusBeforeRun141 getStatusBeforeRun141);
}
