/*
 * Carries a single connected-or-not flag given at construction.
 */
package com.melvovan.special.entity.eventbus;

/**
 * wifi状态时刻变化广播
 */

public class WifiState {

    public boolean isConnect;

    public WifiState(boolean isConnect) {
        this.isConnect = isConnect;
    }
}
