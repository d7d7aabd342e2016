package com.garritia.smarthomeapi.bll;

/**
 * The kind of network the phone is on, as NetworkReceiver reads it.
 */
public enum NetworkState {
    WIFI,
    MOBILE,
    NONE
}
