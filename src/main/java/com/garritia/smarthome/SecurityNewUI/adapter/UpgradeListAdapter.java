/*
 * Lists device channels that can be upgraded, each with a name, an update button and progress
 * views. mode chooses between the session's primary (1) and secondary (any other value) upgrade
 * state. getView sets the button text from that state. The callback chain writes status and the
 * session state, reading mode and activity through package-private fields. A fresh
 * UpgradeClickListener per bind ties the button to the channel and views of the row being shown.
 */
package com.garritia.smarthome.SecurityNewUI.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garritia.smarthome.R;
import com.garritia.smarthomeapi.util.StringUtils;
import com.garritia.smarthomeapi.dal.device.DeviceChannel;

import java.util.List;

public class UpgradeListAdapter extends BaseAdapter {
	private List<DeviceChannel> items;
	/**
	 * Read by the callback and runnables to choose which session state they write, and passed to
	 * requestUpdate.
	 */
	int mode = 0;
	// 2 while an upgrade is running, 3 once it has finished
	int status=0;
	/**
	 * While true, every progress update calls stop() on the running transfer; setItems and the
	 * constructor clear it.
	 */
	boolean updateRequested;

	Activity activity;

	public UpgradeListAdapter(Activity activity, List<DeviceChannel> items, int mode) {
		this.activity = activity;
		this.items = items;
		this.mode = mode;
		this.updateRequested = false;
	}

	public int getStatus() {
		return status;
	}

	/**
	 * Replaces the list and mode together and clears any pending stop request, so a stop set for
	 * an earlier list does not carry over.
	 */
	public void setItems(List<DeviceChannel> items, int mode) {
		this.items = items;
		this.mode = mode;
		this.updateRequested = false;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public DeviceChannel getUpgradeItem(int index) {
		return items.get(index);
	}

	public void setUpdateRequested() {
		this.updateRequested = true;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int index) {
		return getUpgradeItem(index);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convert, ViewGroup parent) {
		UpgradeViewHolder viewHolder = null;
		if (convert == null) {
			convert = LayoutInflater.from(activity).inflate(
					R.layout.sercetew_device_upgrade, parent, false);
			viewHolder = new UpgradeViewHolder(this);
			viewHolder.button = (Button) convert.findViewById(R.id.bt_update);
			viewHolder.nameView = (TextView) convert
					.findViewById(R.id.tv_dev_name);
			viewHolder.progressBar = (ProgressBar) convert
					.findViewById(R.id.progress_bar);
			viewHolder.progressText = (TextView) convert.findViewById(R.id.progress_text);
			convert.setTag(viewHolder);
		} else {
			viewHolder = (UpgradeViewHolder) convert.getTag();
		}

		DeviceChannel item = getUpgradeItem(position);
		if (item != null) {
			
			// Shows the remark name when one is set and falls back to the device name when it is
			// empty.
			if (StringUtils.isEmpty(item.getSession().getRemarkName())) {
				viewHolder.nameView.setText(item.getSession().getDeviceName());
			} else {
				viewHolder.nameView.setText(item.getSession().getRemarkName());
			}
			if(mode==1){
				// State 2 means an upgrade was running, so the resume text is shown. A row whose
				// own upgrade ended (3) keeps its text and enabled state, for example the
				// finished text set by UpgradeSuccessRunnable.
				if (item.getSession().getUpgradeState() == 2) {
					viewHolder.button.setText("继续");
					viewHolder.button.setEnabled(true);
				} else if(item.getSession().getUpgradeState()!=3){
					viewHolder.button.setText("更新");
					viewHolder.button.setEnabled(true);
				}
			}else{
				if (item.getSession().getSecondaryUpgradeState() == 2) {
					viewHolder.button.setText("继续");
					viewHolder.button.setEnabled(true);
				} else if(item.getSession().getSecondaryUpgradeState()!=3){
					viewHolder.button.setText("更新");
					viewHolder.button.setEnabled(true);
				}
			}
			
			// Rebound on each getView because rows are recycled; the listener keeps the views of
			// the row being bound now.
			viewHolder.button.setOnClickListener(new UpgradeClickListener(this,
					item, viewHolder.button, viewHolder.nameView, viewHolder.progressBar,viewHolder.progressText));
		}
		return convert;
	}

}
