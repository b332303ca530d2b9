/*
 * Parses one entry of a forecast list into fields and formats them for display. The main, wind and
 * rain values go through getDouble, which returns 0 when a key is missing. The weather array and
 * the clouds object are read directly, so when one is missing the caught JSONException leaves the
 * later fields unset. The getters convert Kelvin to °C or °F, m/s to km/h and degrees to compass
 * points, and format Unix seconds in the default time zone. WeatherForecastObject groups entries
 * by the string that getDate returns.
 */
package com.ralretra.weatherbug.weatherapp.model;

import com.ralretra.weatherbug.weatherapp.utils.Const;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class WeatherForecastData {
    private final String TAG = WeatherForecastData.class.getSimpleName();
    private JSONObject jsonObject;
    private long timeDt;

    private double mainTemp;
    private double mainTemMin;
    private double mainTemMax;
    private double mainPressure;
    private double mainSea_level;
    private double mainGrnd_level;
    private double mainHumidity;
    private double mainTemp_kf;

    private int weatherID;
    private String weatherMain;
    private String weatherDescription;
    private String weatherIcon;

    private int cloundAll;
    private double windDeg;
    private double windSpeed;

    private String base;

    private double rain3h;

    public WeatherForecastData(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
        try {
            // dt is optional; when it is missing, timeDt stays 0 and every date getter formats the
            // epoch.
            if (jsonObject.has(Const.DT)) {
                timeDt = jsonObject.getLong(Const.DT);
            }
            mainTemMax = getDouble(Const.MAIN, Const.TEMP_MAX);
            mainTemp = getDouble(Const.MAIN, Const.TEMP);
            mainTemMin = getDouble(Const.MAIN, Const.TEMP_MIN);
            mainHumidity = getDouble(Const.MAIN, Const.HUMIDITY);
            mainPressure = getDouble(Const.MAIN, Const.PRESSURE);

            // Only the first weather element is used. If the array is missing or empty, the
            // exception skips clouds, wind and rain.
            JSONObject JSONObjectWeather = jsonObject.getJSONArray(Const.WEARTHER).getJSONObject(0);
            weatherID = JSONObjectWeather.getInt(Const.ID);
            weatherMain = JSONObjectWeather.getString(Const.MAIN);
            weatherDescription = JSONObjectWeather.getString(Const.DESCRIPTION);
            weatherIcon = JSONObjectWeather.getString(Const.ICON);

            // Read directly instead of through getDouble, so a missing clouds block leaves
            // windDeg, windSpeed and rain3h at 0.
            cloundAll = jsonObject.getJSONObject(Const.CLOUDS).getInt(Const.ALL);

            windDeg = getDouble(Const.WIND, Const.DEG);
            windSpeed = getDouble(Const.WIND, Const.SPEED);

            // Entries without rain give 0 through getDouble. The rounding below turns, for
            // example, 1.236 into 124 and then 1.24.
            rain3h = getDouble(Const.RAIN, Const.H3);
            // round to two decimals
            rain3h = Math.round(rain3h * 100) / 100.0;
        } catch (JSONException e) {
            // Only printed, so a partly filled entry is still added to the forecast.
            e.printStackTrace();
        }

    }

    /**
     * Returns 0 when the outer object or the key is missing, or when the value is not numeric.
     */
    private double getDouble(String arrayName, String key) {
        double result = 0;
        try {
            result = jsonObject.getJSONObject(arrayName).getDouble(key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Kelvin to Celsius when tempC is true, e.g. 285.65 gives 13 (12.5 rounds up), and to
     * Fahrenheit when it is false (285.65 gives 55).
     */
    public double getMainTemp(boolean tempC) {
        if (tempC)
            return Math.round(mainTemp - 273.15);
        return Math.round((mainTemp - 273.15) * 9 / 5 + 32);
    }

    /**
     * True returns the raw Unix seconds as text. False returns the local "HH:mm" time.
     */
    public String getTimeDt(boolean timestamp) {
        String result = "";
        if (timestamp) {
            result += timeDt;
        } else {
            DateFormat df = new SimpleDateFormat("HH:mm");
            Date d = new Date(timeDt * 1000);
            result = df.format(d);
        }
        return result;
    }

    /**
     * Local calendar day in "dd/MM/yyyy". WeatherForecastObject groups entries by exact equality
     * of this string.
     */
    public String getDate() {
        DateFormat df = new SimpleDateFormat("dd/MM/yyyy");
        Date d = new Date(timeDt * 1000);
        return df.format(d);
    }

    public int getWeatherID() {
        return weatherID;
    }

    public String getWeatherMain() {
        return weatherMain;
    }

    public String getWeatherDescription() {
        return weatherDescription;
    }

    public String getWeatherIcon() {
        return weatherIcon;
    }

    public JSONObject getJsonObject() {
        return jsonObject;
    }

    public long getTimeDt() {
        return timeDt;
    }

    /**
     * Raw Kelvin value, unlike the converting getMainTemp(boolean).
     */
    public double getMainTemp() {
        return mainTemp;
    }

    public double getMainTemMin() {
        return mainTemMin;
    }

    public double getMainTemMax() {
        return mainTemMax;
    }

    public double getMainPressure() {
        return mainPressure;
    }

    public double getMainSea_level() {
        return mainSea_level;
    }

    public double getMainGrnd_level() {
        return mainGrnd_level;
    }

    public double getMainHumidity() {
        return mainHumidity;
    }

    public double getMainTemp_kf() {
        return mainTemp_kf;
    }

    public String getBase() {
        return base;
    }

    /**
     * Short weekday name from pattern "EE" in the default locale and time zone, e.g. "Mon".
     */
    public String getToday() {
        DateFormat df = new SimpleDateFormat("EE");
        Date d = new Date(timeDt * 1000);
        return df.format(d);
    }

    public int getCloundAll() {
        return cloundAll;
    }

    /**
     * True returns the m/s value unchanged; false returns km/h (×3.6).
     */
    public double getWindSpeed(boolean msWind) {
        if (msWind)
            return windSpeed;
        return windSpeed * 18.0 / 5.0;
    }

    /**
     * Same mapping as in WeatherDataObject: raw degrees as text, or one of eight compass points
     * where index 8 wraps back to N.
     */
    public String getWindDeg(boolean typeWind) {
        String result = "";
        if (typeWind) {
            result += windDeg;
        } else {
            String[] cardinals = {"N", "NE", "E", "SE", "S", "SW", "W", "NW", "N"};
            int cardinal = (int) Math.round(windDeg % 360 / 45);
            result = cardinals[cardinal];
        }
        return result;
    }

    public double getRain3h() {
        return rain3h;
    }

}
