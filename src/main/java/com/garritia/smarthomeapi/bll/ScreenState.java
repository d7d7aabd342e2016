package com.garritia.smarthomeapi.bll;

/**
 * Screen events that ScreenStateReceiver passes on.
 */
public enum ScreenState {
    ScreenOn,
    ScreenOff,
    serPresent
}
