/*
 * Holds one current-weather reading, built either from a JSON response or from a
 * RealmWeatherObject, and turns it back into a RealmWeatherObject with convertReal. The JSON
 * constructor reads the fields in order inside one try block. When a key is read directly and is
 * missing, the JSONException is caught and printed, and every field after it keeps its Java
 * default (0 or null). The getDouble, getString and getInt helpers catch their own exceptions and
 * return 0 or "", so a missing key read through them does not stop the rest. The getters format
 * the stored values: Kelvin to °C or °F, m/s to km/h, degrees to compass points, and Unix seconds
 * to date and time text in the default time zone.
 */
package com.ralretra.weatherbug.weatherapp.model;

import com.ralretra.weatherbug.weatherapp.utils.Const;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class WeatherDataObject {
    /**
     * Set only by the JSON constructor; stays null for objects built from a RealmWeatherObject, so
     * getJsonObject returns null for those.
     */
    private JSONObject jsonObject;
    private double lat;
    private double lon;

    private int weatherID;
    private String weatherMain;
    private String weatherDescription;
    private String weatherIcon;
    private String base;
    private double mainTemp;
    private double mainPressure;
    private double mainHumidity;
    private double mainTempMax;
    private double mainTempMin;
    private int visibility;
    private double windSpeed;
    private double windDeg;
    private double cloudsAll;
    private long timeDt;

    private int sysType;
    private int sysID;
    private String sysMessage;
    private String sysCountry;
    private long sysSunrise;
    private long sysSunset;

    private int time;

    private int id;
    private String name;
    private int cod;

    public WeatherDataObject(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
        try {
            // The coord block is optional: when it or either key is absent, lat and lon stay 0.0
            // and parsing goes on.
            if (jsonObject.has(Const.COORD)) {
                JSONObject JSONCoord = jsonObject.getJSONObject(Const.COORD);
                if (JSONCoord.has(Const.LAT)) {
                    lat = JSONCoord.getDouble(Const.LAT);
                }
                if (JSONCoord.has(Const.LON)) {
                    lon = JSONCoord.getDouble(Const.LON);
                }
            }

            //weather object array
            JSONObject JSONObjectWeather = jsonObject.getJSONArray(Const.WEARTHER).getJSONObject(0);
            // Only the first element of the weather array is read. A missing array, or an empty
            // one, throws here and leaves every later field at its default.
            weatherID = JSONObjectWeather.getInt(Const.ID);
            weatherMain = JSONObjectWeather.getString(Const.MAIN);
            weatherDescription = JSONObjectWeather.getString(Const.DESCRIPTION);
            weatherIcon = JSONObjectWeather.getString(Const.ICON);

            // Goes through getString, so a missing base gives "" instead of stopping the parse.
            base = getString(Const.BASE);

            //main object
            mainTemp = getDouble(Const.MAIN, Const.TEMP);
            // The main.* values go through getDouble, so a missing key gives 0. A temperature of 0
            // K then shows as -273 °C in getMainTemp.
            mainPressure = getDouble(Const.MAIN, Const.PRESSURE);
            mainHumidity = getDouble(Const.MAIN, Const.HUMIDITY);
            mainTempMin = getDouble(Const.MAIN, Const.TEMP_MIN);
            mainTempMax = getDouble(Const.MAIN, Const.TEMP_MAX);
            // Read through getInt, so a missing visibility becomes 0.
            visibility = getInt(Const.VISIBILITY);

            //wind object
            windDeg = getDouble(Const.WIND, Const.DEG);
            windSpeed = getDouble(Const.WIND, Const.SPEED);
            //clouds object
            cloudsAll = getDouble(Const.CLOUDS, Const.ALL);
            // Read directly, not through a helper, so a missing dt throws and leaves the sys
            // fields, id, name and cod unset.
            timeDt = jsonObject.getLong(Const.DT);

            //Sys object
            JSONObject JSONObjectSys = jsonObject.getJSONObject(Const.SYS);
            // Every sys key is read directly; the first missing one ends parsing, and the fields
            // after it stay at their defaults.
            sysType = JSONObjectSys.getInt(Const.TYPE);
            sysID = JSONObjectSys.getInt(Const.ID);
            sysMessage = JSONObjectSys.getString(Const.MESSAGE);
            sysCountry = JSONObjectSys.getString(Const.COUNTRY);
            sysSunrise = JSONObjectSys.getLong(Const.SUNRISE);
            sysSunset = JSONObjectSys.getLong(Const.SUNSET);
            // The top-level id, kept apart from sysID and from weatherID.
            id = jsonObject.getInt(Const.ID);
            name = jsonObject.getString(Const.NAME);
            cod = jsonObject.getInt(Const.COD);
        } catch (JSONException e) {
            // The exception is only printed, so the object is still built with whatever fields
            // were filled before the failure.
            e.printStackTrace();
        }
    }

    /**
     * Returns the named nested object, or null when the key is absent or its value is not an
     * object.
     */
    private JSONObject getJSONObject(String name) {
        if (jsonObject.has(name)) {
            try {
                return jsonObject.getJSONObject(name);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Looks up the nested object and then the key inside it. A failure in either lookup, or a
     * value that is not numeric, returns 0.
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
     * Returns "" when the key is missing or its value cannot be read as a string.
     */
    private String getString(String name) {
        String result = "";
        try {
            result = jsonObject.getString(name);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns 0 when the key is missing or its value is not an int.
     */
    private int getInt(String name) {
        int result = 0;
        try {
            result = jsonObject.getInt(name);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Copies every weather field from the stored record. The constructor does no parsing, so
     * nothing here can fail on missing JSON.
     */
    public WeatherDataObject(RealmWeatherObject weatherObject) {
        lat = weatherObject.getLat();
        lon = weatherObject.getLon();
        weatherID = weatherObject.getWeatherID();
        weatherMain = weatherObject.getWeatherMain();
        weatherDescription = weatherObject.getWeatherDescription();
        weatherIcon = weatherObject.getWeatherIcon();
        base = weatherObject.getBase();
        mainTemp = weatherObject.getMainTemp();
        mainPressure = weatherObject.getMainPressure();
        mainHumidity = weatherObject.getMainHumidity();
        mainTempMax = weatherObject.getMainTempMax();
        mainTempMin = weatherObject.getMainTempMin();
        visibility = weatherObject.getVisibility();
        windSpeed = weatherObject.getWindSpeed();
        windDeg = weatherObject.getWindDeg();
        cloudsAll = weatherObject.getCloudsAll();
        timeDt = weatherObject.getTimeDt();
        sysType = weatherObject.getSysType();
        sysID = weatherObject.getSysID();
        sysMessage = weatherObject.getSysMessage();
        sysCountry = weatherObject.getSysCountry();
        sysSunrise = weatherObject.getSysSunrise();
        sysSunset = weatherObject.getSysSunset();
        id = weatherObject.getId();
        name = weatherObject.getName();
        cod = weatherObject.getCod();
    }

    public JSONObject getJsonObject() {
        return jsonObject;
    }

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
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

    public String getBase() {
        return base;
    }

    /**
     * The stored temperature is taken as Kelvin. For example, 300.15 gives 27 when tempC is true,
     * and 81 (degrees Fahrenheit) when it is false.
     */
    public double getMainTemp(boolean tempC) {
        if (tempC)
            return Math.round(mainTemp - 273.15);
        // Math.round returns a long, which is widened to double, so the result always has a zero
        // fraction.
        return Math.round((mainTemp - 273.15) * 9 / 5 + 32);
    }

    public double getMainPressure() {
        return mainPressure;
    }

    public double getMainHumidity() {
        return mainHumidity;
    }

    public double getMainTempMax() {
        return mainTempMax;
    }

    public double getMainTempMin() {
        return mainTempMin;
    }

    public int getVisibility() {
        return visibility;
    }

    /**
     * Stored speed is m/s; true returns it unchanged, false multiplies by 18/5 = 3.6 for km/h,
     * e.g. 5 m/s gives 18.0.
     */
    public double getWindSpeed(boolean msWind) {
        if (msWind)
            return windSpeed;
        return windSpeed * 18.0 / 5.0;
    }

    public double getCloudsAll() {
        return cloudsAll;
    }

    public long getTimeDt() {
        return timeDt;
    }

    public int getSysType() {
        return sysType;
    }

    public int getSysID() {
        return sysID;
    }

    public String getSysMessage() {
        return sysMessage;
    }

    public String getSysCountry() {
        return sysCountry;
    }

    public long getSysSunrise() {
        return sysSunrise;
    }

    public long getSysSunset() {
        return sysSunset;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getCod() {
        return cod;
    }

    /**
     * True returns the raw degrees as text, e.g. 200 gives "200.0". False maps the angle to one of
     * eight compass points.
     */
    public String getWindDeg(boolean typeWind) {
        String result = "";
        if (typeWind) {
            result += windDeg;
        } else {
            // Nine entries with N repeated at the end, so angles that round to index 8 (337.5 up
            // to 360) map to N again.
            String[] cardinals = {"N", "NE", "E", "SE", "S", "SW", "W", "NW", "N"};
            // Each sector is 45° wide and rounding centres it on its point, e.g. 200 % 360 / 45 =
            // 4.44, which rounds to 4, giving "S"; 350 gives 7.78, which rounds to 8, giving "N".
            int cardinal = (int) Math.round(windDeg % 360 / 45);
            result = cardinals[cardinal];
        }
        return result;
    }

    public String getDate() {
        // timeDt is in Unix seconds and Date needs milliseconds, hence the ×1000. The result is
        // formatted in the default time zone.
        DateFormat df = new SimpleDateFormat("dd-MM-yyyy");
        Date d = new Date(timeDt * 1000);
        return df.format(d);
    }

    /**
     * True gives 24-hour "HH:mm". False gives 12-hour "hh:mm" with AM or PM, e.g. 13:05 becomes
     * "01:05 PM".
     */
    public String getTime(boolean hourForm24) {
        String result = "";
        if (hourForm24) {
            DateFormat df = new SimpleDateFormat("HH:mm");
            Date d = new Date(timeDt * 1000);
            result = df.format(d);
        } else {
            DateFormat df = new SimpleDateFormat("hh:mm");
            Date d = new Date(timeDt * 1000);
            // getHours works in the default time zone, the same zone as the formatter, so the
            // suffix matches the hour shown.
            if (d.getHours() < 12)
                result = df.format(d) + " AM";
            else
                result = df.format(d) + " PM";
        }
        return result;
    }


    /**
     * Same formatting as getTime, applied to the sunset timestamp.
     */
    public String getSunDownTime(boolean hourForm24) {
        String result = "";
        if (hourForm24) {
            DateFormat df = new SimpleDateFormat("HH:mm");
            Date d = new Date(sysSunset * 1000);
            result = df.format(d);
        } else {
            DateFormat df = new SimpleDateFormat("hh:mm");
            Date d = new Date(sysSunset * 1000);
            if (d.getHours() < 12)
                result = df.format(d) + " AM";
            else
                result = df.format(d) + " PM";
        }
        return result;
    }

    /**
     * Same formatting as getTime, applied to the sunrise timestamp.
     */
    public String getSunUpTime(boolean hourForm24) {
        String result = "";
        if (hourForm24) {
            DateFormat df = new SimpleDateFormat("HH:mm");
            Date d = new Date(sysSunrise * 1000);
            result = df.format(d);
        } else {
            DateFormat df = new SimpleDateFormat("hh:mm");
            Date d = new Date(sysSunrise * 1000);
            if (d.getHours() < 12)
                result = df.format(d) + " AM";
            else
                result = df.format(d) + " PM";
        }
        return result;
    }

    /**
     * The id parameter shadows the field. The caller's id goes first, and the parsed top-level id
     * is passed later as this.id. The argument order must match the RealmWeatherObject constructor
     * exactly.
     */
    public RealmWeatherObject convertReal(String id) {
        return new RealmWeatherObject(id, lat, lon, weatherID, weatherMain, weatherDescription,
                weatherIcon, base, mainTemp, mainPressure, mainHumidity, mainTempMax, mainTempMin, visibility,
                windSpeed, windDeg, cloudsAll, timeDt, sysType, sysID, sysMessage, sysCountry, sysSunrise, sysSunset,
                this.id, name, cod);
    }

}
