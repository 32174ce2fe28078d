/*
 * Shows the preference screen from filter_pref; the framework saves the changes to the default
 * shared preferences.
 */
package com.fenneno.callfilter;

import android.os.Bundle;
import android.preference.PreferenceActivity;

public class FilterMethodActivity extends PreferenceActivity {
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.filter_pref);
	}
}
