/*
 * Singleton access to one Realm holding saved cities (CityLocation, matched by id) and cached
 * weather (RealmWeatherObject, matched by idLocation). Each method refreshes the Realm to see
 * commits from other threads, then does its work inside a transaction that it commits before
 * returning.
 */
package com.ralretra.weatherbug.weatherapp.utils;

import android.content.Context;

import com.ralretra.weatherbug.weatherapp.model.CityLocation;
import com.ralretra.weatherbug.weatherapp.model.RealmWeatherObject;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.List;

public class UtilMyData {
  private String TAG = UtilMyData.class.getSimpleName();
  private static UtilMyData utilMyData;
  private Realm realm;
  private Context context;

  public UtilMyData(Context context) {
    this.context = context;
    // Opens the Realm once; a Realm instance may only be used on the thread that opened it, so
    // every method must run there.
    realm = Realm.getInstance(context);
  }

  public static UtilMyData getIntanse(Context context) {
    if (utilMyData == null) {
      utilMyData = new UtilMyData(context);
    }
    return utilMyData;
  }

  // save Object location
  public void putCityLocation(CityLocation cityLocation) {
    realm.refresh();
    realm.beginTransaction();
    // copyToRealm stores a managed copy; the argument itself stays unmanaged.
    realm.copyToRealm(cityLocation);
    realm.commitTransaction();
  }

  //  get List City Location
  public List<CityLocation> getCityLocationList() {
    // Returns live RealmResults, which track later writes and stay tied to this Realm's thread.
    realm.refresh();
    realm.beginTransaction();
    RealmResults<CityLocation> cityLocationRealmResults =
        realm.where(CityLocation.class).findAll();
    realm.commitTransaction();
    return cityLocationRealmResults;
  }

  // remmove object location
  public void removeCityLocation(CityLocation cityLocation) {
    realm.refresh();
    realm.beginTransaction();
    RealmResults<CityLocation> cityLocationRealmResults =
        realm.where(CityLocation.class).equalTo(Const.ID, cityLocation.getId()).findAll();
    // There is no size check here, so the id must belong to a stored city; only the first match is
    // removed.
    cityLocationRealmResults.first().removeFromRealm();
    realm.commitTransaction();
  }

  //    ******       save object wather                  *******
  public void putRealmWeatherObject(RealmWeatherObject realmWeatherObject) {
    realm.refresh();
    realm.beginTransaction();
    realm.copyToRealm(realmWeatherObject);
    realm.commitTransaction();
  }

  // remove object data current weather
  public void removeRealmWeatherObject(String id) {
    realm.refresh();
    realm.beginTransaction();
    RealmResults<RealmWeatherObject> weatherObjectRealmResults =
        realm.where(RealmWeatherObject.class).equalTo("idLocation", id).findAll();
    // Removes only the first cached entry for the id and does nothing when none exists.
    if (weatherObjectRealmResults.size() > 0) {
      weatherObjectRealmResults.first().removeFromRealm();
    }
    realm.commitTransaction();
  }

  /**
   * @return RealmWeatherObject get Object Weather
   */
  public RealmWeatherObject getRealmWeatherObject(String id) {
    realm.refresh();
    realm.beginTransaction();
    RealmResults<RealmWeatherObject> weatherObjectRealmResults = realm.where(
        RealmWeatherObject.class).equalTo("idLocation", id).findAll();
    if (weatherObjectRealmResults.size() > 0) {
      RealmWeatherObject realmWeatherObject = weatherObjectRealmResults.first();
      realm.commitTransaction();
      return realmWeatherObject;
    }
    realm.commitTransaction();
    return null;
  }
}
