/*
 * Fills a list of security services, one row each with a name, a status label and a date. States 0
 * and 2 show 开通 with the deadline; every other state shows 停用 with the update time.
 */
package com.garritia.smarthome.securityUI.devices;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garritia.smarthome.R;
import com.garritia.smarthomeapi.dal.user.SecurityServiceInfo;

import java.text.SimpleDateFormat;
import java.util.List;

public class SecurityServiceAdapter extends BaseAdapter {

	private Context context;
	private List<SecurityServiceInfo> services;
	
	public SecurityServiceAdapter(Context context, List<SecurityServiceInfo> services){
		this.context = context;
		this.services = services;
	}
	
	@Override
	public int getCount() {
		return this.services.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the service info.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SecurityServiceHolder holder = null;
		if(convertView == null){
			convertView = LayoutInflater.from(this.context).inflate(R.layout.securityitem, parent, false);
			holder = new SecurityServiceHolder(this);
			holder.nameView = (TextView)convertView.findViewById(R.id.tvSecurityServiceName);
			holder.statusView = (TextView)convertView.findViewById(R.id.tvSecurityServiceStatus);
			holder.dateView = (TextView)convertView.findViewById(R.id.tvSecurityServiceDate);
			convertView.setTag(holder);
		}
		else{
			holder = (SecurityServiceHolder)convertView.getTag();
		}
		
		SecurityServiceInfo info = services.get(position);
		
		holder.nameView.setText(info.getServiceName());
		// Times arrive in seconds and are turned into milliseconds. The long literal keeps the
		// product from overflowing if the getter returns int: 1,500,000,000 s becomes
		// 1,500,000,000,000 ms, far above the int limit of 2,147,483,647.
		long millis = info.getUpdateTime() * 1000L;
		String status = "停用";
		if(info.getState() == 0 || info.getState() == 2){
			millis = info.getDeadline() * 1000L;
			status = "开通";
		}
		holder.statusView.setText(status);
		// The date is formatted in the device's default time zone, so the day shown can differ
		// between zones.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		String value = sdf.format(millis);
		holder.dateView.setText(value);
		return convertView;
	}

}
