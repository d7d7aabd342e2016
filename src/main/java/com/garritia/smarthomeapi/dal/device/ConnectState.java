package com.garritia.smarthomeapi.dal.device;

/**
 * Whether a device answers on the LAN.
 */
public enum ConnectState {
    CONNECT_DEVICE,
    DISCONNECT_DEVICE
}
