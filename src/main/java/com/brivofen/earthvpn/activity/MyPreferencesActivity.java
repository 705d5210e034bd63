/*
 * Fills the selected-country choice from the stored server list, one entry per country. The long
 * name serves as both label and stored value, so PropertiesService returns a name that
 * getGoodRandomServer can match against country_long.
 */
package com.brivofen.earthvpn.activity;

import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.PreferenceActivity;

import com.brivofen.earthvpn.R;
import com.brivofen.earthvpn.model.Server;

import java.util.ArrayList;
import java.util.List;

/**
 * Settings: "country priority" and the "selected country", chosen from the stored countries.
 * PropertiesService reads them.
 */
public class MyPreferencesActivity extends PreferenceActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preferences);

        List<String> countries = new ArrayList<>();
        // This screen is not a BaseActivity, so it relies on a BaseActivity having already created
        // the static helper. With no stored servers the choice list is empty.
        for (Server s : BaseActivity.dbHelper.getUniqueCountries()) {
            countries.add(s.getCountryLong());
        }
        String[] names = countries.toArray(new String[0]);
        ListPreference selectedCountry = (ListPreference) findPreference("selectedCountry");
        selectedCountry.setEntries(names);
        selectedCountry.setEntryValues(names);
    }
}
