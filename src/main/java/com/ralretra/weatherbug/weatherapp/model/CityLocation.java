package com.ralretra.weatherbug.weatherapp.model;

import io.realm.RealmObject;

/**
 * A saved place (or the device's own position, under the id "MY_LOCATION"), stored with Realm and
 * looked up by its id.
 */
public class CityLocation extends RealmObject {
    private String id;
    private String name;
    private String country;
    private float lat;
    private float lon;

    public CityLocation() {
    }

    public CityLocation(String id, String name, String country, double lat, double lon) {
        this.id = id;
        this.name = name;
        this.country = country;
        this.lat = (float) lat;
        this.lon = (float) lon;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCountry() {
        return country;
    }

    public float getLat() {
        return lat;
    }

    public void setLat(float lat) {
        this.lat = lat;
    }

    public float getLon() {
        return lon;
    }

    public void setLon(float lon) {
        this.lon = lon;
    }
}
