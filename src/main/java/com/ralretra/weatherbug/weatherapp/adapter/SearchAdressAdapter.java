/*
 * Shows the names of CityLocation results in a list, reusing the item_city_location row but
 * binding only its name view. Unlike MyLocationAdapter, it owns its list: setCityLocations copies
 * the given entries in and clearList empties it, and each is followed by a full redraw.
 */
package com.ralretra.weatherbug.weatherapp.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralretra.weatherbug.weatherapp.R;
import com.ralretra.weatherbug.weatherapp.model.CityLocation;

import java.util.ArrayList;
import java.util.List;

public class SearchAdressAdapter extends RecyclerView.Adapter<SearchAdressAdapter.ItemView> {
    private List<CityLocation> cityLocations = new ArrayList<>();

    public void clearList(){
        cityLocations.clear();
        notifyDataSetChanged();
    }

    /**
     * Clearing and then adding copies the entries, so later changes to the caller's list do not
     * alter the rows.
     */
    public void setCityLocations(List<CityLocation> cityLocations) {
        this.cityLocations.clear();
        this.cityLocations.addAll(cityLocations);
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
        private TextView textView;
        public ItemView(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.name);
        }
        /**
         * Only the name is shown; the entry's other fields are not used here.
         */
        public void bindData(int position){
            textView.setText(cityLocations.get(position).getName());
        }
    }
}
