/*
 * Declares two operations, one that takes a CityLocation and one with no arguments for updating
 * data.
 */
package com.ralretra.weatherbug.weatherapp.interf;

import com.ralretra.weatherbug.weatherapp.model.CityLocation;

public interface IControlMain {
    void addCitiLocation(CityLocation cityLocation);

    void updateData();
}
