/*
 * Keeps a weather notification up to date for one city while the service lives. A client binds,
 * gets the instance from MyBind.getService, and calls setCityLocation, which runs inits. When the
 * notification preference is on, inits fetches through UtilsWeather, saves the icon code, rebuilds
 * notification 101 and calls the registered INotificationWeatherService. It then schedules itself
 * again on the Handler. onCreate must run before setCityLocation because inits reads the
 * preference helper that onCreate creates, and onDestroy clears the Handler to end the polling.
 */
package com.ralretra.weatherbug.weatherapp.service;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.ContextCompat;
import android.widget.RemoteViews;

import com.squareup.picasso.Picasso;
import com.ralretra.weatherbug.weatherapp.MainActivity;
import com.ralretra.weatherbug.weatherapp.R;
import com.ralretra.weatherbug.weatherapp.model.CityLocation;
import com.ralretra.weatherbug.weatherapp.model.WeatherDataObject;
import com.ralretra.weatherbug.weatherapp.utils.Const;
import com.ralretra.weatherbug.weatherapp.utils.UtilBackground;
import com.ralretra.weatherbug.weatherapp.utils.UtilShareFrefence;
import com.ralretra.weatherbug.weatherapp.utils.UtilsWeather;

public class NotificationWeatherService extends Service{
    /**
     * City passed to every fetch; it is only set through setCityLocation, so a fetch before that
     * call passes null.
     */
    private CityLocation cityLocation;
    private UtilsWeather utilsWeather;
    private NotificationManagerCompat managerCompat;
    private String TAG = NotificationWeatherService.class.getSimpleName();
    private UtilShareFrefence utilShareFrefence;
    private String pathIcon;
    /**
     * Optional listener called after each successful notification update; it stays null until
     * setiNotificationWeatherService is called.
     */
    private INotificationWeatherService iNotificationWeatherService;
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the service, so
     * each rescheduled inits runs on that thread.
     */
    private Handler handler = new Handler();

    /**
     * Stores the city and immediately runs the first fetch and schedule.
     */
    public void setCityLocation(CityLocation cityLocation) {
        this.cityLocation = cityLocation;
        inits();
    }

    /**
     * Returned from onBind so an in-process client can reach this instance and call its setters
     * directly.
     */
    public class MyBind extends Binder {
        public NotificationWeatherService getService() {
            return NotificationWeatherService.this;
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return new MyBind();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY lets the system recreate the service after it is killed, but the new
        // instance has no city until setCityLocation is called again.
        return START_STICKY;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        utilShareFrefence = UtilShareFrefence.getInstance(this);
        utilsWeather = UtilsWeather.getIntance(this);
        managerCompat = NotificationManagerCompat.from(this);

    }

    /**
     * Fetches only while the WEATHER_NOTIFICATION preference is on (default off), but always
     * reschedules itself until the service is destroyed. Turning the preference on later therefore
     * takes effect on the next tick, within five minutes.
     */
    private void inits() {
        if (utilShareFrefence.getBoolen(Const.WEATHER_NOTIFICATION, false)) {
            utilsWeather.getServiceJSONForHere(cityLocation, new UtilsWeather.IgetJSONForHere() {
                @Override
                public void onResponse(WeatherDataObject weatherDataObject) {
                    // A null result posts nothing; the next five-minute tick tries again.
                    if (weatherDataObject != null) {
                        // Persists the latest icon code under the ICON preference key before the
                        // notification is built.
                        utilShareFrefence.putString(Const.ICON, weatherDataObject.getWeatherIcon());
                        creatNotificationWeather(weatherDataObject);
                        if (iNotificationWeatherService != null) {
                            iNotificationWeatherService.setBacground();
                        }
                    }
                }
            });
        }

        // refresh every 5 minutes
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                inits();
            }
        }, 1000 * 60 * 5);
    }

    public String getPathIcon() {
        return pathIcon;
    }

    /**
     * Fills the collapsed and expanded layouts with the same four white text fields. It posts
     * under the fixed id 101, so each update replaces the previous notification. Tapping it opens
     * MainActivity.
     */
    private void creatNotificationWeather(WeatherDataObject weatherDataObject) {
        NotificationCompat.Builder builderNotifaction = new NotificationCompat.Builder(this);
        int id = 101;
        RemoteViews views = new RemoteViews(getPackageName(), R.layout.layout_small_notification);
        RemoteViews bigContentView = new RemoteViews(getPackageName(), R.layout.layout_notification_player);
        bigContentView.setTextColor(R.id.content, ContextCompat.getColor(this, R.color.colorWhite));
        bigContentView.setTextColor(R.id.location, ContextCompat.getColor(this, R.color.colorWhite));
        bigContentView.setTextColor(R.id.temp, ContextCompat.getColor(this, R.color.colorWhite));
        bigContentView.setTextColor(R.id.time, ContextCompat.getColor(this, R.color.colorWhite));
        bigContentView.setTextViewText(R.id.content, weatherDataObject.getWeatherDescription());
        bigContentView.setTextViewText(R.id.location, weatherDataObject.getName());
        // Temperature from getMainTemp(true) with the °C suffix appended, e.g. 28 becomes "28°C".
        bigContentView.setTextViewText(R.id.temp, weatherDataObject.getMainTemp(true) + Const.typeC);
        bigContentView.setTextViewText(R.id.time, weatherDataObject.getTime(true));

        views.setTextColor(R.id.content, ContextCompat.getColor(this, R.color.colorWhite));
        views.setTextColor(R.id.location, ContextCompat.getColor(this, R.color.colorWhite));
        views.setTextColor(R.id.temp, ContextCompat.getColor(this, R.color.colorWhite));
        views.setTextColor(R.id.time, ContextCompat.getColor(this, R.color.colorWhite));
        views.setTextViewText(R.id.content, weatherDataObject.getWeatherDescription());
        views.setTextViewText(R.id.location, weatherDataObject.getName());
        views.setTextViewText(R.id.temp, weatherDataObject.getMainTemp(true) + Const.typeC);
        views.setTextViewText(R.id.time, weatherDataObject.getTime(true));

        Intent notificationIntent = new Intent(this, MainActivity.class);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent across updates and
        // refreshes its extras.
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
                notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        builderNotifaction.setContentIntent(contentIntent);
        builderNotifaction.setCustomContentView(views);
        builderNotifaction.setCustomBigContentView(bigContentView);

        builderNotifaction.setSmallIcon(R.drawable.app_icon);
        // Picasso loads the drawable chosen by getIconWeather into weather_icon and re-posts
        // notification 101 with it once loaded; the same happens for the expanded layout on the
        // next line.
        Picasso.with(this).load(UtilBackground.getIconWeather(weatherDataObject.getWeatherIcon())).into(views, R.id.weather_icon, id, builderNotifaction.build());
        Picasso.with(this).load(UtilBackground.getIconWeather(weatherDataObject.getWeatherIcon())).into(bigContentView, R.id.weather_icon, id, builderNotifaction.build());

        stopForeground(false);
        // Posts the text right away; the icon appears when the Picasso loads finish and re-post.
        managerCompat.notify(id, builderNotifaction.build());
    }

    public interface INotificationWeatherService {
        void setBacground();
    }

    @Override
    public void onDestroy() {
        // Removing every pending callback ends the five-minute chain; otherwise the runnable keeps
        // firing and holding the service.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    public void setiNotificationWeatherService(INotificationWeatherService iNotificationWeatherService) {

        this.iNotificationWeatherService = iNotificationWeatherService;
    }
}
