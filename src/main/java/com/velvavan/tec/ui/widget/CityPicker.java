/*
 * Holds the state of a province/city picker: parallel name and code arrays, a map from province to
 * cities, the selected indexes, the two list views and the city adapter. All of it is public so
 * that the picker click listeners and the screen that fills the fields can read and change it
 * directly. setActivity also restores the current province and city from the stored location.
 */
package com.velvavan.tec.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.HashMap;

import adapter.CityListAdapter;
import utils.PreferenceHelper;

/** The two-column province/city picker; CityActivity fills its fields. */
public class CityPicker extends LinearLayout {
    public Context context;
    public Activity activity;
    public String[] provinceNames;
    public String[] provinceCodes;
    public String[] displayedProvinces;
    public String[][] cityNames;
    public String[][] cityCodes;
    /**
     * Keyed by the strings in displayedProvinces. CityProvinceClickListener looks up a tapped
     * province here to fill the city column.
     */
    public HashMap<String, String[]> provinceCityMap = new HashMap<>();
    public String currentProvince;
    public String currentCity;
    /**
     * -1 means no province is chosen yet. CityItemClickListener indexes displayedProvinces with
     * this value, so a province must be tapped before a city.
     */
    public int provinceIndex = -1;
    public int cityIndex = -1;
    public ListView provinceList;
    public ListView cityList;
    public CityListAdapter cityAdapter;

    public CityPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
        // The stored location is a comma-separated record, and only one with exactly seven fields
        // is used. An empty preference splits into one field, so it leaves currentProvince and
        // currentCity null, as does any record of another length.
        String[] parts = PreferenceHelper.getString("location", "").split(",");
        if (parts.length == 7) {
            currentCity = parts[5];
            currentProvince = parts[6];
        }
    }
}
