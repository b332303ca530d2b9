/*
 * Manages the saved city list: it shows the stored CityLocation entries, adds a place picked in
 * the Places autocomplete fragment, deletes rows on request, and returns a tapped row's position
 * to the calling activity. UtilMyData is the store. After every add or delete the activity rereads
 * the whole list from it and hands that new list to MyLocationAdapter, so the screen and
 * cityLocations match the store after each change. The adapter is built on an empty list and wired
 * before the stored list is loaded.
 */
package com.ralretra.weatherbug.weatherapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlaceAutocompleteFragment;
import com.google.android.gms.location.places.ui.PlaceSelectionListener;
import com.squareup.picasso.Picasso;
import com.ralretra.weatherbug.weatherapp.R;
import com.ralretra.weatherbug.weatherapp.adapter.MyLocationAdapter;
import com.ralretra.weatherbug.weatherapp.model.CityLocation;
import com.ralretra.weatherbug.weatherapp.utils.Const;
import com.ralretra.weatherbug.weatherapp.utils.UtilBackground;
import com.ralretra.weatherbug.weatherapp.utils.UtilMyData;
import com.ralretra.weatherbug.weatherapp.utils.UtilShareFrefence;

import java.util.ArrayList;
import java.util.List;

public class AddLocationActivity extends AppCompatActivity {
    private Toolbar toolBar;
    private String TAG = AddLocationActivity.class.getSimpleName();
    private MyLocationAdapter myLocationAdapter;
    private RecyclerView recyclerView;
    private UtilMyData utilMyData;
    /**
     * Starts empty so the adapter can be built before the store is read. It is later replaced by
     * the list the store returns and is never edited in place.
     */
    private List<CityLocation> cityLocations = new ArrayList<>();
    private ImageView background;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_location);
        toolBar = findViewById(R.id.toolbar);
        setSupportActionBar(toolBar);
        toolBar.setTitle(R.string.add_location);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        utilMyData = UtilMyData.getIntanse(this);
        recyclerView = findViewById(R.id.recycle_view);
        background = findViewById(R.id.background);

        final UtilShareFrefence utilShareFrefence = UtilShareFrefence.getInstance(this);
        // Only a non-empty saved icon key loads a background image, resized to 300x300 and
        // center-cropped; otherwise the layout's own background stays.
        String bg = utilShareFrefence.getString(Const.ICON,"");
        if(!bg.equals("")){
            Picasso.with(this).load(UtilBackground.getImageBackground(bg)).resize(300,300).centerCrop().into(background);
        }
        myLocationAdapter = new MyLocationAdapter(cityLocations);
        myLocationAdapter.setiMyLocationAdapter(new MyLocationAdapter.IMyLocationAdapter() {
            @Override
            public void deleteCityLocation(CityLocation cityLocation) {
                // The store is changed first and then reread, so the removed row disappears only
                // because the fresh list no longer holds it.
                utilMyData.removeCityLocation(cityLocation);
                cityLocations = utilMyData.getCityLocationList();
                myLocationAdapter.setCityLocations(cityLocations);
            }

            @Override
            public void clickItemView(int position) {
                // The position is the row's index in the list from getCityLocationList, returned
                // under Const.POSITION with RESULT_OK before the screen closes.
                Intent intent = new Intent();
                intent.putExtra(Const.POSITION, position);
                setResult(RESULT_OK,intent);
                finish();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        recyclerView.setAdapter(myLocationAdapter);
        cityLocations = utilMyData.getCityLocationList();
        myLocationAdapter.setCityLocations(cityLocations);
        PlaceAutocompleteFragment autocompleteFragment = (PlaceAutocompleteFragment) getFragmentManager().findFragmentById(R.id.place_autocomplete_fragment);
        autocompleteFragment.setOnPlaceSelectedListener(new PlaceSelectionListener() {
            @Override
            public void onPlaceSelected(Place place) {
                CityLocation cityLocation = new CityLocation(place.getId(),place.getName().toString(),place.getAddress().toString(),
                        place.getLatLng().latitude,place.getLatLng().longitude);
                // Duplicates are judged only by place id against the list in memory; a match shows
                // a short toast and leaves the store unchanged.
                if(checkExits(cityLocation,cityLocations)){
                    Toast.makeText(AddLocationActivity.this, "Exits", Toast.LENGTH_SHORT).show();
                }else{
                    utilMyData.putCityLocation(cityLocation);
                    cityLocations = utilMyData.getCityLocationList();
                    myLocationAdapter.setCityLocations(cityLocations);
                }
            }
            @Override
            public void onError(Status status) {
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow is routed to back handling, so leaving this way sets no result.
        if(item.getItemId() == android.R.id.home){
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Linear scan that stops at the first entry with an equal id; an empty list yields false.
     */
    private boolean checkExits(CityLocation cityLocation,List<CityLocation> cityLocations){
        boolean result = false;
        for(CityLocation cityLocation1 : cityLocations){
            if(cityLocation1.getId().equals(cityLocation.getId())){
                result = true;
                break;
            }
        }
        return result;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
