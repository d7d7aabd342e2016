/*
 * Lists recent weather from the account's security weather info, with a back button in the title
 * bar.
 */
package com.garritia.smarthome.SecurityNewUI.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.garritia.smarthome.R;
import com.garritia.smarthome.SecurityNewUI.adapter.WeatherAdapter;
import com.garritia.smarthomeapi.bean.RSecurityWeatherInfo;
import com.garritia.smarthomeapi.bll.manage.AccountManager;

public class WeatherActivity extends Activity {
    // 返回
    private TextView title_back_text;
    // 标题栏
    private TextView title_content;
    private ListView infoList;

    private void iniView() {
        infoList = (ListView) findViewById(R.id.infolist);
        // Fetches the weather info again rather than reusing the object checked in onCreate.
        WeatherAdapter mAdapter = new WeatherAdapter(this, AccountManager.getInstance()
                .getSecurityWeatherInfo());
        infoList.setAdapter(mAdapter);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weather);
        title_back_text = (TextView) findViewById(R.id.title_back_text);
        title_content = (TextView) findViewById(R.id.title_content);
        title_content.setText("近日天气");
        title_back_text
                .setOnClickListener(new WeatherBackListener(this));

        RSecurityWeatherInfo info = AccountManager.getInstance().getSecurityWeatherInfo();
        // The list gets an adapter only when the info and its weather are both present; otherwise
        // it is left without one and stays empty.
        if (info != null && info.getWeather() != null)
            iniView();
    }

}
