/*
 * Callback that receives the int index of a clicked entry.
 */
package com.melvovan.special.listener;

public interface IndexClickListener {
    void onClick(int index);
}
