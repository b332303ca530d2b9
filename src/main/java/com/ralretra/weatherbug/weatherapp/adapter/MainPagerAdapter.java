/*
 * Backs a view pager of MyLocationFragment pages, titled by each fragment's getTitle. The list
 * belongs to the caller and is held by reference: setMyLocationFragments swaps it, while
 * putLocationFragments and addFragment both append to it and notify. Returning POSITION_NONE makes
 * each notify rebuild every page, so the pages follow the list after any of these calls.
 */
package com.ralretra.weatherbug.weatherapp.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.ralretra.weatherbug.weatherapp.fragment.MyLocationFragment;
import com.ralretra.weatherbug.weatherapp.interf.IControlMain;

import java.util.ArrayList;
import java.util.List;

public class MainPagerAdapter extends FragmentStatePagerAdapter {
    private List<MyLocationFragment> myLocationFragments = new ArrayList<>();
    public MainPagerAdapter(FragmentManager fm, List<MyLocationFragment> myLocationFragments, IControlMain iControlMain) {
        super(fm);
        this.myLocationFragments = myLocationFragments;
    }

    public void setMyLocationFragments(List<MyLocationFragment> myLocationFragments){
        this.myLocationFragments = myLocationFragments;
        notifyDataSetChanged();
    }
    public void putLocationFragments(MyLocationFragment myLocationFragment){
        // Appending changes the list the caller passed in, so the caller sees the new fragment as
        // well.
        myLocationFragments.add(myLocationFragment);
        notifyDataSetChanged();
    }
    @Override
    public Fragment getItem(int position) {
        return myLocationFragments.get(position);
    }

    @Override
    public int getCount() {
        return myLocationFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return myLocationFragments.get(position).getTitle();
    }
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
    public void addFragment(MyLocationFragment myLocationFragment){
        myLocationFragments.add(myLocationFragment);
        notifyDataSetChanged();
    }
}
