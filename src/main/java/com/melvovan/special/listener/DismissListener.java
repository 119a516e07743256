/*
 * No-argument callback that reports something was dismissed.
 */
package com.melvovan.special.listener;

public interface DismissListener {
    void onDismiss();
}
