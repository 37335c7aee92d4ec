/*
 * Shows one chapter of a book full screen, with page and chapter navigation and a status bar.
 * onCreate takes the book and chapter names from the launching intent and resolves them through
 * BooksHandler into a Book, a Chapter and its text, loading the text when it is missing. It then
 * wires the buttons, the status views and the scroll view, and the scroll view and text view get
 * references back to this activity. Page positions are kept per book and chapter in a private
 * SharedPreferences file, and the last position is written on every pause. Battery and time
 * broadcasts feed the status bar until onDestroy.
 */
package com.alvira.android.abook.siDaMingZhu;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.format.Time;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alvira.android.abook.model.Book;
import com.alvira.android.abook.model.Chapter;
import com.alvira.android.abook.utils.BooksHandler;
import com.alvira.android.abook.utils.Constant;
import com.alvira.android.abook.view.ContentScrollView;
import com.alvira.android.abook.view.ContentTextView;

import java.text.NumberFormat;
import java.util.TimeZone;

public class ContentActivity extends AbstractABookActivity {
	/**
	 * Filled by init(Intent) or lazily by getBooksHandler; the other cached fields below follow
	 * the same two paths.
	 */
	private BooksHandler booksHandler;

	private Book book;

	private Chapter chapter;

	/**
	 * Text shown in contentTextView; replaced by init(Chapter) when the chapter changes.
	 */
	private String content;

	/**
	 * Set once from the intent; chapter switches change chapterName but never this.
	 */
	private String bookName;

	private String chapterName;

	private ContentScrollView contentScrollView;

	private ContentTextView contentTextView;

	private LinearLayout llButtons;

	private Button btnPrvPage;

	private Button btnNextPage;

	private Button btnPageHead;

	private Button btnPageFoot;

	private Button btnPrvChapter;

	private Button btnNextChapter;

	private LinearLayout llStatus;

	private TextView tvStatusLeft;

	private TextView tvStatusLeft2;

	private TextView tvStatusCenter;

	private TextView tvStatusRight;

	/**
	 * Both receivers are created in registerReceivers and are released in onDestroy.
	 */
	private BatteryReceiver batteryReceiver;

	private TimeReceiver timeReceiver;

	public BooksHandler getBooksHandler() {
		if (booksHandler == null) {
			booksHandler = BooksHandler.getInstance();
		}
		return booksHandler;
	}

	/**
	 * Stays null if there is no handler or no book of that name, and the lookup is retried on each
	 * call while it is null.
	 */
	public Book getBook() {
		if (book == null) {
			if (getBooksHandler() != null) {
				book = getBooksHandler().getBook(getBookName());
			}
		}
		return book;
	}

	public Chapter getChapter() {
		if (chapter == null) {
			if (getBook() != null) {
				chapter = getBook().getChapter(getChapterName());
			}
		}
		return chapter;
	}

	/**
	 * Unlike the init methods, this never loads missing chapter text, so it returns null until
	 * some init has filled Chapter.getContent().
	 */
	public String getContent() {
		if (content == null) {
			if (getChapter() != null) {
				content = getChapter().getContent();
			}
		}
		return content;
	}

	/**
	 * Reads the intent extra only while the field is null; a null extra leaves it null and it is
	 * read again next time.
	 */
	public String getBookName() {
		if (bookName == null) {
			if (getIntent() != null) {
				bookName = getIntent().getStringExtra(
						Constant.INTENT_BOOK_NAME);
			}
		}
		return bookName;
	}

	public String getChapterName() {
		if (chapterName == null) {
			if (getIntent() != null) {
				chapterName = getIntent().getStringExtra(
						Constant.INTENT_CHAPTER_NAME);
			}
		}
		return chapterName;
	}

