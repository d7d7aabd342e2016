package com.garritia.smarthomeapi.bll.manage;

/**
 * Why adding a device failed.
 */
public enum DeviceAddError {
    NotFindGetaway,
    QRError,
    TIME_OUT,
    FULL
}
