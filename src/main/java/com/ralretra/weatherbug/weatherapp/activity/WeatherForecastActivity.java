package com.ralretra.weatherbug.weatherapp.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.ralretra.weatherbug.weatherapp.R;
import com.ralretra.weatherbug.weatherapp.adapter.ForecastAdapter;
import com.ralretra.weatherbug.weatherapp.model.EventData;
import com.ralretra.weatherbug.weatherapp.model.WeatherForecastObject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Every 3-hour entry of the forecast that MyLocationFragment posts as a sticky event.
 */
public class WeatherForecastActivity extends AppCompatActivity {
    private RecyclerView recyclerView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weather_forecast);
        recyclerView = findViewById(R.id.recycle_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Registered for the screen's life, so the sticky forecast is delivered once.
        EventBus.getDefault().register(this);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventData(EventData<WeatherForecastObject> eventData) {
        if (eventData.getType() == EventData.Type.WEATHER_FORECAST) {
            recyclerView.setAdapter(new ForecastAdapter(eventData.getData().getWeatherForecastDatas()));
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
