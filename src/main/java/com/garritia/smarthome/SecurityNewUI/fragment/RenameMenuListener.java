/*
 * Swipe-menu action that opens a rename dialog for a device row, prefilled with the row's current
 * remark name, or with its device name when the remark name is null or empty. The dialog's
 * EditText is stored on FragmentDeviceList so that RenameSaveListener can read the typed text when
 * Save is tapped.
 */
package com.garritia.smarthome.SecurityNewUI.fragment;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListAdapter;

import com.garritia.smarthome.R;
import com.garritia.smarthome.SecurityNewUI.widget.LoadingDialog;
import com.garritia.smarthome.SecurityNewUI.widget.pullrefresh.swipemenu.menu.SwipeMenu;
import com.garritia.smarthome.SecurityNewUI.widget.pullrefresh.swipemenu.listener.SwipeMenuItemClickListener;
import com.garritia.smarthomeapi.dal.device.DeviceChannel;
import com.garritia.smarthomeapi.dal.device.DeviceInfo;

/**
 * 菜单监听器  (对设备进行备注名操作)
 */
class RenameMenuListener implements SwipeMenuItemClickListener {

    final FragmentDeviceList fragment;

    RenameMenuListener(FragmentDeviceList fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMenuItemClick(int position, SwipeMenu menu, int index, ListAdapter adapter) {
        //获取智能设备
        DeviceChannel smartDevice = (DeviceChannel) adapter.getItem(position);
        DeviceInfo session = smartDevice.getSession();
        //判断设备备注名和设备名称
        String name;
        if (session.getRemarkName() != null && !session.getRemarkName().equals("")) {
            name = session.getRemarkName();
        } else {
            name = session.getDeviceName();
        }
        //备注名的修改
        Dialog dialog = LoadingDialog.show(fragment.getActivity(), "修改备注名", "保存", "取消", new RenameSaveListener(this, smartDevice), new RenameCancelListener(this));
        // The dialog layout must contain tv_tip_two_content; each opening overwrites the fragment
        // field, so Save reads the dialog shown most recently.
        fragment.tv_tip_two_content = (EditText) dialog.findViewById(R.id.tv_tip_two_content);
        fragment.tv_tip_two_content.setText(name);
    }

}
