/*
 * Robolectric tests of the options-menu settings and the weather notification. The first test
 * picks the temperature, wind and time menu items and checks that page 1 redraws in °F, m/s and
 * 12-hour time without the pager moving. The second turns the notification on and runs the clock
 * forward until a refresh posts it. It then checks the notification's contents and tap target, and
 * checks that destroying the activity stops further server requests.
 */
package com.ralretra.weatherbug.weatherapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ralretra.weatherbug.weatherapp.model.WeatherDataObject;
import com.ralretra.weatherbug.weatherapp.utils.Const;
import com.ralretra.weatherbug.weatherapp.utils.UtilShareFrefence;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

import weatherserver.WeatherServer;

/** Jobs 9 and 10: the settings in the options menu, and the weather notification. */
public class SettingsTest extends AppTestCase {

    @Test
    public void menuSettingsChangeTheUnitsAPageShows() throws Exception {
        MainActivity main = startMain(StartTest.hanoi());
        ViewPager pager = main.findViewById(R.id.view_pager);
        // Page 1 is made current first so the test can show that the menu picks leave the pager on
        // it.
        pager.setCurrentItem(1);
        loadedPage(main, 1);
        menu(main, R.id.action_temp_c);
        menu(main, R.id.action_wind_km);
        menu(main, R.id.action_time24);
        // With a default of true, a missing key also fails this check; only a stored false passes.
        assertEquals(false, UtilShareFrefence.getInstance(app).getBoolen(Const.WEATHER_TEMPC, true));
        assertEquals(1, pager.getCurrentItem());

        View page = loadedPage(main, 1);
        WeatherDataObject expected = new WeatherDataObject(
                WeatherServer.weather(StartTest.HANOI_LAT, StartTest.HANOI_LON, weatherTime("hanoi")));
        // Expectations copy the page's formatting: getMainTemp(false) with °F, and
        // getWindSpeed(true) rounded to one decimal. For example, 3.46 becomes 34.6, rounds to 35
        // and shows as 3.5.
        assertEquals(expected.getMainTemp(false) + "°F", text(page, R.id.temperature));
        assertEquals("Speed: " + Math.round(expected.getWindSpeed(true) * 10) / 10.0 + "m/s", text(page, R.id.wind_speed));
        assertEquals("Sun set: " + expected.getSunDownTime(false), text(page, R.id.sun_down));
        // The pattern requires a 12-hour time with AM or PM, such as "Sun set: 06:12 PM".
        assertTrue(text(page, R.id.sun_down).matches("Sun set: \\d\\d:\\d\\d [AP]M"));
        View todayRow = ((RecyclerView) page.findViewById(R.id.recycle_view_today)).getChildAt(0);
        assertTrue(text(todayRow, R.id.temp).endsWith("°F"));
        assertTrue(text(todayRow, R.id.wind).endsWith("m/s"));
    }

    @Test
    public void notificationShowsThePlaceOnTheNextRefresh() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        final MainActivity main = controller.get();
        moveDevice(51.5074, -0.1278);
        loadedPage(main, 0);
        menu(main, R.id.action_notification);
        final NotificationManager manager = (NotificationManager) app.getSystemService(app.NOTIFICATION_SERVICE);
        // Turning the notification on posts nothing at once; it is expected only after the next
        // refresh.
        assertNull(shadowOf(manager).getNotification(101));

        // Five minutes of looper time are run, and waitFor then polls until the notification
        // exists and the page background has an image.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(manager).getNotification(101) != null
                        && ((ImageView) main.findViewById(R.id.background)).getDrawable() != null;
            }
        });
        Notification notification = shadowOf(manager).getNotification(101);
        View shown = notification.contentView.apply(app, new FrameLayout(app));
        // The weather is rebuilt both for now and for 600 seconds earlier, and the shown
        // temperature may match either, since the exact time of the refresh is not known to the
        // test.
        long now = System.currentTimeMillis() / 1000;
        WeatherDataObject expected = new WeatherDataObject(WeatherServer.weather(51.5074, -0.1278, now));
        WeatherDataObject before = new WeatherDataObject(WeatherServer.weather(51.5074, -0.1278, now - 600));
        assertEquals(expected.getName(), text(shown, R.id.location));
        String temperature = text(shown, R.id.temp);
        assertTrue(temperature, temperature.equals(expected.getMainTemp(true) + "°C") || temperature.equals(before.getMainTemp(true) + "°C"));
        // The refresh is also expected to store the current icon under Const.ICON.
        assertEquals(expected.getWeatherIcon(), UtilShareFrefence.getInstance(app).getString(Const.ICON, ""));
        // Tapping the notification is expected to open MainActivity.
        assertEquals(MainActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());

        // Once the app is closed, the service's refreshes stop: no request goes out.
        controller.pause().stop().destroy();
        // Recording starts only after the activity is destroyed, so any request counted must come
        // from a refresh that kept running.
        List<Runnable> requests = recordRequests();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        assertEquals(0, requests.size());
    }
}
