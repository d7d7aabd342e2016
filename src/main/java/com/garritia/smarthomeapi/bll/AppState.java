package com.garritia.smarthomeapi.bll;

/**
 * Whether the app has a screen in the foreground.
 */
public enum AppState {
    ApplicationBackground,
    ApplicationActivate
}
