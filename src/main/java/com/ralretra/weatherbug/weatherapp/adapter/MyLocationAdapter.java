/*
 * Lists saved CityLocation entries with name and country, and each row has a delete button. Both
 * the delete button and a tap on the row report to the IMyLocationAdapter listener.
 * AddLocationActivity answers a delete by handing a fresh list back through setCityLocations.
 */
package com.ralretra.weatherbug.weatherapp.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralretra.weatherbug.weatherapp.R;
import com.ralretra.weatherbug.weatherapp.model.CityLocation;

import java.util.List;

public class MyLocationAdapter extends RecyclerView.Adapter<MyLocationAdapter.ItemView> {
    private String TAG = MyLocationAdapter.class.getSimpleName();
    List<CityLocation> cityLocations;
    private IMyLocationAdapter iMyLocationAdapter;

    public MyLocationAdapter(List<CityLocation> cityLocations) {
        this.cityLocations = cityLocations;
    }
    /**
     * Swaps in the new list by reference and redraws every row, which also refreshes the positions
     * captured by the click listeners.
     */
    public void setCityLocations(List<CityLocation> cityLocations){
        this.cityLocations = null;
        this.cityLocations = cityLocations;
        notifyDataSetChanged();
    }
    @Override
    public ItemView onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemView(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_city_location,parent,false));
    }

    @Override
    public void onBindViewHolder(ItemView holder, int position) {
        holder.bindData(position);
    }

    @Override
    public int getItemCount() {
        return cityLocations.size();
    }
    public class ItemView extends RecyclerView.ViewHolder{
        private TextView tvCountry;
        private TextView tvName;
        private ImageView btnDelete;
        public ItemView(View itemView) {
            super(itemView);
            tvCountry = itemView.findViewById(R.id.country);
            tvName = itemView.findViewById(R.id.name);
            btnDelete = itemView.findViewById(R.id.btn_delete);
        }

        public void bindData(final int position) {
            final CityLocation cityLocation = cityLocations.get(position);
            tvName.setText(cityLocation.getName());
            tvCountry.setText(cityLocation.getCountry());
            btnDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The bound CityLocation object is passed, not its index, so the delete acts
                    // on the entry the row showed.
                    iMyLocationAdapter.deleteCityLocation(cityLocation);
                }
            });
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is captured at bind time and is refreshed each time
                    // setCityLocations redraws all rows.
                    iMyLocationAdapter.clickItemView(position);
                }
            });
        }
    }
    public  interface  IMyLocationAdapter {
        void deleteCityLocation(CityLocation cityLocation);
        void clickItemView(int position);
    }

    /**
     * Must be called before any row is tapped, because the click handlers call the listener
     * without a null check.
     */
    public void setiMyLocationAdapter(IMyLocationAdapter iMyLocationAdapter) {
        this.iMyLocationAdapter = iMyLocationAdapter;
    }
}
