/*
 * Failure callback, given either an error text or a whole Result reply.
 */
package com.melvovan.special.base;

import com.melvovan.special.entity.response.Result;

public interface FailLoadView {
    void failLoad(String msg);
    void failLoad(Result response);


}
