/*
 * Robolectric tests that open the two forecast screens from a loaded city page and compare what
 * they show with forecast data fetched straight from the test weather server. Both tests start the
 * main screen with Hanoi saved and click a control on page 1. Each then takes the intent the main
 * activity started and builds the target activity from it. The expected values come from
 * hanoiForecast, so a test and its screen are built from the same server data.
 */
package com.ralretra.weatherbug.weatherapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ralretra.weatherbug.weatherapp.activity.WeatherForecastActivity;
import com.ralretra.weatherbug.weatherapp.activity.WeatherForecastDayActivity;
import com.ralretra.weatherbug.weatherapp.adapter.DayForecastPagerAdapter;
import com.ralretra.weatherbug.weatherapp.fragment.ForecastDayFragment;
import com.ralretra.weatherbug.weatherapp.model.WeatherDateForecast;
import com.ralretra.weatherbug.weatherapp.model.WeatherForecastData;
import com.ralretra.weatherbug.weatherapp.model.WeatherForecastObject;

import org.junit.Test;
import org.robolectric.Robolectric;

import weatherserver.WeatherServer;

/** Jobs 5 and 6: the full 3-hour list and the day pager, opened from a page. */
public class ForecastScreensTest extends AppTestCase {

    /**
     * Builds the expected Hanoi forecast by calling the server directly with the time forecastTime
     * returns for page 1, not with the current time.
     */
    private static WeatherForecastObject hanoiForecast(MainActivity main) throws Exception {
        return new WeatherForecastObject(WeatherServer.forecast(StartTest.HANOI_LAT, StartTest.HANOI_LON, forecastTime(main, 1)));
    }

    @Test
    public void moreListsEveryEntryTheServerSent() throws Exception {
        MainActivity main = startMain(StartTest.hanoi());
        loadedPage(main, 1).findViewById(R.id.btn_more).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(WeatherForecastActivity.class.getName(), intent.getComponent().getClassName());

        RecyclerView list = Robolectric.buildActivity(WeatherForecastActivity.class, intent).setup().get()
                .findViewById(R.id.recycle_view);
        // The list is expected to hold every entry the server sent, 40 here, not just the current
        // day's.
        assertEquals(40, list.getAdapter().getItemCount());
        WeatherForecastData first = hanoiForecast(main).getWeatherForecastDatas().get(0);
        View row = list.getChildAt(0);
        // These are the default settings, so each expectation must use the same flag and the same
        // °C or km/h suffix that the row uses.
        assertEquals(first.getTimeDt(false), text(row, R.id.tv_time));
        assertEquals(first.getMainTemp(true) + "°C", text(row, R.id.temp));
        assertEquals("Wind speed: " + first.getWindSpeed(false) + "km/h", text(row, R.id.wind));
    }

    @Test
    public void tappingADayOpensThePagerAtThatDay() throws Exception {
        MainActivity main = startMain(StartTest.hanoi());
        RecyclerView days = loadedPage(main, 1).findViewById(R.id.recycle_view_forecast_date);
        // Clicks the date in the second day row (index 1), so the pager should open on page 1.
        days.getChildAt(1).findViewById(R.id.date).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(WeatherForecastDayActivity.class.getName(), intent.getComponent().getClassName());

        ViewPager pager = Robolectric.buildActivity(WeatherForecastDayActivity.class, intent).setup().get()
                .findViewById(R.id.view_pager);
        WeatherForecastObject forecast = hanoiForecast(main);
        WeatherDateForecast secondDay = forecast.getWeatherDateForecasts().get(1);
        // There is one pager page per forecast date, and both the current item and the title of
        // page 1 point at the tapped day.
        assertEquals(forecast.getDates().size(), pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        assertEquals(secondDay.getDay() + " " + secondDay.getDate(), pager.getAdapter().getPageTitle(1));
        // Reads the 3-hour rows inside the second day's fragment; the first row should carry that
        // day's date and its first entry's time.
        RecyclerView rows = ((ForecastDayFragment) ((DayForecastPagerAdapter) pager.getAdapter()).getItem(1))
                .getView().findViewById(R.id.recycle_view);
        assertEquals(secondDay.getWeatherForecastDataList().size(), rows.getAdapter().getItemCount());
        assertEquals(secondDay.getDate(), text(rows.getChildAt(0), R.id.tv_date));
        assertEquals(secondDay.getWeatherForecastDataList().get(0).getTimeDt(false), text(rows.getChildAt(0), R.id.tv_time));
    }
}
