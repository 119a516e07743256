/*
 * Single callback with no arguments and no result, for one action.
 */
package com.melvovan.special.listener;

public interface ActionListener {
    void onAction();
}
