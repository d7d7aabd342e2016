/*
 * Lists security services in rows, each showing the service name and its start and end dates.
 * getView inflates a row layout only when no recycled view is passed in. It keeps the row's views
 * in a ServiceViewHolder stored as the view's tag. On every call it refills the texts and the
 * alternating background from serviceList, which the adapter holds as given and never copies.
 */
package com.garritia.smarthome.SecurityNewUI.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garritia.smarthome.R;
import com.garritia.smarthomeapi.dal.user.SecurityServiceInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ServiceInfoAdapter extends BaseAdapter {
	private Context context;
	private List<SecurityServiceInfo> serviceList;
	public ServiceInfoAdapter(Context context,List<SecurityServiceInfo> serviceList) {
		this.context=context;
		this.serviceList=serviceList;
	}
	
	@Override
	public int getCount() {
		return serviceList.size();
	}

	@Override
	public Object getItem(int index) {
		return index;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convert, ViewGroup parent) {
		// A null convert means there is no recycled row, so the layout is inflated and its views
		// are looked up once; otherwise the holder is read back from the tag set below.
		ServiceViewHolder viewHolder = null;
		if (convert == null) {
			convert = LayoutInflater.from(context).inflate(
					R.layout.sercetew_device_listitem, parent, false);
			viewHolder = new ServiceViewHolder(this);
			viewHolder.background = (LinearLayout) convert
					.findViewById(R.id.layout_sercetew_device_list);
			viewHolder.serviceName=(TextView) convert
					.findViewById(R.id.tv_service_name);
			viewHolder.startTime=(TextView)convert.findViewById(R.id.tv_start_time);
			viewHolder.deadline=(TextView)convert.findViewById(R.id.tv_deadline);
			convert.setTag(viewHolder);
		} else {
			viewHolder = (ServiceViewHolder) convert.getTag();
		}
		SecurityServiceInfo security=serviceList.get(position);
		// The formatter uses the device's default time zone and locale, so a timestamp near
		// midnight can show a different calendar day on devices set to different zones.
		SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
		// times are in seconds
		String startTime=sdf.format(new Date(security.getStartTime()*1000L));
		// Multiplying by 1000L makes the product a long, so a seconds value such as 1500000000
		// becomes 1500000000000 ms instead of overflowing int arithmetic.
		String deadline=sdf.format(new Date(security.getDeadline()*1000L));
		viewHolder.serviceName.setText(security.getServiceName());
		viewHolder.startTime.setText("开通时间: "+startTime);
		viewHolder.deadline.setText("到期时间: "+deadline);
		// Both branches set a colour on every bind because a recycled row keeps its last
		// background; positions 0, 2, 4 get the grey shade and 1, 3, 5 the plain one.
		if (position % 2 == 0) {
			viewHolder.background.setBackgroundColor(context.getResources()
					.getColor(R.color.bg_color_grey));
		} else {
			viewHolder.background.setBackgroundColor(context.getResources()
					.getColor(R.color.bg_color));
		}
		return convert;
	}

}
