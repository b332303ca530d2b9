/*
 * Robolectric tests of the main screen from start-up. They cover the pager's pages, what a city
 * page shows, the forecast strip, pull-to-refresh and the day bars. They also cover how the
 * my-location page handles the device position, the offline fallback and the location helpers.
 * Expected values come from calling the test WeatherServer directly with the same coordinates, and
 * HANOI_LAT, HANOI_LON and hanoi() are shared with the other test classes to start the app with
 * one saved city.
 */
package com.ralretra.weatherbug.weatherapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.location.Address;
import android.location.Geocoder;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.ralretra.weatherbug.weatherapp.adapter.DateForecastAdapter;
import com.ralretra.weatherbug.weatherapp.fragment.MyLocationFragment;
import com.ralretra.weatherbug.weatherapp.model.CityLocation;
import com.ralretra.weatherbug.weatherapp.model.WeatherDataObject;
import com.ralretra.weatherbug.weatherapp.model.WeatherForecastObject;
import com.ralretra.weatherbug.weatherapp.utils.UtilLocation;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

import weatherserver.WeatherServer;

/** Jobs 1-4, 11 and 12: the main screen's pages, from the start. */
public class StartTest extends AppTestCase {
    /**
     * Package-private so ForecastScreensTest and SettingsTest can build the same Hanoi
     * expectations.
     */
    static final double HANOI_LAT = 21.0285, HANOI_LON = 105.8542;

    /**
     * Returns a new CityLocation on each call, so tests never share one instance.
     */
    static CityLocation hanoi() {
        return new CityLocation("hanoi", "Hanoi", "Vietnam", HANOI_LAT, HANOI_LON);
    }

    @Test
    public void startShowsEachPlaceWithItsCurrentWeather() throws Exception {
        MainActivity main = startMain(hanoi());
        moveDevice(51.5074, -0.1278);
        // With one saved city there are two pages: the device position first, then Hanoi.
        assertEquals(2, pages(main).getCount());
        assertEquals("My location", pages(main).getPageTitle(0));
        assertEquals("Hanoi", pages(main).getPageTitle(1));

        View page = loadedPage(main, 1);
        // Taken after the page loaded, so the shown time must equal the server's time string for
        // now or for 60 seconds earlier; this covers a minute boundary crossed during loading.
        long now = System.currentTimeMillis() / 1000;
        WeatherDataObject expected = new WeatherDataObject(WeatherServer.weather(HANOI_LAT, HANOI_LON, weatherTime("hanoi")));
        assertEquals(expected.getMainTemp(true) + "°C", text(page, R.id.temperature));
        assertEquals("Direction: " + expected.getWindDeg(false), text(page, R.id.wind));
        // The page labels speed "Km/h" while the list rows use "km/h", so each expectation copies
        // its own label.
        assertEquals("Speed: " + Math.round(expected.getWindSpeed(false) * 10) / 10.0 + "Km/h", text(page, R.id.wind_speed));
        assertEquals("Sunrise: " + expected.getSunUpTime(true), text(page, R.id.sun_up));
        String shown = text(page, R.id.date) + text(page, R.id.hour);
        assertTrue(shown, shown.equals(WeatherServer.timezone(HANOI_LAT, HANOI_LON, now).getString("time"))
                || shown.equals(WeatherServer.timezone(HANOI_LAT, HANOI_LON, now - 60).getString("time")));

        View mine = loadedPage(main, 0);
        // The my-location page is expected to show the weather for the position moveDevice set.
        WeatherDataObject here = new WeatherDataObject(WeatherServer.weather(51.5074, -0.1278, weatherTime("MY_LOCATION")));
        assertEquals(here.getMainTemp(true) + "°C", text(mine, R.id.temperature));

        // README's start command shows this: what the main screen shows, page by page.
        System.out.println("== main screen");
        // Prints each page's title followed by the non-empty texts found in its view tree.
        for (int i = 0; i < pages(main).getCount(); i++) {
            StringBuilder texts = new StringBuilder();
            collectTexts(page(main, i), texts);
            System.out.println("[" + pages(main).getPageTitle(i) + "]" + texts);
        }
        System.out.println("== end");
    }

