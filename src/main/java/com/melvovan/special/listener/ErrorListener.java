/*
 * Callback that receives an error as one message string.
 */
package com.melvovan.special.listener;

public interface ErrorListener {
    void onError(String msg);
}
