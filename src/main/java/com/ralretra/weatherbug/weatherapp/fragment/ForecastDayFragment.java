package com.ralretra.weatherbug.weatherapp.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ralretra.weatherbug.weatherapp.R;
import com.ralretra.weatherbug.weatherapp.adapter.ToDayWeatherAdapter;
import com.ralretra.weatherbug.weatherapp.model.WeatherDateForecast;

/**
 * One day of the forecast: that day's 3-hour entries. The day is set before the page is shown.
 */
public class ForecastDayFragment extends BaseFragment {
    private WeatherDateForecast weatherDateForecast;

    public void setWeatherDateForecast(WeatherDateForecast weatherDateForecast) {
        this.weatherDateForecast = weatherDateForecast;
    }

    /**
     * Weekday and date: five days from now the first weekday comes again.
     */
    public String getTitle() {
        return weatherDateForecast.getDay() + " " + weatherDateForecast.getDate();
    }

    @Override
    protected void initViews(View view) {
        RecyclerView recyclerView = view.findViewById(R.id.recycle_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(new ToDayWeatherAdapter(weatherDateForecast.getWeatherForecastDataList()));
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_forecast_day;
    }
}
