/*
 * Covers what the app keeps between runs and its menu entries. readAndLeave ends a reading session
 * and clears the singletons, so the next launch has only what the app stored. The tests then check
 * resuming at the stored page, turning auto-locate off in preferences, the help page shown on the
 * first run and from the menu, and the about dialog.
 */
package com.alvira.android.abook.siDaMingZhu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.preference.PreferenceManager;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Resume reading, help, about and preferences.
 */
public class AppMenuTest extends ABookTestCase {

	/** Reads to page 3 of the first chapter and leaves. */
	private void readAndLeave() throws Exception {
		ContentActivity content = openChapter(0, 0);
		content.findViewById(R.id.btnNextPage).performClick();
		content.findViewById(R.id.btnNextPage).performClick();
		// Taking the activity through pause, stop and destroy gives it the calls it gets when a
		// reader leaves. newProcess then drops the loaded books, while the shared preferences
		// written during the test stay.
		last.pause().stop().destroy();
		newProcess();
	}

	@Test
	public void nextStartReopensTheLastPage() throws Exception {
		readAndLeave();
		BooksActivity books = openBooks();
		// No row is clicked: with auto-locate on, the book list and then the chapter list start
		// the next screen by themselves. 864 is two page steps of 432, which is the top of page 3.
		ChaptersActivity chapters = follow(books, ChaptersActivity.class);
		ContentActivity content = follow(chapters, ContentActivity.class);
		assertEquals(SANGUO_1 + "(3/6)", textOf(content, R.id.tvStatusCenter));
		assertEquals(864, content.findViewById(R.id.svContent).getScrollY());
	}

	@Test
	public void autoLocateTurnedOffInPreferencesReopensNothing() throws Exception {
		readAndLeave();
		// Row 0 is the auto-locate setting, so this tap turns it off.
		toggleSetting(0);
		Activity main = launch();
		assertFalse(PreferenceManager.getDefaultSharedPreferences(app())
				.getBoolean(app().getString(R.string.pref_auto_locate_position_key), true));
		menu(main, R.string.menu_preference);
		ListView list = (ListView) follow(main, PreferencesActivity.class).findViewById(android.R.id.list);
		assertEquals(app().getString(R.string.pref_auto_locate_position_summary_off),
				((TextView) list.getChildAt(0).findViewById(android.R.id.summary)).getText().toString());
		tap(main.findViewById(R.id.tvBook), 100, 100);
		BooksActivity books = follow(main, BooksActivity.class);
		// With auto-locate off, the book list starts nothing by itself.
		assertNull(shadowOf(books).getNextStartedActivity());
	}

	@Test
	public void helpOpensOnceOnTheFirstRunAndFromTheMenu() throws Exception {
		BooksActivity books = openBooks();
		// No notFirstRun call was made, so this is a first run and the book list opens the help
		// page by itself.
		HelpActivity help = follow(books, HelpActivity.class);
		WebView page = (WebView) ((android.view.ViewGroup) help.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("file:///android_asset/help.htm", shadowOf(page).getLastLoadedUrl());
		// Opening the asset throws if help.htm is missing.
		app().getAssets().open("help.htm").close();
		assertNull(shadowOf(books).getNextStartedActivity());
		books = openBooks();
		// The first showing cleared the flag, so a later visit to the book list does not open help
		// again.
		assertNull(shadowOf(books).getNextStartedActivity());
		menu(books, R.string.menu_help);
		follow(books, HelpActivity.class);
	}

	@Test
	public void aboutShowsItsDialogAndOkThanks() throws Exception {
		Activity main = launch();
		menu(main, R.string.menu_about);
		AlertDialog about = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals(main.getString(R.string.about_info), shadowOf(about).getMessage().toString());
		about.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Running the queued tasks lets the toast posted by the button's handler appear.
		idle(0);
		assertEquals("谢谢使用!", toast());
	}
}
