/*
 * Lists daily weather entries from an RSecurityWeatherInfo, one row per day with the weekday,
 * temperature, weather text and an icon, on alternating translucent backgrounds. The icon comes
 * from the last path segment of the day picture URL: that file name, without ".png", is mapped to
 * a bundled drawable. Names not in the table get a default drawable.
 */
package com.garritia.smarthome.SecurityNewUI.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garritia.smarthome.R;
import com.garritia.smarthomeapi.bean.RSecurityWeatherInfo;
import com.garritia.smarthomeapi.bean.RWeatherInfo;
import com.garritia.smarthomeapi.util.Logger;

public class WeatherAdapter extends BaseAdapter {

    private Context context;
    private RSecurityWeatherInfo weatherInfo;

    public WeatherAdapter(Context context, RSecurityWeatherInfo weatherInfo){
        this.context = context;
        this.weatherInfo = weatherInfo;
    }

    // Maps the picture file name of the weather service to a local drawable
    private int getWeatherIcon(String name){
        // Switching on a String needs a non-null name. For example, "xue" picks R.drawable.xue,
        // and any unlisted name such as "qing2" falls through to moren_tubiao.
        switch (name){
            case "dayu":
                return R.drawable.dayu;
            case "duoyun":
                return R.drawable.duoyun;
            case "leizhenyu":
                return R.drawable.leizhenyu;
            case "qing":
                return R.drawable.qing;
            case "wu":
                return R.drawable.wu;
            case "xiaoyu":
                return R.drawable.xiaoyu;
            case "xue":
                return R.drawable.xue;
            case "yin":
                return R.drawable.yin;
            case "yu":
                return R.drawable.yu;
            case "zhenyu":
                return R.drawable.zhenyu;
            default:
                return R.drawable.moren_tubiao;
        }
    }

    @Override
    public int getCount() {
        return weatherInfo.getWeather().getWeatherInfs().size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        WeatherViewHolder holder;

        if(convertView == null){

            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_weather_item, parent, false);
            holder = new WeatherViewHolder(this);
            holder.weekText = (TextView)convertView.findViewById(R.id.item_local_weather_week_text);
            holder.tempText = (TextView)convertView.findViewById(R.id.item_local_weather_temp_text);
            holder.weatherText = (TextView)convertView.findViewById(R.id.item_local_weather_weather_text);
            holder.icon = (ImageView)convertView.findViewById(R.id.item_local_weather_icon);
            holder.row = (LinearLayout)convertView.findViewById(R.id.item_local_weather_row);
            convertView.setTag(holder);

        }else{

            holder = (WeatherViewHolder)convertView.getTag();

        }

        // getCount and this lookup read the same list, so positions stay in range as long as that
        // list is unchanged.
        RWeatherInfo info = weatherInfo.getWeather().getWeatherInfs().get(position);

        holder.weekText.setText(info.getWeek());
        holder.tempText.setText(info.getTempertureOfDay());
        holder.weatherText.setText(info.getWeather());


        // For a URL ending in "/duoyun.png", the last part is "duoyun.png", which becomes "duoyun"
        // and maps to R.drawable.duoyun. A URL without any "/" is used whole.
        String[] urlParts = info.getDayPictureUrl().split("/");
        // split drops trailing empty strings, so only a URL made entirely of slashes gives zero
        // parts. In that case the icon is left as the recycled row had it.
        if(urlParts.length != 0) {

            int resId = getWeatherIcon(urlParts[urlParts.length - 1].replace(".png", ""));
            Logger.log("天气", resId + "");
            if(resId != -1) {
                holder.icon.setImageResource(resId);
            }
        }

        // Both colour branches run every time so that a recycled row never keeps its previous
        // band.
        if(position % 2 == 0){
            holder.row.setBackgroundColor(context.getResources().getColor(R.color.translucent_2));
        }else{
            holder.row.setBackgroundColor(context.getResources().getColor(R.color.translucent_1));
        }

        return convertView;
    }
}
