package com.melvovan.special.events;

/**
 * Posted after the device is unbound; BindDeviceActivity reloads the device status.
 */
public class BindDeviceRefreshEvent {
}
