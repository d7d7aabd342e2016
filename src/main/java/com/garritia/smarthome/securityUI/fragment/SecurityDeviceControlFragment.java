/*
 * Shows the connected devices, each with its switch, in a pull-to-refresh list. onCreateView
 * builds the adapter on an empty list and then fills it through updateData. It also registers
 * devicesChanged for three device events, so each of them reloads the list. A pull stamps the
 * header time, asks AppController to refresh and hands completion to ControlRefreshTask. The event
 * registrations are removed in onDestroyView.
 */
package com.garritia.smarthome.securityUI.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.garritia.smarthome.R;
import com.garritia.smarthome.device.ConnectedDevice;
import com.garritia.smarthome.securityUI.devices.DeviceSwitchAdapter;
import com.garritia.smarthome.tongfangUI.widget.pullRefresh.OnRefreshListener;
import com.garritia.smarthome.tongfangUI.widget.pullRefresh.PullToRefreshBase;
import com.garritia.smarthome.tongfangUI.widget.pullRefresh.PullToRefreshListView;
import com.garritia.smarthomeapi.bll.AppController;
import com.garritia.smarthomeapi.bll.manage.DeviceManager;
import com.garritia.smarthomeapi.dal.device.DeviceChannel;
import com.garritia.smarthomeapi.util.CallbackEvent;
import com.garritia.smarthomeapi.util.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Tab "设备控制": the sockets, each with its switch, and a pull to search again.
 */
public class SecurityDeviceControlFragment extends Fragment implements OnRefreshListener {
    /**
     * Replaced by a new list on every updateData, and passed to the adapter through setDevices.
     */
    List<DeviceChannel> smartDeviceList;
    /**
     * Package-private, readable by the helper classes in this package such as ControlRefreshTask.
     */
    PullToRefreshListView pullrefreshlist;
    /**
     * Sort key passed to DeviceManager.getSortedDevices; nothing in this class changes it from 1.
     */
    int sort = 1;
    private DeviceSwitchAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.security_tab_content_devicecontrol, container, false);
        pullrefreshlist = (PullToRefreshListView) view.findViewById(R.id.control_list);
        pullrefreshlist.setOnRefreshListener(this);
        smartDeviceList = new ArrayList<DeviceChannel>();
        // Starts on the empty list; updateData below fills it before the view is returned.
        adapter = new DeviceSwitchAdapter(getActivity(), smartDeviceList);
        ListView list = pullrefreshlist.getRefreshableView();
        list.setAdapter(adapter);
        list.setOnItemClickListener(new ControlItemClickListener(this));
        updateData(sort);
        // All three events go to the same devicesChanged method, named by string.
        EventBus.getInstance().register(this, "DEVICE_LIST_CHANGE", "devicesChanged");
        EventBus.getInstance().register(this, "DEVICES_INFO_SYNCHRONOUS_CAllBACk", "devicesChanged");
        EventBus.getInstance().register(this, "DEVICE_NOT_LINE_CAllBACk", "devicesChanged");
        return view;
    }

    /**
     * As on the overview tab: stamps the time, searches again and finishes after a while.
     */
    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        // Formats the current time with date and time, abbreviated, in the header below the pulled
        // list.
        refreshView.getHeaderLayout().setUpdateTime(DateUtils.formatDateTime(AppController.getContext(),
                System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL));
        AppController.getInstance().refresh();
        // The header stays in its refreshing state until finishRefresh() is called on the list.
        new ControlRefreshTask(this).execute();
    }

    /**
     * Not called within this class; its name matches the string passed to EventBus.register.
     */
    private void devicesChanged(CallbackEvent event) {
        updateData(sort);
    }

    /**
     * Reloads the devices that have a switch.
     */
    void updateData(int sort) {
        // A fresh list is built rather than the old one cleared, so the adapter only sees the new
        // one once setDevices runs.
        smartDeviceList = new ArrayList<DeviceChannel>();
        for (DeviceChannel device : DeviceManager.getInstance().getSortedDevices(sort)) {
            // Only ConnectedDevice instances are kept; other devices from the sorted list are left
            // out.
            if (device instanceof ConnectedDevice) {
                smartDeviceList.add(device);
            }
        }
        adapter.setDevices(smartDeviceList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the three registrations in onCreateView, so they end when the view is destroyed.
        EventBus.getInstance().unregister(this);
    }
}
