/*
 * One day of RSecurityWeatherInfo.Weather.weatherInfs. All four fields are strings, taken as the
 * server sends them, and have only getters.
 */
package com.garritia.smarthomeapi.bean;

/**
 * The forecast of one day.
 */
public class RWeatherInfo {
    private String week;
    private String tempertureOfDay;
    private String weather;
    private String dayPictureUrl;

    public String getWeek() {
        return week;
    }

    public String getTempertureOfDay() {
        return tempertureOfDay;
    }

    public String getWeather() {
        return weather;
    }

    public String getDayPictureUrl() {
        return dayPictureUrl;
    }
}
