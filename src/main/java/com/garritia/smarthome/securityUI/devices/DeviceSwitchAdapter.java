/*
 * Fills a list of device channels, one row each with a title, the value in full-width parentheses,
 * a remark name and a slide switch. Text takes the on colour while the channel is connected and
 * the off colour otherwise. bindSwitch sets the switch from the device's first switch state and
 * attaches a fresh DeviceSwitchListener, so a toggle acts on whichever device the recycled row now
 * shows.
 */
package com.garritia.smarthome.securityUI.devices;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garritia.smarthome.R;
import com.garritia.smarthome.device.ConnectedDevice;
import com.garritia.smarthome.tongfangUI.widget.SlipSwitch;
import com.garritia.smarthomeapi.util.StringUtils;
import com.garritia.smarthomeapi.dal.device.ConnectState;
import com.garritia.smarthomeapi.dal.device.DeviceChannel;

import java.util.List;

public class DeviceSwitchAdapter extends BaseAdapter {

    private Context context;
    private List<DeviceChannel> devices;

    public DeviceSwitchAdapter(Context context, List<DeviceChannel> devices) {
        this.context = context;
        this.devices = devices;
    }

    /**
     * Only swaps the list reference; rows update after the caller calls notifyDataSetChanged.
     */
    public void setDevices(List<DeviceChannel> devices) {
        this.devices = devices;
    }

    @Override
    public int getCount() {
        return this.devices.size();
    }

    @Override
    public Object getItem(int position) {
        return devices.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DeviceSwitchHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.deviceswitch_item, parent, false);
            holder = new DeviceSwitchHolder(this);
            holder.nameView = (TextView) convertView.findViewById(R.id.tvDeviceSwitchName);
            holder.valueView = (TextView) convertView.findViewById(R.id.tvDeviceSwitchValue);
            holder.infoView = (TextView) convertView.findViewById(R.id.tvDeviceSwitchInfo);
            holder.switchView = (SlipSwitch) convertView.findViewById(R.id.sSwitchOfDevice);
            // The switch images are set once, when the row is inflated; recycled rows keep them.
            holder.switchView.setImageResource(R.drawable.on_switch, R.drawable.switch_bg, R.drawable.slip_button, R.drawable.jisuan1_clip);
            holder.switchView.invalidate();
            convertView.setTag(holder);
        } else {
            holder = (DeviceSwitchHolder) convertView.getTag();
        }

        // Every element must be a ConnectedDevice, or this cast throws ClassCastException when its
        // row is drawn.
        ConnectedDevice connectedDevice = (ConnectedDevice) this.devices.get(position);
        // Each branch sets all three colours, so a recycled row never keeps the previous device's
        // colour.
        if (connectedDevice.getCommand() == ConnectState.CONNECT_DEVICE) {
            holder.nameView.setTextColor(this.context.getResources().getColor(R.color.deviceswitch_on));
            holder.valueView.setTextColor(this.context.getResources().getColor(R.color.deviceswitch_on));
            holder.infoView.setTextColor(this.context.getResources().getColor(R.color.deviceswitch_on));
        } else {
            holder.nameView.setTextColor(this.context.getResources().getColor(R.color.deviceswitch_off));
            holder.valueView.setTextColor(this.context.getResources().getColor(R.color.deviceswitch_off));
            holder.infoView.setTextColor(this.context.getResources().getColor(R.color.deviceswitch_off));
        }
        holder.switchView.setClickable(true);

        holder.nameView.setText(connectedDevice.getSession().getTitle());
        // The formatted value is wrapped in full-width parentheses, so a value formatted as 23
        // shows as （23）.
        holder.valueView.setText("（" + StringUtils.formatValue(connectedDevice.getSession().getValue()) + "）");
        holder.infoView.setText(connectedDevice.getSession().getRemarkName());

        bindSwitch(holder, connectedDevice);

        return convertView;
    }

    /**
     * Shows the first switch state while connected, off otherwise, then attaches a listener for this device.
     */
    private void bindSwitch(DeviceSwitchHolder holder, DeviceChannel device) {
        if (device.getCommand() == ConnectState.CONNECT_DEVICE) {
            ConnectedDevice cd = (ConnectedDevice) device;
            // Only the first switch state is shown, so a connected device needs at least one entry
            // in the array.
            boolean status = cd.getSwitchStates()[0];
            holder.switchView.setChecked(status);
        } else {
            holder.switchView.setChecked(false);
        }
        // A new listener on each bind replaces the one a recycled row held for its earlier device.
        holder.switchView.setOnToggleListener(new DeviceSwitchListener(this, device));
    }
}
