/*
 * Builds request URLs: OpenWeatherMap current weather or forecast by coordinates, with the API key
 * from string resources, and a GeoNames timezone lookup. Both base URLs are read from system
 * properties once at class load, with public defaults.
 */
package com.ralretra.weatherbug.weatherapp.utils;

import android.content.Context;

import com.ralretra.weatherbug.weatherapp.R;

public class UtilUrl {
  private Context context;

  public UtilUrl(Context context) {
    this.context = context;
  }

  // The system properties point both services elsewhere (such as a local stand-in server).
  private static String url = System.getProperty("weatherapp.weather.url", "http://api.openweathermap.org/data/2.5/");
  private static String LAT = "lat=";
  private static String LON = "&lon=";
  private static String APPID = "&APPID=";
  private static String WEATHER = "weather?";

  private static String FORECAST = "forecast?";

  public enum Type {
    WEATHER, FORECAST
  }

  /**
   * Joins base, endpoint and query. For example WEATHER with "21.03" and "105.85" gives base +
   * "weather?lat=21.03&lon=105.85&APPID=" + key. A base override must end in a slash, and a null
   * type throws in the switch.
   */
  public String getURlRequest(Type type, String lat, String lon) {
    String urlRequest = null;
    switch (type) {
      case WEATHER:
        urlRequest =
            url + WEATHER + LAT + lat + LON + lon + APPID + context.getString(R.string.api_key);
        break;
      case FORECAST:
        urlRequest =
            url + FORECAST + LAT + lat + LON + lon + APPID + context.getString(R.string.api_key);

    }
    return urlRequest;
  }

  /**
   * The override is joined directly before "timezoneJSON?lat=", so it also needs a trailing slash
   * and must be set before the class first loads.
   */
  private static String urlTime = System.getProperty("weatherapp.time.url", "http://api.geonames.org/") + "timezoneJSON?lat=";

  public String getUrlTime(float lat, float lon) {
    // Floats are appended using Java's float-to-string conversion, e.g. 21.03f becomes "21.03".
    return urlTime + lat + "&lng=" + lon + "&username=YOUR_GEONAMES_USERNAME";
  }
}
