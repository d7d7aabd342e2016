/*
 * Caches the weekday, temperature, weather text, icon and row views of one weather line so
 * WeatherAdapter can refill recycled rows.
 */
package com.garritia.smarthome.SecurityNewUI.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class WeatherViewHolder {

    TextView weekText;
    TextView tempText;
    TextView weatherText;
    ImageView icon;
    LinearLayout row;

    final WeatherAdapter adapter;
    public WeatherViewHolder(WeatherAdapter adapter){
        this.adapter = adapter;
    }
}
