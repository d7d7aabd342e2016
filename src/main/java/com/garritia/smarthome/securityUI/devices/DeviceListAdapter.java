/*
 * Fills a list of device channels, one row each with the session's title, its value and an icon
 * chosen by display type. Each inflated row keeps a DeviceListHolder as its tag, so a recycled row
 * skips the view lookups.
 */
package com.garritia.smarthome.securityUI.devices;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garritia.smarthome.R;
import com.garritia.smarthomeapi.dal.device.DeviceChannel;

import java.util.List;

public class DeviceListAdapter extends BaseAdapter {

	private Context context;
	private List<DeviceChannel> devices;
	
	public DeviceListAdapter(Context context, List<DeviceChannel> devices){
		this.context = context;
		this.devices = devices;
	}
	
	/**
	 * Only swaps the list reference; the caller must call notifyDataSetChanged for the rows to
	 * redraw.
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
		// The id is the position, so an id names a different device once the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DeviceListHolder holder = null;
		if(convertView == null){
			convertView = LayoutInflater.from(this.context).inflate(R.layout.devicelist_item, parent, false);
			holder = new DeviceListHolder(this);
			holder.nameView = (TextView)convertView.findViewById(R.id.tvDeviceListName);
			holder.valueView = (TextView)convertView.findViewById(R.id.tvDeviceListValue);
			holder.iconView = (ImageView)convertView.findViewById(R.id.imgDeviceListIcon);
			convertView.setTag(holder);
		}
		else{
			holder = (DeviceListHolder)convertView.getTag();
		}
		
		DeviceChannel device = this.devices.get(position);
		
		holder.nameView.setText(device.getSession().getTitle());
		holder.valueView.setText(device.getSession().getValue());
		
		// Display type 2 shows the edit icon and every other value shows the normal icon. Setting
		// the icon on every bind also resets a recycled row.
		if(device.getSession().getDisplayType() == 2){
			holder.iconView.setImageResource(R.drawable.device_list_edit);
		}
		else{
			holder.iconView.setImageResource(R.drawable.device_list_normal);
		}
		
		return convertView;
	}
}
