package com.garritia.smarthomeapi.bll.manage;

import com.garritia.smarthomeapi.util.CallbackEvent;

/**
 * Hears how adding a device ends: found on the LAN, or failed.
 */
public interface DeviceAddListener {
    void onSubDeviceNum(HostDevice hostDevice, int subDeviceNum);

    void onFail(DeviceAddError error);

    void onSuccess(OperaType operaType, CallbackEvent event);
}
