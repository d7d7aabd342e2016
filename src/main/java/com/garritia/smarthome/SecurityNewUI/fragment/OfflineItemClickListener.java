/*
 * Handles taps on device list rows. A connected device opens DeviceControlActivity, identified by
 * its MAC address. Any other state shows a two-button offline prompt whose buttons are handled by
 * RefreshClickListener and CancelClickListener.
 */
package com.garritia.smarthome.SecurityNewUI.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.garritia.smarthome.SecurityNewUI.activity.DeviceControlActivity;
import com.garritia.smarthome.SecurityNewUI.widget.LoadingDialog;
import com.garritia.smarthomeapi.dal.device.ConnectState;
import com.garritia.smarthomeapi.dal.device.DeviceChannel;

/**
 * 设备离线或在线时监听器  ： 在线进入设备控制 否则提示
 */
class OfflineItemClickListener implements AdapterView.OnItemClickListener {

    private final FragmentDeviceList fragment;

    OfflineItemClickListener(FragmentDeviceList fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter must hold DeviceChannel items; a null item makes the tap do nothing.
        final DeviceChannel deviceEntity = (DeviceChannel) parent.getItemAtPosition(position);
        if (deviceEntity != null) {
            // Only ConnectState.CONNECT_DEVICE counts as online; every other command value leads
            // to the offline prompt.
            if (deviceEntity.getCommand() == ConnectState.CONNECT_DEVICE) {
                Intent intent = new Intent(fragment.getActivity(), DeviceControlActivity.class);
                // The control screen is told which device to show only through the mac extra.
                intent.putExtra("mac", deviceEntity.getSession().getMac());
                fragment.getActivity().startActivity(intent);
            } else {
                LoadingDialog.showTwoButtonDialog(fragment.getActivity(), "设备离线", "请检查：1设备是否连接电源；2WIFI是否正常；3请重置设备；检查完毕请重新刷新列表", "刷新列表", "取消", new RefreshClickListener(this), new CancelClickListener(this));
            }
        }
    }

}
