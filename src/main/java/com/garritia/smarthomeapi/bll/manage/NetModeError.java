package com.garritia.smarthomeapi.bll.manage;

/**
 * Why provisioning failed.
 */
public enum NetModeError {
    TIME_OUT
}
