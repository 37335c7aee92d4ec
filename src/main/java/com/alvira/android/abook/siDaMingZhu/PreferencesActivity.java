/*
 * Builds the settings screen from the preferences XML resource. The framework's list shows and
 * saves each setting, so no code here handles a change.
 */
package com.alvira.android.abook.siDaMingZhu;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * PreferencesActivity. The settings are kept in the default shared preferences, where the other
 * activities read them.
 */

public class PreferencesActivity extends PreferenceActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		this.addPreferencesFromResource(R.xml.preferences);
	}
}
