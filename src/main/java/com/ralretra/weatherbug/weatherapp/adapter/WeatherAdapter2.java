/*
 * Shows one compact row per forecast entry, holding the entry's time as text and its weather icon.
 * Picasso loads the icon into a box of up to 200×200 pixels. The holder reads its entry from the
 * adapter's list by position at bind time. setTextColor stores a color that later binds apply to
 * the time text.
 */
package com.ralretra.weatherbug.weatherapp.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.ralretra.weatherbug.weatherapp.R;
import com.ralretra.weatherbug.weatherapp.model.WeatherForecastData;
import com.ralretra.weatherbug.weatherapp.utils.UtilBackground;

import java.util.List;

public class WeatherAdapter2 extends RecyclerView.Adapter<WeatherAdapter2.ItemView>{
    private String TAG= WeatherAdapter2.class.getSimpleName();
    /**
     * Zero means unset, and only a nonzero value is applied in bindData.
     */
    private int color=0;
    /**
     * Kept by reference and must not be null, because getItemCount calls size on it.
     */
    List<WeatherForecastData> weatherObjects;
    public WeatherAdapter2(List<WeatherForecastData> weatherObjects){
        this.weatherObjects=weatherObjects;
    }
    @Override
    public ItemView onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemView(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wt,parent,false));
    }

    @Override
    public void onBindViewHolder(ItemView holder, int position) {
        holder.bindData(position);
    }

    @Override
    public int getItemCount() {
        return weatherObjects.size();
    }
    public void setTextColor(int color){
        this.color=color;
        // Rebinds all rows so the new color also reaches rows already on screen.
        notifyDataSetChanged();
    }


    public class ItemView extends RecyclerView.ViewHolder {
        private TextView textView;
        private ImageView icon;
        public ItemView(View itemView) {
            super(itemView);
            textView=itemView.findViewById(R.id.text_view);
            icon=itemView.findViewById(R.id.icon_wt);

        }

        public void bindData(int position) {
            WeatherForecastData weatherObject=weatherObjects.get(position);
            textView.setText(weatherObject.getTimeDt(false));
            if (color!=0){
                textView.setTextColor(color);
            }
            Picasso.with(itemView.getContext())
                    .load(UtilBackground.getIconWeather(weatherObject.getWeatherIcon()))
                    .resize(200,200)
                    .centerInside()
                    .into(icon);

        }
    }
}
