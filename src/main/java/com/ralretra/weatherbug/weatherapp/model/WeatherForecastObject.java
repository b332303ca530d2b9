/*
 * Parses a forecast response. The header values cod, message and cnt are read first. Each list
 * element is then wrapped in a WeatherForecastData, and its date string is recorded once, in the
 * order first seen. A second pass builds one WeatherDateForecast per date from the entries that
 * share that date. A JSONException anywhere in parsing ends construction, and the lists keep
 * whatever was added before it.
 */
package com.ralretra.weatherbug.weatherapp.model;

import com.ralretra.weatherbug.weatherapp.utils.Const;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WeatherForecastObject {
    private final String TAG = WeatherForecastObject.class.getSimpleName();
    private JSONObject jsonObject;
    private int cod;
    private String message;
    private int cnt;
    private List<WeatherForecastData> weatherForecastDatas = new ArrayList<>();
    /**
     * Distinct date strings, in the order the entries first appear.
     */
    private List<String> dates = new ArrayList<>();
    private List<WeatherDateForecast> weatherDateForecasts = new ArrayList<>();

    public WeatherForecastObject(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
        try {
            cod = jsonObject.getInt(Const.COD);
            message = jsonObject.getString(Const.MESSAGE);
            cnt = jsonObject.getInt(Const.CNT);
            JSONArray JSONArrayList = jsonObject.getJSONArray(Const.LIST);

            for (int i = 0; i < JSONArrayList.length(); i++) {
                WeatherForecastData weatherDataObject = new WeatherForecastData(JSONArrayList.getJSONObject(i));

                String date = weatherDataObject.getDate();

                // Skips dates already recorded, so each day is added once even though it has
                // several entries.
                if (!checkExit(date, dates)) {
                    dates.add(date);
                }
                weatherForecastDatas.add(weatherDataObject);
            }
//Generate objects for following dates
            for (int i = 0; i < dates.size(); i++) {
                // Each date came from at least one entry, so the list passed in is never empty,
                // which WeatherDateForecast needs.
                WeatherDateForecast date = new WeatherDateForecast(dates.get(i), getWeatherListDataForDate(dates.get(i)));
                weatherDateForecasts.add(date);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Linear search using equals; true on the first match.
     */
    private boolean checkExit(String date, List<String> dates) {
        for (String d : dates) {
            if (d.equals(date))
                return true;
        }
        return false;
    }

    public JSONObject getJsonObject() {
        return jsonObject;
    }

    public int getCod() {
        return cod;
    }

    public String getMessage() {
        return message;
    }

    public int getCnt() {
        return cnt;
    }

    public List<WeatherForecastData> getWeatherForecastDatas() {
        return weatherForecastDatas;
    }

    public List<String> getDates() {
        return dates;
    }

    /**
     * Builds a new list on each call, holding the entries whose date string equals the argument,
     * in their original order.
     */
    public List<WeatherForecastData> getWeatherListDataForDate(String date) {
        List<WeatherForecastData> weatherList = new ArrayList<>();
        for (WeatherForecastData weather : weatherForecastDatas) {
            if (weather.getDate().equals(date))
                weatherList.add(weather);
        }
        return weatherList;
    }

    public List<WeatherDateForecast> getWeatherDateForecasts() {
        return weatherDateForecasts;
    }
}
