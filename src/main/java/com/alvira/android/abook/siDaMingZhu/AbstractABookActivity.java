package com.alvira.android.abook.siDaMingZhu;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

/**
 * AbstractABookActivity.
 */

public abstract class AbstractABookActivity extends Activity {
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		
		// Item ids: 1 = about, 2 = help, 5 = preferences.
		menu.add(Menu.NONE, Menu.FIRST + 4, Menu.FIRST + 0, R.string.menu_preference);
		menu.add(Menu.NONE, Menu.FIRST + 1, Menu.FIRST + 1, R.string.menu_help);
		menu.add(Menu.NONE, Menu.FIRST, Menu.FIRST + 2, R.string.menu_about);
		
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		int menuItemId = item.getItemId();
		
		// These ids must match onCreateOptionsMenu. There the third argument is the display order,
		// so preferences is listed first although its id is FIRST + 4.
		if (menuItemId == Menu.FIRST) {
			this.showAboutInfo();
		} else if (menuItemId == Menu.FIRST + 1) {
			this.showHelpInfo();
		} else if (menuItemId == Menu.FIRST + 4) {
			this.showPreferences();
		}
		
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
		startActivityForResult(preferences, 0);
		
	}
	
	protected void showAboutInfo() {
		
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		
		String aboutTitle = this.getResources().getString(R.string.menu_about);
		String aboutInfo = this.getResources().getString(R.string.about_info);
		String text_btn = this.getResources().getString(R.string.btn_ok);
		
		// Set dialog properties.
        builder.setTitle(aboutTitle);
        builder.setMessage(aboutInfo);
        
        builder.setPositiveButton(text_btn, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The toast is the only action. The dialog closes through the standard
				// positive-button handling.
				Toast.makeText(AbstractABookActivity.this.getApplicationContext(), R.string.thank_info, Toast.LENGTH_LONG).show();
			}
		});
        
        // Create and show alert dialog.
        builder.show();
	}
}
