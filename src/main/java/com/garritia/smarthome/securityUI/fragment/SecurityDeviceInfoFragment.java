/*
 * Shows every device sorted by DeviceManager in a list inside a pull-to-refresh scroll view, with
 * an arm/disarm switch above it. updateData reloads the list and sets the switch from the devices'
 * defense states. The three device events registered in onCreateView reach it through
 * devicesChanged. Toggles, pulls and row taps go to listener classes that hold this fragment.
 */
package com.garritia.smarthome.securityUI.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.garritia.smarthome.R;
import com.garritia.smarthome.securityUI.devices.DeviceListAdapter;
import com.garritia.smarthome.tongfangUI.widget.SlipSwitch;
import com.garritia.smarthome.tongfangUI.widget.pullRefresh.PullToRefreshScrollView;
import com.garritia.smarthomeapi.bll.manage.DeviceManager;
import com.garritia.smarthomeapi.dal.device.DeviceChannel;
import com.garritia.smarthomeapi.util.CallbackEvent;
import com.garritia.smarthomeapi.util.EventBus;

import java.util.List;

/**
 * Tab "设备详情": every device with its state, the arm/disarm switch, and a pull to search again.
 */
public class SecurityDeviceInfoFragment extends Fragment {
    /**
     * Replaced on each updateData with the list DeviceManager returns.
     */
    List<DeviceChannel> smartDeviceList;
    PullToRefreshScrollView pullToRefreshScrollView;
    /**
     * Sort key for getSortedDevices; nothing in this class changes it from 1.
     */
    int sort = 1;
    private DeviceListAdapter adapter;
    private SlipSwitch defenseSwitch;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.security_tab_content_deviceinfo, container, false);
        pullToRefreshScrollView = (PullToRefreshScrollView) view.findViewById(R.id.info_refresh);
        pullToRefreshScrollView.setOnRefreshListener(new InfoRefreshListener(this));
        defenseSwitch = (SlipSwitch) view.findViewById(R.id.defense_switch);
        defenseSwitch.setOnToggleListener(new DefenseSwitchListener(this));
        // The adapter gets an initial list here; updateData below fetches again and also sets the
        // switch.
        smartDeviceList = DeviceManager.getInstance().getSortedDevices(sort);
        adapter = new DeviceListAdapter(getActivity(), smartDeviceList);
        ListView list = (ListView) view.findViewById(R.id.info_list);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new InfoItemClickListener(this));
        updateData(sort);
        EventBus.getInstance().register(this, "DEVICE_LIST_CHANGE", "devicesChanged");
        EventBus.getInstance().register(this, "DEVICES_INFO_SYNCHRONOUS_CAllBACk", "devicesChanged");
        EventBus.getInstance().register(this, "DEVICE_NOT_LINE_CAllBACk", "devicesChanged");
        return view;
    }

    /**
     * Not called within this class; its name matches the string passed to EventBus.register.
     */
    private void devicesChanged(CallbackEvent event) {
        updateData(sort);
    }

    /**
     * Reloads the devices; the switch shows armed while any device is armed.
     */
    void updateData(int sort) {
        smartDeviceList = DeviceManager.getInstance().getSortedDevices(sort);
        adapter.setDevices(smartDeviceList);
        adapter.notifyDataSetChanged();
        boolean armed = false;
        for (DeviceChannel device : smartDeviceList) {
            // Any device with defense state 1 makes armed true: states 0, 1, 0 give true, while
            // all zeros or an empty list give false.
            armed |= device.getSession().getDefenseState() == 1;
        }
        // Set after every reload, so the switch follows the devices rather than the last toggle.
        defenseSwitch.setChecked(armed);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the three registrations in onCreateView.
        EventBus.getInstance().unregister(this);
    }
}
