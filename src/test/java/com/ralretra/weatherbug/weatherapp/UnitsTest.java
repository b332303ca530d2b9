/*
 * Checks the weather models' unit conversions on one fixed JSON record, and checks that the list
 * adapters append the unit matching the value they show.
 */
package com.ralretra.weatherbug.weatherapp;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;

import com.ralretra.weatherbug.weatherapp.adapter.ForecastAdapter;
import com.ralretra.weatherbug.weatherapp.adapter.ToDayWeatherAdapter;
import com.ralretra.weatherbug.weatherapp.model.WeatherDataObject;
import com.ralretra.weatherbug.weatherapp.model.WeatherForecastData;
import com.ralretra.weatherbug.weatherapp.utils.Const;
import com.ralretra.weatherbug.weatherapp.utils.UtilShareFrefence;

import org.json.JSONObject;
import org.junit.Test;

import java.util.Collections;

/** The unit conversions the screens rest on, and that each shown value carries its own unit. */
public class UnitsTest extends AppTestCase {
    /**
     * One record is read both as current weather and as a forecast entry: temperature 300.15, wind
     * 5 at 350 degrees.
     */
    private static final String JSON = "{\"dt\":0,\"weather\":[{\"id\":800,\"main\":\"Clear\",\"description\":\"clear sky\","
            + "\"icon\":\"01d\"}],\"main\":{\"temp\":300.15},\"wind\":{\"speed\":5,\"deg\":350},\"clouds\":{\"all\":0}}";

    /**
     * Creates and binds a holder for position 0 against a FrameLayout parent and returns its wind
     * text.
     */
    private String windShown(RecyclerView.Adapter adapter) {
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(app), 0);
        adapter.onBindViewHolder(holder, 0);
        return text(holder.itemView, R.id.wind);
    }

    @Test
    public void temperaturesAndWindSpeedsMatchTheirUnits() throws Exception {
        WeatherDataObject current = new WeatherDataObject(new JSONObject(JSON));
        WeatherForecastData entry = new WeatherForecastData(new JSONObject(JSON));
        // 300.15 minus 273.15 gives 27 °C, and 27 × 1.8 + 32 = 80.6, which is expected as 81.
        // Speed 5 with true is m/s, and 5 × 3.6 gives 18 km/h; 350 degrees gives "N".
        assertEquals(27, current.getMainTemp(true), 0);
        assertEquals(81, current.getMainTemp(false), 0);
        assertEquals(27, entry.getMainTemp(true), 0);
        assertEquals(81, entry.getMainTemp(false), 0);
        assertEquals(5, current.getWindSpeed(true), 1e-9);
        assertEquals(18, current.getWindSpeed(false), 1e-9);
        assertEquals("N", current.getWindDeg(false));

        // With the default setting both adapters show km/h. Once WEATHER_WIND_KM is stored false,
        // ToDayWeatherAdapter shows the raw 5.0 with Const.ms.
        assertEquals("Wind speed: 18.0km/h", windShown(new ForecastAdapter(Collections.singletonList(entry))));
        assertEquals("Wind speed: 18.0" + Const.kmh, windShown(new ToDayWeatherAdapter(Collections.singletonList(entry))));
        UtilShareFrefence.getInstance(app).putBoolen(Const.WEATHER_WIND_KM, false);
        assertEquals("Wind speed: 5.0" + Const.ms, windShown(new ToDayWeatherAdapter(Collections.singletonList(entry))));
    }
}
