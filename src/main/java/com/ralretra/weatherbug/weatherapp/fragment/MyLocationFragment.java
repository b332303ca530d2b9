/*
 * Shows the weather for one CityLocation: a header with current conditions, an hourly list with a
 * temperature line chart, a list for the first forecast date, and a row of forecast dates.
 * initViews binds and configures the views. Each onResume posts loadData, which starts three
 * separate UtilsWeather requests; their callbacks fill the header, the chart and the lists, and
 * the clock. The callbacks share weatherForecastObject and colorText, so adapters built later take
 * the header's text color. setLatLon must be called before the fragment resumes, or no load is
 * made.
 */
package com.ralretra.weatherbug.weatherapp.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Utils;
import com.squareup.picasso.Picasso;
import com.ralretra.weatherbug.weatherapp.R;
import com.ralretra.weatherbug.weatherapp.activity.WeatherForecastActivity;
import com.ralretra.weatherbug.weatherapp.activity.WeatherForecastDayActivity;
import com.ralretra.weatherbug.weatherapp.adapter.DateForecastAdapter;
import com.ralretra.weatherbug.weatherapp.adapter.ToDayWeatherAdapter;
import com.ralretra.weatherbug.weatherapp.adapter.WeatherAdapter2;
import com.ralretra.weatherbug.weatherapp.model.CityLocation;
import com.ralretra.weatherbug.weatherapp.model.EventData;
import com.ralretra.weatherbug.weatherapp.model.WeatherDataObject;
import com.ralretra.weatherbug.weatherapp.model.WeatherDateForecast;
import com.ralretra.weatherbug.weatherapp.model.WeatherForecastData;
import com.ralretra.weatherbug.weatherapp.model.WeatherForecastObject;
import com.ralretra.weatherbug.weatherapp.utils.Const;
import com.ralretra.weatherbug.weatherapp.utils.UtilBackground;
import com.ralretra.weatherbug.weatherapp.utils.UtilLocation;
import com.ralretra.weatherbug.weatherapp.utils.UtilShareFrefence;
import com.ralretra.weatherbug.weatherapp.utils.UtilsWeather;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Registered on the scroll view as touch and scroll listener. onTouch returns false, so the scroll
 * view still handles every touch itself.
 */
