package com.ralretra.weatherbug.weatherapp;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.ralretra.weatherbug.weatherapp.adapter.MainPagerAdapter;
import com.ralretra.weatherbug.weatherapp.fragment.MyLocationFragment;
import com.ralretra.weatherbug.weatherapp.model.CityLocation;
import com.ralretra.weatherbug.weatherapp.utils.UtilLocation;
import com.ralretra.weatherbug.weatherapp.utils.UtilMyData;
import com.ralretra.weatherbug.weatherapp.utils.UtilShareFrefence;
import com.ralretra.weatherbug.weatherapp.utils.UtilsWeather;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

import weatherserver.WeatherServer;

/**
 * Runs the app against the stand-in weather server (started once, on a free port that the
 * UtilUrl settings name), as a fresh install: the app's singletons are dropped before each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    protected static WeatherServer server;
    protected Application app;

    @Before
    public void setUpApp() throws Exception {
        if (server == null) {
            server = WeatherServer.start(0);
            System.setProperty("weatherapp.weather.url", "http://127.0.0.1:" + server.getPort() + "/data/2.5/");
            System.setProperty("weatherapp.time.url", "http://127.0.0.1:" + server.getPort() + "/");
        }
        for (Class<?> singleton : new Class<?>[]{UtilMyData.class, UtilLocation.class, UtilsWeather.class, UtilShareFrefence.class}) {
            for (java.lang.reflect.Field field : singleton.getDeclaredFields()) {
                if (field.getType() == singleton) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    protected MainActivity startMain(CityLocation... saved) {
        for (CityLocation cityLocation : saved) {
            UtilMyData.getIntanse(app).putCityLocation(cityLocation);
        }
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Reports a position the way the device's GPS would. */
    protected void moveDevice(double lat, double lon) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lon);
        location.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(app.LOCATION_SERVICE)).simulateLocation(location);
    }

    /** From here on, the app's requests are only recorded, not sent. */
    protected static List<Runnable> recordRequests() {
        final List<Runnable> requests = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(new Executor() {
            @Override
            public void execute(Runnable request) {
                requests.add(request);
            }
        });
        return requests;
    }

    /** Runs the main looper (and its clock) until the condition holds, 30 s at most. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }

    /** The time the server computed the weather shown for a place at (stored with it). */
    protected long weatherTime(String id) {
        return UtilMyData.getIntanse(app).getRealmWeatherObject(id).getTimeDt();
    }

    /** A time that gives the server the forecast a page shows (its first entry is 3 hours on). */
    protected static long forecastTime(MainActivity main, int position) {
        return ((MyLocationFragment) pages(main).getItem(position)).weatherForecastObject
                .getWeatherForecastDatas().get(0).getTimeDt() - 3 * 3600;
    }

    /** Picks an item of the main screen's options menu, as a tap on it would. */
    protected static void menu(MainActivity main, int id) {
        ((android.support.v7.widget.Toolbar) main.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(id, 0);
    }

    protected static MainPagerAdapter pages(MainActivity main) {
        return (MainPagerAdapter) ((ViewPager) main.findViewById(R.id.view_pager)).getAdapter();
    }

    protected static View page(MainActivity main, int position) {
        return ((MyLocationFragment) pages(main).getItem(position)).getView();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Waits until the page shows the current weather, the local time and the forecast. */
    protected static View loadedPage(final MainActivity main, final int position) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                View page = page(main, position);
                return page != null && !text(page, R.id.temperature).isEmpty() && !text(page, R.id.date).isEmpty()
                        && ((android.support.v7.widget.RecyclerView) page.findViewById(R.id.recycle_view_forecast_date)).getAdapter() != null;
            }
        });
        return page(main, position);
    }
}
