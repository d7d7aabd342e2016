/*
 * Adapts a DeviceStore's timers to list rows. Items start as an empty list and are replaced by
 * deviceTime.getDevices() each time notifyDataSetChanged runs, so callers must call it before
 * anything shows. getView inflates a row or reuses one through a ViewHolder, and itemView fills it
 * with the switch state, repeat status, coloured weekday labels and a zero-padded time. Each bind
 * attaches a new TimeSwitchListener for that row's item, so a recycled row reports toggles for the
 * item it currently shows.
 */
package com.garritia.smarthome.securityUI.devices;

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

import java.util.ArrayList;
import java.util.List;

public class DeviceTimeAdapter extends BaseAdapter {

    private Context context;
    DeviceStore deviceTime;
    /**
     * Replaced by whatever getDevices returns on each notifyDataSetChanged; empty until then.
     */
    private List<DeviceItem> items;

    public DeviceTimeAdapter(Context context, DeviceStore deviceTime) {
        this.context = context;
        this.deviceTime = deviceTime;
        items = new ArrayList<DeviceItem>();
    }

    /**
     * Sets one weekday label to the security_time_color resource when highlighted, and to black
     * otherwise. Indices 0 to 6 select dayText0 to dayText6, and any other index changes nothing.
     * Example: (3, holder, true) colours dayText3, while (7, holder, true) is ignored.
     */
    private void applyTextColor(int day, ViewHolder viewholder, boolean highlighted) {
        switch (day) {
        case 0:
            int day0Color = Color.BLACK;
            if (highlighted) {
                day0Color = context.getResources().getColor(
                        R.color.security_time_color);
            }
            viewholder.dayText0.setTextColor(day0Color);
            break;
        case 1:
            int day1Color = Color.BLACK;
            if (highlighted) {
                day1Color = context.getResources().getColor(
                        R.color.security_time_color);
            }
            viewholder.dayText1.setTextColor(day1Color);
            break;
        case 2:
            int day2Color = Color.BLACK;
            if (highlighted) {
                day2Color = context.getResources().getColor(
                        R.color.security_time_color);
            }
            viewholder.dayText2.setTextColor(day2Color);
            break;
        case 3:
            int day3Color = Color.BLACK;
            if (highlighted) {
                day3Color = context.getResources().getColor(
                        R.color.security_time_color);
            }
            viewholder.dayText3.setTextColor(day3Color);
            break;
        case 4:
            int day4Color = Color.BLACK;
            if (highlighted) {
                day4Color = context.getResources().getColor(
                        R.color.security_time_color);
            }
            viewholder.dayText4.setTextColor(day4Color);
            break;
        case 5:
            int day5Color = Color.BLACK;
            if (highlighted) {
                day5Color = context.getResources().getColor(
                        R.color.security_time_color);
            }
            viewholder.dayText5.setTextColor(day5Color);
            break;
        case 6:
            int day6Color = Color.BLACK;
            if (highlighted) {
                day6Color = context.getResources().getColor(
                        R.color.security_time_color);
            }
            viewholder.dayText6.setTextColor(day6Color);
            break;
        default:
            break;
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the same item as getTimeItem and throws, as List.get does, for a position
        // outside items.
        return getTimeItem(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids follow the position, not the timer, so after a reload an id can refer to a different
        // timer.
        return position;
    }

    public DeviceItem getTimeItem(int position) {
        return items.get(position);
    }

    /**
     * position is not used; all row state comes from item.
     */
    public void itemView(ViewHolder holder, DeviceItem item, int position) {

        holder.slipSwitch.setChecked(item.enabled);

        // Repeating timers show statusLayout and hide statusText, and one-shot timers do the
        // reverse. INVISIBLE keeps both views taking up space.
        if (item.repeatEnabled) {
            holder.statusText.setVisibility(View.INVISIBLE);
            holder.statusLayout.setVisibility(View.VISIBLE);
        } else {
            holder.statusText.setVisibility(View.VISIBLE);
            holder.statusLayout.setVisibility(View.INVISIBLE);
        }

        List<Boolean> flags = item.repeatDays;
        // Only as many labels as repeatDays has entries are recoloured. With fewer than 7, the
        // remaining labels keep the colour of the row's previous item.
        for (int i = 0; i < flags.size(); i++) {
            // Example: repeatDays [true,false,false,false,false,false,true] highlights dayText0
            // and dayText6 and turns the other five black.
            applyTextColor(i, holder, flags.get(i).booleanValue());
        }

        String hour = item.hour + "";
        String minu = item.minute + "";

        // Only single digits are padded. Example: hour 7 and minute 5 give "07:05", while hour 12
        // and minute 30 give "12:30".
        if (item.hour < 10) {
            hour = "0" + hour;
        }
        if (item.minute < 10) {
            minu = "0" + minu;
        }

        holder.timeText.setText(hour + ":" + minu);

        // A fresh listener on each bind replaces the one from the row's previous item.
        holder.slipSwitch.setOnToggleListener(new TimeSwitchListener(this,
                item));

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.security_item_time, parent, false);
            viewHolder = new ViewHolder(this);
            viewHolder.slipSwitch = (SlipSwitch) convertView
                    .findViewById(R.id.security_time_switch);
            viewHolder.slipSwitch.setImageResource(
                    R.drawable.security_time_close_select,
                    R.drawable.security_time_open_select,
                    R.drawable.security_time_close_default,
                    R.drawable.security_time_open_default);
            viewHolder.slipSwitch.invalidate();

            viewHolder.titleText = (TextView) convertView
                    .findViewById(R.id.security_time_text);
            viewHolder.timeText = (TextView) convertView
                    .findViewById(R.id.security_time);
            // dayText0 is bound to the security_day_7 view, while dayText1 to dayText6 match
            // security_day_1 to security_day_6. So repeatDays index 0 colours the security_day_7
            // label.
            viewHolder.dayText0 = (TextView) convertView
                    .findViewById(R.id.security_day_7);
            viewHolder.dayText6 = (TextView) convertView
                    .findViewById(R.id.security_day_6);
            viewHolder.dayText5 = (TextView) convertView
                    .findViewById(R.id.security_day_5);
            viewHolder.dayText4 = (TextView) convertView
                    .findViewById(R.id.security_day_4);
            viewHolder.dayText3 = (TextView) convertView
                    .findViewById(R.id.security_day_3);
            viewHolder.dayText2 = (TextView) convertView
                    .findViewById(R.id.security_day_2);
            viewHolder.dayText1 = (TextView) convertView
                    .findViewById(R.id.security_day_1);
            viewHolder.statusText = (TextView) convertView
                    .findViewById(R.id.time_status_text);
            viewHolder.statusLayout = (LinearLayout) convertView
                    .findViewById(R.id.time_status_layout);
            // The tag lets recycled rows skip the findViewById lookups in the else branch.
            convertView.setTag(viewHolder);
        } else
            viewHolder = (ViewHolder) convertView.getTag();

        DeviceItem deviceItem = getTimeItem(position);
        // A null entry in the list leaves the row showing whatever it held before.
        if (deviceItem != null)
            itemView(viewHolder, deviceItem, position);

        return convertView;

    }

    @Override
    public void notifyDataSetChanged() {
        // Because it reloads here, every notify, including the activity's updateData, shows the
        // store's current timers.
        items = deviceTime.getDevices();
        super.notifyDataSetChanged();
    }

}
