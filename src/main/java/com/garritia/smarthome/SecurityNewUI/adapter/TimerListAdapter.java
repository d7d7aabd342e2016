/*
 * Shows DeviceItem timers as rows with an on/off switch, a zero-padded time, and either a label or
 * seven weekday markers. The list starts as the DeviceStore's devices and can be replaced through
 * setItems. getView inflates a row and caches its views in a TimerViewHolder tag. bindView then
 * fills the row. Each bind attaches a fresh DeviceSwitchListener, so a toggle writes into that
 * row's item and reaches the store through the package-private controller field.
 */
package com.garritia.smarthome.SecurityNewUI.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garritia.smarthome.R;
import com.garritia.smarthome.device.entity.DeviceItem;
import com.garritia.smarthome.device.store.DeviceStore;
import com.garritia.smarthome.tongfangUI.widget.SlipSwitch;

import java.util.List;

public class TimerListAdapter extends BaseAdapter {
	private Context context;
	private List<DeviceItem> items;

	/**
	 * Package-private so DeviceSwitchListener can reach the store through its owner reference.
	 */
	DeviceStore controller;

	public TimerListAdapter(Context context, DeviceStore controller) {
		this.context = context;
		this.controller = controller;
		this.items = controller.getDevices();
	}

	/**
	 * Uses List.get directly, so an index outside 0..getCount()-1 throws
	 * IndexOutOfBoundsException; getItem and getView both go through here.
	 */
	public DeviceItem getEntry(int index) {
		return items.get(index);
	}

	/**
	 * Maps a day index 0 to 6 onto dayText0 to dayText6 and colours it bg_color2 when the flag is
	 * true, black when false; for example which=3, value=true colours dayText3 with bg_color2. Any
	 * other index is ignored.
	 */
	private void applyTextColor(int which, TimerViewHolder viewHolder,
			boolean value) {
		switch (which) {
		case 0:
			int color = value ? context.getResources().getColor(
					R.color.bg_color2) : Color.BLACK;
			viewHolder.dayText0.setTextColor(color);
			break;
		case 1:
			int color1 = value ? context.getResources().getColor(
					R.color.bg_color2) : Color.BLACK;
			viewHolder.dayText1.setTextColor(color1);
			break;
		case 2:
			int color2 = value ? context.getResources().getColor(
					R.color.bg_color2) : Color.BLACK;
			viewHolder.dayText2.setTextColor(color2);
			break;
		case 3:
			int color3 = value ? context.getResources().getColor(
					R.color.bg_color2) : Color.BLACK;
			viewHolder.dayText3.setTextColor(color3);
			break;
		case 4:
			int color4 = value ? context.getResources().getColor(
					R.color.bg_color2) : Color.BLACK;
			viewHolder.dayText4.setTextColor(color4);
			break;
		case 5:
			int color5 = value ? context.getResources().getColor(
					R.color.bg_color2) : Color.BLACK;
			viewHolder.dayText5.setTextColor(color5);
			break;
		case 6:
			int color6 = value ? context.getResources().getColor(
					R.color.bg_color2) : Color.BLACK;
			viewHolder.dayText6.setTextColor(color6);
			break;

		default:
			break;
		}

	}

	/**
	 * Sets the switch first, then shows either the label or the weekday markers, then the padded
	 * time. It attaches the toggle listener last, bound to this item.
	 */
	public void bindView(TimerViewHolder viewHolder, DeviceItem item,
			int position) {
		viewHolder.switchView.setChecked(item.enabled);

		// getLabel() must not return null, because equals is called on it; a non-empty label
		// replaces the weekday row, which is set INVISIBLE so it still takes up its space.
		String label = item.getLabel();

		if (!label.equals("")) {
			viewHolder.labelText.setText(label);
			viewHolder.labelText.setVisibility(View.VISIBLE);
			viewHolder.repeatLayout.setVisibility(View.INVISIBLE);
		} else {
			viewHolder.labelText.setVisibility(View.INVISIBLE);
			viewHolder.repeatLayout.setVisibility(View.VISIBLE);
			List<Boolean> days = item.repeatDays;
			// Loops over as many flags as repeatDays holds; entries past index 6 fall to the
			// default case of applyTextColor and change nothing.
			for (int i = 0; i < days.size(); i++) {
				applyTextColor(i, viewHolder, days.get(i));
			}
		}
		String hour = item.hour + "";
		String minute = item.minute + "";
		// Pads single digits to two, so hour 7 and minute 5 give "07:05", while 12 and 30 give
		// "12:30".
		if (item.hour < 10) {
			hour = "0" + item.hour;
		}
		if (item.minute < 10) {
			minute = "0" + item.minute;
		}
		viewHolder.timeText.setText(hour + ":" + minute);

		// A new listener is created on each bind because the row view is recycled; reusing one
		// would write toggles into the item the row showed before.
		viewHolder.switchView.setOnToggleListener(new DeviceSwitchListener(
				this, item));
	}

	public void setItems(List<DeviceItem> items) {
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int index) {
		return getEntry(index);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convert, ViewGroup parent) {
		TimerViewHolder viewHolder = null;
		if (convert == null) {
			convert = LayoutInflater.from(context).inflate(
					R.layout.sercetew_device_list2, parent, false);

			viewHolder = new TimerViewHolder(this);
			viewHolder.switchView = (SlipSwitch) convert
					.findViewById(R.id.switch_enabled_one);
			// Supplies the on and off images for the track and the knob, then invalidate redraws
			// the switch with them.
			viewHolder.switchView.setImageResource(
					R.drawable.switch_slipbutton_on_bg,
					R.drawable.switch_slipbutton_off_bg,
					R.drawable.switch_slipbutton_on_button,
					R.drawable.switch_slipbutton_off_button);
			viewHolder.switchView.invalidate();
			viewHolder.titleText = (TextView) convert
					.findViewById(R.id.tv_device_title);
			viewHolder.timeText = (TextView) convert
					.findViewById(R.id.tv_alarm_detail);
			viewHolder.dayText0 = (TextView) convert
					.findViewById(R.id.tv_weekday_0);
			viewHolder.dayText6 = (TextView) convert
					.findViewById(R.id.tv_weekday_6);
			viewHolder.dayText5 = (TextView) convert
					.findViewById(R.id.tv_weekday_5);
			viewHolder.dayText4 = (TextView) convert
					.findViewById(R.id.tv_weekday_4);
			viewHolder.dayText3 = (TextView) convert
					.findViewById(R.id.tv_weekday_3);
			viewHolder.dayText2 = (TextView) convert
					.findViewById(R.id.tv_weekday_2);
			viewHolder.dayText1 = (TextView) convert
					.findViewById(R.id.tv_weekday_1);
			viewHolder.labelText = (TextView) convert
					.findViewById(R.id.label_text);
			viewHolder.repeatLayout = (LinearLayout) convert
					.findViewById(R.id.repeat_layer);
			convert.setTag(viewHolder);
		} else {
			viewHolder = (TimerViewHolder) convert.getTag();
		}

		// A null entry leaves the row as it was inflated or last bound.
		DeviceItem item = getEntry(position);
		if (item != null) {
			bindView(viewHolder, item, position);
		}
		return convert;
	}

}
