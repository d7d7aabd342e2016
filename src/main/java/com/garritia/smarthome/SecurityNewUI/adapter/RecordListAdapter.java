/*
 * Lists DeviceChannel records, one row per channel. Each row shows the formatted device name, the
 * remark name, the MAC, whether the device is rented or bought, and for rented devices the rent
 * period as two dates. Rows alternate between two translucent background colours and reuse views
 * through a RecordViewHolder kept in the view's tag.
 */
package com.garritia.smarthome.SecurityNewUI.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garritia.smarthome.R;
import com.garritia.smarthome.device.DeviceNameFormatter;
import com.garritia.smarthomeapi.dal.device.DeviceChannel;
import com.garritia.smarthomeapi.util.Logger;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class RecordListAdapter extends BaseAdapter {

    private Context context;
    private List<DeviceChannel> records;

    public RecordListAdapter(Context context, List<DeviceChannel> records){
        this.context = context;
        this.records = records;
    }

    @Override
    public int getCount() {
        return records.size();
    }

    @Override
    public Object getItem(int position) {
        // getItem returns the position, not the channel.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {

        RecordViewHolder holder;

        if(view == null){

            view = LayoutInflater.from(context).inflate(R.layout.item_alert_record, viewGroup, false);
            holder = new RecordViewHolder(this);
            holder.nameText = (TextView)view.findViewById(R.id.item_alert_device_name);
            holder.remarkText = (TextView)view.findViewById(R.id.item_alert_record_remark);
            holder.macText = (TextView)view.findViewById(R.id.item_alert_record_mac);
            holder.statusText = (TextView)view.findViewById(R.id.item_alert_record_status_text);
            holder.expireText = (TextView)view.findViewById(R.id.item_alert_record_expire_text);
            holder.row = (LinearLayout)view.findViewById(R.id.item_alert_record_row);
            view.setTag(holder);

        }else{

            holder = (RecordViewHolder)view.getTag();

        }

        // Even rows use translucent_2 and odd rows translucent_1. Both branches run so that a
        // recycled row never keeps the wrong colour.
        if(position % 2 == 0){
            holder.row.setBackgroundColor(context.getResources().getColor(R.color.translucent_2));
        }else{
            holder.row.setBackgroundColor(context.getResources().getColor(R.color.translucent_1));
        }

        DeviceChannel item = records.get(position);
        holder.nameText.setText(DeviceNameFormatter.format(
                item.getSession().getDeviceType(), item.getSession().getSubType(), item.getSession().getMac()));

        // TextUtils.isEmpty treats null and "" alike, so both show the 无 (none) placeholder.
        if(!TextUtils.isEmpty(item.getSession().getRemarkName())) {
            holder.remarkText.setText("备注名称: " + item.getSession().getRemarkName());
        }else{
            holder.remarkText.setText("备注名称: 无");
        }
        // Use type 1 means the device is rented, otherwise bought
        holder.statusText.setText("使用状态: " + (item.getSession().getUseType() == 1 ? "租用" : "购买"));
        holder.macText.setText("设备Mac: " + item.getSession().getMac());

        Logger.log("设备租期: ",""+item.getSession().getUseType());
        // Only rented devices (use type 1) show the rent period. Other devices hide the label with
        // INVISIBLE, which keeps its space in the layout.
        if(item.getSession().getUseType() == 1) {
            holder.expireText.setVisibility(View.VISIBLE);
            // Dates are formatted in the phone's default time zone, so the same stored second can
            // show as a different day on phones set to different zones.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            // Rent period times are in seconds
            String date1 = simpleDateFormat.format(new Date(item.getSession().getRentStartTime() * 1000l));
            // Multiplying by the long literal 1000l keeps the product in long arithmetic, so it
            // cannot overflow int even if the getter returns an int.
            String date2 = simpleDateFormat.format(new Date(item.getSession().getRentEndTime() * 1000l));
            Logger.log("设备租期: ",""+item.getSession().getRentStartTime() + "~" + date1);
            holder.expireText.setText("设备租期: " + date1 + "~" + date2);
        }else{
            holder.expireText.setVisibility(View.INVISIBLE);
        }

        return view;
    }
}
