/*
 * Holds an image string and a temperature, with getters and setters that pass values straight
 * through.
 */
package com.tornebex.office.bean.weather;

public class WeatherRealBean {
    public String img;
    /**
     * A primitive double, so it reads 0.0 when never set, never null.
     */
    public double temperature;

    public String getImg() {
        return img;
    }

    public double getTemperature() {
        return temperature;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setTemperature(double temperature) {
        this.temperature = temperature;
    }
}
