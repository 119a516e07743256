/*
 * Callback that receives a result as a single string.
 */
package com.melvovan.special.listener;

public interface ResultListener {
    void onResult(String result);
}
