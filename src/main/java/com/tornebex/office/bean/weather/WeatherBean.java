/*
 * Wraps a single WeatherRealBean in the weather field, which stays null until set.
 */
package com.tornebex.office.bean.weather;

public class WeatherBean {

    public WeatherRealBean weather;

    public WeatherRealBean getWeather() {
        return weather;
    }

    public void setWeather(WeatherRealBean weatherRealBean) {
        this.weather = weatherRealBean;
    }
}
