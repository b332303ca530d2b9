package com.ralretra.weatherbug.weatherapp.utils;

import android.content.Context;
import android.os.AsyncTask;

import com.ralretra.weatherbug.weatherapp.model.CityLocation;
import com.ralretra.weatherbug.weatherapp.model.RealmWeatherObject;
import com.ralretra.weatherbug.weatherapp.model.WeatherDataObject;
import com.ralretra.weatherbug.weatherapp.model.WeatherForecastObject;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

/**
 * Process-wide singleton that requests the UtilUrl addresses off the main thread and answers on
 * it. The current weather of a place is stored on each answer, and the stored one answers when
 * the service can't be reached.
 */
public class UtilsWeather {
  private static UtilsWeather utilsWeather;
  private UtilUrl utilUrl;
  private UtilMyData utilMyData;

  public static UtilsWeather getIntance(Context context) {
    if (utilsWeather == null) {
      utilsWeather = new UtilsWeather(context);
    }
    return utilsWeather;
  }

  private UtilsWeather(Context context) {
    utilUrl = new UtilUrl(context.getApplicationContext());
    utilMyData = UtilMyData.getIntanse(context);
  }

  /**
   * Answers null only when the service fails and nothing is stored for the place.
   */
  public void getJSONForHere(final CityLocation cityLocation, final IgetJSONForHere iGetJSONForHere) {
    request(url(UtilUrl.Type.WEATHER, cityLocation), new IResponse() {
      @Override
      public void onResponse(JSONObject jsonObject) {
        if (jsonObject != null) {
          WeatherDataObject weatherDataObject = new WeatherDataObject(jsonObject);
          utilMyData.removeRealmWeatherObject(cityLocation.getId());
          utilMyData.putRealmWeatherObject(weatherDataObject.convertReal(cityLocation.getId()));
          iGetJSONForHere.onResponse(weatherDataObject);
        } else {
          RealmWeatherObject realmWeatherObject = utilMyData.getRealmWeatherObject(cityLocation.getId());
          iGetJSONForHere.onResponse(realmWeatherObject == null ? null : new WeatherDataObject(realmWeatherObject));
        }
      }
    });
  }

  /**
   * Like getJSONForHere, but stores nothing and answers null when the service fails.
   */
  public void getServiceJSONForHere(CityLocation cityLocation, final IgetJSONForHere iGetJSONForHere) {
    request(url(UtilUrl.Type.WEATHER, cityLocation), new IResponse() {
      @Override
      public void onResponse(JSONObject jsonObject) {
        iGetJSONForHere.onResponse(jsonObject == null ? null : new WeatherDataObject(jsonObject));
      }
    });
  }

  /**
   * Answers only on success.
   */
  public void getJsonWeatherIn3Hour(CityLocation cityLocation, final IgetJsonWeatherIn3Hour iGetJsonWeatherIn3Hour) {
    request(url(UtilUrl.Type.FORECAST, cityLocation), new IResponse() {
      @Override
      public void onResponse(JSONObject jsonObject) {
        if (jsonObject != null) {
          iGetJsonWeatherIn3Hour.onResponse(new WeatherForecastObject(jsonObject));
        }
      }
    });
  }

  /**
   * Answers the place's local "yyyy-MM-dd HH:mm", only when the service gives one.
   */
  public void getCurentTime(CityLocation cityLocation, final IgetCurentTime iGetCurentTime) {
    request(utilUrl.getUrlTime(cityLocation.getLat(), cityLocation.getLon()), new IResponse() {
      @Override
      public void onResponse(JSONObject jsonObject) {
        if (jsonObject != null && jsonObject.has("time")) {
          iGetCurentTime.onResponse(jsonObject.optString("time"));
        }
      }
    });
  }

  private String url(UtilUrl.Type type, CityLocation cityLocation) {
    return utilUrl.getURlRequest(type, "" + cityLocation.getLat(), "" + cityLocation.getLon());
  }

  /**
   * The requests run side by side on the pool; a failure or an answer that is not JSON gives null.
   */
  private void request(final String url, final IResponse iResponse) {
    new AsyncTask<Void, Void, JSONObject>() {
      @Override
      protected JSONObject doInBackground(Void... voids) {
        try {
          HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
          connection.setConnectTimeout(15000);
          connection.setReadTimeout(15000);
          try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
              return null;
            }
            Scanner scanner = new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A");
            return new JSONObject(scanner.hasNext() ? scanner.next() : "");
          } finally {
            connection.disconnect();
          }
        } catch (IOException | JSONException e) {
          e.printStackTrace();
          return null;
        }
      }

      @Override
      protected void onPostExecute(JSONObject jsonObject) {
        iResponse.onResponse(jsonObject);
      }
    }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
  }

  private interface IResponse {
    void onResponse(JSONObject jsonObject);
  }

  public interface IgetJSONForHere {
    void onResponse(WeatherDataObject weatherDataObject);
  }

  public interface IgetJsonWeatherIn3Hour {
    void onResponse(WeatherForecastObject weatherForecastObject);
  }

  public interface IgetCurentTime {
    void onResponse(String time);
  }
}
