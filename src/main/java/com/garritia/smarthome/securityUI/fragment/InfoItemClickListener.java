/*
 * Handles taps on device rows in the info fragment the same way as the control fragment's
 * listener: an entry whose command is ConnectState.CONNECT_DEVICE opens SecurityDeviceInfoActivity
 * with its session MAC in the "mac" extra, and any other entry is only logged with its remark
 * name.
 */
package com.garritia.smarthome.securityUI.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.garritia.smarthome.securityUI.activity.SecurityDeviceInfoActivity;
import com.garritia.smarthomeapi.dal.device.ConnectState;
import com.garritia.smarthomeapi.dal.device.DeviceChannel;
import com.garritia.smarthomeapi.util.Logger;

class InfoItemClickListener implements AdapterView.OnItemClickListener {
    final SecurityDeviceInfoFragment fragment;

    InfoItemClickListener(SecurityDeviceInfoFragment fragment) {
        this.fragment = fragment;
    }

    /*
     * 监听点击设备item事件
     */
    @Override
    public void onItemClick(final AdapterView<?> parent, View view, final int position, long id) {
        final DeviceChannel deviceItem = (DeviceChannel) parent.getItemAtPosition(position);
        if (deviceItem.getCommand() == ConnectState.CONNECT_DEVICE) {
            final Intent intent = new Intent(fragment.getActivity(), SecurityDeviceInfoActivity.class);
            // getSession() is called on both branches, so every list entry needs a session.
            intent.putExtra("mac", deviceItem.getSession().getMac());
            fragment.getActivity().startActivity(intent);
        } else {
            Logger.log(deviceItem.getSession().getRemarkName() + "，设备未在线");
        }
    }
}
