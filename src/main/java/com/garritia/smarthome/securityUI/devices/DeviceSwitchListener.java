/*
 * Handles a row's switch toggle for one device channel. A connected device gets its first switch
 * state flipped and written back through setSwitchStates. Any other state is logged, and a
 * disconnected device also has its session status set to 1.
 */
package com.garritia.smarthome.securityUI.devices;

import com.garritia.smarthome.device.ConnectedDevice;
import com.garritia.smarthome.device.ValueWithFlag;
import com.garritia.smarthome.tongfangUI.widget.OnToggleListener;
import com.garritia.smarthomeapi.util.Logger;
import com.garritia.smarthomeapi.dal.device.ConnectState;
import com.garritia.smarthomeapi.dal.device.DeviceChannel;

class DeviceSwitchListener implements OnToggleListener {

    final DeviceSwitchAdapter adapter;
    final DeviceChannel device;

    DeviceSwitchListener(DeviceSwitchAdapter adapter, DeviceChannel device) {
        this.adapter = adapter;
        this.device = device;
    }

    @Override
    public void onToggle(boolean checked) {
        if (device.getCommand() == ConnectState.CONNECT_DEVICE) {
            ConnectedDevice cd = (ConnectedDevice) device;
            boolean status = cd.getSwitchStates()[0];
            // The new state comes from the stored one, not from checked: a stored true writes
            // false.
            status = !status;
            cd.setSwitchStates(new ValueWithFlag[]{new ValueWithFlag(0, status)});
        } else {
            Logger.log("设备状态", "当前设备没有连接:" + this.device.getCommand());
            if (this.device.getCommand() == ConnectState.DISCONNECT_DEVICE) {
                device.getSession().setStatus(1);
            }
        }
    }
}
