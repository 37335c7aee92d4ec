/*
 * Base class for the app's screens that adds a three-entry options menu and sends a chosen entry
 * to help, preferences or an about dialog. The show methods are protected, so subclasses call them
 * directly, as the list screens do for help, or can override them.
 */
package com.alvira.android.abook.siDaMingZhu;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.alvira.android.abook.utils.Constant;

/**
 * AbstractABookActivity.
 */

public abstract class AbstractABookActivity extends Activity {
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		
		menu.add(Menu.NONE, Constant.MENU_ID_PREFERENCE, Menu.FIRST + 0, R.string.menu_preference);
		menu.add(Menu.NONE, Constant.MENU_ID_HELP, Menu.FIRST + 1, R.string.menu_help);
		menu.add(Menu.NONE, Constant.MENU_ID_ABOUT, Menu.FIRST + 2, R.string.menu_about);
		
		// Activity returns true here by default, so passing on the superclass result keeps the
		// menu shown.
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		int menuItemId = item.getItemId();
		
		// These ids must match onCreateOptionsMenu. There the third argument is the display order,
		// so preferences is listed first although its id is the highest.
		if (menuItemId == Constant.MENU_ID_ABOUT) {
			this.showAboutInfo();
		} else if (menuItemId == Constant.MENU_ID_HELP) {
			this.showHelpInfo();
		} else if (menuItemId == Constant.MENU_ID_PREFERENCE) {
			this.showPreferences();
		}
		
		// The item is handled first and the superclass result is returned afterwards, whichever
		// entry matched.
		return super.onOptionsItemSelected(item);
	}
	
	protected void showHelpInfo() {
		
		// Show help activity.
		Intent help = new Intent();
		help.setClass(this, HelpActivity.class);
		startActivity(help);
	}
	
	protected void showPreferences() {
		
		Intent preferences = new Intent();
		preferences.setClass(this, PreferencesActivity.class);
		// Preferences open for a result under request code REQ_SYSTEM_SETTINGS.
		startActivityForResult(preferences, Constant.REQ_SYSTEM_SETTINGS);
		
	}
	
	protected void showAboutInfo() {
		
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		
		String aboutTitle = this.getResources().getString(R.string.menu_about);
		String aboutInfo = this.getResources().getString(R.string.about_info);
		String text_btn = this.getResources().getString(R.string.btn_ok);
		
		// Set dialog properties.
        builder.setTitle(aboutTitle);
        builder.setMessage(aboutInfo);
        
        // Pressing OK shows a thank-you toast; a positive button dismisses the dialog on its own.
        builder.setPositiveButton(text_btn, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Toast.makeText(AbstractABookActivity.this.getApplicationContext(), R.string.thank_info, Toast.LENGTH_LONG).show();
			}
		});
        
        // Create and show alert dialog.
        builder.show();
	}
}
