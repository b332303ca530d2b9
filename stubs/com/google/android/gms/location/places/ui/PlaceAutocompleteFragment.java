/*
 * Stand-in for Google Places' PlaceAutocompleteFragment (the Places UI library is not served by
 * any registry here, and needs Play services): a text field and a search button. The typed name is
 * looked up in a small gazetteer of cities shipped here; the first city whose name starts with it
 * goes to the listener as a Place, and no match is reported through onError.
 */
package com.google.android.gms.location.places.ui;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.places.Place;

import java.util.Locale;

public class PlaceAutocompleteFragment extends Fragment {
    /** name, country, latitude, longitude */
    private static final String[][] GAZETTEER = {
            {"Hanoi", "Vietnam", "21.0285", "105.8542"},
            {"Ho Chi Minh City", "Vietnam", "10.8231", "106.6297"},
            {"Da Nang", "Vietnam", "16.0544", "108.2022"},
            {"London", "United Kingdom", "51.5074", "-0.1278"},
            {"Paris", "France", "48.8566", "2.3522"},
            {"Berlin", "Germany", "52.5200", "13.4050"},
            {"Moscow", "Russia", "55.7558", "37.6173"},
            {"Cairo", "Egypt", "30.0444", "31.2357"},
            {"Tokyo", "Japan", "35.6762", "139.6503"},
            {"Sydney", "Australia", "-33.8688", "151.2093"},
            {"New York", "United States", "40.7128", "-74.0060"},
            {"Rio de Janeiro", "Brazil", "-22.9068", "-43.1729"},
    };

    private PlaceSelectionListener listener;
    private EditText input;

    public void setOnPlaceSelectedListener(PlaceSelectionListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(getActivity());
        input = new EditText(getActivity());
        input.setHint("Search");
        input.setSingleLine();
        layout.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button search = new Button(getActivity());
        search.setText("Search");
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                search(input.getText().toString());
            }
        });
        layout.addView(search);
        return layout;
    }

    private void search(String query) {
        String name = query.trim().toLowerCase(Locale.ROOT);
        for (String[] city : GAZETTEER) {
            if (!name.isEmpty() && city[0].toLowerCase(Locale.ROOT).startsWith(name)) {
                listener.onPlaceSelected(new Place(city[0].toLowerCase(Locale.ROOT).replace(' ', '-'), city[0], city[1],
                        Double.parseDouble(city[2]), Double.parseDouble(city[3])));
                return;
            }
        }
        listener.onError(new Status(CommonStatusCodes.ERROR, "No place found for \"" + query + "\""));
    }
}
