/*
 * Base for the app's Robolectric screen tests. Before each test it clears the handler singletons,
 * so every test starts like a new process. launch starts the activity that the manifest's launcher
 * intent names. follow takes the next intent that an activity started and builds the activity it
 * asks for, keeping its controller in last so the test can take it through its lifecycle. Taps and
 * long presses are sent as real MotionEvents, and the paused main looper is advanced so that
 * gesture timeouts pass. openBooks and openChapter chain these steps into the route a reader
 * takes.
 */
package com.alvira.android.abook.siDaMingZhu;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;
import android.widget.TextView;

import com.alvira.android.abook.utils.BooksHandler;
import com.alvira.android.abook.utils.XmlHandler;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app as its launcher does and follows the activities it opens, with taps and long
 * presses sent as touch events.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ABookTestCase {

	protected static final String SANGUO = "三国演义";

	protected static final String SANGUO_1 = "第一回 宴桃园豪杰三结义 斩黄巾英雄首立功";

	@Before
	public void newProcess() throws Exception {
		// Each test is a new process: no handler singleton is left from an earlier test.
		for (Class<?> c : new Class<?>[] {BooksHandler.class, XmlHandler.class}) {
			// The singletons are reached by reflection through a field that must be named
			// INSTANCE. Clearing them makes the next getInstance build fresh state. Without this,
			// books loaded earlier, even earlier in the same test, as AppMenuTest does, would hide
			// load failures.
			Field instance = c.getDeclaredField("INSTANCE");
			instance.setAccessible(true);
			instance.set(null, null);
		}
	}

	protected Context app() {
		return RuntimeEnvironment.getApplication();
	}

	/** Leaves what an earlier run leaves: help already shown once. */
	protected void notFirstRun() {
		// The file and key names must match the ones the app reads. Without this flag,
		// BooksActivity starts HelpActivity first. That intent would then be the one follow takes,
		// and its class check would fail.
		app().getSharedPreferences("ABookSiDaMingZhuSharedPreferences", Context.MODE_PRIVATE).edit()
				.putBoolean("AutoShowHelp", false).commit();
	}

	/** The activity that a test started last, to take it through the rest of its life. */
	protected ActivityController<? extends Activity> last;

	protected Activity launch() throws Exception {
		// The main class comes from the manifest, not from a name in the test, so a change of
		// launcher activity is followed here. setup runs create, start, resume and makes the
		// activity visible.
		Intent launcher = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
		Class<? extends Activity> main = Class.forName(launcher.getComponent().getClassName())
				.asSubclass(Activity.class);
		last = Robolectric.buildActivity(main, launcher).setup();
		return last.get();
	}

	/** The activity that {@code from} started last is {@code expected}; it is started. */
	protected <T extends Activity> T follow(Activity from, Class<T> expected) {
		// getNextStartedActivity returns the oldest intent not yet taken, and each call consumes
		// one. Started activities must therefore be followed in the order they were started.
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(expected.getName(), next.getComponent().getClassName());
		// Robolectric records the intent but does not start the activity, so the test builds it
		// from the captured intent.
		ActivityController<T> started = Robolectric.buildActivity(expected, next).setup();
		last = started;
		return started.get();
	}

	/** Opens the preferences from the main screen's menu and taps the setting in that row. */
	protected void toggleSetting(int row) throws Exception {
		Activity main = launch();
		menu(main, R.string.menu_preference);
		ListView settings = (ListView) follow(main, PreferencesActivity.class).findViewById(android.R.id.list);
		// The row is the index of the preference on the settings screen: 0 is the auto-locate
		// setting in AppMenuTest and 1 the scrolling setting in ReaderTest. getChildAt returns
		// null for a row that is not laid out.
		settings.performItemClick(settings.getChildAt(row), row, row);
	}

	/** Picks the options menu item with that title, as a reader does. */
	protected void menu(Activity activity, int title) {
		Menu menu = new RoboMenu(activity);
		// The menu is filled by the activity's own onCreateOptionsMenu and searched by title text.
		// Every item with that title is selected, and a title that matches nothing selects
		// nothing.
		activity.onCreateOptionsMenu(menu);
		for (int i = 0; i < menu.size(); i++) {
			if (menu.getItem(i).getTitle().equals(activity.getString(title))) {
				activity.onOptionsItemSelected(menu.getItem(i));
			}
		}
	}

	/** Library, a tap on the main screen and the book list. */
	protected BooksActivity openBooks() throws Exception {
		Activity main = launch();
		tap(main.findViewById(R.id.tvBook), 100, 100);
		return follow(main, BooksActivity.class);
	}

	/** Book list, a tap on the book's row, then on the chapter's row. */
	protected ContentActivity openChapter(int book, int chapter) throws Exception {
		// The help flag must be cleared before openBooks, so that the book list, not the help
		// page, is the next activity started.
		notFirstRun();
		BooksActivity books = openBooks();
		click(books, R.id.lvBooks, book);
		ChaptersActivity chapters = follow(books, ChaptersActivity.class);
		click(chapters, R.id.lvChapters, chapter);
		return follow(chapters, ContentActivity.class);
	}

	protected void click(Activity activity, int listId, int position) {
		ListView list = (ListView) activity.findViewById(listId);
		list.performItemClick(list.getChildAt(position), position, position);
	}

	protected void tap(View view, float x, float y) {
		// A 50 ms hold stays short of a long press. Idling past the double-tap timeout afterwards
		// keeps the next tap from being read together with this one.
		touch(view, x, y, 50);
		idle(ViewConfiguration.getDoubleTapTimeout() + 50);
	}

	protected void longPress(View view, float x, float y) {
		// The hold is longer than the tap and long-press timeouts together, with 100 ms spare, so
		// the detector's delayed long-press message runs while the finger is still down.
		touch(view, x, y, ViewConfiguration.getLongPressTimeout() + ViewConfiguration.getTapTimeout() + 100);
	}

	private void touch(View view, float x, float y, long holdMillis) {
		long down = SystemClock.uptimeMillis();
		// Both events carry the same down time, as one gesture does. The looper is idled between
		// them so that the clock and any posted timeouts advance.
		view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
		idle(holdMillis);
		view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
	}

	protected void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Lets a second pass, then draws a frame, as the screen does: running scrolls move on. */
	protected void frame(Activity activity) {
		// A second is more than the scrolls here take. Drawing runs computeScroll, which moves a
		// running scroll to its final place. The decor view must already be laid out, since
		// createBitmap rejects a zero width or height.
		idle(1000);
		View decor = activity.getWindow().getDecorView();
		decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
	}

	/** The text that the activity's view with that id shows. */
	protected static String textOf(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	protected String toast() {
		// Returns null when no toast has been shown in the current test.
		return ShadowToast.getTextOfLatestToast();
	}
}
