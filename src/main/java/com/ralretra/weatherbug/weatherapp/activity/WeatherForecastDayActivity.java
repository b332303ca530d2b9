package com.ralretra.weatherbug.weatherapp.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.ralretra.weatherbug.weatherapp.R;
import com.ralretra.weatherbug.weatherapp.adapter.DayForecastPagerAdapter;
import com.ralretra.weatherbug.weatherapp.fragment.ForecastDayFragment;
import com.ralretra.weatherbug.weatherapp.model.EventData;
import com.ralretra.weatherbug.weatherapp.model.WeatherDateForecast;
import com.ralretra.weatherbug.weatherapp.model.WeatherForecastObject;
import com.ralretra.weatherbug.weatherapp.utils.Const;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * One page per day of the posted forecast, opened at the day whose index is the "POSITION" extra.
 */
public class WeatherForecastDayActivity extends AppCompatActivity {
    private ViewPager viewPager;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weather_forecast_day);
        viewPager = findViewById(R.id.view_pager);
        EventBus.getDefault().register(this);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventData(EventData<WeatherForecastObject> eventData) {
        if (eventData.getType() == EventData.Type.WEATHER_FORECAST) {
            List<ForecastDayFragment> forecastDayFragments = new ArrayList<>();
            for (WeatherDateForecast weatherDateForecast : eventData.getData().getWeatherDateForecasts()) {
                ForecastDayFragment forecastDayFragment = new ForecastDayFragment();
                forecastDayFragment.setWeatherDateForecast(weatherDateForecast);
                forecastDayFragments.add(forecastDayFragment);
            }
            viewPager.setAdapter(new DayForecastPagerAdapter(getSupportFragmentManager(), forecastDayFragments));
            viewPager.setCurrentItem(getIntent().getIntExtra(Const.POSITION, 0));
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
