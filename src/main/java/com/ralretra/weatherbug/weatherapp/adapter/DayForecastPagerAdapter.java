/*
 * Pages through a list of ForecastDayFragment instances and uses each fragment's getTitle as its
 * tab title. getItemPosition always returns POSITION_NONE, so a data change makes the pager drop
 * and rebuild every page instead of keeping existing ones.
 */
package com.ralretra.weatherbug.weatherapp.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.ralretra.weatherbug.weatherapp.fragment.ForecastDayFragment;

import java.util.List;

public class DayForecastPagerAdapter extends FragmentStatePagerAdapter {
    private List<ForecastDayFragment> forecastDayFragments;

    /**
     * The list is kept by reference, so the caller's later changes show after a notify.
     */
    public DayForecastPagerAdapter(FragmentManager fm, List<ForecastDayFragment> forecastDayFragments) {
        super(fm);
        this.forecastDayFragments = forecastDayFragments;
    }

    @Override
    public Fragment getItem(int position) {
        return forecastDayFragments.get(position);
    }

    @Override
    public int getCount() {
        return forecastDayFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return forecastDayFragments.get(position).getTitle();
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
