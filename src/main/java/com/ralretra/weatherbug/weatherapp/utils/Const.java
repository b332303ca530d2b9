/*
 * Shared string constants: preference keys, field names of the weather API JSON, and unit suffixes
 * that are appended to displayed values.
 */
package com.ralretra.weatherbug.weatherapp.utils;

public class Const {
  /*key shared*/
  public static final String WEATHER_TEMPC = "WEATHER_TEMPC";
  /**
   * Preference keys; WEATHER_NOTIFICATION gates fetching in NotificationWeatherService and
   * defaults to off there.
   */
  public static final String WEATHER_WIND_KM = "WEATHER_WIND_KM";
  public static final String WEATHER_TIME24 = "WEATHER_TIME24";
  public static final String WEATHER_NOTIFICATION = "WEATHER_NOTIFICATION";
  public static final String MY_LOCATION = "MY_LOCATION";
  public static final String POSITION = "POSITION";

  /**
   * Field names matching the OpenWeatherMap current-weather and forecast responses.
   */
  public static String COORD = "coord";
  public static String LAT = "lat";
  public static String LON = "lon";
  public static String WEARTHER = "weather";
  /**
   * Also used by UtilMyData as the CityLocation field name in Realm queries.
   */
  public static String ID = "id";
  public static String MAIN = "main";
  public static String DESCRIPTION = "description";
  /**
   * Also used by NotificationWeatherService as the preference key for the last icon code.
   */
  public static String ICON = "icon";
  public static String BASE = "base";
  public static String TEMP = "temp";
  public static String PRESSURE = "pressure";
  public static String HUMIDITY = "humidity";
  public static String TEMP_MIN = "temp_min";
  public static String TEMP_MAX = "temp_max";
  public static String VISIBILITY = "visibility";
  public static String WIND = "wind";
  public static String SPEED = "speed";
  public static String DEG = "deg";
  public static String CLOUDS = "clouds";
  public static String ALL = "all";
  public static String DT = "dt";
  public static String SYS = "sys";
  public static String MESSAGE = "message";
  public static String COUNTRY = "country";
  public static String SUNRISE = "sunrise";
  public static String SUNSET = "sunset";
  public static String NAME = "name";
  public static String COD = "cod";
  public static String LIST = "list";
  public static String TYPE = "type";
  public static String CNT = "cnt";
  public static String WEARTHER_FORECAST = "WEARTHER_FORECAST";

  /**
   * Unit suffixes concatenated after numbers; the notification appends typeC to the temperature.
   */
  public static String typeC = "°C";
  public static String typeF = "°F";
  /**
   * Key of the three-hour volume inside the OpenWeatherMap rain object.
   */
  public static String H3 = "3h";

  public static String RAIN = "rain";
  public static String hPa = "hPa";
  public static String kmh = "Km/h";
  public static String ms = "m/s";
}
