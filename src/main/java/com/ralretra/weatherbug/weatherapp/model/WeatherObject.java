/*
 * Wraps a raw current-weather JSONObject and reads values on demand instead of parsing them up
 * front. The instance getters catch JSONException and return null, 0 or "". Static helpers convert
 * Kelvin to Celsius, m/s to km/h and degrees to compass points, and getTemp and getPathIcon
 * combine the lookups with these conversions or with a string resource.
 */
package com.ralretra.weatherbug.weatherapp.model;

import android.content.Context;

import com.ralretra.weatherbug.weatherapp.R;
import com.ralretra.weatherbug.weatherapp.utils.Const;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class WeatherObject {
    private String TAG = WeatherObject.class.getSimpleName();
    private JSONObject jsonObject;

    public WeatherObject(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
    }

    /**
     * Reads a string from a nested object; null when the object or key is missing.
     */
    public String getStringData(String arrayName, String key) {
        String result = null;
        try {
            result = jsonObject.getJSONObject(arrayName).getString(key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    public String getStringData(String key) {
        String result = null;
        try {
            result = jsonObject.getString(key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    public long getLongData(String key) {
        long result = 0;
        try {
            result = jsonObject.getLong(key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Reads a key from the element at the given position of a named array; null when any step
     * fails.
     */
    public String getStringOfArray(String arrayName, int position, String key) {
        String result = null;
        try {

            result = jsonObject.getJSONArray(arrayName).getJSONObject(position).getString(key);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    public JSONObject getJsonObject() {
        return jsonObject;
    }

    /**
     * Casting to int truncates toward zero instead of rounding, e.g. 285.65 gives 12.5 and then
     * "12", where the other classes round to 13.
     */
    public static String getTemperature(float temp) {
        int tempC = (int) (temp - 273.15);
        return tempC + "";
    }

    /**
     * Multiplies by 3.6 and keeps one decimal by cutting the string after the point, e.g. 5.5 m/s
     * gives "19.8" and 5 m/s gives "18.0".
     */
    public static String msConvertKmh(float speed) {
        String result = 18f * speed / 5f + "";
        int index = result.indexOf(".");
        result = result.substring(0, index + 2);
        return result;
    }

    /**
     * Same eight-point mapping with N repeated at index 8, e.g. 90° gives "E".
     */
    public static String getDirection(double deg) {
        String[] cardinals = {"N", "NE", "E", "SE", "S", "SW", "W", "NW", "N"};
        int cardinal = (int) Math.round(deg % 360 / 45);
        return cardinals[cardinal];
    }

    public String getTime() {
        String result = "";
        try {
            // dt is read as text and parsed as Unix seconds, then shown as "HH:mm" in the default
            // time zone.
            long dt = Long.parseLong(jsonObject.getString(Const.DT));
            DateFormat df = new SimpleDateFormat("HH:mm");
            Date d = new Date(dt * 1000);
            result = df.format(d);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Joins the pathIcon string resource, the first weather element's icon code and ".png".
     */
    public String getPathIcon(Context context) {
        return context.getString(R.string.pathIcon)
                + getStringOfArray(Const.WEARTHER, 0, Const.ICON) + ".png";
    }

    /**
     * Reads main.temp as text, parses it as a float in Kelvin, and returns the truncated Celsius
     * string from getTemperature.
     */
    public String getTemp() {
        String temp = getStringData(Const.MAIN, Const.TEMP);
        return getTemperature(Float.parseFloat(temp));
    }
}
