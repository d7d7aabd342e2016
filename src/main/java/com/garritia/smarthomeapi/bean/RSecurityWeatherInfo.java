package com.garritia.smarthomeapi.bean;

import java.util.List;

/**
 * The weather at the uploaded location: a dressing advice and the forecast days.
 */
public class RSecurityWeatherInfo extends RBean {
    private Weather weather;

    public Weather getWeather() {
        return weather;
    }

    public static class Weather {
        private String dressAdvise;
        private List<RWeatherInfo> weatherInfs;

        public String getDressAdvise() {
            return dressAdvise;
        }

        public List<RWeatherInfo> getWeatherInfs() {
            return weatherInfs;
        }
    }
}