    /**
     * Walks the tree depth-first and appends each non-empty TextView's text after " | ". Empty
     * TextViews and other views that are not groups add nothing. A page holding "Hanoi" then
     * "27°C" yields " | Hanoi | 27°C".
     */
    private static void collectTexts(View view, StringBuilder texts) {
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(" | ").append(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    @Test
    public void pageShowsTheForecastStripTodayAndDays() throws Exception {
        MainActivity main = startMain(hanoi());
        final View page = loadedPage(main, 1);
        WeatherForecastObject forecast = new WeatherForecastObject(WeatherServer.forecast(HANOI_LAT, HANOI_LON, forecastTime(main, 1)));
        // Polls until the strip has an adapter; counting before that would dereference null.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((RecyclerView) page.findViewById(R.id.recycle_view)).getAdapter() != null;
            }
        });
        // The strip and the chart's first data set both hold the 40 entries, and the chart's first
        // point equals the first entry's Celsius temperature exactly.
        assertEquals(40, ((RecyclerView) page.findViewById(R.id.recycle_view)).getAdapter().getItemCount());
        LineChart chart = page.findViewById(R.id.chart1);
        assertEquals(40, chart.getData().getDataSetByIndex(0).getValues().size());
        assertEquals(forecast.getWeatherForecastDatas().get(0).getMainTemp(true),
                chart.getData().getDataSetByIndex(0).getValues().get(0).getY(), 0);

