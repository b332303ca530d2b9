/*
 * Binds each WeatherForecastData entry to one item_forecast row showing icon, date, time,
 * temperature, humidity, pressure, wind, rain, sky description and cloud cover. Each text joins a
 * fixed label field, the model's value and, for some fields, a unit suffix such as Const.typeC,
 * Const.hPa, km/h or a percent sign. The list passed to the constructor is held by reference and
 * has no setter.
 */
package com.ralretra.weatherbug.weatherapp.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.ralretra.weatherbug.weatherapp.R;
import com.ralretra.weatherbug.weatherapp.model.WeatherForecastData;
import com.ralretra.weatherbug.weatherapp.utils.Const;
import com.ralretra.weatherbug.weatherapp.utils.UtilBackground;

import java.util.List;

public class ForecastAdapter extends RecyclerView.Adapter<ForecastAdapter.ItemViewHolder> {
    /**
     * Label prefixes joined in front of the values in bindData.
     */
    private String humidity = "Humidity: ";
    private String pressure = "Atmospheric pressure: ";
    private String Clouds = "Cloudiness: ";
    private String windspeed = "Wind speed: ";
    private String winddeg = "Wind direction : ";
    private String rain =  "Rain volume for last 3 hours";
    private String TAG = ForecastAdapter.class.getSimpleName();
    private List<WeatherForecastData> weatherForecastDatas;

    public ForecastAdapter(List<WeatherForecastData> weatherForecastData) {
        this.weatherForecastDatas = weatherForecastData;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each row is inflated without attaching it to the parent, because RecyclerView attaches
        // it itself.
        return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_forecast,parent,false));

    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
          holder.bindData(position);
    }

    @Override
    public int getItemCount() {
        return weatherForecastDatas.size();
    }
    public class ItemViewHolder  extends RecyclerView.ViewHolder{
        private ImageView weatherIcon;
        private TextView tvTime;
        private TextView tvDate;
        private TextView tvTemp;
        private TextView tvHumuti;
        private TextView wind;
        private TextView windDeg;
        private TextView tvRain;
        private TextView cloud;
        private SeekBar seekBar;
        private TextView mainSky;
        private TextView tvPressure;

        public ItemViewHolder(View itemView) {
            super(itemView);
            weatherIcon = itemView.findViewById(R.id.weather_icon);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvDate = itemView.findViewById(R.id.tv_date);
            tvTemp = itemView.findViewById(R.id.temp);
            tvHumuti = itemView.findViewById(R.id.tv_humity);
            wind = itemView.findViewById(R.id.wind);
            windDeg = itemView.findViewById(R.id.wind_deg);
            tvRain = itemView.findViewById(R.id.rain);
            cloud = itemView.findViewById(R.id.clouds);
            seekBar = itemView.findViewById(R.id.progress_bar);
            mainSky = itemView.findViewById(R.id.main_sky);
            tvPressure = itemView.findViewById(R.id.tv_pressure);
        }

        public void bindData(int position){
            final WeatherForecastData weatherForecastData = weatherForecastDatas.get(position);
            // The seek bar is disabled so it serves only as a gauge the user cannot drag. Its
            // progress is the humidity narrowed to int, which fits a SeekBar's default 0-100 range
            // when the value is a percentage.
            seekBar.setEnabled(false);
            // The icon key goes through UtilBackground.getIconWeather and is resized to 200x200
            // inside the view.
            Picasso.with(itemView.getContext()).load(UtilBackground.getIconWeather(weatherForecastData.getWeatherIcon())).resize(200,200).centerInside().into(weatherIcon);
            tvDate.setText(weatherForecastData.getDate());
            tvTime.setText(weatherForecastData.getTimeDt(false));
            tvTemp.setText(weatherForecastData.getMainTemp(true)+ Const.typeC);
            // Humidity is shown twice: as text with a percent sign and as the seek bar position
            // below.
            tvHumuti.setText(humidity + weatherForecastData.getMainHumidity()+"%");
            seekBar.setProgress((int) weatherForecastData.getMainHumidity());
            tvPressure.setText(pressure +weatherForecastData.getMainPressure()+Const.hPa);
            // Wind speed, direction and rain use the same label-plus-value pattern; only speed
            // gets a unit suffix here.
            wind.setText(windspeed + weatherForecastData.getWindSpeed(false)+ "km/h");
            windDeg.setText(winddeg + weatherForecastData.getWindDeg(false));
            tvRain.setText(rain+weatherForecastData.getRain3h());
            mainSky.setText(weatherForecastData.getWeatherDescription());
            cloud.setText(Clouds + weatherForecastData.getCloundAll()+"%");
        }
    }
}