public class MyLocationFragment extends BaseFragment implements View.OnTouchListener, ViewTreeObserver.OnScrollChangedListener, View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    private String TAG = MyLocationFragment.class.getSimpleName();
    private RecyclerView recyclerView, recyclerViewToDay, recyclerViewDateForecast;
    private SwipeRefreshLayout mySwipeRefreshLayout;
    private WeatherAdapter2 weatherAdapter;
    private ToDayWeatherAdapter toDayWeatherAdapter;
    private DateForecastAdapter dateForecastAdapter;
    private HorizontalScrollView scrollView;
    private UtilsWeather utilsWeather;
    /**
     * Held by reference from setLatLon. While it is null, loadData does nothing and the spinner
     * stays on. The "MY_LOCATION" branch writes coordinates into this same object.
     */
    private CityLocation cityLocation;
    private ImageView background, weatherIcon;
    private TextView time, date, temperature, temperatureMaxMin, sky,
            wind, humidity, pressure, sunUp, sunDown, windSpeed, btnMore;
    /**
     * Null until the first 3-hour forecast response arrives. Each later response replaces it. It
     * is read by setLayoutToday, updateChartDate and both activity launches.
     */
    public WeatherForecastObject weatherForecastObject;
    private LineChart mChart;
    /**
     * Stored in onAttach and used by Picasso and by the chart's fill drawable. Both uses happen
     * only after the fragment is attached.
     */
    private Context context;
    /**
     * Kept for callers through setTitle and getTitle; nothing in this class reads it.
     */
    private String title;
    private UtilLocation utilLocation;
    /**
     * Zero means the header has not picked a color yet. Adapters are only recolored when this is
     * non-zero, so lists built before the first current-weather response keep their own default
     * color.
     */
    private int colorText = 0;

    private UtilShareFrefence utilShareFrefence;
    /**
     * Runs the delayed loads, so that a pause can cancel them.
     */
    private Handler handler = new Handler();

    /**
     * Stores the caller's object itself, not a copy, so coordinates written during a load are
     * visible to the caller.
     */
    public void setLatLon(CityLocation cityLocation) {
        this.cityLocation = cityLocation;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    @Override
    @SuppressLint("StaticFieldLeak")
    protected void initViews(View view) {

        // Supplies the unit preferences (Celsius, km/h, 24-hour) read in setDataForLayout.
        utilShareFrefence = UtilShareFrefence.getInstance(getContext());

        scrollView = view.findViewById(R.id.scroll_view);

        scrollView.setOnTouchListener(this);
        // The scroll listener is attached through the view tree observer and does nothing when a
        // scroll happens.
        scrollView.getViewTreeObserver().addOnScrollChangedListener(this);

        mySwipeRefreshLayout = view.findViewById(R.id.srlLayout);

        mySwipeRefreshLayout.setOnRefreshListener(this);
        // The spinner is on from the start. The first response from either the current-weather
        // request or the forecast request turns it off.
        mySwipeRefreshLayout.setRefreshing(true);

        recyclerView = view.findViewById(R.id.recycle_view);
        // A horizontal list of the 3-hour forecast entries, filled by updateChart.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        background = view.findViewById(R.id.background);
        date = view.findViewById(R.id.date);
        time = view.findViewById(R.id.hour);
        temperature = view.findViewById(R.id.temperature);
        temperatureMaxMin = view.findViewById(R.id.temperature_max_min);
        weatherIcon = view.findViewById(R.id.weather_icon);
        sky = view.findViewById(R.id.sky);
        wind = view.findViewById(R.id.wind);
        humidity = view.findViewById(R.id.humidity);
        pressure = view.findViewById(R.id.pressure);
        sunUp = view.findViewById(R.id.sun_up);
        sunDown = view.findViewById(R.id.sun_down);
        windSpeed = view.findViewById(R.id.wind_speed);
        btnMore = view.findViewById(R.id.btn_more);
        // The click goes to onClick, which opens the full forecast once data exists.
        btnMore.setOnClickListener(this);
        recyclerViewToDay = view.findViewById(R.id.recycle_view_today);
        recyclerViewToDay.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

        recyclerViewDateForecast = view.findViewById(R.id.recycle_view_forecast_date);
        // A horizontal list of forecast dates; tapping one opens that day.
        recyclerViewDateForecast.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));

        utilsWeather = UtilsWeather.getIntance(getContext());

        // The chart is styled once here, before any data. updateChart later only supplies or
        // replaces the values.
        creatLineChart(view);

        utilLocation = UtilLocation.getInstance(getContext());
    }

    @Override
    public void onResume() {
        super.onResume();
        // The load is posted rather than run directly, so onPause can cancel it. Each resume
        // fetches fresh data, including after returning from a forecast activity.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadData();
            }
        },100);

    }

    /**
     * A pending load or location retry is dropped while paused; onResume loads again.
     */
    @Override
    public void onPause() {
        super.onPause();
        handler.removeCallbacksAndMessages(null);
    }

    private void loadData() {
        // With no location set, nothing is requested and the spinner shown in initViews keeps
        // spinning.
        if (cityLocation != null) {

            // A "MY_LOCATION" entry whose latitude and longitude are both exactly zero is treated
            // as not yet located. The device position is copied in and the load retries every
            // second until the copied coordinates are no longer both zero. Each retry keeps the
            // refresh spinner on, and a new load replaces a pending retry.
            if (cityLocation.getId().equals(Const.MY_LOCATION) && cityLocation.getLat() == 0 && cityLocation.getLon() == 0) {
                mySwipeRefreshLayout.setRefreshing(true);
                // The device coordinates are doubles and are narrowed to float to fit
                // CityLocation.
                cityLocation.setLat((float) utilLocation.getLatitude());
                cityLocation.setLon((float) utilLocation.getLongtitude());
                // position not known yet: retry after the location has had time to arrive
                handler.removeCallbacksAndMessages(null);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadData();
                    }
                },1000);
            } else {
                // The three requests run independently, and their callbacks can arrive in any
                // order. Each callback checks isAdded first, so a response that arrives after the
                // fragment is detached does not touch views, call getString or start activities.
                utilsWeather.getJSONForHere(cityLocation, new UtilsWeather.IgetJSONForHere() {
                    @Override
                    public void onResponse(WeatherDataObject weatherDataObject) {
                        if (isAdded()) {
                            mySwipeRefreshLayout.setRefreshing(false);
                            setDataForLayout(weatherDataObject);
                        }
                    }
                });
                utilsWeather.getJsonWeatherIn3Hour(cityLocation, new UtilsWeather.IgetJsonWeatherIn3Hour() {
                    @Override
                    public void onResponse(WeatherForecastObject weatherObjects) {
                        if (isAdded()) {
                            mySwipeRefreshLayout.setRefreshing(false);
                            // The field is assigned before setLayoutToday and updateChartDate,
                            // because both read it rather than the callback argument.
                            weatherForecastObject = weatherObjects;
                            updateChart(weatherObjects.getWeatherForecastDatas());
                            setLayoutToday();
                            updateChartDate();

                        }
                    }
                });

                utilsWeather.getCurentTime(cityLocation, new UtilsWeather.IgetCurentTime() {
                    @Override
                    public void onResponse(String time) {
                        if (isAdded()) {
                            // The string is split on its first space, so the time request must
                            // return at least one space.
                            setCurrenTime(time);
                        }
                    }
                });
            }
        }
    }

    private void updateChartDate() {
        // A new adapter is built on each forecast response and replaces the previous one. The text
        // color is carried over only if the header has already chosen one.
        dateForecastAdapter = new DateForecastAdapter(weatherForecastObject.getWeatherDateForecasts());
        if (colorText != 0)
            dateForecastAdapter.setTextColor(colorText);
        dateForecastAdapter.setiDateForecastAdapter(new DateForecastAdapter.IDateForecastAdapter() {
            @Override
            public void dateClicked(List<WeatherDateForecast> weatherDateForecasts, int position) {
                Intent intent = new Intent(getContext(), WeatherForecastDayActivity.class);
                // The activity receives only the tapped index. The forecast itself travels as a
                // sticky EventBus event, which is why it can be posted after startActivity: a
                // subscriber that registers later still gets it.
                intent.putExtra(Const.POSITION, position);
                startActivity(intent);
                EventBus.getDefault().postSticky(new EventData<>(EventData.Type.WEATHER_FORECAST, weatherForecastObject));
            }
        });
        recyclerViewDateForecast.setAdapter(dateForecastAdapter);
    }

    private void setLayoutToday() {
        // The first date in the forecast is taken as today. This requires at least one date, since
        // get(0) on an empty list throws.
        String todayDate = weatherForecastObject.getDates().get(0);
        toDayWeatherAdapter = new ToDayWeatherAdapter(weatherForecastObject.getWeatherListDataForDate(todayDate));
        if (colorText != 0)
            toDayWeatherAdapter.setTextColor(colorText);
        recyclerViewToDay.setAdapter(toDayWeatherAdapter);
    }

    private void creatLineChart(View view) {
        mChart = view.findViewById(R.id.chart1);
        // The chart has no description. The settings below leave only the plotted line and the
        // left axis labels.
        mChart.getDescription().setEnabled(false);

        // the chart is display only: no touch, drag or zoom
        mChart.setDragEnabled(false);
        mChart.setScaleEnabled(false);
        mChart.setPinchZoom(false);
        mChart.setTouchEnabled(false);
        mChart.setDrawGridBackground(false);

        // This matches the disabled drag and touch, so no fling animation can move the chart.
        mChart.setDragDecelerationEnabled(false);

        mChart.getAxisLeft().setDrawGridLines(false);
        mChart.getXAxis().setDrawGridLines(false);
        XAxis xAxis = mChart.getXAxis();
        xAxis.setDrawGridLines(false);
        xAxis.setDrawLabels(false);
        // The x axis is disabled entirely, so the hourly list above provides the time labels
        // instead of the chart.
        mChart.getXAxis().setEnabled(false);
        mChart.getAxisLeft().setDrawAxisLine(false);

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * The entries are built on an AsyncTask worker thread. The RecyclerView adapter and the chart
     * update are posted to the main looper. Each entry's x is the list index and its y is the
     * Celsius temperature. The chart ignores the unit preference.
     */
    private void updateChart(final List<WeatherForecastData> weatherObjects) {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                final ArrayList<Entry> values = new ArrayList<Entry>();

                for (int i = 0; i < weatherObjects.size(); i++) {
                    // Each value is given a label made of the Celsius value and the Const.typeC
                    // suffix. For example, 21.5 becomes the number 21.5 joined to that suffix,
                    // whatever the user's unit preference.
                    float val = (float) weatherObjects.get(i).getMainTemp(true);
                    Entry entry = new Entry(i, val, val + Const.typeC);
                    values.add(entry);
                }

                // The adapter is created on the worker thread and stored in the field, so
                // setTextColor can reach it. It is only attached to the RecyclerView on the main
                // thread.
                weatherAdapter = new WeatherAdapter2(weatherObjects);

                if (colorText != 0)
                    weatherAdapter.setTextColor(colorText);

                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        recyclerView.setAdapter(weatherAdapter);
                    }
                });

                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // On the second and later loads, the existing dataset's values are swapped
                        // in place. The styling set on the first load is kept, and the data, the
                        // chart and the view are notified in that order.
                        if (mChart.getData() != null &&
                                mChart.getData().getDataSetCount() > 0) {
                            LineDataSet set1 = (LineDataSet) mChart.getData().getDataSetByIndex(0);
                            set1.setValues(values);
                            mChart.getData().notifyDataChanged();
                            mChart.notifyDataSetChanged();
                            mChart.invalidate();
                        } else {
                            // create a dataset and give it a type
                            LineDataSet set1;

                            // This is the first load: the dataset is created and styled once here.
                            set1 = new LineDataSet(values, "Temp");
                            set1.setDrawValues(false);
                            set1.setFillColor(Color.RED);
                            set1.setHighLightColor(Color.RED);
                            set1.setValueTextColor(Color.WHITE);

                            set1.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);

                            // This later call overrides the setDrawValues(false) above, so values
                            // are drawn on the points.
                            set1.setDrawValues(true);

                            set1.setDrawIcons(true);

                            // line color
                            set1.setColor(Color.GREEN);

                            set1.disableDashedLine();
                            set1.setCircleColor(Color.YELLOW);
                            set1.setLineWidth(2f);
                            set1.setCircleRadius(5f);
                            set1.setDrawCircleHole(true);
                            set1.setValueTextSize(9f);
                            set1.setDrawFilled(true);

                            // customize legend entry
                            set1.setFormLineWidth(1f);
                            // The legend form is dashed, 10 px drawn and 5 px skipped, with no
                            // phase offset.
                            set1.setFormLineDashEffect(new DashPathEffect(new float[]{10f, 5f}, 0f));
                            set1.setFormSize(15.f);

                            if (Utils.getSDKInt() >= 18) {
                                // fill drawable only supported on api level 18 and above
                                Drawable drawable = ContextCompat.getDrawable(context, R.drawable.fade_red);
                                set1.setFillDrawable(drawable);
                            }
                            else {
                                // Below API 18, a plain black fill replaces the red fill color set
                                // earlier.
                                set1.setFillColor(Color.BLACK);
                            }

                            ArrayList<ILineDataSet> dataSets = new ArrayList<>();
                            dataSets.add(set1);
                            LineData data = new LineData(dataSets);
                            mChart.setData(data);

                            // The legend is turned off in a further main-thread post, which runs
                            // after setData has returned.
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    Legend legend = mChart.getLegend();
                                    legend.setEnabled(false);
                                    mChart.invalidate();
                                }
                            });
                        }
                    }
                });

                return null;
            }
        }.execute();


    }

    private void setDataForLayout(WeatherDataObject weatherDataObject) {
        if (weatherDataObject != null) {
            // The icon is scaled to fit inside 200x200, while the background is center-cropped to
            // 500x500. Both images are chosen from the same weather icon code.
            Picasso.with(context)
                    .load(UtilBackground.getIconWeather(weatherDataObject.getWeatherIcon()))
                    .centerInside()
                    .resize(200, 200)
                    .into(weatherIcon);

            Picasso.with(context)
                    .load(UtilBackground.getImageBackground(weatherDataObject.getWeatherIcon()))
                    .centerCrop()
                    .resize(500, 500)
                    .into(background);


            // The text color is chosen before any text is set. It is also stored in colorText, so
            // list adapters created afterwards use it.
            setTextColor(weatherDataObject.getWeatherIcon());

            sky.setText(weatherDataObject.getWeatherMain());
            // An unset preference counts as true, so Celsius is the default.
            if (utilShareFrefence.getBoolen(Const.WEATHER_TEMPC, true)) {
                temperature.setText(weatherDataObject.getMainTemp(true) + Const.typeC);
            }else
                temperature.setText(weatherDataObject.getMainTemp(false) + Const.typeF);
            humidity.setText(getString(R.string.humidity)+": "+weatherDataObject.getMainHumidity()+"%");
            pressure.setText(getString(R.string.pressure)+": "+weatherDataObject.getMainPressure()+Const.hPa);
            wind.setText(getString(R.string.direction)+": "+weatherDataObject.getWindDeg(false));
            // Speeds are rounded to one decimal, for example 3.46 becomes 34.6, rounds to 35, and
            // shows as 3.5. An unset preference selects the Const.kmh branch.
            if (utilShareFrefence.getBoolen(Const.WEATHER_WIND_KM, true))
                windSpeed.setText("Speed: "+Math.round(weatherDataObject.getWindSpeed(false)*10)/10.0+Const.kmh);
            else
                windSpeed.setText("Speed: "+Math.round(weatherDataObject.getWindSpeed(true)*10)/10.0+Const.ms);

            // When the 24-hour preference is unset, it defaults to true for both sunrise and
            // sunset.
            sunUp.setText("Sunrise: "+weatherDataObject.getSunUpTime(utilShareFrefence.getBoolen(Const.WEATHER_TIME24, true)));
            sunDown.setText("Sun set: "+weatherDataObject.getSunDownTime(utilShareFrefence.getBoolen(Const.WEATHER_TIME24, true)));

        }
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_my_location;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return false;
    }

    @Override
    public void onScrollChanged() {

    }

    @Override
    public void onClick(View view) {
        // Only the "more" button is registered with this listener.
        switch (view.getId()) {
            case R.id.btn_more:
                showInfoWeatherForecast();
                break;
        }
    }

    private void showInfoWeatherForecast() {
        // Before the first forecast response arrives, the tap does nothing. Afterwards, the
        // forecast is handed to the activity as a sticky event.
        if (weatherForecastObject != null) {
            Intent intent = new Intent(getContext(), WeatherForecastActivity.class);
            startActivity(intent);
            EventBus.getDefault().postSticky(new EventData<>(EventData.Type.WEATHER_FORECAST, weatherForecastObject));
        }
    }

    @Override
    public void onRefresh() {
        // A pull-to-refresh runs the same load as onResume. Once a "MY_LOCATION" entry has
        // non-zero coordinates, those stored coordinates are reused and the device position is not
        // read again.
        loadData();
    }

    public void setCurrenTime(String currenTime) {
        // The date is the text before the first space, and the time is the rest including that
        // space. For example, "Mon 12:30" gives "Mon" and " 12:30". With no space, indexOf returns
        // -1 and substring(0, -1) throws.
        date.setText(currenTime.substring(0, currenTime.indexOf(" ")));
        time.setText(currenTime.substring(currenTime.indexOf(" ")));
    }

    public void setTextColor(String textColor) {
        // The weather icon code decides between the two whites. When UtilBackground.getColorText
        // returns true, colorWhite is used; otherwise colorWhite2 is used.
        int white = ContextCompat.getColor(getContext(), R.color.colorWhite);
        int white2 = ContextCompat.getColor(getContext(), R.color.colorWhite2);

        int color = white2;
        if (UtilBackground.getColorText(textColor)) {
            color = white;
        }
        // The color is stored before the views are painted, so adapters built by later responses
        // pick it up.
        colorText = color;
        date.setTextColor(color);
        time.setTextColor(color);
        temperature.setTextColor(color);
        sky.setTextColor(color);
        temperatureMaxMin.setTextColor(color);
        wind.setTextColor(color);
        humidity.setTextColor(color);
        pressure.setTextColor(color);
        sunUp.setTextColor(color);
        sunDown.setTextColor(color);
        windSpeed.setTextColor(color);
        btnMore.setTextColor(color);
        // Adapters that already exist are recolored here. Adapters that do not exist yet will read
        // colorText when they are created.
        if (toDayWeatherAdapter != null)
            toDayWeatherAdapter.setTextColor(color);

        if (weatherAdapter != null)
            weatherAdapter.setTextColor(color);

        if (dateForecastAdapter != null)
            dateForecastAdapter.setTextColor(color);

    }
}
