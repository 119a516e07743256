/*
 * No-argument callback that signals some work has completed.
 */
package com.melvovan.special.listener;

public interface CompletionListener {
    void onComplete();
}