	/**
	 * Private file holding page positions, step length and the last reading position.
	 */
	private SharedPreferences preferences;
	/**
	 * Holds the user settings declared in R.xml.preferences, such as scroll screen.
	 */
	private SharedPreferences defaultPreferences;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView because requestWindowFeature is rejected once content is
		// set.
		fullScreen();
		setContentView(R.layout.content);
		// Runs before anything that reads preferences.
		initPreferces();
		keppScreenLight();
		// Also creates mCalendar, which updateStatus needs. The status views are found later in
		// onCreate, but receiver callbacks are posted to the main thread, which is busy in
		// onCreate, so the views exist by the time they run.
		registerReceivers();
		// Must run before initContentView, which shows the loaded content.
		init(getIntent());
		initButtons();
		initStatus();
		initContentView();
	}

	private void initPreferces() {
		preferences = getSharedPreferences(
				Constant.SHARED_PREFERENCES_NAME,
				MODE_PRIVATE);

		// With readAgain true, missing settings are filled in from the XML defaults, and values
		// already stored are kept.
		PreferenceManager.setDefaultValues(getApplicationContext(),
				R.xml.preferences, true);

		defaultPreferences = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext());
	}

	public boolean canScrollScreen(){
		return defaultPreferences.getBoolean(getResources().getString(R.string.pref_scroll_screen_key), Constant.SCROLL_SCREEN_DEFAULT_VALUE);
	}
	
	/**
	 * The flag keeps the display on only while this window is visible.
	 */
	private void keppScreenLight() {
		Window window = this.getWindow();
		window.addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	private void fullScreen() {
		// Requesting to turn the title OFF
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	/**
	 * Needs initContentView to have run, since contentScrollView is set there.
	 */
	public void locatePosition() {
		contentScrollView.scrollToPage(getCurrentPage());
	}
	
	public int getCurrentPage(){
		return getCurrentPage(getBookName(), getChapterName());
	}
	
	/**
	 * Reads the saved page from a key built from both names, falling back to
	 * CURRENT_PAGE_DEFAULT_VALUE when nothing is stored.
	 */
	public int getCurrentPage(String bookName, String chapterName){
		String currentPageTagName = getCurrentPageTagName(bookName, chapterName);
		int currentPage = preferences.getInt(currentPageTagName,
				Constant.CURRENT_PAGE_DEFAULT_VALUE);
		return currentPage;
	}
	
	public int getTotalPage(){
		return getTotalPage(getBookName(), getChapterName());
	}
	
	public int getTotalPage(String bookName, String chapterName){
		String totalPageTagName = getTotalPageTagName(bookName, chapterName);
		int totalPage = preferences.getInt(totalPageTagName,
				Constant.TOTAL_PAGE_DEFAULT_VALUE);
		return totalPage;
	}

	/**
	 * For book X and chapter 1 the key is X + UNDERLINE + 1 + UNDERLINE + CURRENT_PAGE_TAG_NAME; a
	 * null name concatenates as the text null.
	 */
	public String getCurrentPageTagName(String bookName, String chapterName) {
		return (bookName + Constant.UNDERLINE + chapterName + Constant.UNDERLINE + Constant.CURRENT_PAGE_TAG_NAME);
	}

	public String getTotalPageTagName(String bookName, String chapterName) {
		return (bookName + Constant.UNDERLINE + chapterName + Constant.UNDERLINE + Constant.TOTAL_PAGE_TAG_NAME);
	}
	
	public void saveTotalPage(int totalPage){
		saveTotalPage(getBookName(), getChapterName(), totalPage);
	}

	/**
	 * commit writes synchronously on the calling thread; its boolean result is ignored.
	 */
	public void saveTotalPage(String bookName, String chapterName, int totalPage) {
		SharedPreferences.Editor editor = preferences.edit();
		String totalPageTagName = getTotalPageTagName(bookName, chapterName);
		editor.putInt(totalPageTagName, totalPage);
		editor.commit();
	}
	
	public void saveCurrentPage(int currentPage){
		saveCurrentPage(getBookName(), getChapterName(), currentPage);
	}

	public void saveCurrentPage(String bookName, String chapterName, int currentPage) {
		SharedPreferences.Editor editor = preferences.edit();
		String currentPageTagName = getCurrentPageTagName(bookName, chapterName);
		editor.putInt(currentPageTagName, currentPage);
		editor.commit();
	}

	private void registerReceivers() {
		// Starts in the default time zone; TimeReceiver replaces it when the zone changes.
		mCalendar = new Time();
		batteryReceiver = new BatteryReceiver();
		// Battery change is a sticky broadcast, so the current level arrives right after
		// registration without waiting for a change.
		IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
		registerReceiver(batteryReceiver, filter);
		// register the time change to change the time
		timeReceiver = new TimeReceiver();
		IntentFilter timeFilter = new IntentFilter();
		// TIME_TICK comes every minute, and the two other actions cover manual clock and zone
		// changes.
		timeFilter.addAction(Intent.ACTION_TIME_TICK);
		timeFilter.addAction(Intent.ACTION_TIME_CHANGED);
		timeFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
		registerReceiver(timeReceiver, timeFilter);
	}

	private void unRegisterReceivers() {
		if (batteryReceiver != null) {
			unregisterReceiver(batteryReceiver);
		}

		if (timeReceiver != null) {
			unregisterReceiver(timeReceiver);
		}
	}

	/**
	 * Assigns the cached fields directly, so values left by earlier lazy getter calls are
	 * overwritten. Missing chapter text is loaded through BooksHandler and stored back into the
	 * Chapter, so a later visit to that chapter reuses it.
	 */
	private void init(Intent intent) {
		if (intent != null) {
			bookName = intent
					.getStringExtra(Constant.INTENT_BOOK_NAME);
			chapterName = intent
					.getStringExtra(Constant.INTENT_CHAPTER_NAME);

			booksHandler = BooksHandler.getInstance();
			if (booksHandler != null) {
				book = booksHandler.getBook(getBookName());
			}

			if (book != null) {
				chapter = book.getChapter(getChapterName());
			}

			if (chapter != null) {
				if (chapter.getContent() == null) {
					if (getBooksHandler() != null) {
						chapter.setContent(getBooksHandler()
								.initChapterContent(getBookName(),
										getChapterName()));
					}
				}

				content = chapter.getContent();
			}
		}
	}

	/**
	 * Also called on each chapter switch, which sets new listeners on the same views.
	 */
	private void initButtons() {
		btnPrvChapter = (Button) findViewById(R.id.btnPrvChapter);
		btnPrvChapter.setOnClickListener(new PrvChapterClickListener());

		btnNextChapter = (Button) findViewById(R.id.btnNextChapter);
		btnNextChapter.setOnClickListener(new NextChapterClickListener());

		btnPrvPage = (Button) findViewById(R.id.btnPrvPage);
		btnPrvPage.setOnClickListener(new PrvPageClickListener());

		btnNextPage = (Button) findViewById(R.id.btnNextPage);
		btnNextPage.setOnClickListener(new NextPageClickListener());

		btnPageHead = (Button) findViewById(R.id.btnPageHead);
		btnPageHead.setOnClickListener(new PageHeadClickListener());

		btnPageFoot = (Button) findViewById(R.id.btnPageFoot);
		btnPageFoot.setOnClickListener(new PageFootClickListener());

		llButtons = (LinearLayout) findViewById(R.id.llButtons);
		// The argument is a View visibility constant.
		llButtons.setVisibility(this.getShowButtonsDefault());
	}

	/**
	 * Links the scroll view and text view to each other and both to this activity, so each can
	 * reach the others. If the content is null, the text view keeps the text it already has.
	 */
	private void initContentView() {
		contentScrollView = (ContentScrollView) findViewById(R.id.svContent);
		contentScrollView.setScrollable(true);
		contentScrollView.setSmoothScrollingEnabled(true);
		contentTextView = (ContentTextView) findViewById(R.id.tvContent);

		if (getContent() != null) {
			contentTextView.setText(getContent());
		}

		contentScrollView.setContentTextView(contentTextView);
		contentScrollView.setContentActivity(this);

		contentTextView.setContentScrollView(contentScrollView);
		contentTextView.setContentActivity(this);
	}

	class PrvChapterClickListener implements View.OnClickListener {
		public void onClick(View v) {
			showPrvChapter();
		}
	}

	/**
	 * A null previous chapter means the current one is first or the book could not be found; both
	 * cases show the already-at-first-chapter message.
	 */
	public void showPrvChapter() {
		Chapter prvChapter;
		if (getBook() == null) {
			prvChapter = null;
		} else {
			prvChapter = getBook().getPrvChapter(getChapterName());
		}

		if (prvChapter != null) {
			refreshNewChapter(prvChapter);
		} else {
			Toast
					.makeText(
							getApplicationContext(),
							(getResources()
									.getString(R.string.already_be)
									+ getFirstChapter() + "!"),
							Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 到第一章前提示用户确认
	 */
	public void preFirstChapter() {
		// onCreateDialog builds this dialog; its yes button runs showFirstChapter.
		showDialog(Constant.DIALOG_FIRST_CHAPTER);
	}

	/**
	 * equals stops a reload when the reader is already on the first chapter; a null first chapter
	 * shows the cannot-show message instead.
	 */
	public void showFirstChapter() {
		Chapter firstChapter;
		if (getBook() == null) {
			firstChapter = null;
		} else {
			firstChapter = getBook().getFirstChapter();
		}

		if (firstChapter != null) {
			if (firstChapter.equals(getChapter())) {
				Toast
						.makeText(
								getApplicationContext(),
								(getResources()
										.getString(R.string.already_be)
										+ getFirstChapter() + "!"),
								Toast.LENGTH_SHORT).show();
			} else {
				refreshNewChapter(firstChapter);
			}
		} else {
			Toast.makeText(
					getApplicationContext(),
					(getResources().getString(
							R.string.can_not_show)
							+ getFirstChapter() + "!"),
					Toast.LENGTH_SHORT).show();
		}
	}

	class NextChapterClickListener implements View.OnClickListener {
		public void onClick(View v) {
			showNextChapter();
		}
	}

	/**
	 * Mirrors showPrvChapter, with a null result meaning the current chapter is last or the book
	 * is missing.
	 */
	public void showNextChapter() {
		Chapter nextChapter;
		if (getBook() == null) {
			nextChapter = null;
		} else {
			nextChapter = getBook().getNextChapter(getChapterName());
		}

		if (nextChapter != null) {
			refreshNewChapter(nextChapter);
		} else {
			Toast
					.makeText(
							getApplicationContext(),
							(getResources()
									.getString(R.string.already_be)
									+ getLastChapter() + "!"),
							Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 到最后一章前提示用户确认
	 */
	public void preLastChapter() {
		showDialog(Constant.DIALOG_LAST_CHAPTER);
	}

	/**
	 * Mirrors showFirstChapter for the last chapter.
	 */
	public void showLastChapter() {
		Chapter lastChapter;
		if (getBook() == null) {
			lastChapter = null;
		} else {
			lastChapter = getBook().getLastChapter();
		}

		if (lastChapter != null) {
			if (lastChapter.equals(getChapter())) {
				Toast.makeText(
						getApplicationContext(),
						(getResources().getString(
								R.string.already_be)
								+ getLastChapter() + "!"),
						Toast.LENGTH_SHORT).show();
			} else {
				refreshNewChapter(lastChapter);
			}
		} else {
			Toast.makeText(
					getApplicationContext(),
					(getResources().getString(
							R.string.can_not_show)
							+ getLastChapter() + "!"),
					Toast.LENGTH_SHORT).show();
		}
	}

	class PrvPageClickListener implements View.OnClickListener {
		public void onClick(View v) {
			showPrvPage();
		}
	}

	/**
	 * The scroll view moves first, so updateStatus reads the new page numbers.
	 */
	public void showPrvPage() {
		contentScrollView.prvPage();
		updateStatus();
	}

	class NextPageClickListener implements View.OnClickListener {
		public void onClick(View v) {
			showNextPage();
		}
	}

	public void showNextPage() {
		contentScrollView.nextPage();
		updateStatus();
	}

	class PageHeadClickListener implements View.OnClickListener {
		public void onClick(View v) {
			showFirstPage();
		}
	}

	/**
	 * 到首页时提示用户确认并提示
	 */
	public void preFirstPage() {
		showDialog(Constant.DIALOG_FIRST_PAGE);
	}

	public void showFirstPage() {
		contentScrollView.firstPage();
		updateStatus();
	}

	class PageFootClickListener implements View.OnClickListener {
		public void onClick(View v) {
			showLastPage();
		}
	}

	/**
	 * 到尾页时提示用户确认并提示
	 */
	public void preLastPage() {
		showDialog(Constant.DIALOG_LAST_PAGE);
	}

	public void showLastPage() {
		contentScrollView.lastPage();
		updateStatus();
	}

	/**
	 * Returns a View visibility constant passed straight to setVisibility.
	 */
	private int getShowButtonsDefault() {
		return Constant.SHOW_BUTTONS_DEFAULT;
	}

	private int getShowStatusDefault() {
		return Constant.SHOW_STATUS_DEFAULT;
	}

	public void updateButtonsVisibility(int visibility) {
		llButtons.setVisibility(visibility);
	}

	// TODO 加入书签列表展示
	public void showBookmarks() {

	}

	/**
	 * Shared by registerReceivers, TimeReceiver and onTimeChanged; it is read only through
	 * onTimeChanged.
	 */
	private Time mCalendar;

	/**
	 * Repeats the view part of onCreate for the new chapter. Window flags and receivers are left
	 * as they are. The new text may be as high as the old one, so a layout pass is asked for: it
	 * locates the page and refreshes the status.
	 */
	public void refreshNewChapter(Chapter chapter) {
		// Must come before initContentView, which shows the content this sets.
		init(chapter);
		initButtons();
		initStatus();
		initContentView();
		contentScrollView.requestLayout();
	}

	/**
	 * A null chapter changes nothing here, yet refreshNewChapter still rebuilds the views.
	 * chapterName is updated before the text is loaded because getChapterName returns that field,
	 * and getBookName keeps the original book.
	 */
	private void init(Chapter newChapter) {
		if (newChapter != null) {
			this.chapter = newChapter;

			chapterName = chapter.getName();

			if (chapter.getContent() == null && getBooksHandler() != null) {
				chapter.setContent(getBooksHandler().initChapterContent(
						getBookName(), getChapterName()));
			}

			content = chapter.getContent();
			Toast.makeText(getApplicationContext(), getChapterName(),
					Toast.LENGTH_SHORT).show();
		}
	}

	// TODO 可添加当前阅读书籍、章节、页码、概要进入列表
	public void addNewBookmark() {

	}

	@Override
	protected Dialog onCreateDialog(int id) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		{
			switch (id) {
			case Constant.DIALOG_FIRST_PAGE:
				builder.setTitle(getString(R.string.prompt)).setMessage(
						getString(R.string.confirm_info_first_page)).setCancelable(
						false).setPositiveButton(getString(R.string.yes),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								showFirstPage();
							}
						}).setNegativeButton(getString(R.string.no),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
							}
						});
				break;
			case Constant.DIALOG_LAST_PAGE:
				builder.setTitle(getString(R.string.prompt)).setMessage(
						getString(R.string.confirm_info_last_page)).setCancelable(
						false).setPositiveButton(getString(R.string.yes),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								showLastPage();
							}
						}).setNegativeButton(getString(R.string.no),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
							}
						});
				break;
			case Constant.DIALOG_FIRST_CHAPTER:
				builder.setTitle(getString(R.string.prompt)).setMessage(
						getString(R.string.confirm_info_first_chapter)).setCancelable(
						false).setPositiveButton(getString(R.string.yes),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								showFirstChapter();
							}
						}).setNegativeButton(getString(R.string.no),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
							}
						});
				break;
			case Constant.DIALOG_LAST_CHAPTER:
				builder.setTitle(getString(R.string.prompt)).setMessage(
						getString(R.string.confirm_info_last_chapter)).setCancelable(
						false).setPositiveButton(getString(R.string.yes),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								showLastChapter();
							}
						}).setNegativeButton(getString(R.string.no),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
							}
						});
				break;
			default:
				break;
			}
		}

		return builder.create();
	}

	/**
	 * These four return display labels used in toast messages.
	 */
	public String getFirstPage() {
		return this.getResources().getString(R.string.first_page);
	}

	public String getLastPage() {
		return this.getResources().getString(R.string.last_page);
	}

	public String getFirstChapter() {
		return this.getResources().getString(R.string.first_chapter);
	}

	public String getLastChapter() {
		return this.getResources().getString(R.string.last_chapter);
	}

	/**
	 * Only finds the status views; their text is set by updateStatus, BatteryReceiver and
	 * onTimeChanged.
	 */
	private void initStatus() {
		llStatus = (LinearLayout) findViewById(R.id.llStatus);
		llStatus.setVisibility(this.getShowStatusDefault());
		tvStatusLeft = (TextView) findViewById(R.id.tvStatusLeft);
		tvStatusLeft2 = (TextView) findViewById(R.id.tvStatusLeft2);
		tvStatusCenter = (TextView) findViewById(R.id.tvStatusCenter);
		tvStatusRight = (TextView) findViewById(R.id.tvStatusRight);
	}

	/**
	 * The center shows the chapter name with page numbers from the scroll view, for example
	 * name(3/10). The right side formats the progress as a percent with one fraction digit, since
	 * raising the minimum also raises the maximum: 0.4567 gives 45.7%, with the separator
	 * depending on locale.
	 */
	public void updateStatus() {
		onTimeChanged();
		tvStatusCenter.setText(getChapterName() + "("
				+ contentScrollView.getCurrentPage() + "/"
				+ contentScrollView.getTotalPage() + ")");

		NumberFormat nf = NumberFormat.getPercentInstance();
		nf.setMinimumFractionDigits(1);
		tvStatusRight.setText(nf.format(contentScrollView.getCurrentProgress()));
		tvStatusRight.refreshDrawableState();
	}

	private class BatteryReceiver extends BroadcastReceiver {
		public void onReceive(Context context, Intent intent) {
			int level = intent.getExtras().getInt(Constant.BATTERY_LEVEL);
			int scale = intent.getExtras().getInt(Constant.BATTERY_SCALE);
			// Integer math truncates: level 150 and scale 200 give 15000 / 200 = 75.
			int percent = level * 100 / scale;
			tvStatusLeft.setText(String.valueOf(percent));
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onDestroy() {
		unRegisterReceivers();
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Runs on every pause, so the stored position follows the last page shown.
		saveLastPosition();
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
	}

	@Override
	protected void onPostResume() {
		super.onPostResume();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * 保存最后阅读位置
	 */
	private void saveLastPosition() {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString(Constant.LAST_POSITION_BOOK_NAME, this.getBookName());
		editor.putString(Constant.LAST_POSITION_CHAPTER_NAME, this.getChapterName());
		editor.putInt(Constant.LAST_POSITION_PAGE_NUMBER, contentScrollView.getCurrentPage());
		editor.commit();
	}

	@Override
	protected void onTitleChanged(CharSequence title, int color) {
		super.onTitleChanged(title, color);
	}

	@Override
	protected void onUserLeaveHint() {
		super.onUserLeaveHint();
	}

	private class TimeReceiver extends BroadcastReceiver {
		public void onReceive(Context context, Intent intent) {

			// Only a zone change rebuilds the Time object; TimeZone.getTimeZone falls back to GMT
			// for an unknown id.
			if (intent.getAction().equals(Intent.ACTION_TIMEZONE_CHANGED)) {
				String tz = intent.getStringExtra(Constant.TIME_ZONE);
				mCalendar = new Time(TimeZone.getTimeZone(tz).getID());
			}
			onTimeChanged();
		}
	}

	/**
	 * Shows the current time in tvStatusLeft2, using 12-hour form only when the system setting
	 * equals Constant.TWELVE.
	 */
	private void onTimeChanged() {
		mCalendar.setToNow();

		int hour = mCalendar.hour;
		int minute = mCalendar.minute;

		String sAP = "";
		String timeFormat = Settings.System.getString(getContentResolver(),
				Settings.System.TIME_12_24);
		if (Constant.TWELVE.equals(timeFormat)) {
			// Hour 0 becomes 12 am, 12 stays 12 pm, and 13 becomes 1 pm.
			if (hour >= 12) {
				if (hour > 12) {
					hour -= 12;
				}
				sAP = this.getResources().getString(R.string.time_pm);
			} else {
				if (hour == 0) {
					hour = 12;
				}
				sAP = this.getResources().getString(R.string.time_am);
			}
		}

		String sHour = "" + hour;

		String sMinute = "";
		// Pads single digits, so 5 minutes shows as 05.
		if (minute < 10)
			sMinute = "0" + minute;
		else
			sMinute = "" + minute;

		// In 24-hour form sAP is empty, so the text begins with a space.
		tvStatusLeft2.setText(sAP + " " + sHour + ":" + sMinute);
	}

	/**
	 * Stored under a single key, so one step length applies to every book and chapter.
	 */
	public int getStepLengthFromPreferces() {
		return preferences.getInt(Constant.STEP_LENGTH_TAG_NAME, Constant.STEP_LENGTH_DEFAULT_VALUE);
	}

	public void saveStepLength(int stepLength) {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt(Constant.STEP_LENGTH_TAG_NAME, stepLength);
		editor.commit();
	}
}
