/*
 * Shows alarm devices from an RSecurityDevice array, one row each, with a formatted device name
 * and the alarm date and time in two separate labels. getCount reads deviceCount rather than the
 * array, so the constructor and setDevices keep the two equal. setDevices only swaps the array,
 * and the caller must notify the adapter to redraw.
 */
package com.garritia.smarthome.SecurityNewUI.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garritia.smarthome.R;
import com.garritia.smarthome.device.DeviceNameFormatter;
import com.garritia.smarthomeapi.bean.RSecurityDevice;
import com.garritia.smarthomeapi.util.DateUtil;

public class DeviceListAdapter extends BaseAdapter {

    private Context context;
    private RSecurityDevice[] devices;
    public int deviceCount = 0;

    public DeviceListAdapter(Context context, RSecurityDevice[] devices){
        this.context = context;
        this.devices = devices;
        this.deviceCount = devices.length;
    }

    public void setDevices(RSecurityDevice[] devices){
        this.devices = devices;
        this.deviceCount = devices.length;
    }

    public RSecurityDevice[] getDevices(){
        return this.devices;
    }

    @Override
    public int getCount() {
        return deviceCount;
    }

    @Override
    public Object getItem(int position) {
        // getItem returns the position itself, not the device; callers reach the devices through
        // getDevices.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        DeviceViewHolder holder;
        if(view == null){

            view = LayoutInflater.from(context).inflate(R.layout.item_alert_device, viewGroup, false);
            holder = new DeviceViewHolder(this);
            holder.icon = (ImageView)view.findViewById(R.id.item_alert_device_icon);
            holder.nameText = (TextView)view.findViewById(R.id.item_alert_device_name);
            holder.timeText = (TextView)view.findViewById(R.id.item_alert_device_time);
            holder.dateText = (TextView)view.findViewById(R.id.item_alert_device_date);
            view.setTag(holder);

        }else{

            holder = (DeviceViewHolder)view.getTag();

        }

        // The first row hides its icon and every later row shows it. Both branches are needed
        // because recycled views keep whatever visibility they had before.
        if(position == 0){
            holder.icon.setVisibility(View.GONE);
        } else {
            holder.icon.setVisibility(View.VISIBLE);
        }

        // position stays below devices.length only while deviceCount matches the array, as the
        // constructor and setDevices keep it.
        RSecurityDevice device = devices[position];
        holder.nameText.setText(DeviceNameFormatter.format(device.getDevType(),device.getDevVersion(),device.getMac()));
        // The formatted alarm time is "date time"
        String[] dateAndTime = DateUtil.format(device.getAlarmTime()).split(" ");
        // Reading index 1 needs the formatted text to contain a space; without one, split yields a
        // single part and this line fails.
        holder.dateText.setText(dateAndTime[0]);
        holder.timeText.setText(dateAndTime[1]);

        return view;
    }
}
