/*
 * Fills a device list from DeviceChannel entries, one row per channel. Each row shows the
 * session's display name, an online or offline label with a matching colour and icon, and a type
 * icon chosen from the device type and subtype. Rows reuse inflated views through a
 * DeviceInfoViewHolder kept in the view's tag. The list is held by reference, so setDevices and
 * outside changes show only after the caller notifies the adapter.
 */
package com.garritia.smarthome.SecurityNewUI.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garritia.smarthome.R;
import com.garritia.smarthome.device.DeviceNameFormatter;
import com.garritia.smarthomeapi.dal.device.ConnectState;
import com.garritia.smarthomeapi.dal.device.DeviceChannel;
import com.garritia.smarthomeapi.dal.device.DeviceInfo;

import java.util.List;

public class DeviceInfoAdapter extends BaseAdapter {

    private List<DeviceChannel> devices;
    private Context context;

    public DeviceInfoAdapter(Context context, List<DeviceChannel> devices){
        this.devices = devices;
        this.context = context;
    }
    public void setDevices(List<DeviceChannel> devices){
        this.devices = devices;
    }

    @Override
    public int getCount() {
        return devices.size();
    }

    @Override
    public Object getItem(int position) {
        return devices.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so rows cannot be told apart by id.
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {

        DeviceInfoViewHolder holder;
        // A null view means there is no row to recycle, so the layout is inflated once and its
        // child views are looked up and cached in the tag. A recycled view takes its holder back
        // from the tag instead.
        if(view == null){

            view = LayoutInflater.from(context).inflate(R.layout.device_list_new_item, viewGroup, false);
            holder = new DeviceInfoViewHolder(this);
            holder.nameText = (TextView)view.findViewById(R.id.item_main_device_name);
            holder.stateText = (TextView)view.findViewById(R.id.item_main_device_state);
            holder.typeIcon = (ImageView)view.findViewById(R.id.item_main_device_icon);
            holder.stateIcon = (ImageView)view.findViewById(R.id.item_main_device_state_icon);
            view.setTag(holder);

        }else{

            holder = (DeviceInfoViewHolder)view.getTag();

        }

        DeviceChannel channel = devices.get(position);
        DeviceInfo device = channel.getSession();

        // Prefer the remark name, fall back to the device name
        holder.nameText.setText((device.getRemarkName() == null || device.getRemarkName().equals("")) ? device.getDeviceName() :device.getRemarkName());

        // Only CONNECT_DEVICE counts as online (在线). Every other command state shows offline (离线)
        // with its own colour and icon, and both branches set all three values so a recycled row
        // never keeps the old state.
        if(channel.getCommand() == ConnectState.CONNECT_DEVICE) {
            holder.stateText.setText("在线");
            holder.stateText.setTextColor(Color.parseColor("#3EFFA6"));
            holder.stateIcon.setImageResource(R.drawable.olddv_device_info_normal);
        }else{
            holder.stateText.setText("离线");
            holder.stateText.setTextColor(Color.parseColor("#919191"));
            holder.stateIcon.setImageResource(R.drawable.olddv_device_info_offline);
        }
        holder.typeIcon.setImageResource(DeviceNameFormatter.getIconResource(device.getDeviceType(), device.getSubType()));

        return view;
    }
}
