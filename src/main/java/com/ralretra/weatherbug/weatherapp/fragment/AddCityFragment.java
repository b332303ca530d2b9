/*
 * Lists the user's saved cities and opens AddLocationActivity so more can be added. The city list
 * is read from UtilMyData storage and handed to MyLocationAdapter. After each change (a delete, a
 * picked place, or a return to this screen) the fragment reloads the whole list instead of editing
 * it in place. Deleting a city also calls updateData on the IControlMain set through
 * setiControlMain, so that must be set before any delete. A Places autocomplete path can also add
 * a city, skipping places whose id is already saved.
 */
package com.ralretra.weatherbug.weatherapp.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlaceAutocomplete;
import com.google.android.gms.location.places.ui.PlaceAutocompleteFragment;
import com.ralretra.weatherbug.weatherapp.R;
import com.ralretra.weatherbug.weatherapp.activity.AddLocationActivity;
import com.ralretra.weatherbug.weatherapp.adapter.MyLocationAdapter;
import com.ralretra.weatherbug.weatherapp.interf.IControlMain;
import com.ralretra.weatherbug.weatherapp.model.CityLocation;
import com.ralretra.weatherbug.weatherapp.utils.UtilMyData;

import java.util.ArrayList;
import java.util.List;

public class AddCityFragment extends BaseFragment implements View.OnClickListener {
    private TextView textView;
    private RecyclerView recyclerView;
    private String TAG = AddCityFragment.class.getSimpleName();
    /**
     * Set from outside through setiControlMain; every delete calls it, so it must be set before
     * the user can delete a city.
     */
    private IControlMain iControlMain;
    private UtilMyData utilMyData;
    /**
     * Starts empty and is replaced by a fresh list from storage after each change.
     */
    private List<CityLocation> cityLocations = new ArrayList<>();
    private MyLocationAdapter myLocationAdapter;
    private PlaceAutocompleteFragment autocompleteFragment;
    /**
     * Marks the autocomplete result in onActivityResult; results with any other request code are
     * ignored there.
     */
    private int PLACE_AUTOCOMPLETE_REQUEST_CODE = 236 ;

    @Override
    protected void initViews(View view) {
        recyclerView = view.findViewById(R.id.recycle_view);
        myLocationAdapter = new MyLocationAdapter(cityLocations);
        // The listener uses utilMyData, which is only assigned further down; this works because a
        // delete can only happen after initViews has finished.
        myLocationAdapter.setiMyLocationAdapter(new MyLocationAdapter.IMyLocationAdapter() {
            @Override

            public void deleteCityLocation(CityLocation cityLocation) {
                utilMyData.removeCityLocation(cityLocation);
                // Reloads from storage so the shown list matches what was actually kept after the
                // removal.
                cityLocations = utilMyData.getCityLocationList();
                myLocationAdapter.setCityLocations(cityLocations);
                iControlMain.updateData();
            }

            @Override
            public void clickItemView(int position) {

            }
        });
        textView = view.findViewById(R.id.btn_search);
        textView.setOnClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(myLocationAdapter);
        // Must be assigned before the first load below and before onStart reloads the list.
        utilMyData = UtilMyData.getIntanse(getContext());
        cityLocations = utilMyData.getCityLocationList();
        myLocationAdapter.setCityLocations(cityLocations);
    }

    /**
     * Cities added or deleted in AddLocationActivity show here when the main screen is back.
     */
    @Override
    public void onStart() {
        super.onStart();
        // Relies on initViews having already assigned utilMyData.
        cityLocations = utilMyData.getCityLocationList();
        myLocationAdapter.setCityLocations(cityLocations);
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_add_city;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_search:
                Intent intent=new Intent(getContext(),AddLocationActivity.class);
                startActivity(intent);
                break;
        }
    }

    private void startSearch() {
        try {
            // 2: overlay autocomplete mode
            Intent intent = new PlaceAutocomplete.IntentBuilder(2).build(getActivity());
            // The chosen place comes back to onActivityResult under this request code.
            startActivityForResult(intent, PLACE_AUTOCOMPLETE_REQUEST_CODE);
        } catch (GooglePlayServicesRepairableException | GooglePlayServicesNotAvailableException e) {
        }
    }

    /**
     * A linear scan that compares ids, stops at the first match and returns false for an empty
     * list. For example, a place whose id is already in the saved list gives true, and the place
     * is not stored again.
     */
    private boolean checkExits(CityLocation cityLocation, List<CityLocation> cityLocations) {
        boolean result = false;
        for (CityLocation c : cityLocations) {
            if (c.getId().equals(cityLocation.getId())) {
                result = true;
                break;
            }
        }
        return result;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == PLACE_AUTOCOMPLETE_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                Place place = PlaceAutocomplete.getPlace(getContext(), data);
                // Copies the place's id, name, address and coordinates; the id is the key that
                // checkExits uses to find duplicates.
                CityLocation cityLocation = new CityLocation(place.getId(), place.getName().toString(), place.getAddress().toString(), place.getLatLng().latitude, place.getLatLng().longitude);
                // Compares against the in-memory list, which mirrors storage because it is
                // reloaded after every change.
                if (checkExits(cityLocation, cityLocations)) {
                    Toast.makeText(getContext(), "exits", Toast.LENGTH_SHORT).show();
                } else {
                    // Saves first and then reloads the list from storage, so the adapter shows the
                    // stored list, not a locally edited copy.
                    utilMyData.putCityLocation(cityLocation);
                    cityLocations = utilMyData.getCityLocationList();
                    myLocationAdapter.setCityLocations(cityLocations);
                }

            } else if (resultCode == 2) {
                PlaceAutocomplete.getStatus(getContext(), data);
            }
        }
    }

    public void setiControlMain(IControlMain iControlMain) {
        this.iControlMain = iControlMain;
    }
}
