/*
 * Shows a list of forecast entries as RecyclerView rows. Each row fills an icon, date, time,
 * temperature, humidity, pressure, wind, rain, sky description and cloudiness from one
 * WeatherForecastData. onBindViewHolder passes the position to the holder, which reads the entry
 * from the shared list and joins each value with a fixed label prefix and a unit suffix.
 * Temperature and wind units are chosen from the stored preferences on every bind, so a changed
 * preference shows when a row is next bound. setTextColor stores a color that every later bind
 * applies, and it asks all rows to rebind.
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
import com.ralretra.weatherbug.weatherapp.utils.UtilShareFrefence;

import java.util.List;

public class ToDayWeatherAdapter extends RecyclerView.Adapter<ToDayWeatherAdapter.ItemViewHolder>{
    private String humidity ="Humidity: ";
    private String pressure ="Atmospheric pressure: ";
    private String Clouds ="Cloudiness: ";
    private String windspeed ="Wind speed: ";
    private String winddeg ="Wind direction : ";
    private String rain ="Rain/3 hours: ";
    private String TAG= ToDayWeatherAdapter.class.getSimpleName();
    /**
     * Zero means no color has been chosen, and in that case bindData leaves the text colors
     * untouched.
     */
    private int color=0;
    /**
     * The adapter keeps this reference without copying the list, so later changes by the caller
     * show once the adapter is notified. It must not be null, because getItemCount reads its size.
     */
    private List<WeatherForecastData> weatherForecastDataList;
    public ToDayWeatherAdapter(List<WeatherForecastData> weatherForecastData){
        this.weatherForecastDataList=weatherForecastData;
    }
    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is still
        // passed so the row's layout params are resolved against it.
        return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_forecast,parent,false));
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        holder.bindData(position);
    }

    @Override
    public int getItemCount() {
        return weatherForecastDataList.size();
    }

    public void setTextColor(int color){
        this.color=color;
        // Rebinds every row, since the color is only applied inside bindData.
        notifyDataSetChanged();
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        private ImageView weatherIcon;
        private TextView tvTime;
        private TextView tvDate;
        private TextView wind;
        private TextView tvTemp;
        private TextView tvHumuti;
        private SeekBar seekBar;
        private TextView tvRain;
        private TextView tvPressure;
        private TextView mainSky;
        private TextView cloud;
        private TextView windDeg;
        private UtilShareFrefence utilShareFrefence;
        public ItemViewHolder(View itemView) {
            super(itemView);
            weatherIcon=itemView.findViewById(R.id.weather_icon);
            tvTime=itemView.findViewById(R.id.tv_time);
            tvDate=itemView.findViewById(R.id.tv_date);
            tvTemp=itemView.findViewById(R.id.temp);
            tvHumuti=itemView.findViewById(R.id.tv_humity);
            wind=itemView.findViewById(R.id.wind);
            windDeg=itemView.findViewById(R.id.wind_deg);
            tvRain=itemView.findViewById(R.id.rain);
            cloud=itemView.findViewById(R.id.clouds);
            seekBar=itemView.findViewById(R.id.progress_bar);
            mainSky=itemView.findViewById(R.id.main_sky);
            tvPressure=itemView.findViewById(R.id.tv_pressure);
            utilShareFrefence=UtilShareFrefence.getInstance(itemView.getContext());
        }

        public void bindData(int position) {
            final WeatherForecastData weatherForecastData=weatherForecastDataList.get(position);
            // Disabled so the bar acts as a read-only humidity gauge that the user cannot drag.
            seekBar.setEnabled(false);
            // Picasso scales the icon to fit inside 200×200 pixels, keeps its aspect ratio and
            // places it in the ImageView.
            Picasso.with(itemView.getContext())
                    .load(UtilBackground.getIconWeather(weatherForecastData.getWeatherIcon()))
                    .resize(200,200)
                    .centerInside()
                    .into(weatherIcon);
            tvDate.setText(weatherForecastData.getDate());
            tvTime.setText(weatherForecastData.getTimeDt(false));
            // The preference defaults to true, so Celsius is shown when nothing is stored; false
            // selects the Fahrenheit suffix.
            if (utilShareFrefence.getBoolen(Const.WEATHER_TEMPC, true)){
                tvTemp.setText(weatherForecastData.getMainTemp(true)+ Const.typeC);

            }else {
                tvTemp.setText(weatherForecastData.getMainTemp(false)+ Const.typeF);
            }
            tvHumuti.setText(humidity+weatherForecastData.getMainHumidity()+"%");
            seekBar.setProgress((int) weatherForecastData.getMainHumidity());
            tvPressure.setText(pressure+""+weatherForecastData.getMainPressure()+Const.hPa);
            // Also defaults to true, which gives the km/h suffix; a stored false gives the m/s
            // suffix.
            if (utilShareFrefence.getBoolen(Const.WEATHER_WIND_KM, true)){
                wind.setText(windspeed+weatherForecastData.getWindSpeed(false)+Const.kmh);
            }else {
                wind.setText(windspeed+weatherForecastData.getWindSpeed(true)+Const.ms);
            }
            windDeg.setText(winddeg+weatherForecastData.getWindDeg(false));
            tvRain.setText(rain+weatherForecastData.getRain3h());
            mainSky.setText(weatherForecastData.getWeatherDescription());
            cloud.setText(Clouds+weatherForecastData.getCloundAll()+"%");

            // Runs only for a nonzero color, so with no color set each view keeps whatever color
            // it already has.
            if (color!=0){
                tvPressure.setTextColor(color);
                cloud.setTextColor(color);
                mainSky.setTextColor(color);
                tvRain.setTextColor(color);
                windDeg.setTextColor(color);
                wind.setTextColor(color);
                tvPressure.setTextColor(color);
                tvHumuti.setTextColor(color);
                tvTemp.setTextColor(color);
                tvTime.setTextColor(color);
                tvDate.setTextColor(color);
            }


        }
    }

}
