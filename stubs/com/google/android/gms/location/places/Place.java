/*
 * Stand-in for Google Places' Place (the Places UI library is not served by any registry here):
 * a place found by the PlaceAutocompleteFragment stand-in.
 */
package com.google.android.gms.location.places;

import com.google.android.gms.maps.model.LatLng;

import java.io.Serializable;

public class Place implements Serializable {
    private final String id;
    private final String name;
    private final String address;
    private final double latitude;
    private final double longitude;

    public Place(String id, String name, String address, double latitude, double longitude) {
        this.id = id;
        this.name = name;
        this.address = address;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public String getId() {
        return id;
    }

    public CharSequence getName() {
        return name;
    }

    public CharSequence getAddress() {
        return address;
    }

    public LatLng getLatLng() {
        return new LatLng(latitude, longitude);
    }
}
