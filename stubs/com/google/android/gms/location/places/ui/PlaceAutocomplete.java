/*
 * Stand-in for Google Places' PlaceAutocomplete (see PlaceAutocompleteFragment.java). Its intent
 * needs Play services, which this build has not, so IntentBuilder.build always throws
 * GooglePlayServicesNotAvailableException. A result intent carries the Place or the status code.
 */
package com.google.android.gms.location.places.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.places.Place;

public class PlaceAutocomplete {
    private static final String EXTRA_PLACE = "place";
    private static final String EXTRA_STATUS = "status";

    public static Place getPlace(Context context, Intent intent) {
        return (Place) intent.getSerializableExtra(EXTRA_PLACE);
    }

    public static Status getStatus(Context context, Intent intent) {
        return new Status(intent.getIntExtra(EXTRA_STATUS, CommonStatusCodes.ERROR));
    }

    public static class IntentBuilder {
        private final int mode;

        public IntentBuilder(int mode) {
            this.mode = mode;
        }

        public Intent build(Activity activity) throws GooglePlayServicesRepairableException, GooglePlayServicesNotAvailableException {
            throw new GooglePlayServicesNotAvailableException(ConnectionResult.SERVICE_MISSING);
        }
    }
}
