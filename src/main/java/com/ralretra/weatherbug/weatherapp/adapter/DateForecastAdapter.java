/*
 * Draws one column per WeatherDateForecast, with day label, weather icon, max and min
 * temperatures, and a bar whose height grows with the entry's getTempHeight value. The constructor
 * scans the list once for the largest getTempHeight and derives a per-unit pixel height. Every
 * bind then uses that height, so all columns share one height and their bars line up. Tapping a
 * day label passes the whole list and its index to the IDateForecastAdapter listener, and
 * setTextColor recolors the text by rebinding all rows.
 */
package com.ralretra.weatherbug.weatherapp.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.ralretra.weatherbug.weatherapp.R;
import com.ralretra.weatherbug.weatherapp.model.WeatherDateForecast;
import com.ralretra.weatherbug.weatherapp.utils.UtilBackground;

import java.util.List;

public class DateForecastAdapter extends RecyclerView.Adapter<DateForecastAdapter.ItemView> {
    private String TAG = DateForecastAdapter.class.getSimpleName();
    private List<WeatherDateForecast> weatherDateForecasts;
    private IDateForecastAdapter iDateForecastAdapter;
    /**
     * Zero means no color was set, and the text keeps the layout's colors.
     */
    private int color = 0;

    /**
     * Both values are computed once in the constructor and do not follow later changes to the
     * list.
     */
    private int max;

    private int itemHeight;

    private static int MAXHEIGHT = 600;

    /**
     * max starts at 0 and ends as the largest tempHeight. itemHeight is MAXHEIGHT split into max
     * equal units by integer division; for example max 7 gives 600/7 = 85. A max of 0, when no
     * day has a spread, counts as one unit, so the bars fill the item.
     */
    public DateForecastAdapter(List<WeatherDateForecast> weatherDateForecasts) {
        this.weatherDateForecasts = weatherDateForecasts;
        for (int i = 0; i <weatherDateForecasts.size() ; i++) {
            int height = weatherDateForecasts.get(i).getTempHeight();
            if(max < height){
                max = height;
            }
        }
        itemHeight = MAXHEIGHT/Math.max(max, 1);
    }

    @Override
    public ItemView onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemView(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_date_forecast,parent,false));
    }

    @Override
    public void onBindViewHolder(ItemView holder, int position) {
        holder.bindDate(position);
    }

    @Override
    public int getItemCount() {
        return weatherDateForecasts.size();
    }

    public void setTextColor(int color){
        this.color = color;
        notifyDataSetChanged();
    }

    public void setiDateForecastAdapter(IDateForecastAdapter iDateForecastAdapter) {
        this.iDateForecastAdapter = iDateForecastAdapter;
    }
    public class ItemView extends RecyclerView.ViewHolder {
        private TextView btnDate;
        private ImageView weatherIcon;
        private TextView tempMax;
        private TextView tempMin;
        private View view;
        private LinearLayout layout;

        public ItemView(View itemView) {
            super(itemView);
            btnDate = itemView.findViewById(R.id.date);
            weatherIcon = itemView.findViewById(R.id.weather_icon);
            tempMax = itemView.findViewById(R.id.temp_max);
            tempMin = itemView.findViewById(R.id.temMin);
            view = itemView.findViewById(R.id.view);
            layout = itemView.findViewById(R.id.layout);
        }

        public void bindDate(final int position){
            final WeatherDateForecast weatherDateForecast = weatherDateForecasts.get(position);

            // Every column gets max + 1 units; for example, max 7 with itemHeight 85 gives 680
            // pixels, so the tallest bar exactly fills it.
            layout.getLayoutParams().height = itemHeight*(max + 1);
            // The extra unit keeps a zero-height day visible: tempHeight 3 gives 4 * 85 = 340
            // pixels, and a day at max gets 680.
            view.getLayoutParams().height = (1 + weatherDateForecast.getTempHeight())*itemHeight;

            Picasso.with(itemView.getContext()).load(UtilBackground.getIconWeather(weatherDateForecast.getPathIcon())).centerInside().resize(200,200).into(weatherIcon);
            // Concatenating with "" hands setText text; an int argument would instead be read as a
            // string resource id.
            tempMin.setText(""+weatherDateForecast.getTemMin());
            tempMax.setText(""+weatherDateForecast.getTemMax());
            btnDate.setText(""+weatherDateForecast.getDay());
            btnDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener must be set with setiDateForecastAdapter before any date is
                    // tapped.
                    iDateForecastAdapter.dateClicked(weatherDateForecasts,position);
                }
            });
            // setTextColor calls notifyDataSetChanged, so this check runs again for each shown row
            // once a color is set.
            if(color != 0){
               tempMax.setTextColor(color);
               tempMin.setTextColor(color);
               btnDate.setTextColor(color);
            }
        }
    }

    public interface IDateForecastAdapter{
        void dateClicked(List<WeatherDateForecast> weatherDateForecasts,int index);
    }
}
