/*
 * Callback that receives the int index of a selected entry.
 */
package com.melvovan.special.listener;

public interface IndexListener {
    void onIndexSelected(int index);
}
