/*
 * Sums up one calendar day of forecast entries. The constructor scans the given list once for the
 * rounded Celsius maximum and minimum, takes the icon of the middle entry, and stores the spread
 * between maximum and minimum. The list must not be empty, because both the icon lookup and getDay
 * index into it.
 */
package com.ralretra.weatherbug.weatherapp.model;

import java.util.List;

public class WeatherDateForecast {
    private final String TAG = WeatherDateForecast.class.getSimpleName();

    private List<WeatherForecastData> weatherForecastDataList;
    private int temMax = Integer.MIN_VALUE;
    /**
     * The minimum starts at 99 rather than at the largest int, so a day whose temperatures are all
     * 99 °C or more reports 99.
     */
    private int temMin = 99;
    private String pathIcon;
    private String date;
    //extra
    private int tempHeight;

    public WeatherDateForecast(String date, List<WeatherForecastData> weatherForecastDataList) {
        this.weatherForecastDataList = weatherForecastDataList;
        this.date = date;
        for (WeatherForecastData weatherForecastData : weatherForecastDataList) {
            int temp = (int) Math.round(weatherForecastData.getMainTemp(true));
            if (temp > temMax)
                temMax = temp;
            if (temp < temMin)
                temMin = temp;
        }
        // Middle entry by integer division, e.g. 8 entries give index 4. An empty list throws
        // IndexOutOfBoundsException.
        pathIcon = weatherForecastDataList.get(weatherForecastDataList.size() / 2).getWeatherIcon();
        // The spread between the day's extremes, e.g. a maximum of 18 and a minimum of 11 give 7.
        tempHeight = temMax - temMin;
    }

    public List<WeatherForecastData> getWeatherForecastDataList() {
        return weatherForecastDataList;
    }

    public int getTemMax() {
        return temMax;
    }

    public int getTemMin() {
        return temMin;
    }

    public String getPathIcon() {
        return pathIcon;
    }

    public String getDate() {
        return date;
    }

    public int getTempHeight() {
        return tempHeight;
    }

    /**
     * The short weekday name of the first entry in the list.
     */
    public String getDay() {
        return weatherForecastDataList.get(0).getToday();
    }
}
