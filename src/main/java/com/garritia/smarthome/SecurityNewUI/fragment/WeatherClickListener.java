/*
 * Opens WeatherActivity from the security main fragment; the clicked view's id is not checked, so
 * any view given this listener leads to the same screen.
 */
package com.garritia.smarthome.SecurityNewUI.fragment;

import android.content.Intent;
import android.view.View;

import com.garritia.smarthome.SecurityNewUI.activity.WeatherActivity;

/**
 * 天气预报点击监听器
 */
class WeatherClickListener implements View.OnClickListener {

    private final FragmentSecurityMain fragment;

    WeatherClickListener(FragmentSecurityMain fragmentSecurityMain) {
        this.fragment = fragmentSecurityMain;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity(), WeatherActivity.class);
        fragment.startActivity(intent);
    }
}