        RecyclerView today = page.findViewById(R.id.recycle_view_today);
        // The today list holds the first date's entries, and the day list has one row per date;
        // the first row shows that day's name, maximum and minimum.
        assertEquals(forecast.getWeatherListDataForDate(forecast.getDates().get(0)).size(), today.getAdapter().getItemCount());
        RecyclerView days = page.findViewById(R.id.recycle_view_forecast_date);
        assertEquals(forecast.getDates().size(), days.getAdapter().getItemCount());
        View firstDay = days.getChildAt(0);
        assertEquals(forecast.getWeatherDateForecasts().get(0).getDay(), text(firstDay, R.id.date));
        assertEquals("" + forecast.getWeatherDateForecasts().get(0).getTemMax(), text(firstDay, R.id.temp_max));
        assertEquals("" + forecast.getWeatherDateForecasts().get(0).getTemMin(), text(firstDay, R.id.temMin));
    }

    @Test
    public void pullToRefreshReloadsThePage() throws Exception {
        MainActivity main = startMain(hanoi());
        View page = loadedPage(main, 1);
        final TextView temperature = page.findViewById(R.id.temperature);
        final LineChart chart = page.findViewById(R.id.chart1);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return chart.getData() != null;
            }
        });
        // The reload gives the chart's data set its new values on the main thread, and redraws.
        final Thread[] valuesSetOn = new Thread[1];
        // Records the thread that calls setValues in a one-element array, since the anonymous
        // class can only capture final locals.
        final LineDataSet shown = new LineDataSet(new ArrayList<Entry>(), "Temp") {
            @Override
            public void setValues(List<Entry> values) {
                valuesSetOn[0] = Thread.currentThread();
                super.setValues(values);
            }
        };
        // Installs the recording data set; the wait below only ends once the reload has put 40
        // values into this same set.
        chart.setData(new LineData(Collections.<ILineDataSet>singletonList(shown)));
        // Idles first, then clears the invalidated flag and empties the temperature text, so the
        // later checks can pass only because of the refresh.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(chart).clearWasInvalidated();
        temperature.setText("");
        ((MyLocationFragment) pages(main).getItem(1)).onRefresh();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return temperature.getText().toString().endsWith("°C") && shown.getValues().size() == 40;
            }
        });
        // setValues must have run on the main looper's thread, and the chart must have been
        // invalidated since the flag was cleared.
        assertEquals(Looper.getMainLooper().getThread(), valuesSetOn[0]);
        assertTrue(shadowOf(chart).wasInvalidated());
    }

    @Test
    public void dayStripOfDaysWithoutSpreadShowsFullBars() throws Exception {
        // Every entry's temperature is set to 300, so each day's maximum equals its minimum.
        JSONObject json = WeatherServer.forecast(HANOI_LAT, HANOI_LON, System.currentTimeMillis() / 1000);
        for (int i = 0; i < json.getJSONArray("list").length(); i++) {
            json.getJSONArray("list").getJSONObject(i).getJSONObject("main").put("temp", 300);
        }
        DateForecastAdapter adapter = new DateForecastAdapter(new WeatherForecastObject(json).getWeatherDateForecasts());
        // A LinearLayout is the parent the item is inflated against, and binding position 0 sizes
        // the first day's bars.
        DateForecastAdapter.ItemView day = adapter.onCreateViewHolder(new LinearLayout(app), 0);
        adapter.onBindViewHolder(day, 0);
        // With no spread, both the outer layout and the inner bar are expected at the full height
        // of 600.
        assertEquals(600, day.itemView.findViewById(R.id.layout).getLayoutParams().height);
        assertEquals(600, day.itemView.findViewById(R.id.view).getLayoutParams().height);
    }

    @Test
    public void myLocationPageWaitsForThePositionOnlyWhileShown() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // Idles three seconds while resumed, then pauses; a position arriving while paused must
        // leave the page's cityLocation latitude at 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        controller.pause();
        moveDevice(51.5074, -0.1278);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(0, ((CityLocation) field(pages(main).getItem(0), "cityLocation")).getLat(), 0);
        // After resuming, the page is expected to load for the new position.
        controller.resume();
        loadedPage(main, 0);
    }

    @Test
    public void myLocationPageRefreshedBeforeThePositionLoadsOnce() throws Exception {
        MainActivity main = startMain();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        ((MyLocationFragment) pages(main).getItem(0)).onRefresh();
        ((MyLocationFragment) pages(main).getItem(0)).onRefresh();
        // Recording starts after two refreshes made before any position was known, so only
        // requests made once the position arrives are counted.
        List<Runnable> requests = recordRequests();
        moveDevice(51.5074, -0.1278);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // The test expects three requests, which its name reads as one load rather than one per
        // refresh.
        assertEquals(3, requests.size());
    }

    @Test
    public void offlinePageShowsTheWeatherStoredForThePlace() throws Exception {
        // The temperature page 1 showed while online becomes the expectation for the offline run.
        String online = text(loadedPage(startMain(hanoi()), 1), R.id.temperature);
        int port = server.getPort();
        // With the server stopped, the app is set up again and started without a city argument.
        // Page 1 is still expected to show the stored temperature, with an empty date.
        server.stop();
        try {
            setUpApp();
            final MainActivity main = startMain();
            waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return page(main, 1) != null && !text(page(main, 1), R.id.temperature).isEmpty();
                }
            });
            assertEquals(online, text(page(main, 1), R.id.temperature));
            assertEquals("", text(page(main, 1), R.id.date));
        } finally {
            // Restarts the server on the same port in finally, so the field refers to a running
            // server even when an assertion fails.
            server = WeatherServer.start(port);
        }
    }

    @Test
    public void locationHelpersAnswerForTheDevicePosition() throws Exception {
        // This is the address the geocoder shadow will return, and each getter checked below must
        // read its part from it.
        Address address = new Address(Locale.UK);
        address.setCountryName("United Kingdom");
        address.setLocality("London");
        address.setPostalCode("WC2N 5DN");
        address.setAddressLine(0, "Trafalgar Square, London");
        MainActivity main = startMain();
        moveDevice(51.5074, -0.1278);
        UtilLocation utilLocation = UtilLocation.getInstance(main);
        Object gpsTracker = field(utilLocation, "gpsTracker");
        // Reaches the private gpsTracker and its geocoder by reflection, so reverse lookups return
        // the address above.
        shadowOf((Geocoder) field(gpsTracker, "geocoder")).setFromLocation(Collections.singletonList(address));
        assertEquals(51.5074, utilLocation.getLatitude(), 1e-9);
        assertEquals(-0.1278, utilLocation.getLongtitude(), 1e-9);
        assertEquals("United Kingdom", utilLocation.getCountry());
        assertEquals("London", utilLocation.getCity());
        assertEquals("WC2N 5DN", utilLocation.getPostalCode());
        assertEquals("Trafalgar Square, London", utilLocation.getAddressLine());
    }

    /**
     * Reads a private field by name; getDeclaredField searches only the object's own runtime
     * class, so a superclass field throws NoSuchFieldException.
     */
    private static Object field(Object owner, String name) throws ReflectiveOperationException {
        java.lang.reflect.Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    @Test
    public void locationOffOffersTheLocationSettingsOnce() throws Exception {
        // GPS is off before start, so latitude stays 0 and exactly one dialog has been shown. Its
        // positive button is expected to open the system location settings.
        shadowOf((LocationManager) app.getSystemService(app.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        MainActivity main = startMain();
        UtilLocation utilLocation = UtilLocation.getInstance(main);
        assertEquals(0, utilLocation.getLatitude(), 0);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(1, ShadowAlertDialog.getShownDialogs().size());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());
    }
}
