/*
 * Wraps a GPSTracker for the device's coordinates and address parts and uses Geocoder to turn a
 * place name into saved-city candidates or coordinates into an address line. getInstance keeps one
 * shared instance. Its constructor requests a location immediately and shows the settings alert
 * when tracking is disabled.
 */
package com.ralretra.weatherbug.weatherapp.utils;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;

import com.google.android.gms.location.LocationListener;
import com.ralretra.weatherbug.weatherapp.model.CityLocation;
import com.ralretra.weatherbug.weatherapp.service.GPSTracker;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class UtilLocation {
  private static UtilLocation utilLocation;
  private String TAG = UtilLocation.class.getSimpleName();

  private Context context;
  GPSTracker gpsTracker;

  /**
   * The first call's context is kept for the life of the process; later calls ignore their
   * argument.
   */
  public static UtilLocation getInstance(Context context) {
    if (utilLocation == null) {
      utilLocation = new UtilLocation(context);
    }
    return utilLocation;
  }

  /**
   * Requests a fix once so later getters usually have one; when tracking is off it shows the
   * settings alert instead.
   */
  public UtilLocation(Context context) {
    this.context = context;
    gpsTracker = new GPSTracker(context);
    gpsTracker.getLocation();
    if (gpsTracker.getIsGPSTrackingEnabled()) {
      String latitude = String.valueOf(gpsTracker.getLatitude());
      String longitude = String.valueOf(gpsTracker.getLongitude());
      String country = gpsTracker.getCountryName(context);
      String city = gpsTracker.getLocality(context);
      String postalCode = gpsTracker.getPostalCode(context);
      String addressLine = gpsTracker.getAddressLine(context);
    } else {
      gpsTracker.showSettingsAlert();
    }
  }

  private final LocationListener mLocationListener = new LocationListener() {

    @Override
    public void onLocationChanged(final Location location) {
    }
  };

  /**
   * Requests a new fix if the tracker has none. When tracking is disabled it shows the alert and
   * returns 0, a value that is also a valid latitude.
   */
  public double getLatitude() {
    if (!gpsTracker.isLocation()) {
      gpsTracker.getLocation();
    }
    if (gpsTracker.getIsGPSTrackingEnabled()) {
      return gpsTracker.getLatitude();
    } else {
      gpsTracker.showSettingsAlert();
    }
    return 0;
  }

  /**
   * Same flow as getLatitude for longitude, returning 0 when tracking is disabled.
   */
  public double getLongtitude() {
    if (!gpsTracker.isLocation()) {
      gpsTracker.getLocation();
    }
    if (gpsTracker.getIsGPSTrackingEnabled()) {
      return gpsTracker.getLongitude();
    } else {
      gpsTracker.showSettingsAlert();
    }
    return 0;
  }

  /**
   * Address getters delegate to GPSTracker with the stored context.
   */
  public String getCountry() {
    return gpsTracker.getCountryName(context);
  }

  public String getCity() {
    return gpsTracker.getLocality(context);
  }

  public String getPostalCode() {
    return gpsTracker.getPostalCode(context);
  }

  public String getAddressLine() {
    return gpsTracker.getAddressLine(context);
  }

  /**
   * Asks Geocoder for at most 10 matches in the default locale. Each match becomes a CityLocation
   * from its country code, first address line, country name and coordinates, so 3 matches give 3
   * entries. Any exception is printed and leaves the list empty or as far as it got.
   */
  public List<CityLocation> getCityLocation(String name) {
    List<CityLocation> cityLocationList = new ArrayList<>();
    List<Address> add = null;
    Geocoder geocoder = new Geocoder(context, Locale.getDefault());
    try {
      add = geocoder.getFromLocationName(name, 10);
      for (int i = 0; i < add.size(); i++) {
        Address address = add.get(i);
        CityLocation cityLocation = new CityLocation(address.getCountryCode(),
            address.getAddressLine(0), address.getCountryName(), address.getLatitude(),
            address.getLongitude());
        cityLocationList.add(cityLocation);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return cityLocationList;
  }

  /**
   * Reverse lookup with maxResults 1; it returns the first address line of that single result. It
   * returns "" when nothing is found or an exception is caught.
   */
  public String getLocationNameFromPosition(float lat, float lon) {
    Geocoder geocoder = new Geocoder(context);
    String locationName = "";
    List<Address> add = null;
    try {
      add = geocoder.getFromLocation(lat, lon, 1);
      if (add.size() == 1) {
        Address address = add.get(0);
        locationName = address.getAddressLine(0);
        return locationName;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return locationName;
  }


}
